/*
 * Adapter for one community thread whose list mixes a topic item and reply items, told apart by
 * each item's view type. Type 1 is the topic, built by getTopicView, and type 2 is a reply, built
 * by getReplyView. Reply rows read the topic from position 0 to mark the poster's own replies and
 * to feed the per-reply popup menu. That popup lives in the shared popupWindow field.
 * showPopupMenu rebuilds it for a reply, and the click listeners use it to open a quote reply or a
 * private letter.
 */
package com.norratix.store.adapter;

import com.norratix.store.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.model.UserInfo;
import com.norratix.store.model.community.CommentBody;
import com.norratix.store.model.community.CommentUser;
import com.norratix.store.model.community.CommunityItem;
import com.norratix.store.model.community.ListItem;
import com.norratix.store.model.community.ReplyEntry;
import com.norratix.store.model.community.ReplyWrapper;
import com.norratix.store.ui.CommunityPrivateLetterActivity;
import com.norratix.store.ui.CommunityQuoteReplyActivity;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

public class PostListAdapter extends BaseAdapter {
   Context context;
   /**
    * Holds ListItem elements, stored without copying; whenever a reply row is bound, position 0
    * must be a CommunityItem, since getReplyView casts it.
    */
   private ArrayList items;
   /**
    * Null until the first showPopupMenu call; QuoteClickListener and PopupToggleClickListener read
    * this field, so each sees whichever popup was built last.
    */
   PopupWindow popupWindow = null;

   public PostListAdapter(Context context, ArrayList items) {
      this.context = context;
      this.items = items;
   }

   /**
    * Starts the quote-reply screen with the post id, floor, poster id, key and nickname as extras;
    * a post id of 0 or below opens nothing.
    */
   final void openQuoteReply(int postId, int floor, int posterId, String key, String nickName) {
      if(postId > 0) {
         Intent intent = new Intent(this.context, CommunityQuoteReplyActivity.class);
         intent.putExtra("pid", postId);
         intent.putExtra("floor_num", floor);
         intent.putExtra("posterId", posterId);
         intent.putExtra("key", key);
         intent.putExtra("userNickName", nickName);
         this.context.startActivity(intent);
      }

   }

   /**
    * Starts the private-letter screen addressed to receiveId, with the nickname and head picture
    * as extras; the values are passed through unchecked.
    */
   void openPrivateLetter(int receiveId, String nickName, String headPic) {
      Intent intent = new Intent(this.context, CommunityPrivateLetterActivity.class);
      intent.putExtra("receiveId", receiveId);
      intent.putExtra("nickName", nickName);
      intent.putExtra("headPic", headPic);
      this.context.startActivity(intent);
   }

   /**
    * Maps a user level to its badge drawable: levels 2 to 18 each get their own icon, and any
    * other value, such as 1, 0, a negative or 19, falls back to the level 1 icon.
    */
   private int iconForLevel(int level) {
      int iconRes = R.drawable.ic_user_level_1;
      switch(level) {
      case 2:
         iconRes = R.drawable.ic_user_level_2;
         break;
      case 3:
         iconRes = R.drawable.ic_user_level_3;
         break;
      case 4:
         iconRes = R.drawable.ic_user_level_4;
         break;
      case 5:
         iconRes = R.drawable.ic_user_level_5;
         break;
      case 6:
         iconRes = R.drawable.ic_user_level_6;
         break;
      case 7:
         iconRes = R.drawable.ic_user_level_7;
         break;
      case 8:
         iconRes = R.drawable.ic_user_level_8;
         break;
      case 9:
         iconRes = R.drawable.ic_user_level_9;
         break;
      case 10:
         iconRes = R.drawable.ic_user_level_10;
         break;
      case 11:
         iconRes = R.drawable.ic_user_level_11;
         break;
      case 12:
         iconRes = R.drawable.ic_user_level_12;
         break;
      case 13:
         iconRes = R.drawable.ic_user_level_13;
         break;
      case 14:
         iconRes = R.drawable.ic_user_level_14;
         break;
      case 15:
         iconRes = R.drawable.ic_user_level_15;
         break;
      case 16:
         iconRes = R.drawable.ic_user_level_16;
         break;
      case 17:
         iconRes = R.drawable.ic_user_level_17;
         break;
      case 18:
         iconRes = R.drawable.ic_user_level_18;
      }

      return iconRes;
   }

