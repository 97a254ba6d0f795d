/*
 * Opens one xUtils database named after the app package, with its version taken from the
 * db_versionCode resource, and wraps save, find and delete calls so that database errors are
 * printed rather than thrown. The instance is built when the class loads, so
 * BaseApplication.appContext must already be set, and a version resource that is not an integer
 * makes construction fail.
 */
package com.bralevo.lib.util;

import android.content.Context;

import com.bralevo.lib.BaseApplication;
import com.bralevo.lib.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DatabaseUtil {

    private DbManager mDbManager;
    private Context mContext;
    private DbManager.DaoConfig daoConfig;
    private static DatabaseUtil mDatabaseUtil = new DatabaseUtil();
    /**
     * Entity classes whose properties get added as columns when the database version rises.
     */
    private List<Class> data = new ArrayList<>();

    public DbManager getmDbManager() {
        return mDbManager;
    }

    private DatabaseUtil() {
        initXutils();
    }

    public static DatabaseUtil getSingle() {
        if (mDatabaseUtil == null) {
            mDatabaseUtil = new DatabaseUtil();
        }
        return mDatabaseUtil;
    }

    private void initXutils() {
        daoConfig = new DbManager.DaoConfig()
                .setDbName(BaseApplication.appContext.getPackageName())
                .setDbVersion(Integer.parseInt(BaseApplication.appContext.getString(R.string.db_versionCode)))
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        db.getDatabase().enableWriteAheadLogging(); // 开启WAL
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // On an upgrade each property name BeanUtils reports for each class in
                        // data is added as a column; a failure on one column is printed and the
                        // loop moves on, so the remaining columns are still tried.
                        if (oldVersion < newVersion) {
                            for (int i = 0; i < data.size(); i++) {
                                String[] fields = BeanUtils.getProperties(data.get(i));
                                for (int j = 0; j < fields.length; j++) {
                                    try {
                                        db.addColumn(data.get(i), fields[j]);
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }
                });

        mDbManager = x.getDb(daoConfig);
    }

    public void saveOrUpdate(Object TOBJ) {
        try {
            mDbManager.saveOrUpdate(TOBJ);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Returns null when the query throws.
     */
    public <T> List<T> findAll(Class<T> entity) {
        List<T> list = null;
        try {
            list = mDbManager.findAll(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * isValue is the primary key value; a failing query gives null.
     */
    public <T> T findById(Class<T> entity, Object isValue) {
        T t = null;
        try {
            t = mDbManager.findById(entity, isValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Deletes every row of the entity's table.
     */
    public <T> void clear(Class<T> entity) {
        try {
            mDbManager.delete(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
