/*
 * Backs the face store list, where each row shows a 1-based index, the face icon, the localized
 * name, the formatted file size and a set of buttons. getView binds new listener objects for
 * delete, download, the other row button and the row click to the row's current FaceInfo. Those
 * listeners read the package-private context field. Button states are recomputed through
 * updateButtons only for items that are not downloading, so a download in progress keeps the look
 * its click listener set.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.ui.FaceDetailActivityV2;
import com.norratix.store.utils.FileUtils2;
import com.norratix.store.utils.LocaleUtils;
import com.norratix.store.utils.ViewUtils;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class FaceStoreListAdapter extends BaseAdapter {
    /**
     * Package-private so the click listeners in this package can broadcast and start activities
     * with it.
     */
    Context context;
    /**
     * Raw list of FaceInfo that getItem and getView read by position.
     */
    private ArrayList items;
    
    public FaceStoreListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }
    
    final void openDetail(int id, String title, String titleEn) {
        // Both titles must be non-empty, otherwise the click does nothing.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(titleEn)) {
            Intent inten = new Intent(context, FaceDetailActivityV2.class);
            inten.putExtra("id", id);
            inten.putExtra("title", title);
            inten.putExtra("titleEnglish", titleEn);
            context.startActivity(inten);
        }
    }
    
    /**
     * Not a download state: this switches on whether the item's image is cached. getView passes
     * btnStop as button, btnDownloading1 as btnCanle and btnDownload as btnSkip. The progress bar
     * is hidden in both branches.
     */
    private void updateButtons(FaceInfo item, Button button, Button btnCanle, ProgressBar pb, Button btnSkip) {
        if (WatchFaceFileUtils.isImageCached(item.getId())) {
            button.setVisibility(View.INVISIBLE);
            pb.setVisibility(View.INVISIBLE);
            btnCanle.setVisibility(View.VISIBLE);
            btnSkip.setBackgroundResource(R.drawable.btn_download_done);
            btnSkip.setEnabled(true);
            // In the cached branch the start button is disabled as well as hidden, so a cached
            // face cannot start a new download from this row.
            button.setEnabled(false);
        } else {
            button.setVisibility(View.VISIBLE);
            btnCanle.setVisibility(View.INVISIBLE);
            pb.setVisibility(View.INVISIBLE);
            btnSkip.setBackgroundResource(R.drawable.btn_canle);
            btnSkip.setEnabled(false);
            button.setEnabled(true);
        }
    }

    @Override
    public int getCount() {
        // The list is read with no null check, and an empty list gives no rows.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a row's id shifts when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null root; recycled rows are rebound in full below except the button
            // states.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_faces, null);
        }
        ImageView ivFace = (ImageView) ViewUtils.findCachedView(convertView, R.id.ivFace);
        TextView tvName = (TextView) ViewUtils.findCachedView(convertView, R.id.tvName);
        
        Button btnDownload = (Button) ViewUtils.findCachedView(convertView, R.id.btnDownload);
        Button btnStop = (Button) ViewUtils.findCachedView(convertView, R.id.btnStop);
        Button btnDownloading1 = (Button) ViewUtils.findCachedView(convertView, R.id.btnDownloading1);
        Button btnCanle = (Button) ViewUtils.findCachedView(convertView, R.id.btnCanle);
       
        ProgressBar progressBar = (ProgressBar) ViewUtils.findCachedView(convertView, R.id.face_progressBar);
        TextView tvFileSize = (TextView) ViewUtils.findCachedView(convertView,
                R.id.tvFileSize);
        TextView tvIndex = (TextView) ViewUtils.findCachedView(convertView,
                R.id.textview_index);
        
        // The index is shown 1-based: position 0 displays "1".
        tvIndex.setText("" + (position + 1));
        FaceInfo item = (FaceInfo) items.get(position);

        // A missing icon URL sets the default image, so a recycled row does not keep the previous
        // face's icon.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            AppContext.getInstance().getImageLoader().displayFaceIcon(item.getIconUrl(),
                    ivFace);
        } else {
            ivFace.setImageResource(R.drawable.face_default);
        }
        
        LocaleUtils.setLocalizedText(context, item.getTitle(), item.getEnglishName(), tvName);
        
        final long fileSize = (long) item.getFileSize();
        // FileUtils2 turns the raw size into display text on every bind, so a recycled row never
        // shows the previous item's size.
        tvFileSize.setText(FileUtils2.formatFileSize(fileSize));
        
        // Listeners are rebuilt on every bind so each acts on this row's item. Note which view
        // each one receives: the download listener gets btnStop.
        btnDownload.setOnClickListener(new FaceStoreDeleteClickListener(
                this, item, btnStop));
        // btnDownloading1 hands itself to its own listener, while the other buttons' listeners
        // receive different views.
        btnDownloading1.setOnClickListener(new FaceStoreSyncClickListener(
                this, item, btnDownloading1));
        btnStop.setOnClickListener(new FaceStoreDownloadClickListener(
                this, item, progressBar, btnStop, btnCanle, btnDownloading1));
        
        // Progress is restored from the item on each bind, so a recycled row shows this item's
        // value even while the bar is hidden.
        progressBar.setProgress(item.getCurProgress());

        // Tapping anywhere else on the row goes to FaceClickListener for this item.
        convertView.setOnClickListener(new FaceClickListener(
                this, item));
        
        // While downloading, the button states are left untouched, so a recycled row keeps
        // whatever the previous bind or click set.
        if (!item.isDownloading()) {
            updateButtons(item, btnStop, btnDownloading1, progressBar, btnDownload);
            // This overrides the disabled state updateButtons gives btnDownload in the not-cached
            // branch, so it always ends up enabled here.
            btnDownload.setEnabled(true);
            // btnCanle is hidden for every item that is not downloading. For example, a cached
            // face ends with btnStop hidden and disabled, btnDownloading1 visible, btnDownload
            // enabled with the done background, and both the bar and btnCanle hidden.
            btnCanle.setVisibility(View.INVISIBLE);
        }
        
        return convertView;
    }
}
