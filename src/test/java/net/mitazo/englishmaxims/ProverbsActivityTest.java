/*
 * Robolectric tests drive ProverbsActivity through its list, search field, condition spinner,
 * filter menu and row context menu, checking row counts and row text against the six bundled
 * proverbs. Each test gets a fresh activity from setUp, and the main looper is idled after input
 * so queued work runs before the asserts.
 */
package net.mitazo.englishmaxims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProverbsActivityTest {
	private ProverbsActivity activity;
	private ListView lvProverbs;

	@Before
	public void setUp() {
		// setup() runs the lifecycle through resume, so onCreate has already filled the list.
		activity = Robolectric.buildActivity(ProverbsActivity.class).setup().get();
		lvProverbs = (ListView) activity.findViewById(R.id.lvProverbs);
	}

	private String row(int position) {
		// A row's text is its Proverb's toString, which the simple list layout shows.
		return lvProverbs.getItemAtPosition(position).toString();
	}

	// long press a row and choose an item of its context menu
	private void chooseFromContextMenu(int position, String title) {
		// getChildAt counts visible children, so position matches the adapter only while the list
		// sits at its top, as it does here.
		lvProverbs.getChildAt(position).performLongClick();
		// Robolectric shows the context menu as a dialog whose list entries are the MenuItems
		// themselves.
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < items.getCount(); i++) {
			if (title.equals(((MenuItem) items.getItemAtPosition(i)).getTitle().toString())) {
				items.performItemClick(null, i, 0);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail(title + " is not in the context menu");
	}

	@Test
	public void listsEveryProverbSortedWithApostrophesIgnored() {
		assertEquals(6, lvProverbs.getCount());
		// The full row is the text, a blank line, "Meaning:" and then the meaning.
		assertEquals("A bird in the hand is worth two in the bush.\n\nMeaning:\nWhat you already have is worth more than what you only might get.", row(0));
		assertTrue(row(1).startsWith("Actions speak louder than words."));
		// "Done" before "Don't": the apostrophe is left out when sorting
		assertTrue(row(2).startsWith("Done is better than perfect."));
		assertTrue(row(3).startsWith("Don't count your chickens before they hatch."));
		// no meaning, no "Meaning:"
		assertEquals("Every cloud has a silver lining.", row(4));
		assertTrue(row(5).startsWith("The early bird catches the worm."));
	}

	@Test
	public void searchNarrowsTheListByTheChosenCondition() {
		Spinner spnSearchCondition = (Spinner) activity.findViewById(R.id.spnSearchCondition);
		EditText edtSearch = (EditText) activity.findViewById(R.id.edtSearch);

		spnSearchCondition.setSelection(1); // Contains
		// Surrounding spaces and case are dropped, so this searches for "the".
		edtSearch.setText(" The ");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, lvProverbs.getCount());

		spnSearchCondition.setSelection(0); // Starts with
		shadowOf(Looper.getMainLooper()).idle();
		// Only "The early bird" starts with "the", matched without regard to case.
		assertEquals(1, lvProverbs.getCount());
		assertTrue(row(0).startsWith("The early bird"));

		edtSearch.setText("");
		// No idle is needed because the text watcher refreshes the list during setText.
		assertEquals(6, lvProverbs.getCount());
	}

	@Test
	public void favoritesAreAddedFilteredAndRemoved() {
		chooseFromContextMenu(0, "Add to favorites");
		// Picks the filter as if it were chosen from the provider's submenu.
		shadowOf(activity).clickMenuItem(R.id.menu_favorite);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, lvProverbs.getCount());
		assertTrue(row(0).startsWith("A bird in the hand"));

		// search looks within the favorites alone
		((Spinner) activity.findViewById(R.id.spnSearchCondition)).setSelection(1); // Contains
		((EditText) activity.findViewById(R.id.edtSearch)).setText("bird");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, lvProverbs.getCount());

		// the menu made anew checks "Favorites"
		SubMenu subMenu = new PopupMenu(activity, lvProverbs).getMenu().addSubMenu("Filter");
		// The PopupMenu only supplies a Menu to hang a SubMenu on; the provider of the first
		// options item fills that SubMenu and marks the current choice.
		shadowOf(activity).getOptionsMenu().getItem(0).getActionProvider().onPrepareSubMenu(subMenu);
		assertTrue(subMenu.findItem(R.id.menu_favorite).isChecked());
		assertFalse(subMenu.findItem(R.id.menu_all).isChecked());

		chooseFromContextMenu(0, "Remove from favorites");
		assertEquals(0, lvProverbs.getCount());
		// all proverbs again, still searched for "bird"
		shadowOf(activity).clickMenuItem(R.id.menu_all);
		// The same "bird" search without the favorites filter gives two rows.
		assertEquals(2, lvProverbs.getCount());
	}

	@Test
	public void shareSendsTheProverbTextThroughAChooser() {
		chooseFromContextMenu(0, "Share");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent sendIntent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Only the proverb text is sent, not the meaning that the row shows.
		assertEquals("A bird in the hand is worth two in the bush.", sendIntent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
