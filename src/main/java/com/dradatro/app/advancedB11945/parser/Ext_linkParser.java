/*
 * Requests the external link data (EXT_LINK) of an app and module and reads the reply into a
 * LinkMsgBean with fastjson.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LinkMsgBean;

/**
 * 线上链接界面的解析类
 *
 */
public class Ext_linkParser extends AbstractBaseParser {
    private String packageName = "App";
    private String className = "EXT_LINK";
    private String appId;
    private String ModuleId;

    /**
     * @param appId 应用标识
     */
    public Ext_linkParser(String appId, String ModuleId) {
        this.appId = appId;
        this.ModuleId = ModuleId;
    }

    @Override
    public String getSendJson() {
        Key key = new Key();// 此部分用于MD5加密，自动生成
        // ModuleId comes before AppId in the request; both are inserted without escaping.
        String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
                + className + "\",\"ModuleId\":\"" + ModuleId
                + "\",\"AppId\":\"" + appId + "\",\"CheckStr\":\""
                + key.getChecksum(packageName, className) + "\"}";
        return json + "";
    }

    @Override
    public BaseEntity jsonParser(String parser) {
        LinkMsgBean resume = null;
        try {
            // A reply that cannot be mapped is logged, and null is returned.
            resume = JSON.parseObject(parser, LinkMsgBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resume;
    }

}
