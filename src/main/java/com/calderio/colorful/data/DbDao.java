/*
 * Creates the database lazily through SQLiteOpenHelper: the first getReadableDatabase or
 * getWritableDatabase call runs onCreate, which makes both tables. Control rows go through
 * toValues when written and are rebuilt from a cursor when read, with the row id set afterwards.
 * Connect rows are inserted whole and later changed one column at a time, matched by mac_address.
 * Every method fetches the database itself and closes its cursors through try-with-resources, so
 * callers hold no database state.
 */
package com.calderio.colorful.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calderio.colorful.beans.ConnectDeviceBean;
import com.calderio.colorful.beans.ControlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database, reached through SmartLedApplication.getDbDao(). Table control_device
 * holds the CommonControl rows (group headers and grouped devices); table connect_device holds the
 * device records for the statistics upload, with their upload status (0 new, 1 uploaded, 2 failed,
 * 3 uploading).
 */
public class DbDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "smart_led.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file to decide
     * between onCreate and onUpgrade.
     */
    private static final int DB_VERSION = 1;

    private static final String TABLE_CONTROL = "control_device";
    private static final String TABLE_CONNECT = "connect_device";

    /**
     * SmartLedApplication passes the application context, so the helper is not tied to any
     * activity.
     */
    public DbDao(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // For group header rows, address and device_name stay null; id_word alone fixes the order
        // on read.
        db.execSQL("CREATE TABLE " + TABLE_CONTROL + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "address TEXT, "
                + "device_name TEXT, "
                + "group_id INTEGER, "
                + "group_name TEXT, "
                + "id_word INTEGER)");
        // Columns map one to one onto ConnectDeviceBean fields. is_advertising keeps the boolean
        // as 1 or 0, and link_time_stamp keeps a long.
        db.execSQL("CREATE TABLE " + TABLE_CONNECT + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "mac_address TEXT, "
                + "device_name TEXT, "
                + "rssi INTEGER, "
                + "is_advertising INTEGER, "
                + "platform TEXT, "
                + "app_name TEXT, "
                + "firm_ware_version TEXT, "
                + "service_content TEXT, "
                + "advertising_data TEXT, "
                + "link_time_stamp INTEGER, "
                + "upload_status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Rows in idWord order: group headers (negative idWord) by descending group id, then device
     * rows by group id and position, which is the order CommonControl keeps in memory. Returns
     * null when the table is empty.
     */
    public List<ControlBean> GetAllControlDevices() {
        List<ControlBean> list = new ArrayList<>();
        // Headers come first because their words are negative: groups 0, 1 and 2 give -1, -2 and
        // -3, which sort as -3, -2, -1. They run before a device word such as (1 << 16) | 0 =
        // 65536. id breaks ties between equal words.
        try (Cursor cursor = getReadableDatabase().query(TABLE_CONTROL, null, null, null, null, null, "id_word ASC, id ASC")) {
            while (cursor.moveToNext()) {
                ControlBean controlBean = new ControlBean(
                        cursor.getString(cursor.getColumnIndexOrThrow("address")),
                        cursor.getString(cursor.getColumnIndexOrThrow("device_name")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("group_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("group_name")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("id_word")));
                // The row id is set after construction because the ControlBean constructor takes
                // none. UpdateControlDeviceById and DeleteControlDeviceById need it later.
                controlBean.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                list.add(controlBean);
            }
        }
        // Callers must test for null rather than for an empty list.
        return list.isEmpty() ? null : list;
    }

    /**
     * Returns the new row id.
     */
    public long InsertControlDevice(ControlBean controlBean) {
        // SQLiteDatabase.insert returns -1 when the insert fails, so that value is not a row id.
        return getWritableDatabase().insert(TABLE_CONTROL, null, toValues(controlBean));
    }

    public void UpdateControlDeviceById(ControlBean controlBean) {
        // Matches on the row id only and rewrites all five data columns from the bean. A bean
        // whose id was never set (0) matches no row, since AUTOINCREMENT ids start at 1.
        getWritableDatabase().update(TABLE_CONTROL, toValues(controlBean), "id = ?",
                new String[]{String.valueOf(controlBean.getId())});
    }

    public void DeleteControlDeviceById(long id) {
        // An id that is not present deletes nothing and raises no error.
        getWritableDatabase().delete(TABLE_CONTROL, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Empties the control_device table; CommonControl then writes the default groups again.
     */
    public void ClearAllData() {
        // A null where clause removes every row, while connect_device is left as it is.
        // AUTOINCREMENT keeps counting, so later ids do not restart at 1.
        getWritableDatabase().delete(TABLE_CONTROL, null, null);
    }

    public List<ConnectDeviceBean> queryAllConnectDevice() {
        List<ConnectDeviceBean> list = new ArrayList<>();
        // Gives the oldest record first and returns an empty list, never null, unlike
        // GetAllControlDevices.
        try (Cursor cursor = getReadableDatabase().query(TABLE_CONNECT, null, null, null, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                ConnectDeviceBean bean = new ConnectDeviceBean();
                bean.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("mac_address")));
                bean.setDeviceName(cursor.getString(cursor.getColumnIndexOrThrow("device_name")));
                bean.setRssi(cursor.getInt(cursor.getColumnIndexOrThrow("rssi")));
                // Any non-zero stored value reads as true.
                bean.setAdvertising(cursor.getInt(cursor.getColumnIndexOrThrow("is_advertising")) != 0);
                bean.setPlatform(cursor.getString(cursor.getColumnIndexOrThrow("platform")));
                bean.setAppName(cursor.getString(cursor.getColumnIndexOrThrow("app_name")));
                bean.setFirmWareVersion(cursor.getString(cursor.getColumnIndexOrThrow("firm_ware_version")));
                bean.setServiceContent(cursor.getString(cursor.getColumnIndexOrThrow("service_content")));
                bean.setAdvertisingData(cursor.getString(cursor.getColumnIndexOrThrow("advertising_data")));
                bean.setLinkTimeStamp(cursor.getLong(cursor.getColumnIndexOrThrow("link_time_stamp")));
                bean.setUploadStatus(cursor.getInt(cursor.getColumnIndexOrThrow("upload_status")));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Always adds a new row and does not look for an existing row with the same mac_address. A
     * device can therefore be recorded more than once, and the update methods below then change
     * every such row.
     */
    public void insertConnectDevice(ConnectDeviceBean bean) {
        ContentValues values = new ContentValues();
        values.put("mac_address", bean.getMacAddress());
        values.put("device_name", bean.getDeviceName());
        values.put("rssi", bean.getRssi());
        values.put("is_advertising", bean.isAdvertising() ? 1 : 0);
        values.put("platform", bean.getPlatform());
        values.put("app_name", bean.getAppName());
        values.put("firm_ware_version", bean.getFirmWareVersion());
        values.put("service_content", bean.getServiceContent());
        values.put("advertising_data", bean.getAdvertisingData());
        values.put("link_time_stamp", bean.getLinkTimeStamp());
        values.put("upload_status", bean.getUploadStatus());
        getWritableDatabase().insert(TABLE_CONNECT, null, values);
    }

    public void updateConnectDeviceStatus(String macAddress, int uploadStatus) {
        ContentValues values = new ContentValues();
        values.put("upload_status", uploadStatus);
        // Every row with this address gets the new status; an unknown address updates nothing.
        getWritableDatabase().update(TABLE_CONNECT, values, "mac_address = ?", new String[]{macAddress});
    }

    public void updateConnectDeviceVersion(String macAddress, String firmWareVersion) {
        ContentValues values = new ContentValues();
        values.put("firm_ware_version", firmWareVersion);
        // Same matching as the status update: all rows for the address, or none.
        getWritableDatabase().update(TABLE_CONNECT, values, "mac_address = ?", new String[]{macAddress});
    }

    public void updateConnectDeviceService(String macAddress, String serviceContent) {
        ContentValues values = new ContentValues();
        values.put("service_content", serviceContent);
        // Stores the JSON string as given; no parsing or check happens here.
        getWritableDatabase().update(TABLE_CONNECT, values, "mac_address = ?", new String[]{macAddress});
    }

    /**
     * Leaves id out, so insert lets SQLite assign the key and update never changes it.
     */
    private static ContentValues toValues(ControlBean controlBean) {
        ContentValues values = new ContentValues();
        values.put("address", controlBean.getAddress());
        values.put("device_name", controlBean.getDeviceName());
        values.put("group_id", controlBean.getGroupId());
        values.put("group_name", controlBean.getGroupName());
        values.put("id_word", controlBean.getIdWord());
        return values;
    }
}
