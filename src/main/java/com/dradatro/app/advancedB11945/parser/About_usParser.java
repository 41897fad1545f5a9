/*
 * Builds the ABOUTUS request JSON for one app id and maps the server reply onto an AboutUsBean.
 * getSendJson produces the request text, and jsonParser, also reached through the base class
 * parser method, turns the reply into the bean.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.example.searchapp.bean.AboutUsBean;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 产品简介界面的Json协议
 *
 */
public class About_usParser extends AbstractBaseParser {
    private String packageName = "App";
    private String className = "ABOUTUS";
    private String appId;

    /**
     * @param appId 应用标识
     */
    public About_usParser(String appId) {
        this.appId = appId;
    }

    @Override
    public String getSendJson() {
        Key key = new Key();// 此部分用于MD5加密，自动生成
        // appId is inserted without escapeJson, so it is expected to hold no quote or backslash;
        // CheckStr depends only on the package and class names.
        String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
                + className + "\",\"AppId\":\"" + appId
                + "\",\"CheckStr\":\"" + key.getChecksum(packageName, className)
                + "\"}";
        return json + "";
    }

    @Override
    public BaseEntity jsonParser(String parser) {
        AboutUsBean resume = null;
        try {
            // A malformed reply is caught and logged here, and null is returned.
            resume = JSON.parseObject(parser, AboutUsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resume;
    }

}
