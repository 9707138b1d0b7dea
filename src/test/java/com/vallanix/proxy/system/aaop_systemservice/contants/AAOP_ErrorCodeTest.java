package com.vallanix.proxy.system.aaop_systemservice.contants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AAOP_ErrorCodeTest {
    @Test
    public void codeMapsToConstantAndItsMessage() {
        assertEquals(18, AAOP_ErrorCode.AAOP_ERR_SUCCESS.getErrorCode());
        assertSame(AAOP_ErrorCode.AAOP_ERR_SUCCESS, AAOP_ErrorCode.getType(18));
        assertEquals("socket connect cancelled", AAOP_ErrorCode.getType(1).getErrorMsg());
        assertNull(AAOP_ErrorCode.getType(22));
        assertNull(AAOP_ErrorCode.getType(-1));
    }
}
