/*
 * Lists the user's saved consignee addresses and lets the user pick one. Each onStart reloads the
 * list through ConsigneeInfoParser, keyed by the userId in "person_info". The raw result is parsed
 * as a JSON array and shown with MyAdapter. Tapping a row sends that row's ConsigneeId through
 * DefaultConsigneeParser and closes the screen without waiting for the reply. The edit row opens
 * ManageConsigneeActivity.
 */
package com.dradatro.app.shopping.productpay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.ConsigneeInfoParser;
import com.dradatro.app.advancedB11945.parser.DefaultConsigneeParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 收货人信息
 */
public class ConsigneeInfoActivity extends SwipeBackActivity implements View.OnClickListener {

    private LinearLayout ll_editconsigee;
    private ListView lv_main;
    /**
     * Array from the last load, shown by MyAdapter and indexed by row position in the click
     * handler; null until the first load succeeds.
     */
    private JSONArray jsonarr_result;
    private MyProgressDialog myProgressDialog;
    private SharedPreferences sp;
    private String Consignee;
    private String phone;
    private String conid;
    private String province;
    private String city;
    private String address;

    /**
     * Callback for the default-consignee request; its result is ignored.
     */
    public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {
        public void netTaskResultInterface(BaseEntity myBaseEntity) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consigneeinfo);
        initView();
        ll_editconsigee.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate refreshes the list when the user returns from
        // ManageConsigneeActivity.
        getConsigneeInfo();
    }

    private void initView() {
        AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();

        LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
        liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
        TextView btnBack = (TextView) findViewById(R.id.news_detail_back);
        TextView img_title = (TextView) findViewById(R.id.img_title);
        img_title.setText("选择收货地址");
        btnBack.setBackgroundResource(R.drawable.icon_64_6);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        sp = getSharedPreferences("person_info", MODE_PRIVATE);
        myProgressDialog = new MyProgressDialog(ConsigneeInfoActivity.this, getString(R.string.loading));
        lv_main = (ListView) findViewById(R.id.lv_main);
        ll_editconsigee = (LinearLayout) findViewById(R.id.ll_editconsigee);
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //将当前的ConsigneeId传送过去
                try {
                    // If the row has no ConsigneeId, the error is printed and conid keeps its
                    // previous value, which is null on the first tap, and is still sent.
                    conid = jsonarr_result.getJSONObject(position).getString("ConsigneeId");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                String userId = sp.getString("userId", "");

                // The request is started before finish, so it runs while the screen closes.
                initData(userId, conid);
                finish();
            }
        });
    }

    private void initData(String memid, String conid) {
        DefaultConsigneeParser parser = new DefaultConsigneeParser(
                memid, conid);
        // No progress dialog is passed for this request.
        NetTool.netWork(newsNetTaskResultInterface, parser, null, this);
    }

    private void getConsigneeInfo() {
        String userId = sp.getString("userId", "");
        // A new dialog is made for each load; it is passed to NetTool and closed in the callback.
        final MyProgressDialog dialog = new MyProgressDialog(ConsigneeInfoActivity.this, "正在加载...");
        final ConsigneeInfoParser parser = new ConsigneeInfoParser(userId);
        NetTaskResultInterface bBack = new NetTaskResultInterface() {
            @Override
            public void netTaskResultInterface(BaseEntity myBaseEntity) {
                String result = parser.getResult();
                System.err.println(result);
                try {
                    // The whole result must be a JSON array. On a parse error the old adapter
                    // stays, the error is printed and the dialog is still closed.
                    jsonarr_result = new JSONArray(result);
                    lv_main.setAdapter(new MyAdapter());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.closeProgressDialog();
            }
        };
        //网络请求
        NetTool.netWork(bBack, parser, dialog, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_editconsigee:
                Intent intent = new Intent(this, ManageConsigneeActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Only called after setAdapter, which runs after jsonarr_result is assigned, so the
            // array is non-null here.
            return jsonarr_result.length();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0; the click handler works from the
            // position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHorld horld;
            if (convertView == null) {
                horld = new ViewHorld();
                convertView = LayoutInflater.from(ConsigneeInfoActivity.this).inflate(R.layout.consigneeinfo_item, null);
                horld.address = (TextView) convertView.findViewById(R.id.address);
                horld.phoneAndName = (TextView) convertView.findViewById(R.id.phoneAndName);
                convertView.setTag(horld);
            } else {
                horld = (ViewHorld) convertView.getTag();
            }
            try {
                // Province "A", City "B" and Address "C" give "收货地址：A省B市C，". A missing key throws,
                // the exception is swallowed, and a recycled row keeps its old text.
                horld.address.setText("收货地址：" + jsonarr_result.getJSONObject(position).getString("Province") + "省" + jsonarr_result.getJSONObject(position).getString("City") + "市" + jsonarr_result.getJSONObject(position).getString("Address") + "，");
                horld.phoneAndName.setText(jsonarr_result.getJSONObject(position).getString("Phone") + "，" + jsonarr_result.getJSONObject(position).getString("Consignee"));
            } catch (Exception e) {
            }
            return convertView;
        }

        /**
         * Holds the two text views of a row and is stored as its tag.
         */
        class ViewHorld {
            TextView address;
            TextView phoneAndName;
        }
    }

}
