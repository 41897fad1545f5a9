/*
 * Sends a request body from the parser as an HTTP POST on a background thread and hands the parsed
 * reply to a callback. doInBackground first splits the URL argument into host and path. Each net()
 * attempt then checks the active network to choose between a direct connection and a proxy, posts
 * the body and reads the whole reply as UTF-8 text. Any failure becomes the text "error", which,
 * like an empty reply, triggers up to two more attempts before the parser sees the final text.
 * checkURL and checkNet fill the shared fields mainURL, subURL and NetStyle, which net() then
 * reads.
 */
package com.dradatro.shopping.network;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.app.advancedB11945.tool.Debug;
import com.dradatro.shopping.interface_back.HttpResponse;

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

public class MyTask extends AsyncTask<String, String, BaseEntity> {
    private HttpResponse nwri = null;
    /**
     * Supplies the request body through getSendJson and turns the reply text into a BaseEntity.
     */
    private AbstractBaseParser mBaseParse = null;

    /**
     * The activity is used only to reach the connectivity service in checkNet.
     */
    public MyTask(HttpResponse back, AbstractBaseParser baseParse, Activity activity) {
        nwri = back;
        mBaseParse = baseParse;
        mActivity = activity;

    }

	

	private void checkURL(String url) {
		if (url != null&& !"".equals(url)) {

			int poisition = url.indexOf("/");
			mainURL = url.substring(0, poisition);
			subURL = url.substring(poisition, url.length());
		}
	}

	/**
	 * NetStyle becomes cmwap when the type name contains "mobile" and the extra info contains
	 * "cmwap", normal for any other available network, and error when there is no active network
	 * or it is unavailable.
	 */
	private void checkNet() {
		ConnectivityManager connectMgr = (ConnectivityManager) mActivity
				.getSystemService(mActivity.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isAvailable() == true) {
			if (mNetworkInfo != null && mNetworkInfo.isAvailable() == true) {
				if (mNetworkInfo.getTypeName().toLowerCase().indexOf("mobile") != -1
						&& mNetworkInfo.getExtraInfo() != null
						&& mNetworkInfo.getExtraInfo().indexOf("cmwap") != -1) {
					NetStyle = NETSTYLE_CMWAP;

				} else {
					NetStyle = NETSTYLE_NORMAL;

				}
			}
		} else {
			NetStyle = NETSTYLE_ERROR;

		}

	}

	@Override
	protected void onPostExecute(BaseEntity result) {
		super.onPostExecute(result);
		// AsyncTask runs this on the UI thread, so the callback gets the parser's result there.
		nwri.comeback(result);

	}

    @Override
    protected BaseEntity doInBackground(String... url) {
        // Only the first argument is read.
        checkURL(url[0]);
        String sendtext = mBaseParse.getSendJson();
        String backString;
        backString = net(sendtext);
        // Retry up to two more times on an empty or error response
        if (backString == null || "".equals(backString)
                || (backString.indexOf("error") != -1)) {
            backString = net(sendtext);
            if (backString == null || "".equals(backString)
                    || (backString.indexOf("error") != -1)) {
                backString = net(sendtext);
            }
        }
        // The parser gets the last attempt's text, which may still be empty or "error".
        return mBaseParse.parser(backString);

	}

	private String net(String sendtext) {
		String result = "";
		BufferedWriter output=null;
		InputStream input=null;
		ByteArrayOutputStream buf=null;
		try {
			checkNet();
			// On CMWAP the request goes through the operator proxy; the real host is sent in X-Online-Host
			String uurrll = "http://";
			if (NetStyle.equals(NETSTYLE_CMWAP)) {
				uurrll += cmwap + subURL;
			} else {
				uurrll += mainURL + subURL;
			}
			Debug.out("uurrll:" + uurrll);
			URL url = new URL(uurrll);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// This header is set on both direct and proxied requests.
			conn.setRequestProperty("X-Online-Host", mainURL);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type", "text/html");
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			conn.connect();
			output = new BufferedWriter(new OutputStreamWriter(conn
					.getOutputStream(), "UTF-8"));
			output.write(sendtext);
			Debug.out(sendtext);
			output.flush();

			// Closing the writer before reading finishes sending the request body.
			output.close();
			input = conn.getInputStream();
			buf = new ByteArrayOutputStream();

			byte[] ch = new byte[256];
			int len = 0;
			// Copies the reply in 256-byte chunks until read returns -1 at end of stream.
			while ((len = input.read(ch)) >= 0) {
				buf.write(ch, 0, len);
			}
			byte[] response = buf.toByteArray();
			buf.close();
			result = new String(response, "UTF-8");
			input.close();
			Debug.out(result);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// Each caught failure yields "error", which doInBackground treats as a reason to
			// retry.
			result = "error";
		} catch (ProtocolException e) {
			e.printStackTrace();
			result = "error";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "error";
		} catch (IOException e) {
			e.printStackTrace();
			result = "error";
		}
		finally{
            // Closes the streams again here, which covers the paths where an exception skipped the
            // closes in the try block.
            if(buf!=null)
            try {
                buf.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if(input!=null)
            try {
                input.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if(output!=null)
            try {
                output.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
		return result;
	}

	/**
	 * Starts empty and is set by checkNet at the start of every net() call.
	 */
	private String NetStyle = "";
	private final String NETSTYLE_ERROR = "error";
	private final String NETSTYLE_NORMAL = "normal";
	private final String NETSTYLE_CMWAP = "cmwap";
	private Activity mActivity = null;
	private String mainURL = "";
	private String subURL = "";
	/**
	 * On cmwap networks this proxy host replaces mainURL in the request URL.
	 */
	private String cmwap = "10.0.0.172";

}
