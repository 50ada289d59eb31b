package com.norratix.store.adapter;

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
   private ArrayList items;
   PopupWindow popupWindow = null;

   public PostListAdapter(Context context, ArrayList items) {
      this.context = context;
      this.items = items;
   }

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

   void openPrivateLetter(int receiveId, String nickName, String headPic) {
      Intent intent = new Intent(this.context, CommunityPrivateLetterActivity.class);
      intent.putExtra("receiveId", receiveId);
      intent.putExtra("nickName", nickName);
      intent.putExtra("headPic", headPic);
      this.context.startActivity(intent);
   }

   private int iconForLevel(int level) {
      int iconRes = 2130838026;
      switch(level) {
      case 2:
         iconRes = 2130838046;
         break;
      case 3:
         iconRes = 2130838048;
         break;
      case 4:
         iconRes = 2130838050;
         break;
      case 5:
         iconRes = 2130838052;
         break;
      case 6:
         iconRes = 2130838054;
         break;
      case 7:
         iconRes = 2130838056;
         break;
      case 8:
         iconRes = 2130838058;
         break;
      case 9:
         iconRes = 2130838060;
         break;
      case 10:
         iconRes = 2130838027;
         break;
      case 11:
         iconRes = 2130838029;
         break;
      case 12:
         iconRes = 2130838031;
         break;
      case 13:
         iconRes = 2130838033;
         break;
      case 14:
         iconRes = 2130838035;
         break;
      case 15:
         iconRes = 2130838037;
         break;
      case 16:
         iconRes = 2130838039;
         break;
      case 17:
         iconRes = 2130838041;
         break;
      case 18:
         iconRes = 2130838043;
      }

      return iconRes;
   }

   public View getTopicView(int position, View convertView, ViewGroup parent) {
      View view;
      if(convertView == null) {
         view = LayoutInflater.from(this.context).inflate(2130903130, (ViewGroup)null);
      } else {
         view = convertView;
      }

      ImageView avatarView = (ImageView)ViewUtils.findCachedView(view, 2131427626);
      TextView nickNameView = (TextView)ViewUtils.findCachedView(view, 2131427496);
      TextView timeView = (TextView)ViewUtils.findCachedView(view, 2131427627);
      ImageView levelView = (ImageView)ViewUtils.findCachedView(view, 2131427628);
      WebView contentView = (WebView)ViewUtils.findCachedView(view, 2131427632);
      TextView titleView = (TextView)ViewUtils.findCachedView(view, 2131427631);
      ImageView pinnedView = (ImageView)ViewUtils.findCachedView(view, 2131427630);
      CommunityItem item = (CommunityItem)this.getPost(position);
      UserInfo user = item.getUserInfo();
      CommentBody body = item.getCommentBody();
      CommentUser commentUser = item.getCommentUser();
      contentView.getSettings().setDefaultTextEncodingName("UTF-8");
      if(!TextUtils.isEmpty(body.getAppendix()) && item.getPage() == 1) {
         contentView.loadDataWithBaseURL(null, body.getContent() + body.getAppendix(), "text/html", "UTF-8", null);
      } else {
         contentView.loadDataWithBaseURL(null, body.getContent(), "text/html", "UTF-8", null);
      }

      AppContext.getInstance().getImageLoader().displayAvatar(user.getHeadPic(), avatarView);
      nickNameView.setText(user.getNickName());
      timeView.setText(StoreUtils.formatRelativeTime(this.context, commentUser.getTime()));
      levelView.setImageResource(this.iconForLevel(user.getLevel()));
      titleView.setText(body.getTitle());
      if(TextUtils.isEmpty(commentUser.getTitleColor())) {
         titleView.setTextColor(this.context.getResources().getColor(2131361994));
      } else {
         titleView.setTextColor(Color.parseColor(commentUser.getTitleColor()));
      }

      if(commentUser.pinned) {
         pinnedView.setVisibility(0);
      } else {
         pinnedView.setVisibility(8);
      }

      return view;
   }

   public ListItem getPost(int position) {
      return (ListItem)this.items.get(position);
   }

   public void showPopupMenu(ReplyEntry reply, UserInfo user, CommentUser commentUser) {
      ViewGroup menuView = (ViewGroup)((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(2130903132, (ViewGroup)null, true);
      TextView quoteView = (TextView)menuView.findViewById(2131427639);
      TextView letterView = (TextView)menuView.findViewById(2131427640);
      this.popupWindow = new PopupWindow(menuView, -2, -2, false);
      this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
      this.popupWindow.setOutsideTouchable(true);
      quoteView.setOnClickListener(new QuoteClickListener(this, reply, user, commentUser));
      letterView.setOnClickListener(new MessageClickListener(this, reply));
   }

   public View getReplyView(int position, View convertView, ViewGroup parent) {
      View view;
      if(convertView == null) {
         view = LayoutInflater.from(this.context).inflate(2130903131, (ViewGroup)null);
      } else {
         view = convertView;
      }

      TextView nickNameView = (TextView)ViewUtils.findCachedView(view, 2131427496);
      TextView timeView = (TextView)ViewUtils.findCachedView(view, 2131427627);
      TextView floorView = (TextView)ViewUtils.findCachedView(view, 2131427634);
      ImageView avatarView = (ImageView)ViewUtils.findCachedView(view, 2131427626);
      ImageView menuButton = (ImageView)ViewUtils.findCachedView(view, 2131427636);
      TextView summaryView = (TextView)ViewUtils.findCachedView(view, 2131427635);
      WebView contentView = (WebView)ViewUtils.findCachedView(view, 2131427632);
      ImageView levelView = (ImageView)ViewUtils.findCachedView(view, 2131427628);
      ImageView posterView = (ImageView)ViewUtils.findCachedView(view, 2131427633);
      WebView quoteView = (WebView)ViewUtils.findCachedView(view, 2131427637);
      CommunityItem topic = (CommunityItem)this.getPost(0);
      UserInfo poster = topic.getUserInfo();
      CommentUser commentUser = topic.getCommentUser();
      ReplyEntry reply = ((ReplyWrapper)this.getPost(position)).getReply();
      if(!TextUtils.isEmpty(reply.getContent())) {
         contentView.getSettings().setDefaultTextEncodingName("UTF-8");
         contentView.getSettings().setCacheMode(-1);
         contentView.setBackgroundColor(0);
         contentView.loadDataWithBaseURL(null, reply.getContent(), "text/html", "UTF-8", null);
         contentView.setVisibility(0);
      } else {
         contentView.setVisibility(8);
      }

      if(!TextUtils.isEmpty(reply.getQuote().trim()) && !TextUtils.equals(reply.getQuote().trim(), "null")) {
         quoteView.getSettings().setDefaultTextEncodingName("UTF-8");
         quoteView.getSettings().setCacheMode(-1);
         quoteView.setBackgroundColor(this.context.getResources().getColor(2131361844));
         quoteView.loadDataWithBaseURL(null, reply.getQuote(), "text/html", "UTF-8", null);
         quoteView.setVisibility(0);
      } else {
         quoteView.setVisibility(8);
      }

      if(!reply.getHeadPic().equals("") && reply.getHeadPic().length() > 0) {
         AppContext.getInstance().getImageLoader().displayAvatar(reply.getHeadPic(), avatarView);
      } else {
         avatarView.setImageResource(2130837969);
      }

      nickNameView.setText(reply.getNickName());
      // marks replies written by the topic's poster
      if(reply.getUserId() == poster.getUserId()) {
         posterView.setVisibility(0);
      } else {
         posterView.setVisibility(8);
      }

      levelView.setImageResource(this.iconForLevel(reply.getLevel()));
      timeView.setText(StoreUtils.formatRelativeTimeWithUnits(this.context, reply.getTime()));
      floorView.setText(reply.getFloor() + "楼");
      summaryView.setText(reply.getSummary());
      menuButton.setOnClickListener(new PopupToggleClickListener(this, reply, poster, commentUser, menuButton));
      return view;
   }

   public int getCount() {
      return this.items.size();
   }

   public Object getItem(int position) {
      return this.getPost(position);
   }

   public long getItemId(int position) {
      return (long)position;
   }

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

   public int getViewTypeCount() {
      return 3;
   }
}
