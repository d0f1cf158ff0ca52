/*
 * Shows a list of FileMedia entries in a RecyclerView, using either a linear row or a grid cell
 * layout chosen once in the constructor. Linear rows show the name, a Glide-loaded thumbnail, a
 * size read from disk, the duration and a favourite icon. Grid cells show only the thumbnail. Row
 * taps go to the item listener, and taps on the favourite and more icons go to the image listener,
 * each with the holder's position. The click handlers call these listeners directly, so both
 * setters must be called before any row can be tapped.
 */
package lanrelin.com.tiviviet.adapter.playerFLV;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import lanrelin.com.tiviviet.Interface.ListenerClickImage;
import lanrelin.com.tiviviet.Interface.ListenerItemClickRecyclerView;
import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.object.playerFLV.FileMedia;
import lanrelin.com.tiviviet.util.HandleFile;
import lanrelin.com.tiviviet.util.ModeLayout;

public class AdapterRecycVideo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FileMedia> list;
    private Context context;
    private ListenerItemClickRecyclerView listenerItemClickRecyclerView;
    private ListenerClickImage listenerClickImage;
    /**
     * Fixed for the adapter's lifetime and read for every new holder, so one adapter never mixes
     * linear and grid rows.
     */
    private int typeLayout;

    /**
     * ModeLayout.Linear selects the linear row layout and ModeLayout.Grid the grid layout; the list
     * is held by reference, so getItemCount and binding follow later changes to it.
     */
    public AdapterRecycVideo(Context context, List<FileMedia> list, int typeLayout) {
        this.list = list;
        this.context = context;
        this.typeLayout = typeLayout;
    }

    public void setListenerItemClickRecyclerView(ListenerItemClickRecyclerView listenerItemClickRecyclerView) {
        this.listenerItemClickRecyclerView = listenerItemClickRecyclerView;

    }

    public void setListenerClickImage(ListenerClickImage listenerClickImage) {
        this.listenerClickImage = listenerClickImage;
    }

    /**
     * The view type argument is ignored; only typeLayout decides which layout is inflated and
     * which holder class wraps it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        if (typeLayout == ModeLayout.Linear) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving it to RecyclerView to attach the view.
            View view = LayoutInflater.from(context).inflate(R.layout.row_linear_rv_video, viewGroup, false);
            holder = new mLinearViewHolder(view);
        } else if (typeLayout == ModeLayout.Grid) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_grid_rv_video, viewGroup, false);
            holder = new mGridViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The position indexes the held list directly, so the list must not shrink between
        // notifying the adapter and binding.
        FileMedia fileMedia = list.get(i);
        if (viewHolder instanceof mLinearViewHolder) {
            mLinearViewHolder vh = (mLinearViewHolder) viewHolder;
            vh.title.setText(fileMedia.getName());
            setupImge(vh.imvVideo, fileMedia.getPath());
            // The size is read from the file at its path on every bind, not taken from the size
            // stored on the FileMedia.
            String size = HandleFile.getSizeFile(fileMedia.getPath());
            vh.tvSize.setText(size);
            vh.tvDuration.setText(fileMedia.getDuration());
            // Both branches set an icon, so a recycled row never keeps the favourite state of the
            // item it showed before.
            if (fileMedia.isFavorite()) {
                vh.imvFav.setImageResource(R.mipmap.ic_favorite);
            } else {
                vh.imvFav.setImageResource(R.mipmap.ic_non_favorite);
            }
        }
        if (viewHolder instanceof mGridViewHolder) {
            mGridViewHolder vh = (mGridViewHolder) viewHolder;
            // Grid cells bind only the thumbnail; name, size, duration and favourite state are not
            // shown in this layout.
            setupImge(vh.imageView, fileMedia.getPath());
        }

    }

    /**
     * Glide loads the path asynchronously into the view, tied to the context's lifecycle, so
     * binding does not block on decoding the image.
     */
    private void setupImge(ImageView imageView, String path) {
        Glide.with(context).load(path).into(imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the linear row's views once and wires three click targets: the whole row, the
     * favourite icon and the more icon.
     */
    class mLinearViewHolder extends RecyclerView.ViewHolder {
        TextView title, tvSize, tvDuration;
        ImageView imvVideo, imvFav, imvMore;

        public mLinearViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle_Row_Linear_Video);

            imvVideo = itemView.findViewById(R.id.imv_Linear_Video);

            imvFav = itemView.findViewById(R.id.imvFav_Row_Linear_Video);

            imvMore = itemView.findViewById(R.id.imvMore_Row_Linear_Video);

            tvSize = itemView.findViewById(R.id.tvSize_Row_Linear_Video);

            tvDuration = itemView.findViewById(R.id.tvDuration_Linear_Video);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not when the holder is created,
                    // so it follows the holder as it is rebound to other items.
                    listenerItemClickRecyclerView.ClickItem(itemView, getPosition());
                }
            });

            imvFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked icon view itself is passed along with the position, so the
                    // listener can act on that exact view.
                    listenerClickImage.ClickFavorite(imvFav, getPosition());
                }
            });

            imvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listenerClickImage.ClickMore(imvMore, getPosition());

                }
            });


        }
    }

    /**
     * The grid holder has a single image view, and only a click on the whole cell is reported.
     */
    class mGridViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public mGridViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imv_Row_Grid_Video);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listenerItemClickRecyclerView.ClickItem(itemView, getPosition());

                }
            });
        }
    }
}
