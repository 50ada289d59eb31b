/*
 * Builds the rows of a community list from a raw list of ListItem entries and picks a layout for
 * each entry through getItemViewType. Type 1 is a sign-in task row backed by a ForumHeader; types
 * 2 and 3 are post and header rows backed by SearchItem. Each bind attaches new click listeners
 * that hold this adapter and call back into openPicture, openDetail or fetchTaskStatus. Signing in
 * runs fetchTaskStatus, then ResponseCallback, then ParseResultTask, and the last one draws the
 * result into the widgets the task row was bound with and into the ForumHeader at position 0, so
 * later binds show the new state.
 */
package com.norratix.store.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.R;
import com.norratix.store.model.UserInfo;
import com.norratix.store.model.community.CommentBody;
import com.norratix.store.model.community.CommentUser;
import com.norratix.store.model.community.CommunityPost;
import com.norratix.store.model.community.ListItem;
import com.norratix.store.model.community.SearchItem;
import com.norratix.store.model.community.ForumHeader;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.TopicUrls;
import com.norratix.store.ui.CommunityDetailActivity;
import com.norratix.store.ui.LoginActivity;
import com.norratix.store.ui.PictureActivity;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;
import com.norratix.store.widgets.MarqueeText;

import java.util.ArrayList;

public class CommunityAdapter extends BaseAdapter {
    /**
     * Package-private so the listener classes in this package can use it to start activities and
     * read preferences.
     */
    Context context;
    private ArrayList items;
    /**
     * Passed unchanged as the "title" extra to CommunityDetailActivity by openDetail.
     */
    String title;

    public CommunityAdapter(Context context, ArrayList arraylist, String title) {
        this.context = context;
        this.items = arraylist;
        this.title = title;
    }

