/*
 * Builds a two-pane product category screen: a parent column of top-level classes, and a
 * right-hand list that shows either subclasses or product entries, with an indicator image that
 * slides beside the chosen parent row. The constructor only stores the passed lists and inflates
 * the root layout. loadView must then call initView, which finds the views and wires the adapters
 * and click listeners. Tapping a parent row records its position for highlighting, requests that
 * class's data from the network and moves the indicator. The result callback replaces the shared
 * lists and swaps the right-hand adapter, and son_type tells later taps whether to open a product
 * detail screen or push a subclass fragment.
 */
package com.dradatro.app.class_style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.app.advancedB11945.MiddleFragment;
import com.dradatro.app.advancedB11945.ProductInfoActivity;
import com.dradatro.app.advancedB11945.QiyeProductFragment;
import com.dradatro.app.advancedB11945.R;
import com.dradatro.app.advancedB11945.bean.AppColorBean;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.ClassBeanList;
import com.dradatro.app.advancedB11945.bean.PclassBean;
import com.dradatro.app.advancedB11945.bean.ProducListBean;
import com.dradatro.app.advancedB11945.net.NetTaskResultInterface;
import com.dradatro.app.advancedB11945.net.NetTool;
import com.dradatro.app.advancedB11945.parser.MemberProductListParser_2;
import com.dradatro.app.advancedB11945.tool.Info;
import com.dradatro.app.advancedB11945.tool.UtilsTool;
import com.dradatro.app.advancedB11945.view.MyProgressDialog;

