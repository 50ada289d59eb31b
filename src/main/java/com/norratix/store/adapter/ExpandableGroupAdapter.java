/*
 * Feeds an expandable list from a list of ExpandableGroup objects, using each group's title for
 * its row and its children, cast to ChildItem, for the rows below. Group rows reuse convertView
 * and show an open or closed arrow by the expanded flag. Child rows are built by type: type 3
 * inflates a header layout, and type 4 inflates a detail layout with name, value and a description
 * found by name through ResourceLookup. Any other type hands back convertView unchanged, and ids
 * are the positions themselves.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.d.ResourceLookup;
import com.norratix.store.model.ChildItem;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

public class ExpandableGroupAdapter extends BaseExpandableListAdapter {

    private ArrayList groups;
    private Context context;

    public ExpandableGroupAdapter(Context context, ArrayList groups) {
        this.context = context;
        this.groups = groups;
    }

    /*
    子列表适配器
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The groups list is indexed directly, so groupPosition must be below getGroupCount.
        return ((ExpandableGroup) groups.get(groupPosition)).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 生成子列表ItemView
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildItem item = (ChildItem) ((ExpandableGroup) groups.get(groupPosition)).getChildren().get(childPosition);
        View view;
        // Types 3 and 4 inflate a fresh view on every call and ignore convertView.
        if (item.getType() == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.version_item_header, null);
        } else if (item.getType() == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.version_item_child, null);
            TextView vFeatures = (TextView) ViewUtils.findCachedView(view, R.id.version_item_child_features);
            TextView vValues = (TextView) ViewUtils.findCachedView(view, R.id.version_item_child_values);
            TextView vDesc = (TextView) ViewUtils.findCachedView(view, R.id.version_item_child_desc);

            vFeatures.setText(item.getName());
            vValues.setText(item.getValue());
            // The name serves both as the visible feature text and as the key for the description
            // lookup.
            vDesc.setText(ResourceLookup.lookup(context, item.getName()));
        }else{
            view = convertView;
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children were never set reports zero, so it expands to nothing.
        return ((ExpandableGroup) groups.get(groupPosition)).getChildren() == null ? 0 : ((ExpandableGroup) groups.get(groupPosition)).getChildren().size();
    }

    /*
    父列表适配器
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 生成父列表ItemView
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        if(convertView==null){
            view = LayoutInflater.from(context).inflate(R.layout.version_item_group,null);
        }else{
            view = convertView;
        }
        ImageView vIndicator = (ImageView) ViewUtils.findCachedView(view, R.id.version_item_group_indicator);
        TextView vTitle = (TextView) ViewUtils.findCachedView(view, R.id.version_item_group_item);
        vTitle.setText(((ExpandableGroup) groups.get(groupPosition)).getTitle());
        // The arrow is set on every bind so a recycled group view never keeps the previous group's
        // arrow.
        if(isExpanded){
            vIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.bt_arrow_open));
        }else{
            vIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.bt_arrow_close));
        }
        return view ;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets every child row receive click and selection events.
        return true;
    }

}
