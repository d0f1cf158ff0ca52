/*
 * Shows a row of path items, each with its title and a trailing icon that is hidden on the final
 * item only. Tapping any item reports the tapped view and its position to the
 * ListenerClickItemPath set through the setter.
 */
package lanrelin.com.tiviviet.adapter.playerFLV;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lanrelin.com.tiviviet.Interface.ListenerClickItemPath;
import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.object.playerFLV.ItemPath;

public class AdapterRecycPathFolder extends RecyclerView.Adapter<AdapterRecycPathFolder.mViewHolder> {
    private List<ItemPath> list;
    private Context context;
    /**
     * Must be set before an item is tapped, since the click handler calls it directly.
     */
    private ListenerClickItemPath listenerClickItemPath;

    public AdapterRecycPathFolder(Context context, List<ItemPath> list) {
        this.list = list;
        this.context = context;
    }

    public void setListenerClickItemPath(ListenerClickItemPath listenerClickItemPath) {
        this.listenerClickItemPath = listenerClickItemPath;
    }


    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_path_folder, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final mViewHolder holder, int position) {
        ItemPath item = list.get(position);
        String title = item.getTitle();
        holder.titlePath.setText(title);
        if (position == list.size()-1)
            holder.imvPath.setVisibility(View.GONE);
        else
            holder.imvPath.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        TextView titlePath;
        ImageView imvPath;

        public mViewHolder(final View itemView) {
            super(itemView);
            titlePath = itemView.findViewById(R.id.tvTitle_Path);
            imvPath = itemView.findViewById(R.id.imv_Path);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the item is tapped, so it matches the item
                    // currently shown.
                    listenerClickItemPath.ClickItemPath(itemView, getPosition());
                }
            });
        }
    }
}
