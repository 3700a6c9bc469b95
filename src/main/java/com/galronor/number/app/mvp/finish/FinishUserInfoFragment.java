/*
 * Lets the user fill in sex, birth date, height and weight, each kept as a display string in
 * SPUtil storage. initData reads the four stored strings, builds the height and weight option
 * lists, moves the calendar and the two list indexes to the stored values, then fills the
 * right-hand text of the four rows. A row click, filtered against rapid repeats, opens a picker or
 * selection dialog whose callback writes the chosen string to storage and into the row at once.
 * Pickers also update the calendar or index so the next opening starts on that choice.
 */
package com.galronor.number.app.mvp.finish;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.utils.AntiShakeUtils;
import com.galronor.number.app.utils.DateUtils;
import com.galronor.number.app.utils.SPUtil;
import com.galronor.number.app.widget.QLImageTitleButton;
import com.galronor.number.app.widget.dialog.SelectionDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 * 描述: 完善用户信息页面
 */
public class FinishUserInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Keys under which each value's display string is stored in SPUtil; WEIGHT's value is "widget"
     * and, unlike the others, it is public.
     */
    private static final String SEX = "sex";
    private static final String BIRTH = "birth";
    private static final String HEIGHT = "height";
    public static final String WEIGHT = "widget";

    /**
     * Date the birth picker opens on: now by default, moved to the stored birth date in initData
     * and to each new pick.
     */
    public Calendar calendar;
    /**
     * Default index 120 maps to "170cm" because the list starts at 50cm; replaced by the stored
     * height's position when one exists.
     */
    public int heightIndex = 120;
    public List<String> heightList = new ArrayList<>();
    /**
     * Default index 40 maps to "50公斤" because the list starts at 10 kg.
     */
    public int weightIndex = 40;
    public List<String> weightList = new ArrayList<>();
    private QLImageTitleButton mBtSex;
    public QLImageTitleButton mBtBirth;
    public QLImageTitleButton mBtHeight;
    public QLImageTitleButton mBtWeight;
    /**
     * Stored display strings, null when never set; they are read only at start-up, while picks
     * update storage and the rows directly.
     */
    private String mSex;
    private String mBirth;
    private String mHeight;
    private String mWeight;

    @Override
    public void initView(View view) {
        mBtSex = view.findViewById(R.id.mBtSex);
        mBtBirth = view.findViewById(R.id.mBtBirth);
        mBtHeight = view.findViewById(R.id.mBtHeight);
        // The weight row is found by the view id mBtWidget, which onClick also matches.
        mBtWeight = view.findViewById(R.id.mBtWidget);

        initListener();

    }

    private void initListener() {
        mBtSex.setOnClickListener(this);
        mBtBirth.setOnClickListener(this);
        mBtHeight.setOnClickListener(this);
        mBtWeight.setOnClickListener(this);

    }

    @Override
    public void initData() {
        calendar = Calendar.getInstance();
        //从本地存储取
        mSex = SPUtil.getInstance().getString(SEX, null);
        mBirth = SPUtil.getInstance().getString(BIRTH, null);
        mHeight = SPUtil.getInstance().getString(HEIGHT, null);
        mWeight = SPUtil.getInstance().getString(WEIGHT, null);

        // Lists are built after the stored strings are read because each builder looks up the
        // stored value's position to set its starting index.
        initHeightList();
        initWeightList();

        // Without a stored birth date the calendar keeps the current time.
        if (mBirth != null)
            calendar.setTime(DateUtils.getDateByString(mBirth));
        initText();

    }

    private void initWeightList() {
        weightList.clear();
        // Values 10 to 250 inclusive give 241 entries; entry i is i + 10 kilograms, so index 40 is
        // 50.
        for (int i = 10; i <= 250; i++) {
            weightList.add(i + "公斤");
        }
        if (mWeight != null) {
            // indexOf matches the whole stored text, e.g. "65公斤" gives index 55.
            weightIndex = weightList.indexOf(mWeight);
        }
    }

    private void initHeightList() {
        heightList.clear();
        // 201 entries from 50cm to 250cm; entry i is i + 50, e.g. "179cm" sits at index 129.
        for (int i = 50; i <= 250; i++) {
            heightList.add(i + "cm");
        }
        if (mHeight != null) {
            heightIndex = heightList.indexOf(mHeight);
        }
    }

    private void initText() {

        // Null or empty values show as blank text.
        mBtSex.getTvRight().setText(TextUtils.isEmpty(mSex) ? "" : mSex);
        mBtBirth.getTvRight().setText(TextUtils.isEmpty(mBirth) ? "" : mBirth);
        mBtHeight.getTvRight().setText(TextUtils.isEmpty(mHeight) ? "" : mHeight);
        mBtWeight.getTvRight().setText(TextUtils.isEmpty(mWeight) ? "" : mWeight);
    }

    @Override
    public void onClick(View v) {
        //防止快速点击
        if (AntiShakeUtils.isInvalidClick(v))
            return;
        // Each case opens one picker; the ids match the four rows bound in initListener.
        switch (v.getId()) {
            case R.id.mBtSex:
                showSex();
                break;
            case R.id.mBtBirth:
                showTimeSelect();
                break;
            case R.id.mBtHeight:
                showHeightSelect();
                break;
            case R.id.mBtWidget:
                showWeightSelect();
                break;
            default:
                break;
        }
    }

    /**
     * Date-only picker: the type flags show year, month and day and hide the time columns, the
     * range ends at the current moment so future dates cannot be chosen, and it opens on calendar.
     */
    public void showTimeSelect() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Keeping the calendar in step means reopening the picker starts on the last
                // chosen date.
                calendar.setTime(date);
                // The date is formatted by DateUtils and that string is both stored and shown;
                // initData parses it back with DateUtils.getDateByString.
                String birth = DateUtils.getDateString(date);
                SPUtil.getInstance().putString(BIRTH, birth);
                mBtBirth.getTvRight().setText(birth);
            }
        })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText(getResources().getString(R.string.text_cancel))
                        .setSubmitText(getResources().getString(R.string.text_sure))
                        .setTitleText("出生日期")
                        .setTitleColor(getResources().getColor(R.color.title_color))
                        .setCancelColor(getResources().getColor(R.color.main_color))
                        .setSubmitColor(getResources().getColor(R.color.main_color))
                        .setSubCalSize(15)
                        .setTitleSize(15)
                        .setLineSpacingMultiplier(2.0f)//这里设置了字体的间距倍数
                        .setContentTextSize(16)
                        .setRangDate(null, Calendar.getInstance())
                        .setDate(calendar)
                        .setLabel(getResources().getString(R.string.text_year),
                                        getResources().getString(R.string.text_month),
                                        getResources().getString(R.string.text_date),
                                        getResources().getString(R.string.text_hour),
                                        getResources().getString(R.string.text_minute),
                                        getResources().getString(R.string.text_second))
                        .build();
        pvTime.show();
    }

    /**
     * Single-column picker over heightList, preselected at heightIndex; options1 in the callback
     * is the chosen position in that list and the other two options are unused.
     */
    private void showHeightSelect() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Saving the index lets the next opening of the picker start on this height.
                heightIndex = options1;
                String height = heightList.get(heightIndex);
                SPUtil.getInstance().putString(HEIGHT, height);
                mBtHeight.getTvRight().setText(height);
            }
        })
                        .setCancelText(context.getResources().getString(R.string.text_cancel))
                        .setSubmitText(context.getResources().getString(R.string.text_sure))
                        .setTitleText("身高")
                        .setTitleColor(context.getResources().getColor(R.color.title_color))
                        .setCancelColor(context.getResources().getColor(R.color.main_color))
                        .setSubmitColor(context.getResources().getColor(R.color.main_color))
                        .setSubCalSize(15)
                        .setTitleSize(15)
                        .setLineSpacingMultiplier(2.0f)//这里设置了字体的间距倍数
                        .setContentTextSize(16)
                        .isCenterLabel(true)//如果为true 则 >> 身高179cm    false >> 身高 179  cm
                        .isRestoreItem(true)
                        .setSelectOptions(heightIndex)//选中index
                        .build();
        pvOptions.setPicker(heightList);
        pvOptions.show();
    }

    /**
     * Same flow as the height picker, over weightList and weightIndex, storing under the WEIGHT
     * key.
     */
    private void showWeightSelect() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                weightIndex = options1;
                String weight = weightList.get(weightIndex);
                SPUtil.getInstance().putString(WEIGHT, weight);
                mBtWeight.getTvRight().setText(weight);
            }
        })
                        .setCancelText(context.getResources().getString(R.string.text_cancel))
                        .setSubmitText(context.getResources().getString(R.string.text_sure))
                        .setTitleText("体重")
                        .setTitleColor(context.getResources().getColor(R.color.title_color))
                        .setCancelColor(context.getResources().getColor(R.color.main_color))
                        .setSubmitColor(context.getResources().getColor(R.color.main_color))
                        .setSubCalSize(15)
                        .setTitleSize(15)
                        .setLineSpacingMultiplier(2.0f)//这里设置了字体的间距倍数
                        .setContentTextSize(16)
                        .isCenterLabel(true)
                        .isRestoreItem(true)
                        .setSelectOptions(weightIndex)//选中index
                        .build();
        pvOptions.setPicker(weightList);
        pvOptions.show();
    }

    //性别选择
    private void showSex() {
        // Options come from the sex_list array resource; the selected position indexes the same
        // array, so the stored text is that resource string.
        String[] stringArray = getResources().getStringArray(R.array.sex_list);
        // The callback receives the tapped position, stores the matching array string and shows it
        // in the sex row.
        new SelectionDialogFragment().setTitle("性别").setMenusWithMenuSelectedListener(stringArray, (position, dialog) -> {
            String sex = stringArray[position];
            SPUtil.getInstance().putString(SEX, sex);
            mBtSex.getTvRight().setText(sex);
        }).show(getFragmentManager(), "selection_sex");
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public IBasePresenter getPresenter() {
        // No presenter: every read and write goes straight to SPUtil from this fragment.
        return null;
    }

    @Override
    public String setCenterTitle() {
        return "个人信息";
    }
}
