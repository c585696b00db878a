package com.zh.jqtek;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Test helper: writes expected command bytes, each Integer one byte and each String its ASCII
 * bytes, and compares them with the valid part of a builder's buffer.
 */
final class JQ_BYTES {

    static byte[] of(Object... Parts)
    {
        ByteArrayOutputStream Out = new ByteArrayOutputStream();
        for (Object Part : Parts)
        {
            if (Part instanceof String)
                Out.writeBytes(((String) Part).getBytes(StandardCharsets.US_ASCII));
            else
                Out.write((Integer) Part);
        }
        return Out.toByteArray();
    }

    static void assertCmd(byte[] Data, int Length, Object... Expected)
    {
        assertArrayEquals(of(Expected), Arrays.copyOf(Data, Length));
    }
}
