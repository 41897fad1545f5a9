/*
 * Builds the App/ORDER_CREATE request that creates an order from the buyer's name, mobile,
 * consignee, address, amount, goods list and remark, and parses the reply. getSendJson escapes
 * each stored field into a flat JSON object and appends a CheckStr computed from only the pack and
 * class names. The goods arrive as one ready-made string and are sent as a JSON string value, not
 * as a nested array. jsonParser relies on the PayType given to the constructor to choose which
 * bean the reply is read into.
 */
package com.dradatro.shopping.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.bean.OrderMsgBean;
import com.dradatro.shopping.bean.UpdatePayBean;

public class Update_pay_Parse extends AbstractBaseParser {

    private String packageName = "App", className = "ORDER_CREATE",
            memberid, truename, mobile, consignee, paymoney, Remark, address, PayType = "1", goods;

    private String app_id = "A86214";

    public Update_pay_Parse(String app_id, String PayType, String paymoney, String memberid,
                            String address, String consignee, String mobile, String truename,
                            String good, String Remark) {
        this.app_id = app_id;
        this.paymoney = paymoney;
        this.memberid = memberid;
        this.address = address;
        this.consignee = consignee;
        this.mobile = mobile;
        this.truename = truename;
        this.goods = good;
        this.Remark = Remark;
        this.PayType = PayType;
    }

    @Override
    public String getSendJson() {
        String sendJson = "";

        Key key = new Key();

        String keyMap = key.getChecksum(packageName, className);

        sendJson = "{\"Pack\":\"" + packageName + "\",\"Class\":\"" + className
                + "\",\"AppId\":\"" + escape(app_id) + "\",\"PayType\":\"" + escape(PayType)
                + "\",\"MemberId\":\"" + escape(memberid) + "\",\"Paymoney\":\""
                + escape(paymoney) + "\",\"TrueName\":\"" + escape(truename) + "\",\"Mobile\":\"" + escape(mobile)
                + "\",\"Consignee\":\"" + escape(consignee) + "\",\"GoodsList\":\""
                + escape(goods) + "\",\"Address\":\"" + escape(address) + "\",\"Remark\":\""
                + escape(Remark) + "\",\"CheckStr\":\"" + keyMap + "\"}";

        return sendJson + "";

    }

    /**
     * Same quoting helper as the other parsers: fastjson escapes the text, and the enclosing
     * quotes are removed.
     */
    private static String escape(String value) {
        String quoted = JSON.toJSONString(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    @Override
    public BaseEntity jsonParser(String parser) {
        BaseEntity base;
        // PayType "1", in any letter case, maps the reply to UpdatePayBean; any other value, such
        // as "2", maps it to OrderMsgBean.
        if (PayType.equalsIgnoreCase("1")) {
            base = new UpdatePayBean();
            base = JSON.parseObject(parser, UpdatePayBean.class);
        } else {
            base = new OrderMsgBean();
            base = JSON.parseObject(parser, OrderMsgBean.class);
        }

        return base;
    }

}
