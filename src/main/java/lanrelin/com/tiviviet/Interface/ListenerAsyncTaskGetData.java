/*
 * Callback pair for loading FileMedia items: one call when loading starts and one that delivers
 * the loaded list.
 */
package lanrelin.com.tiviviet.Interface;

import java.util.List;

import lanrelin.com.tiviviet.object.playerFLV.FileMedia;

public interface ListenerAsyncTaskGetData
{
    public void startAsyncTaskGetData();
    public void FinishAsyncTaskGetData(List<FileMedia> listFileVideo);
}
