/*
 * A permission explanation dialog. It maps the requested permissions to Android permission groups
 * and shows one row per distinct group, with the system label and icon. The constructor works out
 * the groups. If none of the permissions is in the known map, show() skips the dialog and reports
 * the current choice at once. Otherwise onCreate builds the rows, and every dismiss reports
 * whether the positive button was pressed.
 */
package com.galronor.number.app.widget.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.okex.runner.R;
import com.galronor.number.app.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomDialog extends Dialog {
    private OnCallBack mCallBack;

    private Context mContext;
    private String message;

    private TextView messageText;
    private Button negativeBtn;
    private Button positiveBtn;
    private LinearLayout permissionsLayout;
    private List<String> permissions;

    /**
     * Like isCanceledOnTouchOutside, this is stored here and only applied in onCreate.
     */
    private boolean cancelable = false;
    /**
     * Distinct group names, in the order their first permission appears in the request. It is
     * filled once in the constructor, and both show and buildPermissionLayout read it.
     */
    private List<String> groupSet = new ArrayList<>();

    private boolean isCanceledOnTouchOutside = false;

    /**
     * False unless the positive button was pressed, so back-press or outside-tap closes report
     * false.
     */
    public boolean isSure = false;
    /**
     * Permission name to group name. Permissions missing from this map are left out of the dialog.
     */
    private HashMap<String, String> permissionMap = new LinkedHashMap<>();

    /**
     * initMap must run before buildPermission, because buildPermission looks every requested
     * permission up in permissionMap.
     */
    private CustomDialog(Context context, String message, List<String> permissions) {
        super(context, R.style.CustomDialog);

        mContext = context;
        this.message = message;
        this.permissions = permissions;
        initMap();
        buildPermission();
    }

    public static CustomDialog build(Context context, String message, List<String> permissions) {
        return new CustomDialog(context, message, permissions);
    }

    public interface OnCallBack {
        void onCallBackClick(boolean isSure);
    }

    public CustomDialog setCallBack(OnCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /**
     * With no known groups the dialog is never shown: the callback fires right away with isSure,
     * which is still false unless it was set from outside. Otherwise the normal show runs, and the
     * first show triggers onCreate.
     */
    public void show() {
        if (groupSet.isEmpty()) {
            if (mCallBack != null) {
                mCallBack.onCallBackClick(isSure);
            }
        } else
            super.show();
    }

    /**
     * Takes effect only if called before the first show, because onCreate reads it once.
     */
    public CustomDialog setIsCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        return this;
    }

    public CustomDialog setIsCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_layout);
        initView();
        buildPermissionLayout();
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        setCancelable(cancelable);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            // The width is 80% of the screen width, truncated to int: for example 1080 px becomes
            // 864 px. The height is kept from the current window attributes.
            window.setLayout((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8),
                    attr.height);
        }
    }

    private void initView() {
        messageText = findViewById(R.id.messageText);
        negativeBtn = findViewById(R.id.negativeBtn);
        positiveBtn = findViewById(R.id.positiveBtn);
        permissionsLayout = findViewById(R.id.permissionsLayout);

        messageText.setText(message);

        // The choice is recorded before dismiss, so the overridden dismiss reports the right
        // value.
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSure = false;
                dismiss();
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSure = true;
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        if (mCallBack != null) {
            mCallBack.onCallBackClick(isSure);
        }
        super.dismiss();
    }

    /**
     * Holds 27 permission-to-group entries. A group such as PHONE is shared by several
     * permissions, which is why buildPermission removes duplicates.
     */
    private void initMap() {
        permissionMap.put(Manifest.permission.READ_CALENDAR, Manifest.permission_group.CALENDAR);
        permissionMap.put(Manifest.permission.WRITE_CALENDAR, Manifest.permission_group.CALENDAR);
        permissionMap.put(Manifest.permission.READ_CALL_LOG, Manifest.permission_group.CALL_LOG);
        permissionMap.put(Manifest.permission.WRITE_CALL_LOG, Manifest.permission_group.CALL_LOG);
        permissionMap.put(Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission_group.CALL_LOG);
        permissionMap.put(Manifest.permission.CAMERA, Manifest.permission_group.CAMERA);
        permissionMap.put(Manifest.permission.READ_CONTACTS, Manifest.permission_group.CONTACTS);
        permissionMap.put(Manifest.permission.WRITE_CONTACTS, Manifest.permission_group.CONTACTS);
        permissionMap.put(Manifest.permission.GET_ACCOUNTS, Manifest.permission_group.CONTACTS);
        permissionMap.put(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission_group.LOCATION);
        permissionMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission_group.LOCATION);
        permissionMap.put(Manifest.permission.RECORD_AUDIO, Manifest.permission_group.MICROPHONE);
        permissionMap.put(Manifest.permission.READ_PHONE_STATE, Manifest.permission_group.PHONE);
        permissionMap.put(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission_group.PHONE);
        permissionMap.put(Manifest.permission.CALL_PHONE, Manifest.permission_group.PHONE);
        permissionMap.put(Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission_group.PHONE);
        permissionMap.put(Manifest.permission.ADD_VOICEMAIL, Manifest.permission_group.PHONE);
        permissionMap.put(Manifest.permission.USE_SIP, Manifest.permission_group.PHONE);
        permissionMap.put(Manifest.permission.ACCEPT_HANDOVER, Manifest.permission_group.PHONE);
        permissionMap.put(Manifest.permission.BODY_SENSORS, Manifest.permission_group.SENSORS);
        permissionMap.put(Manifest.permission.SEND_SMS, Manifest.permission_group.SMS);
        permissionMap.put(Manifest.permission.RECEIVE_SMS, Manifest.permission_group.SMS);
        permissionMap.put(Manifest.permission.READ_SMS, Manifest.permission_group.SMS);
        permissionMap.put(Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission_group.SMS);
        permissionMap.put(Manifest.permission.RECEIVE_MMS, Manifest.permission_group.SMS);
        permissionMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);
        permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);
    }

    private void buildPermissionLayout() {
        for (int i = 0; i < groupSet.size(); i++) {
            // Inflated without attaching, and added to the layout only after the group info loads,
            // so a failed lookup leaves no empty row.
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.permissions_item
                    , permissionsLayout
                    , false);
            try {
                // Throws NameNotFoundException when the device does not know the group. That row
                // is skipped and the stack trace is printed.
                PermissionGroupInfo info = mContext.getPackageManager().getPermissionGroupInfo(groupSet.get(i), 0);
                textView.setText(info.loadLabel(mContext.getPackageManager()));
                Drawable drawable = info.loadIcon(mContext.getPackageManager());
                // The icon keeps its aspect ratio: height = width × minHeight / minWidth, using
                // integer division. For example, a 24×48 icon with a width of 60 px gets a height
                // of 120 px.
                drawable.setBounds(0, 0, DeviceUtils.dip2px(mContext, 20), DeviceUtils.dip2px(mContext, 20) * drawable.getMinimumHeight() / drawable.getMinimumWidth());
                textView.setCompoundDrawables(drawable, null, null, null);
                permissionsLayout.addView(textView);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes duplicate groups while keeping their order. For example, [READ_CALENDAR,
     * WRITE_CALENDAR, CAMERA] gives [CALENDAR, CAMERA]. A permission not in the map adds nothing.
     */
    private void buildPermission() {
        groupSet.clear();
        for (int i = 0; i < permissions.size(); i++) {
            String group = permissionMap.get(permissions.get(i));
            if (group != null && !groupSet.contains(group)) {
                groupSet.add(group);
            }
        }
    }

}
