package com.dradatro.app.advancedB11945.libs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Adapter;
import android.widget.ScrollView;

/**
 * 瀑布流列表的基类：持有适配器和条目点击监听
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ScrollView {
	private OnItemClickListener mOnItemClickListener;

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public boolean performItemClick(View view, int position, long id) {
		if (mOnItemClickListener == null) {
			return false;
		}
		playSoundEffect(SoundEffectConstants.CLICK);
		mOnItemClickListener.onItemClick(this, view, position, id);
		return true;
	}

	/**
	 * 条目点击的回调
	 */
	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}
}
