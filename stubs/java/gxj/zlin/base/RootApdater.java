// Stand-in for the gxj.zlin library's gxj.zlin.base.RootApdater [sic]: a list adapter over a List<T>
// that sets itself on its list view; subclasses build the rows in getExView.
package gxj.zlin.base;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class RootApdater<T> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	private List<T> datas = new ArrayList<T>();

	public RootApdater(Context context, AbsListView listView) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		listView.setAdapter(this);
	}

	public List<T> getDatas() {
		return datas;
	}

	/** 设置数据并刷新 */
	public void setDatas(List<T> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getExView(position, convertView, parent);
	}

	protected abstract View getExView(int position, View convertView, ViewGroup parent);
}
