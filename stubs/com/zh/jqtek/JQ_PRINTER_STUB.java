/*
 * Stand-in for the printer, a device that is not rebuilt here. Under Robolectric, which stands in
 * for Android, createRfcommSocketToServiceRecord hands out one shared BluetoothSocket; this class
 * takes the far end of it. It keeps every byte the library writes, and answers the status request
 * 1A 73 03 00 with those four bytes followed by its 32-bit status, low byte first. It does nothing
 * else.
 */
package com.zh.jqtek;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;

public class JQ_PRINTER_STUB extends PipedOutputStream {

    private final ByteArrayOutputStream mReceived = new ByteArrayOutputStream();
    private final PipedOutputStream mReply;
    private final int mStatus;
    private int mLastFour = 0;

    /**
     * Stands at Address with the given status. The library's socket writes straight into this
     * stream, so each byte is taken as it is written; the answers go through the socket's input
     * feeder.
     */
    public JQ_PRINTER_STUB(String Address, int Status) throws IOException
    {
        BluetoothSocket Socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Address)
                .createRfcommSocketToServiceRecord(JQ_BT_CTL.SPP_UUID);
        ShadowBluetoothSocket Link = Shadow.extract(Socket);
        Link.setOutputStream(this);
        mReply = Link.getInputStreamFeeder();
        mStatus = Status;
    }

    @Override
    public synchronized void write(int b) throws IOException
    {
        mReceived.write(b);
        mLastFour = (mLastFour << 8) | (b & 0xFF);
        if (mLastFour == 0x1A730300)
        {
            mReply.write(new byte[]{0x1A, 0x73, 0x03, 0x00,
                    (byte) mStatus, (byte) (mStatus >> 8), (byte) (mStatus >> 16), (byte) (mStatus >> 24)});
            mReply.flush();
        }
    }

    @Override
    public void write(byte[] Data, int Offset, int Length) throws IOException
    {
        for (int i = 0; i < Length; i++)
            write(Data[Offset + i]);
    }

    /** Every byte received so far. */
    public synchronized byte[] received()
    {
        return mReceived.toByteArray();
    }
}
