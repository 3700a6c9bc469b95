/*
 * Groups the greenDAO data-access objects for AimsBean, RunBean and UserBean over one database.
 * The constructor copies each DAO's config from the shared map, builds the DAO with this session,
 * sets up its identity scope and registers it under its entity class so session-level calls find
 * the right DAO. clear empties all three identity scopes, and the getters hand out the DAOs built
 * here.
 */
package com.galronor.number.app.bean.db;

import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.UserBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig aimsBeanDaoConfig;
    private final DaoConfig runBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;

    private final AimsBeanDao aimsBeanDao;
    private final RunBeanDao runBeanDao;
    private final UserBeanDao userBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope, so cached entities are not
        // shared with other sessions built from the same map.
        aimsBeanDaoConfig = daoConfigMap.get(AimsBeanDao.class).clone();
        aimsBeanDao = new AimsBeanDao(aimsBeanDaoConfig, this);
        // The scope type passed to the constructor decides how loaded entities are cached for this
        // DAO.
        aimsBeanDaoConfig.initIdentityScope(type);

        runBeanDaoConfig = daoConfigMap.get(RunBeanDao.class).clone();
        runBeanDao = new RunBeanDao(runBeanDaoConfig, this);
        runBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        userBeanDaoConfig.initIdentityScope(type);

        // Registration links each entity class to its DAO so generic session operations that take
        // an entity object know which DAO handles it.
        registerDao(AimsBean.class, aimsBeanDao);
        registerDao(RunBean.class, runBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }

    /**
     * Drops the cached entities of all three DAOs; later loads read fresh objects from the
     * database.
     */
    public void clear() {
        aimsBeanDaoConfig.clearIdentityScope();
        runBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
    }

    public AimsBeanDao getAimsBeanDao() {
        return aimsBeanDao;
    }

    public RunBeanDao getRunBeanDao() {
        return runBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
