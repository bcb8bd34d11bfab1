package com.galrotro.smart_monitor.database.greenDao.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.bean.GroupEntity;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.bean.StrangerEntity;
import com.galrotro.smart_monitor.bean.SystemMsgEntity;
import com.galrotro.smart_monitor.greendao_Entity.ListXtpBean;
import com.galrotro.smart_monitor.ui.activity.mall.entity.HistoricalSearchEntity;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig listXtpBeanDaoConfig;
    private final DaoConfig friendEntityDaoConfig;
    private final DaoConfig groupEntityDaoConfig;
    private final DaoConfig historicalSearchEntityDaoConfig;
    private final DaoConfig personInfoDaoConfig;
    private final DaoConfig strangerEntityDaoConfig;
    private final DaoConfig systemMsgEntityDaoConfig;

    private final ListXtpBeanDao listXtpBeanDao;
    private final FriendEntityDao friendEntityDao;
    private final GroupEntityDao groupEntityDao;
    private final HistoricalSearchEntityDao historicalSearchEntityDao;
    private final PersonInfoDao personInfoDao;
    private final StrangerEntityDao strangerEntityDao;
    private final SystemMsgEntityDao systemMsgEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        listXtpBeanDaoConfig = daoConfigMap.get(ListXtpBeanDao.class).clone();
        listXtpBeanDaoConfig.initIdentityScope(type);

        friendEntityDaoConfig = daoConfigMap.get(FriendEntityDao.class).clone();
        friendEntityDaoConfig.initIdentityScope(type);

        groupEntityDaoConfig = daoConfigMap.get(GroupEntityDao.class).clone();
        groupEntityDaoConfig.initIdentityScope(type);

        historicalSearchEntityDaoConfig = daoConfigMap.get(HistoricalSearchEntityDao.class).clone();
        historicalSearchEntityDaoConfig.initIdentityScope(type);

        personInfoDaoConfig = daoConfigMap.get(PersonInfoDao.class).clone();
        personInfoDaoConfig.initIdentityScope(type);

        strangerEntityDaoConfig = daoConfigMap.get(StrangerEntityDao.class).clone();
        strangerEntityDaoConfig.initIdentityScope(type);

        systemMsgEntityDaoConfig = daoConfigMap.get(SystemMsgEntityDao.class).clone();
        systemMsgEntityDaoConfig.initIdentityScope(type);

        listXtpBeanDao = new ListXtpBeanDao(listXtpBeanDaoConfig, this);
        friendEntityDao = new FriendEntityDao(friendEntityDaoConfig, this);
        groupEntityDao = new GroupEntityDao(groupEntityDaoConfig, this);
        historicalSearchEntityDao = new HistoricalSearchEntityDao(historicalSearchEntityDaoConfig, this);
        personInfoDao = new PersonInfoDao(personInfoDaoConfig, this);
        strangerEntityDao = new StrangerEntityDao(strangerEntityDaoConfig, this);
        systemMsgEntityDao = new SystemMsgEntityDao(systemMsgEntityDaoConfig, this);

        registerDao(ListXtpBean.class, listXtpBeanDao);
        registerDao(FriendEntity.class, friendEntityDao);
        registerDao(GroupEntity.class, groupEntityDao);
        registerDao(HistoricalSearchEntity.class, historicalSearchEntityDao);
        registerDao(PersonInfo.class, personInfoDao);
        registerDao(StrangerEntity.class, strangerEntityDao);
        registerDao(SystemMsgEntity.class, systemMsgEntityDao);
    }
    
    public void clear() {
        listXtpBeanDaoConfig.clearIdentityScope();
        friendEntityDaoConfig.clearIdentityScope();
        groupEntityDaoConfig.clearIdentityScope();
        historicalSearchEntityDaoConfig.clearIdentityScope();
        personInfoDaoConfig.clearIdentityScope();
        strangerEntityDaoConfig.clearIdentityScope();
        systemMsgEntityDaoConfig.clearIdentityScope();
    }

    public ListXtpBeanDao getListXtpBeanDao() {
        return listXtpBeanDao;
    }

    public FriendEntityDao getFriendEntityDao() {
        return friendEntityDao;
    }

    public GroupEntityDao getGroupEntityDao() {
        return groupEntityDao;
    }

    public HistoricalSearchEntityDao getHistoricalSearchEntityDao() {
        return historicalSearchEntityDao;
    }

    public PersonInfoDao getPersonInfoDao() {
        return personInfoDao;
    }

    public StrangerEntityDao getStrangerEntityDao() {
        return strangerEntityDao;
    }

    public SystemMsgEntityDao getSystemMsgEntityDao() {
        return systemMsgEntityDao;
    }

}
