/*
 * Feeds an ExpandableListView from a list of LeftMenuItem groups, each holding its SubMenuItem
 * rows. Counts, items and views are all read from that list by position. Rows are inflated from
 * the two layout ids given at construction, and a row the list passes back is reused.
 */
package lanrelin.com.tiviviet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.object.LeftMenuItem;
import lanrelin.com.tiviviet.object.SubMenuItem;

/**
 * The TV drawer's expandable list: a group row shows a LeftMenuItem's title and whether it is
 * open, a child row a SubMenuItem's icon and title.
 */
public class MenuAdapter extends BaseExpandableListAdapter {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    Context context;
    /**
     * Layout resource ids. Each layout must hold the view ids its get*View method looks up:
     * tvMenuTitle and tvMenuState for groups, imgSubMenuIcon and tvSubMenuTitle for children.
     */
    int childLayout;
    int groupLayout;
    /**
     * The caller's list itself is kept, so later changes to it show once notifyDataSetChanged is
     * called.
     */
    ArrayList<LeftMenuItem> lstMenuItem;

    public MenuAdapter(Context context, int childLayout, int groupLayout, ArrayList<LeftMenuItem> lstMenuItem) {
        this.context = context;
        this.childLayout = childLayout;
        this.groupLayout = groupLayout;
        this.lstMenuItem = lstMenuItem;
    }

    @Override
    public int getGroupCount() {
        return lstMenuItem.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getLstSubItem() must be non-null; an empty list gives a group with no
        // children.
        return lstMenuItem.get(groupPosition).getLstSubItem().size();
    }

    @Override
    public LeftMenuItem getGroup(int groupPosition) {
        return lstMenuItem.get(groupPosition);
    }

    @Override
    public SubMenuItem getChild(int groupPosition, int childPosition) {
        return lstMenuItem.get(groupPosition).getLstSubItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A passed-back row was made earlier from the same layout, so only its texts need setting
        // again.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(groupLayout, parent, false);
        LeftMenuItem item = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.tvMenuTitle)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tvMenuState)).setText(item.isOpen() ? "-" : "+");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(childLayout, parent, false);
        SubMenuItem item = getChild(groupPosition, childPosition);
        ((ImageView) convertView.findViewById(R.id.imgSubMenuIcon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.tvSubMenuTitle)).setText(item.getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on sub-items reach the list's child click listener.
        return true;
    }
}
