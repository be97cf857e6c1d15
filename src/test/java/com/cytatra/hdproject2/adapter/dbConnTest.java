/*
 * Checks the kept-verse table behind dbConn. A reference added twice is stored once, rows come
 * back in the order added, deleting goes by reference, and the table holds at most 100 rows by
 * dropping the oldest. The counts assume that each test starts with an empty table.
 */
package com.cytatra.hdproject2.adapter;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class dbConnTest {

	dbConn db = new dbConn(RuntimeEnvironment.getApplication());

	void add(String reference) {
		// Rows differ only by reference and text. The reference is the second argument: getVideoId
		// returns it and countVideoId matches on it.
		db.addContact(new listCont("0", reference, "1", "3", "1", "text of " + reference));
	}

	@Test
	public void keepsAReferenceOnceInIdOrderAndDeletesByReference() {
		add("Genesis 1:3");
		add("Psalms 23:1");
		// A second add of the same reference leaves the count at 2.
		add("Genesis 1:3");

		assertEquals(2, db.getContactsCount());
		List<?> rows = db.getAllContacts("MyBook");
		listCont first = (listCont) rows.get(0);
		assertEquals("Genesis 1:3", first.getVideoId());
		assertEquals("text of Genesis 1:3", first.getVideoPic());
		assertEquals("Psalms 23:1", ((listCont) rows.get(1)).getVideoId());

		db.deleteContact(first);
		assertEquals(0, db.countVideoId("Genesis 1:3"));
		assertEquals(1, db.getAllContacts("MyBook").size());
	}

	@Test
	public void keepsAtMostAHundredDroppingTheOldest() {
		// 102 adds against a limit of 100 drop the two oldest, verse 1 and verse 2, so verse 3
		// comes first.
		for (int i = 1; i <= 102; i++) {
			add("verse " + i);
		}
		assertEquals(100, db.getContactsCount());
		assertEquals(0, db.countVideoId("verse 2"));
		assertEquals("verse 3", ((listCont) db.getAllContacts("MyBook").get(0)).getVideoId());
	}
}
