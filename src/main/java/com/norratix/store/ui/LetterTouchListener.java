/*
 * Handles touches on the music list's letter side bar. It shows the touched letter in an overlay
 * and moves the list to the first song whose name's first letter, from PinyinUtils, matches.
 */
package com.norratix.store.ui;

import android.view.MotionEvent;
import android.view.View;

import com.norratix.store.model.ConfigInfo;
import com.norratix.store.utils.PinyinUtils;
import com.norratix.store.widgets.SideBarListener;

class LetterTouchListener implements SideBarListener {
    final MusicListActivity activity;

    LetterTouchListener(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(MotionEvent event, String letter) {
        activity.sideLetterView.setText(letter);
        // A linear search from the top, so the first match wins; with no match, the list position
        // stays as it was.
        for (int i = 0; i < activity.musicList.size(); i++) {// 查找集合中，如果有字母开头的歌曲，则将歌曲至于listview的顶部
            if (PinyinUtils.getFirstLetter(((ConfigInfo) activity.musicList.get(i)).getName()).trim()
                    .equals(letter)) {
                activity.listView.setSelection(i);
                break;
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                activity.sideLetterView.setVisibility(View.VISIBLE);
                break;
            // Up, cancel and any other action hide the overlay after 100 ms through
            // HideLetterRunnable.
            default:
                activity.sideLetterView.postDelayed(new HideLetterRunnable(this), 100);
                break;
        }
    }
}
