/*
 * Sends a CONSIGNEE_LIST request for one member and keeps the raw reply text instead of building
 * an entity. jsonParser stores the string in result and returns null, so callers read the reply
 * back with getResult after parsing.
 */
package com.dradatro.app.advancedB11945.parser;

import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 获取用户收货人的信息
 *
 */
public class ConsigneeInfoParser extends AbstractBaseParser {
    /**
     * The empty default is replaced by the constructor argument, even when that argument is null.
     */
    private String memberId = "";
    private String packageName = "App";
    private String className = "CONSIGNEE_LIST";
    private String result;

    public ConsigneeInfoParser(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public String getSendJson() {
        Key key = new Key();// 此部分用于MD5加密，自动生成
        String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
                + className + "\",\"MemberId\":\"" + memberId
                + "\",\"CheckStr\":\"" + key.getChecksum(packageName, className)
                + "\"}";
        return json + "";
    }

    @Override
    public BaseEntity jsonParser(String parser) {
        // Stores the reply unparsed; the null return means parser also yields null for this class.
        result = parser;
        return null;
    }

    /**
     * Holds the text from the last jsonParser call, or null if none has run and setResult was not
     * used.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
