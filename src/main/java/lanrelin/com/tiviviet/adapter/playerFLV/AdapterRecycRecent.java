/*
 * Lists FileMedia as linear or grid rows and tracks which positions are selected, tinting the
 * cards of selected rows with a separate color. Selection state lives in a SparseBooleanArray
 * keyed by adapter position. toggleSelection, AllSelections and clearSelections change it and ask
 * the RecyclerView to rebind, and onBindViewHolder reads it to pick each card color. Clicks, long
 * clicks and the icon taps of linear rows go to three listeners set through the setters; what a
 * long press does to the selection is up to that listener.
 */
package lanrelin.com.tiviviet.adapter.playerFLV;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import lanrelin.com.tiviviet.Interface.ListenerClickImage;
import lanrelin.com.tiviviet.Interface.ListenerItemClickRecyclerView;
import lanrelin.com.tiviviet.Interface.ListenerItemLongClickRecyclerView;
import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.object.playerFLV.FileMedia;
import lanrelin.com.tiviviet.util.HandleFile;
import lanrelin.com.tiviviet.util.ModeLayout;

public class AdapterRecycRecent extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives long presses from both row types and must be set before a row is long-pressed.
     */
    private ListenerItemLongClickRecyclerView listenerItemLongClickRecyclerView;
    private List<FileMedia> list;
    private Context context;
    /**
     * Read only when creating holders; getItemViewType is not overridden, so all holders of one
     * adapter share one class.
     */
    private int typeLayout;
    private ListenerItemClickRecyclerView listenerItemClickRecyclerView;
    private ListenerClickImage listenerClickImage;
    /**
     * Holds an entry only for selected positions, because deselecting deletes the key instead of
     * storing false; that is what lets size() count the selection. Keys are positions, not items,
     * so they stay on the same positions if the list changes.
     */
    private SparseBooleanArray selectedItems;

    public AdapterRecycRecent(Context context, List<FileMedia> list, int typeLayout) {
        this.list = list;
        this.context = context;
        this.typeLayout = typeLayout;
        this.selectedItems = new SparseBooleanArray();
    }


    public void setListenerItemClickRecyclerView(ListenerItemClickRecyclerView listenerItemClickRecyclerView) {
        this.listenerItemClickRecyclerView = listenerItemClickRecyclerView;
    }

    public void setListenerClickImage(ListenerClickImage listenerClickImage) {
        this.listenerClickImage = listenerClickImage;
    }
      public void setListenerItemLongClickRecyclerView(ListenerItemLongClickRecyclerView listenerItemLongClickRecyclerView) {
        this.listenerItemLongClickRecyclerView = listenerItemLongClickRecyclerView;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Only the two ModeLayout values create a holder; any other value returns null here.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (typeLayout == ModeLayout.Linear) {
            view = LayoutInflater.from(context).inflate(R.layout.row_linear_rv_video, viewGroup, false);
            viewHolder = new mLinearViewHolder(view);

        } else if (typeLayout == ModeLayout.Grid) {
            view = LayoutInflater.from(context).inflate(R.layout.row_grid_rv_video, viewGroup, false);
            viewHolder = new mGridViewHolder(view);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FileMedia media = list.get(i);
        if (viewHolder instanceof mLinearViewHolder) {
            mLinearViewHolder mLV = (mLinearViewHolder) viewHolder;
            mLV.title.setText(media.getName());
            setupImge(mLV.imvVideo, media.getPath());
            String size = HandleFile.getSizeFile(media.getPath());
            mLV.tvSize.setText(size);
            mLV.tvDuration.setText(media.getDuration());
            if (media.isFavorite()) {
                mLV.imvFav.setImageResource(R.mipmap.ic_favorite);
            } else {
                mLV.imvFav.setImageResource(R.mipmap.ic_non_favorite);
            }
            if (selectedItems.get(i, false)) {
                mLV.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.color_Select));
            } else {
                mLV.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.color_nonSelect));
            }
        }
        if (viewHolder instanceof mGridViewHolder) {
            mGridViewHolder mGV = (mGridViewHolder) viewHolder;
            setupImge(mGV.imageView, media.getPath());
            if (selectedItems.get(i, false)) {
                mGV.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.color_Select));
            } else {
                mGV.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.color_nonSelect));
            }
        }
    }

    /**
     * Glide loads the path asynchronously, replacing any load still pending on the reused view.
     */
    private void setupImge(ImageView imageView, String path) {
        Glide.with(context)
                .load(path)
                .into(imageView);

    }

    /**
     * Flips one position and rebinds only that row. For example, toggling 2 on an empty selection
     * stores {2: true}; toggling 2 again deletes it, leaving a count of 0.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }
    /**
     * Marks every position from 0 to list.size() - 1 and rebinds all rows, so with five items the
     * count becomes 5; positions already selected are simply overwritten.
     */
    public void AllSelections(){
        for (int i = 0; i < list.size(); i++) {
            selectedItems.put(i,true);
        }

        notifyDataSetChanged();

    }
    /**
     * Empties the selection and rebinds every row, so all cards return to the unselected color.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Returns the selected positions as a new list in ascending order, since SparseBooleanArray
     * keeps its keys sorted; selecting 4 and then 1 gives [1, 4].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class mGridViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView cardView;

        public mGridViewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imv_Row_Grid_Video);
            cardView = itemView.findViewById(R.id.cardview_grid);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerItemClickRecyclerView.ClickItem(itemView, getPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listenerItemLongClickRecyclerView.ItemLongClickRecyclerView(itemView,getPosition());
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire for it.
                    return true;
                }
            });
        }
    }

    /**
     * The linear row shows title, thumbnail, size, duration and favorite icon, and forwards the
     * row click, the long press and taps on the favorite and more icons.
     */
    class mLinearViewHolder extends RecyclerView.ViewHolder {
        TextView title, tvSize, tvDuration;
        ImageView imvVideo, imvFav, imvMore;
        CardView cardView;

        public mLinearViewHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle_Row_Linear_Video);
            imvVideo = itemView.findViewById(R.id.imv_Linear_Video);
            imvFav = itemView.findViewById(R.id.imvFav_Row_Linear_Video);
            imvMore = itemView.findViewById(R.id.imvMore_Row_Linear_Video);
            tvSize = itemView.findViewById(R.id.tvSize_Row_Linear_Video);
            tvDuration = itemView.findViewById(R.id.tvDuration_Linear_Video);
            cardView = itemView.findViewById(R.id.cardview_linear);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerItemClickRecyclerView.ClickItem(itemView, getPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listenerItemLongClickRecyclerView.ItemLongClickRecyclerView(itemView,getPosition());
                    return true;
                }
            });
            imvFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerClickImage.ClickFavorite(imvFav, getPosition());
                }
            });
            imvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerClickImage.ClickMore(imvMore, getPosition());
                }
            });
        }
    }
}
