/*
 * Shows the goal list with a header of today's goals and routes user actions to the presenter. The
 * base list fragment owns the RecyclerView and the data list. This class adds the header, supplies
 * the adapter, and reloads whenever an UpdateEvent of type 1 or 2 arrives. Long-pressing a header
 * row opens an edit/delete menu, and deletion asks for confirmation first. doDk clicks from both
 * the header rows and the list rows arrive at onDkClickListener.
 */
package com.galronor.number.app.mvp.aims;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.okex.runner.R;
import com.galronor.number.app.adapter.AimsAdapter;
import com.galronor.number.app.base.BaseListFragment;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.mvp.aims.edit_aims.EditAimsActivity;
import com.galronor.number.app.widget.dialog.CommonDialog;
import com.galronor.number.app.widget.dialog.SelectionDialogFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运动目标列表
 */
public class AimsFragment extends BaseListFragment<AimsContract.Presenter, AimsBean> implements AimsContract.View, AimsAdapter.OnDkClickListener {


    private AimsHeader mAimsHeader;
    private AimsAdapter adapter;

    public AimsFragment() {
    }

    @Override
    public int getToolBarLayoutId() {
        return R.layout.fragment_home_title;
    }

    @Override
    public boolean needAppBarDriver() {
        return true;
    }

    @Override
    public String setCenterTitle() {
        return "目标";
    }


    @Override
    public int setLeftImage() {
        return 0;
    }

    @Override
    public String setLeftText() {
        return "朝着一个个小目标前进吧";
    }

    @Override
    public int setLeftTextColor() {
        return 0;
    }

    @Override
    public int getLimit() {
        return -1;
    }

    @Override
    public boolean useEventBus() {
        // Opts into the event bus, so onEvent below receives UpdateEvent.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent event) {
        // Other event types are ignored, and a match asks the presenter to load the list again.
        if (event.type == 2 || event.type == 1) {
            mPresenter.requestNetData(0, 1, false);
        }
    }


    @Override
    public void initView(View view) {
        // The base setup runs first, and then the header is added to mHeaderAndFooterWrapper,
        // which comes from the base class.
        super.initView(view);
        initHeaderView();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load once the base data setup is done.
        startRefresh();
    }

    @Override
    public AimsContract.Presenter getPresenter() {
        return new AimsPresenter(this);
    }

    /**
     * RecyclerView的头部
     */
    private void initHeaderView() {
        mAimsHeader = new AimsHeader(getContext());
        // The fragment also listens for doDk clicks on header rows, so both lists reach the same
        // presenter call.
        mAimsHeader.setOnDkClickListener(this);
        /** 长按弹出更多操作*/
        mAimsHeader.setOnLongClickListener(new AimsHeader.OnLongClick() {
            @Override
            public void onLongClick(AimsBean bean) {
                showMoreDialog(bean);
            }
        });
        mHeaderAndFooterWrapper.addHeaderView(mAimsHeader.getAimsHeader());
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter wraps mListData, the base class list, so changes to that list appear after a
        // notify.
        adapter = new AimsAdapter(getContext(), R.layout.item_aims, mListData);
        adapter.setOnDkClickListener(this);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {

            }

            // Body rows consume long presses without acting on them; the edit and delete menu
            // exists only for header rows.
            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {

                return true;
            }
        });


        return adapter;
    }


    @Override
    public void setTodayList(List<AimsBean> mTodayList) {
        // Guards against the presenter reporting before initHeaderView has built the header.
        if (mAimsHeader != null) {
            mAimsHeader.refreshData(mTodayList);
        }

    }

    @Override
    public void deleteSuccess() {
        showMessage("删除成功");
    }

    /**
     * item长按的更多弹框
     */
    public void showMoreDialog(final AimsBean aimsBean) {
        if (aimsBean == null) {
            return;
        }

        new SelectionDialogFragment()
                .setTitle("更多")
                .setMenusWithMenuSelectedListener(new String[]{"编辑", "删除"},
                        new SelectionDialogFragment.OnMenuSelectedListener() {
                            @Override
                            public void onMenuSelected(int menuCode, DialogInterface dlg) {
                                // Index 0 is 编辑 (edit). Any other index is 删除, which goes to the
                                // confirmation step instead of deleting at once.
                                if (menuCode == 0) {
                                    EditAimsActivity.goToEditAimsActivity(getActivity(), aimsBean);
                                } else {
                                    showDelete(aimsBean.getId());
                                }
                            }
                        }
                )
                .show(getFragmentManager(), "selection_more");
    }

    private void showDelete(final long id) {
        final CommonDialog commonDialog = new CommonDialog(getActivity());
        // Back presses and outside touches are disabled, so the dialog closes only through its
        // buttons.
        commonDialog.setTitle("提示").setMessage("是否删除当前目标？")
                .setMessageColor(R.color.general_for_hint)
                .setPositive("确定").setBackCancelable(false).setCanceledOutside(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        // The dialog closes before the delete request is made, and a successful
                        // delete is reported later through deleteSuccess.
                        commonDialog.dismiss();
                        mPresenter.deleteAims(id);

                    }

                    @Override
                    public void onNegtiveClick(Dialog dialog) {
                        commonDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onDkClickListener(long id) {

        // Both adapters report here with the goal's id.
        mPresenter.doDk(id);

    }

}
