package com.galronor.number.app.mvp.run.run_map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向与步数传感器监听
 * The heading comes from the accelerometer and the magnetic field (degrees clockwise from north,
 * reported when it changes by a degree or more); the steps from the step counter, else the step
 * detector, whichever the device has. Steps are counted from zero at start or reStartWalk,
 * stopWalk pauses the count (steps taken while paused are not counted) and startWalk resumes it.
 */
public class MyOrientationListener implements SensorEventListener {
    private SensorManager mSensorManager;
    private OnOrientationListener mOnOrientationListener;
    private float[] mGravity, mGeomagnetic;
    /**
     * -1 is never a computed heading (0 up to 360), so the first valid heading always differs by 1
     * or more and is reported.
     */
    private float lastX = -1;
    //本次运动的步数
    private int mWalkNumber;
    //计步器上一次的累计值，-1 表示还没有
    private float lastStepCounter = -1;
    /**
     * Counting is on from creation, before any call to startWalk.
     */
    private boolean isWalk = true;

    public MyOrientationListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        mOnOrientationListener = onOrientationListener;
    }

    //注册方向与计步传感器
    public void start() {
        register(mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        register(mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
        Sensor stepSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (stepSensor == null) {
            stepSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        register(stepSensor);
    }

    //注销传感器
    public void stop() {
        // Unregisters every sensor this listener was registered for, in one call.
        mSensorManager.unregisterListener(this);
    }

    //步数从零开始计
    public void reStartWalk() {
        // lastStepCounter is kept, so the next counter event adds only the rise since the previous
        // event.
        mWalkNumber = 0;
        isWalk = true;
    }

    //暂停计步
    public void stopWalk() {
        // While paused, the counter baseline still moves on each event, so steps taken now are
        // dropped rather than added on resume.
        isWalk = false;
    }

    //继续计步
    public void startWalk() {
        isWalk = true;
    }

    private void register(Sensor sensor) {
        if (sensor != null) {
            // getDefaultSensor gives null for a sensor the device lacks; that sensor is skipped.
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER || type == Sensor.TYPE_MAGNETIC_FIELD) {
            if (type == Sensor.TYPE_ACCELEROMETER) {
                // The values are copied because the event's array may be reused by the system.
                mGravity = event.values.clone();
            } else {
                mGeomagnetic = event.values.clone();
            }
            float[] rotation = new float[9];
            // Both readings are needed, and getRotationMatrix returns false when no matrix can be
            // found; no heading is reported then.
            if (mGravity != null && mGeomagnetic != null
                    && SensorManager.getRotationMatrix(rotation, null, mGravity, mGeomagnetic)) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotation, orientation);
                // Azimuth comes in radians from -π to π; adding 360 and taking the remainder maps
                // it to 0 up to 360. Example: -90° becomes 270°.
                float x = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
                // Changes under one degree are dropped. Across north, 359.5 to 0.2 differs by
                // 359.3 and is reported.
                if (Math.abs(x - lastX) >= 1 && mOnOrientationListener != null) {
                    lastX = x;
                    mOnOrientationListener.onOrientationChanged(x);
                }
            }
        } else if (type == Sensor.TYPE_STEP_COUNTER) {
            // The counter holds the steps since boot: only the rise since its last value counts.
            float counter = event.values[0];
            // The first counter event only sets the baseline, since its value counts steps since
            // boot.
            if (lastStepCounter >= 0 && isWalk) {
                // Example: baseline 5000, event value 5012 adds 12 steps.
                mWalkNumber += (int) (counter - lastStepCounter);
                notifyWalk(type);
            }
            lastStepCounter = counter;
        } else if (type == Sensor.TYPE_STEP_DETECTOR) {
            // Each event is one step.
            if (isWalk) {
                // A step detector event carries 1.0 in values[0].
                mWalkNumber += (int) event.values[0];
                notifyWalk(type);
            }
        }
    }

    private void notifyWalk(int type) {
        if (mOnOrientationListener != null) {
            mOnOrientationListener.onWalkChanged(mWalkNumber, type);
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);

        /**
         * @param steps 本次运动的步数
         * @param type  报告步数的传感器类型（Sensor.TYPE_STEP_COUNTER 或 TYPE_STEP_DETECTOR）
         */
        void onWalkChanged(int steps, int type);
    }
}
