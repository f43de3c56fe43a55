/*
 * ViewPager that moves one page forward every interval milliseconds, wrapping from the last page
 * to the first, once startAutoScroll is called with an adapter set.
 */
package kr.e777.daeriya.jang1079.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

// interval 마다 다음 배너로 넘기고, 끝에서는 처음으로 돌아간다
public class AutoScrollViewPager extends ViewPager {

    private long interval;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            // e.g. with 3 pages, item 2 becomes (2 + 1) % 3 = 0, back to the first banner.
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing any pending run first keeps repeated starts from stacking several timers.
        removeCallbacks(scroll);
        postDelayed(scroll, interval);
    }
}
