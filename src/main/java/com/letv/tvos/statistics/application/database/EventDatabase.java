/*
 * Stores analytics events of five kinds (crash logs, startups, startup durations, custom events
 * and page redirects) in one SQLite table per kind, and reads them back in bounded batches. One
 * shared instance, built through getInstance, owns the writable database handle. Every method
 * synchronizes on that instance, so the public batch methods can call into the private per-table
 * helpers on the same thread without blocking. Public calls dispatch on the event's runtime type
 * to per-table insert, update, select and delete helpers. Those helpers catch their own exceptions
 * and report 0 or a null list, so a failure shows up to callers only as a missing result.
 */
package com.letv.tvos.statistics.application.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.letv.tvos.statistics.Logger;
import com.letv.tvos.statistics.model.CrashEvent;
import com.letv.tvos.statistics.model.CustomEvent;
import com.letv.tvos.statistics.model.Event;
import com.letv.tvos.statistics.model.RedirectEvent;
import com.letv.tvos.statistics.model.StartupDurEvent;
import com.letv.tvos.statistics.model.StartupEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Can't be instantiated from outside; the private constructor runs only through getInstance.
 */
public final class EventDatabase {

    /**
     * Created on the first getInstance call and then kept; the Context passed at that moment is
     * the only one this class ever uses.
     */
    private static EventDatabase instance;

    /**
     * The writable handle, or null when both open attempts in the constructor threw. saveEvents
     * and deleteEvents test for null and only log. The other methods use the handle inside try
     * blocks, so there a null handle surfaces as a caught exception.
     */
    private SQLiteDatabase database;

