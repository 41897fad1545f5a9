/*
 * Process-wide mutable static state shared by the screens: coordinates, located city, home page
 * lists, screen size, module ids, login flag and a default region. Nothing here is synchronized or
 * persisted, so values last only as long as the process and any class may overwrite them. The home
 * recommendation views read list_appcontent_1 and expect it to be filled first.
 */
package com.example.searchapp.consts;

import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.bean.MainAppTitleBean;

import java.util.List;

/**
 * 常量
 */
public class Const {
    /**
     * 经纬度
     */
    public static String lng = "";
    public static String lat = "";
    /**
     * city and position start null, while lng and lat start as empty strings.
     */
    public static String city;
    public static String position;
    /***
     * 定位到的城市
     */
    public static String loacationCity = "";
    /**
     * 首页信息
     */
    public static List<MainAppTitleBean> list_apptitle;
    /**
     * list_appcontent_1 is split four items per page by MianRecommdFragment and MainItemView; it
     * stays null until assigned.
     */
    public static List<MainAppContentBean> list_appcontent_1;
    public static List<MainAppContentBean> list_appcontent_2;
    public static String app_id = "A0000000100";
    public static String pageCount = "5";
    /**
     * 当前用户的ID
     */
    public static String UserId;
    /**
     * 屏幕宽度
     */
    public static int screenWidth;
    /**
     * 屏幕高度
     */
    public static int screenHeigth;
    /**
     * These two hold their own names as text, not computed values.
     */
    public static String checksum = "checksum";
    public static String checksumTime = "checksumTime";

    /**
     * 模块ID
     */
    public static String newsModuleid = "";
    public static String exModuleid = "";
    public static String imModuleid = "";
    public static String meModuleid = "";
    public static String opModuleid = "";
    public static String prModuleid = "";
    //是否已经登录
    public static boolean isLoger = false;
    //默认定位市区,这个是默认的数据，防止含指定定位数据
    public static String district = "北京";
    public static String provice = "湖北省";

    /**
     * These accessors wrap the public fields, which can also be set directly.
     */
    public static String getLng() {
        return lng;
    }

    public static void setLng(String lng) {
        Const.lng = lng;
    }

    public static String getLat() {
        return lat;
    }

    public static void setLat(String lat) {
        Const.lat = lat;
    }
}
