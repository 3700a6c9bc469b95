/*
 * Carries an update flag and a numeric type code together in one event object; the codes are
 * listed on the field.
 */
package com.galronor.number.app.event;

/**
 * 数据更新事件（EventBus）
 */
public class UpdateEvent {

    public boolean isUpdate;

    /**
     * 1: 跑步数据更新，2: 目标数据更新
     */
    public int type;

    public UpdateEvent(boolean isUpdate, int type) {
        this.isUpdate = isUpdate;
        this.type = type;
    }
}
