package com.norratix.store.ui;

/**
 * All three page callbacks are empty, so page changes have no effect here.
 */
class UserCenterPageListener implements android.support.v4.view.cu {
    final UserCenterActivity activity;
    UserCenterPageListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, float f, int j) {
    }

    @Override
    public void a_(int i) {
    }

    @Override
    public void b(int i) {
    }
}
