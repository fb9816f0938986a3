/*
 * Opens one greenDAO database named xdt_ring_db through a development open helper and keeps its
 * session in a lazily created singleton. Callers fetch the instance, then store click records.
 * Records are written with insert-or-replace, so a bean whose key already exists overwrites the
 * stored row.
 */
package com.zx.xdt_ring.db

import com.zx.xdt_ring.app.MyApplication
import com.zx.xdt_ring.bean.ClickDataBean
import com.zx.xdt_ring.dao.ClickDataBeanDao
import com.zx.xdt_ring.dao.DaoMaster
import com.zx.xdt_ring.dao.DaoSession
import org.greenrobot.greendao.database.Database

class DBManager {
    private var daoSession: DaoSession? = null

    init {
        // Runs only once, when getInstance first builds the manager, and needs the application
        // instance from MyApplication to open the database.
        val helper = DaoMaster.DevOpenHelper(MyApplication.getInstance(), "xdt_ring_db")
        val db: Database = helper.writableDb
        daoSession = DaoMaster(db).newSession()
    }

    companion object {
        @Volatile
        private var instance: DBManager? = null

        fun getInstance(): DBManager? {
            if (instance == null) {
                synchronized(DBManager::class.java) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from each building a manager.
                    if (instance == null) {
                        instance = DBManager()
                    }
                }
            }
            return instance
        }
    }

    private fun getClickBeanDao(): ClickDataBeanDao? {
        return daoSession?.clickDataBeanDao
    }

    fun addClickData(bean: ClickDataBean) {
        getClickDataByTimeAndTaskId(bean.taskId, bean.time)
        getClickBeanDao()?.insertOrReplace(bean)
    }

    /**
     * Time is matched with SQL LIKE, so any % or _ in the value acts as a wildcard.
     */
    private fun getClickDataByTimeAndTaskId(taskId: String, time: String): MutableList<ClickDataBean>? {
        return getClickBeanDao()
            ?.queryBuilder()
            ?.where(
                ClickDataBeanDao.Properties.TaskId.eq(taskId),
                ClickDataBeanDao.Properties.Time.like(time)
            )
            ?.list()
    }
}
