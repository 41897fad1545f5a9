/*
 * Displays one panorama page in a WebView, loading the URL passed in the "img_360" extra with
 * JavaScript enabled. ininView opens a ProgressDialog that stays up until the WebViewClient
 * reports the page finished. onDestroy dismisses the dialog if it is still showing. The shared
 * Info.mLeftAppInfoList is restored from and saved to "MainBean", because ininView reads the
 * header colour from it.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

public class Quanjing_IMG_Activity extends Activity {
    private TextView title, back;
    private WebView wv;
    private String img_url;
    private ProgressDialog dialog;
    private MyProgressDialog myProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        img_url = getIntent().getStringExtra("img_360");
        setContentView(R.layout.quanjing_360_img);
        // The restore runs before ininView, which dereferences Info.mLeftAppInfoList for the
        // header colour.
        if ((savedInstanceState != null)) {
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
                    .getSerializable("MainBean");
        }
        ininView();
    }

    @Override
    protected void onDestroy() {
        // If a dialog is still showing when its activity is destroyed, Android reports a leaked
        // window, so the dialog is dismissed before super.onDestroy.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
    }

    private void ininView() {
        LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
        AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
                .getMod_top_bg()));
        dialog = UtilsTool.showProgressDialog(Quanjing_IMG_Activity.this, "正在加载中");
        wv = (WebView) findViewById(R.id.img_quanjing);
        title = (TextView) findViewById(R.id.img_title);
        back = (TextView) findViewById(R.id.back);
        title.setText("360度全景图");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myProgressDialog = new MyProgressDialog(Quanjing_IMG_Activity.this,
                getString(R.string.loading));
        // JavaScript is enabled before loadUrl so that scripts in the loaded page can run.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once for one load, so the isShowing check
                // stops repeated dismiss calls.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        wv.loadUrl(img_url);
        // loadUrl returns before the page arrives. Waiting on the page is shown by dialog, which
        // onPageFinished dismisses, not by myProgressDialog.
        myProgressDialog.closeProgressDialog();
    }
}