   /**
    * Binds the topic row from a CommunityItem; the cast throws ClassCastException if the item at
    * this position is another ListItem type.
    */
   public View getTopicView(int position, View convertView, ViewGroup parent) {
      View view;
      if(convertView == null) {
         view = LayoutInflater.from(this.context).inflate(R.layout.item_post_topic, (ViewGroup)null);
      } else {
         view = convertView;
      }

      ImageView avatarView = (ImageView)ViewUtils.findCachedView(view, R.id.post_avatar);
      TextView nickNameView = (TextView)ViewUtils.findCachedView(view, R.id.nick_name);
      TextView timeView = (TextView)ViewUtils.findCachedView(view, R.id.post_time);
      ImageView levelView = (ImageView)ViewUtils.findCachedView(view, R.id.post_level);
      WebView contentView = (WebView)ViewUtils.findCachedView(view, R.id.post_content);
      TextView titleView = (TextView)ViewUtils.findCachedView(view, R.id.post_title);
      ImageView pinnedView = (ImageView)ViewUtils.findCachedView(view, R.id.post_pinned);
      CommunityItem item = (CommunityItem)this.getPost(position);
      UserInfo user = item.getUserInfo();
      CommentBody body = item.getCommentBody();
      CommentUser commentUser = item.getCommentUser();
      // The body is HTML loaded from a string with a null base URL, so relative links or image
      // paths in it have no page address to resolve against.
      contentView.getSettings().setDefaultTextEncodingName("UTF-8");
      // The appendix is added only on page 1, e.g. a page 2 item with a non-empty appendix shows
      // its content alone.
      if(!TextUtils.isEmpty(body.getAppendix()) && item.getPage() == 1) {
         contentView.loadDataWithBaseURL(null, body.getContent() + body.getAppendix(), "text/html", "UTF-8", null);
      } else {
         contentView.loadDataWithBaseURL(null, body.getContent(), "text/html", "UTF-8", null);
      }

      AppContext.getInstance().getImageLoader().displayAvatar(user.getHeadPic(), avatarView);
      nickNameView.setText(user.getNickName());
      // The topic uses formatRelativeTime, while replies use formatRelativeTimeWithUnits.
      timeView.setText(StoreUtils.formatRelativeTime(this.context, commentUser.getTime()));
      levelView.setImageResource(this.iconForLevel(user.getLevel()));
      titleView.setText(body.getTitle());
      // An empty title colour falls back to text_gray; any other value must be a form
      // Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
      if(TextUtils.isEmpty(commentUser.getTitleColor())) {
         titleView.setTextColor(this.context.getResources().getColor(R.color.text_gray));
      } else {
         titleView.setTextColor(Color.parseColor(commentUser.getTitleColor()));
      }

      // Both branches set the visibility, so a recycled row never keeps the marker of an earlier
      // topic.
      if(commentUser.pinned) {
         pinnedView.setVisibility(View.VISIBLE);
      } else {
         pinnedView.setVisibility(View.GONE);
      }

      return view;
   }

   /**
    * This is a plain cast, so every element of items must be a ListItem.
    */
   public ListItem getPost(int position) {
      return (ListItem)this.items.get(position);
   }

