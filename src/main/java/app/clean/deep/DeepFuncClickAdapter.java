/*
 * Routes list item clicks to DeepFuncView, casting the clicked item to DeepFuncBean; an item of
 * any other type makes the cast throw ClassCastException.
 */
package app.clean.deep;

import com.box.wifihomelib.entity.DeepFuncBean;
import com.box.wifihomelib.view.fragment.deepclean.DeepFuncView;

import app.ui.adapter.OnItemClickListener;

public final class DeepFuncClickAdapter implements OnItemClickListener {
    public final DeepFuncView view;

    public DeepFuncClickAdapter(DeepFuncView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(int position, Object obj) {
        this.view.onItemClick(position, (DeepFuncBean) obj);
    }
}
