package com.galronor.number.app.base;

/**
 * 返回键事件
 */
public interface OnBackPressedListener {

    /**
     * @return true 已处理，false 交给 Activity 处理
     */
    boolean onBackPressed();
}
