/*
 * Models one running plan: its type, title, condition, numeric target, the weekdays it runs on,
 * timestamps and in-memory progress. It implements Parcelable so a plan can be passed between
 * Android components, and AimsBeanDao stores it through the eight-argument constructor and the
 * accessors. The parcel form carries id, the texts, aims, weekDay, both timestamps and progress,
 * but not weekProgress. The database form covers id through delete_time only, so progress and
 * weekProgress survive neither a save nor a reload.
 */
package com.galronor.number.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 跑步计划
 */
public class AimsBean implements Parcelable {

    /**
     * 计划类型
     */
    private String type;
    /**
     * 计划标题
     */
    private String title;
    /**
     * 计划条件参数
     */
    private String condition;
    /**
     * 计划目标,就是成就指标
     */
    private double aims;
    /**
     * 要跑的日子，逗号分隔开：例如 1,2,5,7这样的
     */
    private String weekDay;

    /**
     * Runtime-only list: neither writeToParcel nor AimsBeanDao stores it, so it is null after
     * unparcelling or loading.
     */
    private List<WeekSelectBean> weekProgress;

    /**
     * Boxed so null can mean "not yet saved"; AimsBeanDao treats a null id as having no key and
     * fills it in after insert.
     */
    private Long id;
    /**
     * 计划创建时间
     */
    private Long create_time;
    /**
     * 计划删除时间
     */
    private Long delete_time;

    /**
     * 计划进度
     */
    private float progress;

    /**
     * Builds a new unsaved plan: create_time is set to the current epoch milliseconds and weekDay
     * defaults to all seven days, while id and delete_time stay null and progress stays 0.
     */
    public AimsBean(String type, String title, String condition, double aims) {
        this.type = type;
        this.title = title;
        this.condition = condition;
        this.aims = aims;
        create_time = System.currentTimeMillis();
        weekDay = "1,2,3,4,5,6,7";
    }

    public AimsBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; for each Long a leading byte of
     * 0 means null and any other value means a long follows.
     */
    protected AimsBean(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        type = in.readString();
        title = in.readString();
        condition = in.readString();
        aims = in.readDouble();
        weekDay = in.readString();
        if (in.readByte() == 0) {
            create_time = null;
        } else {
            create_time = in.readLong();
        }
        if (in.readByte() == 0) {
            delete_time = null;
        } else {
            delete_time = in.readLong();
        }
        progress = in.readFloat();
    }

    /**
     * Full-column constructor used by AimsBeanDao.readEntity; progress is left at 0 and
     * weekProgress at null because neither is a table column.
     */
    public AimsBean(Long id, String type, String title, String condition,
            double aims, String weekDay, Long create_time, Long delete_time) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.condition = condition;
        this.aims = aims;
        this.weekDay = weekDay;
        this.create_time = create_time;
        this.delete_time = delete_time;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances, one at a time or
     * as arrays.
     */
    public static final Parcelable.Creator<AimsBean> CREATOR = new Parcelable.Creator<AimsBean>() {
        @Override
        public AimsBean createFromParcel(Parcel in) {
            return new AimsBean(in);
        }

        @Override
        public AimsBean[] newArray(int size) {
            return new AimsBean[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCondition() {
        return this.condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public double getAims() {
        return this.aims;
    }

    public void setAims(double aims) {
        this.aims = aims;
    }

    public String getWeekDay() {
        return this.weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public Long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public List<WeekSelectBean> getWeekProgress() {
        return this.weekProgress;
    }

    public void setWeekProgress(List<WeekSelectBean> weekProgress) {
        this.weekProgress = weekProgress;
    }

    public float getProgress() {
        return this.progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public Long getDelete_time() {
        return this.delete_time;
    }

    public void setDelete_time(Long delete_time) {
        this.delete_time = delete_time;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order and with the null markers that the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a null id writes only the byte 0, while id 5 writes the byte 1 followed by the
        // long 5; the constructor must read the same sequence.
        dest.writeByte((byte) (id == null ? 0 : 1));
        if (id != null) dest.writeLong(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(condition);
        dest.writeDouble(aims);
        dest.writeString(weekDay);
        dest.writeByte((byte) (create_time == null ? 0 : 1));
        if (create_time != null) dest.writeLong(create_time);
        dest.writeByte((byte) (delete_time == null ? 0 : 1));
        if (delete_time != null) dest.writeLong(delete_time);
        // progress goes last, matching the last read in the Parcel constructor.
        dest.writeFloat(progress);
    }

}
