/*
 * Turns the order held in the static Utils fields into a two-element array for AsyncHttpRequest:
 * the new_order URL built from serverUrl, and a form body.
 */
package in.co.ixvoto.moomoofarms.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the requests to the order server, as AsyncHttpRequest takes them: the address first,
 * then the form body.
 */
public class CallRequest {

    /**
     * The order server's address.
     */
    public static String serverUrl = "http://localhost:8080/";

    /**
     * Text fields are URL-encoded so that spaces and '&' cannot split the body. lat, longt,
     * quantity and total_cost use Java's number formatting, e.g. 2 bottles give
     * quantity=2&total_cost=3.0.
     */
    public String[] newOrder() {
        return new String[]{serverUrl + "new_order",
                "name=" + encode(Utils.name) + "&mobile=" + encode(Utils.mobile)
                        + "&address=" + encode(Utils.address) + "&lat=" + Utils.lat
                        + "&longt=" + Utils.longt + "&quantity=" + Utils.quantity
                        + "&total_cost=" + Utils.total_cost};
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this only wraps a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
