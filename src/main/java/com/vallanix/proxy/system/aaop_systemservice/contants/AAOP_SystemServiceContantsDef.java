/*
 * Because each enum crosses binder as its ordinal, reordering or inserting constants changes the
 * numbers both sides agree on, so new values go at the end.
 */
package com.vallanix.proxy.system.aaop_systemservice.contants;

/**
 * AAOP系统服务常量定义；经binder传递时每个枚举为其ordinal()
 */
public class AAOP_SystemServiceContantsDef {

    //系统启动完成、升级|备份、升级成功、升级失败
    public enum AAOP_SYSTEM_STATUS {
        AAOP_SYSTEM_BOOT_COMPLETED,
        AAOP_SYSTEM_UPGRADING,
        AAOP_SYSTEM_UPGRADE_SUCCESS,
        AAOP_SYSTEM_UPGRADE_FAIL
    }

    //开机、关机、待机
    public enum AAOP_POWER_STATUS {
        AAOP_POWER_ON,
        AAOP_POWER_OFF,
        AAOP_POWER_STANDBY
    }

    public enum AAOP_SCREEN_STATUS {
        AAOP_SCREEN_ON,
        AAOP_SCREEN_OFF
    }

    public enum AAOP_SYSTEMINFO_ID {
        AAOP_SYSTEMINFO_VIN,
        AAOP_SYSTEMINFO_DEVICE_ID,
        AAOP_SYSTEMINFO_SOFTWARE_VERSION
    }

    /**
     * AAOP_RelyInfoEntry decodes ordinals 0 to 3 here; any other number reads back as null.
     */
    public enum AAOP_SERVICE_ID {
        AAOP_SERVICE_MEDIA,
        AAOP_SERVICE_RADIO,
        AAOP_SERVICE_BT,
        AAOP_SERVICE_NAVI
    }
}
