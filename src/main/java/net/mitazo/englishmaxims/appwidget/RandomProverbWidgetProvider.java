/*
 * Shows a randomly chosen proverb that has a meaning in the home-screen widget. onUpdate first
 * pushes a loading state. It then sets up preferences and the static ProverbsData store, fills in
 * the proverb text and meaning, and wires two taps: a share chooser and a launch of
 * ProverbsActivity. Last, it swaps to the contents state. Both visibility helpers push one
 * RemoteViews to the whole provider through its ComponentName rather than to the passed
 * appWidgetIds. Any exception is logged and the contents are still revealed.
 */
package net.mitazo.englishmaxims.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Random;

import net.mitazo.englishmaxims.ProverbsActivity;
import net.mitazo.englishmaxims.R;
import net.mitazo.englishmaxims.data.Proverb;
import net.mitazo.englishmaxims.data.ProverbsData;
import net.mitazo.englishmaxims.util.PreferencesUtil;

public class RandomProverbWidgetProvider extends AppWidgetProvider {

	/**
	 * Action set on the read-more intent that launches ProverbsActivity; the field is public and
	 * non-final, so any code can reassign it.
	 */
	public static String ACTION_WIDGET_VIEW = "WidgetView";
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		ComponentName thisWidget = new ComponentName(context, RandomProverbWidgetProvider.class);
		try {
				// show loading
				showLoading(remoteViews, thisWidget, appWidgetManager);
				
				// initialize
				PreferencesUtil.init(context);
				// ProverbsData loads proverbs and favorites lazily with this context, so it has to
				// be set before the list below is requested.
				ProverbsData.setContext(context);
				
				ArrayList<Proverb> list = ProverbsData.getProverbsWithMeaning();
				int listSize = 0;
				if (list != null) {
					listSize = list.size();
				}
				
				// When no proverb has a meaning, the texts and click actions are left as the
				// layout defines them and only the visibility switch happens.
				if (listSize > 0) {
					// pick new index
					Random random = new Random();
					
					// nextInt(listSize) returns 0..listSize-1, so a list of 3 gives index 0, 1 or
					// 2; the listSize > 0 check keeps it from throwing.
					int newIndex = random.nextInt(listSize);
					Proverb proverb = list.get(newIndex);
					
					// set proverb text and meaning
					remoteViews.setTextViewText(R.id.txtProverb, proverb.getText());
					remoteViews.setTextViewText(R.id.txtMeaning, proverb.getMeaning());
					
					// set share icon
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_TEXT, proverb.getText());
					sendIntent.setType("text/plain");

					// Both pending intents use request code 0, but their intents differ (chooser
					// vs. ProverbsActivity component), so they stay distinct.
					PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, Intent.createChooser(sendIntent, context.getResources().getString(R.string.context_menu_share_with)), 0);
					remoteViews.setOnClickPendingIntent(R.id.ivShare, pendingIntent);
					
					// set read more
					Intent intent = new Intent(context, ProverbsActivity.class);
					intent.setAction(ACTION_WIDGET_VIEW);
					
					// FLAG_CANCEL_CURRENT drops any existing matching pending intent, so each
					// update registers a fresh one.
					PendingIntent pendingIntent1 = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
					remoteViews.setOnClickPendingIntent(R.id.txtReadMore, pendingIntent1);
				}
				
				// show contents
				showContents(remoteViews, thisWidget, appWidgetManager);
		} catch (Exception ex) {
			// don't leave the widget on the loading view
			Log.e("RandomProverbWidgetProvider", "Could not update the widget", ex);
			// Reuses the same RemoteViews, so any text or click action set before the failure is
			// shown as well.
			showContents(remoteViews, thisWidget, appWidgetManager);
		}
	}
	
	/**
	 * Pushed at once so the loading container is visible while the proverbs are read; showContents
	 * below is its exact mirror.
	 */
	private void showLoading(RemoteViews remoteViews, ComponentName thisWidget, AppWidgetManager appWidgetManager) {
		remoteViews.setViewVisibility(R.id.loading_container, View.VISIBLE);
		remoteViews.setViewVisibility(R.id.widget_contents, View.GONE);
		
		appWidgetManager.updateAppWidget(thisWidget, remoteViews);
	}
	
	private void showContents(RemoteViews remoteViews, ComponentName thisWidget, AppWidgetManager appWidgetManager) {
		remoteViews.setViewVisibility(R.id.loading_container, View.GONE);
		remoteViews.setViewVisibility(R.id.widget_contents, View.VISIBLE);

		appWidgetManager.updateAppWidget(thisWidget, remoteViews);
	}

}
