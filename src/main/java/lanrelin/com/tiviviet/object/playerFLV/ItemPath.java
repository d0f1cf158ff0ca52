package lanrelin.com.tiviviet.object.playerFLV;

/**
 * One crumb of the Folder screen's path bar: the title shown and the folder it opens.
 */
public class ItemPath {
    private String title;
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
