/*
 * Sets up the single ClickDataBeanDao of a greenDAO session on the given database and registers it
 * for ClickDataBean, so generic session calls reach it; clear() empties its identity scope.
 */
package com.zx.xdt_ring.dao;

import com.zx.xdt_ring.bean.ClickDataBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: Knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig clickDataBeanDaoConfig;

    private final ClickDataBeanDao clickDataBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope rather than sharing the
        // map's entry with other sessions.
        clickDataBeanDaoConfig = daoConfigMap.get(ClickDataBeanDao.class).clone();
        clickDataBeanDaoConfig.initIdentityScope(type);

        clickDataBeanDao = new ClickDataBeanDao(clickDataBeanDaoConfig, this);

        registerDao(ClickDataBean.class, clickDataBeanDao);
    }
    
    public void clear() {
        clickDataBeanDaoConfig.clearIdentityScope();
    }

    public ClickDataBeanDao getClickDataBeanDao() {
        return clickDataBeanDao;
    }

}
