/*
 * Holds a single user bean in a process-wide public static field.
 */
package com.galronor.number.app.mvp.config;

import com.galronor.number.app.bean.UserBean;

public class DataConfig {
    
    /**
     * 用户信息bean
     */
    public static UserBean userBean;

}
