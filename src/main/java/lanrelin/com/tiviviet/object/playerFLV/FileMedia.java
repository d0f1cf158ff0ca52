/*
 * Plain holder for one listed entry, filled through setters; the shown code never checks that the
 * folder and video flags agree.
 */
package lanrelin.com.tiviviet.object.playerFLV;

/**
 * One entry of the player's lists: a video file, or a folder whose size holds its child count.
 */
public class FileMedia {
    private String name;
    private String path;
    /**
     * For a folder this holds its child count rather than bytes.
     */
    private long size;
    private String duration;
    private boolean isFolder;
    private boolean isVideo;
    private boolean isFavorite;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Named setIsFavorite, unlike setFolder and setVideo, which drop the "is".
     */
    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
