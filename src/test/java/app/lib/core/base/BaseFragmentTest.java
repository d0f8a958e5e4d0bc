package app.lib.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class HookFragment extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onViewCreated(View view) {
            calls.add("onViewCreated");
        }

        @Override
        public void initView(View view) {
            calls.add("initView");
        }

        @Override
        public void initViews(View view) {
            calls.add("initViews");
        }

        @Override
        public void onViewReady(View view) {
            calls.add("onViewReady");
        }
    }

    @Test
    public void callsEveryHookInOrderAndDisposesOnDestroy() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        HookFragment fragment = new HookFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        assertEquals(java.util.Arrays.asList("onViewCreated", "initView", "initViews", "onViewReady"), fragment.calls);
        assertTrue(fragment.isActive());

        Disposable d = Disposables.empty();
        fragment.addDisposable(d);
        controller.pause().stop().destroy();
        assertTrue(d.isDisposed());
        assertFalse(fragment.isActive());
    }
}
