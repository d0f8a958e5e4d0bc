/*
 * Shows one chat-cleaning detail page for a category and subtype taken from the fragment
 * arguments. It either shows an empty layout or builds a tabbed ViewPager2 with a check-all
 * control and a delete button, depending on what the activity-scoped CleanViewModel2 reports.
 * Selection state moves through the shared ChatCleanViewModel: a value posted to checkAllData
 * triggers reloadSelection, which asks cleanViewModel for the selected count and size and
 * refreshes the delete button, the counter and the check-all icon. Delete opens a confirmation
 * dialog, and its positive button adds CleanDetailFragment to the activity and records a
 * statistics event.
 */
package com.box.wifihomelib.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.SubTypeLiveData;
import com.box.wifihomelib.view.dialog.AlertDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.stat.StatCollector;
import app.util.FileSizeFormatter;
import app.util.UserManager;
import app.lib.core.base.BaseFragment;
import app.wifi.home.viewmodel.ChatCleanViewModel;
import app.wifi.home.viewmodel.CleanViewModel2;
import ui.fragment.ChatCleanPagerAdapter;
import ui.fragment.CleanDetailFragment;

public class ChatCleanDetailItemFragment extends BaseFragment {
  @BindView(R.id.iv_check_all)
  public ImageView mCheckIv;
  @BindView(R.id.tv_check_all)
  public TextView mCheckTv;
  @BindView(R.id.tv_clean_tips)
  public TextView mCleanTips;
  @BindView(R.id.lay_content)
  public ViewGroup mContentLay;
  @BindView(R.id.vp2_content)
  public ViewPager2 mContentVp2;
  @BindView(R.id.tv_delete)
  public TextView mDeleteTv;
  @BindView(R.id.lay_empty)
  public ViewGroup mEmptyLay;
  @BindView(R.id.tab_head)
  public TabLayout mHeadTab;
  @BindView(R.id.tv_selected_count)
  public TextView mSelectedCountTv;

  /**
   * Both view models come from the activity scope in onViewReady, so sibling fragments in the same
   * activity share these instances.
   */
  public CleanViewModel2 cleanViewModel;
  public ChatCleanPagerAdapter pagerAdapter;
  public ChatCleanViewModel selectViewModel;
  /**
   * Holds the state the check-all icon last showed; onClick inverts it to decide the next toggle.
   */
  public boolean allChecked;
  public int categoryType;
  public int subType;
  /**
   * Formatted size of the current selection, or null when nothing is selected; confirmDelete and
   * the dialog's button text both rely on it.
   */
  public String selectedSize;

  /**
   * The argument keys must match the ones onViewReady reads, where a missing key falls back to 0.
   */
  public static ChatCleanDetailItemFragment newInstance(int categoryType, int subType) {
    ChatCleanDetailItemFragment fragment = new ChatCleanDetailItemFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("CATEGORY_TYPE", categoryType);
    bundle.putInt("SUB_TYPE", subType);

    fragment.setArguments(bundle);
    return fragment;
  }

