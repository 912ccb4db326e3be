/*
 * Runs the plugin's compiled classes inside the console Server and drives it like a console user:
 * typed lines go through Server.handle, and time passes only when a test calls the scheduler's
 * tick. Each test gets a new server and temporary folder. Most tests call start, which places the
 * test config.yml before loading so the plugin enables with those settings. Assertions read the
 * messages each sender kept, with colour codes stripped, and the plugin's static state such as
 * Main.enabledModes and ChatGameCont.activeGame.
 */
package com.minelin.Main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the plugin, loaded through its plugin.yml in the stand-in server, with the scheduler ticked by hand. */
class ChatGamesTest {
	/**
	 * What a sender gets when the command's executor returns false: the plugin.yml usage with
	 * <command> replaced by the label.
	 */
	private static final String USAGE = "/chatgames [normal|math|unscramble|speedclick|click|reload]";
	/**
	 * JUnit gives each test method a new empty folder, so no test sees files another test wrote.
	 */
	@TempDir
	File folder;
	Server server;

	/** Loads the plugin with the small settings of the test config.yml, then handles the typed lines. */
	private void start(String... lines) throws Exception {
		File config = config();
		// The folder starts empty and Files.copy creates no parent folders; it also throws if the
		// file already exists, so start may run only once per test.
		config.getParentFile().mkdirs();
		Files.copy(getClass().getResourceAsStream("/config.yml"), config.toPath());
		load();
		for (String line : lines) {
			server.handle(line);
		}
	}

	private void load() throws Exception {
		server = new Server(folder);
		// A folder of classes works like a jar here; the path is relative to the working
		// directory, so the classes must be compiled first.
		server.load(new File("target/classes"));
	}

	private File config() {
		return new File(folder, "plugins/ChatGames/config.yml");
	}