    /**
     * Opens PictureActivity with the whole image list and the tapped slot's index (0, 1 or 2 from
     * the three image listeners), so the viewer can page past the three thumbnails.
     */
    final void openPicture(int index, ArrayList images) {
        new Exception().printStackTrace();
        Intent intent = new Intent(context, PictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putSerializable("list", images);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts CommunityDetailActivity only when the link is non-empty, so a null or empty key makes
     * a tap do nothing. These extra keys are what the detail screen receives.
     */
    final void openDetail(String link, int userId, int tid, int poster, String title) {
        if (!TextUtils.isEmpty(link)) {
            Intent intent = new Intent(context, CommunityDetailActivity.class);
            intent.putExtra("key", link);
            intent.putExtra("userId", userId);
            intent.putExtra("tId", tid);
            intent.putExtra("posterId", poster);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * Maps a user level to its badge drawable. Levels 1 to 18 each have their own icon. Every
     * other value, including 0, negatives and anything above 18, falls to the default branch that
     * case 1 shares.
     */
    final int iconForLevel(int level) {
        int icon;
        switch (level) {
            case 1:
            default:
                icon = R.drawable.ic_user_level_1;
                break;
            case 2:
                icon = R.drawable.ic_user_level_2;
                break;
            case 3:
                icon = R.drawable.ic_user_level_3;
                break;
            case 4:
                icon = R.drawable.ic_user_level_4;
                break;
            case 5:
                icon = R.drawable.ic_user_level_5;
                break;
            case 6:
                icon = R.drawable.ic_user_level_6;
                break;
            case 7:
                icon = R.drawable.ic_user_level_7;
                break;
            case 8:
                icon = R.drawable.ic_user_level_8;
                break;
            case 9:
                icon = R.drawable.ic_user_level_9;
                break;
            case 10:
                icon = R.drawable.ic_user_level_10;
                break;
            case 11:
                icon = R.drawable.ic_user_level_11;
                break;
            case 12:
                icon = R.drawable.ic_user_level_12;
                break;
            case 13:
                icon = R.drawable.ic_user_level_13;
                break;
            case 14:
                icon = R.drawable.ic_user_level_14;
                break;
            case 15:
                icon = R.drawable.ic_user_level_15;
                break;
            case 16:
                icon = R.drawable.ic_user_level_16;
                break;
            case 17:
                icon = R.drawable.ic_user_level_17;
                break;
            case 18:
                icon = R.drawable.ic_user_level_18;
                break;
        }
        return icon;
    }

    /**
     * Binds a type 1 row. The task icon and counts come from the CommunityPost, and the level
     * badge, level name and experience bar come from the UserInfo. The button text depends on
     * whether the ForumHeader is already signed in.
     */
    public View getTaskView(int position, View view,
                            final ViewGroup viewgroup) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_community_task,
                    null);
        ImageView item_icon = (ImageView) ViewUtils.findCachedView(view,
                R.id.icon);
        TextView item_taskname = (TextView) ViewUtils.findCachedView(view,
                R.id.taskname);
        TextView item_getcoincount = (TextView) ViewUtils.findCachedView(view,
                R.id.getcoincount);
        TextView item_statuscount = (TextView) ViewUtils.findCachedView(view,
                R.id.statuscount);
        ProgressBar item_mybar = (ProgressBar) ViewUtils.findCachedView(view,
                R.id.mybar2);
        ProgressBar item_pb = (ProgressBar) ViewUtils.findCachedView(view,
                R.id.pb);
        ImageView item_statusimage = (ImageView) ViewUtils.findCachedView(view,
                R.id.statusimage);
        TextView item_statustext = (TextView) ViewUtils.findCachedView(view,
                R.id.statustext);
        View item_undone = ViewUtils.findCachedView(view, R.id.undone);
        MarqueeText item_statusbutton = (MarqueeText) ViewUtils.findCachedView(
                view, R.id.statusbutton);
        ImageView drawable_arrows = (ImageView) ViewUtils.findCachedView(view,
                R.id.drawable_arrows);
        // The cast holds only when getItemViewType returned 1 for an entry that is a ForumHeader.
        ForumHeader taskItem = (ForumHeader) getEntry(position);
        UserInfo user = taskItem.getUserInfo();
        CommunityPost post = taskItem.getPost();
        AppContext.getInstance().getImageLoader()
                .displayIcon(post.getIconUrl(), item_icon);
        item_taskname.setText(post.getName());
        item_getcoincount.setText((new StringBuilder())
                .append(post.getCoinCount()).toString());
        item_statuscount.setText((new StringBuilder())
                .append(post.getStatusCount()).toString());
        item_statusimage.setImageResource(iconForLevel(user.getLevel()));
        item_statustext.setText(user.getLevelName());
        // The maximum is set before the animation starts because a ProgressBar clamps progress to
        // its current max. With exp 40 and maxExp 100 the bar fills to 40 percent.
        item_mybar.setMax(user.getMaxExp());
        // Animates progress from its current value to the user's experience over one second.
        ObjectAnimator animation = ObjectAnimator.ofInt(item_mybar,
                "progress", new int[]{user.getExp()});
        animation.setDuration(1000L);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();
        item_mybar.setProgress(user.getExp());
        // When not yet signed in, the row shows the arrow icon, white text and the sign-in prompt.
        // When signed in, it shows the done icon, gray text and signed_in_for, the count and
        // sign_days joined, so a count of 3 puts "3" between those two strings.
        if (!taskItem.isDone()) {
            drawable_arrows.setImageResource(R.drawable.ic_sign_arrow);
            item_statusbutton.setTextColor(context.getResources().getColor(
                    R.color.title_white));
            item_statusbutton.setText(R.string.sign_in_now);
        } else {
            drawable_arrows.setImageResource(R.drawable.ic_sign_done);
            item_statusbutton.setTextColor(context.getResources().getColor(
                    R.color.text_gray));
            item_statusbutton
                    .setText((new StringBuilder())
                            .append(context.getString(R.string.signed_in_for)).append("")
                            .append(user.getSignCount())
                            .append(user.getSignCount() > 1 ? context
                                    .getString(R.string.sign_days) :
                                    context.getString(R.string.sign_days)).toString());
        }
        // The listener gets this row's widgets so the sign-in result can be drawn into them
        // without a rebind. A recycled view gets a new listener on each bind.
        item_undone.setOnClickListener(new ProgressItemClickListener(this,
                taskItem, item_undone, item_pb, item_statusbutton,
                drawable_arrows, item_statustext, item_statusimage, item_mybar));
        return view;
    }

    /**
     * items is a raw list. Each element must be a ListItem, and the row builders cast it further
     * to ForumHeader or SearchItem according to its view type.
     */
    public ListItem getEntry(int position) {
        return (ListItem) items.get(position);
    }

    /**
     * Called by ProgressItemClickListener. The widgets arrive in this order: the tappable area,
     * the status button, the arrow image, the level-name text, the level badge, the experience bar
     * and the spinner. ResponseCallback stores them under its own field names.
     */
    public void fetchTaskStatus(final View undone,
                                final TextView taskname, final ImageView icon,
                                final TextView pb_bar2, final ImageView pb_bar,
                                final ProgressBar sub_pbar,
                                final ProgressBar progressBar) {
        // Guests get the row re-enabled, a notice and the login screen.
        if (!PrefUtils.isLogin(context)) {
            undone.setEnabled(true);
            cn.a.a.a.a.d.a(context, R.string.login_first);
            Intent intent = new Intent(context,
                    LoginActivity.class);
            context.startActivity(intent);
            progressBar.setVisibility(View.GONE);
        } else {
            // Logged-in users get a sign-in request built from the stored "userid", which is empty
            // if none is stored. ResponseCallback later hides the spinner and either restores or
            // updates the row.
            ResponseCallback callback = new ResponseCallback(this,
                    progressBar, taskname, icon, pb_bar2, pb_bar,
                    sub_pbar, undone);
            String url = TopicUrls
                    .getSignInUrl(
                            PrefUtils.getString(context,
                                    "userid", ""), "");
            ApiRequests.getJson(context, url,
                    callback);
        }
    }

    /**
     * 帖子
     */
    public View getPostView(final int position, View view,
                            ViewGroup viewgroup) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_community_post, null);
        TextView topic_title = (TextView) ViewUtils.findCachedView(view,
                R.id.topic_title);
        TextView message_time = (TextView) ViewUtils.findCachedView(view,
                R.id.message_time);
        TextView topic_content = (TextView) ViewUtils.findCachedView(view,
                R.id.topic_content);
        TextView topic_pic = (TextView) ViewUtils.findCachedView(view,
                R.id.topic_pic);
        TextView tv_name = (TextView) ViewUtils.findCachedView(view,
                R.id.tv_name);
        ImageView iv_avatar = (ImageView) ViewUtils.findCachedView(view,
                R.id.iv_avatar);
        // 会员
        ImageView iv_vip = (ImageView) ViewUtils.findCachedView(view, R.id.iv_vip);
        WebView webview = (WebView) ViewUtils.findCachedView(view,
                R.id.webview);
        View line = ViewUtils.findCachedView(view, R.id.layout_topic_image);
        ImageView listimage = (ImageView) ViewUtils.findCachedView(view,
                R.id.listimage);
        final ImageView listimage2 = (ImageView) ViewUtils.findCachedView(view,
                R.id.listimage2);
        ImageView listimage3 = (ImageView) ViewUtils.findCachedView(view,
                R.id.listimage3);
        // 图片数
        TextView tv_posts_num = (TextView) ViewUtils.findCachedView(view,
                R.id.tv_posts_num);
        // 内容
        TextView tv_posts_content = (TextView) ViewUtils.findCachedView(view,
                R.id.tv_posts_content);
        // For type 2 rows, the user part supplies the name, title, picture count, avatar, time,
        // VIP flag and name color. The body supplies HTML content, and the image list drives the
        // thumbnail strip.
        SearchItem postinfo = (SearchItem) getEntry(position);
        final CommentUser postuser = postinfo.getUser();
        CommentBody postbody = postinfo.getBody();
        final ArrayList images = postinfo.getImages();
        tv_name.setText(postuser.getNickName());
        topic_title.setText(postuser.getTitle());
        topic_pic.setText("" + postuser.getPicCount());
        // An empty avatar string shows the default avatar drawable instead of loading one.
        if (!postuser.getAvatar().equals("")
                && postuser.getAvatar().length() > 0)
            AppContext.getInstance().getImageLoader()
                    .displayAvatar(postuser.getAvatar(), iv_avatar);
        else
            iv_avatar.setImageResource(R.drawable.ic_default_avatar);
        message_time.setText(StoreUtils.formatRelativeTime(
                context, postuser.getTime()));
        if (postuser.isVip()) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        // An empty or null name color keeps the gray text. Otherwise Color.parseColor needs a form
        // it accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
        if (TextUtils.isEmpty(postuser.getNameColor())) {
            tv_name.setTextColor(context.getResources().getColor(R.color.text_gray));
        } else {
            tv_name.setTextColor(Color.parseColor(postuser.getNameColor()));
        }
        // The body is optional. Without it the content line is cleared, so a recycled view doesn't
        // keep the previous post's text.
        if (postbody != null)
            tv_posts_content.setText(Html.fromHtml(postbody.getContent()));
        else
            tv_posts_content.setText("");
        // A post with no images hides the whole thumbnail block. The count label gets its text but
        // stays hidden in both branches.
        int nImage = images.size();
        if (nImage == 0) {
            line.setVisibility(View.GONE);
            tv_posts_num.setVisibility(View.GONE);
        } else {
            tv_posts_num.setText((new StringBuilder())
                    .append(nImage).toString());
            line.setVisibility(View.VISIBLE);
            tv_posts_num.setVisibility(View.GONE);
            // Two images fill the first two slots, and one image fills only the first. Unused
            // slots are INVISIBLE, not GONE, so they still take their space and the strip keeps
            // its layout.
            if (images.size() == 2) {
                AppContext.getInstance()
                        .getImageLoader().displayImage((String) images.get(0), listimage);
                AppContext.getInstance()
                        .getImageLoader().displayImage((String) images.get(1), listimage2);
                listimage.setVisibility(View.VISIBLE);
                listimage2.setVisibility(View.VISIBLE);
                listimage3.setVisibility(View.INVISIBLE);
            } else if (images.size() == 1) {
                AppContext.getInstance()
                        .getImageLoader().displayImage((String) images.get(0), listimage);
                listimage.setVisibility(View.VISIBLE);
                listimage2.setVisibility(View.INVISIBLE);
                listimage3.setVisibility(View.INVISIBLE);
            } else {
                // With three or more images, only the first three get thumbnails, but the full
                // list still goes to the listeners and on to PictureActivity.
                AppContext.getInstance()
                        .getImageLoader().displayImage((String) images.get(0), listimage);
                AppContext.getInstance()
                        .getImageLoader().displayImage((String) images.get(1), listimage2);
                AppContext.getInstance()
                        .getImageLoader().displayImage((String) images.get(2), listimage3);
                listimage.setVisibility(View.VISIBLE);
                listimage2.setVisibility(View.VISIBLE);
                listimage3.setVisibility(View.VISIBLE);
            }
        }
        // Each listener gets the image count and ignores taps on a slot beyond it. With one image,
        // taps on the second and third slots do nothing.
        listimage.setOnClickListener(new FirstImageClickListener(this,
                nImage, images));
        listimage2.setOnClickListener(new SecondImageClickListener(
                this, nImage, images));
        listimage3.setOnClickListener(new ThirdImageClickListener(
                this, nImage, images));
        // Here the stored user id defaults to "0", so TopicClickListener parses a number even for
        // guests.
        String myuserid = PrefUtils.getString(context, "userid", "0");
        view.setOnClickListener(new TopicClickListener(this, postuser,
                myuserid));

        return view;
    }

