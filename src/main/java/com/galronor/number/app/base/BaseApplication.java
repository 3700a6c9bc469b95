/*
 * Application subclass that stores itself in a static field and initializes the map SDK, cache,
 * shared preferences, device helpers and cloud SDK at process start. The static accessors return
 * that stored instance and hold null until onCreate has run.
 */
package com.galronor.number.app.base;

import android.app.Application;
import android.content.Context;

import com.avos.avoscloud.AVOSCloud;
import com.baidu.mapapi.SDKInitializer;
import com.galronor.number.app.utils.CacheManager;
import com.galronor.number.app.utils.DeviceUtils;
import com.galronor.number.app.utils.SPUtil;

import java.io.File;

/**
 * Applicaton
 * （可继承此类做，全局初始化）
 */
public class BaseApplication extends Application {

    private static BaseApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init call, so code reached from those calls can already use
        // getContext.
        mApplication = this;
        SDKInitializer.initialize(this);
        //初始化缓存
        CacheManager.getInstance().init(this);
        //初始化Sp
        SPUtil.getInstance().init(this);

        DeviceUtils.init(this);
        AVOSCloud.initialize(this,"YOUR_APP_ID",
                "YOUR_APP_KEY");
    }

    public static Context getContext() {
        return mApplication;
    }

    public static BaseApplication getInstance() {
        return mApplication;
    }


    /**
     * Requires onCreate to have run, since it dereferences the stored instance.
     */
    public static File getCacheDirFile() {
        return mApplication.getCacheDir();
    }
}
