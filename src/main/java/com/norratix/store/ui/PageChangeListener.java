package com.norratix.store.ui;

class PageChangeListener implements android.support.v4.view.cu {
    final AppManagerActivity activity;

    PageChangeListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a_(int position) {

    }

    @Override
    public void b(int state) {

    }
}
