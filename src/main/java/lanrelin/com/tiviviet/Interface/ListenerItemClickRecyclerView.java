/*
 * Callback for a tap on a RecyclerView item, giving its view and position.
 */
package lanrelin.com.tiviviet.Interface;

import android.view.View;

public interface ListenerItemClickRecyclerView
{
    public void ClickItem(View view, int position);
}
