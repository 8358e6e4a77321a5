/*
 * Shows the start screen: the header gets the app name in the font from the assets, the list shows
 * MyConstants' category titles, and a tap starts the flashcard screen named by
 * MyConstants.CLASS_MAINACTIVITY with the tapped title as its "category" extra.
 */
package norlatro.animalkingdom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The start screen: lists the categories, and a tap opens that category's flashcards.
 */
public class Dashboard extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);

		TextView header_name = (TextView)findViewById(R.id.header_name);
		header_name.setText(R.string.app_name);
		header_name.setTypeface(Typeface.createFromAsset(getAssets(), MyConstants.APP_FONT));

		// Kept final so the click listener can read it; the adapter shows this same array, so a
		// tapped position indexes the title it displays.
		final String[] dashboard_items = new MyConstants().dashboard_items;
		ListView dashboard_list = (ListView)findViewById(R.id.dashboard_list);
		dashboard_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, dashboard_items));
		dashboard_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The flashcards are named by MyConstants, as MainActivity names this screen.
				Intent myIntent = new Intent().setClassName(Dashboard.this, MyConstants.CLASS_MAINACTIVITY);
				myIntent.putExtra("category", dashboard_items[position]);
				startActivity(myIntent);
			}
		});
	}
}
