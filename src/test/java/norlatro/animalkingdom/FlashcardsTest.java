package norlatro.animalkingdom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashcardsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	private void save(String key, String value) {
		context.getSharedPreferences(MyConstants.SP_KEY, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	private void volumeUp() {
		context.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
	}

	static ActivityController<MainActivity> open(String category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		return Robolectric.buildActivity(MainActivity.class, intent.putExtra("category", category)).setup();
	}

	private static Fragment card(MainActivity activity, int position) {
		return ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(position);
	}

	private static View page(MainActivity activity, int position) {
		return card(activity, position).getView();
	}

	private static int clip(MediaPlayer player) {
		return shadowOf(player).getSourceResId();
	}

	@Test
	public void cardsShowPicturesAndCapitalisedCaptionsAndWrapAround() {
		MainActivity birds = open("Favorite Birds").get();
		assertEquals(MyConstants.favorite_birds.length + 1, birds.viewPager.getAdapter().getCount());
		TextView caption = page(birds, 1).findViewById(R.id.picture_tv);
		assertEquals("Canary", caption.getText().toString());

		MainActivity abc = open("Animals ABC").get();
		assertEquals(View.GONE, page(abc, 0).findViewById(R.id.picture_tv).getVisibility());

		Object firstAdapter = birds.viewPager.getAdapter();
		birds.viewPager.setCurrentItem(birds.MAX_CARDS);
		assertEquals(0, birds.viewPager.getCurrentItem());
		assertNotSame(firstAdapter, birds.viewPager.getAdapter());
		assertEquals(0, birds.currentPage);
	}
}
