// Stand-in for the cocos2d-android engine (no registry serves it): the scene graph node. It keeps
// children, placement, actions and schedules; the director advances them. It draws nothing.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
    private final ArrayList<CCNode> children = new ArrayList<CCNode>();
    private int zOrder;
    private CGPoint position = CGPoint.zero();
    private CGPoint anchorPoint = CGPoint.ccp(0.5f, 0.5f);
    private float scaleX = 1, scaleY = 1, rotation;
    private int opacity = 255;
    private boolean visible = true;
    private CGSize contentSize = CGSize.make(0, 0);
    private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
    /** Method name to {interval, time gathered}. */
    private final LinkedHashMap<String, float[]> schedules = new LinkedHashMap<String, float[]>();

    public CCNode addChild(CCNode child) { return addChild(child, 0); }

    public CCNode addChild(CCNode child, int z) {
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > z) i--;
        // The child gets no parent link and no onEnter call, unlike the engine's addChild.
        child.zOrder = z;
        children.add(i, child);
        return this;
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (children.remove(child) && cleanup) child.cleanup();
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode child : new ArrayList<CCNode>(children)) removeChild(child, cleanup);
    }

    public void cleanup() {
        stopAllActions();
        schedules.clear();
        for (CCNode child : children) child.cleanup();
    }

    public List<CCNode> getChildren() { return children; }

    public void setPosition(CGPoint p) { setPosition(p.x, p.y); }

    public void setPosition(float x, float y) { position = CGPoint.ccp(x, y); }

    public CGPoint getPosition() { return CGPoint.ccp(position.x, position.y); }

    public void setAnchorPoint(float x, float y) { anchorPoint = CGPoint.ccp(x, y); }

    public CGPoint getAnchorPoint() { return CGPoint.ccp(anchorPoint.x, anchorPoint.y); }

    public void setScale(float s) { scaleX = scaleY = s; }

    public void setScaleX(float s) { scaleX = s; }

    public void setScaleY(float s) { scaleY = s; }

    public float getScaleX() { return scaleX; }

    public float getScaleY() { return scaleY; }

    public void setRotation(float r) { rotation = r; }

    public float getRotation() { return rotation; }

    public void setOpacity(int o) { opacity = o; }

    public int getOpacity() { return opacity; }

    public void setVisible(boolean v) { visible = v; }

    public boolean getVisible() { return visible; }

    public void setContentSize(CGSize s) { contentSize = CGSize.make(s.width, s.height); }

    public CGSize getContentSize() { return CGSize.make(contentSize.width, contentSize.height); }

    /** The action starts on the first tick that reaches this node in the running scene. */
    public CCAction runAction(CCAction action) {
        // The engine's action manager starts the action at once on a running node, so the node's
        // state already changes before the first tick.
        actions.add(action);
        return action;
    }

    public void stopAllActions() { actions.clear(); }

    public void schedule(String selector, float interval) {
        schedules.put(selector, new float[] { interval, 0 });
    }

    public void unschedule(String selector) { schedules.remove(selector); }

    /** This node and all below it, parents first. */
    void collect(List<CCNode> out) {
        out.add(this);
        for (CCNode child : new ArrayList<CCNode>(children)) child.collect(out);
    }

    void stepActions(float dt) {
        for (CCAction a : new ArrayList<CCAction>(actions)) {
            if (!actions.contains(a)) continue;
            if (a.getTarget() == null) a.start(this);
            a.step(dt);
            if (a.isDone()) actions.remove(a);
        }
    }

    void stepSchedules(float dt) {
        for (String name : new ArrayList<String>(schedules.keySet())) {
            float[] s = schedules.get(name);
            if (s == null) continue;
            s[1] += dt;
            while (s[1] >= s[0] && schedules.get(name) == s) {
                s[1] -= s[0];
                // The stub passes the interval and keeps the remainder, so it may fire several
                // times in one tick. The engine's scheduler instead passes the time actually
                // gathered and resets it to zero.
                perform(this, name, new Class<?>[] { float.class }, s[0]);
            }
        }
    }

    /** Calls the public method name(types) of receiver, as the engine binds callbacks by name. */
    public static void perform(Object receiver, String name, Class<?>[] types, Object... args) {
        try {
            receiver.getClass().getMethod(name, types).invoke(receiver, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("no public method " + name + " on " + receiver.getClass().getName(), e);
        }
    }
}
