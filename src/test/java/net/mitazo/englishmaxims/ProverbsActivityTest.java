package net.mitazo.englishmaxims;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProverbsActivityTest {

	private static String row(ListView lvProverbs, int position) {
		return lvProverbs.getItemAtPosition(position).toString();
	}

	@Test
	public void listsEveryProverbSortedWithApostrophesIgnored() {
		ProverbsActivity activity = Robolectric.buildActivity(ProverbsActivity.class).setup().get();
		ListView lvProverbs = (ListView) activity.findViewById(R.id.lvProverbs);

		assertEquals(6, lvProverbs.getCount());
		assertEquals("A bird in the hand is worth two in the bush.\n\nMeaning:\nWhat you already have is worth more than what you only might get.", row(lvProverbs, 0));
		assertEquals("Actions speak louder than words.", row(lvProverbs, 1).split("\n")[0]);
		// "Done" before "Don't": the apostrophe is left out when sorting
		assertEquals("Done is better than perfect.", row(lvProverbs, 2).split("\n")[0]);
		assertEquals("Don't count your chickens before they hatch.", row(lvProverbs, 3).split("\n")[0]);
		// no meaning, no "Meaning:"
		assertEquals("Every cloud has a silver lining.", row(lvProverbs, 4));
		assertEquals("The early bird catches the worm.", row(lvProverbs, 5).split("\n")[0]);
	}
}
