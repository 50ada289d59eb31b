/*
 * Builds a single-line text row from the layout given by getLayoutId and fills its text1 view with
 * the string set through setText2. Each createView call inflates a new view with the given
 * inflater and does not reuse convertView.
 */
package com.norratix.store.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norratix.store.R;

public class TextItemView implements com.norratix.store.c.ViewFactory
{
    private String text;
    
    @Override
    public View createView(LayoutInflater dflater, Context context,
        View convertView)
    {
        LinearLayout linear = (LinearLayout)dflater.inflate(
            getLayoutId(), null);
        TextView text1 = (TextView)linear.findViewById(R.id.text1);
        text1.setText(text);
        return linear;
    }
    
    public void setText2(String text)
    {
        this.text = text;
    }
    
    @Override
    public boolean isReady()
    {
        return false;
    }
    
    /**
     * The layout must have a LinearLayout root that holds a text1 view, because createView casts
     * the root and looks up that id.
     */
    public int getLayoutId()
    {
        return R.layout.text_card_list_item3;
    }
}
