/*
 * Sets up process-wide state when the app starts: it builds the drawer menu, resets the static
 * current channel and load flag, connects the Parse SDK with its local datastore, and asks
 * SqliteHelper to create its database file. The static fields are shared by the app's screens, and
 * Application.onCreate runs before any of them.
 */
package lanrelin.com.tiviviet.root;

import android.view.View;

import com.parse.Parse;

import java.io.IOException;
import java.util.ArrayList;

import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.object.LeftMenuItem;
import lanrelin.com.tiviviet.object.SubMenuItem;
import lanrelin.com.tiviviet.object.TiviChannel;
import lanrelin.com.tiviviet.util.SqliteHelper;

public class Application extends android.app.Application {

    public static TiviChannel CurrentChannel;
    public static View CurrentChannelView;
    public static ArrayList<LeftMenuItem> lstLeftMenu;
    /**
     * True from the start of a load until MainActivity_tv is destroyed, so no second instance
     * fetches meanwhile.
     */
    public static boolean IsLoadedData;

    @Override
    public void onCreate() {
        super.onCreate();
        initLeftMenu();
        IsLoadedData = false;
        CurrentChannelView = null;
        // Every field is an empty string, so the getters return "" rather than null until another
        // channel is assigned.
        CurrentChannel = new TiviChannel("", "", "", "", "", "");
        // The local datastore is enabled before initialize, the order the Parse SDK requires.
        Parse.enableLocalDatastore(this);
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
                "YOUR_PARSE_CLIENT_KEY");

        SqliteHelper sqliteHelper = new SqliteHelper(getApplicationContext(), "dataFLVPlayer.sqlite");
        // A failure here is only printed, and startup carries on.
        try {
            sqliteHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    void initLeftMenu() {
        lstLeftMenu = new ArrayList<LeftMenuItem>();

        // Row order matters: displayView treats child 0 as the home page and passes the other
        // titles on. Rows 1 to 6 spell Tivi's category constants exactly, while "Kênh Khác"
        // matches none and so maps to the fallback list.
        ArrayList<SubMenuItem> lstSubTemp = new ArrayList<SubMenuItem>();
        lstSubTemp.add(new SubMenuItem("Trang chủ", R.drawable.ic_trang_chu));
        lstSubTemp.add(new SubMenuItem("Kênh Phổ Biến", R.drawable.ic_kenh_pho_bien));
        lstSubTemp.add(new SubMenuItem("Kênh Thể Thao", R.drawable.ic_kenh_the_thao));
        lstSubTemp.add(new SubMenuItem("Kênh Phim Truyện", R.drawable.ic_kenh_phim_truyen));
        lstSubTemp.add(new SubMenuItem("Kênh Giải Trí Tổng Hợp", R.drawable.ic_kenh_giai_tri_tong_hop));
        lstSubTemp.add(new SubMenuItem("Kênh Tin Tức", R.drawable.ic_kenh_tin_tuc));
        lstSubTemp.add(new SubMenuItem("Kênh Khoa Giáo", R.drawable.ic_kenh_khoa_giao));
        lstSubTemp.add(new SubMenuItem("Kênh Khác", R.drawable.ic_kenh_khac));
        lstLeftMenu.add(new LeftMenuItem("Danh mục", lstSubTemp));

        // displayView's index table remaps these four rows by their position in this list.
        lstSubTemp = new ArrayList<SubMenuItem>();
        lstSubTemp.add(new SubMenuItem("Xếp hạng ứng dụng", R.drawable.ic_rating));
        lstSubTemp.add(new SubMenuItem("Góp ý", R.drawable.ic_gop_y));
        lstSubTemp.add(new SubMenuItem("Chia sẻ", R.drawable.ic_share));
        lstSubTemp.add(new SubMenuItem("Ứng dụng hay", R.drawable.ic_ung_dung_hay));
        lstLeftMenu.add(new LeftMenuItem("Mở rộng", lstSubTemp));

    }
}