    /**
     * Type 3 rows show only the poster's nickname in the poster's name color. Tapping opens the
     * topic detail with the user id from the header entry at position 0, not from stored
     * preferences.
     */
    public View getHeaderView(int position, View view,
                              ViewGroup viewgroup) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_community_header, null);
        TextView topic_title = (TextView) ViewUtils.findCachedView(view,
                R.id.taskname);
        SearchItem postinfo = (SearchItem) getEntry(position);
        final CommentUser postuser = postinfo.getUser();
        postinfo.getBody();
        // Assumes the first entry is always a ForumHeader. Any other type throws ClassCastException.
        UserInfo user = ((ForumHeader) getEntry(0)).getUserInfo();
        if (TextUtils.isEmpty(postuser.getNameColor())) {
            topic_title.setTextColor(context.getResources().getColor(R.color.text_gray));
        } else {
            topic_title.setTextColor(Color.parseColor(postuser.getNameColor()));
        }
        topic_title.setText(postuser.getNickName());
        view.setOnClickListener(new TopicTaskClickListener(this,
                postuser, user));
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an entry's id changes if the list is reordered.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry reports its own type, which picks the layout in getView and the recycling
        // pool the list view draws from.
        return getEntry(position).getViewType();
    }

    @Override
    public View getView(int position, View view,
                        ViewGroup viewgroup) {
        // A type other than 1, 2 or 3 returns the passed-in view unchanged.
        View v = view;
        int i = getItemViewType(position);
        switch (i) {
            case 1:
                v = getTaskView(position, view, viewgroup);
                break;
            case 2:
                v = getPostView(position, view, viewgroup);
                break;
            case 3:
                v = getHeaderView(position, view, viewgroup);
                break;
        }
        return v;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires view types from 0 to count minus 1. Returning 4 admits the types 1, 2
        // and 3 used here, and 0 is unused.
        return 4;
    }

}
