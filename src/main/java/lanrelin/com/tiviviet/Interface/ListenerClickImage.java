/*
 * Callbacks for taps on a row's favorite and more images, each given the tapped ImageView and the
 * row position.
 */
package lanrelin.com.tiviviet.Interface;

import android.widget.ImageView;

public interface ListenerClickImage
{
    public void ClickFavorite(ImageView imageView, int position);
    public void ClickMore(ImageView imageView, int position);
}
