/*
 * Sets up a session holding the single notice DAO: the constructor copies the shared NoticeInfoDao
 * config, gives the copy an identity scope of the requested type, builds the DAO on it and
 * registers it for NoticeInfo; clear() empties that scope.
 */
package com.zentatix.lcwxlhphone.db;

import com.zentatix.lcwxlhphone.entity.NoticeInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig noticeInfoDaoConfig;

    private final NoticeInfoDao noticeInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache out of the shared map entry.
        noticeInfoDaoConfig = daoConfigMap.get(NoticeInfoDao.class).clone();
        noticeInfoDaoConfig.initIdentityScope(type);

        noticeInfoDao = new NoticeInfoDao(noticeInfoDaoConfig, this);

        registerDao(NoticeInfo.class, noticeInfoDao);
    }
    
    public void clear() {
        noticeInfoDaoConfig.clearIdentityScope();
    }

    public NoticeInfoDao getNoticeInfoDao() {
        return noticeInfoDao;
    }

}
