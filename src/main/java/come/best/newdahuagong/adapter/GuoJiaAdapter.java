/*
 * Shows a list of strings in wuliu_item rows, one string per row in the gouxuan text view. Tapping
 * a row's text passes that string to OnNoticeListener.
 */
package come.best.newdahuagong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import come.best.newdahuagong.R;

import java.util.List;

/**国家adapter
 */
public class GuoJiaAdapter extends BaseAdapter {
	
	private OnNoticeListener onNoticeListener;
	/**
	 * The caller's list is kept by reference and must be non-null, because getCount calls size on
	 * it.
	 */
	private List<String> list;
	private Context context;
	
	public void setOnNoticeListener(OnNoticeListener onNoticeListener) {
		this.onNoticeListener = onNoticeListener;
	}
	
	public interface OnNoticeListener {
		void setNoticeListener(String item);
	}
	
	public GuoJiaAdapter(Context context, List<String> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.wuliu_item, parent, false);
			// Only the gouxuan view is looked up. It is stored in the ViewHolder tag so recycled
			// rows skip the lookup.
			vh.gouxuan = convertView.findViewById(R.id.gouxuan);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// 赋值
		vh.gouxuan.setText(list.get(position));
		
		// Only the text view gets the click listener, not the whole row. The listener reads the
		// string at this position when the tap happens, and must be set before any tap.
		vh.gouxuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//这里发起传值，也可以是刷新listview等操作
				onNoticeListener.setNoticeListener(list.get(position));
			
			}
		});
		return convertView;
	}
	
	private class ViewHolder {
		private TextView gouxuan;
	}
	
}
