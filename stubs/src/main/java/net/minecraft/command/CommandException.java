// Stand-in for Minecraft 1.7.10's net.minecraft.command.CommandException: a command's error, shown to its sender in red.
package net.minecraft.command;

public class CommandException extends RuntimeException {
    public CommandException(String message, Object... args) { super(message); }
}
