// Stand-in for a CraftBukkit 1.12 server: only what the plug-in and the typed lines need.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachmentInfo;

/** Prints each line that it receives as "[NAME] line" and keeps it. */
public class CraftCommandSender implements CommandSender {

    private final String name;
    public final List<String> received = new ArrayList<>();
    private final boolean op;
    private final Set<PermissionAttachmentInfo> permissions = new LinkedHashSet<>();

    public CraftCommandSender(String name, boolean op, List<String> permissions) {
        this.name = name;
        this.op = op;
        for (String permission : permissions)
            this.permissions.add(new PermissionAttachmentInfo(permission.replaceFirst("^-", ""), !permission.startsWith("-")));
    }

    public void receive(String line) {
        received.add(line);
        System.out.println("[" + name + "] " + line);
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String name) {
        return permissions.stream().anyMatch(info -> info.getPermission().equals(name) && info.getValue());
    }

    /** The permissions given to this sender, in the order given; one given as -PERMISSION is set to false. */
    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return permissions;
    }

}
