/*
 * Shows a folder's contents in a RecyclerView and picks each row's layout from two inputs: the
 * typeLayout fixed at construction and, per position, whether the FileMedia is a folder.
 * getItemViewType turns isFolder into TYPE_Folder or TYPE_Video. onCreateViewHolder combines that
 * with typeLayout to choose one of four holder classes, and onBindViewHolder fills whichever
 * holder it receives from the same list. The holders forward clicks to the listeners set through
 * the setters, passing the clicked view and the holder's current position.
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

/**
 * Adapter over a list of FileMedia that shows folders and videos with different rows; typeLayout
 * ModeLayout.Linear picks the linear rows and any other value picks the grid rows.
 */
public class AdapterRecycFolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; only these two
     * values are ever produced.
     */
    private static final int TYPE_Folder = 0;
    private static final int TYPE_Video = 1;
    /**
     * The constructor stores the caller's list itself, and positions index straight into it, so
     * after changing it the caller must notify the adapter.
     */
    private List<FileMedia> list;
    /**
     * Fixed for the adapter's life, which keeps every holder created here matching the branch
     * onBindViewHolder later takes for it.
     */
    private int typeLayout;
    private Context context;
    /**
     * Receives row clicks from all four holder types and must be set before any row is clicked,
     * since the holders call it directly.
     */
    private ListenerItemClickRecyclerView listenerItemClickRecyclerView;
    /**
     * Receives favorite and more-icon taps, which only the two linear holders wire up.
     */
    private ListenerClickImage listenerClickImage;

    public AdapterRecycFolder(Context context, List<FileMedia> list, int typeLayout) {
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (typeLayout == ModeLayout.Linear) {
            if (viewType == TYPE_Folder) {
                view = LayoutInflater.from(context).inflate(R.layout.row_linear_folder_folder, parent, false);
                viewHolder = new mFolderViewHolder(view);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.row_linear_video_folder, parent, false);
                viewHolder = new mVideoViewHolder(view);
            }
        } else {
            if (viewType == TYPE_Folder) {
                view = LayoutInflater.from(context).inflate(R.layout.row_grid_folder_folder, parent, false);
                viewHolder = new mGridFolderViewHolder(view);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.row_grid_video_folder, parent, false);
                viewHolder = new mGridVideoViewHolder(view);
            }
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return (isPositionFolder(position)) ? TYPE_Folder : TYPE_Video;
    }

    private boolean isPositionFolder(int position) {
        return list.get(position).isFolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FileMedia media = list.get(position);
        if (typeLayout == ModeLayout.Linear) {
            //Linear
            if (holder instanceof mFolderViewHolder) {
                mFolderViewHolder mFV = (mFolderViewHolder) holder;
                mFV.tvTitle.setText(media.getName());
                // Appends a fixed suffix to the count, so a getSize() of 5 shows "5 item".
                mFV.tvSize.setText(media.getSize() + " item");
            } else {
                mVideoViewHolder mVV = (mVideoViewHolder) holder;
                mVV.title.setText(media.getName());
                setupImge(mVV.imvVideo, media.getPath());
                // The size text is read from the file at the path on every bind, not taken from a
                // field of FileMedia.
                String size = HandleFile.getSizeFile(media.getPath());
                mVV.tvSize.setText(size);
                mVV.tvDuration.setText(media.getDuration());

                // Both branches set the icon because a recycled holder still shows the icon of the
                // row it displayed before.
                if (media.isFavorite()) {
                    mVV.imvFav.setImageResource(R.mipmap.ic_favorite);
                } else {
                    mVV.imvFav.setImageResource(R.mipmap.ic_non_favorite);
                }
            }

        } else {
            //Grid
            if (holder instanceof mGridFolderViewHolder) {
                mGridFolderViewHolder mGFV = (mGridFolderViewHolder) holder;
                mGFV.tvTitle.setText(media.getName());
            } else {
                mGridVideoViewHolder mGVV = (mGridVideoViewHolder) holder;
                setupImge(mGVV.imageView, media.getPath());
            }
        }
    }

    /**
     * Glide loads the path asynchronously, and a new load into a view replaces any request still
     * pending on it, which matters as holders are rebound while scrolling.
     */
    private void setupImge(ImageView imageView, String path) {
        Glide.with(context)
                .load(path)
                .into(imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * In the linear folder row, the whole row reports ClickItem and the more icon reports
     * ClickMore.
     */
    class mFolderViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvSize;
        ImageView imvMore;

        public mFolderViewHolder(final View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle_folder);
            imvMore = itemView.findViewById(R.id.imvMore_Linear_folder_Folder);
            tvSize = itemView.findViewById(R.id.tvSize_Row_Linear_Folder);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition is read at click time, so it reflects where the holder sits now
                    // rather than where it was first bound.
                    listenerItemClickRecyclerView.ClickItem(itemView, getPosition());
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

    /**
     * In the linear video row, besides the row click, taps on the favorite and more icons are
     * forwarded, each with the tapped icon view.
     */
    class mVideoViewHolder extends RecyclerView.ViewHolder {
        TextView title, tvSize, tvDuration;
        ImageView imvVideo, imvFav, imvMore;

        public mVideoViewHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle_Row_Linear_Folder);
            imvVideo = itemView.findViewById(R.id.imv_Linear_Folder);
            imvFav = itemView.findViewById(R.id.imvFav_Row_Linear_Folder);
            imvMore = itemView.findViewById(R.id.imvMore_Row_Linear_Folder);
            tvSize = itemView.findViewById(R.id.tvSize_Row_Linear_Folder);
            tvDuration = itemView.findViewById(R.id.tvDuration_Linear_Folder);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerItemClickRecyclerView.ClickItem(itemView, getPosition());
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

    /**
     * The grid folder row has no more icon, so it reports only ClickItem.
     */
    class mGridFolderViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public mGridFolderViewHolder(final View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle_folder_grid);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerItemClickRecyclerView.ClickItem(itemView, getPosition());
                }
            });
        }
    }

    /**
     * The grid video row shows only the thumbnail and reports only row clicks.
     */
    class mGridVideoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public mGridVideoViewHolder(final View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imv_video_grid_folder);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerItemClickRecyclerView.ClickItem(itemView, getPosition());
                }
            });
        }
    }
}
