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

/**
 * Shows FileMedia entries in a RecyclerView, either as linear rows or as grid cells. The layout
 * mode is chosen once, through typeLayout in the constructor. Multi-selection is stored by adapter
 * position in selectedItems. Each bind colors the card from that state, and the toggle, select-all
 * and clear methods change it and trigger a redraw. Taps, long presses and the favorite and more
 * images are forwarded to listener objects. These must be set through the setters before the user
 * interacts, because the click handlers call them without null checks.
 */
public class AdapterRecycFavorites extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private List<FileMedia> list;
    private Context context;
    /**
     * Compared against ModeLayout.Linear and ModeLayout.Grid to pick both the row layout and the
     * view holder class.
     */
    private int typeLayout;
    private ListenerItemClickRecyclerView listenerItemClickRecyclerView;
    private ListenerItemLongClickRecyclerView listenerItemLongClickRecyclerView;
    private ListenerClickImage listenerClickImage;
    /**
     * Keys are adapter positions. An entry exists only while its position is selected, because
     * deselecting deletes the key rather than storing false, so size() equals the number of
     * selected items.
     */
    private SparseBooleanArray selectedItems;

    public AdapterRecycFavorites(Context context, List<FileMedia> list, int typeLayout) {
        this.list = list;
        this.context = context;
        this.typeLayout = typeLayout;
        selectedItems = new SparseBooleanArray();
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The holder stays null if typeLayout matches neither mode.
        RecyclerView.ViewHolder holder = null;
        View view;

        // viewType is ignored, so every item in one adapter uses the same layout.
        if (typeLayout == ModeLayout.Linear)
        {
            view = LayoutInflater.from(context).inflate(R.layout.row_linear_rv_video, parent, false);
            holder = new mLinearViewHolder(view);
        }
        else if (typeLayout == ModeLayout.Grid)
        {
            view = LayoutInflater.from(context).inflate(R.layout.row_grid_rv_video, parent, false);
            holder = new mGridViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        FileMedia file = list.get(position);

        // Linear rows show the title, thumbnail, file size and duration. Grid cells show only the
        // thumbnail.
        if (holder instanceof mLinearViewHolder)
        {
            mLinearViewHolder holderLinear = (mLinearViewHolder) holder;
            holderLinear.title.setText(file.getName());

            setupImge(holderLinear.imvVideo, file.getPath());

            // The size text is recomputed from the file path each time the row is bound.
            String Size = HandleFile.getSizeFile(file.getPath());
            holderLinear.tvSize.setText(Size);

            holderLinear.tvDuration.setText(file.getDuration());

            // Both branches set a color, so a recycled card never keeps the highlight of the item
            // it showed before.
            if (selectedItems.get(position, false))
            {
                holderLinear.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.color_Select));
            }
            else
            {
                holderLinear.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.color_nonSelect));
            }
        }

        // A separate if rather than else works because a holder is only ever one of the two
        // classes.
        if (holder instanceof mGridViewHolder)
        {
            mGridViewHolder holderGrid = (mGridViewHolder) holder;

            setupImge(holderGrid.imageView, file.getPath());

            if (selectedItems.get(position, false))
            {
                holderGrid.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.color_Select));
            }
            else
            {
                holderGrid.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.color_nonSelect));
            }
        }
    }

    /**
     * Glide loads the image from the file path into the view, using the adapter's context for its
     * request lifecycle.
     */
    private void setupImge(ImageView imv, String path)
    {
        Glide.with(context)
                .load(path)
                .into(imv);
    }

    /**
     * Flips one position. For example, if position 3 is unselected, put(3, true) raises the count
     * from 0 to 1; a second call deletes key 3 and the count returns to 0. Only that row is
     * rebound.
     */
    public void toggleSelection(int pos)
    {
        if (selectedItems.get(pos, false))
        {
            selectedItems.delete(pos);
        }
        else
        {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void AllSelections()
    {
        // Marks positions 0 to list.size() - 1, so after a full select the count equals
        // getItemCount().
        for (int i = 0; i < list.size(); i++)
        {
            selectedItems.put(i, true);
        }
        // Every row must be redrawn because any of them may have changed color.
        notifyDataSetChanged();
    }

    public void clearSelections()
    {
        // Empties the selection and redraws every row in the unselected color.
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount()
    {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems()
    {
        // SparseBooleanArray keeps its keys sorted, so positions come back in ascending order:
        // toggling 5 and then 2 returns [2, 5].
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++)
        {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }


    /**
     * Holds the linear row views and wires the row tap, row long press, favorite tap and more tap
     * to their listeners.
     */
    class mLinearViewHolder extends RecyclerView.ViewHolder
    {
        TextView title, tvSize, tvDuration;
        ImageView imvVideo, imvFav, imvMore;
        CardView cardView;

        public mLinearViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvTitle_Row_Linear_Video);
            imvVideo = itemView.findViewById(R.id.imv_Linear_Video);
            imvFav = itemView.findViewById(R.id.imvFav_Row_Linear_Video);
            imvMore = itemView.findViewById(R.id.imvMore_Row_Linear_Video);
            tvSize = itemView.findViewById(R.id.tvSize_Row_Linear_Video);
            tvDuration = itemView.findViewById(R.id.tvDuration_Linear_Video);
            cardView = itemView.findViewById(R.id.cardview_linear);

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read when the click happens, not when the row was bound, so
                    // it matches the row's current place in the list.
                    listenerItemClickRecyclerView.ClickItem(itemView, getPosition());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    listenerItemLongClickRecyclerView.ItemLongClickRecyclerView(itemView, getPosition());
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire for the same touch.
                    return true;
                }
            });

            imvFav.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The favorite image itself is passed along with the position, letting the
                    // listener act on that exact view.
                    listenerClickImage.ClickFavorite(imvFav, getPosition());
                }
            });

            imvMore.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listenerClickImage.ClickMore(imvMore, getPosition());
                }
            });
        }
    }

    /**
     * Grid cells have no favorite or more images, so ListenerClickImage is only used in linear
     * mode; taps and long presses are forwarded just as in linear rows.
     */
    class mGridViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;
        CardView cardView;

        public mGridViewHolder(View itemView)
        {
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
                    listenerItemLongClickRecyclerView.ItemLongClickRecyclerView(itemView, getPosition());
                    return true;
                }
            });
        }
    }
}
