/*
 * Fetches one consignee of a member by consignee id (CONSIGNEE_INFO) and maps the reply object
 * onto a ShouhuorenBean with fastjson.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ShouhuorenBean;

/**
 * 用于获取默认收货人信息的界面的解析类
 *
 *
 */
public class DefaultConsigneeParser extends AbstractBaseParser {
    private String packageName = "App";
    private String className = "CONSIGNEE_INFO";
    private String memberId = "";
    private String consigneeid = "";

    /**
     * Both ids replace their empty defaults as given; a null argument is written into the request
     * as the text null.
     */
    public DefaultConsigneeParser(String meberId, String consigneeid) {
        this.memberId = meberId;
        this.consigneeid = consigneeid;
    }

    @Override
    public String getSendJson() {
        Key key = new Key();// 此部分用于MD5加密，自动生成
        // Neither id is escaped; ConsigneeId follows MemberId in the request object.
        String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
                + className + "\",\"MemberId\":\"" + memberId
                + "\",\"ConsigneeId\":\"" + consigneeid + "\",\"CheckStr\":\""
                + key.getChecksum(packageName, className) + "\"}";
        return json + "";
    }

    @Override
    public BaseEntity jsonParser(String parser) {
        ShouhuorenBean resume = null;

        try {
            // A failed mapping is logged and null is returned.
            resume = JSON.parseObject(parser, ShouhuorenBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resume;
    }
}
