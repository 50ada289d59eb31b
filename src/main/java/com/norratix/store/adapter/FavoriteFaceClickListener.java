/*
 * Holds the face and the adapter of one bound row; the face's values are read only when the click
 * happens, and openDetail ignores the click if the name is empty.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;

/**
 * Click handler for one face row; passes that face's id, name and English name to openDetail.
 */
class FavoriteFaceClickListener implements View.OnClickListener
{
    final FaceInfo detail;
    final FavoriteFaceListAdapter handler;
    
    FavoriteFaceClickListener(FavoriteFaceListAdapter handler, FaceInfo detail)
    {
        this.handler = handler;
        this.detail = detail;
    }
    
    
    public void onClick(View v)
    {
        handler.openDetail(detail.getFaceId(),
            detail.getName(),
            detail.getEnglishName());
    }
    
}
