package lanrelin.com.tiviviet.object.playerFLV;

import java.util.List;

/**
 * One group of the player's drawer: a header, the child titles and their icons, index for index.
 */
public class Drawer {
    private String header;
    private List<String> listChild;
    private List<Integer> listImage;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<String> getListChild() {
        return listChild;
    }

    public void setListChild(List<String> listChild) {
        this.listChild = listChild;
    }

    public List<Integer> getListImage() {
        return listImage;
    }

    public void setListImage(List<Integer> listImage) {
        this.listImage = listImage;
    }
}
