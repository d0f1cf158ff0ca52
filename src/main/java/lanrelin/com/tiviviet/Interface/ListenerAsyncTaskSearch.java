/*
 * Callback pair for a search: one call when it starts and one that delivers the matching FileMedia
 * list.
 */
package lanrelin.com.tiviviet.Interface;

import java.util.List;

import lanrelin.com.tiviviet.object.playerFLV.FileMedia;

public interface ListenerAsyncTaskSearch
{
    public void startAsyncSearch();
    public void finishAsyncSearch(List<FileMedia> listFileVideo);
}
