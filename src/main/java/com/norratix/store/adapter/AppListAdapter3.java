/*
 * Backs a list of apps, one row per entry in a raw ArrayList of AppInfo. getAppAt replaces each
 * entry with the one AppData's task list returns for the same id, so a row reflects that task's
 * state and progress. getView fills the row and wires two listeners: AppActionListener2 on the
 * action button and AppDetailClickListener on the whole row. The action listener calls back into
 * updateProgress to repaint the button after a download starts.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.text.Html;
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

import java.util.ArrayList;

public class AppListAdapter3 extends BaseAdapter {

	/**
	 * Package-visible so the listeners in this package can start activities and send broadcasts
	 * with it.
	 */
	Context context = null;
	private ArrayList items = null;

	public AppListAdapter3(Context ctx, ArrayList apps) {
		super();
		this.context = ctx;
		this.items = apps;
	}

	/**
	 * Looks the task up by id in AppData's task list, shows the progress bar and gives the button
	 * the green background with the task's progress text. The third argument is the app id, as
	 * AppActionListener2 passes it.
	 */
	final void updateProgress(Button button, ProgressBar progressBar,
			int thirdAppId) {
		AppInfo app = AppData.getInstance().taskList
				.getTaskById(thirdAppId);
		progressBar.setVisibility(View.VISIBLE);
		button.setBackgroundResource(R.color.btn_green_background);
		button.setText(app.getProgressText());
		progressBar.setProgress(app.getProgress());
	}

	public AppInfo getAppAt(int position) {
		if (items == null) {
			return null;
		}

		// Returns the task-list entry when findTaskById finds one for the item's id, otherwise the
		// list item itself; on a hit the lookup runs twice.
		return AppData.getInstance().taskList
				.findTaskById(((AppInfo) items.get(position)).getId()) != null ? AppData
				.getInstance().taskList.findTaskById(((AppInfo) items
				.get(position)).getId()) : (AppInfo) items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getAppAt(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.row_app, parent, false);
		}
		// While a PullLoadable parent is loading, the view is returned unbound, so a recycled view
		// keeps whatever it last showed.
		if (parent instanceof PullLoadable) {
			if (((PullLoadable) parent).isLoading()) {
				return view;
			}
		}
		final ImageView appIcon = (ImageView) ViewUtils.findCachedView(view,
				R.id.app_icon);
		final TextView title = (TextView) ViewUtils.findCachedView(view,
				R.id.title);
		final TextView appSize = (TextView) ViewUtils.findCachedView(view,
				R.id.app_size);
		final TextView category = (TextView) ViewUtils.findCachedView(view,
				R.id.category);
		final TextView summary = (TextView) ViewUtils.findCachedView(view,
				R.id.summary);
		final ProgressBar progressBar = (ProgressBar) ViewUtils.findCachedView(
				view, R.id.progress_bar1);
		final Button btnUpdate = (Button) ViewUtils.findCachedView(view,
				R.id.btn_update);

		final AppInfo app = getAppAt(position);
		final int appId = app.getId();
		progressBar.setProgress(app.getProgress());
		AppContext.getInstance().getImageLoader().displayAppIcon(app.getLogoUrl(),
				appIcon);
		title.setText(app.getTitle());

		appSize.setText(FileUtils2.formatFileSize(app.getSize()));
		// An empty summary or the literal text "null" leaves the summary blank; anything else is
		// parsed as HTML.
		if (app.getSummary().equals("") || app.getSummary().equals("null")) {
			summary.setText("");
		} else {
			summary.setText(Html.fromHtml(app.getSummary()));
		}
		

		category.setText("v" + app.getVersion());
		
		

		// Progress styling applies when getPosition() is 3 or a download is part way done. For
		// example, 40 downloaded of size 100 qualifies, while 0 or 100 gets the state label and
		// the sky-blue button.
		if (app.getPosition() == 3 ||(app.getDownloaded() > 0 && app.getDownloaded() < app.getSize())) {
			btnUpdate.setText(app.getProgressText());
			progressBar.setVisibility(View.VISIBLE);
			btnUpdate.setBackgroundResource(R.color.btn_green_background);
		} else {
			btnUpdate.setText(app.getStateLabel());
			progressBar.setVisibility(View.GONE);
			btnUpdate.setBackgroundResource(R.drawable.list_button_skyblue);
		}
		// Fresh listeners are set on each bind so that a recycled row acts on the app now at this
		// position.
		btnUpdate.setOnClickListener(new AppActionListener2(this, app,
				btnUpdate, progressBar, appId));

		view.setOnClickListener(new AppDetailClickListener(this, app));

		return view;
	}
}
