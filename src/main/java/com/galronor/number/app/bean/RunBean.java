/*
 * Holds one workout or one goal check-in. The two app-side constructors stamp the calendar date,
 * while the all-fields constructor keeps stored values as given. It is Parcelable: the Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and each nullable Long
 * is preceded by a presence byte. getAverageSpeed derives km/h from distance and duration.
 */
package com.galronor.number.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * 运动记录：一次徒步/跑步/骑行，或一次目标打卡
 */
public class RunBean implements Parcelable {

    /**
     * The first two constructors leave this null; RunBeanDao's updateKeyAfterInsert fills it with
     * the row id.
     */
    private Long id;
    /**
     * 类型：徒步、跑步、骑行，打卡时为目标的类型
     */
    private String type;
    /**
     * 起点、终点地址
     */
    private String startAddress;
    private String endAddress;
    /**
     * 轨迹截图的本地路径
     */
    private String path;
    /**
     * 开始、结束时间（毫秒）
     */
    private long startTime;
    private long endTime;
    /**
     * 用时（秒）
     */
    private long time;
    /**
     * 步数
     */
    private int walkNumber;
    /**
     * 里程（公里）
     */
    private double allDistance;
    /**
     * 记录的日期，month 与 Calendar.MONTH 一样从 0 开始
     */
    private int year;
    private int month;
    private int day;
    /**
     * 打卡的目标 id，运动记录为 null
     */
    private Long aimsId;

    /**
     * 目标打卡，日期为现在
     */
    public RunBean(String type, long aimsId) {
        this.type = type;
        this.aimsId = aimsId;
        // A check-in sets no times, steps or distance, so those stay 0 and getAverageSpeed returns
        // 0.
        setDate(System.currentTimeMillis());
    }

    /**
     * 一次运动，日期取开始时间
     */
    public RunBean(String type, String startAddress, String endAddress, String path, long startTime,
            long endTime, long time, int walkNumber, double allDistance) {
        this.type = type;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.time = time;
        this.walkNumber = walkNumber;
        this.allDistance = allDistance;
        // The date comes from startTime, so a workout that crosses midnight is filed under the day
        // it began.
        setDate(startTime);
    }

    /**
     * Used by the DAO when loading a row.
     */
    public RunBean(Long id, String type, String startAddress, String endAddress, String path,
            long startTime, long endTime, long time, int walkNumber, double allDistance, int year,
            int month, int day, Long aimsId) {
        this.id = id;
        this.type = type;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.time = time;
        this.walkNumber = walkNumber;
        this.allDistance = allDistance;
        this.year = year;
        this.month = month;
        this.day = day;
        this.aimsId = aimsId;
    }

    protected RunBean(Parcel in) {
        // A presence byte of 0 means null; any other value is followed by the long itself.
        id = in.readByte() == 0 ? null : in.readLong();
        type = in.readString();
        startAddress = in.readString();
        endAddress = in.readString();
        path = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        time = in.readLong();
        walkNumber = in.readInt();
        allDistance = in.readDouble();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        aimsId = in.readByte() == 0 ? null : in.readLong();
    }

    /**
     * Same order and null markers as the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor field for field, so a new field has to be added at the
        // same place in both.
        dest.writeByte((byte) (id == null ? 0 : 1));
        if (id != null) dest.writeLong(id);
        dest.writeString(type);
        dest.writeString(startAddress);
        dest.writeString(endAddress);
        dest.writeString(path);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(time);
        dest.writeInt(walkNumber);
        dest.writeDouble(allDistance);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeByte((byte) (aimsId == null ? 0 : 1));
        if (aimsId != null) dest.writeLong(aimsId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    /**
     * Android looks up this CREATOR field to rebuild a RunBean from a Parcel.
     */
    public static final Parcelable.Creator<RunBean> CREATOR = new Parcelable.Creator<RunBean>() {
        @Override
        public RunBean createFromParcel(Parcel in) {
            return new RunBean(in);
        }

        @Override
        public RunBean[] newArray(int size) {
            return new RunBean[size];
        }
    };

    private void setDate(long millis) {
        // Calendar.getInstance uses the device's default time zone, so the stored day depends on
        // the zone when the record is created.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so March is stored as 2.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 平均速度（公里/小时），用时为 0 时为 0
     */
    public double getAverageSpeed() {
        // allDistance is in km and time is in seconds: 5 km over 1800 s gives 5 × 3600 / 1800 = 10
        // km/h. The time > 0 check avoids dividing by zero.
        return time > 0 ? allDistance * 3600 / time : 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getWalkNumber() {
        return walkNumber;
    }

    public void setWalkNumber(int walkNumber) {
        this.walkNumber = walkNumber;
    }

    public double getAllDistance() {
        return allDistance;
    }

    public void setAllDistance(double allDistance) {
        this.allDistance = allDistance;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public Long getAimsId() {
        return aimsId;
    }

    public void setAimsId(Long aimsId) {
        this.aimsId = aimsId;
    }
}
