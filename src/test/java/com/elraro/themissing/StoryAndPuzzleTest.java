/*
 * Follows the story screens and the 3x3 sliding puzzle. The story test clicks through every screen
 * and checks that "lastactivity" names the screen being shown. The puzzle tests read the board
 * from the slot drawables, where piece 8 (a8) is the empty tile. A breadth-first search over board
 * states then finds a sequence of taps that sorts the board.
 */
package com.elraro.themissing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class StoryAndPuzzleTest extends GameTestBase {

	/**
	 * The slots run row by row, so slot s sits at row s / 3 and column s % 3.
	 */
	private static final int[] SLOTS = { R.id.ImageView01, R.id.ImageView02, R.id.ImageView03,
			R.id.ImageView04, R.id.ImageView05, R.id.ImageView06, R.id.ImageView07, R.id.ImageView08,
			R.id.ImageView09 };
	/**
	 * A piece's number is its index here; 8 is the empty piece.
	 */
	private static final int[] PIECES = { R.drawable.a0, R.drawable.a1, R.drawable.a2, R.drawable.a3,
			R.drawable.a4, R.drawable.a5, R.drawable.a6, R.drawable.a7, R.drawable.a8 };

	private static void assertRecorded(Activity screen) {
		// The key holds the full class name, which the resume test turns back into a class.
		assertEquals(screen.getClass().getName(), prefs().getString("lastactivity", null));
	}

	@Test
	public void theStoryRunsFromScreen1ToTheMap() {
		launch();
		Activity screen = start(Screen1.class);
		assertRecorded(screen);
		click(screen, R.id.nextimageview);
		screen = next(screen, Screen2.class);
		assertRecorded(screen);
		click(screen, R.id.screen2imageview);
		screen = next(screen, Screen3_.class);
		assertRecorded(screen);
		// Waiting 3000 ms here, as puzzle() does, lets the puzzle shuffle before skip is tapped.
		idle(3000);
		click(screen, R.id.skiptextview);
		screen = next(screen, Screen7.class);
		Class<?>[] chain = { Screen9.class, Screen10.class, Screen11.class, Screen12.class, Screen13.class,
				Screen14.class, Screen15.class, Screen16.class, MapActivity.class };
		for (Class<?> following : chain) {
			assertRecorded(screen);
			click(screen, R.id.nextimageview);
			// Each story screen finishes itself when it moves on.
			assertTrue(screen.isFinishing());
			screen = next(screen, following.asSubclass(Activity.class));
		}
	}

	/** Launches the puzzle and waits for the shuffled board. */
	private Screen3_ puzzle() {
		launch();
		Screen3_ puzzle = start(Screen3_.class);
		idle(3000);
		return puzzle;
	}

	/** The piece each slot shows, read off the board. */
	private static int[] board(Activity puzzle) {
		int[] board = new int[9];
		for (int slot = 0; slot < 9; slot++) {
			int shown = shadowOf(((ImageView) puzzle.findViewById(SLOTS[slot])).getDrawable()).getCreatedFromResId();
			// indexOf gives -1 for a drawable that is not a piece.
			board[slot] = java.util.Arrays.stream(PIECES).boxed().toList().indexOf(shown);
		}
		return board;
	}

	private static int emptySlot(int[] board) {
		for (int slot = 0; slot < 9; slot++) {
			if (board[slot] == 8) {
				return slot;
			}
		}
		// Reached only if no slot shows a8.
		throw new AssertionError("no empty piece");
	}

	private static boolean besides(int a, int b) {
		// Slots are beside each other when their rows plus columns differ by exactly 1. For
		// example, 4 and 1 give 1 + 0 = 1, so they are beside; 2 and 3 give 1 + 2 = 3, so wrapping
		// past the end of a row does not count.
		return Math.abs(a / 3 - b / 3) + Math.abs(a % 3 - b % 3) == 1;
	}

	@Test
	public void aTileBesideTheEmptyPieceSwapsWithItAndAnyOtherTileStays() {
		Screen3_ puzzle = puzzle();
		int[] before = board(puzzle);
		int empty = emptySlot(before);
		for (int slot = 0; slot < 9; slot++) {
			// A tap on any tile not beside the empty slot must leave the whole board unchanged.
			if (slot != empty && !besides(slot, empty)) {
				click(puzzle, SLOTS[slot]);
				assertEquals(java.util.Arrays.toString(before), java.util.Arrays.toString(board(puzzle)));
			}
		}
		// This picks a tile in the same row as the empty slot: the right one from column 0,
		// otherwise the left one. For example, an empty slot of 3 gives 4, and 5 gives 4.
		int beside = empty % 3 == 0 ? empty + 1 : empty - 1;
		click(puzzle, SLOTS[beside]);
		int[] after = board(puzzle);
		// The tapped slot becomes empty, and its piece moves to where the empty slot was.
		assertEquals(8, after[beside]);
		assertEquals(before[beside], after[empty]);
	}

	@Test
	public void aSolvedBoardPlaysTheDoorAndOpensScreen7() {
		Screen3_ puzzle = null;
		// Ten fresh shuffles must each be solvable; the board from the last shuffle is then
		// solved.
		for (int shuffle = 0; shuffle < 10; shuffle++) {
			puzzle = puzzle();
			assertNotNull("can't be solved: " + java.util.Arrays.toString(board(puzzle)), solution(board(puzzle)));
		}
		for (int slot : solution(board(puzzle))) {
			// No activity may start before the final tap.
			assertNull(shadowOf(puzzle).getNextStartedActivity());
			click(puzzle, SLOTS[slot]);
		}
		assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8]", java.util.Arrays.toString(board(puzzle)));
		// A solved board does not start Screen7 at once; it starts only after TRACK_MILLIS of
		// looper time.
		assertNull(shadowOf(puzzle).getNextStartedActivity());
		idle(TRACK_MILLIS);
		next(puzzle, Screen7.class);
	}

	/** The slots to tap, in order, to solve the board; null when it can't be solved. */
	private static ArrayDeque<Integer> solution(int[] start) {
		// cameFrom maps each board seen to the board it came from, with the start mapped to null,
		// which ends the walk back. tapped maps each board to the slot tapped to reach it.
		Map<String, String> cameFrom = new HashMap<>();
		Map<String, Integer> tapped = new HashMap<>();
		ArrayDeque<int[]> queue = new ArrayDeque<>();
		String solved = "[0, 1, 2, 3, 4, 5, 6, 7, 8]";
		cameFrom.put(java.util.Arrays.toString(start), null);
		queue.add(start);
		while (!queue.isEmpty()) {
			int[] board = queue.poll();
			String key = java.util.Arrays.toString(board);
			if (key.equals(solved)) {
				ArrayDeque<Integer> taps = new ArrayDeque<>();
				// Walking back from the solved board and pushing each tap leaves the taps in order
				// from the start. If the start is already solved, the result is empty.
				for (String at = key; cameFrom.get(at) != null; at = cameFrom.get(at)) {
					taps.push(tapped.get(at));
				}
				return taps;
			}
			int empty = emptySlot(board);
			for (int slot = 0; slot < 9; slot++) {
				if (besides(slot, empty)) {
					// The board is cloned so that the neighbouring moves do not share one array.
					int[] moved = board.clone();
					moved[empty] = board[slot];
					moved[slot] = 8;
					String movedKey = java.util.Arrays.toString(moved);
					// Breadth-first order with this visited check gives a shortest tap sequence.
					// Only half of the 362880 orderings can be reached from any start.
					if (!cameFrom.containsKey(movedKey)) {
						cameFrom.put(movedKey, key);
						tapped.put(movedKey, slot);
						queue.add(moved);
					}
				}
			}
		}
		// The queue ran out without reaching the solved board, so this start cannot be solved.
		return null;
	}
}
