/*
 * Backs a download list whose AppInfo rows come in two kinds: a row with sort order 1 is a notice
 * whose DownloadHandle carries its title, summary and button flags, and every other row is a task
 * shown with progress, size, version and icon. getView picks the layout from the sort order, and
 * the click listeners in this package call back into the adapter and edit its list directly. When
 * a notice button is pressed, handleCompleted, pruneNotices and sortItems run in that order, so
 * finished tasks are cleared and given a notice before empty notices are dropped and rows
 * reordered. Notice summaries hold counts of task rows per status, taken from countByStatus.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratix.store.AppConfig;
import com.norratix.store.AppContext;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.http.DownloadTracker;
import com.norratix.store.model.AppInfo;
import com.norratix.store.model.DownloadHandle;
import com.norratix.store.model.InstalledApp;
import com.norratix.store.utils.FileUtils2;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadAppListAdapter extends BaseAdapter {

    /**
     * Package-private so the click listeners can start activities and read string resources
     * through the adapter.
     */
    Context context;
    /**
     * Set through setListMode and 0 until then; bindItemView only tests it against 201, for rows
     * whose status is 4.
     */
    private int mode;
    /**
     * Holds raw AppInfo objects for both kinds of row, and every method casts elements to AppInfo.
     * getItems hands out this same list and RemoveTaskClickListener removes from it, so outside
     * changes show on the next notifyDataSetChanged.
     */
    protected ArrayList items;
    private LayoutInflater inflater;

    public DownloadAppListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
    }

    /**
     * Fills a task row, reusing convertView when given and otherwise inflating list_item_download
     * without a parent. Child views are looked up through ViewUtils.findCachedView on every bind.
     */
    private View bindItemView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_download, null);
        }
        final AppInfo item = (AppInfo) items.get(position);
        ImageView iconView = (ImageView) ViewUtils.findCachedView(view, R.id.app_icon);
        TextView titleView = (TextView) ViewUtils.findCachedView(view, R.id.app_title);
        TextView statusView = (TextView) ViewUtils.findCachedView(view, R.id.download_status);
        TextView speedView = (TextView) ViewUtils.findCachedView(view, R.id.speed_text);
        TextView sizeTxtView = (TextView) ViewUtils.findCachedView(view, R.id.download_size_text);
        TextView developerView = (TextView) ViewUtils.findCachedView(view, R.id.developer);
        TextView progressTxtView = (TextView) ViewUtils.findCachedView(view, R.id.download_progress_text);
        ProgressBar progressBar = (ProgressBar) ViewUtils.findCachedView(view, R.id.download_progress);
        View bottomLayer = ViewUtils.findCachedView(view, R.id.bottom_layer);
        ImageButton cancelButton = (ImageButton) ViewUtils.findCachedView(view, R.id.cancel_action);
        TextView versionTxtView = (TextView) ViewUtils.findCachedView(view, R.id.version);
        TextView sizeTextView = (TextView) ViewUtils.findCachedView(view, R.id.download_size);
        TextView summaryView = (TextView) ViewUtils.findCachedView(view, R.id.summary);
        View progressView = ViewUtils.findCachedView(view, R.id.progress_view);
        View buttonView = ViewUtils.findCachedView(view, R.id.button_view);

        // A new listener on each bind, so a recycled row opens the details of the item it now
        // shows.
        view.setOnClickListener(new TaskDetailClickListener(this, item));

        // The value from getPosition is used as the row status. In mode 201 a status 4 row shows
        // its progress widgets and hides summary, cancel and button views. Status 0 only turns the
        // cancel button on and leaves the other views as the recycled row had them. Any other case
        // hides progress, speed and cancel, and shows summary and button views.
        int status = item.getPosition();
        if (4 == status && mode == 201) {
            bottomLayer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressTxtView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            summaryView.setVisibility(View.GONE);
            buttonView.setVisibility(View.GONE);
        } else {
            if (status == 0) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                bottomLayer.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressTxtView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                summaryView.setVisibility(View.VISIBLE);
                speedView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                buttonView.setVisibility(View.VISIBLE);
            }
        }
        // A complete item shows the fixed complete label whatever its status; otherwise
        // AppInfo.statusLabelRes maps the status to a string resource.
        if (item.isComplete()) {
            statusView.setText(R.string.inst__status_complete);
        } else {
            statusView.setText(AppInfo.statusLabelRes(item.getPosition()));
        }
        titleView.setText(item.getTitle());
        developerView.setText(item.getDeveloper());
        speedView.setText(item.getSpeedText());
        sizeTxtView.setText(item.getSizeText());
        progressTxtView.setText(item.getProgressText());
        progressBar.setProgress(item.getProgress());
        // The version gets a v prefix, so version 2.1 reads v2.1.
        versionTxtView.setText("v" + item.getVersion());
        sizeTextView.setText(FileUtils2.formatFileSize(item.getSize()));
        // The summary is parsed as HTML, so markup in it is rendered rather than shown as text.
        summaryView.setText(Html.fromHtml(item.getSummary()));

        // Status 1 and 2 rows try the InstalledApp from getSelection first. Its cached icon is
        // reused; if it has none but has a PackageInfo, the icon is loaded through the
        // PackageManager and stored back so later binds skip the load. In every other case the
        // icon is loaded by the getRank value through the app's image loader.
        if (status != 1 && status != 2) {
            AppContext.getInstance().getImageLoader().displayAppIcon(item.getRank(), iconView);
        } else {
            InstalledApp taskInstall = item.getSelection();
            if (taskInstall != null) {
                if (taskInstall.getIcon() == null) {
                    if (taskInstall.getPackageInfo() == null) {
                        AppContext.getInstance().getImageLoader().displayAppIcon(item.getRank(), iconView);
                    } else {
                        Drawable icon = taskInstall.getPackageInfo().applicationInfo.loadIcon(
                                context.getPackageManager());
                        taskInstall.setIcon(icon);
                        iconView.setImageDrawable(taskInstall.getIcon());
                    }
                } else {
                    iconView.setImageDrawable(taskInstall.getIcon());
                }
            } else {
                AppContext.getInstance().getImageLoader().displayAppIcon(item.getRank(), iconView);
            }
        }
        // The cancel listener keeps this bind's position and removes the row at that index when
        // clicked.
        cancelButton.setOnClickListener(new RemoveTaskClickListener(this, item, position));
        return view;
    }

    /**
     * Swaps the values 1 and 2 returned by StoreUtils.getUpdateStatus and maps anything else to 0;
     * a lookup that yields 1 gives 2, and one that yields 5 gives 0.
     */
    private int invertStatus(int updateStatus) {

        int status = 0;
        switch (StoreUtils.getUpdateStatus(updateStatus)) {
            case 1: {
                status = 2;
                break;
            }
            case 2: {
                status = 1;
                break;
            }
            default: {
                break;
            }
        }
        return status;
    }

    /**
     * Calls DownloadTracker.addDownload with the getRank value of each non-null row whose status
     * is 2, notifying the list after each one. The rows themselves are left unchanged here.
     */
    final void retryFailed() {
        int n = items.size();
        for (int i = 0; i < n; i++) {
            if (items.get(i) != null && ((AppInfo) items.get(i)).getPosition() == 2) {
                int appId = ((AppInfo) items.get(i)).getRank();
                // 重新下载
                DownloadTracker.addDownload(context, appId);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * For each non-null task row with status 4 or 3, ends its download in DownloadTracker and
     * deletes its files in the apk directory, for id 42 both 42.apk and 42.tmp. The row's status
     * field is set to -1 and its position to a value derived from the id through invertStatus and
     * StoreUtils.getUpdateStatus.
     */
    final void handleCompleted() {
        int n = items.size();
        for (int i = 0; i < n; i++) {
            if ((items.get(i) != null) && (((AppInfo) items.get(i)).getPosition() == 4 || ((AppInfo) items
                    .get(i)).getPosition() == 3)
                    && (((AppInfo) items.get(i)).getSortOrder() != 1)) {

                int appId = ((AppInfo) items.get(i)).getRank();
                DownloadTracker.finishDownload(context, appId);

                // 删除文件
                FileUtils2.deleteFile(AppConfig.getApkDir() + appId + ".apk");
                FileUtils2.deleteFile((AppConfig.getApkDir()) + appId + ".tmp");

                AppData.getInstance().finishedTasks.remove(appId);
                int status = invertStatus(appId);
                status = StoreUtils.getUpdateStatus(status);

                ((AppInfo) items.get(i)).setStatus(-1);
                ((AppInfo) items.get(i)).setPosition(status);
                // A new status of 1 adds a notice in cancel mode that shows only its summary; a
                // status of 2 adds one showing title, summary and a button in non-cancel mode.
                // containsNotice keeps a second equal notice out.
                if (status == 1) {
                    DownloadHandle d = new DownloadHandle();
                    d.setTitle(context.getString(R.string.inst__up_to_date));
                    d.setCancelMode(true);
                    d.setSummaryVisible(true);
                    d.setTitleVisible(false);
                    d.setButtonVisible(false);
                    if (!containsNotice(d)) {
                        addNoticeItem(d, 1);
                    }

                } else if (status == 2) {
                    DownloadHandle d = new DownloadHandle();
                    d.setTitle(context.getString(R.string.inst__updates_available));
                    d.setCancelMode(false);
                    d.setSummaryVisible(true);
                    d.setTitleVisible(true);
                    d.setButtonVisible(true);
                    if (!containsNotice(d)) {
                        addNoticeItem(d, 2);
                    }
                }
            }
        }
        // Clears the task rows still at status 4, 3 or 0; notice rows stay because removeByStatus
        // skips sort order 1, and rows just moved to status 1 or 2 stay too.
        removeByStatus(4);
        removeByStatus(3);
        removeByStatus(0);
    }

    /**
     * Draws a notice row from the DownloadHandle of the row at position, inflating
     * list_item_download_notice when nothing is recycled. Title, summary and button each show only
     * when the handle's flag asks; the button reads dismiss in cancel mode and handle-upgrade
     * otherwise, and its listener is rebound on every call.
     */
    public View bindNoticeView(final int position, View convertView, ViewGroup parent) {

        AppInfo app = (AppInfo) items.get(position);
        final DownloadHandle notice = app.getDownloader();
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_download_notice, null);
        }
        TextView titleView = (TextView) view.findViewById(R.id.app_notice);
        TextView summaryView = (TextView) view.findViewById(R.id.notice_summary);
        Button button = (Button) view.findViewById(R.id.simple_button);
        if (notice.isTitleVisible()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(notice.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (notice.isSummaryVisible()) {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(notice.getSummary());
        } else {
            summaryView.setVisibility(View.GONE);
        }

        if (notice.isButtonVisible()) {
            button.setVisibility(View.VISIBLE);
            if (notice.isCancelMode()) {
                button.setText(R.string.label_dismiss);
            } else {
                button.setText(R.string.label_handle_upgrade);
            }
        } else {
            button.setVisibility(View.GONE);
        }
        button.setOnClickListener(new NoticeActionClickListener(this, notice));
        return view;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList getItems() {
        return items;
    }

    /**
     * Takes effect on the next bind; bindItemView only compares it with 201.
     */
    public void setListMode(int mode) {
        this.mode = mode;
    }

    /**
     * appending a new notice
     *
     * @param entity 通知实体
     * @param status 通知状态
     */
    public void addNoticeItem(DownloadHandle entity, int status) {
        // A null or already present notice is ignored. The new row gets the given status and sort
        // order 1, so getView draws it with bindNoticeView, countByStatus leaves it out and
        // removeByStatus never removes it.
        if (entity == null || containsNotice(entity)) {
            return;
        }
        AppInfo notice = new AppInfo();
        notice.setPosition(status);
        notice.setSortOrder(1);
        notice.setDownloader(entity);
        items.add(notice);
    }

    /**
     * Matches with a probe DownloadHandle that holds only the given title, so it finds the notices
     * whose equals accepts that probe. A null title does nothing.
     */
    public void removeNotice(String txt) {
        if (txt == null) {
            return;
        }
        DownloadHandle key = new DownloadHandle();
        key.setTitle(txt);
        for (int i = 0; i < items.size(); i++) {
            DownloadHandle entity = ((AppInfo) items.get(i)).getDownloader();
            if (entity != null && entity.equals(key)) {
                items.remove(i);
            }
        }
    }

    /**
     * Adds each element of model not already found by the list's contains, that is by equals,
     * appending in model order; a null model does nothing.
     */
    public void appendItems(List model) {
        if (model != null) {
            int n = model.size();
            for (int i = 0; i < n; i++) {
                if (!items.contains(model.get(i))) {
                    items.add(model.get(i));
                }
            }
        }
    }

    /**
     * Scans for a row whose DownloadHandle equals entity, passing over rows without one. A null
     * entity or no match returns false.
     */
    public boolean containsNotice(DownloadHandle entity) {

        boolean exists = false;
        if (entity != null) {
            int num = items.size();
            for (int i = 0; i < num; i++) {
                if (((AppInfo) items.get(i)).getDownloader() != null
                        && ((AppInfo) items.get(i)).getDownloader().equals(entity)) {
                    exists = true;
                    break;
                }
            }
        }
        return exists;
    }

    /**
     * Sorts in place with TaskComparator; Collections.sort is stable, so rows that compare as 0
     * keep their relative order.
     */
    public void sortItems() {
        Comparator comparator = new TaskComparator(this);
        Collections.sort(items, comparator);
    }

    /**
     * Walks backwards so removing at i does not shift the rows still to be checked. Null rows and
     * notice rows are never removed.
     */
    public void removeByStatus(int status) {
        if (items != null) {
            for (int i = items.size() - 1; i >= 0; i--) {
                AppInfo app = (AppInfo) items.get(i);
                if (app == null) {
                    continue;
                }
                if (app.getPosition() == status && (app.getSortOrder() != 1)) {
                    items.remove(i);
                }
            }
        }
    }

    /**
     * Returns the first row whose getRank value equals appId, or null when there is none.
     */
    public AppInfo findById(int appId) {

        AppInfo entity = null;
        int len = items.size();
        for (int i = 0; i < len; i++) {
            if (((AppInfo) items.get(i)).getRank() == appId) {
                entity = (AppInfo) items.get(i);
                break;
            }
        }
        return entity;
    }

    /**
     * Sets each notice's summary to a task row count as text: a status 1 or 2 notice counts rows
     * of its own status, and a status 4 notice counts status 4 and status 3 rows together. With
     * three status 4 rows and two status 3 rows it reads 5. Notices with other statuses are left
     * as they are.
     */
    public void updateNoticeText() {
        int n = items.size();
        for (int i = 0; i < n; i++) {
            if (((AppInfo) items.get(i)).getSortOrder() != 1) {
                continue;
            }
            if (((AppInfo) items.get(i)).getPosition() == 2
                    || ((AppInfo) items.get(i)).getPosition() == 1) {
                ((AppInfo) items.get(i)).getDownloader().setSummary(
                        countByStatus(((AppInfo) items.get(i)).getPosition()) + "");
            } else if (((AppInfo) items.get(i)).getPosition() == 4) {
                ((AppInfo) items.get(i)).getDownloader().setSummary(
                        (countByStatus(((AppInfo) items.get(i)).getPosition()) + countByStatus(3)) + "");
            }
        }
    }

    /**
     * Counts task rows only, since sort order 1 rows are excluded, so a notice never counts
     * itself.
     */
    public int countByStatus(int status) {
        int count = 0;
        int n = items.size();
        for (int i = 0; i < n; i++) {
            if (((AppInfo) items.get(i)).getPosition() == status
                    && ((AppInfo) items.get(i)).getSortOrder() != 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Drops a notice when its count is zero, pairing statuses as updateNoticeText does: a status 4
     * notice counts status 4 and 3 rows, any other notice counts rows of its own status. Task rows
     * are left alone.
     */
    public void pruneNotices() {
        for (int i = 0; i < items.size(); i++) {
            if (((AppInfo) items.get(i)).getSortOrder() != 1) {
                continue;
            }
            ((AppInfo) items.get(i)).getDownloader();
            if (((AppInfo) items.get(i)).getPosition() == 4) {
                int num = countByStatus(((AppInfo) items.get(i)).getPosition()) + countByStatus(3);
                if (num == 0) {
                    items.remove(i);
                }
            } else {
                int history = countByStatus(((AppInfo) items.get(i)).getPosition());
                if (history == 0) {
                    items.remove(i);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the id, so ids follow rows only until the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the raw sort order as the view type. Android expects types from 0 to
     * getViewTypeCount() minus 1, so each row's sort order must be 0 or 1.
     */
    @Override
    public int getItemViewType(int position) {
        int val;
        AppInfo item = (AppInfo) items.get(position);
        val = item.getSortOrder();
        return val;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // sort order 1 marks a notice row
        if (type == 1) {
            return bindNoticeView(position, convertView, parent);
        } else {
            return bindItemView(position, convertView, parent);
        }
    }

    @Override
    public int getViewTypeCount() {
        // returns the count of types of Views that getView(int, View, ViewGroup) creates
        return 2;
    }

    /**
     * Only rows with sort order 0 can be selected; notice rows cannot.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 0;
    }

}
