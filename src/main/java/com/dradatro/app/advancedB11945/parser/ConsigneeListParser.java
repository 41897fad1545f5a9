/*
 * Requests all consignees of a member (CONSIGNEE_LIST) and builds a ConsigInfoListBean from the
 * reply array with org.json. Each array element becomes one ConsigInfoBean built from nine string
 * fields. Every exception is swallowed, so a bean is always returned, holding whatever was read
 * before the failure.
 */
package com.dradatro.app.advancedB11945.parser;

import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ConsigInfoBean;
import com.dradatro.app.advancedB11945.bean.ConsigInfoListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户所有收货人的解析类
 *
 *
 */
public class ConsigneeListParser extends AbstractBaseParser {
    private String memberId = "";
    private String packageName = "App";
    private String className = "CONSIGNEE_LIST";

    public ConsigneeListParser(String memberId) {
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
        ConsigInfoListBean bean = new ConsigInfoListBean();
        List<ConsigInfoBean> list = new ArrayList<ConsigInfoBean>();

        try {
            // The reply must be a top-level JSON array; anything else throws and is caught below,
            // returning the bean without any list set by this method.
            JSONArray jsonarr_result = new JSONArray(parser);

            for (int i = 0; i < jsonarr_result.length(); i++) {
                JSONObject jo = jsonarr_result.getJSONObject(i);
                // getString throws when a key is missing, which ends the loop; elements read
                // before that one stay in the list.
                String ConsigneeId = jo.getString("ConsigneeId");
                String MemberId = jo.getString("MemberId");
                String Consignee = jo.getString("Consignee");
                String Phone = jo.getString("Phone");
                String Province = jo.getString("Province");
                String City = jo.getString("City");
                String Address = jo.getString("Address");
                String Status = jo.getString("Status");
                String CreateDate = jo.getString("CreateDate");
                // Argument order matches the key order read above; the constructor takes the nine
                // strings in this sequence.
                list.add(new ConsigInfoBean(ConsigneeId, MemberId, Consignee,
                        Phone, Province, City, Address, Status, CreateDate));
                // Called on every pass with the same list object, so later additions show up in
                // the bean too; for an empty array, or if the first element fails, it is never
                // called.
                bean.setConifon(list);
            }
        } catch (Exception e) {

        }

        return bean;
    }

}
