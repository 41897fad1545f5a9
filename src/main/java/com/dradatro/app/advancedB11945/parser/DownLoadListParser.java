/*
 * Requests one page of download items for a module and class (DOWNLOAD_LIST) and turns the reply
 * object into a ClassBeanList. The reply is read with org.json, then each of the four arrays
 * PClass, SClass, List and BannerList is written back to text and parsed by fastjson into its own
 * list field. Each array sits in its own try block, so a missing key leaves only that list
 * unchanged while the others are still read. The four lists are copied onto the result at the end.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BannerListBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.DownLoadListBean;
import com.dradatro.app.advancedB11945.bean.PclassBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取下载信息列表的解析类
 *
 */
public class DownLoadListParser extends AbstractBaseParser {

    private String packageName = "App";
    private String className = "DOWNLOAD_LIST";

    private String ModuleId;
    private String ClassId;
    /**
     * Page and Size are held as strings and sent quoted in the request.
     */
    private String Page;
    private String Size;

    /**
     * These lists live on the parser and are not reset, so a second jsonParser call keeps the
     * first call's value for any array missing from the new reply.
     */
    private List<PclassBean> plist;
    private List<PclassBean> slist;
    private List<DownLoadListBean> list1;
    private List<BannerListBean> bann_list1;

    public DownLoadListParser(String ModuleId, String ClassId, String Page,
                              String Size) {
        this.ModuleId = ModuleId;
        this.ClassId = ClassId;
        this.Page = Page;
        this.Size = Size;

    }

    @Override
    public String getSendJson() {
        Key key = new Key();// 此部分用于MD5加密，自动生成
        // No field is escaped; the checksum again covers only the package and class names.
        String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
                + className + "\",\"ModuleId\":\"" + ModuleId
                + "\",\"ClassId\":\"" + ClassId + "\",\"Page\":\"" + Page
                + "\",\"Size\":\"" + Size + "\",\"CheckStr\":\""
                + key.getChecksum(packageName, className) + "\"}";
        return json + "";
    }

    @Override
    public BaseEntity jsonParser(String parser) {
        JSONObject jo = null;
        // Created up front so the result object exists whatever the arrays contain.
        ClassBeanList list = new ClassBeanList();
        try {
            jo = new JSONObject(parser);
        } catch (JSONException e1) {

            e1.printStackTrace();
        }
        try {
            // getJSONArray throws when PClass is absent or not an array; the catch lets the
            // remaining arrays still be read.
            JSONArray pArray = jo.getJSONArray("PClass");
            String pClass = pArray.toString();
            plist = JSON.parseArray(pClass, PclassBean.class);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        try {
            JSONArray sArray = jo.getJSONArray("SClass");
            String sClass = sArray.toString();
            // SClass is mapped onto the same PclassBean type as PClass.
            slist = JSON.parseArray(sClass, PclassBean.class);

        } catch (JSONException e) {

            e.printStackTrace();
        }
        try {
            JSONArray listArray = jo.getJSONArray("List");
            String listClass = listArray.toString();
            // The download entries themselves come from the List key.
            list1 = JSON.parseArray(listClass, DownLoadListBean.class);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {
            JSONArray bannArray = jo.getJSONArray("BannerList");
            String bannClass = bannArray.toString();
            // Banner entries are read last and independently of the three arrays above.
            bann_list1 = JSON.parseArray(bannClass, BannerListBean.class);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        // Each setter gets the parsed list, or the field's earlier value when its array failed.
        list.setPclass(plist);
        list.setSclass(slist);
        list.setDown_list(list1);
        list.setBanner_list(bann_list1);
        return list;
    }

}
