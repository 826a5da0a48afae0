package net.mitazo.englishmaxims;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.mitazo.englishmaxims.data.Proverb;
import net.mitazo.englishmaxims.data.ProverbsData;

public class ProverbsActivity extends Activity {
	private ArrayAdapter<Proverb> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proverbs);

		// initialize
		ProverbsData.setContext(getApplicationContext());

		// list the proverbs
		adapter = new ArrayAdapter<Proverb>(this, android.R.layout.simple_list_item_1, ProverbsData.getProverbs());
		ListView lvProverbs = (ListView) findViewById(R.id.lvProverbs);
		lvProverbs.setAdapter(adapter);
	}
}
