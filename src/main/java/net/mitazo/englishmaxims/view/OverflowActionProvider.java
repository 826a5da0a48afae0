/*
 * Supplies an action-bar item whose only content is a submenu of display choices. It reports
 * having a submenu and returns no action view. The submenu is rebuilt from the menu resource each
 * time it is prepared, and the flag passed to the constructor decides whether the "favorite" or
 * the "all" item shows as checked.
 */
package net.mitazo.englishmaxims.view;

import android.content.Context;
import android.util.Log;
import android.view.ActionProvider;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import net.mitazo.englishmaxims.R;

public class OverflowActionProvider extends ActionProvider {
	Context mContext;
	boolean showFavoriteProverbsOnly;
	
	public OverflowActionProvider(Context context, boolean showFavorites) {
		super(context);
		mContext = context;
		showFavoriteProverbsOnly = showFavorites;
	}

	@Override
	public View onCreateActionView() {
		Log.d(this.getClass().getSimpleName(), "onCreateActionView");
		return null;
	}

	@Override
	public boolean onPerformDefaultAction() {
		Log.d(this.getClass().getSimpleName(), "onPerformDefaultAction");
		return super.onPerformDefaultAction();
	}

	@Override
	public boolean hasSubMenu() {
		Log.d(this.getClass().getSimpleName(), "hasSubMenu");

		return true;
	}

	@Override
	public void onPrepareSubMenu(SubMenu subMenu) {
		Log.d(this.getClass().getSimpleName(), "onPrepareSubMenu");

		// Inflate the sub-menu with items
		subMenu.clear();
		MenuInflater inflater = new MenuInflater(mContext);
		// The submenu is cleared just before this, so repeated preparation does not stack
		// duplicate items.
		inflater.inflate(R.menu.menu_overflow, subMenu);

		MenuItem menuAll = subMenu.findItem(R.id.menu_all);
		MenuItem menuFavorite = subMenu.findItem(R.id.menu_favorite);
		Log.e("OverflowActionProvider", "showFavoriteProverbsOnly = " + showFavoriteProverbsOnly);
		// Exactly one of the two items is checked, chosen by the stored flag.
		if (showFavoriteProverbsOnly) {
			menuFavorite.setChecked(true);
		} else {
			menuAll.setChecked(true);
		}
		
	}
}
