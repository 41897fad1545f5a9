/*
 * Requests details of one download item by DownloadId (DOWNLOAD_INFO) and turns the reply into a
 * DownLoadBean. The reply is first parsed by org.json and then written back to text and read by
 * fastjson.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.DownLoadBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取下载信息的详情的解析协议
 *
 *
 */
public class DownLoadDetailParser extends AbstractBaseParser {

    private String packageName = "App";
    private String className = "DOWNLOAD_INFO";

    private String DownloadId;

    public DownLoadDetailParser(String DownloadId) {
        this.DownloadId = DownloadId;
    }

    @Override
    public String getSendJson() {
        Key key = new Key();// 此部分用于MD5加密，自动生成
        String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
                + className + "\",\"DownloadId\":\"" + DownloadId
                + "\",\"CheckStr\":\"" + key.getChecksum(packageName, className) + "\"}";
        return json + "";
    }

    @Override
    public BaseEntity jsonParser(String parser) {
        // This instance is replaced by the fastjson result further down.
        DownLoadBean bean = new DownLoadBean();
        JSONObject jo = null;
        try {
            // org.json parsing requires the reply to be a JSON object; a JSONException is logged
            // and leaves jo null.
            jo = new JSONObject(parser);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // jo.toString() yields compact JSON text, which fastjson maps by field name onto
        // DownLoadBean.
        bean = JSON.parseObject(jo.toString(), DownLoadBean.class);
        return bean;
    }

}
