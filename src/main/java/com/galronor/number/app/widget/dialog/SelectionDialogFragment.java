/*
 * A bottom-anchored menu sheet built as a DialogFragment. It lists a string array in a
 * RecyclerView under a title and reports a tapped position to a listener. Set the title and menus
 * with the chained setters before the view is created, because onCreateView builds the adapter
 * from them. Tapping a row dismisses the sheet, stores the position in index, and notifies the
 * listener.
 */
package com.galronor.number.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.okex.runner.R;
import com.galronor.number.app.base.base_adapter.CommonAdapter;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectionDialogFragment extends DialogFragment implements MultiItemTypeAdapter.OnItemClickListener {
    private String[] menus;
    private String title;
    private TextView titleView;
    private RecyclerView mRvList;
    private CommonAdapter<String> adapter;
    private OnMenuSelectedListener listener;
    /**
     * -1 means nothing is selected yet. It is overwritten by setIndex or by a tap.
     */
    public int index = -1;

    public SelectionDialogFragment() {
        // The style is set in the constructor because DialogFragment reads it when it creates the
        // dialog.
        setStyle(STYLE_NO_TITLE, R.style.info_dialog);
    }

    public SelectionDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public SelectionDialogFragment setIndex(int index) {
        this.index = index;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        //靠近屏幕底部，背景透明。
        Window window = getDialog().getWindow();
        // Besides anchoring to the bottom, the width wraps the content instead of filling the
        // screen.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onItemClick(View view, ViewHolder holder, int position) {
        // Dismisses first, then records the position and refreshes the rows. The listener gets the
        // position and the dialog being dismissed.
        dismiss();
        index = position;
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onMenuSelected(position, getDialog());
        }
    }

    @Override
    public boolean onItemLongClick(View view, ViewHolder holder, int position) {
        return false;
    }

    /**
     * Must be called before onCreateView, because initAdapter copies menus then. A null array
     * gives an empty list.
     */
    public SelectionDialogFragment setMenusWithMenuSelectedListener(String[] menus, OnMenuSelectedListener listener) {
        this.menus = menus;
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_selection_layout, null);
        init(rootView);
        return rootView;
    }

    private void init(View rootView) {
        mRvList = rootView.findViewById(R.id.menu_list_id);
        // The adapter has to exist before it is attached and before its click listener is set.
        initAdapter();
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // With nested scrolling off, the list does not pass scroll gestures to a parent.
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        titleView = rootView.findViewById(R.id.title_view_id);
        titleView.setText(title);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initAdapter() {
        final Context context = getContext();
        // Arrays.asList wraps the array rather than copying it, so the rows show the array as it
        // was at adapter creation and any later edits to its slots.
        adapter = new CommonAdapter<String>(getContext(), R.layout.selection_item_layout, menus == null ? new ArrayList<String>() : Arrays.asList(menus)) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                TextView textView = holder.getTextView(R.id.title_text_id);
                textView.setText(getItem(position));
                textView.setTextColor(getResources().getColorStateList(R.color.main_color, context.getTheme()));
                View convertView = holder.getConvertView();
                // Only the last row gets the end background. For example, with 3 menus, rows 0 and
                // 1 use selection_item_bg and row 2 uses selection_end_item_bg.
                if (position != getItemCount() - 1) {
                    convertView.setBackgroundResource(R.drawable.selection_item_bg);
                } else {
                    convertView.setBackgroundResource(R.drawable.selection_end_item_bg);
                }
            }
        };
    }

    public interface OnMenuSelectedListener {
        void onMenuSelected(int position, DialogInterface dialog);
    }
}
