/*
 * Robolectric tests of the data layer cover how Proverb.match treats each field and condition and
 * how SearchCondition.forName reads a name. They also check that ProverbsData leaves proverbs
 * without a meaning out of its with-meaning list, that DatabaseHelper keeps favorites across
 * helper instances, and that PreferencesUtil reads zero before anything is saved.
 */
package net.mitazo.englishmaxims.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import net.mitazo.englishmaxims.data.Proverb.SearchCondition;
import net.mitazo.englishmaxims.data.Proverb.SearchField;
import net.mitazo.englishmaxims.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	@Test
	public void matchFollowsFieldAndCondition() {
		Proverb proverb = new Proverb();
		proverb.setId("7");
		proverb.setText("Haste makes waste.");

		// A null search counts as a match.
		assertTrue(proverb.match(SearchField.PROVERB_TEXT, SearchCondition.CONTAINS, null));
		assertTrue(proverb.match(SearchField.PROVERB_TEXT, SearchCondition.STARTS_WITH, "haste"));
		// Starts-with ignores case in the search.
		assertTrue(proverb.match(SearchField.PROVERB_TEXT, SearchCondition.STARTS_WITH, "Haste"));
		assertFalse(proverb.match(SearchField.PROVERB_TEXT, SearchCondition.STARTS_WITH, "waste"));
		assertTrue(proverb.match(SearchField.PROVERB_TEXT, SearchCondition.CONTAINS, "makes"));
		assertTrue(proverb.match(SearchField.PROVERB_TEXT, SearchCondition.ENDS_WITH, "waste."));
		assertFalse(proverb.match(SearchField.PROVERB_TEXT, SearchCondition.ENDS_WITH, "haste"));
		// Without a condition, the whole text matches even in a different case.
		assertTrue(proverb.match(SearchField.PROVERB_TEXT, "HASTE MAKES WASTE."));
		assertFalse(proverb.match(SearchField.PROVERB_TEXT, SearchCondition.EXACT_MATCH, "haste"));
		// a search longer than the text never matches
		assertFalse(proverb.match(SearchField.PROVERB_TEXT, SearchCondition.CONTAINS, "haste makes waste. always"));
		assertTrue(proverb.match(SearchField.PROVERB_ID, "7"));
		assertFalse(proverb.match(SearchField.PROVERB_ID, "70"));
	}

	@Test
	public void searchConditionForNameIgnoresCaseAndFallsBackToExactMatch() {
		assertEquals(SearchCondition.ENDS_WITH, SearchCondition.forName("ends_With"));
		// An unknown name gives EXACT_MATCH rather than null or an exception.
		assertEquals(SearchCondition.EXACT_MATCH, SearchCondition.forName("somewhere"));
	}

	@Test
	public void proverbsWithMeaningLeaveOutAnEmptyMeaning() {
		// The data is read through this context, so it is set before any query.
		ProverbsData.setContext(RuntimeEnvironment.getApplication());
		assertEquals(6, ProverbsData.getProverbs().size());
		// Of the six proverbs, one has an empty meaning, so five remain.
		assertEquals(5, ProverbsData.getProverbsWithMeaning().size());
		for (Proverb proverb : ProverbsData.getProverbsWithMeaning()) {
			assertFalse(proverb.getMeaning().isEmpty());
		}
	}

	@Test
	public void favoritesAreReadBackFromTheTable() {
		Context context = RuntimeEnvironment.getApplication();
		// Each step uses a fresh helper, so the favorites must come from the database and not from
		// a helper's fields.
		new DatabaseHelper(context).addFavoriteProverb("4");
		assertEquals(Arrays.asList("4"), new DatabaseHelper(context).getFavoriteProverbs());

		// Replacing the list drops "4" and keeps the given order.
		new DatabaseHelper(context).updateFavoriteProverbs(new ArrayList<String>(Arrays.asList("1", "2")));
		assertEquals(Arrays.asList("1", "2"), new DatabaseHelper(context).getFavoriteProverbs());
	}

	@Test
	public void preferencesGiveZeroUntilSaved() {
		// init is called with the application context before instance().
		PreferencesUtil.init(RuntimeEnvironment.getApplication());
		PreferencesUtil prefs = PreferencesUtil.instance();
		assertEquals(0, prefs.getLastAppVersion());
		assertEquals(0, prefs.getLastAdRequestTime());

		prefs.saveLastAppVersion(3);
		// A value beyond int range comes back whole, so the time is kept as a long.
		prefs.saveLastAdRequestTime(1700000000000L);
		assertEquals(3, prefs.getLastAppVersion());
		assertEquals(1700000000000L, prefs.getLastAdRequestTime());
	}
}
