/*
 * A dialog for choosing a unit string. The user can type any text and confirm, or tap one of the
 * preset chips arranged in wrapping rows. Both paths pass the chosen string to an optional
 * listener and close the dialog. Cancel closes the dialog without a callback.
 */
package com.galronor.number.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.okex.runner.R;
import com.galronor.number.app.base.base_adapter.CommonAdapter;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.utils.ToastUtils;
import com.galronor.number.app.widget.EditTextDelOrSee;

import java.util.Arrays;
import java.util.List;

public class CenterEditDwDialog extends Dialog {
    public EditTextDelOrSee mEdtDw;
    public OnCallbackListener listener;
    /**
     * Preset units shown as chips, in this order. "米" appears twice, so two identical chips are
     * shown. Arrays.asList gives a fixed-size list, so entries can be replaced but not added or
     * removed.
     */
    public List<String> list = Arrays.asList("个", "米", "秒", "杯", "顿", "次", "公里", "步", "米", "分钟");
    private RecyclerView mRvList;

    private CommonAdapter<String> adapter;

    public CenterEditDwDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    public interface OnCallbackListener {
        void onCallback(String content);
    }

    public CenterEditDwDialog setListener(OnCallbackListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dw_layout);
        initView();
        // Must run after initView, because the adapter's click handler and the RecyclerView setup
        // use mEdtDw and mRvList.
        initAdapter();
    }

    private void initView() {
        mEdtDw = findViewById(R.id.mEdtDw);
        mRvList = findViewById(R.id.mRvList);
        findViewById(R.id.mTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.mTvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only blank input is rejected. The callback gets the untrimmed text, so " 米 " is
                // delivered with its spaces.
                if (mEdtDw.getEdtCenter().getText().toString().trim().isEmpty()) {
                    ToastUtils.showToast("请输入单位");
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.onCallback(mEdtDw.getEdtCenter().getText().toString());
                }
            }
        });
    }

    private void initAdapter() {
        (adapter = new CommonAdapter<String>(getContext(), R.layout.item_week, list) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                // Reads from list by position, which matches item because the adapter was built
                // from this same list.
                holder.setText(R.id.mTvWeek, list.get(position));
                holder.getTextView(R.id.mTvWeek).setTextColor(getContext().getResources().getColor(R.color.text_9));
            }
        }).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                // The chip text is also written into the field. The listener runs before dismiss
                // here, while the confirm button dismisses first.
                mEdtDw.getEdtCenter().setText(list.get(position));
                if (listener != null) {
                    listener.onCallback(list.get(position));
                }
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                return false;
            }
        });
        // Turning off vertical scrolling makes every chip lay out in wrapped rows, so the layout
        // must have room for all of them.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        layoutManager.setFlexDirection(FlexDirection.ROW); //横向排列
        layoutManager.setFlexWrap(FlexWrap.WRAP); //折行
        layoutManager.setJustifyContent(JustifyContent.FLEX_START); //主轴
        mRvList.setLayoutManager(layoutManager);
        mRvList.setAdapter(adapter);
    }
}
