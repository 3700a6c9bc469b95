/*
 * Opens the named database through greenDAO's DaoMaster.OpenHelper, passing on only the context
 * and the file name.
 */
package com.galronor.number.app.bean.db.base;

import android.content.Context;

import com.galronor.number.app.bean.db.DaoMaster;

/**
 * 数据库的打开帮助类：首次打开时建好全部表
 */
public class UpDBHelper extends DaoMaster.OpenHelper {

    public UpDBHelper(Context context, String name) {
        super(context, name);
    }
}
