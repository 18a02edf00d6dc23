/*
 * Runs one form POST off the main thread and reads the whole reply into memory as a UTF-8 string.
 * request[0] must be the URL and request[1] the already encoded body; the array comes from
 * CallRequest.
 */
package in.co.ixvoto.moomoofarms.Utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a request from CallRequest (address, form body) to the order server and hands the reply's
 * body to onPostExecute; "" when the request fails.
 */
public class AsyncHttpRequest extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request[0]).openConnection();
            connection.setRequestMethod("POST");
            // setDoOutput has to be set before getOutputStream is called, and closing the stream
            // sends the body before the reply is read.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(request[1].getBytes("UTF-8"));
            out.close();

            // HttpURLConnection throws an IOException here for an error status, so a refused
            // request also ends in the empty string.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; chunks of up to 4096
            // bytes are appended in order.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
