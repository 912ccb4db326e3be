package org.bukkit.command;

/** Stand-in for a command, as handed to its executor and tab completer. */
public abstract class Command {
}
