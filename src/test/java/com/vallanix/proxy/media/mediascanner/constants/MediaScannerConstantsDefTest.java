package com.vallanix.proxy.media.mediascanner.constants;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.vallanix.proxy.media.mediascanner.constants.MediaScannerConstantsDef.STORAGE_PORT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaScannerConstantsDefTest {
    @Test
    public void storagePortGetTypeMapsValuesNotOrdinals() {
        assertSame(STORAGE_PORT.STORAGE_USB0, STORAGE_PORT.getType(4));
        assertSame(STORAGE_PORT.INVALID, STORAGE_PORT.getType(-1));
        assertNull(STORAGE_PORT.getType(10));
    }
}
