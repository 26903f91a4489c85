package come.best.newdahuagong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import come.best.my.common.bean.UploadBean;
import come.best.my.common.utils.GlideUtil;
import come.best.newdahuagong.R;

import java.util.List;

/**
 * 图片选择网格：the uploaded images, then one "add" cell (position == list size) while there are
 * no more than the max (Feedback's add cell toasts the limit once it is reached).
 */
public class PublishGridAdapter extends BaseAdapter {
    private Context context;
    /** Held by reference: the caller adds to it and calls notifyDataSetChanged. */
    private List<UploadBean> list;
    private int maxNum = 9;

    public PublishGridAdapter(Context context, List<UploadBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size() <= maxNum ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_grid, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.item_grid_image);
        if (position == list.size()) {
            // The view may be a reused image cell: drop its pending load, or it paints over img_add.
            Glide.with(context).clear(image);
            image.setImageResource(R.mipmap.img_add);
        } else {
            GlideUtil.showImg(context, list.get(position).getFilePath(), image);
        }
        return convertView;
    }
}
