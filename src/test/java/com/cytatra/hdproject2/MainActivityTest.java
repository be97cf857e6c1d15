/*
 * Drives the reading screen, MainActivity, under Robolectric, using Screens helpers that open each
 * activity against the local Bible API server and wait until its chapter has loaded. The tests
 * cover the chapter shown with no extras, the loading dialog, the drawer's book and random rows,
 * prev and next, keyword search, the share/copy/keep dialog, the font slider, speech, the options
 * menu, the banner and opening at a verse. The static chapter builder is shared with FavoriteTest.
 * Each read of a started intent through the shadow takes that intent off its queue, so a test
 * reads each one only once.
 */
package com.cytatra.hdproject2;

import static com.cytatra.hdproject2.Screens.choose;
import static com.cytatra.hdproject2.Screens.dialog;
import static com.cytatra.hdproject2.Screens.load;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytatra.hdproject2.adapter.dbConn;
import com.cytatra.hdproject2.adapter.listCont;

import bibleapi.BibleApiServer;

import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void defaultFontSize() {
		// fsizeint is a static that a slider change in one test could leave changed, so it is
		// reset to 2 before each test, matching the "2.0" that chapter sends.
		MainActivity.fsizeint = 2;
	}

	/**
	 * Builds a chapter request with every extra as a string: book code and chapter as decimal
	 * text, and the font size as a float string. For example, chapter(19, 23) is Psalm 23.
	 */
	static Intent chapter(int book, int chapter) {
		return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("bcode", "" + book).putExtra("bjang", "" + chapter).putExtra("fsizeint", "2.0");
	}

	@Test
	public void startsOnGenesisOneWithAVerseARow() throws Exception {
		// An empty intent carries no book or chapter, and the screen shows Genesis 1.
		MainActivity screen = open(MainActivity.class, new Intent());

		assertEquals("Genesis Chapter 1", title(screen));
		assertEquals(10, rowCount(screen));
		assertEquals("In the beginning God created the heaven and the earth.", row(screen, 0, R.id.data_tv).getText());
		assertEquals("1", row(screen, 0, R.id.ex_tv).getText());
		// A chapter row shows the verse number and text and hides the reference, which search
		// result rows show instead.
		assertEquals(View.GONE, row(screen, 0, R.id.name_tv).getVisibility());
	}

	@Test
	public void loadingDialogShowsWhileTheChapterLoadsAndGoesAfter() throws Exception {
		MainActivity screen = open(MainActivity.class, new Intent());

		// The first dialog shown is the "Loading..." progress dialog. By the time open returns, it
		// is dismissed and the rows are in.
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertEquals("Loading...", shadowOf((ProgressDialog) loading).getMessage());
		assertTrue(!loading.isShowing() && rowCount(screen) == 10);

		// With the server stopped, load is used instead of open so the server is not started
		// again. The screen must still dismiss its dialog and end up with an empty list.
		BibleApiServer.stop();
		MainActivity unreachable = load(MainActivity.class, new Intent());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, rowCount(unreachable));
	}

	@Test
	public void menuOpensTheDrawerAndABookItsChapterPicker() throws Exception {
		MainActivity screen = open(MainActivity.class, new Intent());
		screen.findViewById(R.id.morebtn).performClick();
		// The drawer slides open over time, so the looper is idled for two seconds before the
		// check.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		View drawer = screen.findViewById(R.id.morebtn);
		// The test finds the MenuDrawer by walking up the parents of the button that it holds.
		while (!(drawer instanceof MenuDrawer)) {
			drawer = (View) drawer.getParent();
		}
		assertTrue(((MenuDrawer) drawer).isMenuVisible());

		// Drawer row 20 is Psalms. The picker is titled with the book name and lists one "Chapter
		// n" entry per chapter, 150 here.
		tap(screen, R.id.list, 20);
		assertEquals("Psalms", shadowOf(dialog()).getTitle());
		CharSequence[] chapters = shadowOf(dialog()).getItems();
		assertEquals(150, chapters.length);
		assertEquals("Chapter 1", chapters[0]);
		assertEquals("Chapter 150", chapters[149]);
		// Entries count from 0, so item 22 is chapter 23; picking it finishes this screen.
		choose(22);
		assertTrue(screen.isFinishing());

		MainActivity psalm = (MainActivity) next(screen);
		assertEquals("Psalms Chapter 23", title(psalm));
		assertEquals(6, rowCount(psalm));
		assertEquals("6", row(psalm, 5, R.id.ex_tv).getText());
	}

	@Test
	public void randomRowOpensAnExistingBookAndChapter() throws Exception {
		MainActivity screen = open(MainActivity.class, new Intent());
		// 300 taps cover many random draws. Each tap leaves one started intent, which is read off
		// at once so the next read gets the next draw.
		for (int i = 0; i < 300; i++) {
			tap(screen, R.id.list, 0);
			Intent random = shadowOf(screen).getNextStartedActivity();
			int book = Integer.parseInt(random.getStringExtra("bcode"));
			int chapter = Integer.parseInt(random.getStringExtra("bjang"));
			// The message names the book and chapter of a failing draw.
			assertTrue(book + " " + chapter, book >= 1 && book <= 66 && chapter >= 1 && chapter <= screen.lastj[book]);
		}
		assertTrue(screen.isFinishing());
	}

	@Test
	public void prevAndNextStepWithinTheBook() throws Exception {
		// From Psalm 23, prev asks for chapter 22 and next for chapter 24, keeping book code 19.
		MainActivity psalm = open(MainActivity.class, chapter(19, 23));
		psalm.findViewById(R.id.prev_book).performClick();
		assertEquals("22", shadowOf(psalm).getNextStartedActivity().getStringExtra("bjang"));
		psalm.findViewById(R.id.next_book).performClick();
		Intent next = shadowOf(psalm).getNextStartedActivity();
		assertEquals("19", next.getStringExtra("bcode"));
		assertEquals("24", next.getStringExtra("bjang"));

		// At chapter 1 of book 66 and at its chapter 22, the buttons only show a toast and start
		// nothing.
		MainActivity first = open(MainActivity.class, chapter(66, 1));
		first.findViewById(R.id.prev_book).performClick();
		assertEquals("already First Page.", ShadowToast.getTextOfLatestToast());
		MainActivity last = open(MainActivity.class, chapter(66, 22));
		last.findViewById(R.id.next_book).performClick();
		assertEquals("already Last Page.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(first).getNextStartedActivity());
		assertNull(shadowOf(last).getNextStartedActivity());
		assertEquals(2, rowCount(last));
	}

	@Test
	public void searchListsTheMatchesUnderTheirReferences() throws Exception {
		MainActivity screen = open(MainActivity.class, new Intent());
		// Enter in the drawer's search box starts a results screen without finishing this one.
		Intent results = search(screen, "world");
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(!screen.isFinishing());

		MainActivity found = open(MainActivity.class, results);
		assertEquals("Search result: world", title(found));
		assertEquals(2, rowCount(found));
		// Result rows show their reference. The chapter buttons are hidden but keep their space
		// (INVISIBLE, not GONE).
		assertEquals(View.VISIBLE, row(found, 0, R.id.name_tv).getVisibility());
		assertEquals("John 3:16", row(found, 0, R.id.name_tv).getText());
		assertEquals("John 3:17", row(found, 1, R.id.name_tv).getText());
		assertEquals(View.INVISIBLE, found.findViewById(R.id.prev_book).getVisibility());
		assertEquals(View.INVISIBLE, found.findViewById(R.id.next_book).getVisibility());

		// A keyword with no match still opens a results screen, just with no rows.
		assertEquals(0, rowCount(open(MainActivity.class, search(screen, "zebra"))));
	}

	@Test
	public void aVerseCanBeSharedCopiedAndKeptOnce() throws Exception {
		MainActivity found = open(MainActivity.class, search(open(MainActivity.class, new Intent()), "world"));
		// Tapping a verse row here opens the action dialog: item 0 shares, 1 copies and 2 keeps.
		tap(found, R.id.cat_list, 0);
		choose(0);
		Intent chooser = shadowOf(found).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("John 3:16", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("For God so loved the world"));

		tap(found, R.id.cat_list, 1);
		choose(1);
		ClipboardManager clipboard = (ClipboardManager) found.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clipboard.getText().toString().startsWith("For God sent not his Son"));

		// John 3:17 is kept twice but stored once.
		tap(found, R.id.cat_list, 1);
		choose(2);
		tap(found, R.id.cat_list, 1);
		choose(2);
		List<?> kept = new dbConn(found).getAllContacts("MyBook");
		assertEquals(1, kept.size());
		listCont verse = (listCont) kept.get(0);
		assertEquals("John 3:17", verse.getVideoId());
		// getPlayTime returns the book code: 43 for John.
		assertEquals("43", verse.getPlayTime());
	}

	@Test
	public void fontSliderSizesTheRowsAndTravelsWithTheChapter() throws Exception {
		MainActivity screen = open(MainActivity.class, new Intent());
		((SeekBar) screen.findViewById(R.id.sizeSeekBar)).setProgress(5);
		// Slider progress 5 draws the rows at 48.
		assertEquals(48f, row(screen, 0, R.id.data_tv).getTextSize(), 0.01);

		// next_book passes the slider value along, so the following chapter opens with the same
		// slider position and row size.
		screen.findViewById(R.id.next_book).performClick();
		MainActivity second = (MainActivity) next(screen);
		assertEquals(5, ((SeekBar) second.findViewById(R.id.sizeSeekBar)).getProgress());
		assertEquals(48f, row(second, 0, R.id.data_tv).getTextSize(), 0.01);
	}

	@Test
	public void voiceReadsTheChapterAndStopsWhenAskedAgain() throws Exception {
		MainActivity psalm = open(MainActivity.class, chapter(19, 23));
		// The button asks first; yes reads the whole chapter as one text, with the verses joined
		// without spaces.
		psalm.findViewById(R.id.voicebtn).performClick();
		yes();
		ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertTrue(voice.getLastSpokenText().startsWith("The LORD is my shepherd; I shall not want.He maketh me"));
		assertTrue(voice.getLastSpokenText().endsWith("house of the LORD for ever."));

		// A second press while speaking asks whether to stop, and yes stops the engine.
		psalm.findViewById(R.id.voicebtn).performClick();
		assertEquals("Do you really want to stop audio?", shadowOf(dialog()).getMessage());
		yes();
		assertTrue(voice.isStopped());
	}

	@Test
	public void optionsMenuHoldsSettings() throws Exception {
		MainActivity screen = open(MainActivity.class, new Intent());
		// RoboMenu gives a Menu for onCreateOptionsMenu to fill, without a real action bar.
		Menu menu = new RoboMenu(screen);
		assertTrue(screen.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
	}

	@Test
	public void bannerShowsOnceTheAdHasLoaded() throws Exception {
		// Only create is run, with no setup or idling. The banner starts GONE and turns VISIBLE
		// once the main looper runs the callback that loadAd posts.
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).create().get();
		View banner = screen.findViewById(R.id.banner_d);
		assertEquals(View.GONE, banner.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void bjulOpensTheChapterAtThatVerse() throws Exception {
		// bjul "6" opens Genesis 1 at verse 6. Its row is found relative to the first visible
		// position, and the test expects its top at 12.
		MainActivity screen = open(MainActivity.class, chapter(1, 1).putExtra("bjul", "6"));
		ListView verses = screen.findViewById(R.id.cat_list);
		View sixth = verses.getChildAt(5 - verses.getFirstVisiblePosition());
		assertEquals("6", ((TextView) sixth.findViewById(R.id.ex_tv)).getText());
		assertEquals(12, sixth.getTop());
	}
}
