/*
 * Robolectric tests that move between the screens as Android would: start() resolves each intent
 * through the package manager's activity entries before building the activity it names, so a wrong
 * class name or intent filter fails the test. Started intents are taken from the shadows of the
 * screens that sent them, following the launcher to the dashboard, a category to its cards, the
 * cards' right icon to Settings, and each left icon back to the dashboard.
 */
package norlatro.animalkingdom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences(MyConstants.SP_KEY, Context.MODE_PRIVATE);

	/** Starts the activity that the intent resolves to, as Android would. */
	private Activity start(Intent intent) throws Exception {
		// resolveActivity returns null when no entry matches, which fails here.
		String name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	private Intent nextStarted(Activity activity) {
		// Consumes the recorded intent, so later calls do not see it again.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launcherListsTheCategoriesAndATapOpensItsCards() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		Activity dashboard = start(launcher);
		assertTrue(dashboard instanceof Dashboard);
		ListView list = dashboard.findViewById(R.id.dashboard_list);
		String[] titles = new MyConstants().dashboard_items;
		assertEquals(titles.length, list.getAdapter().getCount());
		// Two positions are tapped in turn, so the list needs at least six titles; each tap's
		// intent is started and its header must show that title.
		for (int i : new int[] {1, 5}) {
			assertEquals(titles[i], list.getAdapter().getItem(i));
			list.performItemClick(null, i, i);
			Intent intent = nextStarted(dashboard);
			Activity cards = start(intent);
			assertTrue(cards instanceof MainActivity);
			assertEquals(titles[i], ((TextView) cards.findViewById(R.id.header_name)).getText().toString());
		}
	}

	@Test
	public void settingsShowAndSaveTheChoices() throws Exception {
		MainActivity cards = FlashcardsTest.open("Favorite Birds").get();
		cards.findViewById(R.id.header_rightiv).performClick();
		// The preferences are written after the click but before Settings is built, so the screen
		// shows them when it is created; interval "8" is spinner position 3.
		prefs.edit().putString("speaker", "true").putString("autoplay", "true").putString("interval", "8").commit();
		Activity settings = start(nextStarted(cards));
		assertTrue(settings instanceof Settings);

		CheckBox sound = settings.findViewById(R.id.soundcheckbox);
		CheckBox random = settings.findViewById(R.id.randomcheckbox);
		CheckBox autoplay = settings.findViewById(R.id.autoplaycheckbox);
		Spinner interval = settings.findViewById(R.id.interval_spinner);
		assertTrue(sound.isChecked());
		assertFalse(random.isChecked());
		assertTrue(autoplay.isChecked());
		assertEquals(3, interval.getSelectedItemPosition());

		sound.performClick();
		random.performClick();
		assertEquals("false", prefs.getString("speaker", ""));
		assertEquals("true", prefs.getString("random_prefs", ""));

		interval.setSelection(1);
		// A spinner reports a new selection through the main looper, so it is idled before the
		// saved interval is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("6", prefs.getString("interval", ""));

		autoplay.performClick();
		assertEquals("false", prefs.getString("autoplay", ""));
		assertEquals(View.GONE, interval.getVisibility());
		autoplay.performClick();
		assertEquals("true", prefs.getString("autoplay", ""));
		assertEquals(View.VISIBLE, interval.getVisibility());
	}

	@Test
	public void homeIconsLeadBackToTheDashboard() throws Exception {
		MainActivity cards = FlashcardsTest.open("Animals ABC").get();
		cards.findViewById(R.id.header_leftiv).performClick();
		assertTrue(start(nextStarted(cards)) instanceof Dashboard);
		// Going home also finishes the screen left behind.
		assertTrue(cards.isFinishing());

		// CLASS_SETTINGSACTIVITY is used as an intent action here, so this start relies on a
		// manifest filter for it.
		Activity settings = start(new Intent(MyConstants.CLASS_SETTINGSACTIVITY));
		settings.findViewById(R.id.header_leftiv).performClick();
		assertTrue(start(nextStarted(settings)) instanceof Dashboard);
		assertTrue(settings.isFinishing());
	}
}
