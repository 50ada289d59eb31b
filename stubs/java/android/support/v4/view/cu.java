// Stand-in for the support library's ViewPager.OnPageChangeListener under its short name (android.support.v4.view.cu).
package android.support.v4.view;

public interface cu {
    /** The pager scrolled: page, offset fraction, offset pixels. */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /** A page became the current one. */
    void a_(int position);

    /** The scroll state changed (ViewPager.SCROLL_STATE_*). */
    void b(int state);
}
