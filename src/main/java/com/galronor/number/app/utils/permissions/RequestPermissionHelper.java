/*
 * Runs one permission request per instance: request splits the permissions into already granted
 * and missing, explains the missing ones in a CustomDialog, asks the system, and can ask once more
 * for denials that may still be asked. While the system answers, the instance waits in the static
 * PENDING map under a fresh request code; the static onRequestPermissionsResult finds it, removes
 * it and resumes it. report works out the final split from mGranted and mPermissions and calls the
 * callback. permission and needRepeatApplication must be called before request, which reads them
 * at once.
 */
package com.galronor.number.app.utils.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galronor.number.app.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限申请：
 * with(activity).needRepeatApplication().permission(permissions).request(callBack)
 * <p>
 * 已全部授予时直接回调 hasPermission(全部, true)；否则先用 CustomDialog 说明要申请的权限，
 * 用户确定后向系统申请。系统的结果经 Activity → BaseFragment.onRequestPermissionsResult
 * 交给 {@link #onRequestPermissionsResult(int, String[], int[])}。
 * needRepeatApplication 时对被拒绝（且没有被永久拒绝）的权限再申请一次。
 */
public class RequestPermissionHelper {

    /**
     * 等待系统结果的申请，按 request code 保存；每次向系统申请都用新的 request code，
     * 所以同一个结果被转发多次（HomeFragment 又转给 RunFragment）时只处理一次
     */
    private static final SparseArray<RequestPermissionHelper> PENDING = new SparseArray<>();
    /**
     * Shared by all instances and advanced only in ask.
     */
    private static int nextRequestCode = 100;

    private final Activity mActivity;
    private boolean mNeedRepeat = false;
    /**
     * With no permission call, request finds nothing missing and reports hasPermission with an
     * empty list and true.
     */
    private String[] mPermissions = new String[0];
    private OnPermissionCallBack mCallBack;

    /**
     * 已授予的权限
     */
    private final Set<String> mGranted = new LinkedHashSet<>();
    /**
     * 是否已经向系统申请过
     */
    private boolean mAsked = false;
    /**
     * 是否已经再申请过一次
     */
    private boolean mRepeated = false;

    private RequestPermissionHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Use one instance per request: mGranted, mAsked and mRepeated are never reset.
     */
    public static RequestPermissionHelper with(Activity activity) {
        return new RequestPermissionHelper(activity);
    }

    /**
     * 被拒绝后再申请一次
     */
    public RequestPermissionHelper needRepeatApplication() {
        mNeedRepeat = true;
        return this;
    }

    public RequestPermissionHelper permission(String... permissions) {
        // Kept as given; its order decides the order of the lists the callback receives.
        mPermissions = permissions;
        return this;
    }

    public void request(OnPermissionCallBack callBack) {
        mCallBack = callBack;
        final List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                mGranted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // Nothing missing means no dialog and no system request: report passes every permission
        // with true.
        if (denied.isEmpty()) {
            report();
            return;
        }
        // 先说明要申请的权限，用户确定后才向系统申请；取消则按当前结果回调。
        // 没有可说明的权限组时 CustomDialog 不显示、直接回调 false，这时也直接向系统申请
        final CustomDialog dialog = CustomDialog.build(mActivity, "为了正常使用该功能，需要获取以下权限：", denied);
        dialog.setCallBack(new CustomDialog.OnCallBack() {
            @Override
            public void onCallBackClick(boolean isSure) {
                // Cancelling a shown dialog reports with mAsked still false, so
                // getPermanentlyDenied returns nothing and every missing permission reaches
                // noPermission as merely denied.
                if (isSure || !dialog.isShowing()) {
                    ask(denied);
                } else {
                    report();
                }
            }
        });
        dialog.show();
    }

    /**
     * 向系统申请
     */
    private void ask(List<String> permissions) {
        // mAsked lets getPermanentlyDenied read shouldShowRequestPermissionRationale, which is
        // also false for permissions never asked and would otherwise look like a permanent denial.
        mAsked = true;
        int requestCode = nextRequestCode++;
        // Wrapping back to 100 keeps codes well below 0x10000, the 16-bit range request codes must
        // fit.
        if (nextRequestCode > 0xff00) {
            nextRequestCode = 100;
        }
        // Registered before requestPermissions so the result can find this helper; the static map
        // also keeps it reachable while waiting.
        PENDING.put(requestCode, this);
        ActivityCompat.requestPermissions(mActivity, permissions.toArray(new String[0]), requestCode);
    }

    /**
     * 系统的申请结果（BaseFragment.onRequestPermissionsResult 转来）；不是本类发出的申请则忽略
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RequestPermissionHelper helper = PENDING.get(requestCode);
        if (helper == null) {
            return;
        }
        // Removed before onResult, because onResult may call ask again, which registers this
        // helper under a new code.
        PENDING.remove(requestCode);
        helper.onResult(permissions, grantResults);
    }

    private void onResult(String[] permissions, int[] grantResults) {
        // Both length bounds guard against mismatched arrays; an empty result, as when the request
        // is interrupted, grants nothing, so everything stays denied.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mGranted.add(permissions[i]);
            }
        }
        // At most one repeat: mRepeated is set before the second ask, so the second result falls
        // through to report.
        if (mNeedRepeat && !mRepeated) {
            // 再申请一次被拒绝、但没有被永久拒绝的权限
            List<String> again = new ArrayList<>(getDenied());
            // Example: A, B and C asked; A granted, B denied, C denied with don't ask again, so
            // again is [B] and only B is asked a second time.
            again.removeAll(getPermanentlyDenied(again));
            if (!again.isEmpty()) {
                mRepeated = true;
                ask(again);
                return;
            }
        }
        report();
    }

    private List<String> getDenied() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            // Built from mPermissions rather than the last asked list, so it covers every
            // permission of the request.
            if (!mGranted.contains(permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 被永久拒绝的权限：向系统申请并被拒绝后，系统不再需要说明理由（用户选了不再询问）
     */
    private List<String> getPermanentlyDenied(List<String> denied) {
        List<String> permanentlyDenied = new ArrayList<>();
        // Before any system request nothing counts as permanently denied.
        if (mAsked) {
            for (String permission : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                    permanentlyDenied.add(permission);
                }
            }
        }
        return permanentlyDenied;
    }

    /**
     * 回调结果：有授予的回调 hasPermission，有拒绝的回调 noPermission
     */
    private void report() {
        List<String> denied = getDenied();
        List<String> granted = new ArrayList<>(mGranted);
        if (denied.isEmpty()) {
            // When all are granted the full requested list is passed, in mPermissions order, not
            // the contents of mGranted.
            mCallBack.hasPermission(Arrays.asList(mPermissions), true);
            return;
        }
        // A mixed result calls hasPermission with false first, then noPermission; with nothing
        // granted only noPermission runs.
        if (!granted.isEmpty()) {
            mCallBack.hasPermission(granted, false);
        }
        mCallBack.noPermission(denied, getPermanentlyDenied(denied));
    }
}
