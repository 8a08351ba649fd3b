// Stand-in for ServerUtilities' serverutils.lib.util.permission.DefaultPermissionLevel: who has a node when no rank sets it.
package serverutils.lib.util.permission;

public enum DefaultPermissionLevel { ALL, OP, NONE }
