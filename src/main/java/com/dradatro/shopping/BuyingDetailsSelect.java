/*
 * Shows a product's purchase options on its own screen. It reads the goods bean, the size and
 * color lists and an action type from the starting Intent, then fills the header with the image,
 * price and stock. It builds one tappable tag per size and per color inside two flow layouts.
 * Tapping a tag selects only that tag within its group, and tapping it again clears it; each
 * change writes the chosen id and label into fields that the action button reads later. The action
 * button either saves the goods through the shopping-car DAO or packs one ShoppingCarGood and the
 * total into an Intent for AccountCenterActivity.
 */
package com.dradatro.shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.shopping.bean.GoodColor;
import com.dradatro.shopping.bean.GoodSize;
import com.dradatro.shopping.bean.GoodsInfoDetailBean;
import com.dradatro.shopping.bean.ShoppingCarGood;
import com.dradatro.shopping.db.ShoppingCarDBDao;
import com.dradatro.shopping.view.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuyingDetailsSelect extends Activity implements View.OnClickListener{

	private RelativeLayout relative;
	private LinearLayout bottom_ok; // 立即购买
	private ImageView img_tou;

	private TextView tv_miaoshu, buying_kucun, buying_price;// 描述 // 库存 //价格
	private ImageView img_finish; // 完成按钮
	private TextView et_num;// 购买数量

	private ImageView img_add, img_minus; // 添加减号
	private ScrollView scrollview;

	private RelativeLayout top_;
	private GoodsInfoDetailBean bean;
	private int bottom_h;
	/**
	 * Margin params shared by every tag. addColorView reassigns this field after addSizeView, and
	 * the click handlers read the field when they run, so both groups use whichever object was
	 * built last; both have the same 15/6 margins.
	 */
	private ViewGroup.MarginLayoutParams params; // 添加button
	private int top_h;

	// 尺寸 颜色
	private TextView tv_size; // 尺寸名称
	private TextView tv_color; // 颜色名称

	private FlowLayout size_relative; // 尺寸布局
	private FlowLayout color_relative; // 颜色布局

	private List<GoodSize> sizeBean = new ArrayList<GoodSize>();
	private List<GoodColor> colorBean = new ArrayList<GoodColor>();

	private TextView[] sizeButton; // 尺寸Button
	private TextView[] colorButton; // 颜色Button
	/**
	 * Index of the tag in each group that was clicked last. It starts at 0, and together with
	 * isCheckS and isCheckC it decides whether a click selects or clears.
	 */
	private int colorfirst;
	private int sizefirse;
	/**
	 * True while the tag at sizefirse or colorfirst is selected in that group.
	 */
	private boolean isCheckS, isCheckC;

	private ShoppingCarDBDao dao; // 加入购物车
	/**
	 * Compared case-insensitively with "addcar", and any other value makes the button start a
	 * direct purchase. It must not be null, because ininView and onClick call equalsIgnoreCase on
	 * it.
	 */
	private String type;// 标记加入购物车还是立即购买

	/**
	 * An empty string means nothing is selected in that group. The purchase check treats this as a
	 * missing choice when the group has options.
	 */
	private String sizeid = "";
	private String colorid = "";
	private String sizevalues = "";
	private String colorvalues = "";

	private Button button;
	private String num;
	private InputMethodManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buying);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		wl.alpha = 0.98f;
		Intent intent = getIntent();
		// The starting Intent must carry all four extras: ininView reads bean and type, and both
		// builders call size() on the lists at once.
		bean = (GoodsInfoDetailBean) intent.getSerializableExtra("goodsbean");
		sizeBean = (List<GoodSize>) intent.getSerializableExtra("goodssize");
		colorBean = (List<GoodColor>) intent.getSerializableExtra("goodscolor");
		type = intent.getStringExtra("type");
		manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// ininView runs first because the builders add tags to the flow layouts it looks up.
		ininView();
		addSizeView();
		addColorView();
	}

	private void ininView() {
		dao = MyApp.getDao(this);
		img_tou = (ImageView) findViewById(R.id.img_tu);
		img_finish = (ImageView) findViewById(R.id.buying_finish);
		buying_price = (TextView) findViewById(R.id.buying_price);
		buying_kucun = (TextView) findViewById(R.id.buying_kucun);
		tv_miaoshu = (TextView) findViewById(R.id.tv_miaoshu);
		top_ = (RelativeLayout) findViewById(R.id.top_);
		bottom_ok = (LinearLayout) findViewById(R.id.bottom_ok);

		scrollview = (ScrollView) findViewById(R.id.scroll_buying_details);
		et_num = (TextView) findViewById(R.id.et_num);
		img_add = (ImageView) findViewById(R.id.img_add);
		img_minus = (ImageView) findViewById(R.id.img_minus);
		tv_size = (TextView) findViewById(R.id.size_name);
		tv_color = (TextView) findViewById(R.id.color_name);
		size_relative = (FlowLayout) findViewById(R.id.size_relative);
		color_relative = (FlowLayout) findViewById(R.id.color_relative);
		button = (Button) findViewById(R.id.shop_product_detail_btn_pay);
		img_finish.setOnClickListener(this);
		et_num.setOnClickListener(this);
		img_add.setOnClickListener(this);
		img_minus.setOnClickListener(this);
		button.setOnClickListener(this);

		// Only the button label changes here; onClick checks type again to pick the action.
		if (type.equalsIgnoreCase("addcar")) {// 加入购物车
			button.setText("加入购物车");
		}
		UtilsTool.imageload(getApplicationContext(), img_tou,
				bean.getTitleImg());
		buying_price.setText("¥" + bean.getPrice());
		buying_kucun.setText("库存:" + bean.getNumber());
	}

	@Override
	public void onClick(View v) {
		int num_add = 0;
		// Every click, the close image included, parses the count first. When the count is not an
		// integer it shows a toast and returns, so no branch below runs on such text.
		num = et_num.getText().toString().trim();
		try {
			num_add = Integer.parseInt(num);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "亲！请至少选择一件!", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.buying_finish:
			finish();
			break;
		case R.id.img_add:
			// A count of 3 becomes 4; a count of 0 or below is written back unchanged.
			if (num_add > 0) {
				num_add += 1;
			}
			et_num.setText(num_add + "");
			break;
		case R.id.img_minus:
			// The count never goes below 1 this way: 3 becomes 2, while 1 stays 1.
			if (num_add >= 2) {
				num_add -= 1;
			}
			et_num.setText(num_add + "");
			break;
		case R.id.shop_product_detail_btn_pay:
			if (type.equalsIgnoreCase("addcar")) {// 添加为加入购物车
				if (colorid != null && sizeid != null&&bean!=null) {
					String count_addcar = et_num.getText().toString();
					if (!TextUtils.isEmpty(count_addcar)) {
						int count = Integer.parseInt(count_addcar);
						// Both refusals share one return. The stock toast wins when the count
						// exceeds bean.getNumber(); otherwise dao.find finding this goods id gives
						// the duplicate toast. For example, count 5 against stock 3 is refused for
						// stock even if the id is present.
						if (dao.find(bean.getGoodsId())||count > Integer.parseInt(bean.getNumber())) {
							if (count > Integer.parseInt(bean.getNumber()))
								Toast.makeText(this, "亲,库存中没有这么多", Toast.LENGTH_SHORT)
										.show();
							else
								Toast.makeText(this, "购物车已存在", Toast.LENGTH_SHORT)
										.show();
							return;
						}
						String content = et_num.getText().toString();
						if (!TextUtils.isEmpty(content)) {
							int count1 = Integer.parseInt(content);
							int total=Integer.parseInt(bean.getNumber());
							// Saves the count together with the full stock number, with "shopping"
							// and two empty trailing values.
							dao.save(bean.getGoodsId(),bean.getTitleImg(),bean.getClassName(), bean.getPrice(),count1,total, "shopping", "","");
							Toast.makeText(this, "成功加入购物车", Toast.LENGTH_SHORT).show();

						}
					}
				}
			} else {
				// A color is required only when colors were offered, and the same holds for sizes.
				// If a required choice is empty, nothing happens and no message is shown.
				if ((colorBean.size() == 0 || !TextUtils.isEmpty(colorid))
						&& (sizeBean.size() == 0 || !TextUtils.isEmpty(sizeid))) {
					Double sum = 0.0;
					int pay = Integer.parseInt(et_num.getText().toString());
					// Stock comes from bean.getNumber() parsed as a decimal integer, and a count
					// equal to the stock is allowed.
					if (pay <= Integer.parseInt(bean.getNumber())) {
						if (!TextUtils.isEmpty(et_num.getText().toString())&&!TextUtils.isEmpty(bean.getPrice())) {
							// The total is count times unit price in double arithmetic: count 2
							// and price "19.5" give 39.0, which is sent as the string "39.0".
							sum =Double.parseDouble(et_num.getText().toString())
									* Double.parseDouble((bean.getPrice()));
						}
						Intent intent = new Intent(this, AccountCenterActivity.class);
						if (!TextUtils.isEmpty(sum + "")) {
							intent.putExtra("sum", sum + "");
						}
						// The list holds a single good built from the bean and the current
						// selection. It is sent as a Serializable under "list".
						List<ShoppingCarGood> lists=new ArrayList<ShoppingCarGood>();
						ShoppingCarGood good=new ShoppingCarGood();
						good.setCount(Integer.parseInt(et_num.getText().toString()));
						good.setMoney(bean.getPrice());
						good.setShopping_id(bean.getGoodsId());
						good.setTitle(bean.getGoodsName());
						good.setColor(colorid);
						good.setSize(sizeid);
						lists.add(good);
						intent.putExtra("list", (Serializable)lists);
						startActivity(intent);
					} else
						Toast.makeText(getApplicationContext(), "亲,库存中没有这么多",
								Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	private void addSizeView() {
		// With no sizes the label is hidden and sizeButton stays null. Only the tag listeners read
		// sizeButton, so nothing touches it in that case.
		if (sizeBean.size() == 0) {
			tv_size.setVisibility(View.GONE);
		} else {
			params = new ViewGroup.MarginLayoutParams(
					ViewGroup.MarginLayoutParams.WRAP_CONTENT,
					ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			params.setMargins(15, 6, 15, 6);
			sizeButton = new TextView[sizeBean.size()];
			for (int i = 0; i < sizeBean.size(); i++) {
				sizeButton[i] = new TextView(this);
				sizeButton[i].setLayoutParams(params);
				sizeButton[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.c_flag_02));
				sizeButton[i].setText(sizeBean.get(i).getSizevaules());
				// Padding is set again after every background change below, because setting a
				// drawable background can replace the padding with the drawable's own.
				sizeButton[i].setPadding(45, 6, 45, 6);
				sizeButton[i].setGravity(Gravity.CENTER);
				sizeButton[i].setTextSize(20);
				sizeButton[i].setTextColor(Color.parseColor("#4E4E4E"));
				sizeButton[i].setTag(i);
				size_relative.addView(sizeButton[i]);
				// m captures the loop index, so each listener knows its own position in sizeBean
				// and sizeButton.
				final int m = i;
				sizeButton[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A click on a different tag than last time always selects; a repeat click
						// toggles. For example, tapping 1 selects it, tapping 1 again clears it,
						// and tapping 2 then selects 2.
						if (m != sizefirse) {
							isCheckS = false;
						}
						sizefirse = m;
						if (!isCheckS) { // 第一次点击。没点
							isCheckS = true;
							// Resets every tag to the unselected drawable so that only the tapped
							// one shows flag_02.
							for (int n = 0; n < sizeButton.length; n++) {
								sizeButton[n]
										.setBackgroundDrawable(getResources()
												.getDrawable(
														R.drawable.c_flag_02));
								sizeButton[n].setLayoutParams(params);
								sizeButton[n].setPadding(45, 6, 45, 6);
							}
							sizeButton[m].setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.flag_02));
							sizeButton[m].setLayoutParams(params);
							sizeButton[m].setPadding(45, 6, 45, 6);
							sizeid = sizeBean.get(m).getSizeid();
							sizevalues = sizeBean.get(m).getSizevaules();
							// The description is the size label followed by the color label with
							// no separator; "XL" and "Red" give "XLRed".
							tv_miaoshu.setText(sizevalues + colorvalues);
						} else { // 第二次点击 点过
							// Clearing restyles only this tag; the others are already unselected
							// because at most one is selected.
							isCheckS = false;
							sizeid="";
							sizevalues="";
							sizeButton[m].setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.c_flag_02));
							sizeButton[m].setLayoutParams(params);
							sizeButton[m].setPadding(45, 6, 45, 6);
							tv_miaoshu.setText(sizevalues + colorvalues);
						}

					}
				});
			}
		}
	}

	/**
	 * Builds the color tags the same way as addSizeView, using colorfirst, isCheckC, colorid and
	 * colorvalues. The two groups keep separate state, so choosing a color leaves the size choice
	 * in place.
	 */
	private void addColorView() {
		if (colorBean.size() == 0) {
			tv_color.setVisibility(View.GONE);
		} else {
			params = new ViewGroup.MarginLayoutParams(
					ViewGroup.MarginLayoutParams.WRAP_CONTENT,
					ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			params.setMargins(15, 6, 15, 6);
			colorButton = new TextView[colorBean.size()];
			for (int i = 0; i < colorBean.size(); i++) {
				colorButton[i] = new TextView(this);
				colorButton[i].setLayoutParams(params);
				colorButton[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.c_flag_02));
				colorButton[i].setText(colorBean.get(i).getColorvalues());
				colorButton[i].setPadding(45, 6, 45, 6);
				colorButton[i].setGravity(Gravity.CENTER);
				colorButton[i].setTextSize(20);
				colorButton[i].setTextColor(Color.parseColor("#4E4E4E"));
				colorButton[i].setTag(i);
				color_relative.addView(colorButton[i]);
				final int m = i;
				colorButton[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same select-or-clear rule as for sizes: a different tag selects, and a
						// repeat click toggles.
						if (m != colorfirst) {
							isCheckC = false;
						}
						colorfirst = m;
						if (!isCheckC) { // 第一次点击。没点
							isCheckC = true;
							for (int n = 0; n < colorButton.length; n++) {
								colorButton[n]
										.setBackgroundDrawable(getResources()
												.getDrawable(
														R.drawable.c_flag_02));
								colorButton[n].setLayoutParams(params);
								colorButton[n].setPadding(45, 6, 45, 6);
							}
							colorButton[m].setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.flag_02));
							colorButton[m].setLayoutParams(params);
							colorButton[m].setPadding(45, 6, 45, 6);
							colorid = colorBean.get(m).getColorid();
							colorvalues = colorBean.get(m).getColorvalues();
							// Rebuilt from both label fields, so the size part chosen earlier is
							// kept.
							tv_miaoshu.setText(sizevalues + colorvalues);
						} else { // 第二次点击 点过
							isCheckC = false;
							colorid="";
							colorvalues="";
							colorButton[m].setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.c_flag_02));
							colorButton[m].setLayoutParams(params);
							colorButton[m].setPadding(45, 6, 45, 6);
							tv_miaoshu.setText(sizevalues + colorvalues);
						}

					}
				});
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An Activity receives touches that no view consumed. A tap on empty space therefore hides
		// the soft keyboard when a focused view holds a window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		// The event still goes to the default handling, which decides the return value.
		return super.onTouchEvent(event);
	}
}
