/*
 * Shows search results as linear video rows, one per FileMedia in the given list. The rows use the
 * same layout and view ids as the recent list's linear rows, but have no selection or long press.
 * Each bind fills the title, thumbnail, file size, duration and favorite icon. Row clicks go to
 * ListenerItemClickRecyclerView and favorite and more taps go to ListenerClickImage, each with the
 * holder's current position.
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

public class AdapterRecycSearch extends RecyclerView.Adapter<AdapterRecycSearch.mLinearViewHolder> {
    /**
     * The constructor stores the caller's list, and positions index straight into it, so when the
     * results change the caller must update this list and notify the adapter.
     */
    private List<FileMedia> list;
    private Context context;
    private ListenerItemClickRecyclerView listenerItemClickRecyclerView;
    private ListenerClickImage listenerClickImage;

    public AdapterRecycSearch(Context context, List<FileMedia> list) {
        this.list = list;
        this.context = context;

    }


    public void setListenerItemClickRecyclerView(ListenerItemClickRecyclerView listenerItemClickRecyclerView) {
        this.listenerItemClickRecyclerView = listenerItemClickRecyclerView;
    }

    public void setListenerClickImage(ListenerClickImage listenerClickImage) {
        this.listenerClickImage = listenerClickImage;
    }

    @Override
    public mLinearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is an mLinearViewHolder built from
        // row_linear_rv_video.
        View view = LayoutInflater.from(context).inflate(R.layout.row_linear_rv_video, parent, false);
        return new mLinearViewHolder(view);
    }

    @Override
    public void onBindViewHolder(mLinearViewHolder holder, int position) {
        FileMedia media = list.get(position);
        holder.title.setText(media.getName());
        setupImge(holder.imvVideo, media.getPath());
        // The size text is read from the file at the path on each bind rather than stored in
        // FileMedia.
        String size = HandleFile.getSizeFile(media.getPath());
        holder.tvSize.setText(size);
        holder.tvDuration.setText(media.getDuration());
        // Both branches set the icon so a recycled holder does not keep the previous row's
        // favorite state.
        if (media.isFavorite()) {
            holder.imvFav.setImageResource(R.mipmap.ic_favorite);
        } else {
            holder.imvFav.setImageResource(R.mipmap.ic_non_favorite);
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

    @Override
    public int getItemCount() {
        return list.size();
    }

    class mLinearViewHolder extends RecyclerView.ViewHolder {
        TextView title, tvSize, tvDuration;
        ImageView imvVideo, imvFav, imvMore;

        public mLinearViewHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle_Row_Linear_Video);
            imvVideo = itemView.findViewById(R.id.imv_Linear_Video);
            imvFav = itemView.findViewById(R.id.imvFav_Row_Linear_Video);
            imvMore = itemView.findViewById(R.id.imvMore_Row_Linear_Video);
            tvSize = itemView.findViewById(R.id.tvSize_Row_Linear_Video);
            tvDuration = itemView.findViewById(R.id.tvDuration_Linear_Video);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, and this listener must be set before a
                    // row is tapped.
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
}
