/*
 * Holds the order in progress in static fields and offers small helpers for toasts, connectivity
 * checks and marker images. The fields live as long as the process, so whatever a page wrote stays
 * until something overwrites it, which is why the tests reset them before each case.
 */
package in.co.ixvoto.moomoofarms.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * The order that the screens share: each page stores its values here and the confirm page and
 * ConfirmOrderActivity read them. selectedLang 1 is Khmer, 0 English.
 */
public class Utils {

    public static int selectedLang;
    /**
     * These start as empty strings, not null, so CallRequest can encode them before any page has
     * set them.
     */
    public static String name = "", mobile = "", address = "";
    public static int quantity;
    /**
     * lat and longt hold the chosen map position, and total_cost holds quantity times the bottle
     * price, as written by the order page.
     */
    public static double total_cost, lat, longt;

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is none at all; otherwise the network must also report
        // itself connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The drawable as a mutable bitmap with the text drawn at its centre.
     */
    public static Bitmap GetBitmapMarker(Context context, int drawableId, String text) {
        // decodeResource yields an immutable bitmap, and the mutable ARGB_8888 copy is what lets a
        // Canvas draw on it.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId)
                .copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment x is the text's horizontal middle, but y is the baseline, so the
        // text sits slightly above the true centre.
        new Canvas(bitmap).drawText(text, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, paint);
        return bitmap;
    }
}
