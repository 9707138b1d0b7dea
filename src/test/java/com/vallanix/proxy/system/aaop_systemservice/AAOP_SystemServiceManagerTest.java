package com.vallanix.proxy.system.aaop_systemservice;

import static com.vallanix.proxy.system.aaop_systemservice.contants.AAOP_SystemServiceContantsDef.AAOP_SERVICE_ID.*;
import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.vallanix.proxy.system.aaop_systemservice.bean.AAOP_RelyInfoEntry;
import com.vallanix.proxy.system.aaop_systemservice.bean.AAOP_ServiceInfoEntry;
import com.vallanix.proxy.system.aaop_systemservice.contants.AAOP_SystemServiceContantsDef.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AAOP_SystemServiceManagerTest {
    private final AAOP_SystemServiceManager manager = AAOP_SystemServiceManager.getInstance();
    private final ArrayList<AAOP_RelyInfoEntry> relies = new ArrayList<>(List.of(new AAOP_RelyInfoEntry(AAOP_SERVICE_BT)));

    @Before
    public void registerStandIn() {
        AAOP_SystemServiceStandIn.register();
        manager.serviceDied();
    }

    @Test
    public void connectsAndReportsDeath() throws RemoteException {
        List<Boolean> states = new ArrayList<>();
        ShadowServiceManager.setServiceAvailability(manager.getServiceName(), false);
        assertFalse(manager.getServiceConnection(states::add));
        assertFalse(manager.initFinish(AAOP_SERVICE_MEDIA));
        assertNull(manager.getSystemState());
        assertEquals(-1, manager.getOffLineConfigInfo("max_volume"));

        ShadowServiceManager.setServiceAvailability(manager.getServiceName(), true);
        assertTrue(manager.getServiceConnection(states::add));
        manager.serviceDied();
        assertEquals(Arrays.asList(false, true, false), states);
    }

    @Test
    public void registeredIdsAnswerAndOthersDoNot() throws RemoteException {
        manager.setAAOPService(new AAOP_SystemServiceBase());
        assertTrue(manager.registerAAOPSystemService(new AAOP_ServiceInfoEntry(AAOP_SERVICE_MEDIA, relies)));
        assertTrue(manager.registerAAOPSystemServiceAPP(new AAOP_SystemServiceBase(), relies));
        assertTrue(manager.initFinish(AAOP_SERVICE_MEDIA));
        assertTrue(manager.sendErrorInfo(AAOP_SERVICE_MEDIA, "no disc"));
        assertTrue(manager.updataRelyList(AAOP_SERVICE_MEDIA, relies));
        assertTrue(manager.unregisterService(AAOP_SERVICE_MEDIA));

        assertFalse(manager.initFinish(AAOP_SERVICE_MEDIA));
        assertFalse(manager.sendErrorInfo(AAOP_SERVICE_RADIO, "no signal"));
        assertFalse(manager.updataRelyList(AAOP_SERVICE_RADIO, relies));
        assertFalse(manager.unregisterService(AAOP_SERVICE_RADIO));
    }

    @Test
    public void statesReadBackAsEnums() throws RemoteException {
        assertSame(AAOP_SYSTEM_STATUS.AAOP_SYSTEM_BOOT_COMPLETED, manager.getSystemState());
        manager.setSystemState(1, AAOP_SYSTEM_STATUS.AAOP_SYSTEM_UPGRADE_FAIL);
        manager.setPowerState(1, AAOP_POWER_STATUS.AAOP_POWER_STANDBY);
        assertSame(AAOP_SYSTEM_STATUS.AAOP_SYSTEM_UPGRADE_FAIL, manager.getSystemState());
        assertSame(AAOP_POWER_STATUS.AAOP_POWER_STANDBY, manager.getPowerState());
        assertTrue(manager.setScreenState(AAOP_SCREEN_STATUS.AAOP_SCREEN_OFF));
    }

    @Test
    public void configValuesAndOfflineKeys() throws RemoteException {
        assertTrue(manager.setSystemConfiginfo("LVX123", AAOP_SYSTEMINFO_ID.AAOP_SYSTEMINFO_VIN));
        assertEquals("LVX123", manager.getSystemConfiginfo(AAOP_SYSTEMINFO_ID.AAOP_SYSTEMINFO_VIN));
        assertEquals(40, manager.getOffLineConfigInfo("max_volume"));
        assertEquals(-1, manager.getOffLineConfigInfo("no_such_key"));
    }

    @Test
    public void proxyTransactsEntryCallbackAndResults() throws RemoteException {
        List<Object> received = new ArrayList<>();
        AAOP_SystemServiceStandIn standIn = new AAOP_SystemServiceStandIn() {
            @Override
            public boolean registerService(IAAOP_SystemServiceCallBack callBack, AAOP_ServiceInfoEntry info) {
                received.add(callBack.asBinder());
                received.add(info);
                return super.registerService(callBack, info);
            }
        };
        IAAOP_SystemServiceManagerInterface remote = IAAOP_SystemServiceManagerInterface.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return standIn.transact(code, data, reply, flags);
            }
        });
        assertNotSame(standIn, remote);

        AAOP_SystemServiceBase callBack = new AAOP_SystemServiceBase();
        assertTrue(remote.registerService(callBack, new AAOP_ServiceInfoEntry(AAOP_SERVICE_NAVI, relies)));
        assertSame(callBack, received.get(0));
        AAOP_ServiceInfoEntry info = (AAOP_ServiceInfoEntry) received.get(1);
        assertSame(AAOP_SERVICE_NAVI, info.getServiceId());
        assertSame(AAOP_SERVICE_BT, info.getRelyInfoList().get(0).getServiceId());
        assertTrue(remote.sendErrorInfo(AAOP_SERVICE_NAVI.ordinal(), "lost GPS"));
        assertTrue(remote.setSystemConfigInfo("1.2.0", 2));
        assertEquals("1.2.0", remote.getSystmeConfigInfo(2));
        assertNull(remote.getSystmeConfigInfo(0));
        remote.setPowerState(0, 2);
        assertEquals(2, remote.getPowerState());
    }
}
