/*
 * Shows the cart rows stored in the local database for one cart type ("shopping" or "orderfood"),
 * lets the user pick rows, change quantities and delete picked rows, and hands the picked rows to
 * a checkout screen. list holds every row loaded from ShoppingCarDBDao for the type, and
 * list_shopping_id holds the picked subset; each reload picks every row again. Quantity edits go
 * through each row's TextWatcher, which writes the row back to the database and calls
 * calculateSumAndCount. That method refreshes the total string and item count kept in newStr and
 * count. Checkout needs a login flag in the person_info preferences: a background task rewrites
 * the stored order list, then the main-thread handler starts the next screen with the picked rows,
 * total and count and removes those rows from the cart.
 */
package com.dradatro.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.DemoApplication;
import com.dradatro.app.advancedB11945.LoginActivity;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.SlidingActivity;
import com.dradatro.app.advancedB11945.SlidingActivity_2;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.lib.SwipeBackLayout;
import com.dradatro.app.advancedB11945.tool.AsyncImageLoader;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.db.ShoppingCarDBDao;
import com.dradatro.shopping.network.FileManager;
import com.dradatro.shopping.network.GetBitmap;

import gxj.zlin.tool.ThreadExecutorHelper;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车页面
 *
 */
public class Shopping_Buy_Car extends SectActivity implements OnClickListener {

    private Button buy_car_center;// 结算中心
    /**
     * Message code the checkout worker thread sends to handler once the picked rows are stored.
     */
    private static final int SAVEALL = 0;
    // 数据库对象，集合list
    private ShoppingCarDBDao dao = null;
    private ListView lv;
    private InputMethodManager manager;
    // 记录所有商品的数量
    private int count = 0;
    private TextView all_money;
    /**
     * list mirrors the database rows for the current type and backs the adapter; list_shopping_id
     * is the picked subset and holds the same objects, so contains and remove match them by
     * reference.
     */
    private List<ShoppingCarGood> list, list_shopping_id;
    private ImageAdapter adapter;
    // 总钱数，保留2位小数
    private String newStr = "";
    private TextView all_money_count;

    /**
     * Downloads images missing from the fm_img cache folder; getView saves each downloaded bitmap
     * there under the last segment of its URL, so later renders read it from disk.
     */
    private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
    private FileManager fm_img = new FileManager("app/fm_img");

    // 记录和获取用户信息的文件
    private SharedPreferences sp;
    int newPosition = 0;
    /**
     * Theme colors taken from the static Info.mLeftAppInfoList; onCreate uses its top background
     * for the header bar.
     */
    private AppColorBean mAppColorBean;
    // 例如：shopping/orderfood
    private String type = "shopping";
    private TextView tv_top;

