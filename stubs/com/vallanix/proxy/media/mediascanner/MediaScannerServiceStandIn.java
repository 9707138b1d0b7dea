package com.vallanix.proxy.media.mediascanner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;

import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the head unit's media scanner service: the Binder that bindService gets.
 */
public class MediaScannerServiceStandIn extends Binder {
    public static void register() {
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(MediaScannerProxy.SERVICE_COMPONENT, new MediaScannerServiceStandIn());
    }
}