	private void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.getScheduler().tick();
		}
	}

	private List<String> received(String name) {
		// Looks up an unknown name as a player, which gives null and then a NullPointerException;
		// stripColor removes only section-sign codes, so text still holding & codes would not be
		// cleaned.
		List<String> received = name.equals("CONSOLE") ? server.getConsoleSender().received : server.getPlayer(name).received;
		return received.stream().map(ChatColor::stripColor).toList();
	}

	private String last(String name) {
		List<String> received = received(name);
		// An empty string rather than an exception, so a test that expects a message fails with a
		// readable mismatch.
		return received.isEmpty() ? "" : received.get(received.size() - 1);
	}

	@Test
	void enablingWritesTheDefaultFilesAndRegistersTheCommand() throws Exception {
		// No config is copied here, so the file read below is the one the plugin wrote on
		// enabling.
		load();
		String config = Files.readString(config().toPath());
		assertTrue(config.contains("minTime: 400") && config.contains("    - say %player% won"), config);
		assertTrue(new File(folder, "plugins/ChatGames/words.yml").exists());
		assertFalse(Main.words.isEmpty());
		assertEquals(List.of("normal", "math", "unscramble", "speedclick"), Main.enabledModes);
		assertNotNull(server.getPluginCommand("chatgames"));
	}

	@Test
	void eachModeStartsFromAPlayerWithPermissionOrTheConsole() throws Exception {
		start("join Alice op", "join Bob", "Bob: /chatgames math");
		// Bob is not an op, so he lacks every permission; nothing has been broadcast yet, so the
		// usage line is all he has.
		assertEquals(List.of(USAGE), received("Bob"));
		server.handle("Alice: /chatgames math");
		assertTrue(last("Bob").matches("What is: \\d+ [-+*] \\d+"), last("Bob"));
		// With the test config a game nobody wins ends at its twentieth tick, as
		// withNoWinnerTheGameTimesOut shows, so the next mode can start.
		ticks(20);
		// With no "NAME: " prefix, the line runs as a console command.
		server.handle("chatgames unscramble");
		char[] word = ChatGameCont.activeGame.getAnswers().get(0).toCharArray();
		char[] scrambled = last("Bob").replace("Unscramble: ", "").toCharArray();
		assertTrue(Main.words.contains(new String(word)));
		// Sorting both letter arrays and comparing them checks that the scramble holds exactly the
		// answer's letters.
		Arrays.sort(word);
		Arrays.sort(scrambled);
		assertArrayEquals(word, scrambled);
		ticks(20);
		server.handle("Alice: /chatgames normal");
		assertEquals("Capital of France?", last("Bob"));
		ticks(20);
		server.handle("Alice: /chatgames speedclick");
		assertEquals("Click HERE [click: /chatgames click] first!", last("Alice"));
		assertEquals(last("Alice"), last("Bob"));
	}

	@Test
	void noArgumentStartsAnEnabledModeAndOnlyOneGameRuns() throws Exception {
		start("join Alice op", "join Bob", "Alice: /chatgames");
		assertTrue(Main.enabledModes.contains(ChatGameCont.activeGame.getActiveType()));
		server.handle("Alice: /chatgames");
		server.handle("Alice: /chatgames normal");
		// Index 0 is the question; both refusals follow it, while Bob gets only the question.
		assertEquals(List.of("ChatGames▸ Game already running!", "ChatGames▸ Game already running!"), received("Alice").subList(1, 3));
		assertEquals(1, received("Bob").size());
	}

	@Test
	void theFirstAnswerWinsAndRunsTheRewardCommands() throws Exception {
		// Bob's answer and Alice's both arrive before any tick; the assertions show Bob's wins.
		start("join Alice op", "join Bob", "chatgames normal", "Bob: it is Paris", "Alice: Paris");
		ticks(1);
		server.handle("Alice: Paris");
		ticks(1);
		assertTrue(received("Alice").get(1).matches("ChatGames▸ Bob Won in [\\d.]+ seconds!"));
		// Only the question and Bob's win reach Alice, so her two correct answers after his win
		// earn nothing.
		assertEquals(2, received("Alice").size());
		assertEquals("ChatGames▸ You won!", last("Bob"));
		assertEquals("ran /say Bob knows", last("CONSOLE"));
		server.handle("chatgames math");
		// Takes the answer from the running game, so the test never works out the sum.
		server.handle("Alice: " + ChatGameCont.activeGame.getAnswers().get(0));
		ticks(1);
		assertEquals("ran /give Alice diamond 1", last("CONSOLE"));
	}

	@Test
	void answersMatchIgnoringCaseAndColourOrAtEitherEnd() throws Exception {
		start("join Alice op", "join Bob");
		// Only "in Paris?" and "Lyon" should lose: case and colour codes are ignored, and "Paris"
		// must open or close the message, which the trailing question mark stops.
		for (String answer : List.of("pARIS", "&aParis", "Paris it is", "it is Paris", "in Paris?", "Lyon")) {
			server.handle("chatgames normal");
			server.handle("Bob: " + answer);
			ticks(1);
			assertEquals(!answer.endsWith("?") && !answer.equals("Lyon"), last("Bob").equals("ChatGames▸ You won!"), answer);
			ticks(20);
		}
	}

	@Test
	void aClickWinsOnlyDuringSpeedClickAndNeedsNoPermission() throws Exception {
		start("join Alice op", "join Bob", "Bob: /chatgames click", "chatgames math", "Bob: /chatgames click");
		// Bob got the math question and nothing else, so neither click brought him a win or the
		// usage line.
		assertEquals(1, received("Bob").size());
		ticks(20);
		server.handle("chatgames speedclick");
		server.handle("Bob: /chatgames click");
		server.handle("Alice: /chatgames click");
		assertEquals("ChatGames▸ You won!", last("Bob"));
		assertEquals("ran /give Bob diamond 1", last("CONSOLE"));
		assertTrue(received("Alice").stream().noneMatch(message -> message.contains("Alice Won")));
	}

	@Test
	void withNoWinnerTheGameTimesOut() throws Exception {
		start("join Alice op", "join Bob", "chatgames normal");
		ticks(19);
		assertEquals("Capital of France?", last("Bob"));
		ticks(1);
		assertEquals("ChatGames▸ No one won! The answer was: Paris", last("Bob"));
		server.handle("chatgames speedclick");
		// Math reaching Bob shows the speedclick game was over by then, though its end sent him
		// nothing.
		ticks(20);
		assertEquals("Click HERE [click: /chatgames click] first!", last("Bob"));
		server.handle("chatgames math");
		assertTrue(last("Bob").startsWith("What is: "));
	}

	@Test
	void theTimerStartsAGameOnlyWithTwoPlayersOnline() throws Exception {
		start("join Alice op");
		// Six hundred ticks with one player online start nothing.
		ticks(600);
		assertEquals(List.of(), received("Alice"));
		server.handle("join Bob");
		// One tick after Bob joins he has the question.
		ticks(1);
		assertEquals(1, received("Bob").size());
	}

	@Test
	void reloadEndsTheGameAndDropsDisabledModes() throws Exception {
		start("join Alice op", "join Bob", "chatgames normal", "Bob: /chatgames reload");
		assertEquals(USAGE, last("Bob"));
		// Turns math off in the file so the reload picks it up.
		Files.writeString(config().toPath(), Files.readString(config().toPath()).replace("math: true", "math: false"));
		server.handle("Alice: /chatgames reload");
		assertEquals(List.of("ChatGames▸ No one won! The answer was: Paris", "ChatGames▸ Config reloaded successfully"), received("Alice").subList(1, 3));
		server.handle("Alice: /chatgames math");
		assertEquals(USAGE, last("Alice"));
		server.handle("Alice: /chatgames normal");
		server.handle("Alice: Paris");
		ticks(1);
		server.handle("Alice: /chatgames reload");
		// The line before the success message: after a won game, reload announces no answer.
		assertFalse(received("Alice").get(received("Alice").size() - 2).contains("No one won"));
	}

	@Test
	void tabCompletionOffersWhatTheSenderMayRun() throws Exception {
		start("join Alice op", "join Bob");
		PluginCommand command = server.getPluginCommand("chatgames");
		assertEquals(List.of("normal", "math", "unscramble", "speedclick", "reload"),
				command.getTabCompleter().onTabComplete(server.getPlayer("Alice"), command, "chatgames", new String[] { "" }));
		// The typed text is lowercased before matching, so "M" offers math.
		assertEquals(List.of("math"), command.getTabCompleter().onTabComplete(server.getPlayer("Alice"), command, "chatgames", new String[] { "M" }));
		assertEquals(List.of(), command.getTabCompleter().onTabComplete(server.getPlayer("Bob"), command, "chatgames", new String[] { "" }));
	}
}
