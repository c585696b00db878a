/*
 * Holds one RFCOMM socket opened with the serial-port UUID, plus its input and output streams.
 * bt_connect fills all three and bt_close empties them. bt_write and bt_read return -1 whenever
 * the stream they need is null. The connection state comes from whether the socket field is set,
 * not from asking the device, so callers connect first and every later call uses what the last
 * bt_connect left.
 */
package com.zh.jqtek;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The Bluetooth link to the printer: a serial port (SPP) RFCOMM socket to one remote device.
 */
public class JQ_BT_CTL {

    // 串口服务(SPP) UUID
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * After bt_connect returns, these three are either all set or all null, because a failed
     * connect runs bt_close; a null stream therefore means no usable link.
     */
    private BluetoothSocket mSocket = null;
    private InputStream mInput = null;
    private OutputStream mOutput = null;

    /**
     * 连接指定地址的打印机
     */
    public boolean bt_connect(String Address)
    {
        // Closing first drops any earlier link, so calling bt_connect twice never leaves the older
        // socket open.
        bt_close();
        try {
            BluetoothDevice Device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Address);
            mSocket = Device.createRfcommSocketToServiceRecord(SPP_UUID);
            mSocket.connect();
            mInput = mSocket.getInputStream();
            mOutput = mSocket.getOutputStream();
        } catch (Exception e) {
            Log.e("JQBT", "connect " + Address + " failed: " + e);
            // Any exception, including connect() throwing, closes the half-built socket and resets
            // every field, so bt_status_get then reports disconnected.
            bt_close();
            return false;
        }
        return true;
    }

    /**
     * 断开连接
     */
    public void bt_close()
    {
        if (mSocket != null)
        {
            try {
                mSocket.close();
            } catch (IOException e) {
                Log.e("JQBT", "close failed: " + e);
            }
        }
        // The fields are reset even when close() throws, so after bt_close every method treats the
        // link as gone.
        mSocket = null;
        mInput = null;
        mOutput = null;
    }

    /**
     * 连接状态：已连接为BluetoothProfile.STATE_CONNECTED(2)，否则为STATE_DISCONNECTED(0)
     */
    public int bt_status_get()
    {
        // Only the field is checked, so a link dropped by the far side still reads as connected
        // until bt_close or a failed bt_connect.
        if (mSocket != null)
        {
            return BluetoothProfile.STATE_CONNECTED;
        }
        return BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * 发送Data的前Length个字节，返回Length；未连接或出错返回-1
     */
    public int bt_write(byte[] Data, int Length)
    {
        if (mOutput == null)
        {
            return -1;
        }
        try {
            // write either sends all Length bytes or throws, and flush pushes them out before
            // Length is returned, so the result is Length or -1.
            mOutput.write(Data, 0, Length);
            mOutput.flush();
        } catch (IOException e) {
            Log.e("JQBT", "write failed: " + e);
            return -1;
        }
        return Length;
    }

    /**
     * 读取已经收到的数据，最多Buffer.length个字节，不等待；未连接或出错返回-1
     */
    public int bt_read(byte[] Buffer)
    {
        if (mInput == null)
        {
            return -1;
        }
        try {
            // available() bounds the read so it does not wait: with 8 bytes waiting and a 16-byte
            // buffer it reads 8, and with none waiting it returns 0 without calling read.
            int Length = Math.min(mInput.available(), Buffer.length);
            if (Length <= 0)
            {
                return 0;
            }
            return mInput.read(Buffer, 0, Length);
        } catch (IOException e) {
            Log.e("JQBT", "read failed: " + e);
            return -1;
        }
    }
}
