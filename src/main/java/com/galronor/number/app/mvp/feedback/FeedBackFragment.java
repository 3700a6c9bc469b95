/*
 * Feedback form page: the user types text, a counter under the field tracks its length, and submit
 * runs an emptiness check, then shows a wait dialog for one second, a success message, hides the
 * keyboard and closes the activity. The submit path only waits and shows messages; the typed text
 * is not passed anywhere by this code.
 */
package com.galronor.number.app.mvp.feedback;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.utils.Utils;

/**
 *
 * 描述: 意见反馈页面
 */
public class FeedBackFragment extends BaseFragment {

    public EditText mEtInput;
    public TextView mTvShowNumber;


    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public IBasePresenter getPresenter() {
        // Returns null because this page has no presenter; all behaviour stays in this fragment.
        return null;
    }

    @Override
    public String setCenterTitle() {
        return "意见反馈";
    }

    @Override
    public void initView(View view) {
        mEtInput = view.findViewById(R.id.mEtInput);
        mTvShowNumber = view.findViewById(R.id.mTvShowNumber);

        view.findViewById(R.id.mTvSubmit).setOnClickListener(v -> {
            // Only a truly empty string is rejected; input of spaces alone passes the check.
            if (mEtInput.getText().toString().isEmpty()) {
                showMessage("请输入你的意见");
                return;
            }
            // The wait dialog stays up until the delayed task runs one second later.
            showWaitDialog();
            // If the page is left within the second, the delayed task finds no activity and does
            // nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    hideWaitDialog();
                    showMessage("反馈成功");
                    //关闭软键盘
                    Utils.hideSoftKeyboard(getContext(), mEtInput);
                    //退出当前页面
                    getActivity().finish();
                }
            }, 1000);
        });

        // The before and on callbacks are empty because the counter only needs the text after each
        // edit.
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200, e.g. 37 typed characters give "37/200"; this
                // watcher only displays the count and does not cap the text.
                mTvShowNumber.setText(mEtInput.getText().toString().length() + "/200");
            }
        });

    }

    @Override
    public void onLeftImageClickListener() {
        //关闭软键盘
        Utils.hideSoftKeyboard(getContext(), mEtInput);
        super.onLeftImageClickListener();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
