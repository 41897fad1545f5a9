/*
 * Shows the panorama entries of the module picked by the "position_d" extra, fetches them over the
 * network, and opens a full-screen viewer when an entry is tapped. onCreate reads the index and
 * restores the shared Info.mLeftAppInfoList if there is saved state. It then calls ininView, which
 * colours the header, starts the request through network, and wires up the list and the back
 * button. The result callback casts the entity to PanoramaList and keeps its list in quanjing_list
 * for both the adapter and the tap handler. The shared list is saved under "MainBean" so a
 * recreated activity can read it again.
 */
package com.dradatro.app.advancedB11945;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.define.view.XListView;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.lib.app.SwipeBackActivity;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.bean.MyPanoramaBean;
import com.dradatro.shopping.bean.PanoramaList;
import com.dradatro.shopping.parser.MyPanorama;

import java.util.List;

public class QuanjingActivity extends SwipeBackActivity {
    private TextView title, back;
    private MyProgressDialog myProgressDialog;
    private XListView list;
    private quanjingAdapter adapter;
    private int position1;
    private List<MyPanoramaBean> quanjing_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the index defaults to 0, so the first module in the shared list is
        // used.
        position1 = getIntent().getIntExtra("position_d", 0);
        setContentView(R.layout.quanjing_360);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // The restore has to run before ininView, because ininView and network both read
        // Info.mLeftAppInfoList for the header colour and the module id.
        if ((savedInstanceState != null)) {
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
                    .getSerializable("MainBean");
        }
        ininView();
        myProgressDialog = new MyProgressDialog(QuanjingActivity.this,
                getString(R.string.loading));
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the same "MainBean" key that onCreate reads back. The other activities here use
        // it too.
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
    }

    private void ininView() {
        LinearLayout liner_top = (LinearLayout) findViewById(R.id.top);
        // The header background comes from the shared colour bean, which change2RGB turns into a
        // colour int.
        AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean
                .getMod_top_bg()));
        network();
        list = (XListView) findViewById(R.id.panorama_listview);
        // Both callbacks are empty and both pull gestures are switched off below, so the list only
        // shows the single page that one request fetches.
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }

        });
        list.setPullLoadEnable(false);
        list.setPullRefreshEnable(false);
        title = (TextView) findViewById(R.id.img_title);
        back = (TextView) findViewById(R.id.back);
        title.setText("全景图");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The tap position is shifted down by one before quanjing_list is indexed, so
                // position 1 reads item 0 and position 3 reads item 2.
                int position1 = position - 1;
                Intent in = new Intent(QuanjingActivity.this,
                        Quanjing_IMG_Activity.class);
                // Quanjing_IMG_Activity reads the "img_360" extra as the URL it loads.
                in.putExtra("img_360", quanjing_list.get(position1).getUrl());
                startActivity(in);
            }
        });
    }

    private void network() {
        // The request is built from the module id of the entry at position1 in the shared list,
        // plus the app id from resources.
        MyPanorama parser = new MyPanorama(Info.mLeftAppInfoList.getList()
                .get(position1).getModuleId(), getResources().getString(
                R.string.app_id));
        // NetTool hands the parsed result to newsNetTaskResultInterface below.
        NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog,
                QuanjingActivity.this);
    }

    public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {

        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            // 解析后台返回过来的数据
            if (myBaseEntity != null) {
                // The cast assumes a MyPanorama request always yields a PanoramaList.
                PanoramaList panoranma = (PanoramaList) myBaseEntity;
                quanjing_list = panoranma.getList();
                // Each result builds a fresh adapter over the new list, replacing any earlier one.
                adapter = new quanjingAdapter(quanjing_list);
                list.setAdapter(adapter);
            }
            // The dialog is closed whether the entity is null or not, so a failed request still
            // hides it.
            myProgressDialog.closeProgressDialog();
        }
    };

    class quanjingAdapter extends BaseAdapter {
        List<MyPanoramaBean> list;

        public quanjingAdapter(List<MyPanoramaBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of throwing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder hodler = null;
            MyPanoramaBean bean = list.get(position);
            // A new row is inflated and its child views are cached in a Holder stored as the tag.
            // A recycled row reuses that Holder and skips the findViewById calls.
            if (convertView == null) {
                hodler = new Holder();
                convertView = View.inflate(getApplicationContext(),
                        R.layout.quanjing_item, null);
                hodler.img = (ImageView) convertView.findViewById(R.id.img);
                hodler.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                hodler.tv_detail = (TextView) convertView
                        .findViewById(R.id.tv_detail);
                convertView.setTag(hodler);
            } else {
                hodler = (Holder) convertView.getTag();
            }
            // Every field is set on each bind, because a recycled row may still show another
            // entry's text and image.
            hodler.tv_title.setText(bean.getTitle());
            hodler.tv_detail.setText(bean.getDetail());
            UtilsTool.imageload(getApplicationContext(), hodler.img,
                    bean.getIndexImg());
            return convertView;
        }

        class Holder {
            ImageView img;
            TextView tv_title, tv_detail;
        }
    }
}
