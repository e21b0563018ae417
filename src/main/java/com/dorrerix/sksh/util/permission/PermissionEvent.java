/*
 * Carries a permission outcome over EventBus. Type 1 holds the permission and grant arrays. Types
 * 2 and 3 hold only the rationale flag, so the arrays stay null there, and rationale stays false
 * for type 1.
 */
package com.dorrerix.sksh.util.permission;

public class PermissionEvent{

    private boolean rationale;
    private String[]permission;
    private int[]grants;
    private int type;

    public boolean isRationale() {
        return rationale;
    }

    public PermissionEvent(boolean rationale, int type) {
        this.rationale = rationale;
        this.type = type;
    }

    public PermissionEvent(String[] permission, int[] grants,int type) {
        this.permission = permission;
        this.grants = grants;
        this.type = type;
    }

    public String[] getPermission() {
        return permission;
    }

    public void setPermission(String[] permission) {
        this.permission = permission;
    }

    public int[] getGrants() {
        return grants;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
