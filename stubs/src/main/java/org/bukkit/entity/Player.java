package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;

/** Stand-in for an online player. */
public class Player extends CommandSender {
	public Player(String name, boolean op) {
		super(name, op);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	/** Sends chat components, kept and printed as their text with each click command in brackets. */
	public class Spigot {
		public void sendMessage(BaseComponent... components) {
			StringBuilder text = new StringBuilder();
			for (BaseComponent component : components) {
				describe(component, text);
			}
			Player.this.sendMessage(text.toString());
		}
	}

	private static void describe(BaseComponent component, StringBuilder text) {
		// Only TextComponent parts work here; any other component type throws ClassCastException,
		// while a real server sends it.
		text.append(((TextComponent) component).getText());
		if (component.getClickEvent() != null) {
			text.append(" [click: ").append(component.getClickEvent().getValue()).append(']');
		}
		if (component.getExtra() != null) {
			for (BaseComponent extra : component.getExtra()) {
				describe(extra, text);
			}
		}
	}
}
