package lanrelin.com.tiviviet.adapter.playerFLV;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.object.playerFLV.Drawer;

/**
 * Backs an ExpandableListView in which each group is one Drawer entry and its children are the
 * strings in that entry's child list. The child list and the image-resource list of each Drawer
 * are read by the same child index, so they work as parallel lists. Every group is expanded as
 * soon as its header is drawn, so the list always shows all of its children.
 */
public class AdapterDrawer extends BaseExpandableListAdapter
{
    private Context context;
    private List<Drawer> listDrawer;


    public AdapterDrawer(Context context, List<Drawer> listDrawer) {
        this.context = context;
        this.listDrawer = listDrawer;
    }

    @Override
    public int getGroupCount() {
        return listDrawer.size();
    }

    @Override
    public int getChildrenCount(int i)
    {
        // A Drawer with a null child list counts as a group with no children rather than causing
        // an error.
        return listDrawer.get(i).getListChild() == null ? 0 : listDrawer.get(i).getListChild().size();
    }

    @Override
    public Object getGroup(int i) {
        return listDrawer.get(i);
    }

    @Override
    public Object getChild(int i, int i2)
    {
        return listDrawer.get(i).getListChild().get(i2);
    }

    @Override
    public long getGroupId(int i) {
        // Group ids are simply group positions; together with hasStableIds returning true, an id
        // stays valid only while the order of listDrawer is unchanged.
        return i;
    }

    @Override
    public long getChildId(int i, int i2) {
        // Child ids are the child index alone, so children in different groups can share the same
        // id.
        return i2;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup)
    {
        // A recycled header view is reused when one is passed in; otherwise a new one is inflated.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.row_header_drawer, viewGroup, false);

        // The cast assumes the parent passed in is the ExpandableListView itself.
        final ExpandableListView mExpandableListView = (ExpandableListView) viewGroup;
        // Each group is expanded whenever its header is drawn, which keeps every group open and
        // makes collapsing by the user undo itself on the next draw.
        mExpandableListView.expandGroup(groupPosition);

        String headerTitle = listDrawer.get(groupPosition).getHeader();

        TextView tvHeader = view.findViewById(R.id.tvHeader_Drawer);
        // Keeping the header text non-focusable stops it from taking focus away from the list row.
        tvHeader.setFocusable(false);
        tvHeader.setText(headerTitle);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.row_drawer, parent, false);

        TextView tvTitle = convertView.findViewById(R.id.tvChild_Drawer);
        ImageView imvChild = convertView.findViewById(R.id.imv_Child_Drawer);

        // The image list must have at least as many entries as the child list, because the same
        // childPosition indexes both lists.
        int idImage = listDrawer.get(groupPosition).getListImage().get(childPosition);
        String title = listDrawer.get(groupPosition).getListChild().get(childPosition);

        tvTitle.setText(title);
        imvChild.setImageResource(idImage);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }
}
