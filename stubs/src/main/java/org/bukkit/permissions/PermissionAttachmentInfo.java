// Stand-in for the Bukkit API: only the members that the plug-in calls.
package org.bukkit.permissions;

public class PermissionAttachmentInfo {

    private final String permission;

    public PermissionAttachmentInfo(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

}
