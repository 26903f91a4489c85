/*
 * Adapts the recharge options (ChongZhiTopBean) for an AdapterView. setRefresh replaces the
 * contents and triggers a redraw. getView inflates a row once and keeps its child views in a
 * ViewHolder tag for reuse. Each row is filled with the name, description, decimal price and
 * image, and the first four rows get their own background. Row taps hand the bean to the
 * SelectListener.
 */
package come.best.newdahuagong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import come.best.my.common.utils.GlideUtil;
import come.best.newdahuagong.R;
import come.best.newdahuagong.bean.ChongZhiTopBean;
import come.best.newdahuagong.view.DecimalTextView;

import java.util.ArrayList;
import java.util.List;

/**充值顶部adapter
 */
public class ChongZhiTopAdapter extends BaseAdapter {
	
	/**
	 * The adapter owns this list; setRefresh copies the given elements into it. getList returns
	 * the live list, so a caller that changes it must call notifyDataSetChanged itself.
	 */
	private List<ChongZhiTopBean> list = new ArrayList<>();
	private Context context;
	SelectListener listener;
	
	public ChongZhiTopAdapter(Context cxt) {
		context = cxt;
	}
	public interface SelectListener {
		void select(ChongZhiTopBean bean);
	}
	public void setSelectListener(SelectListener listener) {
		this.listener = listener;
	}
	
	public void setRefresh(List<ChongZhiTopBean> lists) {
		list.clear();
		// A null argument leaves the list empty after the clear, which gives zero rows.
		if (lists != null) {
			list.addAll(lists);
		}
		notifyDataSetChanged();
	}
	
	public List<ChongZhiTopBean> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the list is refreshed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// 判断是否缓存
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.chongzhitop_item, parent, false);
			vh.img = convertView.findViewById(R.id.img);
			vh.itemview = convertView.findViewById(R.id.itemview);
			vh.bgview = convertView.findViewById(R.id.bgview);
			vh.bgview1 = convertView.findViewById(R.id.bgview1);
			vh.price = convertView.findViewById(R.id.price);
			vh.name = convertView.findViewById(R.id.name);
			vh.describe = convertView.findViewById(R.id.describe);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		//赋值
		ChongZhiTopBean bean = list.get(position);
		// 赋值
		vh.name.setText(bean.getName());
		vh.describe.setText(bean.getDescribe());
		// The price goes through DecimalTextView's setDecimalValue instead of setText.
		vh.price.setDecimalValue(bean.getPrice());
		
		GlideUtil.showImg(context,bean.getImage_text(),vh.img);
		// 按位置设置背景
		if (position == 0) {
			vh.bgview.setBackgroundResource(R.drawable.r_7b98f4_10);
			vh.bgview1.setBackgroundResource(R.drawable.r_7b98f4_10);
			
		} else if (position == 1) {
			vh.bgview.setBackgroundResource(R.drawable.r_efa566_10);
			vh.bgview1.setBackgroundResource(R.drawable.r_efa566_10);
		}else if (position == 2) {
			vh.bgview.setBackgroundResource(R.drawable.r_f580f2_10);
			vh.bgview1.setBackgroundResource(R.drawable.r_f580f2_10);
		}else if (position == 3) {
			vh.bgview.setBackgroundResource(R.drawable.r_f77670_10);
			vh.bgview1.setBackgroundResource(R.drawable.r_f77670_10);
		}
		// The listener captures this row's bean. A SelectListener must be set through
		// setSelectListener before any row is tapped, since it is called directly.
		vh.itemview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.select(bean);
			}
		});
		return convertView;
	}
	
	/**
	 * The holder caches the child views so getView skips findViewById on reused rows.
	 */
	private class ViewHolder {
		private ImageView img;
		private RelativeLayout itemview,bgview;// RelativeLayout布局
		LinearLayout bgview1;
		DecimalTextView price;
		TextView name,describe;
	}
	
}
