/*
 * Builds the right-hand personal panel: a header showing login state and avatar, plus a menu list
 * whose entries, icons and colors come from the static Info.mLeftAppInfoList. onAttach keeps the
 * host as ParentActivity, onCreateView finds the views and wires the header click, and onStart and
 * onResume repaint the background and user text. getAdapter fills the list only when called, and
 * nothing in this class calls it. Tapping the avatar opens UpLoadPhotoActivity; the cropped bitmap
 * returns through a static callback registered in onActivityCreated and is uploaded, and
 * newsNetTaskResultInterface stores the returned image address. Login state lives in the
 * "person_info" preferences under isLogin, userId, username, group, Mobile and img_touxiang.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeaveMessageSendBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.RightItemBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.UserImgUploadParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.MyOrdersActivity;
import com.dradatro.shopping.Shopping_Buy_Car;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RightFragment extends Fragment {
    private ParentActivity activity;
    private View view;
    private ImageView img_top;
    /**
     * These views are static, so they are shared by every instance of this fragment and are
     * reassigned each time onCreateView runs.
     */
    public static TextView mine_img_top;
    public static TextView mine_tv_name,mine_tv_ph;
    public static RelativeLayout right;
    private PopupWindow pop;
    private LinearLayout rl_login,lin_sao;
    public ListView right_lv;
    private AssetManager assetManager;
    private List<RightItemBean> list;
    private AppColorBean mAppColorBean;
    /**
     * Created in onCreate, shown by NetTool during the avatar upload and closed in
     * newsNetTaskResultInterface.
     */
    private MyProgressDialog myProgressDialog;// 显示进度条
    private SharedPreferences sp;
    /**
     * Stays null until getAdapter builds it.
     */
    private RightAdapter adapter = null;
    private ImageView dividerTop,divide_main;
    private TextView tv_sao;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // until the container adds it.
        view = inflater.inflate(R.layout.right, null);
        sp = getActivity().getSharedPreferences("person_info", Activity.MODE_PRIVATE);
        right = (RelativeLayout) view.findViewById(R.id.right);
        divide_main = (ImageView) view.findViewById(R.id.divide_main);
        img_top = (ImageView) view.findViewById(R.id.mine_img_top);
        right_lv = (ListView) view.findViewById(R.id.right_lv);
        mine_tv_ph = (TextView) view.findViewById(R.id.mine_tv_ph);
        mine_tv_name = (TextView) view.findViewById(R.id.mine_tv_name);
        rl_login = (LinearLayout) view.findViewById(R.id.rl_login);
        lin_sao = (LinearLayout) view.findViewById(R.id.right_sao);
        tv_sao = (TextView) view.findViewById(R.id.main_right_sao);
        // The order of these options matters: Back(index) maps 0 to logging out, 1 to opening
        // MineSelfActivity and 2 to cancelling.
        final List<String> list = new ArrayList<String>();
        list.add("注销登录");
        list.add("完善资料");
        list.add("取消");
        assetManager = getActivity().getAssets();
        dividerTop = (ImageView) view.findViewById(R.id.divide);
        rl_login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When the user is logged out, the header opens the login screen; when logged in,
                // it shows the options popup.
                if (!isLogin()) {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                    activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                } else {
                    // The popup is built on the first click and cached in pop; later clicks only
                    // toggle whether it is showing.
                    if (pop == null) {
                        pop=  activity.showPop(activity, list,
                                new ParentActivity.MyDialogIntefece() {
                                    public void back() {
                                    }

                                    public void Back(int index) {
                                        if (index == 0) {
                                            if(!TextUtils.isEmpty(sp.getString("userId", ""))){
                                                mine_tv_name.setText(sp.getString("group", ""));
                                                mine_tv_ph.setText(sp.getString("username", ""));
                                                UtilsTool.imageload(getActivity(), img_top,
                                                        sp.getString("img_touxiang", ""));
                                            }
                                            // Clears the login keys on one editor; the trailing
                                            // commit writes all four puts together. Mobile and
                                            // img_touxiang are left in place.
                                            SharedPreferences.Editor et = sp.edit();
                                            et.putBoolean("isLogin", false);
                                            et.putString("userId", "");
                                            et.putString("username", "");
                                            et.putString("group", "").commit();
                                            // Resets the header to the logged-out prompt and the
                                            // default avatar, matching what isLogin now reports.
                                            mine_tv_name.setText("登录后,可查看消息/评论/订单/购物车...");
                                            mine_tv_ph.setText("点我登录");
                                            img_top.setImageResource(R.drawable.conn_touxiang);
                                            pop.dismiss();
                                        } else if (index == 1) {
                                            pop.dismiss();
                                            // The popup is dismissed before MineSelfActivity
                                            // opens, so it is not left showing when the user
                                            // returns.
                                            Intent inent = new Intent(activity, MineSelfActivity.class);
                                            startActivity(inent);
                                            activity.overridePendingTransition(R.anim.right_in_translate, R.anim.right_out_translate);
                                        } else if (index == 2) {
                                            pop.dismiss();
                                        }
                                    }
                                });
                        pop.showAtLocation(img_top, Gravity.BOTTOM, 0, 0);
                    } else {
                        // The popup already exists, so a click hides it if it is showing and shows
                        // it again at the bottom if it is not.
                        if (pop != null && pop.isShowing()) {
                            pop.dismiss();
                        } else if (pop != null && !pop.isShowing()) {
                            pop.showAtLocation(img_top, Gravity.BOTTOM, 0, 0);
                        }
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a ParentActivity; showPop and the
        // transitions depend on this field.
        this.activity = (ParentActivity) activity;
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myProgressDialog = new MyProgressDialog(getActivity(), getString(R.string.loading));
        // Restores the shared menu data written by onSaveInstanceState, so onStart and the adapter
        // can still find it after the activity is recreated.
        if (savedInstanceState != null) {
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
                    .getSerializable("MainBean");
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static menu data under "MainBean" so onCreate can restore it into Info.
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The background and item list are applied only once menu data has loaded; otherwise the
        // panel keeps its layout defaults.
        if (Info.mLeftAppInfoList != null
                && Info.mLeftAppInfoList.getList() != null) {
            // 获取listview参数的list
            list = Info.mLeftAppInfoList.getRight();

            // 获取颜色参数
            mAppColorBean = Info.mLeftAppInfoList.getColorBean();

            // UtilsTool.change2RGB turns the configured right-panel background value into an int
            // color for setBackgroundColor.
            int color = UtilsTool.change2RGB(mAppColorBean.getRight_bg());
            right.setBackgroundColor(color);
        }
    }

    /**
     * Reads the flag from preferences on each call, so it is false by default and false again
     * right after logout.
     */
    public boolean isLogin() {
        return sp.getBoolean("isLogin", false);
    }

    /**
     * Items come from leftInfo, but colors come from Info.mLeftAppInfoList, so both must be set;
     * the views found in onCreateView must also exist. The scan row gets a no-op listener and is
     * hidden.
     */
    public RightAdapter getAdapter(LeftAppInfoList leftInfo) {
        list = leftInfo.getRight();
        divide_main.setBackgroundColor(UtilsTool.change2RGB(Info.mLeftAppInfoList.getColorBean().getRight_line()));
        tv_sao.setTextColor(UtilsTool.change2RGB(Info.mLeftAppInfoList.getColorBean().getRight_text()));
        lin_sao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        lin_sao.setVisibility(View.GONE);
        adapter = new RightAdapter();
        right_lv.setAdapter(adapter);
        right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //收藏
                if("Favorites".equals(list.get(position).getFlag())){
                    Intent intent = new Intent(getActivity(), CollectActivity.class);
                    startActivity(intent);
                }else if("Comment".equals(list.get(position).getFlag())){
                    Intent intent = new Intent(getActivity(), MyCommentActivity.class);
                    startActivity(intent);
                }else if("Order".equals(list.get(position).getFlag())){
                    Intent intent = new Intent(getActivity(), MyOrdersActivity.class);
                    startActivity(intent);
                }else if("Cart".equals(list.get(position).getFlag())){
                    Intent intent = new Intent(getActivity(), Shopping_Buy_Car.class);
                    startActivity(intent);
                }else if("Msg".equals(list.get(position).getFlag())){
                    Intent intent = new Intent(getActivity(), MsgActivity.class);
                    startActivity(intent);
                }
            }
        });
        return adapter;
    }
    @Override
    public void onResume() {
        super.onResume();
        // A non-empty userId means a session exists. The header then shows the group and the
        // Mobile value and reloads the avatar from img_touxiang, which also shows a newly uploaded
        // image when returning.
        if(!TextUtils.isEmpty(sp.getString("userId",""))){
            mine_tv_name.setText(sp.getString("group",""));
            mine_tv_ph.setText(sp.getString("Mobile",""));
            UtilsTool.imageload(getActivity(),img_top,sp.getString("img_touxiang",""));
        }
    }
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 拍照裁切回来的图片
        UpLoadPhotoActivity.setBackCites(new UpLoadPhotoActivity.BackImg() {
            @Override
            public void back(Bitmap bit) {
                // A null bitmap is ignored. Otherwise the avatar shows the crop at once, before
                // the upload result arrives, and the upload uses the app id and the stored userId.
                if (bit!=null){
                    img_top.setImageBitmap(bit);
                    UserImgUploadParser parser=new UserImgUploadParser(getResources().getString(R.string.app_id),bit,sp.getString("userId",""));
                    NetTool.netWork(newsNetTaskResultInterface,parser,myProgressDialog,getActivity());
                }
            }
        });
        img_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Uploading an avatar requires the isLogin flag; logged-out users only see a
                // toast.
                if(sp.getBoolean("isLogin", false)){
                    Intent inent=new Intent(getActivity(),UpLoadPhotoActivity.class);
                    startActivity(inent);
                    getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                }else{
                    Toast.makeText(getActivity(),"亲！请登录后再上传头像！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the outer list field live, so changing list and calling setAdapter again changes the
     * rows.
     */
    class RightAdapter extends BaseAdapter {
        private TextView title;

        @Override
        public int getCount() {
            // A null list gives zero rows instead of a failure.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the title view of the most recently built row, whatever position is asked
            // for.
            return title;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call; convertView is never reused.
            View view = View.inflate(getActivity(), R.layout.left_listview_item, null);

            ImageView img = (ImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            title.setText(list.get(position).getMenu());
            // Text and divider colors are read from Info.mLeftAppInfoList's color bean for each
            // row.
            title.setTextColor(UtilsTool.change2RGB(Info.mLeftAppInfoList.getColorBean().getRight_text()));
            View divider = view.findViewById(R.id.divide);
            divider.setBackgroundColor(UtilsTool.change2RGB(Info.mLeftAppInfoList.getColorBean()
                    .getRight_line()));

            // Icons load from the assets folder under "images/" plus the item's icon name; any
            // failure is printed and the row is left without an icon.
            try {
                InputStream inputStream = assetManager.open("images/" + list.get(position).getIcon());
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                img.setBackgroundDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }
    // 头像
    public NetTaskResultInterface newsNetTaskResultInterface=new NetTaskResultInterface() {
        @Override
        public void netTaskResultInterface(BaseEntity myBaseEntity) {
            // A null result skips the success and failure toasts, but the progress dialog is still
            // closed below.
            if (myBaseEntity != null) {
                LeaveMessageSendBean mBean= (LeaveMessageSendBean) myBaseEntity;
                // The upload counts as successful only when ret, trimmed, equals "1" ignoring
                // case, so " 1 " passes and "0" or empty fails. The returned image address is
                // saved to img_touxiang so onResume and later loads show it.
                if(!TextUtils.isEmpty(mBean.getRet())&&mBean.getRet().trim().equalsIgnoreCase("1")){
                    sp.edit().putString("img_touxiang",mBean.getMemberImg()).commit();
                    Toast.makeText(getActivity(),"亲!头像上传成功！",Toast.LENGTH_SHORT).show();
                    UtilsTool.imageload(getActivity(),img_top,
                            sp.getString("img_touxiang",""));
                }else{
                    Toast.makeText(getActivity(),"亲!头像上传失败！",Toast.LENGTH_SHORT).show();
                }
            }
            // Runs for every result, including null, so the dialog opened for the upload never
            // stays on screen.
            myProgressDialog.closeProgressDialog();
        }
    };
}
