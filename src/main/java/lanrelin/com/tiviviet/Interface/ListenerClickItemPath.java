/*
 * Callback for a tap on a path item, giving its view and position.
 */
package lanrelin.com.tiviviet.Interface;

import android.view.View;

public interface ListenerClickItemPath
{
    public void ClickItemPath(View view, int position);
}
