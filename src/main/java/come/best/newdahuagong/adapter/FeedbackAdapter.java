/*
 * Lists feedback options (FeedbackBean) in feedback_item rows. Each row shows the option name and
 * a checkbox whose state is taken from the bean's isSelect. A tap on the row or on the checkbox
 * reports code 0, the row's position and an empty type to OnNoticeListener. The shown selection
 * changes only if the listener updates the beans and refreshes the adapter.
 */
package come.best.newdahuagong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import come.best.newdahuagong.R;
import come.best.newdahuagong.bean.FeedbackBean;

import java.util.List;

/**意見反饋adapter
 */
public class FeedbackAdapter extends BaseAdapter {
	
	private OnNoticeListener onNoticeListener;
	/**
	 * The caller's list is kept by reference, not copied. It must be non-null because getCount
	 * calls size, and changes to it show after notifyDataSetChanged.
	 */
	private List<FeedbackBean> list;
	private Context context;
	
	public void setOnNoticeListener(OnNoticeListener onNoticeListener) {
		this.onNoticeListener = onNoticeListener;
	}
	
	public interface OnNoticeListener {
		void setNoticeListener(int code, int position, String type);
	}
	
	public FeedbackAdapter(Context context, List<FeedbackBean> list) {
		this.list = list;
		this.context = context;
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
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// 判断是否缓存
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.feedback_item, parent, false);
			// Child views are found only on first inflation; recycled rows reuse them through the
			// ViewHolder tag.
			vh.gouxuan = convertView.findViewById(R.id.gouxuan);
			vh.register_agree = convertView.findViewById(R.id.register_agree);
			vh.itemLinearLayout = convertView.findViewById(R.id.itemLinearLayout);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		//赋值
		FeedbackBean bean = list.get(position);
		// 赋值
		vh.gouxuan.setText(bean.getName());
		// 选中状态
		vh.register_agree.setChecked(bean.isSelect());
		
		vh.itemLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row and the checkbox send the same arguments, so the listener cannot tell
				// which was tapped. The listener must be set before any tap.
				onNoticeListener.setNoticeListener(0, position, "");
			}
		});
		
		// Tapping the CheckBox toggles it on screen by itself, but the next bind resets it to
		// bean.isSelect().
		vh.register_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNoticeListener.setNoticeListener(0, position, "");
			}
		});
		return convertView;
	}
	
	private class ViewHolder {
		private TextView gouxuan;
		private CheckBox register_agree;
		private LinearLayout itemLinearLayout;
	}
	
}