   /**
    * Builds a fresh popup on each call and stores it in popupWindow, replacing the earlier one;
    * showing it is left to the caller.
    */
   public void showPopupMenu(ReplyEntry reply, UserInfo user, CommentUser commentUser) {
      ViewGroup menuView = (ViewGroup)((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.popup_post_menu, (ViewGroup)null, true);
      TextView quoteView = (TextView)menuView.findViewById(R.id.menu_quote);
      TextView letterView = (TextView)menuView.findViewById(R.id.menu_letter);
      // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, and false keeps the
      // popup from taking focus.
      this.popupWindow = new PopupWindow(menuView, -2, -2, false);
      // A transparent background together with outside-touchable lets a touch outside the popup
      // close it.
      this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
      this.popupWindow.setOutsideTouchable(true);
      // Both listeners capture this call's reply, so the menu acts on the row whose button was
      // tapped.
      quoteView.setOnClickListener(new QuoteClickListener(this, reply, user, commentUser));
      letterView.setOnClickListener(new MessageClickListener(this, reply));
   }

   /**
    * Binds a reply row; this position must hold a ReplyWrapper, and position 0 must hold the topic
    * CommunityItem.
    */
   public View getReplyView(int position, View convertView, ViewGroup parent) {
      View view;
      if(convertView == null) {
         view = LayoutInflater.from(this.context).inflate(R.layout.item_post_reply, (ViewGroup)null);
      } else {
         view = convertView;
      }

      TextView nickNameView = (TextView)ViewUtils.findCachedView(view, R.id.nick_name);
      TextView timeView = (TextView)ViewUtils.findCachedView(view, R.id.post_time);
      TextView floorView = (TextView)ViewUtils.findCachedView(view, R.id.post_floor);
      ImageView avatarView = (ImageView)ViewUtils.findCachedView(view, R.id.post_avatar);
      ImageView menuButton = (ImageView)ViewUtils.findCachedView(view, R.id.post_menu);
      TextView summaryView = (TextView)ViewUtils.findCachedView(view, R.id.post_summary);
      WebView contentView = (WebView)ViewUtils.findCachedView(view, R.id.post_content);
      ImageView levelView = (ImageView)ViewUtils.findCachedView(view, R.id.post_level);
      ImageView posterView = (ImageView)ViewUtils.findCachedView(view, R.id.post_poster);
      WebView quoteView = (WebView)ViewUtils.findCachedView(view, R.id.post_quote);
      // The topic at position 0 supplies the poster, used for the badge, and the comment data that
      // the popup menu passes on to the quote screen.
      CommunityItem topic = (CommunityItem)this.getPost(0);
      UserInfo poster = topic.getUserInfo();
      CommentUser commentUser = topic.getCommentUser();
      ReplyEntry reply = ((ReplyWrapper)this.getPost(position)).getReply();
      // An empty body hides the WebView, so a recycled row does not keep showing the previous
      // reply's content.
      if(!TextUtils.isEmpty(reply.getContent())) {
         contentView.getSettings().setDefaultTextEncodingName("UTF-8");
         // -1 is WebSettings.LOAD_DEFAULT, and background colour 0 is transparent, so the row's
         // own background shows through.
         contentView.getSettings().setCacheMode(-1);
         contentView.setBackgroundColor(0);
         contentView.loadDataWithBaseURL(null, reply.getContent(), "text/html", "UTF-8", null);
         contentView.setVisibility(View.VISIBLE);
      } else {
         contentView.setVisibility(View.GONE);
      }

      // The quote shows only when its trimmed text is non-empty and not the literal text "null"; a
      // null quote would throw NullPointerException at trim.
      if(!TextUtils.isEmpty(reply.getQuote().trim()) && !TextUtils.equals(reply.getQuote().trim(), "null")) {
         quoteView.getSettings().setDefaultTextEncodingName("UTF-8");
         quoteView.getSettings().setCacheMode(-1);
         quoteView.setBackgroundColor(this.context.getResources().getColor(R.color.quote_background));
         quoteView.loadDataWithBaseURL(null, reply.getQuote(), "text/html", "UTF-8", null);
         quoteView.setVisibility(View.VISIBLE);
      } else {
         quoteView.setVisibility(View.GONE);
      }

      // An empty head picture falls back to the bundled default avatar, and the image loader is
      // not called.
      if(!reply.getHeadPic().equals("") && reply.getHeadPic().length() > 0) {
         AppContext.getInstance().getImageLoader().displayAvatar(reply.getHeadPic(), avatarView);
      } else {
         avatarView.setImageResource(R.drawable.ic_default_avatar);
      }

      nickNameView.setText(reply.getNickName());
      // marks replies written by the topic's poster
      if(reply.getUserId() == poster.getUserId()) {
         posterView.setVisibility(View.VISIBLE);
      } else {
         posterView.setVisibility(View.GONE);
      }

      // Uses the same level-to-badge mapping as the topic row.
      levelView.setImageResource(this.iconForLevel(reply.getLevel()));
      timeView.setText(StoreUtils.formatRelativeTimeWithUnits(this.context, reply.getTime()));
      floorView.setText(reply.getFloor() + "楼");
      summaryView.setText(reply.getSummary());
      // The menu gets the topic's poster and comment data, not the reply author's, along with this
      // reply.
      menuButton.setOnClickListener(new PopupToggleClickListener(this, reply, poster, commentUser, menuButton));
      return view;
   }

   public int getCount() {
      return this.items.size();
   }

   public Object getItem(int position) {
      return this.getPost(position);
   }

   /**
    * Ids are positions, not post ids, so they shift when items are inserted ahead of a row.
    */
   public long getItemId(int position) {
      return (long)position;
   }

   /**
    * The type comes from the item itself, and ListView passes back only a convertView of the same
    * type, so topic and reply layouts are never mixed when rows are recycled.
    */
   public int getItemViewType(int position) {
      return this.getPost(position).getViewType();
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      View view;
      switch(this.getItemViewType(position)) {
      case 1:
         view = this.getTopicView(position, convertView, parent);
         break;
      case 2:
         view = this.getReplyView(position, convertView, parent);
         break;
      default:
         view = convertView;
      }

      return view;
   }

   /**
    * ListView requires every returned type to be below this count; 3 covers types 0 to 2, e.g. the
    * reply type 2 needs at least 3.
    */
   public int getViewTypeCount() {
      return 3;
   }
}
