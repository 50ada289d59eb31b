/*
 * Binds watch faces to rows and owns the actions those rows trigger. Each bind attaches new
 * listener objects that call back into openDetail, openEditor, share and showPopup and that read
 * the shared context field. isVisible splits faces into two kinds. Visible faces load their image
 * from a URL and count as downloaded when an image is cached under their faceId. Other faces load
 * a preview file from disk and count as downloaded when a zip exists at their path. Button
 * visibility is recomputed from these checks only while a face is not downloading.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.norratix.store.AppContext;
import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.ui.FaceDetailActivityV2;
import com.norratix.store.ui.WatchFaceEditActivity;
import com.norratix.store.utils.LocaleUtils;
import com.norratix.store.utils.ViewUtils;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.norratix.store.utils.onekeyshare.ShareBuilder;

import java.io.File;
import java.util.ArrayList;

public class WatchFaceAdapter extends BaseAdapter {
     public WatchFaceAdapter(Context context, ArrayList items) {
         this.context = context;
         this.items = items;
     }
     
     /**
      * Starts WatchFaceEditActivity with the face id as the string extra "watchId" and its shape
      * as "diy_watch_shape". A null face or a null context starts nothing.
      */
     final void openEditor(FaceInfo fab) {
          if (null != fab) {
               Intent editIntent = new Intent(context, WatchFaceEditActivity.class);
               if (fab.isVisible()) {
	               editIntent.putExtra("watchId", String.valueOf(fab.getId()));
               } else {
            	   editIntent.putExtra("watchId", String.valueOf(fab.getId()));
               }
	           editIntent.putExtra("diy_watch_shape", fab.getShape());
	           if (null != context) {
	               context.startActivity(editIntent);
	           }
          }
     }
     
     /**
      * Shows exactly one of the download and delete buttons and always hides the progress bar. The
      * delete button shows when the face's file is already present, and the download button when
      * it is not. For faces that are not visible, present means a zip at the face's path; for
      * visible faces it means a cached image for faceId.
      */
     private void updateButtons(FaceInfo item, Button btnDownload, Button btnDelete, ProgressBar pbDownload) {
         if (!item.isVisible()) {
        	 if (WatchFaceFileUtils.hasZip(item.getPath())) {
        		 btnDownload.setVisibility(View.INVISIBLE);
        		 btnDelete.setVisibility(View.VISIBLE); 
        		 pbDownload.setVisibility(View.INVISIBLE);
        	 } 
        	 else {
        		 btnDownload.setVisibility(View.VISIBLE);
        		 btnDelete.setVisibility(View.INVISIBLE); 
        		 pbDownload.setVisibility(View.INVISIBLE);
        	 }
         } else {
        	 if (WatchFaceFileUtils.isImageCached(item.faceId)) {
	        	 btnDownload.setVisibility(View.INVISIBLE);
	        	 btnDelete.setVisibility(View.VISIBLE);
	        	 pbDownload.setVisibility(View.INVISIBLE);
        	 } else {
        		 btnDownload.setVisibility(View.VISIBLE);
        		 btnDelete.setVisibility(View.INVISIBLE); 
        		 pbDownload.setVisibility(View.INVISIBLE);
        	 }
         }
     }
     
     final void share(String title, String url, boolean isLocal) {
         ShareSDK.initSDK(context);
         ShareBuilder oks = new ShareBuilder();
         oks.init();
         oks.setTitle(context.getString(R.string.welcome_bottom_text));
         oks.setTitleUrl("http://www.share-home.example");
         oks.setText("我在@" + context.getString(R.string.app_name) + "定制了表盘【" + title + "】 http://www.face-gallery.example");
         // Local faces share an image file, online ones an image URL
         if (isLocal) {
        	 oks.setImagePath(url);
         } else {
        	 oks.setImageUrl(url);
         }
         oks.setUrl("http://www.share-home.example");
         oks.setSite(context.getString(R.string.app_name));
         oks.setSiteUrl("http://www.share-home.example");
         oks.show(context);
     }
     
     /**
      * Sends the face id, name and English name to FaceDetailActivityV2 as the extras "id",
      * "title" and "titleEnglish". A null face starts nothing.
      */
     final void openDetail(FaceInfo fab) {
    	 if (null != fab) {
	         Intent detailIntent = new Intent(context, FaceDetailActivityV2.class);
	         detailIntent.putExtra("id", fab.getId());
	         detailIntent.putExtra("title", fab.getName());
			 detailIntent.putExtra("titleEnglish", fab.getEnglishName());
	         context.startActivity(detailIntent);
    	 }
     }
     
     /**
      * Builds a new popup on each call, sized from the popup_width and popup_height dimensions and
      * shown below the given view. The transparent background with outside touch enabled lets a
      * tap outside close it. Because it is focusable, it receives keys such as back. Both menu
      * items get listeners holding this popup so each can dismiss it after acting.
      */
     public void showPopup(View somewhere, FaceInfo fab) {
         LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         ViewGroup popupLayout = (ViewGroup) inflater.inflate(R.layout.layout_popup_menu, null, true);
         TextView editBtn = (TextView) popupLayout.findViewById(R.id.txt_menu_edit);
         TextView shareBtn = (TextView) popupLayout.findViewById(R.id.txt_menu_share);
         PopupWindow popup = new PopupWindow(popupLayout,
                 (int) this.context.getResources().getDimension(R.dimen.popup_width),
                 (int) this.context.getResources().getDimension(R.dimen.popup_height), false);
          popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          popup.setOutsideTouchable(true);
          popup.setFocusable(true);
          int[] locationOfSomeWhere = new int[2];
          somewhere.getLocationOnScreen(locationOfSomeWhere);
          popup.showAsDropDown(somewhere);
          editBtn.setOnClickListener(new PopupEditListener(this, fab, popup));
          shareBtn.setOnClickListener(new PopupShareListener(this, fab, popup));
     }
     
    Context context;
    private ArrayList items; 

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb;
        TextView title;
        Button btnDownloading;
        Button btnDeleting;
        Button btnVoting;
        ProgressBar progress;
        ImageView editView;
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.layout_watchface_item, null);
        }
        thumb = (ImageView) ViewUtils.findCachedView(convertView, R.id.watch_face_thumb);
        title = (TextView) ViewUtils.findCachedView(convertView, R.id.watch_face_title);
        btnVoting = (Button) ViewUtils.findCachedView(convertView, R.id.layout_voting);
        btnDownloading = (Button) ViewUtils.findCachedView(convertView, R.id.layout_downloading);
        btnDeleting = (Button) ViewUtils.findCachedView(convertView, R.id.layout_deleting);
        progress = (ProgressBar) ViewUtils.findCachedView(convertView, R.id.pb_download);
        editView = (ImageView) ViewUtils.findCachedView(convertView, R.id.library_edit);
        // An unchecked cast: every element of the list must be a FaceInfo.
        FaceInfo face = (FaceInfo) this.items.get(position);
        
        if (face.isVisible()) {
            AppContext.getInstance().getImageManager().displayFaceImage(face.getIconUrl(), thumb);
        } else {
        	// For faces that are not visible, getPreviewUrl is read as a local file path and
        	// decoded only if that file exists.
        	if (new File(face.getPreviewUrl()).exists()) {
        		thumb.setImageBitmap(BitmapFactory.decodeFile(face.getPreviewUrl()));
        	}
        }
        
        LocaleUtils.setLocalizedText(context, face.getName(), face.getEnglishName(), title);
        
        // Listeners are made new on every bind so a recycled row acts on the face it now shows.
        // The voting listener receives the download button, whose background it changes.
        btnVoting.setOnClickListener(new FaceCollectListener(this, face, btnDownloading));
        btnDeleting.setOnClickListener(new FaceActionListener(this, face));
        btnDownloading.setOnClickListener(new FaceDownloadListener(this, face, progress, btnDownloading, btnDeleting));
        // Progress is restored from the face on each bind, so a recycled row shows this face's
        // download state.
        progress.setProgress(face.getCurProgress());
        editView.setOnClickListener(new FaceEditListener(this, editView, face));
        convertView.setOnClickListener(new FaceDetailListener(this, face));
        // While a face is downloading, the buttons stay as FaceDownloadListener set them. Running
        // updateButtons here would show the download button again, because the file check fails
        // until the download finishes.
        if (!face.isDownloading()) {
            updateButtons(face, btnDownloading, btnDeleting, progress);
        }
        return convertView;
    }
}
