package com.vallanix.proxy.system.aaop_systemservice;

import com.vallanix.proxy.system.aaop_systemservice.bean.AAOP_ServiceInfoEntry;
import com.vallanix.proxy.system.aaop_systemservice.contants.AAOP_SystemServiceContantsDef.AAOP_SCREEN_STATUS;

import org.robolectric.shadows.ShadowServiceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the AAOP system service, a host on the head unit: keeps registrations, states and
 * config values in memory, offline config from offline_config.properties. register() puts it in
 * Robolectric's ServiceManager under the manager's service name.
 */
public class AAOP_SystemServiceStandIn extends IAAOP_SystemServiceManagerInterface.Stub {
    private final Map<Integer, AAOP_ServiceInfoEntry> services = new HashMap<>();
    private final Map<Integer, String> configs = new HashMap<>();
    private final Properties offlineConfig = new Properties();
    private int systemState;
    private int powerState;
    private int screenState;

    public AAOP_SystemServiceStandIn() {
        try (InputStream in = getClass().getResourceAsStream("/offline_config.properties")) {
            offlineConfig.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AAOP_SystemServiceStandIn register() {
        AAOP_SystemServiceStandIn standIn = new AAOP_SystemServiceStandIn();
        ShadowServiceManager.addBinderService(AAOP_SystemServiceManager.getInstance().getServiceName(),
                IAAOP_SystemServiceManagerInterface.class, standIn);
        return standIn;
    }

    private static int key(AAOP_ServiceInfoEntry info) {
        return info.getServiceId() == null ? -1 : info.getServiceId().ordinal();
    }

    @Override
    public boolean registerService(IAAOP_SystemServiceCallBack systemServiceBase, AAOP_ServiceInfoEntry info) {
        if (info == null) {
            return false;
        }
        services.put(key(info), info);
        return true;
    }

    @Override
    public int getSystemState() {
        return systemState;
    }

    @Override
    public int getPowerState() {
        return powerState;
    }

    @Override
    public String getSystmeConfigInfo(int code) {
        return configs.get(code);
    }

    @Override
    public boolean setSystemConfigInfo(String config, int code) {
        configs.put(code, config);
        return true;
    }

    @Override
    public int getOffLineConfigInfo(String msg) {
        return Integer.parseInt(offlineConfig.getProperty(msg, "-1"));
    }

    @Override
    public boolean setScreenState(int msg) {
        if (msg < 0 || msg >= AAOP_SCREEN_STATUS.values().length) {
            return false;
        }
        screenState = msg;
        return true;
    }

    @Override
    public boolean initFinish(int id) {
        return services.containsKey(id);
    }

    @Override
    public boolean sendErrorInfo(int id, String ErrorMsg) {
        return services.containsKey(id);
    }

    @Override
    public boolean unRegisterService(int id) {
        return services.remove(id) != null;
    }

    @Override
    public boolean updataRelyList(AAOP_ServiceInfoEntry info) {
        return services.replace(key(info), info) != null;
    }

    @Override
    public void setSystemState(int state, int systemState) {
        this.systemState = systemState;
    }

    @Override
    public void setPowerState(int state, int powerState) {
        this.powerState = powerState;
    }
}
