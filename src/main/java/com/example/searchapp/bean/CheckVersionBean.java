/*
 * Plain serializable data holder for five strings: an app id, a url, a share url, a version and a
 * message, each with a getter and setter. Fields start null and nothing is checked, so toString
 * prints "null" for any field not yet set.
 */
package com.example.searchapp.bean;

import java.io.Serializable;

public class CheckVersionBean extends com.dradatro.app.advancedB11945.bean.BaseEntity implements Serializable{

    /**
     * Kept at 1 so Java serialization accepts streams written with the same id.
     */
    private static final long serialVersionUID = 1L;
    private String appId;
    private String url;
    private String ShareUrl;
    private String verSion;
    private String msg;

    @Override
    public String toString() {
        return "CheckVersionBean [appId=" + appId + ", url=" + url
                + ", ShareUrl=" + ShareUrl + ", verSion=" + verSion
                + ", msg=" + msg + "]";
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVerSion() {
        return verSion;
    }

    public void setVerSion(String verSion) {
        this.verSion = verSion;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    /**
     * The parameter differs from the field only in case, so the bare name assigns the field.
     */
    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }
}
