/*
 * Builds an online food-ordering form for the module at the given menu position: it fetches the
 * form's field list from the network, turns each field into a labeled date, choice or text input,
 * and on submit collects the answers, shows a confirmation dialog and posts the order together
 * with the shopping-cart goods. onCreateView must run before onResume triggers getData, because
 * the network callback adds rows to liner_contaiter and entries to view_map. view_map keeps the
 * generated inputs in creation order, and workByKeySet reads them back in that order and pairs
 * them with order_list by index. text_form is built on submit and carried to the confirm button,
 * while goodslist_form is built once from the cart when the view is created.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityAddComment;
import com.dradatro.app.advancedB11945.bean.LeftAppInfoList;
import com.dradatro.app.advancedB11945.bean.OrderBean;
import com.dradatro.app.advancedB11945.bean.OrderGoodsHandInBean;
import com.dradatro.app.advancedB11945.bean.OrderHandBean;
import com.dradatro.app.advancedB11945.bean.OrderListBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.Order_Food_Online_parser;
import com.dradatro.app.advancedB11945.parser.SendOrderFoodOnlineParser;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.Logg;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;
import com.dradatro.shopping.bean.ShoppingCarGood;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderFood_Online_Fragment extends MiddleFragment{

	/**
	 * 显示等待对话框
	 */
	private MyProgressDialog myProgressDialog = null;
	private ParentActivity activity;
	/**
	 * Guards onResume so the form is fetched at most once per created view; onCreateView resets it
	 * to false, so a rebuilt view fetches again.
	 */
	private boolean isload = false;
	private SharedPreferences sp;// SharedPreferences;SP本地是文件存储类，存储一些类似于应用配置信息，key-value的存储
	private LinearLayout liner_contaiter;
	
	/**
	 * Read from the "person_info" preferences under "userId", with an empty string when absent,
	 * and sent as the member id with the order.
	 */
	private String memberid;
	private EditText et_remark;
	private List<ShoppingCarGood> list_shopping;
	/**
	 * 每个view的父容器的宽度
	 */
	private int parentwith;
	private Button order_bt;
	/**
	 * JSON of list_hand_bean built in workByKeySet; the confirm button in showMyDialog submits
	 * whatever value it holds at that moment.
	 */
	private String text_form;
	/**
	 * JSON of the cart rows (id and count as a string) built once in onCreateView, so changes to
	 * the cart after that are not sent.
	 */
	private String goodslist_form;
	private String moduleId;
	private List<OrderBean> order_list;
	private List<OrderHandBean> list_hand_bean;
	private List<OrderGoodsHandInBean> list_orderGoodsHandIn; // 提交数据源
	private LinearLayout.LayoutParams params;
	/**
	 * Last submit response; the "detail" dialog button reads its order id to open the order detail
	 * screen.
	 */
	private EntityAddComment bean;
	/**
	 * One single-key map per generated input, keyed "Date", "Select" or "text", in the same order
	 * as the fields were created.
	 */
	private List<Map<String, View>> view_map;
	/**
	 * Collected input values, rebuilt on each submit and read by index against order_list.
	 */
	private List<String> list_view;
	/**
	 * Index into Info.mLeftAppInfoList.getList(); it selects the module id and the menu title, so
	 * it must be a valid index there.
	 */
	private int position;
	/**
	 * Order total and item count passed in by the caller; the total is shown in the confirm dialog
	 * and sent with the order, and both are passed to the detail screen.
	 */
	private double allmonery;
	private int allcount;
	public OrderFood_Online_Fragment() {
	} 
	
	public OrderFood_Online_Fragment(int position, double allmonery, int allcount) {
		super();
		this.position = position;
		this.allmonery = allmonery;
		this.allcount = allcount;
	}

	/**
	 * Restores the shared app info after recreation, because onCreateView and inintHeader read
	 * Info.mLeftAppInfoList without a null check.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {// 有保存的状态时恢复数据
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			Info.mLeftAppInfoList = (LeftAppInfoList) savedInstanceState.getSerializable("MainBean");// 取得存储的数据,
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {// 保存数据；使用持久对象来传递数据；
		super.onSaveInstanceState(outState);
		outState.putSerializable("MainBean", Info.mLeftAppInfoList);// 先存储
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.activity = (ParentActivity) activity;
	}
	
	/**
	 * Inflates the order layout into the parent's root, applies the app colors to the shared
	 * header, hides the shared tabs and turns the cart rows from the database into the goods list
	 * for submission. The form fields themselves are added later by the getData callback.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Logg.showlog("onCreateView");
		// 存到配置的文件,SharedPreferences ("person_info") 文件名称，存在当前文件夹下面
		sp = activity.getSharedPreferences("person_info", Context.MODE_PRIVATE);
		View view = inflater.inflate(R.layout.order, (ViewGroup) root, true);// 填充器，用于实例化一个布局文件xml,父容器，是否将子布局添加到父布局上
		memberid = sp.getString("userId", "");
		
		AppColorBean mAppColorBean = Info.mLeftAppInfoList.getColorBean();
		// change2RGB expects "[r,g,b]" text, so a color string in any other shape throws here.
		MiddleFragment.liner.setBackgroundColor(change2RGB(mAppColorBean.getMod_top_bg()));
		MiddleFragment.tv_title.setTextColor(change2RGB(mAppColorBean.getMod_name()));
		liner_contaiter = (LinearLayout) view.findViewById(R.id.liner_contior);
		order_bt = (Button) view.findViewById(R.id.order_bt);
		et_remark = (EditText) view.findViewById(R.id.order_et_remark);
		et_remark.setVisibility(View.VISIBLE);
		// 等待框
		myProgressDialog = new MyProgressDialog(activity,activity.getString(R.string.loading));
		moduleId = Info.mLeftAppInfoList.getList().get(position).getModuleId();
		parentwith = Info.widthPixels;
		list_view = new ArrayList<String>();
		list_hand_bean = new ArrayList<OrderHandBean>();
		// Submitting requires login; otherwise the same login prompt used by onResume is shown.
		order_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLogin()) {
					net();
				} else {
					showLoginTipDialog("您还未登陆！", "登陆","login");
				}
			}
		});
		view_map = new ArrayList<Map<String, View>>();
		list_orderGoodsHandIn = new ArrayList<OrderGoodsHandInBean>();
		MiddleFragment.tabs.setVisibility(View.GONE);

		// Each cart row becomes one submission item with its id and count; an empty cart gives the
		// goods list "[]".
		list_shopping = (List<ShoppingCarGood>) activity.dbFindAll(ShoppingCarGood.class);
		for (ShoppingCarGood bean : list_shopping) {
			OrderGoodsHandInBean bean2 = new OrderGoodsHandInBean();
			bean2.setId(bean.getShopping_id());
			bean2.setNum(bean.getCount()+"");
			list_orderGoodsHandIn.add(bean2);
		}
		Logg.showlog(list_shopping.size()+"");
		goodslist_form = JSON.toJSONString(list_orderGoodsHandIn, true);
		params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Reset so that onResume fetches the form for this new view.
		isload = false;
		return view;
	}
	/**
	 * Loads the form only once per view while logged in; when logged out it shows the login prompt
	 * each time the fragment resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Logg.showlog("onResume");
		if (isLogin()) {
			if (!isload) {
				getData();
				isload = true;
			}
		} else {
			showLoginTipDialog("您还未登陆！", "登陆","login");
		}
	}

	public boolean isLogin() {
		return sp.getBoolean("isLogin", false);
	}
	
	/**
	 * Shared dialog for two flows chosen by type: "login" opens the login screen if the user is
	 * still logged out, and "detail" opens the order detail screen with the order id, total and
	 * count, then pops this fragment off the back stack. Other type values make the positive
	 * button do nothing.
	 */
	public void showLoginTipDialog(String content, String positive_name, final String type) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);// Builder静态构建类，对
																	// 参数实例化
		dialog.setTitle("提示");
		dialog.setMessage(content)
				.setPositiveButton(positive_name,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if(type.trim().equalsIgnoreCase("login")){
									if (!isLogin()) {
										dialog.cancel();
										login();
									}
								}else if(type.trim().equalsIgnoreCase("detail")){
									Intent intent = new Intent(activity,OrderFood_Online_DetailActivity.class);
									intent.putExtra("OrderId", bean.getOrderId());
									intent.putExtra("allmoney", allmonery);
									intent.putExtra("allcount", allcount);
									startActivity(intent);
									activity.overridePendingTransition(R.anim.right_in_translate,R.anim.right_out_translate);
									
									activity.getSupportFragmentManager().popBackStack();//有这个才会退回;
								}
								
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).show();
	}
	
	private void login() {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * 联网
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null&& myBaseEntity instanceof EntityAddComment) {
				bean = (EntityAddComment) myBaseEntity;
				if("1".equals(bean.getRet())){
					order_bt.setClickable(false);
					Toast.makeText(activity, "信息已经提交,不能重复提交", Toast.LENGTH_SHORT).show();
					showLoginTipDialog("预定成功！", "查看","detail");
				}else if("0".equals(bean.getRet())){
					Toast.makeText(activity, "预定失败", Toast.LENGTH_SHORT).show();
				}
				
			}
			myProgressDialog.closeProgressDialog();
		}
	};
	
	/**
	 * Requests the field definitions for this app id and module; the result arrives in back.
	 */
	private void getData() {
		Order_Food_Online_parser parser = new Order_Food_Online_parser(activity.getResources().getString(R.string.app_id),Info.mLeftAppInfoList.getList().get(position).getModuleId());// 获取数据，解析、封装数据
		NetTool.netWork(back, parser, myProgressDialog, activity);// 联网，返回封装的数据
	}

	/**
	 * Casts the result to OrderListBean and builds the form only when the list has entries, so an
	 * empty or null result leaves the screen with only the remark box and the order button.
	 */
	public NetTaskResultInterface back = new NetTaskResultInterface() {// 表单数据的联网回调

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			myProgressDialog.closeProgressDialog();// 关闭等待框
			if (myBaseEntity != null) {
				OrderListBean mOrderListBean = (OrderListBean) myBaseEntity;
				order_list = mOrderListBean.getOrder_list();
				if(order_list != null && order_list.size()>0){
					createForm(order_list);
				}
			}
		}
	};
	/**
	 * 将"[r,g,b]"格式的字符串转为颜色值;
	 * @param bean
	 * @return
	 */
	private int change2RGB(String bean) {
		String[] str = bean.replace("[", "").replace("]", "").split(",");
		int r = Integer.parseInt(str[0]);
		int g = Integer.parseInt(str[1]);
		int b = Integer.parseInt(str[2]);
		return Color.rgb(r, g, b);
	}
	
	private void net(){
		workByKeySet(view_map);
	}
	
	/**
	 * Walks view_map in creation order. Date and text inputs must be non-empty, or a toast is
	 * shown and the submit stops, and a spinner contributes its tag, which holds the selected
	 * option. The parameter is unused; the field view_map is read instead.
	 */
	public void workByKeySet(List<Map<String, View>> map) {  
		list_hand_bean.clear();
		list_view.clear();
		for (int i = 0; i < view_map.size(); i++) {
			Map<String, View> list = view_map.get(i);
	        // Each map holds exactly one key, so the HashMap's iteration order does not matter
	        // here.
	        Set<String> key_2 = list.keySet();  
	        Iterator<String> it_2 = key_2.iterator();  
	        while (it_2.hasNext())  
	        {  
	            String s_2 = it_2.next();  
	            View view = list.get(s_2);
	            if(s_2.equalsIgnoreCase("Date")){
	            	EditText tv = (EditText) view;
	            	String tv_content = tv.getText().toString().trim();
	            	if(tv_content.equalsIgnoreCase("")){
	            		Toast.makeText(activity, "亲！请填写完整!", Toast.LENGTH_SHORT).show();
	            		return;
	            	}else{
	            		list_view.add(tv_content);
	            	}
	            }else if(s_2.equalsIgnoreCase("Select")){
	            	Spinner spinner = (Spinner) view;
	            	list_view.add(spinner.getTag().toString());
	            	Logg.showlog(spinner.getTag().toString()+"---------------------");
	            }else if(s_2.equalsIgnoreCase("Text")){
	            	EditText tv = (EditText) view;
	            	String tv_content = tv.getText().toString().trim();
	            	if(tv_content.equalsIgnoreCase("")){
	            		Toast.makeText(activity, "亲！请填写完整!", Toast.LENGTH_SHORT).show();
	            		return;
	            	}else{
	            		list_view.add(tv_content);
	            	}
	            }
	        }  
		}
		// 表单数据未加载时不生成提交项
		if (order_list != null) {
			for (int i = 0; i < order_list.size(); i++) {
				OrderHandBean bean = new OrderHandBean();
				bean.setField(order_list.get(i).getField());
				bean.setType(order_list.get(i).getType());
				bean.setValue(list_view.get(i));
				bean.setIsList(order_list.get(i).getIsList());
				bean.setOrderitem(order_list.get(i).getOrderItem());
				list_hand_bean.add(bean);
			}
		}
		text_form = JSON.toJSONString(list_hand_bean, true);// 转化为字符串
		// An empty list serializes to "[]", which happens when order_list was never loaded; in
		// that case the confirm dialog is not shown.
		if(text_form.equalsIgnoreCase("[]")){
			Toast.makeText(activity, "您输入的信息不符合要求！", Toast.LENGTH_SHORT).show();
		}else{
			showMyDialog().show();
		}
	}
	
	/**
	 * Sends the app id, module id, field JSON, member id, goods JSON, total as text, the constant
	 * "1" and the trimmed remark; the response goes to newsNetTaskResultInterface.
	 */
	private void Handin(String text_form){
		String text_remark = et_remark.getText().toString().trim();
		SendOrderFoodOnlineParser parser = new SendOrderFoodOnlineParser(activity.getResources().getString(R.string.app_id),moduleId,text_form,
				memberid,goodslist_form,allmonery+"","1",text_remark);
		NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog,
				activity);
	}

	/**
	 * 确认订单的自定义dialog
	 * 
	 * @return
	 */
	public Dialog showMyDialog() {
		final Dialog dialog = new Dialog(activity, R.style.dialog_remove_edge);
		View layout = activity.getLayoutInflater().inflate(R.layout.order_food_online_dialog, null);
        dialog.setContentView(layout);
		Button btn_cancell = (Button)dialog.findViewById(R.id.order_food_online_dialog_btn_cancell);
		Button btn_sure = (Button)dialog.findViewById(R.id.order_food_online_dialog_btn_sure);
		TextView dialog_tv_allmoney = (TextView) dialog.findViewById(R.id.order_food_online_dialog_tv_allmoney);
		LinearLayout dialog_linear_contiar = (LinearLayout) dialog.findViewById(R.id.order_food_online_dialog_linear_contiar);
		dialog_linear_contiar.setPadding(80, 4, 10, 4);
		for (int i = 0; i < list_hand_bean.size(); i++) {
			TextView tv_type = new TextView(activity);
			tv_type.setTextSize(20);
			tv_type.setMaxEms(8);
			tv_type.setSingleLine(true);
			tv_type.setEllipsize(TextUtils.TruncateAt.END);
			tv_type.setTextColor(getResources().getColor(R.color.gray_dark));
			tv_type.setText(list_hand_bean.get(i).getField()+": "+list_hand_bean.get(i).getValue());
			dialog_linear_contiar.addView(tv_type, params);
		}
		for (ShoppingCarGood bean : list_shopping) {
			TextView tv_type = new TextView(activity);
			tv_type.setSingleLine(true);
			tv_type.setEllipsize(TextUtils.TruncateAt.END);
			tv_type.setMaxEms(8);
			tv_type.setTextSize(20);
			tv_type.setTextColor(getResources().getColor(R.color.gray_dark));
			tv_type.setText(bean.getCount()+"份: "+bean.getTitle());
			dialog_linear_contiar.addView(tv_type, params);
		}
		dialog_tv_allmoney.setText("总价: "+allmonery);
		
		btn_cancell.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		
		btn_sure.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Handin(text_form);
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	/**
	 * 工厂模式构造布局
	 * @param order_list
	 */
	private void createForm(List<OrderBean> order_list){
		for (final OrderBean orderBean : order_list) {
			if(orderBean != null && orderBean.getField() != null){
				viewFactory(orderBean);
			}
		}
	}
	/**
	 * view灵活工厂
	 * @param orderBean
	 */
	private void  viewFactory(OrderBean orderBean){
		LinearLayout liner_1;
		Map<String, View> view_list;
		final String[] select_value_2s;
		if(orderBean.getType().toString().trim().equalsIgnoreCase("Date")){
			liner_1 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.order_item_time_1, null);
			liner_1.setPadding(10, 5, 5, 5);
			
			final EditText order_time = new EditText(activity);
			TextView order_time_title = new TextView(activity);
			order_time_title.setTextColor(Color.BLACK);
			order_time_title.setTextSize(18);
			order_time_title.setEllipsize(TextUtils.TruncateAt.END);
			order_time_title.setSingleLine();
			LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(parentwith/4, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(parentwith/16*11, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(-2, -2);
			liner_1.addView(order_time_title,l1);
			liner_1.addView(order_time,l2);
			order_time_title.setText(orderBean.getField()+":");
			// 不弹出键盘，获得焦点时用日期对话框选择
			order_time.setInputType(InputType.TYPE_NULL);
			order_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if(hasFocus){
						UtilsTool.showDatedialog(activity,order_time).show();
					}
				}
			});
			view_list = new HashMap<String, View>();
			view_list.put("Date", order_time);
			view_map.add(view_list);
			liner_contaiter.addView(liner_1, l3);
		}else if(orderBean.getType().toString().trim().equalsIgnoreCase("Select")){
			// The options are the field's value split on commas, for example "A,B" gives two
			// choices; a null value throws on trim.
			String value = orderBean.getValue().trim();
			select_value_2s = value.split(",");
			Logg.showlog(select_value_2s.length+"----------");
			liner_1 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.order_item_time_1, null);
			liner_1.setPadding(10, 5, 5, 5);
			
			TextView spinner_type_tv = new TextView(activity);
			final Spinner spinner_type = new Spinner(activity);
			spinner_type_tv.setTextColor(Color.BLACK);
			spinner_type_tv.setTextSize(18);
			spinner_type_tv.setEllipsize(TextUtils.TruncateAt.END);
			spinner_type_tv.setSingleLine();
			LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(parentwith/4, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(parentwith/16*11, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(-2, -2);
			liner_1.addView(spinner_type_tv,l1);
			liner_1.addView(spinner_type,l2);
			spinner_type_tv.setText(orderBean.getField()+":");
			
			// 建立数据源
			// 将可选内容与ArrayAdapter连接起来
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, select_value_2s);
			// 设置下拉列表的风格
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_type.setAdapter(adapter);
			spinner_type.setVisibility(View.VISIBLE);
			// The tag starts as the first option, so a spinner the user never touches still
			// submits a value; each selection replaces the tag with the chosen option.
			spinner_type.setTag(select_value_2s[0]);
			spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
					spinner_type.setTag(select_value_2s[position]);
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			
			view_list = new HashMap<String, View>();
			view_list.put("Select", spinner_type);
			view_map.add(view_list);
			liner_contaiter.addView(liner_1, l3);
		}else if(orderBean.getType().toString().trim().equalsIgnoreCase("text")){
			liner_1 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.order_item_time_1, null);
			liner_1.setPadding(10, 5, 5, 5);
			
			TextView order_person = new TextView(activity);
			EditText order_name_et = new EditText(activity);
			order_person.setTextColor(Color.BLACK);
			order_person.setTextSize(18);
			order_person.setEllipsize(TextUtils.TruncateAt.END);
			order_person.setSingleLine();
			LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(parentwith/4, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(parentwith/16*11, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(-2, -2);
			liner_1.addView(order_person,l1);
			liner_1.addView(order_name_et,l2);
			order_person.setText(orderBean.getField()+":");
			view_list = new HashMap<String, View>();
			// Lower-case key; workByKeySet compares keys ignoring case, so it still matches
			// "Text".
			view_list.put("text", order_name_et);
			view_map.add(view_list);
			liner_contaiter.addView(liner_1, l3);
		}
	}
	/**
	 * 重写父类的inintHeader方法
	 */
	@Override
	protected void inintHeader(Button img_left, Button img_right,TextView tv_title) {
		super.inintHeader(img_left, img_right, tv_title);
		if (DemoApplication.PackWay.equalsIgnoreCase("Vertical")) {
			img_left.setVisibility(View.INVISIBLE);
			img_right.setVisibility(View.INVISIBLE);
		}
		tv_title.setText(Info.mLeftAppInfoList.getList().get(position).getMenuName());
	}
}
