/*
 * Robolectric tests for the AAOP system service manager singleton. Before each test an in-memory
 * service is added to Robolectric's ServiceManager and serviceDied is called, so each test starts
 * as after a lost connection. The last test skips the manager and drives the interface proxy
 * through a plain Binder so every call really writes and reads a Parcel.
 */
package com.vallanix.proxy.system.aaop_systemservice;

import static com.vallanix.proxy.system.aaop_systemservice.contants.AAOP_SystemServiceContantsDef.AAOP_SERVICE_ID.*;
import static org.junit.Assert.*;

import android.os.*;

import com.vallanix.proxy.system.aaop_systemservice.bean.*;
import com.vallanix.proxy.system.aaop_systemservice.contants.AAOP_ErrorCode;
import com.vallanix.proxy.system.aaop_systemservice.contants.AAOP_SystemServiceContantsDef.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AAOP_SystemServiceManagerTest {
    private final AAOP_SystemServiceManager manager = AAOP_SystemServiceManager.getInstance();
    /**
     * One BT dependency, shared as the rely list by every registration below.
     */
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
        // With the service marked unavailable, connecting reports false; the || still runs
        // initFinish because the first call returns false, and it must fail too.
        assertFalse(manager.getServiceConnection(states::add) || manager.initFinish(AAOP_SERVICE_MEDIA));
        ShadowServiceManager.setServiceAvailability(manager.getServiceName(), true);
        assertTrue(manager.getServiceConnection(states::add));
        manager.serviceDied();
        // false from the failed attempt, true on connect, then false from serviceDied.
        assertEquals(List.of(false, true, false), states);
    }

    @Test
    public void registeredIdsAnswerAndOthersDoNot() throws RemoteException {
        assertTrue(manager.registerAAOPSystemService(new AAOP_ServiceInfoEntry(AAOP_SERVICE_MEDIA, relies)));
        // The app registration carries no service ID, so it does not make RADIO answer in the
        // calls below.
        assertTrue(manager.registerAAOPSystemServiceAPP(new AAOP_SystemServiceBase(), relies));
        assertTrue(manager.initFinish(AAOP_SERVICE_MEDIA) && manager.sendErrorInfo(AAOP_SERVICE_MEDIA, "no disc"));
        assertTrue(manager.updataRelyList(AAOP_SERVICE_MEDIA, relies) && manager.unregisterService(AAOP_SERVICE_MEDIA));
        // After MEDIA is unregistered it no longer answers, and RADIO was never registered; with
        // || every call must return false for the assertion to hold.
        assertFalse(manager.initFinish(AAOP_SERVICE_MEDIA) || manager.updataRelyList(AAOP_SERVICE_RADIO, relies)
                || manager.sendErrorInfo(AAOP_SERVICE_RADIO, "") || manager.unregisterService(AAOP_SERVICE_RADIO));
    }

    @Test
    public void statesConfigAndScreen() throws RemoteException {
        manager.setSystemState(1, AAOP_SYSTEM_STATUS.AAOP_SYSTEM_UPGRADE_FAIL);
        manager.setPowerState(1, AAOP_POWER_STATUS.AAOP_POWER_STANDBY);
        // Both states travel to the service as ordinals and must come back as the same enum
        // constants.
        assertEquals(List.of(AAOP_SYSTEM_STATUS.AAOP_SYSTEM_UPGRADE_FAIL, AAOP_POWER_STATUS.AAOP_POWER_STANDBY),
                List.of(manager.getSystemState(), manager.getPowerState()));
        manager.setSystemConfiginfo("LVX123", AAOP_SYSTEMINFO_ID.AAOP_SYSTEMINFO_VIN);
        assertEquals("LVX123", manager.getSystemConfiginfo(AAOP_SYSTEMINFO_ID.AAOP_SYSTEMINFO_VIN));
        // max_volume is found in the offline config as 40; a key that is absent gives -1.
        assertEquals(List.of(40, -1), List.of(manager.getOffLineConfigInfo("max_volume"), manager.getOffLineConfigInfo("none")));
        assertTrue(manager.setScreenState(AAOP_SCREEN_STATUS.AAOP_SCREEN_OFF));
    }

    @Test
    public void errorCodeMapsToConstantAndMessage() {
        // getType maps an int code back to its constant, and the test pins the exact message text.
        assertEquals("sucess", AAOP_ErrorCode.getType(AAOP_ErrorCode.AAOP_ERR_SUCCESS.getErrorCode()).getErrorMsg());
        // 22 matches no code, so getType gives null.
        assertNull(AAOP_ErrorCode.getType(22));
    }

    @Test
    public void proxyTransactsEntryCallbackAndResults() throws RemoteException {
        AAOP_SystemServiceStandIn standIn = new AAOP_SystemServiceStandIn();
        // The anonymous Binder forwards each transaction to the host object; having no local
        // interface attached, it makes asInterface return a proxy that marshals every call.
        IAAOP_SystemServiceManagerInterface remote = IAAOP_SystemServiceManagerInterface.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return standIn.transact(code, data, reply, flags);
            }
        });
        // Sends the callback binder and the info entry, including the rely list, across the
        // parcel.
        assertTrue(remote.registerService(new AAOP_SystemServiceBase(), new AAOP_ServiceInfoEntry(AAOP_SERVICE_NAVI, relies)));
        assertTrue(remote.setSystemConfigInfo("1.2.0", 2));
        assertEquals("1.2.0", remote.getSystmeConfigInfo(2));
        // Code 0 was never set, so null must survive the round trip.
        assertNull(remote.getSystmeConfigInfo(0));
    }
}
