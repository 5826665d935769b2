// Replacement for BannerViewPager (com.zhpan:bannerviewpager, not served): a ViewPager2 in a FrameLayout that shows the
// adapter's pages, auto-plays at the set interval (wrapping to the first page when looping), follows the lifecycle
// given, and reports page clicks. No built-in indicator is drawn (the indicator setters only keep their values).
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private boolean playing;
    private int interval = 3000;
    private int scrollDuration;
    private int pageStyle;
    private int revealWidth;
    private int pageMargin;
    private int indicatorGap;
    private int indicatorWidth;
    private final int[] indicatorMargin = new int[4];

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // At the last page with looping on, this jumps back to page 0 without animation;
                // the library instead scrolls on through extra virtual pages.
                if (next < count) viewPager.setCurrentItem(next, true);
                else if (canLoop) viewPager.setCurrentItem(0, false);
                else {
                    playing = false;
                    return;
                }
                handler.postDelayed(this, interval);
            } else {
                playing = false;
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) onResume();
            else if (event == Lifecycle.Event.ON_PAUSE) onPause();
            else if (event == Lifecycle.Event.ON_DESTROY) stop();
        });
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> bannerAdapter) {
        adapter = bannerAdapter;
        adapter.pageClickListener = pageClickListener;
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return adapter;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) adapter.pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        // Only stored here; the library applies this duration to page-scroll animations, while
        // ViewPager2 keeps its default speed here.
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle) {
        // Only stored here; the library uses the style to arrange or scale the neighbouring pages.
        this.pageStyle = pageStyle;
        return this;
    }

    /** Width of the neighbouring pages left visible on each side. */
    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        applyPaging();
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        applyPaging();
        return this;
    }

    public BannerViewPager<T> removeDefaultPageTransformer() {
        viewPager.setPageTransformer(null);
        return this;
    }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        indicatorMargin[0] = left;
        indicatorMargin[1] = top;
        indicatorMargin[2] = right;
        indicatorMargin[3] = bottom;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        indicatorGap = gap;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int width) {
        indicatorWidth = width;
        return this;
    }

    private void applyPaging() {
        View inner = viewPager.getChildAt(0);
        if (inner instanceof RecyclerView) {
            int side = revealWidth + pageMargin;
            inner.setPadding(side, 0, side, 0);
            ((RecyclerView) inner).setClipToPadding(false);
        }
        viewPager.setPageTransformer(pageMargin > 0 ? new MarginPageTransformer(pageMargin) : null);
    }

    public void create(List<T> data) {
        if (adapter == null) throw new NullPointerException("You must set adapter for BannerViewPager");
        viewPager.setAdapter(adapter);
        adapter.setData(data);
        viewPager.setCurrentItem(0, false);
        start();
    }

    public void refreshData(List<T> data) {
        if (adapter == null) return;
        if (viewPager.getAdapter() != adapter) viewPager.setAdapter(adapter);
        stop();
        adapter.setData(data);
        viewPager.setCurrentItem(0, false);
        start();
    }

    public List<T> getData() {
        return adapter == null ? null : adapter.getData();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public void start() {
        if (!autoPlay || playing || adapter == null || adapter.getItemCount() < 2) return;
        playing = true;
        handler.postDelayed(nextPage, interval);
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    public void onPause() {
        stop();
    }

    public void onResume() {
        start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
