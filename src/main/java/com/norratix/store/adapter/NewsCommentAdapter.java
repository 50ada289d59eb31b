/*
 * Shows replies to a community post. bindView inflates or reuses an item_topic_reply row and fills
 * the author name, text and relative time from the reply's user. It then renders the reply body's
 * HTML in a WebView. The view type of each row comes from the item itself, while the layout is
 * always the same.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.model.community.CommentBody;
import com.norratix.store.model.community.CommentUser;
import com.norratix.store.model.community.CommunityItem;
import com.norratix.store.model.community.CommunityReply;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Adapter over CommunityItem entries; bindView casts every entry to CommunityReply, so an entry of
 * any other type throws ClassCastException when its row is drawn.
 */
public class NewsCommentAdapter extends BaseAdapter {

    /**
     * Raw list held by reference; it must be non-null, since getCount calls size() on it.
     */
    @SuppressWarnings("rawtypes")
    private ArrayList items;
    /**
     * Used for inflation and for time formatting.
     */
    Context context;

    @SuppressWarnings("rawtypes")
    public NewsCommentAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 获得数据项
     * 
     * @param position 位置
     * @return 数据项
     */
    public CommunityItem getComment(int position) {
        // Casts without checks: a position out of range, or an entry that is not a CommunityItem,
        // throws.
        return (CommunityItem) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    /**
     * ListView keeps one recycle pool per view type, so every getViewType() value must fall in
     * 0..2.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // All types share the item_topic_reply layout in bindView, so the type only decides which
        // recycle pool a row is reused from.
        return getComment(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }
    
    /**
     * 绑定列表项
     * 
     * @param position 项位置
     * @param convertView 列表项视图
     * @param parent 父视图
     * @return 绑定后的列表项视图
     */
    private View bindView(int position, View convertView, ViewGroup parent) {
        // Inflated with a null root, so the layout params of the XML root are not applied to the
        // row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_topic_reply, null);
        }
        
        // The same five children are looked up on every bind, whether the row is new or recycled.
        TextView authorName = (TextView) ViewUtils.findCachedView(convertView,
                R.id.tvName);
        TextView authorContent = (TextView) ViewUtils.findCachedView(convertView,
                R.id.tvReplyContent);
        TextView replyDate = (TextView) ViewUtils.findCachedView(convertView,
                R.id.tvPublishTime);
        TextView replyImages = (TextView) ViewUtils.findCachedView(convertView,
                R.id.layout_image_comment);
        WebView replyContent = (WebView) ViewUtils.findCachedView(convertView,
                R.id.wvReplyContent);
        
        CommunityReply item = (CommunityReply) getComment(position);
        // Both the user and the body must be non-null, since their getters are called below
        // without checks.
        CommentUser author = item.getUser();
        CommentBody body = item.getBody();
        
        // Name, text and time all come from the user object, not from the reply itself; the time
        // is formatted with StoreUtils.formatRelativeTime.
        authorName.setText(author.getNickname());
        authorContent.setText(author.getContent());
        replyDate.setText(StoreUtils.formatRelativeTime(context, author.getCreateTime()));
        Log.e("", body.getHtml()+"------------community data");
        // Null or empty HTML loads an empty page, so a recycled row does not keep the WebView
        // content of the reply it showed before.
        if (!TextUtils.isEmpty(body.getHtml())) {
            // Encoding and cache settings are applied again on each bind that has HTML;
            // LOAD_DEFAULT lets the WebView use its cache under the normal rules.
            replyContent.getSettings().setDefaultTextEncodingName("UTF-8");
            replyContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // A transparent background lets the row background show through the WebView.
            replyContent.setBackgroundColor(0);
            // The encoding argument makes the WebView decode the HTML as UTF-8.
            replyContent.loadDataWithBaseURL(null, body.getHtml(), "text/html",
                    "UTF-8", null);
        } else {
            replyContent.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
        }
        
        return convertView;
    }
}
