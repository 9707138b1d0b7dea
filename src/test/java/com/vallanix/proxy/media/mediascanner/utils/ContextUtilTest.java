package com.vallanix.proxy.media.mediascanner.utils;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextUtilTest {
    @Test
    public void getContextReturnsTheApplication() {
        assertSame(RuntimeEnvironment.getApplication(), ContextUtil.getContext());
    }
}
