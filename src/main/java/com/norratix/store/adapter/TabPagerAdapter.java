package com.norratix.store.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.aq;

import com.norratix.store.model.Category;

import java.util.List;

public class TabPagerAdapter extends aq {
   private Context context = null;
   private List fragments;
   private List tabs;

   public TabPagerAdapter(FragmentManager fragmentManager, List tabs, List fragments, Context context) {
      super(fragmentManager);
      this.context = context;
      this.tabs = tabs;
      this.fragments = fragments;
   }

   public Fragment a(int position) {
      return (Fragment)this.fragments.get(position);
   }

   public int b() {
      return this.tabs.size();
   }

   public CharSequence c(int position) {
      return this.context.getResources().getConfiguration().locale.getCountry().equals("CN")?((Category)this.tabs.get(position)).getChineseName():((Category)this.tabs.get(position)).getName();
   }
}
