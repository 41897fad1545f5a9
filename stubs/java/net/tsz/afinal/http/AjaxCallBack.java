// Stand-in for afinal's (yangfuhai/afinal 0.5) net.tsz.afinal.http.AjaxCallBack: the result callback of FinalHttp.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** 请求成功, t 为返回的内容 (String) */
	public void onSuccess(T t) {
	}

	/** 请求失败, errorNo 为 HTTP 状态码 (连接失败时为 0) */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
