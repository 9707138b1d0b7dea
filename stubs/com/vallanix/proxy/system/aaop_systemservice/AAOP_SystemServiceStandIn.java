/*
 * Keeps service registrations keyed by service-id ordinal (-1 for a null id) and config strings by
 * code in memory, rereads offline config from a properties file on each call, and answers
 * initFinish and sendErrorInfo by whether the id is registered; register() publishes it to
 * Robolectric's ServiceManager.
 */
package com.vallanix.proxy.system.aaop_systemservice;

import com.vallanix.proxy.system.aaop_systemservice.bean.AAOP_ServiceInfoEntry;
import com.vallanix.proxy.system.aaop_systemservice.contants.AAOP_SystemServiceContantsDef.AAOP_SCREEN_STATUS;

import org.robolectric.shadows.ShadowServiceManager;

import java.io.*;
import java.util.*;

/**
 * Stand-in for the AAOP system service, a host on the head unit: keeps its state in memory;
 * register() adds it to Robolectric's ServiceManager.
 */
public class AAOP_SystemServiceStandIn extends IAAOP_SystemServiceManagerInterface.Stub {
    private final Map<Integer, AAOP_ServiceInfoEntry> services = new HashMap<>();
    private final Map<Integer, String> configs = new HashMap<>();
    private int systemState;
    private int powerState;

    public static void register() {
        ShadowServiceManager.addBinderService(AAOP_SystemServiceManager.getInstance().getServiceName(),
                IAAOP_SystemServiceManagerInterface.class, new AAOP_SystemServiceStandIn());
    }

    private static int key(AAOP_ServiceInfoEntry info) {
        return info.getServiceId() == null ? -1 : info.getServiceId().ordinal();
    }

    public boolean registerService(IAAOP_SystemServiceCallBack systemServiceBase, AAOP_ServiceInfoEntry info) {
        if (info != null) {
            services.put(key(info), info);
        }
        return info != null;
    }

    public int getSystemState() {
        return systemState;
    }

    public int getPowerState() {
        return powerState;
    }

    public String getSystmeConfigInfo(int code) {
        return configs.get(code);
    }

    public boolean setSystemConfigInfo(String config, int code) {
        configs.put(code, config);
        return true;
    }

    public int getOffLineConfigInfo(String config) {
        Properties offlineConfig = new Properties();
        try (InputStream in = new FileInputStream("stubs/offline_config.properties")) {
            offlineConfig.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Integer.parseInt(offlineConfig.getProperty(config, "-1"));
    }

    public boolean setScreenState(int screenState) {
        return screenState >= 0 && screenState < AAOP_SCREEN_STATUS.values().length;
    }

    public boolean initFinish(int id) {
        return services.containsKey(id);
    }

    public boolean sendErrorInfo(int id, String ErrorMsg) {
        return services.containsKey(id);
    }

    public boolean unRegisterService(int id) {
        return services.remove(id) != null;
    }

    public boolean updataRelyList(AAOP_ServiceInfoEntry info) {
        return services.replace(key(info), info) != null;
    }

    public void setSystemState(int state, int systemState) {
        this.systemState = systemState;
    }

    public void setPowerState(int state, int powerState) {
        this.powerState = powerState;
    }
}
