/*
 * Pager adapter that returns ready-made fragments by position and takes page titles from the
 * matching Category in the tab list.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norratix.store.model.Category;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
   private Context context = null;
   private List fragments;
   private List tabs;

   public TabPagerAdapter(FragmentManager fragmentManager, List tabs, List fragments, Context context) {
      super(fragmentManager);
      this.context = context;
      this.tabs = tabs;
      this.fragments = fragments;
   }

   /**
    * The page count comes from tabs but the pages come from fragments, so both lists need the same
    * length and order.
    */
   public Fragment getItem(int position) {
      return (Fragment)this.fragments.get(position);
   }

   public int getCount() {
      return this.tabs.size();
   }

   public CharSequence getPageTitle(int position) {
      // Chinese names are used when the locale's country is CN, e.g. zh_CN; any other country,
      // including TW, gets getName.
      return this.context.getResources().getConfiguration().locale.getCountry().equals("CN")?((Category)this.tabs.get(position)).getChineseName():((Category)this.tabs.get(position)).getName();
   }
}
