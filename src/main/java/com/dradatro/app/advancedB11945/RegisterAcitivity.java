/*
 * Registers a new account from a form with phone-number username, password and optional referrer,
 * checks the input on the device, then sends it through RegisterParser and NetTool. The checks run
 * in a fixed order and stop at the first failure with a toast: empty name, name not exactly 11
 * digits, empty password, password under 6 characters. The request goes out only when all four
 * pass. The callback treats ret "1" as success and finishes; any other value shows the server's
 * message. The progress dialog is closed in every case.
 */
package com.dradatro.app.advancedB11945;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.RegisterBean;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.RegisterParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

/**
 * 
 * 注册界面
 * 
 */
public class RegisterAcitivity extends SwipeBackActivity {
    private Button bt_register;// 注册按钮
    private EditText et_register_password, et_resiger_name, et_recommend;// 注册密码框/用户名框/推荐人框
    private String str_register_password, str_resiger_name,
            str_register_recommend;// 注册密码/用户名/推荐人
    private TextView tv_title;
    private MyProgressDialog myProgressDialog = null;// 加载的进度条

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving under "MainBean" lets onCreate restore the shared list after the process is
        // recreated.
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restore must come before the header colour is read from Info.mLeftAppInfoList a few
        // lines below.
        if (savedInstanceState != null) {
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
                    .getSerializable("MainBean");
        }
        setContentView(R.layout.register);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        LinearLayout liner_top = (LinearLayout) findViewById(R.id.login_banner);
        AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
                .getMod_top_bg()));
        Button backBtn = (Button) findViewById(R.id.img_left);
        Button rightBtn = (Button) findViewById(R.id.img_right);
        // INVISIBLE hides the right button but keeps its layout space, so the title keeps its
        // position.
        rightBtn.setVisibility(View.INVISIBLE);
        tv_title = (TextView) findViewById(R.id.conn_tv_title);
        tv_title.setText("注册");
        backBtn.setBackgroundResource(R.drawable.icon_64_6);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downToFinishActivity();
            }
        });
        myProgressDialog = new MyProgressDialog(RegisterAcitivity.this,
                getString(R.string.loading));
        et_register_password = (EditText) findViewById(R.id.et_register_password);
        et_resiger_name = (EditText) findViewById(R.id.et_resiger_name);
        et_recommend = (EditText) findViewById(R.id.et_recommend);
        bt_register = (Button) findViewById(R.id.bt_register);
        bt_register.setOnClickListener(new View.OnClickListener() {//注册按钮监听

            @Override
            public void onClick(View v) {
            	//存放几个数据
                str_register_password = et_register_password.getText()
                        .toString().trim();
                str_resiger_name = et_resiger_name.getText().toString().trim();
                str_register_recommend = et_recommend.getText().toString()
                        .trim();
                // An empty referrer is allowed and is sent as an empty string.
                if (TextUtils.isEmpty(str_register_recommend)) {
                    str_register_recommend = "";
                }
                if (TextUtils.isEmpty(str_resiger_name)) {
                    Toast.makeText(RegisterAcitivity.this, "用户名不能为空", Toast.LENGTH_SHORT)
                            .show();
                } else if (!str_resiger_name.matches("[0-9]{11}")) {
                    Toast.makeText(RegisterAcitivity.this, "用户名由11位手机号码组成",
                            Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(str_register_password)) {
                    Toast.makeText(RegisterAcitivity.this, "密码不能为空",
                            Toast.LENGTH_SHORT).show();
                } else if (str_register_password.length() < 6) {
                    Toast.makeText(RegisterAcitivity.this, "密码至少需要6位",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The app id comes from the first entry of the shared list; the name, password
                    // and referrer come from the form.
                    RegisterParser parser = new RegisterParser(Info.mLeftAppInfoList
                            .getList().get(0).getAppId(), str_resiger_name,
                            str_register_password, str_register_recommend);
                    NetTool.netWork(newsNetTaskResultInterface, parser,
                            myProgressDialog, RegisterAcitivity.this);
                }
            }
        });

    }

    public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {//重写的方法
            // The instanceof check means a null entity or any other entity type skips the toasts
            // but still closes the dialog.
            if ((myBaseEntity != null)
                    && myBaseEntity instanceof RegisterBean) {
                RegisterBean bean = (RegisterBean) myBaseEntity;
                // Calling "1".equals keeps a null ret from throwing; a null ret falls to the
                // failure branch and shows getMsg.
                if ("1".equals(bean.getRet())) {
                    Toast.makeText(RegisterAcitivity.this, "注册成功",
                            Toast.LENGTH_SHORT).show();
                    // After a successful registration the screen closes; the dialog is still
                    // closed below because that line runs after this branch.
                    finish();
                } else {
                    Toast.makeText(RegisterAcitivity.this, bean.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
            myProgressDialog.closeProgressDialog();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to the same downToFinishActivity as the header back button
        // instead of the default finish. Every other key goes to the superclass.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            downToFinishActivity();//按下去结束
            return false;

        default:
            return super.onKeyDown(keyCode, event);
        }
    }
}
