/*
 * Binds app entries to grid cells showing logo, title, size, version, summary and a button that
 * shows either a state label or download progress. Row data comes from getAppAt, which prefers the
 * matching AppData task-list entry over the list element, so a running download's state replaces
 * the listing. getView attaches a download listener to the button and a detail listener to the
 * row. Both listeners read the package-private context, and the download listener calls back into
 * bindDownloadState.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.model.AppInfo;
import com.norratix.store.utils.FileUtils2;
import com.norratix.store.utils.ViewUtils;
import com.norratix.store.widgets.common.pull.PullLoadable;

import java.util.List;

/**
 * App列表使用的适配器
 */
public class AppGridAdapter extends BaseAdapter {

  /**
   * Package-private so the click listeners in this package can reach it.
   */
  Context context = null;
  private List items = null;

  public AppGridAdapter(Context context, List items) {
    this.context = context;
    this.items = items;
  }

  /**
   * Expects the task list to hold an entry for id, then shows the bar and copies that entry's
   * progress text and value onto the button and bar.
   */
  final void bindDownloadState(Button viewById, ProgressBar viewById1, int id) {

    AppInfo apptask = AppData.getInstance().taskList.findTaskById(id);

    viewById1.setVisibility(View.VISIBLE);
    viewById.setBackgroundResource(R.drawable.bt_install_ing);
    Log.e("com.norratix.store", apptask.getProgressText());
    viewById.setText(apptask.getProgressText());
    viewById1.setProgress(apptask.getProgress());
  }

  /**
   * 获取某个下标位置的App数据，任务列表中存在，则显示任务列表中的数据
   *
   * @param position 列表下标
   * @return App对象
   */
  public AppInfo getAppAt(int position) {
    if (items == null) return null;
    // For example, an element with id 57 returns task 57's object when the task list holds it, and
    // otherwise returns the list element itself.
    return AppData.getInstance().taskList.findTaskById(((AppInfo) items.get(position)).getId()) != null ?
        AppData.getInstance().taskList.findTaskById(((AppInfo) items.get(position)).getId())
        : (AppInfo) items.get(position);
  }

  @Override public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override public Object getItem(int position) {
    return getAppAt(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {
    View view;
    if (convertView == null) {
      view = LayoutInflater.from(context).inflate(R.layout.app_item2, parent, false);
    } else {
      view = convertView;
    }
    // While a pull-to-load parent reports loading, the view is returned unbound and keeps its old
    // content.
    if (parent instanceof PullLoadable && ((PullLoadable) parent).isLoading()) {
      return view;
    }
    ImageView vLogo = (ImageView) ViewUtils.findCachedView(view, R.id.app_logo);
    TextView vTitle = (TextView) ViewUtils.findCachedView(view, R.id.app_item_title);
    TextView vSize = (TextView) ViewUtils.findCachedView(view, R.id.app_item_size);
    TextView vVersion = (TextView) ViewUtils.findCachedView(view, R.id.app_item_version);
    TextView vSummary = (TextView) ViewUtils.findCachedView(view, R.id.app_item_summary);
    ProgressBar vProgress = (ProgressBar) ViewUtils.findCachedView(view, R.id.app_item_down_progress);
    Button vBtn = (Button) ViewUtils.findCachedView(view, R.id.app_item_button);

    final AppInfo item = getAppAt(position);
    final int id = item.getId();
    vProgress.setProgress(item.getProgress());
    AppContext.getInstance().getImageLoader().displayIcon(item.getLogoUrl(), vLogo);
    vTitle.setText(item.getTitle());
    vSize.setText(FileUtils2.formatFileSize(item.getSize()));
    // Both the empty string and the text "null" clear the summary, and anything else is rendered
    // as HTML.
    if (!item.getSummary().equals("") && !item.getSummary().equals("null")) {
      vSummary.setText(Html.fromHtml(item.getSummary()));
    } else {
      vSummary.setText("");
    }
    vVersion.setText("v" + item.getVersion());
    // The progress branch runs when getPosition is 3 or the download is partial. Size 1000 with
    // 400 downloaded gives 0 < 400 < 1000 and shows progress, while 0 or 1000 downloaded with
    // getPosition 2 shows the state label.
    if (item.getPosition() != 3 && (!(item.getDownloaded() > 0 && item.getDownloaded() < item.getSize())) ) {
      vBtn.setText(item.getStateLabel());
      vProgress.setVisibility(View.GONE);
      vBtn.setBackgroundResource(R.drawable.button);
    } else {
      vBtn.setText(item.getProgressText());
      vProgress.setVisibility(View.VISIBLE);
      vBtn.setBackgroundResource(R.drawable.bt_install_ing);
    }
    // New listeners on every bind keep a recycled view from acting on its previous item.
    vBtn.setOnClickListener(new AppGridDownloadClickListener(this, item, vBtn, vProgress, id));
    view.setOnClickListener(new AppItemClickListener(this, item));
    return view;
  }

}
