package com.vallanix.proxy.system.aaop_systemservice;

import android.os.RemoteException;

import com.vallanix.proxy.system.aaop_systemservice.bean.AAOP_RelyInfoEntry;
import com.vallanix.proxy.system.aaop_systemservice.bean.AAOP_ServiceInfoEntry;
import com.vallanix.proxy.system.aaop_systemservice.contants.AAOP_SystemServiceContantsDef;

import java.util.ArrayList;

/**
 * Every method and the constructor throw RuntimeException("Stub!"), so this class only gives
 * callers signatures to compile against.
 */
public class AAOP_SystemServiceManager {

    /**
     * Public and non-final, so any caller holding the manager can overwrite this callback
     * directly.
     */
    public IAAOP_SystemServiceCallBack mCallback;

    public AAOP_SystemServiceManager() {
        throw new RuntimeException("Stub!");
    }

    public static AAOP_SystemServiceManager  getInstance(){
        throw new RuntimeException("Stub!");
    }

    public void setAAOPService(AAOP_SystemServiceBase callBack){
        throw new RuntimeException("Stub!");
    }

    public boolean registerAAOPSystemServiceAPP(IAAOP_SystemServiceCallBack callBack, ArrayList<AAOP_RelyInfoEntry> relyInfoList) {
        throw new RuntimeException("Stub!");
    }

    /**
     * 注册aaop systemService
     *
     * @param InfoEntry
     * @return  服务注册是否成功
     */
    public boolean registerAAOPSystemService(AAOP_ServiceInfoEntry InfoEntry) {
        throw new RuntimeException("Stub!");
    }

    /**
     * 主动获取系统状态（系统启动完成、升级|备份、升级成功、升级失败）
     *
     * @return systemStatus
     * @throws RemoteException
     */

    public AAOP_SystemServiceContantsDef.AAOP_SYSTEM_STATUS getSystemState() throws RemoteException {
        // The binder interface returns this status as an int, while this method returns the enum.
        throw new RuntimeException("Stub!");
    }

    /**
     * 主动获取系统电源状态（开机、关机、待机）
     * （用以控制第三方APP是否进行电源操作（如：唤醒、待机、和触发屏显节点等））
     *
     * @return AAOP_POWER_STATUS
     * @throws RemoteException
     */

    public AAOP_SystemServiceContantsDef.AAOP_POWER_STATUS getPowerState() throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    /**
     * 获取config表信息
     *
     * @param config 需读取的配置项
     * @throws RemoteException 异常信息
     */

    public String getSystemConfiginfo(AAOP_SystemServiceContantsDef.AAOP_SYSTEMINFO_ID config) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    /**
     * 设置config表信息
     *
     * @param config 存取的字符串 业务方自行存取需配置的配置项
     * @throws RemoteException 异常信息
     */

    public boolean setSystemConfiginfo(String   config,AAOP_SystemServiceContantsDef.AAOP_SYSTEMINFO_ID id) throws RemoteException {
        // Argument order is the value first, then the config id. The read counterpart takes only
        // the id.
        throw new RuntimeException("Stub!");
    }

    /**
     * Unlike the other config getters, this takes a raw string key and returns an int.
     */
    public int getOffLineConfigInfo(String config)throws RemoteException{
        throw new RuntimeException("Stub!");
    }
    /**
     * 第三方APP设置屏显状态
     *
     * @param screenState 具体屏显节点信息
     * @return true 设置成功 false 设置失败
     * @throws RemoteException 异常信息
     */
    public boolean setScreenState(AAOP_SystemServiceContantsDef.AAOP_SCREEN_STATUS screenState) throws RemoteException{
        throw new RuntimeException("Stub!");
    }

    /**
     * 第三方APP上报初始化完成
     *
     * @param id 第三方APP ID
     * @throws RemoteException 异常信息
     */
    public boolean initFinish(AAOP_SystemServiceContantsDef.AAOP_SERVICE_ID id) throws RemoteException{
        throw new RuntimeException("Stub!");
    }

    /**
     * 第三方APP上报错误信息
     *
     * @param id  第三方APP ID
     * @param Msg 错误详细信息
     * @throws RemoteException 异常信息
     */
    public boolean sendErrorInfo(AAOP_SystemServiceContantsDef.AAOP_SERVICE_ID id, String Msg) throws RemoteException{
        throw new RuntimeException("Stub!");
    }

    /**
     * 第三方APP注册后更新依赖的服务
     *
     * @param ID                   第三方APP ID
     * @param AAOP_RelyInfo_List 第三方APP注册后依赖的服务List
     * @throws RemoteException 异常信息
     */
    public boolean updataRelyList(AAOP_SystemServiceContantsDef.AAOP_SERVICE_ID ID, ArrayList<AAOP_RelyInfoEntry> AAOP_RelyInfo_List) throws RemoteException{
        // The binder counterpart takes one AAOP_ServiceInfoEntry rather than a separate id and
        // list.
        throw new RuntimeException("Stub!");
    }

    /**
     * 服务解注册
     *
     * @throws RemoteException 异常信息
     */
    public boolean unregisterService(AAOP_SystemServiceContantsDef.AAOP_SERVICE_ID  id) throws RemoteException{
        throw new RuntimeException("Stub!");
    }


    public String getServiceName() {
        throw new RuntimeException("Stub!");
    }

    public boolean  getServiceConnection(IAAOP_ServiceConnectState callBack) {
        throw new RuntimeException("Stub!");
    }

    public void serviceDied() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes both a raw int and the enum. The binder method for the same call takes two ints.
     */
    public void setSystemState(int state,AAOP_SystemServiceContantsDef.AAOP_SYSTEM_STATUS status){
        throw new RuntimeException("Stub!");
    }
    public void setPowerState(int state,AAOP_SystemServiceContantsDef.AAOP_POWER_STATUS power){
        throw new RuntimeException("Stub!");
    }
}