    private EventDatabase(Context context) {
        // A separate helper is created for each open attempt; this first one is dropped if opening
        // fails.
        StatisticsDbHelper databaseHelper = new StatisticsDbHelper(context);
        // if the database cannot be opened, delete its file and try once more
        try {
            database = databaseHelper.getWritableDatabase();
        } catch (Exception e) {
            // Removing the database file before the retry means the second helper opens a fresh
            // file. Any events stored in the old file are gone after this point.
            StatisticsDbHelper.deleteDatabase(context);
            StatisticsDbHelper databaseHelper2 = new StatisticsDbHelper(
                    context);
            try {
                // If this attempt also throws, database stays null for the life of the singleton,
                // because getInstance never builds a second instance.
                database = databaseHelper2.getWritableDatabase();
            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the crash row with this primary key. Always returns 0, whether or not a row was
     * removed; a failure is only printed.
     */
    private synchronized long deleteCrashLog(long id) {
        try {
            database.delete("crashLogs", "_id = ?", new String[] { id + "" });
            Logger.debug("LetvEventAgent", "deleteCrashLog id = " + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Matches the row by sessionID, not by _id, and also overwrites that row's _id with the given
     * value. Returns update's affected-row count, or 0 when no row matched or the call threw.
     * saveStartupDurEvent relies on that 0 to fall back to an insert.
     */
    private synchronized long updateStartupDur(long _id, long deviceTime,
            long proofTime, String sessionId, long stayTime) {
        long result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("_id", _id);
            values.put("deviceTime", deviceTime);
            values.put("proofTime", proofTime);
            values.put("sessionID", sessionId);
            values.put("stayTime", stayTime);
            result = database
                    .update("startupdurs", values, "sessionID = ?",
                            new String[] { sessionId });
            Logger.debug("LetvEventAgent", "updateStartupDur ：" + values.toString());
        } catch (Exception e) {
            Logger.error("updateStartupDur", e.toString());
        }
        return result;
    }

    /**
     * Insert path for startup durations; it also writes uid, which the update path never sets.
     * Returns insert's row id, or -1 when SQLite rejects the row; the result stays 0 if an
     * exception escapes.
     */
    private synchronized long insertStartupDur(long _id, long deviceTime,
            long proofTime, String sessionId, long stayTime,
            String statisticUUID) {
        long result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("_id", _id);
            values.put("deviceTime", deviceTime);
            values.put("proofTime", proofTime);
            values.put("sessionID", sessionId);
            values.put("stayTime", stayTime);
            values.put("uid", statisticUUID);
            result = database
                    .insert("startupdurs", null, values);
            Logger.debug("LetvEventAgent", "insertStartupDur ：" + values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("insertStartupDur", e.toString());
        }
        return result;
    }

    /**
     * Startup rows are only ever inserted and deleted, because updateEvent has no StartupEvent
     * branch. Returns the new row id, -1 on rejection, or 0 on an exception.
     */
    private synchronized long insertStartup(long _id, long deviceTime,
            long proofTime, String sessionId, String statisticUUID) {
        long result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("_id", _id);
            values.put("deviceTime", deviceTime);
            values.put("proofTime", proofTime);
            values.put("sessionID", sessionId);
            values.put("uid", statisticUUID);
            result = database.insert("startups", null, values);
            Logger.debug("saveStartups", values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("saveStartups", e.toString());
        }
        return result;
    }

    /**
     * Rewrites every column of the redirect row with this _id except uid, which keeps its value
     * from insert time. Returns the number of rows changed, or 0 when none matched or an exception
     * occurred.
     */
    private synchronized long updateRedirectEvent(long _id, long deviceTime,
            long proofTime, String sessionId, String pageName, int type,
            long stayTime, String perPageName) {
        long result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("_id", _id);
            values.put("deviceTime", deviceTime);
            values.put("proofTime", proofTime);
            values.put("sessionID", sessionId);
            values.put("pageName", pageName);
            values.put("type", type);
            values.put("stayTime", stayTime);
            values.put("perPageName", perPageName);
            result = database
                    .update("redirect", values,
                            "_id = ?",
                            new String[] { _id + "" });
            Logger.debug("LetvEventAgent", "updateRedirectEvent ：" + values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("updateRedirectEvent", e.toString());
        }
        return result;
    }

    /**
     * Same contract as the redirect update: matches on _id, rewrites every column except uid, and
     * returns the affected-row count or 0.
     */
    private synchronized long updateCustomEvent(long _id, long deviceTime,
            long proofTime, String sessionId, String eventId,
            String extraParameter, long duration, String perEventId, int count) {
        long result = 0;

        try {
            new ContentValues();
            ContentValues values = new ContentValues();
            values.put("_id", _id);
            values.put("deviceTime", deviceTime);
            values.put("proofTime", proofTime);
            values.put("sessionID", sessionId);
            values.put("eventID", eventId);
            values.put("extraParameter", extraParameter);
            values.put("duration", duration);
            values.put("perEventID", perEventId);
            values.put("count", count);
            result = database.update("cevent",
                    values,
                    "_id = ?",
                    new String[] { _id + "" });
            Logger.debug("LetvEventAgent", "updateCEvent ：" + values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("updateCEvent", e.toString());
        }
        return result;
    }

    /**
     * Only exceptionName, exceptionStack and deviceTime change. The sessionID and uid written by
     * insertCrashLog stay as they were.
     */
    private synchronized long updateCrashLog(long id, long deviceTime,
            String exceptionName, String exceptionStack) {
        long result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("exceptionName", exceptionName);
            values.put("exceptionStack", exceptionStack);
            values.put("deviceTime", deviceTime);
            result = database
                    .update("crashLogs",
                            values,
                            "_id = ?",
                            new String[] { id + "" });
            Logger.debug("LetvEventAgent", "updateCrashLog ：" + values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("updateCrashLog", e.toString());
        }
        return result;
    }

    /**
     * Inserts a redirect row under the id the caller supplies. Unlike the update variant it also
     * stores uid. Returns the row id, -1 on rejection, or 0 on an exception.
     */
    private synchronized long insertRedirectEvent(long _id, String uid, long deviceTime,
            long proofTime, String sessionId, String pageName, int type,
            long stayTime, String perPageName) {
        long result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("_id", _id);
            values.put("deviceTime", deviceTime);
            values.put("proofTime", proofTime);
            values.put("sessionID", sessionId);
            values.put("pageName", pageName);
            values.put("type", type);
            values.put("stayTime", stayTime);
            values.put("perPageName", perPageName);
            values.put("uid", uid);
            result = database
                    .insert("redirect", null, values);
            Logger.debug("LetvEventAgent", "saveRedirectEvent ：" + values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("saveRedirectEvent", e.toString());
        }
        return result;
    }

    /**
     * Inserts a custom event with all its columns plus uid. The result follows insert's convention
     * (row id or -1) and stays 0 if an exception escaped.
     */
    private synchronized long insertCustomEvent(long _id, String uid, long deviceTime,
            long proofTime, String sessionId, String eventId,
            String extraParameter, long duration, String perEventId, int count) {
        long result = 0;

        try {
            ContentValues values = new ContentValues();
            values.put("_id", _id);
            values.put("deviceTime", deviceTime);
            values.put("proofTime", proofTime);
            values.put("sessionID", sessionId);
            values.put("eventID", eventId);
            values.put("extraParameter", extraParameter);
            values.put("duration", duration);
            values.put("perEventID", perEventId);
            values.put("count", count);
            values.put("uid", uid);
            result = database.insert("cevent", null, values);
            Logger.debug("LetvEventAgent", "saveCustomEvet ：" + values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("saveCEvent", e.toString());
        }
        return result;
    }

    /**
     * Called from both saveCrashEvent and saveThrowable. Unlike the other tables, the crash row
     * gets no proofTime column.
     */
    private synchronized long insertCrashLog(long id, String uid, String sessionId,
            long deviceTime, String exceptionName, String exceptionStack) {
        long result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("sessionID", sessionId);
            values.put("exceptionName", exceptionName);
            values.put("exceptionStack", exceptionStack);
            values.put("deviceTime", deviceTime);
            values.put("uid", uid);
            result = database.insert("crashLogs", null,
                    values);
            Logger.debug("LetvEventAgent", "saveCrashLog ：" + values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("saveCrashLog", e.toString());
        }
        return result;
    }

    /**
     * Unpacks a RedirectEvent field by field into the column-wise insert. It is reached from
     * saveEvent only after the instanceof check, so the argument is never null there.
     */
    private synchronized long insertRedirectEvent(RedirectEvent redirect) {
        return insertRedirectEvent(redirect.getId(), redirect.getUid(), redirect.getDeviceTime(),
                redirect.getProofTime(), redirect.getSessionID(),
                redirect.getPageName(), redirect.getType(),
                redirect.getStayTime(), redirect.getPerPageName());
    }

    /**
     * The class-level lock makes the null check and the construction one step, so concurrent first
     * calls still build a single instance. The context argument is ignored on every later call.
     */
    public static synchronized EventDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new EventDatabase(context);
        }
        return instance;
    }

    /**
     * Reads up to limit startup rows; unlike the other selects it applies no session filter. LIMIT
     * 0,? means skip 0 rows and return at most limit rows. Returns null, not an empty list, when
     * the table is empty or the query throws, so callers must check for null.
     */
    private synchronized List<StartupEvent> selectStartups(int limit) {
        List<StartupEvent> startupEventList = null;

        Cursor cursor = null;
        try {
            cursor = database
                    .rawQuery(
                            "select * FROM startups limit 0,?",
                            new String[] { String.valueOf(limit) });
            // Column indexes are looked up once, and only when a first row exists; each loop pass
            // then reuses them.
            if (cursor.moveToFirst()) {
                final int _ID_INDEX = cursor.getColumnIndex("_id");
                final int DEVICETIME_INDEX = cursor.getColumnIndex("deviceTime");
                final int PROOFTIME_INDEX = cursor.getColumnIndex("proofTime");
                final int SESSIONID_INDEX = cursor.getColumnIndex("sessionID");
                final int COLUMN_UID_INDEX = cursor.getColumnIndex("uid");

                startupEventList = new ArrayList<StartupEvent>();
                // A do-while is used because moveToFirst has already placed the cursor on the
                // first row.
                do {
                    StartupEvent startupEvent = new StartupEvent();
                    startupEvent.setId(cursor.getLong(_ID_INDEX));
                    startupEvent.setDeviceTime(cursor
                            .getLong(DEVICETIME_INDEX));
                    startupEvent.setProofTime(cursor
                            .getLong(PROOFTIME_INDEX));
                    startupEvent.setSessionID(cursor
                            .getString(SESSIONID_INDEX));
                    startupEvent.setUid(cursor
                            .getString(COLUMN_UID_INDEX));
                    startupEventList.add(startupEvent);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i("selectStartups", " selectStartups exception "
                    + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return startupEventList;
    }

    /**
     * With a null sessionId every redirect row qualifies; otherwise rows of that session are left
     * out. Example: sessionId "s2" against rows in sessions s1, s2 and s2 returns only the s1 row.
     * Under SQL rules, != also never matches a row whose sessionID is NULL.
     */
    private synchronized List<RedirectEvent> selectRedirectEvents(
            int maxSize, String sessionId) {
        List<RedirectEvent> redirectList = null;
        Cursor cursor = null;
        try {
            if (sessionId == null) {
                cursor = database.rawQuery("select * FROM redirect limit 0,?",
                        new String[] { String.valueOf(maxSize) });
            } else {
                cursor = database.rawQuery("select * FROM redirect where sessionID != ? limit 0,?",
                        new String[] { sessionId, String.valueOf(maxSize) });
            }
            if (cursor.moveToFirst()) {
                final int _ID_INDEX = cursor.getColumnIndex("_id");
                final int DEVICETIME_INDEX = cursor.getColumnIndex("deviceTime");
                final int PROOFTIME_INDEX = cursor.getColumnIndex("proofTime");
                final int SESSIONID_INDEX = cursor.getColumnIndex("sessionID");
                final int PAGENAME_INDEX = cursor.getColumnIndex("pageName");
                final int TYPE_INDEX = cursor.getColumnIndex("type");
                final int STAYTIME_INDEX = cursor.getColumnIndex("stayTime");
                final int PERPAGENAME_INDEX = cursor.getColumnIndex("perPageName");
                final int COLUMN_UID_INDEX = cursor.getColumnIndex("uid");
                redirectList = new ArrayList<RedirectEvent>();
                do {
                    RedirectEvent redirect = new RedirectEvent();
                    redirect.setId(cursor.getLong(_ID_INDEX));
                    redirect.setDeviceTime(cursor.getLong(DEVICETIME_INDEX));
                    redirect.setProofTime(cursor.getLong(PROOFTIME_INDEX));
                    redirect.setSessionID(cursor.getString(SESSIONID_INDEX));
                    redirect.setPageName(cursor.getString(PAGENAME_INDEX));
                    redirect.setType(cursor.getInt(TYPE_INDEX));
                    redirect.setStayTime(cursor.getLong(STAYTIME_INDEX));
                    redirect.setPerPageName(cursor.getString(PERPAGENAME_INDEX));
                    redirect.setUid(cursor.getString(COLUMN_UID_INDEX));
                    redirectList.add(redirect);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return redirectList;
    }

    /**
     * Always leaves out the given session, whatever isCurrent was in selectEvents. The row for
     * that session, which saveStartupDurEvent keeps updating in place, therefore stays out of the
     * batch.
     */
    private synchronized List<StartupDurEvent> selectStartupDurs(String sessionId, int maxSize) {
        List<StartupDurEvent> startupDursList = null;
        Cursor cursor = null;

        try {
            cursor = database.rawQuery("select * FROM startupdurs where sessionID != ? limit 0,?",
                    new String[] { sessionId, String.valueOf(maxSize) });
            if (cursor.moveToFirst()) {
                final int _ID_INDEX = cursor.getColumnIndex("_id");
                final int DEVICETIME_INDEX = cursor.getColumnIndex("deviceTime");
                final int PROOFTIME_INDEX = cursor.getColumnIndex("proofTime");
                final int SESSIONID_INDEX = cursor.getColumnIndex("sessionID");
                final int STAYTIME_INDEX = cursor.getColumnIndex("stayTime");
                final int COLUMN_UID_INDEX = cursor.getColumnIndex("uid");

                startupDursList = new ArrayList<StartupDurEvent>();
                do {
                    StartupDurEvent startupDur = new StartupDurEvent();
                    startupDur.setId(cursor.getLong(_ID_INDEX));
                    startupDur.setDeviceTime(cursor.getLong(DEVICETIME_INDEX));
                    startupDur.setProofTime(cursor.getLong(PROOFTIME_INDEX));
                    startupDur.setSessionID(cursor.getString(SESSIONID_INDEX));
                    startupDur.setStayTime(cursor.getLong(STAYTIME_INDEX));
                    startupDur.setUid(cursor.getString(COLUMN_UID_INDEX));
                    startupDursList.add(startupDur);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return startupDursList;
    }

    /**
     * Insert only; the row id returned by insertCrashLog is dropped, and a failure is visible only
     * in the log.
     */
    private synchronized void saveCrashEvent(CrashEvent crashEvent) {
        insertCrashLog(crashEvent.getId(), crashEvent.getUid(), crashEvent.getSessionID(),
                crashEvent.getDeviceTime(), crashEvent.getExceptionName(),
                crashEvent.getExceptionStack());
    }

    /**
     * Insert only; the result of insertCustomEvent is not passed back to the caller.
     */
    private synchronized void saveCustomEvent(CustomEvent customEvent) {
        insertCustomEvent(customEvent.getId(), customEvent.getUid(), customEvent.getDeviceTime(),
                customEvent.getProofTime(), customEvent.getSessionID(),
                customEvent.getEventID(), customEvent.getExtraParameter(),
                customEvent.getDuration(), customEvent.getPerEventID(),
                customEvent.getCount());
    }

    /**
     * Returns 0 whatever the outcome, like every delete helper except deleteCustomEvent.
     */
    private synchronized long deleteStartup(long id) {
        try {
            database.delete("startups", "_id = ?", new String[] { id + "" });
            Logger.debug("LetvEventAgent", "deleteStartupsEvent id = " + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A null event returns 0 without touching the database; the three wrappers below follow the
     * same rule.
     */
    private synchronized long updateCrashEvent(CrashEvent crashEvent) {
        return ((crashEvent != null) ? updateCrashLog(
                crashEvent.getId(), crashEvent.getDeviceTime(),
                crashEvent.getExceptionName(),
                crashEvent.getExceptionStack()) : 0);
    }

    private synchronized long updateCustomEvent(CustomEvent event) {
        return (event != null ? updateCustomEvent(event.getId(), event.getDeviceTime(),
                event.getProofTime(), event.getSessionID(),
                event.getEventID(), event.getExtraParameter(),
                event.getDuration(), event.getPerEventID(), event.getCount())
                : 0);
    }

    private synchronized long updateRedirectEvent(RedirectEvent redirectEvent) {
        return (redirectEvent != null ? updateRedirectEvent(redirectEvent.getId(),
                redirectEvent.getDeviceTime(), redirectEvent.getProofTime(),
                redirectEvent.getSessionID(), redirectEvent.getPageName(),
                redirectEvent.getType(), redirectEvent.getStayTime(),
                redirectEvent.getPerPageName()) : 0);
    }

    /**
     * Unlike the other wrappers this one matches by sessionID, because updateStartupDur filters on
     * that column rather than on _id.
     */
    private synchronized long updateStartupDurEvent(StartupDurEvent startupDur) {
        return (startupDur != null ? updateStartupDur(startupDur.getId(),
                startupDur.getDeviceTime(), startupDur.getProofTime(),
                startupDur.getSessionID(), startupDur.getStayTime()) : 0);
    }

    /**
     * Same filtering rule as selectRedirectEvents: a null sessionId means no filter; otherwise
     * that session's rows are left out. Returns null when there are no rows or the query fails.
     */
    private synchronized List<CustomEvent> selectCustomEvents(int limit, String sessionId) {
        List<CustomEvent> customEventList = null;
        Cursor cursor = null;
        try {
            if (sessionId == null) {
                cursor = database
                        .rawQuery("select * FROM cevent limit 0,?",
                                new String[] { String.valueOf(limit) });
            } else {
                cursor = database
                        .rawQuery("select * FROM cevent where sessionID != ? limit 0,?",
                                new String[] { sessionId, String.valueOf(limit) });
            }
            if (cursor.moveToFirst()) {
                final int _ID_INDEX = cursor.getColumnIndex("_id");
                final int DEVICETIME_INDEX = cursor.getColumnIndex("deviceTime");
                final int PROOFTIME_INDEX = cursor.getColumnIndex("proofTime");
                final int SESSIONID_INDEX = cursor.getColumnIndex("sessionID");
                final int EVENTID_INDEX = cursor.getColumnIndex("eventID");
                final int EXTRAPARAMETER_INDEX = cursor
                        .getColumnIndex("extraParameter");
                final int CUSTOMEVENTDURDION_INDEX = cursor
                        .getColumnIndex("duration");
                final int PERCUSTOMEVENTID_INDEX = cursor
                        .getColumnIndex("perEventId");
                final int CUSTOMEVENTCOUNT_INDEX = cursor
                        .getColumnIndex("count");
                final int COLUMN_UID_INDEX = cursor
                        .getColumnIndex("uid");

                customEventList = new ArrayList<CustomEvent>();
                do {
                    CustomEvent customEvent = new CustomEvent();
                    customEvent.setId(cursor.getLong(_ID_INDEX));
                    customEvent.setDeviceTime(cursor.getLong(DEVICETIME_INDEX));
                    customEvent.setProofTime(cursor.getLong(PROOFTIME_INDEX));
                    customEvent.setSessionID(cursor.getString(SESSIONID_INDEX));
                    customEvent.setEventID(cursor.getString(EVENTID_INDEX));
                    customEvent.setExtraParameter(cursor
                            .getString(EXTRAPARAMETER_INDEX));
                    customEvent.setDuration(cursor
                            .getLong(CUSTOMEVENTDURDION_INDEX));
                    customEvent.setPerEventID(cursor
                            .getString(PERCUSTOMEVENTID_INDEX));
                    customEvent.setCount(cursor
                            .getInt(CUSTOMEVENTCOUNT_INDEX));
                    customEvent.setUid(cursor.getString(COLUMN_UID_INDEX));
                    customEventList.add(customEvent);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return customEventList;
    }

    /**
     * Routes an event to the insert path for its runtime type. A StartupDurEvent goes through
     * update-then-insert, so saving it twice for one session leaves a single row. Any other type
     * throws. A null event also throws, because event.toString() runs in the else branch. Inside
     * saveEvents that exception rolls back the whole batch.
     */
    public synchronized void saveEvent(Event event) {
        if (event instanceof StartupEvent) {
            saveStartupEvent(event);
        } else if (event instanceof CrashEvent) {
            saveCrashEvent((CrashEvent) event);
        } else if (event instanceof StartupDurEvent) {
            saveStartupDurEvent((StartupDurEvent) event);
        } else if (event instanceof CustomEvent) {
            saveCustomEvent((CustomEvent) event);
        } else if (event instanceof RedirectEvent) {
            insertRedirectEvent((RedirectEvent) event);
        } else {
            throw new IllegalArgumentException("invaliude event"
                    + event.toString());
        }
    }

    /**
     * Deletes the redirect row by _id and returns 0 regardless of the outcome.
     */
    private synchronized long deleteRedirectEvent(long id) {
        try {
            database.delete("redirect", "_id = ?", new String[] { id + "" });
            Logger.debug("LetvEventAgent", "deleteRedirectEvent id = " + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * StartupEvent and unknown types match no branch and return 0, so startup rows are never
     * changed here.
     */
    private synchronized long updateEvent(Event event) {
        long result = 0;
        if (event instanceof CustomEvent) {
            result = updateCustomEvent(((CustomEvent) event));
        } else if (event instanceof CrashEvent) {
            result = updateCrashEvent((CrashEvent) event);
        } else if (event instanceof RedirectEvent) {
            result = updateRedirectEvent((RedirectEvent) event);
        } else if (event instanceof StartupDurEvent) {
            result = updateStartupDurEvent((StartupDurEvent) event);
        }
        return result;
    }

    /**
     * Filters like the other session-aware selects. Crash rows are mapped without proofTime,
     * matching insertCrashLog, which never writes it.
     */
    private synchronized List<CrashEvent> selectCrashEvents(int limit, String sessionId) {
        List<CrashEvent> crashLogList = null;
        Cursor cursor = null;
        try {
            if (sessionId == null) {
                cursor = database.rawQuery("select * FROM crashLogs limit 0,?",
                        new String[] { String.valueOf(limit) });
            } else {
                cursor = database.rawQuery("select * FROM crashLogs where sessionID != ? limit 0,?",
                        new String[] { sessionId, String.valueOf(limit) });
            }
            if (cursor.moveToFirst()) {
                final int _ID_INDEX = cursor.getColumnIndex("_id");
                final int EXCEPTIONNAME_INDEX = cursor
                        .getColumnIndex("exceptionName");
                final int EXCEPTIONSTACK_INDEX = cursor
                        .getColumnIndex("exceptionStack");
                final int DEVICETIME_INDEX = cursor.getColumnIndex("deviceTime");
                final int SESSIONID_INDEX = cursor.getColumnIndex("sessionID");
                final int COLUMN_UID_INDEX = cursor.getColumnIndex("uid");
                crashLogList = new ArrayList<CrashEvent>();
                do {
                    CrashEvent crashLog = new CrashEvent();
                    crashLog.setId(cursor.getLong(_ID_INDEX));
                    crashLog.setDeviceTime(cursor.getLong(DEVICETIME_INDEX));
                    crashLog.setExceptionName(cursor
                            .getString(EXCEPTIONNAME_INDEX));
                    crashLog.setExceptionStack(cursor
                            .getString(EXCEPTIONSTACK_INDEX));
                    crashLog.setSessionID(cursor.getString(SESSIONID_INDEX));
                    crashLog.setUid(cursor.getString(COLUMN_UID_INDEX));
                    crashLogList.add(crashLog);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return crashLogList;
    }

    /**
     * Deletes the startup-duration row by _id and returns 0 regardless of the outcome.
     */
    private synchronized long deleteStartupDur(long id) {
        try {
            database.delete("startupdurs",
                    "_id = ?", new String[] { id + "" });
            Logger.debug("LetvEventAgent", "deleteStartupDursEvent id = " + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike the other delete helpers it returns the real number of rows removed, or 0 on failure.
     * The debug log runs even when the delete threw.
     */
    private synchronized long deleteCustomEvent(long id) {
        long count = 0;
        try {
            count = database.delete("cevent",
                    "_id = ?", new String[] { id + "" });
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("LetvEventAgent", "deleteCevents id = " + id);
        return count;
    }

    /**
     * The cutoff string is bound as the parameter of each deviceTime < ? comparison. Rows are
     * removed from four tables; the startups table is not touched. Counts are summed, for example
     * 3 + 0 + 5 + 1 = 9. No transaction wraps the four deletes: if one throws, the later tables
     * are skipped, the earlier deletes stay applied, and the sum so far is returned.
     */
    public final synchronized long deleteEventsBefore(String deviceTime) {
        long count = 0;

        try {
            count += database.delete("cevent",
                    "deviceTime < ?", new String[] { deviceTime });
            count += database.delete("startupdurs",
                    "deviceTime < ?", new String[] { deviceTime });
            count += database.delete("redirect",
                    "deviceTime < ?", new String[] { deviceTime });
            count += database.delete("crashLogs",
                    "deviceTime < ?", new String[] { deviceTime });
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("LetvEventAgent", "deleteData before" + deviceTime);

        return count;
    }

    /**
     * Collects at most 500 events in total, crash logs first; maxResult is
     * not used.
     */
    public final synchronized List<Event> selectEvents(int maxResult,
            String sessionId, boolean isCurrent) {
        // Tables are read in a fixed priority order (crash logs, startups, startup durations,
        // custom events, redirects). Each later query asks only for the room still left under 500.
        List<Event> eventList = new ArrayList<Event>();

        int maxSize = 500;
        // When isCurrent is true, sessionId is passed so that session's rows are left out. When
        // false, null is passed and rows from every session qualify.
        List<CrashEvent> tempCrashEventList = selectCrashEvents(maxSize,
                isCurrent ? sessionId : null);
        if (tempCrashEventList != null) {
            eventList.addAll(tempCrashEventList);
        }
        // Worked example: 120 crash rows leave maxSize at 380. If 400 startups exist, 380 are
        // taken and the list reaches 500. The maxSize > 0 guards then skip the three remaining
        // queries.
        maxSize = 500 - eventList.size();
        if (maxSize > 0) {
            // Startups are taken from every session, whatever isCurrent is.
            List<StartupEvent> tempStartupEventList = selectStartups(maxSize);
            if (tempStartupEventList != null) {
                eventList.addAll(tempStartupEventList);
            }
        }

        maxSize = 500 - eventList.size();
        if (maxSize > 0) {
            // sessionId is passed here whatever isCurrent is, so this table always leaves out the
            // given session.
            List<StartupDurEvent> tempStartupDursEventList = selectStartupDurs(sessionId, maxSize);
            if (tempStartupDursEventList != null) {
                eventList.addAll(tempStartupDursEventList);
            }
        }

        maxSize = 500 - eventList.size();
        if (maxSize > 0) {
            List<CustomEvent> tempCustomEventList = selectCustomEvents(maxSize,
                    isCurrent ? sessionId : null);
            if (tempCustomEventList != null) {
                eventList.addAll(tempCustomEventList);
            }
        }

        maxSize = 500 - eventList.size();
        if (maxSize > 0) {
            List<RedirectEvent> tempRedirectEventList = selectRedirectEvents(maxSize,
                    isCurrent ? sessionId : null);
            if (tempRedirectEventList != null) {
                eventList.addAll(tempRedirectEventList);
            }
        }
        return eventList;
    }

    /**
     * Builds a crash row straight from a Throwable. e.toString() becomes exceptionName, and the
     * full printed stack trace becomes exceptionStack.
     */
    public final synchronized void saveThrowable(long id, String sessionId,
            long deviceTime, Throwable e) {
        PrintStream ps = null;
        try {
            // A PrintStream over an in-memory buffer captures printStackTrace output, including
            // any cause chain, as one string.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            e.printStackTrace(ps);
            baos.toString();
            insertCrashLog
                    (id,
                            UUID.randomUUID().toString(),
                            sessionId, deviceTime, e.toString(),
                            baos.toString());
        } catch (Exception ex) {
            e.printStackTrace();
        } finally {
            // Closing the PrintStream also closes the in-memory buffer under it, which holds no
            // system resource.
            if (ps != null) {
                ps.close();
            }
        }
    }

    /**
     * Accepts any Event and reads only its id, times, session and uid. Whatever the subtype, the
     * row goes into the startups table.
     */
    public final synchronized void saveStartupEvent(Event event) {
        insertStartup(event.getId(), event.getDeviceTime(),
                event.getProofTime(), event.getSessionID(), event.getUid());
    }

    /**
     * Upsert keyed by session. If a row with this sessionID is updated, nothing more happens; if
     * no row matched, or the update threw, a new row is inserted with uid. Example: two saves for
     * session s1 with stayTime 10 and then 25 leave one row with stayTime 25, whose uid comes from
     * the first save.
     */
    public final synchronized void saveStartupDurEvent(StartupDurEvent startupDur) {
        if (updateStartupDur(startupDur.getId(), startupDur.getDeviceTime(),
                startupDur.getProofTime(), startupDur.getSessionID(),
                startupDur.getStayTime()) == 0) {
            insertStartupDur(startupDur.getId(), startupDur.getDeviceTime(),
                    startupDur.getProofTime(), startupDur.getSessionID(),
                    startupDur.getStayTime(), startupDur.getUid());
        }
    }

    /**
     * Batch insert inside one transaction. The per-row helpers catch their own errors, so one bad
     * row doesn't stop the batch. An exception from saveEvent itself (unknown type or null
     * element) skips setTransactionSuccessful, which rolls back every row in the list. A null
     * handle is only logged.
     */
    public final synchronized void saveEvents(List<Event> events) {
        if (database != null) {
            try {
                database.beginTransaction();
                for (Event event : events) {
                    saveEvent(event);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.error("updateEvents", e.toString());
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e2) {
                    Logger.error("updateEvents", e2.toString());
                }
            }
        } else {
            Logger.error("LetvEventAgent", "unable to open database");
        }

    }

    /**
     * Applies updateEvent to each event inside one transaction; the per-event results are dropped
     * and 0 is always returned. With a null handle, beginTransaction throws and the catch logs it.
     */
    public final synchronized long updateEvents(List<Event> events) {
        try {
            database.beginTransaction();
            for (Event event : events) {
                updateEvent(event);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("updateEvents", e.toString());
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e2) {
            }
        }
        return 0;
    }

    /**
     * Deletes each event by _id from the table for its runtime type, all in one transaction.
     * Unknown types are logged and skipped. A null element makes getClass throw, which skips
     * setTransactionSuccessful and rolls back the deletes already made in the loop.
     */
    public final synchronized void deleteEvents(List<Event> eventList) {
        if (database != null) {
            try {
                database.beginTransaction();
                for (Event event : eventList) {
                    if (event instanceof StartupEvent) {
                        deleteStartup(event.getId());
                    } else if (event instanceof CustomEvent) {
                        deleteCustomEvent(event.getId());
                    } else if (event instanceof CrashEvent) {
                        deleteCrashLog(event.getId());
                    } else if (event instanceof RedirectEvent) {
                        deleteRedirectEvent(event.getId());
                    } else if (event instanceof StartupDurEvent) {
                        deleteStartupDur(event.getId());
                    } else {
                        Logger.warn("LetvEventAgent", "unknow event " + event.getClass().toString());
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("deleteEvents", e.toString());
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Logger.error("deleteEvents", e2.toString());
                }
            }
        } else {
            Logger.error("deleteEvents", "unable to open database");
        }
    }

}
