/*
 * Holds one group of the left drawer menu: its title, its rows as SubMenuItem entries, and an open
 * flag that starts true, as the main screen expands every group at start.
 */
package lanrelin.com.tiviviet.object;

import java.util.ArrayList;

public class LeftMenuItem {
    String title;
    ArrayList<SubMenuItem> lstSubItem;
    boolean isOpen;

    public LeftMenuItem(String title, ArrayList<SubMenuItem> lstSubItem) {
        this.title = title;
        this.lstSubItem = lstSubItem;
        isOpen = true;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<SubMenuItem> getLstSubItem() {
        return lstSubItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLstSubItem(ArrayList<SubMenuItem> lstSubItem) {
        this.lstSubItem = lstSubItem;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
