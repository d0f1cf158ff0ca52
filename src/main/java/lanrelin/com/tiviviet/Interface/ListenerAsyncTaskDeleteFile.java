/*
 * Callback that receives whether a file delete succeeded, plus an int value isLocalFav.
 */
package lanrelin.com.tiviviet.Interface;

public interface ListenerAsyncTaskDeleteFile
{
    public void finishAsyncDeleteFile(boolean isSuccess, int isLocalFav);
}
