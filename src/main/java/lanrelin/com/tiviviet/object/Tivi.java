/*
 * Loads channel records from the Parse class "Tivi" and files each one twice: into a full list and
 * into one category list chosen by its type string. getData runs the query in the background, then
 * passes each record through add and reports to the single listener. setOnLoadDataListener must
 * therefore be called before the query completes. The lists are the shared state:
 * getListTypeChannel and getListTotal hand out the live lists, not copies. Custom serialization
 * writes only the lists, so a deserialized instance has no listener.
 */
package lanrelin.com.tiviviet.object;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Tivi implements Serializable {

    /**
     * Each constant is matched with equals against a channel's type; a type equal to none of them
     * lands in lstKenhKhac.
     */
    public static final String KENH_PHO_BIEN = "Kênh Phổ Biến";
    public static final String KENH_THE_THAO = "Kênh Thể Thao";
    public static final String KENH_PHIM_TRUYEN = "Kênh Phim Truyện";
    public static final String KENH_GIAI_TRI_TONG_HOP = "Kênh Giải Trí Tổng Hợp";
    public static final String KENH_TIN_TUC = "Kênh Tin Tức";
    public static final String KENH_KHOA_GIAO = "Kênh Khoa Giáo";

    public ArrayList<TiviChannel> lstKenhPhoBien;
    public ArrayList<TiviChannel> lstKenhTheThao;
    public ArrayList<TiviChannel> lstKenhPhimTruyen;
    public ArrayList<TiviChannel> lstKenhGiaiTriTongHop;
    public ArrayList<TiviChannel> lstKenhTinTuc;
    public ArrayList<TiviChannel> lstKenhKhoaGiao;
    public ArrayList<TiviChannel> lstKenhKhac;

    /**
     * Every added channel, kept in the query's ascending order of the channel column.
     */
    public ArrayList<TiviChannel> lstTotal;

    OnLoadDataCompleteListener listener;

    public interface OnLoadDataCompleteListener {
        void onLoadDataCompleteListener(boolean isComplete);
    }

    public Tivi() {

        lstKenhPhoBien = new ArrayList<TiviChannel>();
        lstKenhTheThao = new ArrayList<TiviChannel>();
        lstKenhPhimTruyen = new ArrayList<TiviChannel>();
        lstKenhGiaiTriTongHop = new ArrayList<TiviChannel>();
        lstKenhTinTuc = new ArrayList<TiviChannel>();
        lstKenhKhoaGiao = new ArrayList<TiviChannel>();
        lstKenhKhac = new ArrayList<TiviChannel>();

        lstTotal = new ArrayList<TiviChannel>();
    }

    public void getData() {
        // Fetches at most 500 rows sorted by the channel column; with no paging, rows past 500 are
        // never requested.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Tivi");
        query.addAscendingOrder("channel");
        query.setLimit(500);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> tiviList, ParseException e) {
                // On success each row becomes a TiviChannel through its ParseObject constructor,
                // and an empty result still reports true. Both branches call listener without a
                // null check.
                if (e == null) {
                    for (int i = 0; i < tiviList.size(); i++) {
                        ParseObject pObject = tiviList.get(i);
                        TiviChannel tiviChannel = new TiviChannel(pObject);

                        Tivi.this.add(tiviChannel);

                    }
                    listener.onLoadDataCompleteListener(true);
                } else {
                    Log.d("SON", "Error: " + e.getMessage());
                    listener.onLoadDataCompleteListener(false);
                }
            }
        });
    }

    public void add(TiviChannel tiviChannel) {
        // A null type would throw on equals. The channel always goes to lstTotal and to exactly
        // one category list; for example, a type of "Kênh Tin Tức" adds it to lstTotal and
        // lstKenhTinTuc.
        String Type = tiviChannel.getType();
        lstTotal.add(tiviChannel);
        if (Type.equals(KENH_PHO_BIEN)) {
            lstKenhPhoBien.add(tiviChannel);
        } else if (Type.equals(KENH_THE_THAO)) {
            lstKenhTheThao.add(tiviChannel);
        } else if (Type.equals(KENH_GIAI_TRI_TONG_HOP)) {
            lstKenhGiaiTriTongHop.add(tiviChannel);
        } else if (Type.equals(KENH_KHOA_GIAO)) {
            lstKenhKhoaGiao.add(tiviChannel);
        } else if (Type.equals(KENH_PHIM_TRUYEN)) {
            lstKenhPhimTruyen.add(tiviChannel);
        } else if (Type.equals(KENH_TIN_TUC)) {
            lstKenhTinTuc.add(tiviChannel);
        } else {
            lstKenhKhac.add(tiviChannel);
        }
    }

    public ArrayList<TiviChannel> getListTypeChannel(String Type) {


        // Uses the same mapping as add, so any unmatched string, such as the menu title "Kênh
        // Khác", returns lstKenhKhac.
        return Type.equals(KENH_PHO_BIEN) ? lstKenhPhoBien :
                Type.equals(KENH_THE_THAO) ? lstKenhTheThao :
                        Type.equals(KENH_GIAI_TRI_TONG_HOP) ? lstKenhGiaiTriTongHop :
                                Type.equals(KENH_KHOA_GIAO) ? lstKenhKhoaGiao :
                                        Type.equals(KENH_PHIM_TRUYEN) ? lstKenhPhimTruyen :
                                                Type.equals(KENH_TIN_TUC) ? lstKenhTinTuc :
                                                        lstKenhKhac;
    }


    public ArrayList<TiviChannel> getListTotal() {
        return lstTotal;
    }


    private void writeObject(ObjectOutputStream oos) throws IOException {
        // The lists are written without defaultWriteObject, so listener is dropped, and readObject
        // must read them in exactly this order. Java serialization keeps shared references within
        // one stream, so a channel in both lstTotal and a category list comes back as one object.
        oos.writeObject(lstTotal);

        oos.writeObject(lstKenhGiaiTriTongHop);
        oos.writeObject(lstKenhKhac);
        oos.writeObject(lstKenhKhoaGiao);
        oos.writeObject(lstKenhPhimTruyen);
        oos.writeObject(lstKenhPhoBien);
        oos.writeObject(lstKenhTheThao);
        oos.writeObject(lstKenhTinTuc);
    }

    private void readObject(ObjectInputStream inStream)
            throws IOException, ClassNotFoundException {
        lstTotal = (ArrayList<TiviChannel>) inStream.readObject();

        lstKenhGiaiTriTongHop = (ArrayList<TiviChannel>) inStream.readObject();
        lstKenhKhac = (ArrayList<TiviChannel>) inStream.readObject();
        lstKenhKhoaGiao = (ArrayList<TiviChannel>) inStream.readObject();
        lstKenhPhimTruyen = (ArrayList<TiviChannel>) inStream.readObject();
        lstKenhPhoBien = (ArrayList<TiviChannel>) inStream.readObject();
        lstKenhTheThao = (ArrayList<TiviChannel>) inStream.readObject();
        lstKenhTinTuc = (ArrayList<TiviChannel>) inStream.readObject();


    }

    public void setOnLoadDataListener(OnLoadDataCompleteListener listener) {
        this.listener = listener;
    }

}
