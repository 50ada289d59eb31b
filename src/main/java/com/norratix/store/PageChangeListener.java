/*
 * Pager listener that, on each page selection, tints the tab strip indicator with a colour chosen
 * by page and updates the menu for that page; scroll callbacks are ignored.
 */
package com.norratix.store;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
   final int[] colors;
   final int[] pages;
   final MainActivity activity;

   PageChangeListener(MainActivity activity, int[] colors, int[] pages) {
      this.activity = activity;
      this.colors = colors;
      this.pages = pages;
   }

   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   public void onPageSelected(int position) {
      if(this.colors != null) {
         // The index wraps by the page count, e.g. with 3 pages position 4 picks colors[1], so
         // colors must hold at least pages.length entries.
         this.activity.tabStrip.setIndicatorColor(this.colors[position % this.pages.length]);
      }

      this.activity.updateMenuVisibility(position);
   }

   public void onPageScrollStateChanged(int state) {
   }
}
