/*
 * Keeps one-time alarms in a SQLite table, one row per alarm with description, setting, mode and
 * interval, and inserts, finds, lists and deletes them. insertAlarm and deleteAlarm open and close
 * the connection themselves. hasAlarm, getAlarmId and queryAll use whatever connection is current,
 * so callers call open() first and close() when done. An alarm is matched by its setting in the
 * query and by exact string equality of the other three fields in Java. The row _id serves callers
 * as the PendingIntent request code.
 */
package com.galnemex.alarmclock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//=============================================================================
public class OnetimeAlarmDatabase
{
    private OnetimeAlarmDatabaseHelper helper;
    /**
     * This is the current connection. It stays assigned after close(), so a non-null value does
     * not mean the database is open.
     */
    private SQLiteDatabase db = null;

    public OnetimeAlarmDatabase(Context context)
	{
        // Version 2 goes to the helper; raising it makes the helper drop and recreate the table on
        // the next open.
        helper = new OnetimeAlarmDatabaseHelper(this, context, "ComGalnemexOnetimeAlarmClockDB.db", null, 2);
    }

    public long insertAlarm (String description, long setting, String mode, String interval)
    {
        long rowID = -1;
        ContentValues newAlarmValues = new ContentValues();
        newAlarmValues.put("description", description);
        newAlarmValues.put("setting", setting);
        newAlarmValues.put("mode", mode);
        newAlarmValues.put("interval", interval);
        open();
        // insert returns the new row id, or -1 if the row could not be written.
        rowID = db.insert("OnetimeAlarmTable", null, newAlarmValues);
        close();
        return rowID;
   }

   public void open()
   {db = helper.getWritableDatabase();
   }

   public void deleteAlarm(String id)
   {
       open();
       // The id is concatenated into the WHERE clause, so it must be a numeric row id string. An
       // id that matches no row deletes nothing.
       db.delete("OnetimeAlarmTable", "_id=" + id, null);
       close();
   }

   public void close()
   {
       if(db != null)
           db.close();
   }

    /**
     * Returns true if any row with this setting also has equal description, mode and interval.
     * With no such rows the loop body never runs and the result is false. open() must have been
     * called first.
     */
    public boolean hasAlarm(String description, long setting, String mode, String interval)
    {
          boolean alarmExists = false;

          Cursor results = db.query("OnetimeAlarmTable", null, "setting=" + setting, null, null, null, null);
          if (results != null)
          {
              results.moveToFirst();
              for (int index = 0; index < results.getCount(); index++)
              {
                  String storedDescription = results.getString(results.getColumnIndex("description"));
                  String storedMode = results.getString(results.getColumnIndex("mode"));
                  String storedInterval = results.getString(results.getColumnIndex("interval"));
                  // equals makes the comparison exact and case-sensitive: "Wake" and "wake" are
                  // different alarms.
                  if(storedDescription.equals(description) && (storedMode.equals(mode)) && (storedInterval.equals(interval)))
                  {alarmExists = true;
                   break;
                  }
                  results.moveToNext();
              }
          }
          // The cursor is closed here because nothing outside this method holds it.
          if ((results != null) && (!results.isClosed())) results.close();

          return alarmExists;
    }

    /**
     * Runs the same search as hasAlarm but returns the first match's _id. It returns 0 when no row
     * matches, and it also needs an open connection.
     */
    public int getAlarmId(String description, long setting, String mode, String interval)
    {
        int alarmId = 0;

        Cursor results = db.query("OnetimeAlarmTable", null, "setting=" + setting, null, null, null, null);
        if (results != null)
        {
            results.moveToFirst();
            for (int index = 0; index < results.getCount(); index++)
            {
                String storedDescription = results.getString(results.getColumnIndex("description"));
                String storedMode = results.getString(results.getColumnIndex("mode"));
                String storedInterval = results.getString(results.getColumnIndex("interval"));
                if(storedDescription.equals(description) && (storedMode.equals(mode)) && (storedInterval.equals(interval)))
                {alarmId = Integer.parseInt(results.getString(results.getColumnIndex("_id")));
                 break;
                }
                results.moveToNext();
            }
        }
        if ((results != null) && (!results.isClosed())) results.close();

        return alarmId;
    }

    public Cursor queryAll()
    {
        // Returns every row sorted by setting, ascending. The caller owns the cursor and needs the
        // connection open while reading it.
        return db.query("OnetimeAlarmTable", null, null, null, null, null, "setting");
    }
}
