/*
 * Looks up one stored user by phone number, or by phone number together with an exact match on the
 * password column.
 */
package com.galronor.number.app.bean.db.local;

import com.galronor.number.app.bean.UserBean;
import com.galronor.number.app.bean.db.UserBeanDao;
import com.galronor.number.app.bean.db.base.CommonCacheImpl;

public class UserBeanDaoImpl extends CommonCacheImpl<UserBean, UserBeanDao> {
    @Override
    public UserBeanDao getDao() {
        return getWDaoSession().getUserBeanDao();
    }

    public UserBean getByPhone(String phone){
        // unique returns null when no row matches and throws if more than one row matches.
        return getDao().queryBuilder()
                .where(UserBeanDao.Properties.Phone.eq(phone))
                .unique();
    }

    public UserBean getByPhonePwd(String phone,String pwd){
        return getDao().queryBuilder()
                .where(UserBeanDao.Properties.Phone.eq(phone),
                        UserBeanDao.Properties.Password.eq(pwd))
                .unique();
    }
}
