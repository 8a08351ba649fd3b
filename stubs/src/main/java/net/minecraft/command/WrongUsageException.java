// Stand-in for Minecraft 1.7.10's net.minecraft.command.WrongUsageException: shown to the sender as the usage.
package net.minecraft.command;

public class WrongUsageException extends CommandException {
    public WrongUsageException(String message, Object... args) { super(message, args); }
}
