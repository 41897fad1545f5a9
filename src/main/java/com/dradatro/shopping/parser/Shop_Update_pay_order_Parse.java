/*
 * Builds the request for the App/STORE_ORDER_PAY call and reads its reply. The constructor stores
 * the app, member, order and store ids. getSendJson writes them into a flat JSON object, adding a
 * CheckStr from Key.getChecksum over the pack and class names. jsonParser turns the server's reply
 * into an UpdatePayOrderBean.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.bean.UpdatePayOrderBean;

import java.util.List;

public class Shop_Update_pay_order_Parse extends AbstractBaseParser {

    private String packageName = "App", className = "STORE_ORDER_PAY";

    private String orderid, memberid, app_id, storeid;

    private List<ShoppingCarGood> goods;

    public Shop_Update_pay_order_Parse(String app_id, String memberid,
                                  String orderid, String storeid) {

        this.app_id = app_id;

        this.storeid = storeid;

        this.memberid = memberid;

        this.orderid = orderid;

    }

    @Override
    public String getSendJson() {

        String sendJson = "";

        Key key = new Key();

        key.getChecksum(packageName, className);

        // Every caller value passes through escape, so quotes or backslashes in it cannot break
        // the object; the checksum goes in raw, since it comes only from the fixed pack and class
        // names.
        sendJson = "{\"Pack\":\"" + packageName + "\",\"Class\":\"" + className
                + "\",\"MemberId\":\"" + escape(memberid) + "\",\"AppId\":\"" + escape(app_id)
                + "\",\"OrderId\":\"" + escape(orderid) + "\","
                + "\"StoreId\":\"" + escape(storeid) + "\",\"CheckStr\":\"" + key.getChecksum(packageName, className) + "\"}";

        return sendJson + "";

    }

    /**
     * Lets fastjson quote and escape the text, then cuts off the outer quotes so it fits between
     * the literal quotes above; for example a"b is returned as a\"b, and null is sent as the text
     * null.
     */
    private static String escape(String value) {
        String quoted = JSON.toJSONString(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Json解析
     */
    @Override
    public BaseEntity jsonParser(String parser) {
        UpdatePayOrderBean base = null;

        base = JSON.parseObject(parser, UpdatePayOrderBean.class);

        return base;
    }

}
