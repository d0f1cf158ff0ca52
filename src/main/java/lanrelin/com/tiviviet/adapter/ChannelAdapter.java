/*
 * Fills a list with one logo image per TiviChannel. Each row loads the channel's logo from its
 * URL, with a default drawable as placeholder. The row whose channel name equals the name of
 * Application.CurrentChannel gets a playing mask as its background.
 */
package lanrelin.com.tiviviet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;

import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.object.TiviChannel;
import lanrelin.com.tiviviet.root.Application;

public class ChannelAdapter extends ArrayAdapter<TiviChannel>
{
    Context context;
    int resource;
    List<TiviChannel> lstChannel;


    public ChannelAdapter(Context context, int resource, List<TiviChannel> objects)
    {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.lstChannel = objects;
    }

    @Override
    public int getCount()
    {
        return lstChannel.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh row is inflated on every call and convertView is not reused, so no state carries
        // over from an earlier channel.
        View view = LayoutInflater.from(context).inflate(resource, parent, false);

        ImageView img = view.findViewById(R.id.imgLogo);

        TiviChannel objChannel = lstChannel.get(position);
        
        UrlImageViewHelper.
                setUrlDrawable(img, objChannel.getLogo(), R.drawable.default_img);
        
        // Only the matching row sets a background; other rows need no reset because each row view
        // is newly inflated.
        if (objChannel.getName().equals(Application.CurrentChannel.getName()))
        {
            img.setBackgroundResource(R.drawable.ic_playing_mask);
        }

        return view;
    }
}
