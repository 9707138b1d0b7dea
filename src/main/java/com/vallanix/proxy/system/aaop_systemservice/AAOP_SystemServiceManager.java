/*
 * Gives the app one shared client for the binder service registered under the name
 * "aaop_systemservice". The binder is looked up lazily through a reflective
 * ServiceManager.getService call and the proxy is cached. When the binder dies the cache is
 * cleared, so the next call reconnects. Every remote method runs through call or callLogged, which
 * return a caller-supplied fallback when no service is reachable. Enum arguments are sent as
 * ordinals, and int results are turned back into constants by fromOrdinal. The callback in
 * mCallback is sent with registerService, so set it with setAAOPService or
 * registerAAOPSystemServiceAPP before registering.
 */
package com.vallanix.proxy.system.aaop_systemservice;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.vallanix.proxy.system.aaop_systemservice.bean.AAOP_RelyInfoEntry;
import com.vallanix.proxy.system.aaop_systemservice.bean.AAOP_ServiceInfoEntry;
import com.vallanix.proxy.system.aaop_systemservice.contants.AAOP_SystemServiceContantsDef;

import java.util.ArrayList;

/**
 * Client of the AAOP system service: connects to its binder through ServiceManager and forwards
 * each call, enums as their ordinals.
 */
public class AAOP_SystemServiceManager {
    private static final String TAG = "AAOP_SystemServiceManager";
    private static final AAOP_SystemServiceManager INSTANCE = new AAOP_SystemServiceManager();

    /**
     * Cached proxy, guarded by this object's monitor. It is null until a lookup succeeds and is
     * reset to null by serviceDied.
     */
    private IAAOP_SystemServiceManagerInterface mService;
    /**
     * Listener told the connect result by getServiceConnection and told of a lost connection by
     * serviceDied.
     */
    private IAAOP_ServiceConnectState mConnectState;

    /**
     * One remote call on a connected proxy, so call and callLogged can share the lookup and the
     * fallback handling.
     */
    private interface ServiceCall<T> {
        T call(IAAOP_SystemServiceManagerInterface service) throws RemoteException;
    }

    /**
     * Callback passed to registerService; it stays null if neither setter has run.
     */
    public IAAOP_SystemServiceCallBack mCallback;

    public AAOP_SystemServiceManager() {
    }

    public static AAOP_SystemServiceManager  getInstance(){
        return INSTANCE;
    }

    /**
     * Synchronized, so concurrent first calls do only one lookup and link one death recipient. A
     * failed lookup leaves mService null and returns null. Examples are a service that is not
     * published yet, where getService gives null, or a reflection error. The next call then tries
     * the lookup again.
     */
    private synchronized IAAOP_SystemServiceManagerInterface service() {
        if (mService == null) {
            try {
                IBinder binder = (IBinder) Class.forName("android.os.ServiceManager")
                        .getMethod("getService", String.class).invoke(null, getServiceName());
                if (binder != null) {
                    // The death link is made before the proxy is cached. If linkToDeath throws
                    // RemoteException because the binder is already dead, mService stays null.
                    binder.linkToDeath(this::serviceDied, 0);
                    mService = IAAOP_SystemServiceManagerInterface.Stub.asInterface(binder);
                }
            } catch (ReflectiveOperationException | RemoteException e) {
                Log.e(TAG, "connect " + getServiceName(), e);
            }
        }
        return mService;
    }

    /**
     * Returns absent without calling when unconnected, and lets RemoteException through. For
     * example, getSystemState with no service gets -1, which fromOrdinal turns into null.
     */
    private <T> T call(T absent, ServiceCall<T> serviceCall) throws RemoteException {
        IAAOP_SystemServiceManagerInterface service = service();
        return service == null ? absent : serviceCall.call(service);
    }

    /**
     * Same as call, but a RemoteException is logged and turned into the fallback, so callers never
     * see it.
     */
    private <T> T callLogged(T absent, ServiceCall<T> serviceCall) {
        try {
            return call(absent, serviceCall);
        } catch (RemoteException e) {
            Log.e(TAG, "remote call", e);
            return absent;
        }
    }

    /**
     * Maps an int from the server back to a constant. Any out-of-range value, including the -1
     * fallback, gives null instead of an ArrayIndexOutOfBoundsException. For example, with 4
     * constants an ordinal of 4 returns null.
     */
    private static <T> T fromOrdinal(T[] values, int ordinal) {
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }

    public void setAAOPService(AAOP_SystemServiceBase callBack){
        mCallback = callBack;
    }

    public boolean registerAAOPSystemServiceAPP(IAAOP_SystemServiceCallBack callBack, ArrayList<AAOP_RelyInfoEntry> relyInfoList) {
        mCallback = callBack;
        // The entry carries a null service id and the dependency list; registration goes through
        // callLogged, so a failure reads as false.
        return registerAAOPSystemService(new AAOP_ServiceInfoEntry(null, relyInfoList));
    }

    /**
     * 注册aaop systemService
     *
     * @param InfoEntry
     * @return  服务注册是否成功
     */
    public boolean registerAAOPSystemService(AAOP_ServiceInfoEntry InfoEntry) {
        return callLogged(false, service -> service.registerService(mCallback, InfoEntry));
    }

    /**
     * 主动获取系统状态（系统启动完成、升级|备份、升级成功、升级失败）
     *
     * @return systemStatus
     * @throws RemoteException
     */

