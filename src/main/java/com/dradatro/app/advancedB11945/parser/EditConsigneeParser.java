/*
 * Sends an edit of one consignee (CONSIGNEE_EDIT): member and consignee ids plus name, phone,
 * province, city and address. The reply is not mapped to an entity; jsonParser keeps it as raw
 * text that callers read with getResult, while parser returns null.
 */
package com.dradatro.app.advancedB11945.parser;

import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 高级收货人编辑界面的解析类
 *
 */
public class EditConsigneeParser extends AbstractBaseParser {
    private String memberId = "";
    private String consigneeId = "";
    private String consignee = "";
    private String phone = "";
    private String province = "";
    private String city = "";
    private String address = "";

    private String packageName = "App";
    private String className = "CONSIGNEE_EDIT";
    /**
     * Raw reply from the last jsonParser call; null until a reply is stored or setResult is
     * called.
     */
    private String result;

    public EditConsigneeParser(String memberId, String consigneeId,
                               String consignee, String phone, String province, String city,
                               String address) {
        this.memberId = memberId;
        this.consigneeId = consigneeId;
        this.consignee = consignee;
        this.phone = phone;
        this.province = province;
        this.city = city;
        this.address = address;
    }

    @Override
    public String getSendJson() {
        Key key = new Key();// 此部分用于MD5加密，自动生成
        // The five address fields are escaped because they carry user text; the two ids are not. A
        // null field passes through escapeJson and is written as the text null inside the quotes.
        String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
                + className + "\",\"MemberId\":\"" + memberId
                + "\",\"ConsigneeId\":\"" + consigneeId
                + "\",\"Consignee\":\"" + escapeJson(consignee) + "\",\"Phone\":\"" + escapeJson(phone)
                + "\",\"Province\":\"" + escapeJson(province) + "\",\"City\":\"" + escapeJson(city)
                + "\",\"Address\":\"" + escapeJson(address) + "\",\"CheckStr\":\""
                + key.getChecksum(packageName, className) + "\"}";
        return json + "";
    }

    @Override
    public BaseEntity jsonParser(String parser) {
        // The reply is kept unparsed, and the null return carries through parser as well.
        result = parser;
        return null;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
