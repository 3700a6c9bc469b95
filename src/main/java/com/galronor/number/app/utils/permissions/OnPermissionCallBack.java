package com.galronor.number.app.utils.permissions;

import java.util.List;

/**
 * 权限申请结果回调
 */
public interface OnPermissionCallBack {

    /**
     * 有权限被授予
     *
     * @param granted 已授予的权限
     * @param isAll   是否申请的权限全部被授予
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * 有权限被拒绝
     *
     * @param denied 被拒绝的权限
     * @param permanentlyDenied  其中被永久拒绝（不再询问）的权限
     */
    void noPermission(List<String> denied, List<String> permanentlyDenied);
}
