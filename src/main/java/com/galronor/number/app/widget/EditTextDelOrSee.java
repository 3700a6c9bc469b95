/*
 * A horizontal LinearLayout that creates one borderless EditText with fixed text size and colors,
 * copies the hint and input type from its own XML attributes onto it, and gives it all the row's
 * free width. Callers read and change the text through getEdtCenter.
 */
package com.galronor.number.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.okex.runner.R;

/**
 * 输入行：一个占满整行的输入框，布局里的 android:hint 和 android:inputType 交给它
 */
public class EditTextDelOrSee extends LinearLayout {

    private EditText mEdtCenter;

    public EditTextDelOrSee(Context context) {
        this(context, null);
    }

    public EditTextDelOrSee(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEdtCenter = new EditText(context);
        // A null background removes the EditText's default underline, so the row's own background
        // shows through.
        mEdtCenter.setBackground(null);
        mEdtCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mEdtCenter.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        mEdtCenter.setHintTextColor(ContextCompat.getColor(context, R.color.general_for_hint));
        // With null attrs, as from the one-argument constructor, no hint is set and the input type
        // falls back to the default below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextDelOrSee);
        mEdtCenter.setHint(a.getString(R.styleable.EditTextDelOrSee_android_hint));
        // 没写输入类型时是单行文字
        mEdtCenter.setInputType(a.getInt(R.styleable.EditTextDelOrSee_android_inputType, InputType.TYPE_CLASS_TEXT));
        // The TypedArray goes back to the system pool and must not be read after this.
        a.recycle();
        // Width 0 with weight 1 gives the EditText all the width the row has left.
        addView(mEdtCenter, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * 里面的输入框
     */
    public EditText getEdtCenter() {
        return mEdtCenter;
    }
}
