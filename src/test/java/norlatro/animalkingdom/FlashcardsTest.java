/*
 * Robolectric tests of the flashcard screen that reach into MainActivity's own fields (viewPager,
 * mMediaPlayer, currentPage, MAX_CARDS, scale_anim, timer) to check pictures, captions,
 * wrap-around, sound clips, taps, random order and autoplay. Each test saves its preferences, and
 * sets the volume where needed, before open() builds the activity, so they are in place when it
 * starts. card() and page() reach a card's fragment and view through the pager's adapter, and
 * clip() tells which raw resource a player was made from.
 */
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
		// Gives every media source a 60000 ms duration and no preparation delay, so
		// ShadowMediaPlayer can prepare and play any clip rather than failing on a source it does
		// not know.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	private void save(String key, String value) {
		// commit() writes at once rather than in the background, so the value is stored before the
		// activity is built.
		context.getSharedPreferences(MyConstants.SP_KEY, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	private void volumeUp() {
		context.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
	}

	static ActivityController<MainActivity> open(String category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// setup() carries the activity through create, start and resume, so the assertions see it
		// as on screen.
		return Robolectric.buildActivity(MainActivity.class, intent.putExtra("category", category)).setup();
	}

	private static Fragment card(MainActivity activity, int position) {
		return ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(position);
	}

	private static View page(MainActivity activity, int position) {
		return card(activity, position).getView();
	}

	private static int clip(MediaPlayer player) {
		// The raw resource id the player was created from; the checks below treat 0 as no clip.
		return shadowOf(player).getSourceResId();
	}

	@Test
	public void cardsShowPicturesAndCapitalisedCaptionsAndWrapAround() {
		MainActivity birds = open("Favorite Birds").get();
		assertEquals(MyConstants.favorite_birds.length + 1, birds.viewPager.getAdapter().getCount());
		TextView caption = page(birds, 1).findViewById(R.id.picture_tv);
		assertEquals("Canary", caption.getText().toString());
		ImageView picture = page(birds, 1).findViewById(R.id.picture_iv);
		assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());

		MainActivity abc = open("Animals ABC").get();
		assertEquals(View.GONE, page(abc, 0).findViewById(R.id.picture_tv).getVisibility());

		Object firstAdapter = birds.viewPager.getAdapter();
		// MAX_CARDS is the index of the extra last card, which repeats the first; moving to it
		// sends the pager back to card 0 with a fresh adapter.
		birds.viewPager.setCurrentItem(birds.MAX_CARDS);
		assertEquals(0, birds.viewPager.getCurrentItem());
		assertNotSame(firstAdapter, birds.viewPager.getAdapter());
		assertEquals(0, birds.currentPage);
	}

	@Test
	public void shownCardPlaysItsClipThenTheSecondAndATapReplaysIt() {
		save("speaker", "true");
		volumeUp();
		ActivityController<MainActivity> controller = open("Birds Sounds");
		MainActivity activity = controller.get();
		assertEquals(R.raw.birdssounds_albatross, clip(activity.mMediaPlayer));
		assertTrue(activity.mMediaPlayer.isPlaying());

		MediaPlayer first = activity.mMediaPlayer;
		// Finishing the first clip ends its player and loads the card's second clip, the one named
		// with the s_ prefix.
		shadowOf(first).invokeCompletionListener();
		assertEquals(R.raw.s_birdssounds_albatross, clip(activity.mMediaPlayer));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

		MediaPlayer before = activity.mMediaPlayer;
		long now = SystemClock.uptimeMillis();
		activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		// A down and an up at one spot make a tap; idling for the double-tap timeout lets any
		// handling that waits out a possible second tap run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
		assertNotSame(before, activity.mMediaPlayer);
		assertEquals(R.raw.birdssounds_albatross, clip(activity.mMediaPlayer));
		assertTrue(activity.scale_anim.hasStarted());

		controller.pause();
		assertNull(activity.mMediaPlayer);
	}

	@Test
	public void silentVolumeAsksToTurnItUp() {
		save("speaker", "true");
		Intent intent = new Intent(context, MainActivity.class).putExtra("category", "Favorite Animals");
		// Unlike the sound tests, the volume is not raised here, and the toast is expected from
		// create() alone.
		Robolectric.buildActivity(MainActivity.class, intent).create();
		assertEquals("Please turn the Volume Up", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void randomOrderShufflesTheSameCards() {
		save("random_prefs", "true");
		MainActivity activity = open("Animals ABC").get();
		List<String> expected = new ArrayList<>();
		for (String entry : MyConstants.animals_abc) {
			expected.add("animalsabc_" + entry);
		}
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < activity.MAX_CARDS; i++) {
			shown.add(card(activity, i).getArguments().getString("picture"));
		}
		assertNotEquals(expected, shown);
		// The extra last card repeats whichever card was shuffled first.
		assertEquals(shown.get(0), card(activity, activity.MAX_CARDS).getArguments().getString("picture"));
		Collections.sort(expected);
		Collections.sort(shown);
		assertEquals(expected, shown);
	}

	@Test
	public void autoplayMovesOnEachIntervalAndStopsOnPause() throws Exception {
		save("autoplay", "true");
		save("interval", "5");
		ActivityController<MainActivity> controller = open("Favorite Animals");
		MainActivity activity = controller.get();
		long end = System.currentTimeMillis() + 12000;
		// Autoplay runs on a java.util.Timer in real time, so the test sleeps and idles the main
		// looper until the pager leaves card 0, giving up after 12 s.
		while (activity.viewPager.getCurrentItem() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, activity.viewPager.getCurrentItem());

		controller.pause();
		try {
			// Timer.schedule throws IllegalStateException once the timer is cancelled, so reaching
			// fail() means pause left it running.
			activity.timer.schedule(new java.util.TimerTask() {
				@Override
				public void run() {
				}
			}, 0);
			fail("the timer still runs after pause");
		} catch (IllegalStateException cancelled) {
		}
	}

	@Test
	public void everyCardFindsItsPictureAndClips() {
		save("speaker", "true");
		volumeUp();
		for (String category : new MyConstants().dashboard_items) {
			MainActivity activity = open(category).get();
			boolean twoClips = Arrays.asList("Animals Sounds", "Birds Sounds").contains(category);
			for (int i = 0; i < activity.MAX_CARDS; i++) {
				String picture = card(activity, i).getArguments().getString("picture");
				// getIdentifier returns 0 when no drawable has that name; the picture name serves
				// as the failure message.
				assertNotEquals(picture, 0, context.getResources().getIdentifier(picture, "drawable", context.getPackageName()));
				// Moving without smooth scrolling selects the card at once, which loads its clip.
				activity.viewPager.setCurrentItem(i, false);
				assertNotEquals(category + " " + i, 0, clip(activity.mMediaPlayer));
				if (twoClips) {
					shadowOf(activity.mMediaPlayer).invokeCompletionListener();
					assertNotEquals(category + " s_" + i, 0, clip(activity.mMediaPlayer));
				}
			}
		}
	}
}