    public AAOP_SystemServiceContantsDef.AAOP_SYSTEM_STATUS getSystemState() throws RemoteException {
        return fromOrdinal(AAOP_SystemServiceContantsDef.AAOP_SYSTEM_STATUS.values(), call(-1, service -> service.getSystemState()));
    }

    /**
     * 主动获取系统电源状态（开机、关机、待机）
     * （用以控制第三方APP是否进行电源操作（如：唤醒、待机、和触发屏显节点等））
     *
     * @return AAOP_POWER_STATUS
     * @throws RemoteException
     */

    public AAOP_SystemServiceContantsDef.AAOP_POWER_STATUS getPowerState() throws RemoteException {
        return fromOrdinal(AAOP_SystemServiceContantsDef.AAOP_POWER_STATUS.values(), call(-1, service -> service.getPowerState()));
    }

    /**
     * 获取config表信息
     *
     * @param config 需读取的配置项
     * @throws RemoteException 异常信息
     */

    public String getSystemConfiginfo(AAOP_SystemServiceContantsDef.AAOP_SYSTEMINFO_ID config) throws RemoteException {
        // config.ordinal() is evaluated inside the lambda, so it only runs once a service is
        // connected. Unconnected, the method returns null.
        return call(null, service -> service.getSystmeConfigInfo(config.ordinal()));
    }

    /**
     * 设置config表信息
     *
     * @param config 存取的字符串 业务方自行存取需配置的配置项
     * @throws RemoteException 异常信息
     */

    public boolean setSystemConfiginfo(String   config,AAOP_SystemServiceContantsDef.AAOP_SYSTEMINFO_ID id) throws RemoteException {
        return call(false, service -> service.setSystemConfigInfo(config, id.ordinal()));
    }

    public int getOffLineConfigInfo(String config)throws RemoteException{
        return call(-1, service -> service.getOffLineConfigInfo(config));
    }
    /**
     * 第三方APP设置屏显状态
     *
     * @param screenState 具体屏显节点信息
     * @return true 设置成功 false 设置失败
     * @throws RemoteException 异常信息
     */
    public boolean setScreenState(AAOP_SystemServiceContantsDef.AAOP_SCREEN_STATUS screenState) throws RemoteException{
        return call(false, service -> service.setScreenState(screenState.ordinal()));
    }

    /**
     * 第三方APP上报初始化完成
     *
     * @param id 第三方APP ID
     * @throws RemoteException 异常信息
     */
    public boolean initFinish(AAOP_SystemServiceContantsDef.AAOP_SERVICE_ID id) throws RemoteException{
        return call(false, service -> service.initFinish(id.ordinal()));
    }

    /**
     * 第三方APP上报错误信息
     *
     * @param id  第三方APP ID
     * @param Msg 错误详细信息
     * @throws RemoteException 异常信息
     */
    public boolean sendErrorInfo(AAOP_SystemServiceContantsDef.AAOP_SERVICE_ID id, String Msg) throws RemoteException{
        return call(false, service -> service.sendErrorInfo(id.ordinal(), Msg));
    }

    /**
     * 第三方APP注册后更新依赖的服务
     *
     * @param ID                   第三方APP ID
     * @param AAOP_RelyInfo_List 第三方APP注册后依赖的服务List
     * @throws RemoteException 异常信息
     */
    public boolean updataRelyList(AAOP_SystemServiceContantsDef.AAOP_SERVICE_ID ID, ArrayList<AAOP_RelyInfoEntry> AAOP_RelyInfo_List) throws RemoteException{
        // The id and list are wrapped in one entry, which crosses as a typed parcelable.
        return call(false, service -> service.updataRelyList(new AAOP_ServiceInfoEntry(ID, AAOP_RelyInfo_List)));
    }

    /**
     * 服务解注册
     *
     * @throws RemoteException 异常信息
     */
    public boolean unregisterService(AAOP_SystemServiceContantsDef.AAOP_SERVICE_ID  id) throws RemoteException{
        return call(false, service -> service.unRegisterService(id.ordinal()));
    }


    public String getServiceName() {
        return "aaop_systemservice";
    }

    /**
     * Triggers the lookup and reports the result to the callback at once. The callback is also
     * kept so serviceDied can report a later loss.
     */
    public boolean  getServiceConnection(IAAOP_ServiceConnectState callBack) {
        mConnectState = callBack;
        boolean connected = service() != null;
        callBack.onServiceConnectState(connected);
        return connected;
    }

    /**
     * Runs as the death recipient linked in service(). Clearing mService under the lock makes the
     * next call look the binder up again. The listener is notified outside the lock.
     */
    public void serviceDied() {
        synchronized (this) {
            mService = null;
        }
        if (mConnectState != null) {
            mConnectState.onServiceConnectState(false);
        }
    }

    /**
     * state is sent unchanged and status as its ordinal. Failures are only logged, and an
     * unconnected client does nothing.
     */
    public void setSystemState(int state,AAOP_SystemServiceContantsDef.AAOP_SYSTEM_STATUS status){
        callLogged(null, service -> {
            service.setSystemState(state, status.ordinal());
            return null;
        });
    }
    public void setPowerState(int state,AAOP_SystemServiceContantsDef.AAOP_POWER_STATUS power){
        callLogged(null, service -> {
            service.setPowerState(state, power.ordinal());
            return null;
        });
    }
}
