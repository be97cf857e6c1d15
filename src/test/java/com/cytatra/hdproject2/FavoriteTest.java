/*
 * Exercises the favorites screen end to end under Robolectric. Each test first keeps two verses
 * from reading screens through openFavorites, then drives the saved list, its long-press menu, the
 * drawer, the voice button and the search box. The Screens helpers open each started activity
 * against the local Bible API server and wait for it to load, so each step reads the screen the
 * app would show next. The reader field is set only by openFavorites, so that method must run
 * before reader is read.
 */
package com.cytatra.hdproject2;

import static com.cytatra.hdproject2.MainActivityTest.chapter;
import static com.cytatra.hdproject2.Screens.choose;
import static com.cytatra.hdproject2.Screens.dialog;
import static com.cytatra.hdproject2.Screens.next;
import static com.cytatra.hdproject2.Screens.open;
import static com.cytatra.hdproject2.Screens.row;
import static com.cytatra.hdproject2.Screens.rowCount;
import static com.cytatra.hdproject2.Screens.search;
import static com.cytatra.hdproject2.Screens.tap;
import static com.cytatra.hdproject2.Screens.title;
import static com.cytatra.hdproject2.Screens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.SeekBar;

import com.cytatra.hdproject2.adapter.dbConn;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

	/**
	 * Reading screen for Genesis 1 that openFavorites leaves behind; the first test checks that it
	 * is still running after the favorites screen has opened.
	 */
	MainActivity reader;

	/** Keeps Psalm 23:1 and then Genesis 1:3 with "add favorite", and opens the favorites from the drawer. */
	favorite openFavorites() throws Exception {
		// Book code 19 opens Psalm 23. Tapping its row 0 brings up the verse action dialog, and
		// choice 2 keeps the verse. On the favorites screen, the same index deletes instead (see
		// the long-press test).
		MainActivity psalm = open(MainActivity.class, chapter(19, 23));
		tap(psalm, R.id.cat_list, 0);
		choose(2);
		reader = open(MainActivity.class, chapter(1, 1));
		// Row 2 of Genesis 1 is verse 3. It is kept after the psalm, so the list test finds it
		// second; rows come back in the order they were kept, as dbConnTest also shows.
		tap(reader, R.id.cat_list, 2);
		choose(2);
		// Drawer row 1 starts the favorites screen, and next opens that started screen and waits
		// for its list.
		tap(reader, R.id.list, 1);
		return (favorite) next(reader);
	}

	/**
	 * fsizeint is a static on MainActivity that a slider change in one test could leave changed,
	 * so it is reset to 2 before each test; the asserted text sizes depend on it.
	 */
	@Before
	public void defaultFontSize() {
		MainActivity.fsizeint = 2;
	}

	@Test
	public void listsTheSavedVersesUnderTheirReferences() throws Exception {
		favorite saved = openFavorites();

		// Opening the favorites does not finish the reading screen, unlike tapping a favorite or a
		// drawer choice below.
		assertTrue(!reader.isFinishing());
		assertEquals("Favorite", title(saved));
		// One row for each verse kept in openFavorites, the psalm first.
		assertEquals(2, rowCount(saved));
		assertEquals("Psalms 23:1", row(saved, 0, R.id.name_tv).getText());
		assertEquals("The LORD is my shepherd; I shall not want.", row(saved, 0, R.id.data_tv).getText());
		assertEquals("Genesis 1:3", row(saved, 1, R.id.name_tv).getText());
	}

	@Test
	public void tappingAFavoriteOpensItsVerseAtTheCurrentSize() throws Exception {
		favorite saved = openFavorites();
		((SeekBar) saved.findViewById(R.id.sizeSeekBar)).setProgress(4);
		// Row 1 is Genesis 1:3. Tapping it finishes the favorites screen and starts a reading
		// screen that carries the verse number as bjul, as the asserts below show.
		tap(saved, R.id.cat_list, 1);
		assertTrue(saved.isFinishing());

		MainActivity genesis = (MainActivity) next(saved);
		assertEquals("3", genesis.getIntent().getStringExtra("bjul"));
		assertEquals("Genesis Chapter 1", title(genesis));
		// The slider value travels with the chapter. Across these tests the asserted row size
		// rises by 8 per step: progress 4 gives 40, 5 gives 48 and 6 gives 56.
		assertEquals(4, ((SeekBar) genesis.findViewById(R.id.sizeSeekBar)).getProgress());
		assertEquals(40f, row(genesis, 0, R.id.data_tv).getTextSize(), 0.01);
	}

	/** Holds a finger on a row past the tap and long-press timeouts, then lifts it. */
	static void hold(ListView list, int position) {
		// getChildAt counts only the rows on screen, so the list position is shifted by the first
		// visible position to find the child view.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// Aims at the middle of the row so that both events land on it.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling the main looper past the tap and long-press timeouts, with 100 ms to spare, lets
		// the list's pending long-press callback run while the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
				ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		// The up event keeps the same down time, so both events form one gesture. After it, the
		// test checks that the lift started no screen.
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void longPressSharesCopiesAndDeletes() throws Exception {
		favorite saved = openFavorites();
		ListView list = saved.findViewById(R.id.cat_list);
		// A plain tap on this screen opens the verse (previous test); a long press brings up the
		// action dialog instead.
		hold(list, 0);
		assertEquals("Select to action.", shadowOf(dialog()).getTitle());
		assertTrue(dialog().isShowing());
		assertNull(shadowOf(saved).getNextStartedActivity());
		assertFalse(saved.isFinishing());
		// Item 0 shares: the started activity is a chooser that wraps the send intent in
		// EXTRA_INTENT, with the reference as subject and the verse text as body.
		choose(0);
		Intent share = shadowOf(saved).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Psalms 23:1", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("The LORD is my shepherd; I shall not want.", share.getStringExtra(Intent.EXTRA_TEXT));

		hold(list, 1);
		// Item 1 copies only the verse text, without its reference.
		choose(1);
		ClipboardManager clipboard = (ClipboardManager) saved.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("And God said, Let there be light: and there was light.", clipboard.getText().toString());

		hold(list, 0);
		// Item 2 deletes the row with that reference, then starts the favorites screen again; next
		// opens that reloaded list with one row left.
		choose(2);
		assertEquals(0, new dbConn(saved).countVideoId("Psalms 23:1"));
		favorite reloaded = (favorite) next(saved);
		assertEquals(1, rowCount(reloaded));
		assertEquals("Genesis 1:3", row(reloaded, 0, R.id.name_tv).getText());
	}

	@Test
	public void drawerChoicesCarryTheSliderSize() throws Exception {
		favorite saved = openFavorites();
		((SeekBar) saved.findViewById(R.id.sizeSeekBar)).setProgress(6);
		// Progress 6 draws the saved rows at 56, so this list follows the slider as the reading
		// list does.
		assertEquals(56f, row(saved, 0, R.id.data_tv).getTextSize(), 0.01);

		// Drawer row 2 is Genesis, and its picker lists 50 chapters. Item 1 is chapter 2, sent as
		// bcode "1" and bjang "2".
		tap(saved, R.id.list, 2);
		assertEquals("Genesis", shadowOf(dialog()).getTitle());
		assertEquals(50, shadowOf(dialog()).getItems().length);
		choose(1);
		Intent picked = shadowOf(saved).getNextStartedActivity();
		assertEquals("1", picked.getStringExtra("bcode"));
		assertEquals("2", picked.getStringExtra("bjang"));
		// The slider value goes along as a float string: "6.0" for progress 6.
		assertEquals("6.0", picked.getStringExtra("fsizeint"));

		// Drawer row 0 draws a random book and chapter. lastj, indexed by book code from 1, gives
		// each book's last chapter.
		tap(saved, R.id.list, 0);
		Intent random = shadowOf(saved).getNextStartedActivity();
		int book = Integer.parseInt(random.getStringExtra("bcode"));
		int chapter = Integer.parseInt(random.getStringExtra("bjang"));
		assertTrue(book >= 1 && book <= 66 && chapter >= 1 && chapter <= saved.lastj[book]);
		assertEquals("6.0", random.getStringExtra("fsizeint"));
		assertTrue(saved.isFinishing());
	}

	@Test
	public void searchBoxAndVoiceWorkAsOnTheReadingScreen() throws Exception {
		favorite saved = openFavorites();
		// The speech engine is taken before pause and resume; assertSame then shows that resuming
		// keeps the same TextToSpeech instance rather than making a new one.
		TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
		new Instrumentation().callActivityOnPause(saved);
		new Instrumentation().callActivityOnResume(saved);
		assertSame(voice, ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The button asks first, and yes lets it speak. The saved verses are read in list order
		// and joined with no separator, as the expected text shows.
		saved.findViewById(R.id.voicebtn).performClick();
		yes();
		assertEquals("The LORD is my shepherd; I shall not want.And God said, Let there be light: and there was light.",
				shadowOf(voice).getLastSpokenText());

		// search returns the started intent without opening it, and no other intent is left
		// pending. The results then open as a reading screen titled with the keyword.
		Intent results = search(saved, "light");
		assertNull(shadowOf(saved).getNextStartedActivity());
		MainActivity found = open(MainActivity.class, results);
		assertEquals("Search result: light", title(found));
		assertEquals("Genesis 1:3", row(found, 0, R.id.name_tv).getText());
	}
}
