/*
 * Fragment that only inflates the fragment_tool_main layout; onViewCreated adds nothing to what
 * BaseFragment already does.
 */
package app.tools;

import android.view.View;

import com.box.wifihomelib.R;

import app.lib.core.base.BaseFragment;

public class ToolMainFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tool_main;
    }



}
