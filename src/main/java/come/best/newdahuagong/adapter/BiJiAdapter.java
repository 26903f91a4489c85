/*
 * Binds note entries from HomeListBean into item_biji rows with BaseQuickAdapter. Each row shows
 * the title, and shows the meaning text only when it is non-empty. Tapping a row opens BiJiAdd
 * with the bean passed as the Serializable extra "bean".
 */
package come.best.newdahuagong.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import come.best.my.common.utils.AppManager;
import come.best.newdahuagong.R;
import come.best.newdahuagong.activity.BiJiAdd;
import come.best.newdahuagong.bean.HomeListBean;

import java.util.ArrayList;
import java.util.List;

/**笔记列表adapter
 */
public class BiJiAdapter extends BaseQuickAdapter<HomeListBean, BaseViewHolder> {
	
	/**
	 * The same list instance is handed to setNewData on every replaceAll, so the adapter's data
	 * and this list stay one object.
	 */
	List<HomeListBean> dataList = new ArrayList<>();
	
	public BiJiAdapter() {
		super(R.layout.item_biji);
	}

	// 使用数据替换全部内容
	public void replaceAll(List<HomeListBean> list) {
		// A null argument clears the rows instead of failing, giving an empty list.
		if (list != null) {
			dataList.clear();
			dataList.addAll(list);
			setNewData(dataList);
			notifyDataSetChanged();
		} else {
			dataList.clear();
			setNewData(dataList);
			notifyDataSetChanged();
		}
	}
	
	@Override
	protected void convert(BaseViewHolder helper, HomeListBean data) {
		helper.setText(R.id.title, data.getTitle());
		// An empty or null meaning hides the desc view entirely, so recycled rows do not keep an
		// earlier item's text.
		if(TextUtils.isEmpty(data.getMeaning())){
			helper.setGone(R.id.desc, true);
		}else{
			helper.setText(R.id.desc, data.getMeaning());
			helper.setGone(R.id.desc, false);
		}
		
		View itemview  = helper.getView(R.id.itemview);
		
		itemview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each bind sets a new listener that captures this row's bean, so a tap opens the
				// entry currently shown, not one from an earlier binding.
				Intent intent = new Intent(getContext(), BiJiAdd.class);
				Bundle bundle= new Bundle();
				bundle.putSerializable("bean", data);
				intent.putExtras(bundle);
				// The activity is started from AppManager's current activity rather than from the
				// adapter context.
				AppManager.getAppManager().currentActivity().startActivity(intent);
			}
		});
	}
	
}
