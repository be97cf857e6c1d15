package com.cytatra.hdproject2;

import static com.cytatra.hdproject2.Screens.row;
import static com.cytatra.hdproject2.Screens.rowCount;
import static com.cytatra.hdproject2.Screens.title;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnGenesisOneWithAVerseARow() throws Exception {
		MainActivity screen = Screens.open(MainActivity.class, new Intent());

		assertEquals("Genesis Chapter 1", title(screen));
		assertEquals(10, rowCount(screen));
		assertEquals("In the beginning God created the heaven and the earth.", row(screen, 0, R.id.data_tv).getText());
		assertEquals("1", row(screen, 0, R.id.ex_tv).getText());
		assertEquals(View.GONE, row(screen, 0, R.id.name_tv).getVisibility());
	}

	@Test
	public void readsTheChapterThatTheExtrasName() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("bcode", "19").putExtra("bjang", "23").putExtra("fsizeint", "2.0");
		MainActivity screen = Screens.open(MainActivity.class, intent);

		assertEquals("Psalms Chapter 23", title(screen));
		assertEquals(6, rowCount(screen));
		assertEquals("6", row(screen, 5, R.id.ex_tv).getText());
		assertEquals("Surely goodness and mercy shall follow me all the days of my life: and I will dwell in the house of the LORD for ever.",
				row(screen, 5, R.id.data_tv).getText());
	}
}