    /**
     * Saves the static menu info and the cart type so onCreate can restore them when the process
     * is recreated and static fields start over.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("MainBean", Info.mLeftAppInfoList);
        outState.putString("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Application被系统重启,第一选择是从savedInstanceState读取保存的变量
        if (savedInstanceState != null) {
            // Restored before the color bean is read below, because after a process restart the
            // static field would not hold the saved value.
            Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState
                    .getSerializable("MainBean");
            type = savedInstanceState.getString("type");
        }// Application没有被系统重启，type等于传递过来的（或者单一模式的）
        else if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        // Used by onTouchEvent to close the soft keyboard.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mAppColorBean = Info.mLeftAppInfoList.getColorBean();
        this.setContentView(R.layout.buy_car);
        getSwipeBackLayout().setEdgeTrackingEnabled(
                SwipeBackLayout.EDGE_LEFT);
        sp = getSharedPreferences("person_info", Context.MODE_PRIVATE);
        buy_car_center = (Button) findViewById(R.id.buy_car_center);
        buy_car_center.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv_buy_car);
        list_shopping_id = new ArrayList<ShoppingCarGood>();
        all_money = (TextView) findViewById(R.id.all_money);
        all_money_count = (TextView) findViewById(R.id.all_money_count);
        // 获取MyApp单例的唯一一个数据库对象
        dao = MyApp.getDao(this);
        LinearLayout liner_top = (LinearLayout) findViewById(R.id.liner);
        liner_top.setBackgroundColor(UtilsTool.change2RGB(mAppColorBean.getMod_top_bg()));
        list = new ArrayList<ShoppingCarGood>();
        // 根据type不同，查询所有的商品列表
        list = dao.findSlect(type);
        // Every row starts out picked; onResume repeats this reload.
        list_shopping_id.addAll(list);
        // Totals are not computed here; onResume, which the framework calls after onCreate, runs
        // calculateSumAndCount once the adapter exists.
        if (adapter == null) {
            adapter = new ImageAdapter();
            lv.setAdapter(adapter);
        }

        // For the order-food cart the button and title wording change; tv_top is the title view
        // stored by initialHeader.
        if (type.trim().equalsIgnoreCase("orderfood")) {// 点菜
            buy_car_center.setText("下订单");
            tv_top.setText("预订清单");
        }

    }

    /**
     * 隐藏输入法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach this method, so tapping empty space
        // closes the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    protected void onResume() {
        super.onResume();
        // 根据type不同，查询所有的商品列表
        list = dao.findSlect(type);
        // Clearing and refilling resets the picks, so rows the user unpicked come back picked when
        // the screen is shown again.
        list_shopping_id.removeAll(list_shopping_id);
        list_shopping_id.addAll(list);
        // Totals are recomputed only once the adapter exists.
        if (adapter != null) {
            calculateSumAndCount();
        }
    }

    @Override
    protected void initialHeader(Button back, TextView title, Button right,
                                 Button right_2) {
        super.initialHeader(back, title, right, right_2);
        // Kept so onCreate can change the title for the order-food cart.
        tv_top = title;
        title.setText("购物车");
        right.setVisibility(View.GONE);
        right_2.setVisibility(View.VISIBLE);
        right_2.setTextColor(Color.WHITE);
        back.setBackgroundResource(R.drawable.icon_64_6);
        right_2.setBackgroundResource(R.drawable.con_shangchu);
        // Delete action: removes every picked row from the database, reloads list and clears the
        // picks.
        right_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The empty-selection check runs first, so an empty cart with no picks shows the
                // selection message.
                if (list_shopping_id.size() == 0) {
                    Toast.makeText(Shopping_Buy_Car.this, "请选择要删除的商品", Toast.LENGTH_SHORT)
                            .show();
                } else if (list.size() == 0) {
                    Toast.makeText(Shopping_Buy_Car.this, "请添加商品到购物车", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    for (int i = 0; i < list_shopping_id.size(); i++) {
                        // Each picked bean found in list is deleted from the database by its
                        // shopping_id.
                        ShoppingCarGood bean = list_shopping_id.get(i);
                        for (int j = 0; j < list.size(); j++) {
                            if (list.contains(bean)) {
                                // 从数据库中删除选中的商品
                                dao.delete(bean.getShopping_id());
                            }
                        }
                    }
                    // Totals are reset by hand instead of through calculateSumAndCount, so the
                    // labels show a bare 0 until the next recalculation.
                    all_money.setText("0");
                    all_money_count.setText("0");
                    // Reloaded because the adapter reads list directly; only the remaining rows
                    // are shown after notifyDataSetChanged.
                    list = dao.findSlect(type);
                    adapter.notifyDataSetChanged();
                    // 记得clear掉原来的list
                    list_shopping_id.clear();
                }
            }
        });
    }

    /**
     * Sums price times quantity, and quantity alone, over picked rows only. It stores the quantity
     * total in count and the formatted sum in newStr, which the checkout handler sends on, then
     * updates both labels. A price string that is not a number makes parseDouble throw.
     */
    private void calculateSumAndCount() {
        // 遍历list,计算总钱数
        double sum = 0;
        int count_shopping = 0;
        for (int i = 0; i < list_shopping_id.size(); i++) {
            ShoppingCarGood bean = list_shopping_id.get(i);
            sum += bean.getCount() * Double.parseDouble(bean.getMoney());
            count_shopping += bean.getCount();
        }
        count = count_shopping;
        // Rounds half up to two places; for example picks of 2 × 19.99 and 1 × 5.5 give a sum near
        // 45.48, which becomes "45.48" and splits into {"45", "48"}.
        String[] sS = BigDecimal.valueOf(sum).setScale(2, RoundingMode.HALF_UP).toPlainString().split("\\.");
        // sS.length=2,表达是正常的带小数点的
        if (sS.length == 2 && sS[1] != null) {
            if (sS[1].length() > 1) {
                newStr = sS[0] + "." + sS[1].substring(0, 2);
            } else {
                newStr = sS[0] + "." + sS[1].substring(0, 1) + "0";
            }
        } else {
            newStr = sS[0] + ".00";
        }
        all_money.setText("￥" + newStr);
        all_money_count.setText(count_shopping + "件");
    }

