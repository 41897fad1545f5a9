/*
 * Builds an in-site search screen: a search field with a voice-input button above a tab pager
 * whose tabs are content categories fetched from the server. onCreateView wires the views,
 * requests the category list and attaches an adapter that starts with no pages. The first category
 * response creates one container page and one load flag per category, and every response renders
 * its results into the page at curentposition. Switching tabs requests that category once, and the
 * search button queries the server with the typed keyword within the current tab's category. Voice
 * results from the recognizer dialog are appended to the search field, and contains, isload and
 * listBean are all indexed by the same tab position.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.SiteClassBean;
import com.dradatro.app.advancedB11945.bean.SiteClassList;
import com.dradatro.app.advancedB11945.bean.SiteSearchBean;
import com.dradatro.app.advancedB11945.define.view.PagerSlidingTabStrip;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.SiteClassParser;
import com.dradatro.app.advancedB11945.parser.SiteSearchParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.JsonParser;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.app.class_style.BaseView;
import com.dradatro.app.class_style.SiteSearchContentStyle1;

import java.util.ArrayList;
import java.util.List;

public class SiteSearchFragment extends MiddleFragment {
    /**
     * Host activity saved in onAttach; used as the context for dialogs, toasts, inflation and the
     * speech objects.
     */
    private Activity activity;
    private RelativeLayout.LayoutParams params;

    private EditText main_et;
    private ImageView main_sh;
    private ViewPager site_search_pager;
    private PagerSlidingTabStrip indicator;
    private List<LinearLayout> contains;
    private MyPagerAdapter siteAdapter;
    /**
     * Set once the first category response has built the pages; reset in onCreateView so a new
     * view builds them again.
     */
    private boolean isfirst;
    /**
     * One flag per tab, true once that tab's content was requested or placed, so each tab is
     * fetched at most once.
     */
    private List<Boolean> isload;
    private MyProgressDialog myProgressDialog = null;
    private ImageView img_yuyin;//语音识别
    private TextView tv_title;
    private List<SiteClassBean> listBean;//获取网继续去所有分类数据

    private SpeechRecognizer mIat;// 语音识别对象
    private AppColorBean mAppColorBean;
    private RecognizerDialog iatDialog;//语音听写UI
    /**
     * Every render writes into contains.get(curentposition), so response handlers move it
     * temporarily to the page the response belongs to.
     */
    private int curentposition = 0;//获取当前页面标识

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the host must be a FragmentActivity; any other activity throws
        // ClassCastException here.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The shared app info lives in a static field, which does not survive the process
            // being recreated, so it is restored from the bundle before onCreateView reads its
            // colour settings.
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onCreate: both sides must use the same key "MainBean".
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.site_search, container, false);
        // Reset per view so the next category response rebuilds pages and flags for this new view
        // hierarchy.
        isfirst = false;
        isload = new ArrayList<Boolean>();
        // Clears the content of the previous view's pages before the lists are replaced below.
        if (listBean != null && listBean.size() > 0) {
            for (int i = 0; i < listBean.size(); i++) {
                contains.get(i).removeAllViews();
            }
        }
        if (liner_contains != null) {
            liner_contains.removeAllViews();
        }
        // This screen uses its own tab strip from the site_search layout, so the shared one is
        // hidden.
        tabs.setVisibility(View.GONE);
        contains = new ArrayList<LinearLayout>();
        params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        main_sh = (ImageView) view.findViewById(R.id.main_sh);
        mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        change2RGB(mAppColorBean.getMod_class_bg());
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(activity, mInitListener);
        iatDialog = new RecognizerDialog(activity, mInitListener);
        // Colours come from the server-provided AppColorBean as bracketed "r,g,b" strings; see
        // change2RGB.
        liner.setBackgroundColor(change2RGB(mAppColorBean.getMod_top_bg()));
        // Qualified because the tv_title field declared here shadows the inherited one; the local
        // field is set below and used by inintHeader.
        MiddleFragment.tv_title.setTextColor(change2RGB(mAppColorBean.getMod_name()));
        img_left = (Button) view.findViewById(R.id.img_left);
        img_right = (Button) view.findViewById(R.id.img_right);
        tv_title = (TextView) view.findViewById(R.id.conn_tv_title);


        img_yuyin = (ImageView) view.findViewById(R.id.main_sh_yuyin);
        LinearLayout linear_top = (LinearLayout) view.findViewById(R.id.search_title);
        linear_top.setBackgroundColor(change2RGB(mAppColorBean.getMod_top_bg()));
        indicator = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        site_search_pager = (ViewPager) view.findViewById(R.id.site_search_pager);
        img_yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first because recognizer results are appended, so a new dictation
                // replaces rather than extends the old text.
                main_et.setText(null);//清空显示内容
                //以下代码用于获取语音识别UI
                setParam();
                iatDialog.setListener(recognizerDialogListener);
                iatDialog.show();
            }
        });
        main_sh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are trimmed, so a keyword of only spaces counts as
                // empty.
                String key = main_et.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    Toast.makeText(activity, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Searching needs a category: the query uses the menu id of the tab at
                    // curentposition, so it only runs after the category list has arrived.
                    if (listBean != null && listBean.size() > 0) {
                        SiteSearchParser parser = new SiteSearchParser(getResources().getString(R.string.app_id), listBean.get(curentposition).getMenuId(), key, "1", "" + Info.pageCount);
                        NetTool.netWork(newsNetTaskResultInterface1, parser, myProgressDialog, activity);
                    } else {
                        Toast.makeText(activity, "没有可选择的分类类型！", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        // Assigned after the click listeners above are set; they read main_et only when clicked,
        // by which time it is set.
        main_et = (EditText) view.findViewById(R.id.main_et);
        myProgressDialog = new MyProgressDialog(activity, getString(R.string.loading));//加载网络数据的进度条
        // Initial request for the category list; its answer goes to newsNetTaskResultInterface,
        // which builds the tabs.
        SiteClassParser parser = new SiteClassParser(Info.app_id, "10", "1", "0");
        NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog, activity);

        inintHeader();
        siteAdapter = new MyPagerAdapter();
        site_search_pager.setAdapter(siteAdapter);
        // contains is still empty here, so the adapter count passed as the limit is 0 at this
        // point.
        site_search_pager.setOffscreenPageLimit(siteAdapter.getCount());
        site_search_pager.setPageMargin(15);
        site_search_pager.setClipChildren(false);

        indicator.setMyPageChangeListener(new PagerSlidingTabStrip.MyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Stored before net runs so that net and the later renders target the selected
                // tab.
                curentposition = position;
                net(position);
            }
        });
        // Overrides the 15 px margin set above with 4 dp converted to pixels for the screen
        // density, for example 8 px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        site_search_pager.setPageMargin(pageMargin);
        indicator.setViewPager(site_search_pager);

        return view;
    }


    /**
     * Handles category-list responses from the initial request and from net. listBean is replaced
     * by each response's categories, but only the first non-empty one creates a container page and
     * a false load flag per category and refreshes the strip and adapter. Every non-empty response
     * then renders its search content into the page at curentposition. A null entity, another type
     * or an empty category list leaves the screen as it was.
     */
    public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {
        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            // Closed before any check so the dialog is dismissed even when the response is null or
            // unusable.
            myProgressDialog.closeProgressDialog();
            if (myBaseEntity != null) {
                if (myBaseEntity instanceof SiteClassList) {
                    SiteClassList list = (SiteClassList) myBaseEntity;
                    listBean = list.getList();
                    List<SiteSearchBean> list_content = list.getList_search();
                    if (listBean != null && listBean.size() > 0) {// 填充TabHost的数据;
                        if (!isfirst) {
                            for (int i = 0; i < listBean.size(); i++) {
                                isload.add(false);
                                LinearLayout liner_mContaiter = null;
                                liner_mContaiter = (LinearLayout) activity.getLayoutInflater()
                                        .inflate(R.layout.conn_liner_comtioner, null);
                                contains.add(liner_mContaiter);
                            }
                            isfirst = true;
                            indicator.notifyDataSetChanged();
                            siteAdapter.notifyDataSetChanged();
                        }
                        load_view(list_content);
                    }

                }
            }
        }
    };
    /**
     * Handles keyword-search responses. A null entity or a missing or empty result list shows a
     * toast; a non-null entity of another type is ignored. Results replace the content of the
     * current tab's page.
     */
    public NetTaskResultInterface newsNetTaskResultInterface1 = new NetTaskResultInterface() {
        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            myProgressDialog.closeProgressDialog();
            if (myBaseEntity != null) {
                if (myBaseEntity instanceof SiteClassList) {
                    SiteClassList list = (SiteClassList) myBaseEntity;

                    List<SiteSearchBean> list_content = list.getList_search();
                    if (list_content == null || (list_content != null && list_content.size() <= 0)) {
                        Toast.makeText(activity, "本站内暂无此类型数据！", Toast.LENGTH_SHORT).show();
                    } else {
                        main_et.clearFocus();// 清空EditText获取焦点事件
                        load_view(list_content);
                    }

                }
            } else {
                Toast.makeText(activity, "本站内暂无此类型数据！", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Pages are the prebuilt containers in contains, identified by the instance itself; the same
     * LinearLayout is added on instantiate and removed on destroy, so its children persist between
     * visits.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from listBean at the same index, so listBean must have at least as many
            // entries as contains.
            return listBean == null ? "" : listBean.get(position).getName();
        }

        @Override
        public int getCount() {
            return contains.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(contains.get(position), params);
            return contains.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Requests a tab's content once. The flag is set before the request so repeated selections
     * while it is in flight send nothing more. listBean.get(curentposition) is the entry at
     * position because the page listener stores position first.
     */
    private void net(final int position) {
        if (!isload.get(position)) {// 判断该页面数据是否第一次下载
            isload.set(position, true);
            SiteClassParser parser = new SiteClassParser(Info.app_id, "10", "1", listBean.get(curentposition).getMenuId());
            NetTool.netWork(new NetTaskResultInterface() {
                @Override
                public void netTaskResultInterface(BaseEntity myBaseEntity) {
                    // The shared handler renders into the page at curentposition, so it is pointed
                    // at the requested tab for the call and restored afterwards. Example: tab 2
                    // was requested and the user is on tab 4 when the answer arrives;
                    // curentposition becomes 2, the content lands in page 2, then it goes back to
                    // 4.
                    int shown = curentposition;
                    curentposition = position;
                    newsNetTaskResultInterface.netTaskResultInterface(myBaseEntity);
                    curentposition = shown;
                }
            }, parser, myProgressDialog, activity);

        }
    }

    /**
     * Replaces whatever the current page shows with the given view's mainView; a null view or
     * mainView just empties the page. The tab is marked loaded in either case.
     */
    public void addViewToMainContent(BaseView newBaseView) {
        if (contains.get(curentposition).getChildCount() > 0) {
            contains.get(curentposition).removeAllViews();
        }
        if (newBaseView != null && newBaseView.mainView != null) {
            contains.get(curentposition).addView(newBaseView.mainView);
        }
        isload.set(curentposition, true);
    }

    /**
     * The title text is fixed; the buttons open the left and right drawers of SlidingActivity
     * through its static fields.
     */
    private void inintHeader() {
        tv_title.setText("站内搜索");
        //Vertical 打包方式下隐藏左右按钮
        if (DemoApplication.PackWay.equalsIgnoreCase("Vertical")) {
            img_left.setVisibility(View.INVISIBLE);
            img_right.setVisibility(View.INVISIBLE);
        }
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开左侧菜单
                SlidingActivity.mDrawerLayout.openDrawer(SlidingActivity.fl_left_frame);

            }
        });
        img_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SlidingActivity.mDrawerLayout.openDrawer(SlidingActivity.fl_right_frame);

            }
        });


    }

    /**
     * Parses strings such as "[12,34,56]": brackets are removed, the text is split at commas and
     * the first three parts become red, green and blue, giving Color.rgb(12, 34, 56). Parts must
     * be plain integers without spaces or parseInt throws NumberFormatException; fewer than three
     * parts throws ArrayIndexOutOfBoundsException; extra parts are ignored.
     */
    private int change2RGB(String colorStr) {
        String[] strcolor = colorStr.replace("[", "").replace("]", "")
                .split(",");
        int R = Integer.parseInt(strcolor[0]);
        int G = Integer.parseInt(strcolor[1]);
        int B = Integer.parseInt(strcolor[2]);
        return Color.rgb(R, G, B);
    }

    /**
     * Builds the result view from all categories, the current tab index and the given results,
     * then places it in the current page, which also marks that tab loaded.
     */
    private void load_view(List<SiteSearchBean> list_content) {
        SiteSearchContentStyle1 viewstly = new SiteSearchContentStyle1(activity, listBean, curentposition, list_content);
        viewstly.loadView(null);
        addViewToMainContent(viewstly);
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
        }
    };

    /**
     * 科大讯飞语音识别接口回调
     */
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            String text = UtilsTool.formatFuhao(JsonParser.parseIatResult(results.getResultString()));
            main_et.append(text);
            main_et.setSelection(main_et.length());
        }

        @Override
        public void onError(SpeechError speechError) {
        }
    };

    /**
     * Runs on each microphone tap before the dialog is shown, so these recognizer settings are
     * applied again each time.
     */
    public void setParam() {
        String lag = "mandarin";
        // 设置参数
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", lag);

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm");

    }
}
