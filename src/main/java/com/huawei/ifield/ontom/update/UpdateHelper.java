/*
 * Static HTTP helpers for the updater. One saves a remote file to local storage and returns a
 * numeric status; the other fetches and parses a JSON version record. Both create a new Apache
 * DefaultHttpClient per call and treat only status 200 as success.
 */
package com.huawei.ifield.ontom.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.huawei.ifield.ontom.comm.CommonUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UpdateHelper {

    /**
     * @return 0 -- normal<br>
     *         1 -- error <br>
     *         2 -- failed <br>
     */
    public static int downloadFile(String url, String path, String fileName) {

        // Result codes are 0 when the body was saved, 2 for any non-200 status, and 1 when any
        // exception is thrown, including network and file errors.
        int result = 0;
        File root = new File(path);
        if (!root.exists()) {
            root.mkdirs();
        }

        HttpGet hg = new HttpGet(url);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            HttpResponse hr = new DefaultHttpClient().execute(hg);
            if (hr.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                is = hr.getEntity().getContent();
                // path and fileName are joined by plain concatenation, so one of them must supply
                // the separator. UpdateManager gives fileName a leading separator.
                fos = new FileOutputStream(path + fileName);

                // Copies the body in chunks of 1024 * 8 = 8192 bytes until read returns -1.
                byte[] buffers = new byte[1024 * 8];
                int read;
                while ((read = is.read(buffers)) != -1) {
                    fos.write(buffers, 0, read);
                }

                fos.close();
                is.close();
            } else {
                result = 2;
            }
        } catch (Exception e) {
            result = 1;
        } finally {
            // The finally block closes both streams on every path, including after an exception in
            // mid-copy.
            CommonUtils.closeQuietly(fos);
            CommonUtils.closeQuietly(is);
        }
        return result;
    }

    /**
     * @return [0] : v,<br>
     *         [1] : path
     */
    public static List fetchVersionInfo(String url) {
        try {
            // Returns a two-element list, v then path, both read as strings from the JSON body, or
            // null on a non-200 status. A missing key or malformed JSON makes JSONObject throw.
            List versionInfo = new ArrayList();

            HttpClient mHttpClient = new DefaultHttpClient();
            HttpGet hg = new HttpGet(url);
            HttpResponse response = mHttpClient.execute(hg);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String strResult = EntityUtils.toString(response.getEntity());
                JSONObject json = new JSONObject(strResult);
                String v = json.getString("v");
                String path = json.getString("path");

                versionInfo.add(v);
                versionInfo.add(path);
            } else {
                versionInfo = null;
            }

            return versionInfo;
        } catch (Throwable e) {
            // sneakyThrow rethrows the caught throwable unchanged without wrapping it, so callers
            // see the original exception type.
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
