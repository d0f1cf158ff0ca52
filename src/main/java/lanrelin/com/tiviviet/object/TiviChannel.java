/*
 * Holds one channel's six string fields, built from explicit values, from a Parse row, or by
 * copying another channel field by field. It is Serializable so that channel lists can travel in
 * intent extras and inside Tivi's serialized form.
 */
package lanrelin.com.tiviviet.object;

import com.parse.ParseObject;

import java.io.Serializable;

public class TiviChannel implements Serializable {
    String Name;
    String ID;
    String Link;
    String Logo;
    String Type;
    String Position;

    public TiviChannel(String name, String ID, String link, String logo, String type, String position) {
        this.Name = name;
        this.ID = ID;
        this.Link = link;
        this.Logo = logo;
        this.Type = type;
        this.Position = position;


    }

    /**
     * Reads the Parse columns name, idtivi, link, logo, channel and position; the channel column
     * becomes Type, which Tivi uses to pick the category list.
     */
    public TiviChannel(ParseObject channelObject) {
        this.Name = channelObject.getString("name");
        this.ID = channelObject.getString("idtivi");
        this.Link = channelObject.getString("link");
        this.Logo = channelObject.getString("logo");
        this.Type = channelObject.getString("channel");
        this.Position = channelObject.getString("position");
    }

    /**
     * Copies the string references, so the copy and the source can then change separately through
     * their setters.
     */
    public TiviChannel(TiviChannel TVChannel) {
        this.Name = TVChannel.Name;
        this.ID = TVChannel.ID;
        this.Link = TVChannel.Link;
        this.Logo = TVChannel.Logo;
        this.Type = TVChannel.Type;
        this.Position = TVChannel.Position;
    }

    public String getName() {
        return Name;
    }

    public String getID() {
        return ID;
    }

    public String getLink() {
        return Link;
    }

    public String getLogo() {
        return Logo;
    }

    public String getType() {
        return Type;
    }

    public String getPosition() {
        return this.Position;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setLink(String link) {
        this.Link = link;
    }

    public void setLogo(String logo) {
        this.Logo = logo;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public void setPosition(String position) {
        this.Position = position;
    }
}
