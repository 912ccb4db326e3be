/*
 * Builds one round from a mode name: the question text, the accepted answers and the reward
 * commands. Normal questions come from the config, while unscramble and math rounds generate their
 * own question and share the global winner commands. A mode name that matches no case leaves the
 * type and question empty and the answers null.
 */
package com.minelin.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.ChatColor;

public class Game {
	private String activeType; 
	private ArrayList<String> answers;
	private String question;
	private ArrayList<String> commands;
	
	public Game(String type) {
		activeType = "";
		question = "";
		commands = new ArrayList<String>();
		// Matched in lower case, but activeType keeps the name as passed in.
		switch(type.toLowerCase()) {
			case "normal":
				activeType = type;
				String questionKey = Utils.getRandomString(Main.allQuestions);
				// Question ids are the keys under questions; each id has its own answers, ask text
				// and reward commands.
				answers = (ArrayList<String>) Main.plugin.getConfig().getStringList("questions."+questionKey+".answers");
				question = Main.replacePrefix(ChatColor.translateAlternateColorCodes('&', Main.plugin.getConfig().getString("questions." + questionKey + ".ask")));
				commands = (ArrayList<String>) Main.plugin.getConfig().getStringList("questions."+questionKey+".rewardCommands");
			break;
			case "unscramble":
				activeType = type;
				String word = Utils.getRandomString(Main.words);
				// split("") yields one string per character, e.g. "cat" gives c, a, t; the shuffle
				// may return the word unchanged.
				ArrayList<String> scrambledList = new ArrayList<String>(Arrays.asList(word.split("")));
				Collections.shuffle(scrambledList);
				String scrambledWord  = String.join("", scrambledList);
				// This points at the same list object as Main.winnerCommands.
				commands = Main.winnerCommands;
				question = Main.unscrambleMsg.replace("%word%", scrambledWord);
				answers = new ArrayList<String>(Arrays.asList(word));
			break;
			case "math":
				  activeType = type;
				  commands = Main.winnerCommands;
				  ArrayList<String> QA = Utils.makeMathQ();
				  question = Main.mathMsg.replaceAll("%math%", QA.get(0));
				  answers = new ArrayList<String>(Arrays.asList(QA.get(1)));
			break;
			case "speedclick":
				activeType = type;
				commands = Main.winnerCommands;
				question = Main.speedClickMsg;
				// Empty, so no chat message can match; speedclick is won only through the click
				// command.
				answers = new ArrayList<String>();
			break;
		}
	}
	
	public ArrayList<String> getAnswers() {
		return answers;
	}
	
	public String getQuestion() {
		return question;
	}
	
	public ArrayList<String> getCommands() {
		return commands;
	}
	
	public String getActiveType() {
		return activeType;
	}
}
