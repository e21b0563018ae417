/*
 * Tracks the app's live screens in one shared list: screens join with push and leave with pop,
 * getTop and getCount read it back, and the destroy methods finish screens in bulk. AppTaskManager
 * is a lazily created singleton that only hands out the static ActivityStack.
 */
package com.dorrerix.sksh.base;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * com.dorrerix.sksh.base,管理当前app内存活的所有activity
 */
public class AppTaskManager {

    private static AppTaskManager instance = null;

    /** By name, so that the base of every screen does not need the login screen to compile. */
    private static final String LOGIN_ACTIVITY = "com.dorrerix.sksh.login.activity.LoginActivity";

    /**
     * Static, so every caller shares this one list whether or not getInstance has run.
     */
    private static final ActivityStack sActivityStack = new ActivityStack();

    public static AppTaskManager getInstance() {
        if (instance == null) {
            instance = new AppTaskManager();
        }

        return instance;
    }

    public final ActivityStack getActivityStack() {
        return sActivityStack;
    }

    private AppTaskManager() {
    }

    public static final class ActivityStack {

        private List<BaseActivity> stack = new ArrayList<>();

        public List<BaseActivity> getStack() {
            return stack;
        }

        public void push(BaseActivity activity) {
            // Pushing an activity already present is ignored, so each activity appears at most
            // once.
            if (!stack.contains(activity)) {
                stack.add(activity);
            }
        }

        public void pop(BaseActivity activity) {
            stack.remove(activity);
        }

        public BaseActivity getTop() {
            if (stack == null || stack.size() == 0) {
                return null;
            }
            // The most recently pushed activity is the top; an empty list gives null.
            return stack.get(stack.size() - 1);
        }

        public int getCount() {
            return stack.size();
        }

        public void destroyAll() {
            // 逐个移除并销毁，LoginActivity 除外
            while(stack.size() > 0) {
                // Removing from index 0 goes oldest first and always empties the list; the login
                // screen is dropped from tracking but left open.
                BaseActivity activity = stack.remove(0);
                if (!activity.getClass().getName().equals(LOGIN_ACTIVITY)) {
                    activity.finish();
                }
            }
        }

        public void destroyAlls() {
            while(stack.size() > 0) {
                BaseActivity activity = stack.remove(0);
                activity.finish();
            }
        }

        public void finishToActivityClazz(Class clazz) {
            List<BaseActivity> tempList = new ArrayList<>();
            // Iterates a copy so stack changes during finish cannot disturb the loop; this method
            // removes nothing itself, and isInstance also spares subclasses of clazz.
            tempList.addAll(stack);
            for (BaseActivity activity : tempList) {
                if (!clazz.isInstance(activity)) {
                    activity.finish();
                }
            }
        }

    }


}
