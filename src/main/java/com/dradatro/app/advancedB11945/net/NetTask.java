/*
 * Runs one HTTP POST off the UI thread and hands the parsed reply to a callback. doInBackground
 * turns the given host and path into an http URL, asks the parser for the request body, and calls
 * net up to three times. net checks the network type, posts the body as UTF-8, and returns the
 * reply text or the marker "error". The last reply goes to the parser, and onPostExecute passes
 * the resulting entity, which may be null, to the callback on the UI thread.
 */
package com.dradatro.app.advancedB11945.net;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.app.advancedB11945.tool.Debug;
import com.dradatro.app.advancedB11945.tool.Logg;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * Takes the address as the first string parameter, publishes no progress, and yields the
 * BaseEntity that the supplied parser builds.
 */
public class NetTask extends AsyncTask<String, String, BaseEntity> {
    private NetTaskResultInterface nwri = null;
    private AbstractBaseParser mBaseParse = null;
    private Activity mActivity = null;
    private Bitmap bit = null;
    private String subURL = "";
    private String NetStyle = "";
    /**
     * The same "error" string marks both a missing network and a failed request, so any reply
     * containing that word is treated as a failure.
     */
    private final String NETSTYLE_ERROR = "error";
    private final String NETSTYLE_NORMAL = "normal";
    private final String NETSTYLE_CMWAP = "cmwap";

    public NetTask(NetTaskResultInterface back, AbstractBaseParser baseParse, Activity activity) {
        nwri = back;
        mBaseParse = baseParse;
        mActivity = activity;
    }

    public NetTask(NetTaskResultInterface back, AbstractBaseParser baseParse, Activity activity, Bitmap bit) {
        nwri = back;
        mBaseParse = baseParse;
        mActivity = activity;
        this.bit = bit;
    }

    private void checkURL(String url) {
        if (url != null && !"".equals(url)) {
            subURL = url;
            subURL = "http://" + subURL;
        }
    }

    /**
     * Sets NetStyle to cmwap only when the active network's type name contains "mobile" and its
     * extra info contains "cmwap". Of the three styles, net acts only on cmwap.
     */
    private void checkNet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mActivity
                .getSystemService(mActivity.CONNECTIVITY_SERVICE);
        NetworkInfo netWrokInfo = connectivityManager.getActiveNetworkInfo();
        if (netWrokInfo == null || !netWrokInfo.isAvailable()) {
            NetStyle = NETSTYLE_ERROR;
        } else {
            if (netWrokInfo != null && netWrokInfo.isAvailable()) {
                if (netWrokInfo.getTypeName().toLowerCase().indexOf("mobile") != -1
                        && netWrokInfo.getExtraInfo() != null
                        && netWrokInfo.getExtraInfo().indexOf("cmwap") != -1) {
                    NetStyle = NETSTYLE_CMWAP;
                } else {
                    NetStyle = NETSTYLE_NORMAL;
                }
            }
        }
    }


    /**
     * Runs on the UI thread and forwards the result, null or not, to the callback.
     */
    protected void onPostExecute(com.dradatro.app.advancedB11945.bean.BaseEntity result) {
        super.onPostExecute(result);
        if (result != null) {
            nwri.netTaskResultInterface(result);
        } else {
            nwri.netTaskResultInterface(result);
        }
    }

    /**
     * Only url[0] is read; any further parameters are ignored.
     */
    protected BaseEntity doInBackground(String... url) {
        checkURL(url[0]);

        String sendtext = mBaseParse.getSendJson();
        // up to three attempts while the response is empty or reports an error
        String backString = net(sendtext);
        // A reply of "error" from net, or a server body that contains "error" anywhere, triggers
        // another attempt. After the third attempt the string is parsed as it stands.
        if (backString == null || "".equals(backString) || backString.indexOf(NETSTYLE_ERROR) != -1) {
            backString = net(sendtext);
            if (backString == null || "".equals(backString) || backString.indexOf(NETSTYLE_ERROR) != -1) {
                backString = net(sendtext);
            }
        }
        return mBaseParse.parser(backString);
    }

    private String cmwap = "10.0.0.172";

    /**
     * Returns the whole response body decoded as UTF-8, or "error" if any I/O step throws.
     */
    private String net(String sendtext) {
        String resultmm = "";
        InputStream input = null;
        ByteArrayOutputStream outStream = null;
        OutputStreamWriter inpute = null;
        BufferedWriter bw = null;
        try {
            checkNet();
            String uurrll = subURL;
            Debug.out("uurrll:" + uurrll);
            URL url = new URL(uurrll);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only on a cmwap network does the request carry the full URL in the X-Online-Host
            // header.
            if (NetStyle.equals(NETSTYLE_CMWAP)) {
                conn.setRequestProperty("X-Online-Host", subURL);
            }
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("content-type", "text/html");
            // Connect and read each wait at most 60 seconds before an IOException ends the
            // attempt.
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.connect();
            inpute = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            bw = new BufferedWriter(inpute);
            bw.write(sendtext);
            Logg.showlog(sendtext);
            bw.flush();
            // Closing the writer sends the body before the response is requested. Nulling it keeps
            // the finally block from closing it again.
            bw.close();
            bw = null;
            input = conn.getInputStream();
            outStream = new ByteArrayOutputStream();
            byte backstr[] = null;
            byte[] buffer = new byte[256];
            int len = 0;

            // read returns -1 at end of stream, and a read of 0 bytes writes nothing, so the loop
            // copies the body in chunks of up to 256 bytes.
            while ((len = input.read(buffer)) >= 0) {
                outStream.write(buffer, 0, len);
            }
            backstr = outStream.toByteArray();
            outStream.close();
            outStream = null;

            resultmm = new String(backstr, "UTF-8");
            input.close();
            input = null;
            Logg.showlog(resultmm);
        } catch (MalformedURLException e) {
            Toast.makeText(mActivity, "", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            resultmm = NETSTYLE_ERROR;
        } catch (ProtocolException e) {
            e.printStackTrace();
            resultmm = NETSTYLE_ERROR;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            resultmm = NETSTYLE_ERROR;
        } catch (IOException e) {
            e.printStackTrace();
            resultmm = NETSTYLE_ERROR;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultmm;
    }
}
