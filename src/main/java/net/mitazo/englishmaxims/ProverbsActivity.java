/*
 * Lists the proverbs, narrowed by a search text, a search condition and an all-or-favorites
 * filter, with a context menu on each row to add or remove a favorite or to share the text. Each
 * change of those inputs ends in showProverbs, which refills the adapter from ProverbsData. The
 * filter flag is the only state kept here.
 */
package net.mitazo.englishmaxims;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

import net.mitazo.englishmaxims.data.Proverb;
import net.mitazo.englishmaxims.data.ProverbsData;
import net.mitazo.englishmaxims.view.OverflowActionProvider;

public class ProverbsActivity extends Activity {
	/**
	 * Holds the rows now shown. The context menu handlers index it by row position, so it must
	 * match the list at the moment a row is pressed.
	 */
	private ArrayAdapter<Proverb> adapter;
	private EditText edtSearch;
	private Spinner spnSearchCondition;
	/**
	 * False shows every proverb and true shows only the favorites; only the options menu changes
	 * it.
	 */
	private boolean showFavoriteProverbsOnly = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proverbs);

		// initialize
		ProverbsData.setContext(getApplicationContext());

		// list the proverbs, with a context menu on each row
		adapter = new ArrayAdapter<Proverb>(this, android.R.layout.simple_list_item_1);
		ListView lvProverbs = (ListView) findViewById(R.id.lvProverbs);
		lvProverbs.setAdapter(adapter);
		registerForContextMenu(lvProverbs);

		// search again when the text or the condition changes
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		edtSearch.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				showProverbs();
			}
		});
		spnSearchCondition = (Spinner) findViewById(R.id.spnSearchCondition);
		spnSearchCondition.setAdapter(ArrayAdapter.createFromResource(this, R.array.search_conditions, android.R.layout.simple_spinner_item));
		spnSearchCondition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showProverbs();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Both edtSearch and spnSearchCondition are assigned above because showProverbs reads
		// them. This first call fills the otherwise empty list.
		showProverbs();
	}

	// show the proverbs of the filter that match the search
	private void showProverbs() {
		ArrayList<Proverb> proverbs = showFavoriteProverbsOnly ? ProverbsData.getFavoriteProverbs() : ProverbsData.getProverbs();
		// The text is trimmed and lowercased, so " The " searches for "the", and a text of only
		// spaces means no search at all.
		String search = edtSearch.getText().toString().trim().toLowerCase();
		if (search.length() > 0) {
			// The spinner position is taken as the enum ordinal, so the entries of
			// search_conditions must keep the order of SearchCondition (0 is starts with, 1 is
			// contains).
			Proverb.SearchCondition condition = Proverb.SearchCondition.values()[spnSearchCondition.getSelectedItemPosition()];
			ArrayList<Proverb> found = ProverbsData.findByText(condition, search);
			// findByText looks through every proverb, so retainAll keeps only the hits that are
			// also in the filtered list. For example, with one favorite and the search "bird"
			// under contains, two hits come back and one is kept.
			found.retainAll(proverbs);
			proverbs = found;
		}
		adapter.clear();
		adapter.addAll(proverbs);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The filter choices come from the provider's submenu, so their ids reach
		// onOptionsItemSelected, not this item's id.
		MenuItem item = menu.add(R.string.menu_filter);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setActionProvider(new OverflowActionProvider(this, showFavoriteProverbsOnly));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_all || item.getItemId() == R.id.menu_favorite) {
			showFavoriteProverbsOnly = item.getItemId() == R.id.menu_favorite;
			showProverbs();
			// make the menu anew, so that the provider checks the new choice
			invalidateOptionsMenu();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.menu_context, menu);
		Proverb proverb = adapter.getItem(((AdapterContextMenuInfo) menuInfo).position);
		// Exactly one of the two favorite items is shown, chosen by whether the stored favorite
		// ids hold this proverb's id.
		boolean favorite = ProverbsData.getFavoriteProverbsIds().contains(proverb.getId());
		menu.findItem(R.id.menu_add_favorite).setVisible(!favorite);
		menu.findItem(R.id.menu_remove_favorite).setVisible(favorite);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Proverb proverb = adapter.getItem(((AdapterContextMenuInfo) item.getMenuInfo()).position);
		if (item.getItemId() == R.id.menu_add_favorite) {
			// There is no refresh here because the added row stays in either filter; in the
			// favorites filter every row is already a favorite.
			ProverbsData.addFavoriteProverb(proverb.getId());
		} else if (item.getItemId() == R.id.menu_remove_favorite) {
			ProverbsData.removeFavoriteProverb(proverb.getId());
			// The list is refreshed so that the row leaves it when only favorites are shown.
			showProverbs();
		} else if (item.getItemId() == R.id.menu_share) {
			// share the proverb text, as the widget does
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, proverb.getText());
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, getString(R.string.context_menu_share_with)));
		} else {
			return super.onContextItemSelected(item);
		}
		return true;
	}
}
