/*
 * Callback that receives whether a file rename succeeded, plus an int value isLocalFav.
 */
package lanrelin.com.tiviviet.Interface;

public interface ListenerAsyncTaskRenameFile
{
    public void finishRenameFile(boolean isSuccess, int isLocalFav);
}
