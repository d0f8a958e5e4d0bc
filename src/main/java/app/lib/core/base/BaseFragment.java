/*
 * Base class for the app's fragments. It inflates the subclass layout, binds ButterKnife views,
 * and runs four optional set-up hooks in a fixed order once the view exists. It ties both the
 * bindings and the Rx subscriptions to the fragment lifecycle. Bindings are released with the
 * view. Subscriptions live until the fragment itself is destroyed, so they survive view
 * re-creation, for example on the back stack.
 */
package app.lib.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base fragment: inflates getLayoutId(), binds ButterKnife, then calls the set-up hooks in this
 * order: onViewCreated(View), initView(View), initViews(View), onViewReady(View). Subscriptions
 * given to addDisposable are disposed in onDestroy.
 */
public abstract class BaseFragment extends Fragment {
    public View rootView;
    public Unbinder unbinder;
    public CompositeDisposable disposables;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binds the subclass's annotated fields to views inside rootView. The Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The framework has already attached the view at this point. The subclass overrides only
        // the hooks it needs, and each later hook can rely on what the earlier ones set up.
        onViewCreated(view);
        initView(view);
        initViews(view);
        onViewReady(view);
    }

    /**
     * A one-argument overload, distinct from the framework's two-argument onViewCreated. Only the
     * method above calls it.
     */
    public void onViewCreated(View view) {
    }

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public void onViewReady(View view) {
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }

    /**
     * The composite is created on first use. A subscription added after onDestroy has disposed the
     * composite is disposed at once by RxJava.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /** True while the fragment is attached to a live activity and not being removed. */
    public boolean isActive() {
        return isAdded() && !isRemoving() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null after unbinding, so a second onDestroyView does not unbind twice.
        // ButterKnife throws on a repeated unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposed here rather than in onDestroyView, so work keeps running while only the view is
        // recreated. Callbacks that touch views should check that the view still exists.
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