    /**
     * Renders every row of list. getItem returns the position itself, not the bean, and getView
     * inflates a fresh row on each call, so every listener is bound to that call's position.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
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
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            View contentView = View.inflate(Shopping_Buy_Car.this,
                    R.layout.buy_car_lv_item, null);
            final ImageView delete = (ImageView) contentView
                    .findViewById(R.id.delete_selected);
            ImageView iv = (ImageView) contentView
                    .findViewById(R.id.buy_car_lv_iv);
            Button shop_car_img_add = (Button) contentView
                    .findViewById(R.id.shop_car_img_add);
            Button shop_car_img_minus = (Button) contentView
                    .findViewById(R.id.shop_car_img_minus);
            final TextView buy_car_lv_et = (TextView) contentView
                    .findViewById(R.id.shop_car_num);
            TextView buy_car_lv_tv = (TextView) contentView
                    .findViewById(R.id.buy_car_lv_tv);
            TextView buy_car_money = (TextView) contentView
                    .findViewById(R.id.buy_car_money);
            TextView buy_car_sigle_money = (TextView) contentView
                    .findViewById(R.id.buy_car_sigle_money);
            buy_car_lv_et.clearFocus();

            // 加入图片
            String picPath = list.get(position).getUrl();
            // The tag lets the async callback find this exact ImageView later with
            // findViewWithTag, and skip the image if no shown row carries that URL any more.
            iv.setTag(picPath);
            String[] temp = picPath.split("/");
            // The cache file name is the URL's last segment; for example "goods/pic/a1.jpg" maps
            // to a1.jpg inside the fm_img folder.
            String id = temp[temp.length - 1];
            String picPathLocal = fm_img.getDirPath() + "/" + id;
            File file = new File(picPathLocal);
            if (file.exists()) {
                iv.setImageBitmap(GetBitmap.getLoacalBitmap(picPathLocal));
            } else {
                // A blank URL leaves the default image and starts no download.
                if (!picPath.trim().equals("")) {
                    asyncImageLoader.loadDrawable(picPath,
                            new AsyncImageLoader.ImageCallback() {
                                @Override
                                public void imageLoaded(Drawable imageDrawable,
                                                        String path) {
                                    ImageView imageViewByTag = (ImageView) lv
                                            .findViewWithTag(path);
                                    if (imageViewByTag != null
                                            && imageDrawable != null) {
                                        imageViewByTag
                                                .setImageDrawable(imageDrawable);
                                        // The file name is taken again from the tag, which equals
                                        // path here, and the bitmap is cached; the cast expects
                                        // the loader to return a BitmapDrawable.
                                        String[] temp2 = imageViewByTag.getTag()
                                                .toString().split("/");
                                        String id = temp2[temp2.length - 1];
                                        // 保存到本地,id是后台地址的后半部分
                                        fm_img.SaveFile(
                                                id,
                                                ((BitmapDrawable) imageDrawable)
                                                        .getBitmap());
                                    }
                                }
                            });
                }
            }

            delete.setOnClickListener(Shopping_Buy_Car.this);

            // 加入商品名字
            buy_car_lv_tv.setText(list.get(position).getTitle());
            // 加入商品单价
            String priceT = list.get(position).getMoney();
            buy_car_money.setText("单价：￥" + priceT);
            // 加入商品总价格
            double allMoney = Double.parseDouble(priceT)
                    * Double.parseDouble(list.get(position).getCount() + "");
            // The row total is the plain double product, not rounded; for example 2.5 × 3 shows
            // 7.5.
            buy_car_sigle_money.setText("总价:￥" + allMoney);

            // 根据是否选择的商品，修改delete的图片
            if (list_shopping_id.contains(list.get(position))) {
                // The checked icon marks picked rows, and the grey icon marks unpicked ones.
                delete.setImageResource(R.drawable.button_right);
            } else {
                delete.setImageResource(R.drawable.button_right_gray);
            }
            // The plus and minus buttons only change the text, and the TextWatcher below saves and
            // recalculates. Plus stops at the stock value from getAllcount.
            shop_car_img_add.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // count就和商品数量同步
                    int count = Integer.parseInt(buy_car_lv_et.getText()
                            .toString());
                    // 获得商品的存货量，说明，+商品的数量不能超过allcount
                    if (count < list.get(position).getAllcount()) {
                        count++;
                        buy_car_lv_et.setText("" + count);
                    } else {
                        Toast.makeText(Shopping_Buy_Car.this,
                                "亲,库存中没有这么多商品", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Minus stops at 1, so a row leaves the cart only through selection and the delete
            // action.
            shop_car_img_minus.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // count就和商品数量同步
                    int count = Integer.parseInt(buy_car_lv_et.getText()
                            .toString());
                    // 商品数量不能小于1
                    if (count > 1) {
                        count--;
                        buy_car_lv_et.setText("" + count);
                    }
                }
            });
            /**
             * 给商品输入商品个数的时候，增加了对参数的判断
             */
            buy_car_lv_et.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Empty text, for example while typing, is ignored; a value above stock shows
                    // a toast and leaves the stored count unchanged.
                    String content = buy_car_lv_et.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        int count = Integer.parseInt(content);
                        // getAllCount();商品库存
                        if (count <= list.get(position).getAllcount()) {
                            // bean is the same object as list.get(position), so setCount also
                            // changes the object held in list_shopping_id.
                            ShoppingCarGood bean = list.get(position);
                            // 修改list的值
                            list.get(position).setCount(count);
                            // Removing and adding again keeps the bean picked but moves it to the
                            // end of the picked list.
                            if (list_shopping_id.contains(bean)) {
                                list_shopping_id.remove(bean);
                                list_shopping_id.add(bean);
                            }

                            // 写入数据库
                            int allCount = bean.getAllcount();
                            // Writes the full row with the new count and this screen's type; the
                            // last two arguments are passed as empty strings here.
                            dao.save(bean.getShopping_id(), bean.getUrl(),
                                    bean.getTitle(), bean.getMoney(), count,
                                    allCount, type, "", "");

                            // 重新计算商品数量和总价
                            calculateSumAndCount();
                        } else {
                            Toast.makeText(Shopping_Buy_Car.this,
                                    "亲,库存中没有这么多商品", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // 设置文本框的内容，数据库中存储为0时默认为1
            if (list.get(position).getCount() != 0) {
                int count = list.get(position).getCount();
                // The watcher is already attached, so this setText fires afterTextChanged: each
                // render saves the row and recalculates the totals.
                buy_car_lv_et.setText(count + "");
            } else {
                // A stored 0 is shown as 1, and the watcher writes 1 back to the database when
                // stock allows it.
                buy_car_lv_et.setText("1");
            }

            // 点击选择，当前元素的对号置空或者画勾，list_id中加入这个或者去掉这个元素
            delete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles the pick for this row, swaps the icon and recalculates the totals
                    // from the new selection.
                    if (list_shopping_id.contains(list.get(position))) {
                        // 设置状态，改变item的颜色
                        delete.setImageResource(R.drawable.button_right_gray);
                        // 更改list的值
                        list_shopping_id.remove(list.get(position));
                    } else {
                        // 修改控件的状态，改变item的颜色
                        delete.setImageResource(R.drawable.button_right);
                        // Adding the bean from list keeps the object reference that the text
                        // watcher later updates.
                        list_shopping_id.add(list.get(position));
                    }
                    // 重新计算商品数量和总价
                    calculateSumAndCount();
                }
            });
            return contentView;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the checkout button is handled here; the row icons use their own listeners.
        switch (v.getId()) {
            case R.id.buy_car_center:
                // 存储时候，先删除本地数据库，然后再添加到数据库
                if (isLogin()) {
                    if (list_shopping_id.size() == 0) {
                        Toast.makeText(Shopping_Buy_Car.this, "请选择要结算的商品",
                                Toast.LENGTH_SHORT).show();
                    } else if (list.size() == 0) {
                        Toast.makeText(Shopping_Buy_Car.this, "请添加商品到购物车",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 存储到本地
                        ThreadExecutorHelper.getInstance().execute(
                                new Runnable() {
                                    // Database work runs off the main thread; the handler message
                                    // brings control back to the main thread to start the next
                                    // screen.
                                    @Override
                                    public void run() {
                                        // 1.将之前生成的删除掉
                                        dbDeleteAll(ShoppingCarGood.class);
                                        // 2.保存这个子商品清单，到本地
                                        dbSaveAll(list_shopping_id);
                                        // Sent only after both steps finish, so the next screen
                                        // starts with the saved list in place.
                                        Message msgSave = new Message();
                                        msgSave.what = SAVEALL;
                                        handler.sendMessage(msgSave);
                                    }
                                });
                    }
                } else {
                    showLoginTipDialog();
                }
                break;
        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there and can start activities.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SAVEALL:
                    Intent intent_start;
                    // Shopping goes to the account center; other types go to one of two sliding
                    // screens chosen by DemoApplication.PackWay.
                    if (type.equalsIgnoreCase("shopping")) {
                        intent_start = new Intent(Shopping_Buy_Car.this,
                                NewAccountCenterActivity.class);
                    } else {
                        // 添加判断：要是水平布局，则跳转到水平布局的结算中心，否则跳转到垂直布局的结算中心
                        if (DemoApplication.PackWay.equalsIgnoreCase("Horizontal")) {
                            intent_start = new Intent(Shopping_Buy_Car.this,
                                    SlidingActivity.class);
                        } else {
                            intent_start = new Intent(Shopping_Buy_Car.this,
                                    SlidingActivity_2.class);
                        }
                    }
                    // The extras carry the picked rows, the formatted total and the quantity count
                    // last computed by calculateSumAndCount.
                    intent_start.putExtra("list", (Serializable) list_shopping_id);
                    intent_start.putExtra("sum", newStr);
                    intent_start.putExtra("count", count);
                    startActivity(intent_start);

                    // 传递过去后，删除数据库中已结算的商品
                    for (ShoppingCarGood bean : list_shopping_id) {
                        // Checked-out rows leave the cart after the next screen is launched;
                        // unpicked rows stay in the database.
                        dao.delete(bean.getShopping_id());
                    }
                    list_shopping_id.clear();
                    downToFinishActivity();
                    break;
            }
        }

        ;
    };

    /**
     * The positive button opens login only if the flag is still false when it is pressed.
     */
    public void showLoginTipDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.dialogtip);
        dialog.setMessage(R.string.pleaselogin)
                .setPositiveButton(R.string.login,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!isLogin()) {
                                    dialog.cancel();
                                    login();
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * 调用登陆接口
     */
    private void login() {
        // Starts the login screen with the transition from scrollToUPStartActivity; this screen
        // stays open.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        scrollToUPStartActivity();
    }

    public boolean isLogin() {
        // Returns false when the preference was never written.
        return sp.getBoolean("isLogin", false);
    }

    /**
     * 设置物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through downToFinishActivity and returns false without passing the key to
        // super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                downToFinishActivity();
                return false;
        }
        return super.onKeyDown(keyCode, event);

    }
}
