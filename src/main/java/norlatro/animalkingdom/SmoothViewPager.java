package norlatro.animalkingdom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The flashcards' pager: a page change asked for with setCurrentItem scrolls smoothly.
 */
public class SmoothViewPager extends ViewPager {

	public SmoothViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item, true);
	}
}
