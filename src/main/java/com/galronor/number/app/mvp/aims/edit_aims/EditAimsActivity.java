/*
 * Hosts the aim-editing screen. goToEditAimsActivity packs an AimsBean into the launch intent, and
 * getFragment reads it back under the same key to build the EditAimsFragment. When the extra is
 * missing, getParcelableExtra gives null, and the fragment treats that as a new aim.
 */
package com.galronor.number.app.mvp.aims.edit_aims;

import android.content.Context;
import android.content.Intent;

import com.galronor.number.app.base.BaseActivity;
import com.galronor.number.app.bean.AimsBean;

public class EditAimsActivity extends BaseActivity<EditAimsFragment> {
    private static final String AIMS_BEAN = "aims_bean";

    @Override
    public EditAimsFragment getFragment() {
        AimsBean aimsBean = getIntent().getParcelableExtra(AIMS_BEAN);
        return new EditAimsFragment(aimsBean);
    }

    public static void goToEditAimsActivity(Context context, AimsBean aimsBean) {
        Intent intent = new Intent(context, EditAimsActivity.class);
        intent.putExtra(AIMS_BEAN, aimsBean);
        context.startActivity(intent);
    }
}
