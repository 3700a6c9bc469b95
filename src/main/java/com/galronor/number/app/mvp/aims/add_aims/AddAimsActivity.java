/*
 * Hosts AddAimsFragment as the screen body through BaseActivity's getFragment hook.
 */
package com.galronor.number.app.mvp.aims.add_aims;

import com.galronor.number.app.base.BaseActivity;

public class AddAimsActivity  extends BaseActivity<AddAimsFragment> {
    @Override
    public AddAimsFragment getFragment() {
        return new AddAimsFragment();
    }
}
