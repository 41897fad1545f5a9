package com.example.searchapp.network;

import android.app.Activity;
import android.os.AsyncTask;

import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.app.advancedB11945.tool.Debug;
import com.dradatro.shopping.interface_back.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向完整地址（http://...）POST请求json，解析后回调
 */
public class MyTask extends AsyncTask<String, String, BaseEntity> {
	private HttpResponse nwri = null;
	private AbstractBaseParser mBaseParse = null;

	public MyTask(HttpResponse back, AbstractBaseParser baseParse, Activity activity) {
		nwri = back;
		mBaseParse = baseParse;
	}

	@Override
	protected BaseEntity doInBackground(String... url) {
		String sendtext = mBaseParse.getSendJson();
		// 返回为空或出错时最多再请求两次
		String backString = net(url[0], sendtext);
		for (int i = 0; i < 2 && (backString == null || "".equals(backString) || backString.indexOf("error") != -1); i++) {
			backString = net(url[0], sendtext);
		}
		return mBaseParse.parser(backString);
	}

	@Override
	protected void onPostExecute(BaseEntity result) {
		super.onPostExecute(result);
		nwri.comeback(result);
	}

	private String net(String uurrll, String sendtext) {
		try {
			Debug.out("uurrll:" + uurrll);
			HttpURLConnection conn = (HttpURLConnection) new URL(uurrll).openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type", "text/html");
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			OutputStreamWriter output = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
			output.write(sendtext);
			output.close();
			InputStream input = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] ch = new byte[256];
			int len;
			while ((len = input.read(ch)) >= 0) {
				buf.write(ch, 0, len);
			}
			input.close();
			String result = new String(buf.toByteArray(), "UTF-8");
			Debug.out(result);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return "error";
		}
	}
}
