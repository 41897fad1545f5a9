/*
 * Builds the App/ORDER_PAY request for paying an existing order and parses the reply into an
 * UpdatePayOrderBean. Either constructor fixes the app, member and order ids. getSendJson escapes
 * these, with the pay type, into a flat JSON object and adds a CheckStr from Key over the pack and
 * class names only.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.bean.UpdatePayOrderBean;

public class Update_pay_order_Parse extends AbstractBaseParser {

    private String packageName = "App", className = "ORDER_PAY",
            orderid, memberid, app_id;

    /**
     * Stays empty when the three-argument constructor is used, so the request then carries
     * "PayType":"".
     */
    private String PayType = "";

    public Update_pay_order_Parse(String app_id, String memberid,
                                  String orderid) {
        this.app_id = app_id;
        this.memberid = memberid;
        this.orderid = orderid;
    }

    public Update_pay_order_Parse(String app_id, String memberid,
                                  String orderid, String PayType) {
        this.app_id = app_id;
        this.memberid = memberid;
        this.orderid = orderid;
        this.PayType = PayType;
    }

    @Override
    public String getSendJson() {
        String sendJson = "";

        Key key = new Key();

        String keyMap = key.getChecksum(packageName, className);

        sendJson = "{\"Pack\":\"" + packageName + "\",\"Class\":\"" + className
                + "\",\"MemberId\":\"" + escape(memberid) + "\",\"AppId\":\"" + escape(app_id)
                + "\",\"OrderId\":\"" + escape(orderid) + "\",\"PayType\":\"" + escape(PayType) + "\",\"CheckStr\":\"" + keyMap + "\"}";

        return sendJson + "";

    }

    /**
     * Returns the fastjson-escaped form of the value without its enclosing quotes; a null value is
     * sent as the text null.
     */
    private static String escape(String value) {
        String quoted = JSON.toJSONString(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    @Override
    public BaseEntity jsonParser(String parser) {
        UpdatePayOrderBean base = null;

        base = JSON.parseObject(parser, UpdatePayOrderBean.class);

        return base;
    }

}
