/*
 * Wraps View.postOnAnimation so the runnable is posted to run on the view's next animation frame.
 */
package come.best.my.common.widget.zoom;

import android.view.View;

public class SDK16 {

	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}

}
