/*
 * Lists private letters from a raw list of PrivateLetter entries, one row each with avatar, sender
 * name, relative time and text. Each row gets a PrivateLetterClickListener. That listener calls
 * back into openPrivateLetter to start the conversation screen unless the letter's user is the
 * logged-in one.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.R;
import com.norratix.store.model.message.PrivateLetter;
import com.norratix.store.ui.CommunityPrivateLetterActivity;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

public class PrivateLetterAdapter extends BaseAdapter {
    Context context;
    private ArrayList items;

    public PrivateLetterAdapter(Context context, ArrayList arraylist) {
        this.context = context;
        this.items = arraylist;
    }

    /**
     * The extra keys receiveId, nickName and headPic are what CommunityPrivateLetterActivity
     * receives. The id is the user the reply goes to, and the name and avatar label the
     * conversation.
     */
    final void openPrivateLetter(int to_user_id, String from_user_name,
                                 String from_user_avatar) {
        Intent intent = new Intent(context, CommunityPrivateLetterActivity.class);
        intent.putExtra("receiveId", to_user_id);
        intent.putExtra("nickName", from_user_name);
        intent.putExtra("headPic", from_user_avatar);
        context.startActivity(intent);
    }

    public PrivateLetter getLetter(int position) {
        return (PrivateLetter) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getLetter(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_private_letter, null);
        ImageView imageView = (ImageView) ViewUtils.findCachedView(view,
                R.id.iv_avatar);
        TextView from_user_name = (TextView) ViewUtils.findCachedView(view,
                R.id.from_user_name);
        TextView message_time = (TextView) ViewUtils.findCachedView(view,
                R.id.message_time);
        TextView letter_content = (TextView) ViewUtils.findCachedView(view,
                R.id.letter_content);
        PrivateLetter letter = getLetter(position);
        AppContext.getInstance().getImageLoader()
                .displayHeadPic(letter.getHeadPic(), imageView);
        from_user_name.setText(letter.getNickName());
        // Uses the time format with units, unlike the post rows in CommunityAdapter.
        message_time.setText(StoreUtils.formatRelativeTimeWithUnits(context,
                letter.getTime()));
        letter_content.setText(letter.getContent());
        // A new listener on each bind keeps a recycled row tied to the letter it now shows.
        view.setOnClickListener(new PrivateLetterClickListener(this, letter));
        return view;
    }

}
