package com.calderio.colorful;

import android.app.Application;
import android.content.Context;

import com.calderio.colorful.data.DbDao;
import com.kongzue.dialogx.DialogX;

/**
 * The app's Application: holds the application Context and the database DAO for code that has no
 * Context of its own, and initialises DialogX. All of it happens in onCreate, before any activity
 * or service starts. The fields are public static so Kotlin can read them as
 * SmartLedApplication.contextObject and SmartLedApplication.dbDao; Java callers use the getters.
 */
public class SmartLedApplication extends Application {
    /**
     * Null until onCreate runs. Code that reads it from a ContentProvider or a static initialiser
     * can run earlier and will see null.
     */
    public static Context contextObject;
    public static DbDao dbDao;

    @Override
    public void onCreate() {
        super.onCreate();
        contextObject = getApplicationContext();
        dbDao = new DbDao(contextObject);
        DialogX.init(this);
    }

    /**
     * Returns the same field Kotlin reads directly, so it is also null before onCreate.
     */
    public static Context getContextObject() {
        return contextObject;
    }

    public static DbDao getDbDao() {
        return dbDao;
    }
}