  private void confirmDelete() {
    // updateSelection sets selectedSize only when count > 0, so with nothing selected a click on
    // delete does nothing.
    if (!UserManager.getInstance().isAllowed() || TextUtils.isEmpty(selectedSize)) {
      return;
    }

    AlertDialogFragment.AlertBuilder builder = new AlertDialogFragment.AlertBuilder();
    builder.setTitle(getString(R.string.cleaner_delete_confirm_title));
    builder.setTips(getString(R.string.cleaner_delete_confirm_tips));
    builder.setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));

    // The callback is an inner class, so on confirmation it reads this fragment's current subType.
    AlertDialogFragment.show(getChildFragmentManager(), builder, new ClearConfirmCallback());
  }

  private void updateContentVisibility() {
    if (cleanViewModel.isEmpty(categoryType, subType)) {
      mEmptyLay.setVisibility(View.VISIBLE);
      mContentLay.setVisibility(View.GONE);
    } else {
      mEmptyLay.setVisibility(View.GONE);
      mContentLay.setVisibility(View.VISIBLE);
      // The observer is registered only when there is content. The empty layout therefore never
      // receives selection updates.
      observeCheckAll();
      setupPager();
    }
  }

  private void observeCheckAll() {
    selectViewModel.checkAllData.observe(this, this::reloadSelection);
  }

  private void setupPager() {
    // Resets check-all to false each time the pager is built. Because postValue delivers later on
    // the main thread, the observer registered just before receives it and runs the first
    // reloadSelection.
    selectViewModel.checkAllData.postValue(false);

    mCleanTips.setText(cleanViewModel.getCleanTips(categoryType, subType));

    pagerAdapter = new ChatCleanPagerAdapter(requireActivity(), categoryType, subType);
    mContentVp2.setAdapter(pagerAdapter);
    // The mediator calls setTabTitle once for each pager position, so the tab titles come from
    // selectViewModel rather than from the adapter.
    new TabLayoutMediator(mHeadTab, mContentVp2, this::setTabTitle).attach();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_clean_detail;
  }

  @Override
  public void onViewReady(View rootView) {
    super.onViewReady(rootView);
    // getArguments() is used without a null check, so the fragment must be created through
    // newInstance.
    this.categoryType = getArguments().getInt("CATEGORY_TYPE", 0);
    this.subType = getArguments().getInt("SUB_TYPE", 0);
    this.cleanViewModel = ViewModelProviders.of(requireActivity()).get(CleanViewModel2.class);
    this.selectViewModel = ViewModelProviders.of(requireActivity()).get(ChatCleanViewModel.class);

    updateContentVisibility();
  }

  /**
   * The posted Boolean is ignored; the selection is always recomputed from cleanViewModel, which
   * answers through updateSelection.
   */
  public void reloadSelection(Boolean selected) {
    this.cleanViewModel.loadSelection(categoryType, subType, this::updateSelection);
  }

  /**
   * For example, a count of 3 enables the button at full alpha with the formatted totalSize in its
   * text, while a count of 0 clears selectedSize, disables the button and dims it to 0.4.
   */
  public void updateSelection(int count, long totalSize, boolean isAllChecked) {
    if (count > 0) {
      this.selectedSize = FileSizeFormatter.format(totalSize);
      mDeleteTv.setText(getString(R.string.cleaner_delete_size, selectedSize));
      mDeleteTv.setEnabled(true);
      mDeleteTv.setAlpha(1.0f);
    } else {
      this.selectedSize = null;
      mDeleteTv.setText(R.string.cleaner_delete);
      mDeleteTv.setEnabled(false);
      mDeleteTv.setAlpha(0.4f);
    }
    mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, count));

    // isAllChecked comes from the model, so allChecked and the icon follow selections made inside
    // the pages as well, not only the check-all toggle.
    updateCheckAllIcon(isAllChecked);
  }

  public void setTabTitle(TabLayout.Tab tab, int position) {
    tab.setText(selectViewModel.getTabTitle(position));
  }

  /**
   * The icon and the model are updated first. Posting to checkAllData then re-enters
   * reloadSelection, so the count and size reflect the new state.
   */
  private void toggleCheckAll(boolean checked) {
    updateCheckAllIcon(checked);

    cleanViewModel.setAllChecked(categoryType, subType, checked);

    selectViewModel.subTypeCheckData.postValue(new SubTypeLiveData<>(subType, checked));
    selectViewModel.checkAllData.postValue(checked);
  }

  @OnClick({R.id.lay_check_all, R.id.tv_delete})
  public void onClick(View view) {
    int viewId = view.getId();
    if (viewId == R.id.lay_check_all) {
      toggleCheckAll(!allChecked);
    } else if (viewId == R.id.tv_delete) {
      confirmDelete();
    }
  }

  private void updateCheckAllIcon(boolean checked) {
    this.allChecked = checked;
    mCheckIv.setImageResource(
        checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect
    );
  }

  /**
   * Only clean types 1 and 2 map to an event name; for any other type nothing is recorded. The
   * category type is sent as a parameter.
   */
  public void trackCleanClick() {
    int type = selectViewModel.getCleanType();
    String eventName = null;
    switch (type) {
      case 1:
        eventName = "click_wechat_category_clean";
        break;

      case 2:
        eventName = "click_qq_category_clean";
        break;
    }
    if (eventName != null) {
      StatCollector collector = StatCollector.init(eventName);
      collector.addParam("category", String.valueOf(categoryType));
      collector.printUploadTag();
    }
  }

  public class ClearConfirmCallback extends AlertDialogFragment.AlertListener {
    @Override
    public void onPositive() {
      super.onPositive();
      // Permission is checked again when the user confirms, not only when the dialog opens.
      if (!UserManager.getInstance().isAllowed()) {
        return;
      }

      // commitAllowingStateLoss lets the transaction run even after the activity state has been
      // saved, at the cost that this addition may not be restored.
      requireActivity()
          .getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.fragment_clean, CleanDetailFragment.newInstance(subType))
          .commitAllowingStateLoss();

      trackCleanClick();
    }
  }
}
