/*
 * Static facade over one lazily created PingManagerService: each public call is synchronized on
 * the PingManager class, creates the service on first use, and forwards its arguments and result
 * unchanged.
 */
package com.dravazo.manager;

/**
 * 该类提供Ping广播监听，端口服务。
 * 通过端口服务提供监听Ping广播
 * ping广播监听
 * 监听后的动作
 * 对外提供的API
 *
 */
public final class PingManager {

    private final static String TAG = "PingManager";
    private static PingManagerService sPingManager = null;
    
    public static final int EQ_UPDATE_CMD = 196608;
    
    /**
     * Only the synchronized static methods below call this, so the class lock keeps two threads
     * from each building a service; once built, the instance is kept for the life of the class.
     */
    private static PingManagerService getPingServiceManager(){
        if(sPingManager != null){
            return sPingManager;
        }else{
            sPingManager = new PingManagerService();
            return sPingManager;
        }
    }
    
    /*
     * 注册广播监听
     * @param PingListener 回调参数 
     * @return 返回非-1值,表示注册成功
     */
    public static synchronized int regCallBackListener(PingListener listener){
        return getPingServiceManager().regCallBackListener(listener);
    }
    
    /*
     * 注销广播监听
     * @param PingListener 回调参数 
     * @return 返回0，表示注销成功；其他值表示注销失败
     */
    public static synchronized int unregCallBackListener(PingListener listener){
        return getPingServiceManager().unregCallBackListener(listener);
    }
    
    /*
     * 获取当前ping的状态，request Ping出去会返回是否ok
     * @return 返回非-1值,表示获取成功
     */
    public static synchronized int getPingStatus() {
    	return getPingServiceManager().getPingStatus();
    }
    
    /*
     * 发出ping广播
     * @param status 广播状态码 
     */
    public static synchronized void sendPingStatus(int status) {
    	getPingServiceManager().sendPingStatus(status);
    }
}