import java.io.Serializable;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class Product_ClassStyle extends BaseView {
	/**
	 * Back-stack name used when a subclass fragment is pushed from the right-hand list.
	 */
	public static String tag="ClassStyle1";
	private ListView listView_son;
	private List<ProducListBean> list_contnent;
	private MiddleFragment fragment;
	private ListAdapter_2 adapter_son;
	private Activity activity=null;
	private LayoutInflater inflater=null;
	private MyProgressDialog myProgressDialog=null;
	private List<PclassBean> plist_2;
	private List<PclassBean> slist_2;
	private ListView listview_parent;
	private ListAdapter adapter_parent;
	private int ISImgText=1;// 显示方式
	private int TEXTIMG=1; //新闻显示的文字图片模式
	private int TEXT=2; //新闻显示的图片模式
	private String moduleid;
	private String classId; //小产品classid
	private AssetManager assetManager;
	private SharedPreferences sp;
	private Content_list_Adapter content_adapter;
	private TextView tv_no_data;
	private int PARENT=1;
	private int SON=2;
	private int type=1;
	private int modetype=1;
	private String CompanyId;
	private AppColorBean mAppColorBean;
	private int colortitle,colorcontent;
	private int MouIdposition=0;//模块默认加载的位置
	/**
	 * Decides what a right-hand tap does: 1 means the list holds products and opens their detail,
	 * 0 (also the default when no data is shown) means it holds subclasses and pushes a fragment.
	 */
	private int son_type;
	//顶柱图片
	private ImageView mCateIndicatorImg;	
	private int fragmentType =1;
	/**
	 * Y position the indicator last moved to; each animation starts here, so it begins at 0 and is
	 * updated after every move.
	 */
	private int mFromY=0;
	private int crentposition;
	/**
	 * Parent row to highlight; -1 means no row gets the highlight colour.
	 */
	private int listview_position=-1;
	/**
	 * Only stores arguments and prepares the inflater, root layout, progress dialog, assets and
	 * the "person_info" preferences; no child views are looked up here, so initView must run
	 * before clicks or network results arrive.
	 */
	public Product_ClassStyle( String moduleid,Activity activity,String classId,List<PclassBean> plist,List<PclassBean> slist,List<ProducListBean> list_content,int type,int modetype,MiddleFragment fragment,int fragmentType,int ISImgText,int MouIdposition,int crentposition,String CompanyId){
		this.activity=activity;
		this.crentposition=crentposition;
		inflater=activity.getLayoutInflater();
		this.plist_2=plist;
		this.slist_2=slist;
		this.list_contnent=list_content;
		this.type=type;
		this.ISImgText=ISImgText;
		this.modetype=modetype;
		this.fragment=fragment;
		this.MouIdposition=MouIdposition;
		this.fragmentType=fragmentType;
		inflater=activity.getLayoutInflater();
		this.CompanyId=CompanyId;
		mainView=(LinearLayout) inflater.inflate(R.layout.product_style_p, null);
		myProgressDialog=new MyProgressDialog(activity, activity.getString(R.string.loading));
		this.moduleid=moduleid;
		this.classId=classId;
		assetManager=activity.getAssets();
		sp=activity.getSharedPreferences("person_info", Activity.MODE_PRIVATE);
	}
	/**
	 * Offsets are measured from the indicator's laid-out centre (top plus half its measured
	 * height), so the move runs from mFromY to toY in list coordinates. Example: top 0 and height
	 * 20 give a centre of 10, so moving from 0 to 60 translates from -10 to 50. setFillAfter keeps
	 * the image at the end spot, because the view itself is never relaid out.
	 */
	private void doAnimation(int toY) {
		int cateIndicatorY = mCateIndicatorImg.getTop()+ mCateIndicatorImg.getMeasuredHeight() / 2;
		TranslateAnimation animation = new TranslateAnimation(0,0, mFromY-cateIndicatorY, toY - cateIndicatorY);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setFillAfter(true);
		animation.setDuration(400);
		mCateIndicatorImg.startAnimation(animation);
		mFromY=toY;
	}
	/**
	 * Returns the average row height of the parent column by building every row through its
	 * adapter and measuring it; returns 0 with no adapter or no rows, which also keeps the
	 * division below from seeing a zero count. Example: rows of 40, 50 and 60 give 150 / 3 = 50.
	 */
	private int calculateListViewItemHeight() {  
		int totalHeight = 0;  
		ListAdapter listAdapter = (ListAdapter) listview_parent.getAdapter();  
		if (listAdapter == null) {  
			// pre-condition  
			return 0;  
		}  
		int count=listAdapter.getCount();
		if (count == 0) {
			return 0;
		}
		for (int i = 0; i < count; i++) {  
			View listItem = listAdapter.getView(i, null, listview_parent);  
			// A spec of 0 is UNSPECIFIED with size 0, so each row reports its natural height.
			listItem.measure(0, 0);  
			totalHeight += listItem.getMeasuredHeight();  
		}  
		return  totalHeight/count;
	}  
	/**
	 * Both branches run initView, so the views are wired whether or not an entity is passed.
	 */
	@Override
	public BaseView loadView(BaseEntity entity) {
		if (entity != null) {
			initView();
		}else {
			initView();
		}
		return super.loadView(entity);
	}
	private void initView() {
		// Colours come from the global app info; colortitle ends up with the title colour because
		// each line overwrites it, and colorcontent gets the background colour.
		mAppColorBean=Info.mLeftAppInfoList.getColorBean();
		colortitle= UtilsTool.change2RGB(mAppColorBean.getMod_bg());
		colortitle=UtilsTool.change2RGB(mAppColorBean.getMod_line());
		colortitle=UtilsTool.change2RGB(mAppColorBean.getMod_title());
		colorcontent=UtilsTool.change2RGB(mAppColorBean.getMod_bg());
		// With classId "0" this screen's own fragment joins the fragment list that the hide/show
		// loop below walks; otherwise the parent row at crentposition starts highlighted.
		if(classId.equals("0")){
			fragment.getList_fragment().add(fragment);
		}else{
			listview_position=crentposition;
		}
		mCateIndicatorImg=(ImageView) mainView.findViewById(R.id.cate_indicator_img);
		tv_no_data=(TextView) mainView.findViewById(R.id.product_no_data);
		listView_son=(ListView) mainView.findViewById(R.id.listview);
		listView_son.setDividerHeight(1);
		listview_parent=(ListView) mainView.findViewById(R.id.listview_parent);
		listview_parent.setDividerHeight(1);
		listview_parent.setBackgroundColor(activity.getResources().getColor(R.color.gray_light));
		listview_parent.setVisibility(View.VISIBLE);
		adapter_parent=new ListAdapter(plist_2);
		listview_parent.setAdapter(adapter_parent);
		// Right pane choice: products when the passed product list has items (son_type 1), else
		// subclasses if that list exists (son_type 0), else the no-data text.
		if(list_contnent==null||list_contnent.size()==0){
			if(slist_2!=null){
				adapter_son=new ListAdapter_2(slist_2);
				listView_son.setAdapter(adapter_son);
				son_type=0;
			}else{
				listView_son.setVisibility(View.GONE);
				tv_no_data.setVisibility(View.VISIBLE);
			}
		}else{
			content_adapter=new Content_list_Adapter(list_contnent);
			listView_son.setAdapter(content_adapter);
			son_type=1;
		}
		// Initial indicator target is half the average row height minus the indicator height.
		// Example: rows 50 high and a 20-pixel indicator give 25 - 20 = 5.
		int itemHeight=calculateListViewItemHeight();
		int w=View.MeasureSpec.makeMeasureSpec(0,	View.MeasureSpec.UNSPECIFIED);
		int h=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		// Measured explicitly so getMeasuredHeight has a value before the first layout pass.
		mCateIndicatorImg.measure(w, h);
		doAnimation(itemHeight/2-mCateIndicatorImg.getMeasuredHeight());
		listView_son.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Both branches index by the tapped position, so the list read must be the one
				// behind the current adapter, which son_type tracks.
				if(son_type==1){

					Intent intent = new Intent(activity,
							ProductInfoActivity.class);
					intent.putExtra("productDetail",
							(Serializable) list_contnent.get(position));

					activity.startActivity(intent);
				}else{
					// Subclass branch: opens the tapped subclass in a new fragment inside the
					// centre frame.
					String mclassId=slist_2.get(position).getClassId();
					FragmentTransaction t= ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
					MiddleFragment newsFragment = new QiyeProductFragment(mclassId,position,MouIdposition,CompanyId);
					t.add(R.id.center_frame, newsFragment);
					// Kept on the back stack under tag, so Back removes the added fragment.
					t.addToBackStack(tag);
					//加入数组
					fragment.getList_fragment().add(newsFragment);
					// Every fragment in the shared list except the newest is hidden and the newest
					// is shown, leaving only the just-added one visible.
					for(int i=0;i<fragment.getList_fragment().size();i++){
						if (i!=fragment.getList_fragment().size()-1) {
							t.hide(fragment.getList_fragment().get(i));
						}else{
							t.show(fragment.getList_fragment().get(i));
						}
					}
					t.commit();
				}

			}
		});
		listview_parent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				//显示状态
				listview_position=position;
				adapter_parent.notifyDataSetChanged();
				String mclassId=plist_2.get(position).getClassId();
				getNetData(mclassId);
				int toY=view.getTop()+view.getHeight()/2; //移动到当前item的中下
				doAnimation(toY);
			}
		});
	}
	
	
	
	/**
	 * Runs when a request from getNetData finishes. It closes the dialog, then treats a non-null
	 * result as a ClassBeanList and replaces all three shared lists, so later taps index the new
	 * data.
	 */
	public NetTaskResultInterface newsNetTaskResultInterface = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {	
			myProgressDialog.closeProgressDialog();  //关闭
			if (myBaseEntity !=null) {
				ClassBeanList  bean=(ClassBeanList) myBaseEntity;
				list_contnent=bean.getProduct_list();
				plist_2 =bean.getPclass();
				slist_2=bean.getSclass();
				// If the new parent list is null or empty, no view changes, although the fields
				// already hold the new lists.
				if(plist_2!=null&&plist_2.size()>0){
					// Subclasses present: both adapters are rebuilt and right-hand taps push
					// fragments.
					if(slist_2!=null&&slist_2.size()>0){  //有二级list情况
						listView_son.setVisibility(View.VISIBLE);
						tv_no_data.setVisibility(View.GONE);
						adapter_son=new ListAdapter_2(slist_2);
						listView_son.setAdapter(adapter_son);
						adapter_parent=new ListAdapter(plist_2);
						listview_parent.setAdapter(adapter_parent);
						son_type=0;
					}else if(plist_2!=null&&plist_2.size()>0&&slist_2==null&&list_contnent!=null){  //一个分类一个列表情况
						listView_son.setVisibility(View.VISIBLE);
						tv_no_data.setVisibility(View.GONE);
						content_adapter=null;
						adapter_parent=new ListAdapter(plist_2);
						listview_parent.setAdapter(adapter_parent);
						content_adapter=new Content_list_Adapter(list_contnent);
						listView_son.setAdapter(content_adapter);
						son_type=1;
					}else if(plist_2!=null&&plist_2.size()>0&&slist_2==null&&list_contnent==null){  //没有列表
						listView_son.setVisibility(View.GONE);
						tv_no_data.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	};
	private void getNetData(String mclassId) {
		// Passes the module id, chosen class id, the fixed strings "1" and "10" and the company id
		// to the parser; the response reaches newsNetTaskResultInterface.
		MemberProductListParser_2 parser=new MemberProductListParser_2(moduleid,mclassId,"1","10",CompanyId);
		NetTool.netWork(newsNetTaskResultInterface, parser, myProgressDialog, activity);
	}
	/**
	 * Adapter for the parent column; a new row is inflated on every call and given the blue
	 * highlight only at listview_position.
	 */
	class ListAdapter extends BaseAdapter{
		List<PclassBean> list;
		public ListAdapter(List<PclassBean> list){
			this.list=list;
		}
		/**
		 * Replaces the backing list and redraws the rows.
		 */
		public void setData(List<PclassBean> list){
			this.list=list;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return  list==null?0:list.size();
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
			View view =View.inflate(activity, R.layout.producr_plist_parent_item, null);
			LinearLayout ll_memeber=(LinearLayout) view.findViewById(R.id.ll_memeber);
			ll_memeber.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
			TextView title=(TextView) view.findViewById(R.id.extitle);
			// Rows are already set transparent above, so with -1 none is highlighted.
			if(listview_position !=-1){
				if(position==listview_position){
					ll_memeber.setBackgroundColor(activity.getResources().getColor(R.color.blue_light));
				}else{
					ll_memeber.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
				}
			}
			title.setText(list.get(position).getClassName());
			title.setTextColor(colortitle);
			return view;
		}
		
	}
	
	/**
	 * Subclass rows: class name in the title colour and an image loaded from the bean's image
	 * string, with the second image hidden.
	 */
	class ListAdapter_2 extends BaseAdapter{
		List<PclassBean> list;
		public ListAdapter_2(List<PclassBean> list){
			this.list=list;
		}
		public void setData(List<PclassBean> list){
			this.list=list;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return  list==null?0:list.size();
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
			View view =View.inflate(activity, R.layout.news_list_item,null);
			view.setBackgroundColor(activity.getResources().getColor(R.color.detail_bg));
			LinearLayout ll_memeber=(LinearLayout) view.findViewById(R.id.ll_memeber);
			ll_memeber.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
			TextView title=(TextView) view.findViewById(R.id.extitle);
			title.setText(list.get(position).getClassName());
			title.setTextColor(colortitle);
			ImageView img=(ImageView) view.findViewById(R.id.img);
			ImageView img_2=(ImageView)view.findViewById(R.id.img_2);
			img_2.setVisibility(View.GONE);
			String ur=list.get(position).getImage();
			UtilsTool.imageload_loadingpic(activity,img, ur);
			return view;
		}
		
	}
	/**
	 * Product rows reuse convertView through a Holder kept in the view tag, so the child lookups
	 * run only when a row is first inflated.
	 */
	class Content_list_Adapter extends BaseAdapter{
		List<ProducListBean> list;
		public Content_list_Adapter(List<ProducListBean> list){
			this.list=list;
		}
		@Override
		public int getCount() {
			return  list==null?0:list.size();
		}
		public void setdata(List<ProducListBean> list){
			this.list=list;
			notifyDataSetChanged();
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
			ProducListBean bean=list.get(position);
			Holder hodler;
			if(convertView==null){
				hodler=new Holder();
				convertView=View.inflate(activity, R.layout.product_item_textimg_layout, null);
				hodler.tv_title=(TextView) convertView.findViewById(R.id.tv_extitle);
				hodler.tv_content=(TextView) convertView.findViewById(R.id.tv_context);
				hodler.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
				hodler.img=(ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(hodler);
			}else{
				hodler=(Holder) convertView.getTag();
			}
			hodler.tv_title.setText(bean.getTitle());
			// Price is shown with the yuan sign in front.
			hodler.tv_price.setText("￥"+bean.getPrice());
			// Image width is the screen width divided by 4.5 and its height that width divided by
			// 1.6. Example: 1080 pixels give 240 by 150.
			int width = Info.widthPixels;
			int width_1=(int) (width /4.5);
			int height=(int) (width_1/1.6);
			// A title image equal to "0" hides the image; visibility is set on every call because
			// a reused row may carry the other state.
			if (!"0".equals(bean.getTitleImage())) {
				hodler.img.setVisibility(View.VISIBLE);
				hodler.img.setScaleType(ImageView.ScaleType.FIT_XY);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						width_1, height);
				hodler.img.setLayoutParams(lp1);
				UtilsTool.imageload(activity,hodler.img,bean.getTitleImage());
			} else {
				hodler.img.setVisibility(View.GONE);
	        }
			return convertView;
		}
		
		/**
		 * Caches a product row's child views between reuses.
		 */
		class Holder{
			ImageView img;
			TextView tv_title;
			TextView tv_city;
			TextView tv_content;
			TextView tv_price;
		}
		
	}
}
