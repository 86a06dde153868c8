/*
 * Collects analytics events from the host app, buffers them in memory, stores them through
 * EventDatabase and starts batch uploads according to StatisticsConfig.reportPolicy. The first
 * dispatchEvent call with a non-null context does one-time setup, including the application
 * context, a main-looper handler, config loading, the crash handler, the network receiver, the
 * time-proof listener and InitTask. Page and custom events are queued in pendingEvents or held in
 * ongoingEvents until their end call computes a duration. saveEvents hands the queue to
 * SaveEventsTask, and sendEvents reads up to 500 stored rows into a BatchReportTask while canSend
 * is true.
 */
package com.letv.tvos.statistics;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.letv.tvos.statistics.application.AsyncRunner;
import com.letv.tvos.statistics.application.database.EventDatabase;
import com.letv.tvos.statistics.exception.LetvSdkIllageArgumentException;
import com.letv.tvos.statistics.model.CrashEvent;
import com.letv.tvos.statistics.model.CustomEvent;
import com.letv.tvos.statistics.model.Event;
import com.letv.tvos.statistics.model.RedirectEvent;
import com.letv.tvos.statistics.model.StartupDurEvent;
import com.letv.tvos.statistics.model.StartupEvent;
import com.letv.tvos.statistics.task.TaskManager;
import com.letv.tvos.statistics.util.Common;
import com.letv.tvos.statistics.util.DeviceUtil;
import com.letv.tvos.statistics.util.TimeProofListener;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class EventManager implements TimeProofListener {
    /**
     * Milliseconds the app may stay in the background before onPageStart opens a new session; with
     * 30000, returning after 31 seconds starts a new session id.
     */
    protected static long sessionTimeout = 30000L;
    /**
     * When true, onPageStart and onPageEnd also record page redirects under the activity's class
     * name.
     */
    protected static boolean autoTrackPages = true;

    Context context;
    Handler handler;
    /**
     * Created in onPageStart whenever a session opens; its stay time is filled in by onPageEnd
     * when the last page ends and, while pages are open, by StartupDurSaveTask.
     */
    StartupDurEvent startupDurEvent;
	private StartupEvent startupEvent;
	private boolean initialized = false;
    /**
     * Failed uploads in a row, kept by EventHandler.
     */
    int retryCount = 0;
    /**
     * Number of pages started and not yet ended; reaching 0 in onPageEnd marks the app as going to
     * the background.
     */
    int startedPageCount = 0;

    /**
     * Stays 0 until all pages first end, so the first onPageStart always sees a gap larger than
     * sessionTimeout and opens a session.
     */
    private long appToBackgroundTime = 0;
    /**
     * Name of the previous page, recorded as ppn on the next redirect; starts as "root".
     */
    private String currentPageName = "root";

    /**
     * sendEvents clears this when a batch starts and BatchReportCallback sets it again, so
     * sendEvents starts no new batch while one is outstanding.
     */
    boolean canSend = true;

    /**
     * Guarded by its own monitor in addPendingEvent, saveEvents and onTimeProofed.
     */
    List<Event> pendingEvents = new LinkedList<Event>();
    /**
     * Events begun but not ended, keyed by event id for custom events and by page name for
     * redirects; putting the same key again replaces the earlier entry.
     */
    private HashMap<String, Event> ongoingEvents = new HashMap<String, Event>();
    private HashMap<String, Event> eventCache = new HashMap<String, Event>();
    TaskManager scheduler = TaskManager.getInstance();
    private List<CrashEvent> crashEvents = new LinkedList<CrashEvent>();

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    public EventManager() {
    }

    /**
     * Single entry point for every public callback. It initializes once, queues the event, then
     * applies the flush policy and the size threshold; a null event only triggers initialization
     * and those checks.
     */
    private void dispatchEvent(Context context, Event event) {
        if (event != null) {
            Logger.debug("EventManager", "onEvent" + event.toString());
        } else {
            Logger.debug("EventManager", "onEvent");
        }
        if (context != null)  {
            if (context == null) {
                throw new LetvSdkIllageArgumentException("Context must not be null");
            } else {
                // Setup runs only for the first non-null context; later contexts do not
                // reinitialize anything.
                if (initialized == false) {
                    this.context = context.getApplicationContext();
                    handler = new EventHandler(this, this.context.getMainLooper());
                    Common.init(this.context);
                    StatisticsConfig.loadConfig(this.context);

                    new CrashHandler().install(this.context);
					
					NetworkStateReceiver.refreshNetworkInfo(this.context);
					// A failure to register the receiver is swallowed, which leaves
					// activeNetworkInfo at the value read just above.
					try {
						this.context.registerReceiver(new NetworkStateReceiver(),
								new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
					} catch (Exception e) {
					}
					
                    DeviceUtil.init(this.context);
                    // With this listener set, onTimeProofed can fill in proof times for queued and
                    // ongoing events once DeviceUtil reports a clock correction.
                    DeviceUtil.setTimeProofListener(this);
                    handler.post(new InitTask(this));
                    initialized = true;
                    Logger.debug("LetvEventAgent", "Agent init");
                }

                if (event != null) {
                    addPendingEvent(event);
                }

                // Policy 1 asks for an upload after every dispatched event, but sendEvents reads
                // only the database, so the event just queued in memory is not part of that
                // upload.
                if (StatisticsConfig.reportPolicy == 1) {
                    flush2();
                }
                // The queue is handed to saveEvents once it holds more than 50 entries, for
                // example when the 51st event is added, which limits memory between timer-driven
                // saves.
                if (pendingEvents.size() > 50) {
                    saveEvents();
                }
            }
        } else {
            Logger.error("EventManager", "context should not be null");
        }
    }

	/**
	 * 从数据库读取待上报事件，并在没有正在进行的上报时发起批量上报
	 */
    void sendEvents(boolean includeSession) {
        Logger.debug("EventManager", "Common.common_sessionId: " + Common.sessionId);
        // At most 500 rows are read; includeSession and the current session id are passed to the
        // query unchanged.
        List<Event> events = EventDatabase.getInstance(context).selectEvents(500, Common.sessionId, includeSession);

        // Both conditions must hold: while an upload is outstanding the rows stay in the database
        // for a later call.
        if (!events.isEmpty() && canSend) {
            canSend = false;
            Logger.debug("EventManager", "Pending send events:" + events.size());
            for (int i = 0; i < events.size(); i++) {
                Event event = events.get(i);
                if (event instanceof StartupEvent) {
                    Logger.debug("EventManager", "StartupEvent : " + event);
                }
            }

            // New lists are made for each batch and filled by BatchReportTask in the background.
            ArrayList<Map<String, String>> startupList = new ArrayList<Map<String, String>>();
            ArrayList<Map<String, String>> startupDurList = new ArrayList<Map<String, String>>();
            ArrayList<Map<String, String>> redirectList = new ArrayList<Map<String, String>>();
            ArrayList<Map<String, String>> customList = new ArrayList<Map<String, String>>();
            ArrayList<Map<String, String>> crashList = new ArrayList<Map<String, String>>();

            new AsyncRunner<Object>().execute(new BatchReportTask(this, events, startupList,
                    startupDurList, redirectList, customList, crashList));
        }
    }

	/**
	 * 添加一个事件到等待上报事件集合中
	 * 
	 * @param event
	 *            将要上报的事件
	 */
    private void addPendingEvent(Event event) {
        synchronized (pendingEvents) {
            pendingEvents.add(event);
        }
    }

	/**
	 * 立即将事件集合的事件进行上报
	 */
    public final void flush2() {
        Logger.debug("EventManager", "==强制发送=flush()===");
        if (handler != null)
            handler.post(new FlushTask(this));
    }

    /**
     * Fills in proof time for events created before the device clock was corrected, as proofTime =
     * deviceTime + timeDifference; for example, device time 1000 with a difference of 250 gives
     * 1250. Only events whose proof time is still 0 are changed, so running it again leaves events
     * already corrected untouched.
     */
    @Override
    public final void onTimeProofed(long proofTime, long timeDifference) {
        Logger.debug("LetvEventAgent", "Time Proofed proofTime :" + proofTime + "timeDifference :"
                + timeDifference);
        List<Event> list = new ArrayList<Event>();
        synchronized (pendingEvents) {
            Iterator<Event> iterator = pendingEvents.iterator();

            while (iterator.hasNext()) {
                Event event = iterator.next();

                if (event.getProofTime() == 0L) {
                    event.setProofTime(event.getDeviceTime() + timeDifference);
                    list.add(event);
                }
            }
        }

        // Ongoing events are corrected in place but not added to the list handed to
        // ProofTimeUpdateTask.
        for (Map.Entry<String, Event> entry : ongoingEvents.entrySet()) {
            Event event = entry.getValue();

            if (event.getProofTime() == 0L) {
                event.setProofTime(event.getDeviceTime() + timeDifference);
            }
        }
        if (list.size() > 0)
            handler.post(new ProofTimeUpdateTask(this, list));
    }

	/**
	 * 每开启一个新activity时发起event
	 * @param context context
	 */
    public final void onPageStart(Context context) {
        Logger.debug("EventManager", "onPageStart" + context + "  context.getClass().getName():  " + context.getClass().getName());

        // Passing a null event only makes sure this.context and the handler are set up before they
        // are used below.
        dispatchEvent(context, null);

		// 当距离应用进入后台的时间点超过sessionTimeout时，开始新的会话，当前这个看到的activity即为首页
        if (System.currentTimeMillis() - appToBackgroundTime > sessionTimeout) {
            Logger.debug("EventManager", "appToBackgroundTimePoint: " + dateFormat.format(new Date(appToBackgroundTime)));

			// startup事件用于打开应用时的初始数据，包括当前sessionid（uuid）
            Common.sessionId = UUID.randomUUID().toString();
            // The startup event reuses the duration event's proof time, so both carry one
            // timestamp. It is written to the database directly instead of the pending queue, and
            // flush2 then requests an upload.
            startupDurEvent = new StartupDurEvent(DeviceUtil.eventTime(), Common.sessionId, 0l);
            startupEvent = new StartupEvent(startupDurEvent.getProofTime(), Common.sessionId, 0l);
            Logger.debug("EventManager", "create StartupEvent " + context.getClass().getName() + "  appStartUpEvent  " + startupEvent);
            EventDatabase.getInstance(this.context).saveEvent(startupEvent);
            flush2();
        }       
        // This is incremented for every page, including the one that opened the session; onPageEnd
        // decrements it.
        startedPageCount++;
        if (autoTrackPages) {
            onPageStartName(context.getClass().getName());
        }
    }

	/**
	 * Prints the exception's stack trace into a string and records it as a crash event under the
	 * exception's class name; if building the event throws, the stack is only printed.
	 */
	public final void onError(Context context, Exception exception) {
        Logger.debug("EventManager", "onError" + exception.toString());
        ByteArrayOutputStream byteArrayOutputStream = null;
        PrintStream printStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            printStream = new PrintStream(byteArrayOutputStream);
            exception.printStackTrace(printStream);
            CrashEvent crashEvent = new CrashEvent(DeviceUtil.currentTime(), Common.sessionId, exception.getClass().getName(),
                    byteArrayOutputStream.toString());
            dispatchEvent(context, crashEvent);
        } catch (Exception e) {
            exception.printStackTrace();
        } finally {
            if (printStream != null) {
                printStream.close();
            }
        }
    }

    /**
     * Records a crash event from plain text under the fixed name "unknowException".
     */
    public final void onErrorMessage(Context context, String exception) {
        Logger.debug("EventManager", "onError" + exception);
        CrashEvent crashEvent = new CrashEvent(DeviceUtil.currentTime(), Common.sessionId, "unknowException",
                exception);

        dispatchEvent(context, crashEvent);
    }

    /**
     * Records a single custom event with the caller's duration; a null or empty id only logs an
     * error.
     */
    public final void onEvent(Context context, String eventID, long duration, String label,
            Map<String, String> extraParameterMap) {
        if (eventID != null && !"".equals(eventID)) {
            CustomEvent customEvent = new CustomEvent(DeviceUtil.eventTime(), Common.sessionId,
                    eventID, duration, null, extraParameterMap);
            Logger.debug("EventManager", "onEvent" + customEvent.getClass().getName());
            dispatchEvent(context, customEvent);
        } else {
            Log.e("LetvEventAgent", "eventID must not be null");
        }
    }

    /**
     * Works like onEvent, but also gives type to the CustomEvent and records a duration of 0.
     */
    public final void onEventWithType(Context context, String eventID, long duration, String label,
            Map<String, String> extraParameterMap, int type) {
        if (eventID != null && !"".equals(eventID)) {
            CustomEvent customEvent = new CustomEvent(DeviceUtil.eventTime(), Common.sessionId,
                    eventID, 0L, null, extraParameterMap, type);
            Logger.debug("EventManager", "onEvent" + customEvent.getClass().getName());
            dispatchEvent(context, customEvent);
        } else {
            Log.e("LetvEventAgent", "eventID must not be null");
        }
    }

	/**
	 * 执行onEventStart后，结束当前这个event事件
	 *
	 * @param context
	 * @param eventID
	 *            事件ID
	 * @param label
	 *            标签
	 * @param extraParameterMap
	 *            附加参数
	 */
    public final void onEventEnd(Context context, String eventID, String label,
            Map<String, String> extraParameterMap) {
        if (eventID != null && !"".equals(eventID)) {
            CustomEvent customEvent = (CustomEvent) ongoingEvents.get(eventID);
            if (customEvent != null) {
                // Duration is the current wall-clock time minus the event's device time; for
                // example, started at 10000 and ended at 13500 gives 3500 ms. A non-null map is
                // set on the event, while null leaves the map given at start.
                customEvent.setDuration(System.currentTimeMillis() - customEvent.getDeviceTime());
                if (extraParameterMap != null) {
                    customEvent.setExtraParameterMap(extraParameterMap);
                }
                // The entry is removed before dispatch, so a second onEventEnd with the same id
                // logs an error instead of sending again.
                ongoingEvents.remove(eventID);
                dispatchEvent(context, customEvent);
                Logger.debug("LetvEventAgent", new StringBuilder().append(eventID).append("end").append(customEvent.toString()).toString());
            } else {
                Logger.error("LetvEventAgent", new StringBuilder().append(eventID).append(" end error，have you call onEventBegin（） before this").toString());
            }
        } else {
            Log.e("LetvEventAgent", "eventID must not be null");
        }
    }

    /**
     * Records entering a page as two redirect events: one of type 0 that is queued at once, and
     * one of type 1 kept in ongoingEvents under the page name until onPageEndName adds its stay
     * time. Both carry the previous page name, which this page then replaces. It throws unless
     * dispatchEvent has already set the context.
     */
    public final void onPageStartName(String pageName) {
        Logger.debug("EventManager", "onPageStart" + pageName);
        if (context == null) {
            throw new IllegalStateException("you must call onPause(Context) in your activity first ");
        }

        if (pageName != null) {
            RedirectEvent event = new RedirectEvent(DeviceUtil.eventTime(), Common.sessionId,
                    pageName, 0, 1L, currentPageName);

            RedirectEvent ongoingEvent = new RedirectEvent(DeviceUtil.eventTime(), Common.sessionId,
                    pageName, 1, 1L, currentPageName);

            ongoingEvents.put(ongoingEvent.getPageName(), ongoingEvent);
            currentPageName = pageName;
            addPendingEvent(event);
        } else {
            Logger.error("LetvEventAgent", "pageName must not be null or empty");
        }
    }

	/**
	 * 使用event事件标志开发者本身所定义的事件
	 *
	 * @param eventID
	 *            事件ID
	 * 
	 */
    public final void onEventStart(String eventID, String label, Map<String, String> extraParameterMap) {
    	// Starts timing a custom event: it is kept in ongoingEvents under its id and nothing is
    	// queued until onEventEnd; calling this again with the same id restarts the timing.
    	if (eventID != null && !"".equals(eventID)) {
    		CustomEvent customEvent = new CustomEvent(DeviceUtil.eventTime(), Common.sessionId,
    				eventID, 0L, null, extraParameterMap);
    		ongoingEvents.put(eventID, customEvent);
    		Logger.debug("EventManager", "onEventStart" + customEvent.getClass().getName());
    	} else {
    		Log.e("LetvEventAgent", "eventID must not be null");
    	}
    }

	/**
	 * 保存缓存中数据到数据库中
	 */
    public final void saveEvents() {
        // Copies and clears the queue under the lock, then posts the copy to SaveEventsTask on the
        // handler; events added after the copy wait for the next save.
        List<Event> events = new ArrayList<Event>();

        synchronized (pendingEvents) {
            events.addAll(pendingEvents);
            pendingEvents.clear();
        }

        // With an empty queue nothing is posted.
        if (events.size() > 0) {
            handler.post(new SaveEventsTask(this, events));
        }
    }

	/*
	 * 每关闭一个activity时，发起event事件
	 */
    public final void onPageEnd(Context context) {
        Logger.debug("EventManager", "===onPageEnd===" + context.getClass()
                .getName());

        // Makes sure initialization has happened before the page bookkeeping below.
        dispatchEvent(context, null);

        if (context == null) {
            throw new LetvSdkIllageArgumentException("context must not be null");
        }
        if (autoTrackPages) {
            onPageEndName(context.getClass().getName());
        }
        // For example, with two pages started, ending one leaves 1 and nothing more happens;
        // ending the second reaches 0, records the background time that onPageStart compares
        // against sessionTimeout, and queues the session duration event.
        startedPageCount--;
        Logger.debug("EventManager", "    onPageEnd  startedPageCount " + startedPageCount + "   context.getClass().getName(): "
                + context.getClass().getName());

        if (startedPageCount == 0) { // 所有页面都已结束时，记录应用进入后台的时间并结束启动时长统计
            appToBackgroundTime = System.currentTimeMillis();
            Logger.debug("EventManager", "=end==appToBackgroundTimePoint===" + appToBackgroundTime + "   classname: "
                    + context.getClass().getName());
            // startupDurEvent is created when onPageStart opens a session, which the first
            // onPageStart always does.
            startupDurEvent.setStayTime(System.currentTimeMillis() - startupDurEvent.getDeviceTime());
            addPendingEvent(startupDurEvent);
        }
    }

	/**
	 * 结束页面的停留计时
	 *
	 * @param pageName  activity的名字
	 */
    public final void onPageEndName(String pageName) {
        Logger.debug("EventManager", "onPageEnd" + pageName);

        if (context == null) {
            throw new IllegalStateException("you must call onPause(Context) in your activity first ");
        }
        // Completes the type 1 redirect stored by onPageStartName: stay time is the current time
        // minus its device time, for example entered at 5000 and left at 65000 gives 60000 ms. The
        // event then moves from ongoingEvents to the pending queue; an unknown page name only logs
        // an error.
        if (pageName != null) {
            RedirectEvent redirectEvent = (RedirectEvent) ongoingEvents.get(pageName);
            if (redirectEvent != null) {
                redirectEvent.setType(1);
                redirectEvent.setStayTime(System.currentTimeMillis() - redirectEvent.getDeviceTime());
                ongoingEvents.remove(redirectEvent.getPageName());
                addPendingEvent(redirectEvent);
            } else {
                Logger.error("LetvEventAgent", "you must call onPause(String) first ");
            }
        } else {
            Logger.error("LetvEventAgent", "pageName must not be null or empty");
        }
    }
	
}
