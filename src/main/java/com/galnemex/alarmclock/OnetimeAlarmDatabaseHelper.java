/*
 * Creates the one-time alarm table when the database file is first made. On a version upgrade it
 * drops and recreates the table, so every stored alarm is lost.
 */
package com.galnemex.alarmclock;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//=============================================================================
class OnetimeAlarmDatabaseHelper extends SQLiteOpenHelper
{
    OnetimeAlarmDatabase owner;

    public OnetimeAlarmDatabaseHelper(OnetimeAlarmDatabase owner, Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
        this.owner = owner;
    }

    public void onCreate(SQLiteDatabase db)
    {
        // AUTOINCREMENT keeps SQLite from reusing a deleted row's _id. setting is declared TEXT
        // although the database class writes a long into it.
        db.execSQL("CREATE TABLE OnetimeAlarmTable(_id integer primary key autoincrement, " + "description TEXT, setting TEXT, mode TEXT, interval TEXT);");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // IF EXISTS lets the drop succeed even when the table was never created.
        db.execSQL("DROP TABLE IF EXISTS OnetimeAlarmTable");
        onCreate(db);
    }
}
