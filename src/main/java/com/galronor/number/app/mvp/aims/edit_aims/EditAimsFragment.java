/*
 * Edits one aim: its title, its type, its check-in condition or free-text unit, its numeric target
 * and the weekdays it applies to. initView binds the views and fills them from the aim passed in,
 * or creates a fresh aim when none was passed. Each picker and dialog writes its choice straight
 * into mAimsBean and refreshes the matching row label. The selected weekdays live in listWeek as
 * the numbers 1 to 7, and the week grid adapter, the select-all box and the finish handler all
 * share that list. The finish button checks the fields in a fixed order, joins the weekdays into a
 * comma list and hands the aim to the presenter to save.
 */
package com.galronor.number.app.mvp.aims.edit_aims;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.base_adapter.CommonAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.WeekSelectBean;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.Utils;
import com.galronor.number.app.widget.EditTextDelOrSee;
import com.galronor.number.app.widget.QLImageTitleButton;
import com.galronor.number.app.widget.dialog.CenterEditClaimDialog;
import com.galronor.number.app.widget.dialog.CenterEditDwDialog;
import com.galronor.number.app.widget.dialog.SelectionDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EditAimsFragment extends BaseFragment<EditAimsContract.Presenter> implements EditAimsContract.View, View.OnClickListener {
    private QLImageTitleButton mBtAimsType, mBtAimsClaim;
    private RecyclerView mRvWeek;
    public EditTextDelOrSee mEdsTitle;
    public QLImageTitleButton mBtAimsCondition;
    public CommonAdapter<WeekSelectBean> adapter;
    /**
     * Holds the chosen weekday numbers, 1 to 7, in the order they were tapped or stored. The grid
     * colours a cell only by whether its number is in this list.
     */
    public List<Integer> listWeek = new ArrayList<>();
    /**
     * Fixed list of grid cells, one per weekday. Each cell's index matches the numbers kept in
     * listWeek and in the saved weekday string.
     */
    private List<WeekSelectBean> mListWeekData = Arrays.asList(
            new WeekSelectBean(1, "星期一"),
            new WeekSelectBean(2, "星期二"),
            new WeekSelectBean(3, "星期三"),
            new WeekSelectBean(4, "星期四"),
            new WeekSelectBean(5, "星期五"),
            new WeekSelectBean(6, "星期六"),
            new WeekSelectBean(7, "星期日")

    );
    public CheckBox mShAll;
    public AimsBean mAimsBean;
    public CenterEditClaimDialog mCenterEditClaimDialog;
    private CenterEditDwDialog mCenterEditDwDialog;
    /**
     * Position of the condition in walk_c_list, used to preselect the condition picker. It is -1
     * when no condition is set or when the stored text is not in the list.
     */
    private int mTjIndex = -1;
    /**
     * Position of the type in type_list, or -1 when the type is unknown. When it is above 2, the
     * condition row switches from a picked condition to a typed unit.
     */
    public int mTypeIndex = -1;
    private static final String ARG_AIMS_BEAN = "aims_bean";


    /**
     * The system recreates the fragment after a rotation or a restore with this constructor; the
     * aim comes back from the arguments in onCreate.
     */
    public EditAimsFragment() {
    }

    /**
     * Stores the aim both in the field and in the arguments. A copy that the system recreates
     * through the empty constructor then finds the aim again in onCreate.
     */
    public EditAimsFragment(AimsBean aimsBean) {
        this.mAimsBean = aimsBean;
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_AIMS_BEAN, aimsBean);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the field with the aim from the arguments. If this gives null, initView creates
        // a new aim.
        mAimsBean = getArguments().getParcelable(ARG_AIMS_BEAN);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_edit_aims;
    }

    @Override
    public String setCenterTitle() {
        return "编辑目标";
    }

    @Override
    public void initView(View view) {
        mEdsTitle = view.findViewById(R.id.mEdsTitle);
        mBtAimsType = view.findViewById(R.id.mBtAimsType);
        mBtAimsCondition = view.findViewById(R.id.mBtAimsCondition);
        mBtAimsClaim = view.findViewById(R.id.mBtAimsClaim);
        mRvWeek = view.findViewById(R.id.mRvWeek);
        mShAll = view.findViewById(R.id.mShAll);
        mBtAimsType.setOnClickListener(this);
        mBtAimsCondition.setOnClickListener(this);
        mBtAimsClaim.setOnClickListener(this);
        initCenterEditClaimDialog();
        initAdapter();
        // Unchecking the box clears every day. Checking it replaces the list with 1 to 7, so no
        // duplicates are left over from earlier taps.
        mShAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listWeek.clear();
               if (mShAll.isChecked()){
                   for (int i = 1; i <=7 ; i++) {
                       listWeek.add(i);
                   }
               }
                adapter.notifyDataSetChanged();
            }
        });

        /**
         * 完成
         */
        view.findViewById(R.id.mBtFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftKeyboard(getContext(), mEdsTitle.getEdtCenter());
                // The checks run in this order and stop at the first one that fails, so each tap
                // shows at most one message.
                if (mEdsTitle.getEdtCenter().getText().toString().trim().isEmpty()) {
                    showMessage("请输入标题");
                } else if (TextUtils.isEmpty(mAimsBean.getType())) {
                    showMessage("请设置目标类型");
                } else if (TextUtils.isEmpty(mAimsBean.getCondition())) {
                    // For types above index 2 the missing value is a typed unit; for the other
                    // types it is a condition picked from the list.
                    if (mTypeIndex>2){
                        showMessage("请设置单位");
                    }else {
                        showMessage("请设置打卡条件");

                    }
                } else if (mAimsBean.getAims() <= 0) {
                    showMessage("请设置达标要求");
                } else if (listWeek.isEmpty()) {
                    showMessage("一周内没有一天设置了该目标");
                } else {
                    // Reverses listWeek in place before joining, so the list stays reversed if the
                    // screen remains open. For example, taps on 1, 3 and 5 are saved as "5,3,1".
                    Collections.reverse(listWeek);
                    mAimsBean.setTitle(mEdsTitle.getEdtCenter().getText().toString().trim());
                    String weekDay = "";
                    for (int i = 0;i<listWeek.size(); i++) {
                        weekDay += listWeek.get(i) + ",";
                    }
                    // Drops the trailing comma, so "5,3,1," becomes "5,3,1". The guard keeps
                    // substring from running on an empty string.
                    if (!weekDay.isEmpty()) {
                        weekDay = weekDay.substring(0, weekDay.length() - 1);
                    }
                    mAimsBean.setWeekDay(weekDay);
                    mPresenter.saveAims(mAimsBean);
                }
            }
        });
        /**
         * 初始化数据
         */
        if (mAimsBean != null) {
            /**
             * 标题
             */
            mEdsTitle.getEdtCenter().setText(mAimsBean.getTitle());
            /**
             * 类型
             */
            if (mAimsBean.getType() != null) {
                // indexOf gives -1 when the stored type is not in type_list. That leaves the
                // condition label unchanged and the type picker with nothing preselected.
                mTypeIndex = Arrays.asList(getResources().getStringArray(R.array.type_list)).indexOf(mAimsBean.getType());
                mBtAimsType.getTvRight().setText(mAimsBean.getType());
                if (mTypeIndex>2){
                    mBtAimsCondition.getTvLeft().setText("打卡单位");

                }
            }
            /**
             * 打卡条件
             */
            if (mAimsBean.getCondition() != null) {
                // For types above index 2 the condition is a typed unit, but it is still looked up
                // in this list. A text that is not found gives -1.
                mTjIndex = Arrays.asList(getResources().getStringArray(R.array.walk_c_list)).indexOf(mAimsBean.getCondition());
                mBtAimsCondition.getTvRight().setText(mAimsBean.getCondition());
            }
            /**
             * 目标
             */
            if (mAimsBean.getAims() > 0) {
                setAimsNumber();
            }
            /**
             * 日期
             */
            if (mAimsBean.getWeekDay() != null) {
                // Parses the stored comma list back into numbers; for example, "5,3,1" adds 5, 3
                // and 1. The grid is then redrawn, and select-all is ticked only when seven or
                // more entries are present.
                String[] weekDays = mAimsBean.getWeekDay().split(",");
                if (weekDays.length > 0) {
                    for (String day : weekDays) {
                        listWeek.add(Integer.valueOf(day));
                    }
                }
                adapter.notifyDataSetChanged();
                setSelectAll(listWeek.size() >= 7);
            }

        } else {
            // No aim was passed in, so the screen creates a new one and the pickers fill it in as
            // the user edits.
            mAimsBean = new AimsBean();
            // The empty constructor sets no creation time; today's list only takes aims created by that day.
            mAimsBean.setCreate_time(System.currentTimeMillis());
        }


    }

    /**
     * Shows the target with its unit on the requirement row. A whole value drops its decimals, so
     * 5.0 shows as "5" while 2.5 stays "2.5". A non-empty unit from DataUtil.getDw for the
     * condition is added after a space, so a target of 5.0 with unit u shows "5 u". With no
     * condition, only the number is shown.
     */
    public void setAimsNumber() {
        String condition = mAimsBean.getCondition();
        String aimsText = "";
        if ((int) mAimsBean.getAims() == mAimsBean.getAims()) {
            aimsText += (int) mAimsBean.getAims();
        } else {
            aimsText += mAimsBean.getAims();
        }
        String aimsDw = "";
        if (condition != null) {
            aimsDw = DataUtil.getDw(condition);
        }
        if (!aimsDw.isEmpty()) {
            aimsDw = " " + aimsDw;
        }
        mBtAimsClaim.getTvRight().setText(aimsText + aimsDw);
    }

    @Override
    public void initData() {

    }

    private void initAdapter() {
        // Binds each weekday cell: it is highlighted when its index is in listWeek and grey
        // otherwise. A tap on the cell toggles its membership.
        adapter = new CommonAdapter<WeekSelectBean>(getContext(), R.layout.item_week, mListWeekData) {
            @Override
            public void convert(ViewHolder holder, WeekSelectBean weekSelectBean, int i) {
                TextView textView = holder.getTextView(R.id.mTvWeek);
                textView.setText(weekSelectBean.getWeek());
                if (listWeek.contains(weekSelectBean.getIndex())) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackground(getResources().getDrawable(R.drawable.shape_main_5));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.title_color));
                    textView.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listWeek.contains(weekSelectBean.getIndex())) {
                            // Integer.valueOf makes remove take an object, so it removes the day
                            // number itself rather than the element at that position.
                            listWeek.remove(Integer.valueOf(weekSelectBean.getIndex()));
                        } else {
                            listWeek.add(weekSelectBean.getIndex());

                        }
                        // Redraws only the tapped cell, then brings the select-all box in line
                        // with the list.
                        adapter.notifyItemChanged(i);
                        setSelectAll(listWeek.size()>=7);
                    }
                });
            }
        };

        // The week grid does not scroll vertically on its own. Cells flow left to right and wrap
        // onto new rows.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        mRvWeek.setLayoutManager(layoutManager);
        mRvWeek.setAdapter(adapter);


    }
    /**
     * Only sets the check mark. setChecked does not fire the box's click listener, so listWeek is
     * left unchanged.
     */
    public void setSelectAll(boolean isAll){
        mShAll.setChecked(isAll);

    }

    @Override
    public EditAimsContract.Presenter getPresenter() {
        return new EditAimsPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard from the title field before any dialog opens.
        Utils.hideSoftKeyboard(getContext(), mEdsTitle.getEdtCenter());
        switch (v.getId()) {
            case R.id.mBtAimsClaim:
                mCenterEditClaimDialog.show();
                break;
            case R.id.mBtAimsCondition:
                // For types above index 2 this row opens the typed-unit dialog; for the other
                // types it opens the list of conditions.
                if (mTypeIndex>2){
                    showEditDwDialog();
                }else {
                    showYQSelect();
                }
                break;
            case R.id.mBtAimsType:
                showTypeSelect();
                break;
        }
    }

    private void showTypeSelect() {
        String[] arr = getResources().getStringArray(R.array.type_list);
        new SelectionDialogFragment().setTitle("目标类型")
                .setIndex(mTypeIndex)
                .setMenusWithMenuSelectedListener(arr, new SelectionDialogFragment.OnMenuSelectedListener() {
                    @Override
                    public void onMenuSelected(int which, DialogInterface dialog) {
                        mBtAimsType.getTvRight().setText(arr[which]);
                        mAimsBean.setType(arr[which]);
                        // Crossing index 2 in either direction switches the row between a picked
                        // condition and a typed unit. In that case the old condition, the row
                        // label and the unit shown on the target are cleared; for example, moving
                        // from type 1 to type 4 clears them. Staying on the same side keeps them.
                        // mTypeIndex is set to which at the end in every case.
                        if (which>2&&mTypeIndex<=2){
                            mBtAimsCondition.getTvRight().setText("");
                            mBtAimsCondition.getTvLeft().setText("打卡单位");
                            mAimsBean.setCondition(null);
                            setAimsNumber();
                            mTypeIndex=-1;
                        }else {
                            if (which<=2&&mTypeIndex>2){
                                mBtAimsCondition.getTvRight().setText("");
                                mBtAimsCondition.getTvLeft().setText("打卡条件");
                                mAimsBean.setCondition(null);
                                setAimsNumber();
                                mTypeIndex=-1;
                            }

                        }
                        mTypeIndex = which;
                    }
                }).show(getFragmentManager(), "selection");
    }

    private void showYQSelect() {
        String[] arr = getResources().getStringArray(R.array.walk_c_list);
        new SelectionDialogFragment().setTitle("达标条件")
                .setIndex(mTjIndex)
                .setMenusWithMenuSelectedListener(arr, new SelectionDialogFragment.OnMenuSelectedListener() {
                    @Override
                    public void onMenuSelected(int which, DialogInterface dialog) {
                        mTjIndex = which;
                        mBtAimsCondition.getTvRight().setText(arr[which]);
                        mAimsBean.setCondition(arr[which]);
                        setAimsNumber();
                        if (mCenterEditClaimDialog != null) {
                            // The first three conditions map to fixed unit strings. Any later
                            // condition gives the target dialog an empty unit.
                            mCenterEditClaimDialog.setDw(which == 0 ? "步" : which == 1 ? "秒" : which == 2 ? "公里" : "");
                        }
                    }
                }).show(getFragmentManager(), "selection_tj");
    }

    /**
     * 编辑打卡单位
     */
    private void showEditDwDialog() {
        // The dialog is created once and then reused. Its callback stores the trimmed text as the
        // condition but shows the untrimmed text on the row.
        if (mCenterEditDwDialog == null) {
            mCenterEditDwDialog = new CenterEditDwDialog(getActivity())
                    .setListener(new CenterEditDwDialog.OnCallbackListener() {
                        @Override
                        public void onCallback(String s) {
                            mAimsBean.setCondition(s.trim());
                            mBtAimsCondition.getTvRight().setText(s);
                            setAimsNumber();
                            if (mCenterEditClaimDialog != null) {
                                mCenterEditClaimDialog.setDw(s);

                            }
                        }
                    });
        }
        mCenterEditDwDialog.show();
    }

    private void initCenterEditClaimDialog() {
        // The dialog is created during initView so the target row can open it straight away. An
        // entered value replaces the target and refreshes the row text.
        if (mCenterEditClaimDialog == null) {
            mCenterEditClaimDialog = new CenterEditClaimDialog(getActivity())
                    .setListener(new CenterEditClaimDialog.OnCallbackListener() {
                        @Override
                        public void onCallback(double value) {
                            mAimsBean.setAims(value);
                            setAimsNumber();
                        }
                    });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses both dialogs and drops the references to them, so they do not outlive the
        // fragment.
        if (mCenterEditDwDialog != null) {
            mCenterEditDwDialog.dismiss();
            mCenterEditDwDialog = null;
        }
        if (mCenterEditClaimDialog != null) {
            mCenterEditClaimDialog.dismiss();
            mCenterEditClaimDialog = null;
        }
    }
}
