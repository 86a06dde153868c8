/*
 * Creates and manages a SQLite database file with five tables of stored statistics records:
 * redirects, custom events, startup durations, crash logs and startups. The helper is opened at
 * schema version 3. onCreate builds the five tables on first open. Both onUpgrade and onDowngrade
 * drop every table and recreate it, so any version change discards all stored rows. deleteDatabase
 * removes the database file directly by path, without going through the helper.
 */
package com.letv.tvos.statistics.application.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.letv.tvos.statistics.Logger;

import java.io.File;

public final class StatisticsDbHelper extends SQLiteOpenHelper
{
  public StatisticsDbHelper(Context paramContext)
  {
    // Opens the file letv_statistics.db at version 3; changing this number makes the framework
    // call onUpgrade or onDowngrade, and both wipe every row.
    super(paramContext, "letv_statistics.db", null, 3);
  }

  /**
   * Static, so it needs only a Context, and any exception is printed and swallowed rather than
   * passed to the caller.
   */
  public static void deleteDatabase(Context paramContext)
  {
    try
    {
      String str = paramContext.getPackageName();
      // Builds the path from the package name under the app's data directory; File.delete returns
      // false instead of throwing when nothing is there, and that result is ignored.
      new File("/data/data/" + str + "/databases/letv_statistics.db").delete();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public final void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    // The same five CREATE statements are repeated in onDowngrade and onUpgrade, so a change to
    // any table's columns must be made in all three places to keep fresh and migrated databases
    // alike.
    paramSQLiteDatabase.execSQL("CREATE TABLE  redirect ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT,pageName TEXT,type INTEAGER,stayTime LONG,perPageName TEXT)");
    paramSQLiteDatabase.execSQL("CREATE TABLE  cevent ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT,eventID TEXT,count INTEAGER,extraParameter TEXT,duration LONG,perEventId TEXT)");
    paramSQLiteDatabase.execSQL("CREATE TABLE  startupdurs ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT,stayTime LONG)");
    paramSQLiteDatabase.execSQL("CREATE TABLE  crashLogs ( _id LONG PRIMARY KEY,uid TEXT,sessionID TEXT,deviceTime LONG,exceptionName TEXT,exceptionStack TEXT)");
    paramSQLiteDatabase.execSQL("CREATE TABLE  startups ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT)");
  }

  public final void onDowngrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
  {
    // The drops come before the creates, and the "if exists" form keeps a missing table from
    // raising an error.
    paramSQLiteDatabase.execSQL("drop table if exists cevent");
    paramSQLiteDatabase.execSQL("drop table if exists crashLogs");
    paramSQLiteDatabase.execSQL("drop table if exists redirect");
    paramSQLiteDatabase.execSQL("drop table if exists startupdurs");
    paramSQLiteDatabase.execSQL("drop table if exists startups");
    paramSQLiteDatabase.execSQL("CREATE TABLE  redirect ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT,pageName TEXT,type INTEAGER,stayTime LONG,perPageName TEXT)");
    paramSQLiteDatabase.execSQL("CREATE TABLE  cevent ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT,eventID TEXT,count INTEAGER,extraParameter TEXT,duration LONG,perEventId TEXT)");
    paramSQLiteDatabase.execSQL("CREATE TABLE  startupdurs ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT,stayTime LONG)");
    paramSQLiteDatabase.execSQL("CREATE TABLE  crashLogs ( _id LONG PRIMARY KEY,uid TEXT,sessionID TEXT,deviceTime LONG,exceptionName TEXT,exceptionStack TEXT)");
    paramSQLiteDatabase.execSQL("CREATE TABLE  startups ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT)");
    Logger.debug("LetvEventAgent", "databaseDowngrade");
  }

  /**
   * The old and new version numbers are ignored, so every upgrade does the same full drop and
   * rebuild.
   */
  public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
  {
    // Unlike onDowngrade, any failing statement here is caught and logged, so the statements after
    // it are skipped and the exception never reaches the helper.
    try
    {
      paramSQLiteDatabase.execSQL("drop table if exists cevent");
      paramSQLiteDatabase.execSQL("drop table if exists crashLogs");
      paramSQLiteDatabase.execSQL("drop table if exists redirect");
      paramSQLiteDatabase.execSQL("drop table if exists startupdurs");
      paramSQLiteDatabase.execSQL("drop table if exists startups");
      paramSQLiteDatabase.execSQL("CREATE TABLE  redirect ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT,pageName TEXT,type INTEAGER,stayTime LONG,perPageName TEXT)");
      paramSQLiteDatabase.execSQL("CREATE TABLE  cevent ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT,eventID TEXT,count INTEAGER,extraParameter TEXT,duration LONG,perEventId TEXT)");
      paramSQLiteDatabase.execSQL("CREATE TABLE  startupdurs ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT,stayTime LONG)");
      paramSQLiteDatabase.execSQL("CREATE TABLE  crashLogs ( _id LONG PRIMARY KEY,uid TEXT,sessionID TEXT,deviceTime LONG,exceptionName TEXT,exceptionStack TEXT)");
      paramSQLiteDatabase.execSQL("CREATE TABLE  startups ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG,sessionID TEXT)");
      Logger.debug("LetvEventAgent", "onUpgrade");
      return;
    }
    catch (Exception localException)
    {
      Logger.error("LetvEventAgent", localException.toString());
    }
  }
}
