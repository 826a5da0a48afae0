/*
 * Robolectric tests place a RandomProverbWidgetProvider widget through HomeScreenAppWidgetManager
 * and read the views applied to it. One test checks that the content shows instead of the loading
 * view, that the shown text and meaning belong to one proverb, and that the share and read-more
 * views start the expected intents. The other makes onUpdate fail through a context whose
 * resources throw, and checks that the loading view does not stay.
 */
package net.mitazo.englishmaxims.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import net.mitazo.englishmaxims.ProverbsActivity;
import net.mitazo.englishmaxims.R;
import net.mitazo.englishmaxims.data.Proverb;
import net.mitazo.englishmaxims.data.ProverbsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Swaps in HomeScreenAppWidgetManager so the shadowOf casts below work and updates sent to the
 * provider's component reach the placed widget.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenAppWidgetManager.class)
public class RandomProverbWidgetProviderTest {

	@Test
	public void placedWidgetShowsAndSharesARandomProverb() {
		Application context = RuntimeEnvironment.getApplication();
		HomeScreenAppWidgetManager homeScreen = (HomeScreenAppWidgetManager) shadowOf(AppWidgetManager.getInstance(context));
		// createWidget returns the new widget id, and getViewFor gives that widget's current view.
		View widget = homeScreen.getViewFor(homeScreen.createWidget(RandomProverbWidgetProvider.class, R.layout.widget_layout));

		assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_contents).getVisibility());
		assertEquals(View.GONE, widget.findViewById(R.id.loading_container).getVisibility());
		String text = ((TextView) widget.findViewById(R.id.txtProverb)).getText().toString();
		String meaning = ((TextView) widget.findViewById(R.id.txtMeaning)).getText().toString();
		boolean shown = false;
		// The check passes if any proverb with a meaning has both this text and this meaning, so
		// the text and the meaning must come from the same proverb.
		for (Proverb proverb : ProverbsData.getProverbsWithMeaning()) {
			shown |= proverb.getText().equals(text) && proverb.getMeaning().equals(meaning);
		}
		assertTrue(text + " / " + meaning, shown);

		widget.findViewById(R.id.ivShare).performClick();
		Intent chooser = shadowOf(context).getNextStartedActivity();
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		widget.findViewById(R.id.txtReadMore).performClick();
		Intent readMore = shadowOf(context).getNextStartedActivity();
		assertEquals(ProverbsActivity.class.getName(), readMore.getComponent().getClassName());
		assertEquals("WidgetView", readMore.getAction());
	}

	@Test
	public void failedUpdateDoesNotStayOnTheLoadingView() {
		Application context = RuntimeEnvironment.getApplication();
		HomeScreenAppWidgetManager homeScreen = (HomeScreenAppWidgetManager) shadowOf(AppWidgetManager.getInstance(context));
		int widgetId = homeScreen.createWidget(RandomProverbWidgetProvider.class, R.layout.widget_layout);

		// the update fails after the loading view is shown
		new RandomProverbWidgetProvider().onUpdate(new ContextWrapper(context) {
			// Any resource lookup through this context throws, while the real manager passed
			// beside it still takes views.
			@Override
			public Resources getResources() {
				throw new IllegalStateException("no resources");
			}
		}, AppWidgetManager.getInstance(context), new int[] { widgetId });

		assertEquals(View.GONE, homeScreen.getViewFor(widgetId).findViewById(R.id.loading_container).getVisibility());
	}
}
