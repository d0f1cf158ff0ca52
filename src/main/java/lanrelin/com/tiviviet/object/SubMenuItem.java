package lanrelin.com.tiviviet.object;

/**
 * One row of a left drawer group: its title and the drawable id of its icon.
 */
public class SubMenuItem {
    String title;
    int icon;

    public SubMenuItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
