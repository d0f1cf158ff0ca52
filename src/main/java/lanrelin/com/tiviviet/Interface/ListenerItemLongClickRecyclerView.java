/*
 * Callback for a long press on a RecyclerView item, giving its view and position.
 */
package lanrelin.com.tiviviet.Interface;

import android.view.View;

public interface ListenerItemLongClickRecyclerView
{
    public void ItemLongClickRecyclerView(View view, int position);
}
