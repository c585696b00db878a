/*
 * Builds a growing byte buffer of printer commands, and reads a status word back over a Bluetooth
 * link wrapper. Each public append method writes a command into mBuffer at mCount and returns the
 * new mCount. Each command is 0x1A, a command byte and a 0x00 or 0x01 variant byte, then its
 * parameters. Coordinates and sizes are written as 16-bit little-endian values, and text is
 * GBK-encoded with a trailing zero. Callers read the result with jpl_data_get and jpl_length_get
 * and reset it with jpl_data_clear; commands are appended in the order called.
 */
package com.zh.jqtek;

import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.zh.jqtek.JQ_TYPE.ANGLE_ROTATE;
import com.zh.jqtek.JQ_TYPE.BARCODE_1D_TYPE;

import java.util.Arrays;

/**
 * One instance holds one command stream, and every append method mutates the same buffer and
 * counter, so an instance must not be filled from two threads at once.
 */
public class JQ_JPL_CMD {
    
    /**
     * Backing array, mBufferLength bytes long. Only the first mCount bytes are command data; the
     * rest is zero padding.
     */
    private byte[] mBuffer = null;
    /**
     * Write position and length of valid data. Each append advances it by exactly the bytes
     * written.
     */
    private int mCount = 0;
    /**
     * Capacity of mBuffer. buf_check keeps it at least 1024 bytes above the length it is asked
     * about.
     */
    private int mBufferLength = 0;
    
    /**
     * Starts empty with a 16 KiB zeroed buffer.
     */
    public JQ_JPL_CMD()
    {
        mCount = 0;
        
        // 16<<10 is 16384 bytes, the base that buf_check later multiplies.
        mBufferLength = 16<<10;
        mBuffer       = new byte[mBufferLength];
        Arrays.fill(mBuffer, (byte) 0x00);
    }
    
    /**
     * Guarantees 1024 bytes of headroom beyond Length so the fixed-size header and terminator
     * writes that follow cannot run past the array. Fixed-size commands pass mCount, and text
     * commands pass mCount plus the encoded text length.
     */
    private void buf_check(int Length)
    {
        // Growth happens only when the headroom would be exceeded; otherwise the array is kept as
        // is.
        if(Length + 1024 > mBufferLength)
        {
            // The old contents up to mCount are saved in a temporary array because mBuffer is
            // replaced below.
            byte[] BufTemp = new byte[mCount];
            System.arraycopy(mBuffer, 0, BufTemp, 0, mCount);

            // Capacity grows by a whole multiple of the current size. Example: capacity 16384 and
            // Length 20000 give (21024/16384)+1 = 2, so capacity becomes 32768.
            mBufferLength = mBufferLength * ((Length + 1024)/mBufferLength + 1);
            mBuffer       = new byte[mBufferLength];
            
            System.arraycopy(BufTemp, 0, mBuffer, 0, mCount);
        }
    }
    
    /**
     * Zeroes the whole array and resets the write position, keeping the current capacity so later
     * commands need no regrowth.
     */
    public void jpl_data_clear()
    {
        Arrays.fill(mBuffer, (byte) 0x00);
        mCount = 0;
    }
    
    /**
     * Number of valid command bytes; use it to bound what is sent from jpl_data_get.
     */
    public int jpl_length_get()
    {
        return mCount;
    }
    
    /**
     * Returns the internal array itself, usually longer than the data, so only the first
     * jpl_length_get bytes are meaningful. A later append that grows the buffer replaces the
     * array, and an earlier returned reference then misses the new bytes.
     */
    public byte[] jpl_data_get()
    {
        return mBuffer;
    }
    
    
    /**
     * Appends the 3-byte page-start command with variant 0x00 and no parameters.
     */
    public int jpl_page_start()
    {
        buf_check(mCount);
        
        // The 3-byte command is copied into the buffer; buf_check's 1024-byte margin covers it.
        byte[] cmd = new byte[]{0x1a, 0x5b, 0x00};
                
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        return mCount;
    }
    
    /**
     * Page-start variant 0x01 carries origin, size and a rotate flag: 3 + 8 + 1 = 12 bytes.
     */
    public int jpl_page_start_ex(int x, int y, int Width, int Height, Boolean Rotate)
    {
        buf_check(mCount);
        
        mBuffer[mCount++] = 0x1a;
        mBuffer[mCount++] = 0x5b;            
        mBuffer[mCount++] = 0x01;
        
        // Each int is cut to its low 16 bits, low byte first. Example: x = 300 (0x012C) is written
        // as 0x2C then 0x01.
        mBuffer[mCount++] = (byte) x;
        mBuffer[mCount++] = (byte) (x>>8);
        
        mBuffer[mCount++] = (byte) y;
        mBuffer[mCount++] = (byte) (y>>8);            
        
        mBuffer[mCount++] = (byte) Width;
        mBuffer[mCount++] = (byte) (Width>>8);
        
        mBuffer[mCount++] = (byte) Height;
        mBuffer[mCount++] = (byte) (Height>>8);
        
        // The Boolean is unboxed to a single flag byte of 1 or 0.
        if(Rotate)
            mBuffer[mCount++] = 0x01;
        else
            mBuffer[mCount++] = 0x00;
        
        return mCount;
    }
    
    /**
     * Appends the 3-byte page-end command with variant 0x00.
     */
    public int jpl_page_end()
    {
        buf_check(mCount);
        
        byte[] cmd = new byte[]{0x1a, 0x5d, 0x00};
                
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        return mCount;
    }
    
    /**
     * Appends the 3-byte print command with no copy count.
     */
    public int jpl_page_print()
    {
        buf_check(mCount);
        
        byte[] cmd = new byte[]{0x1a, 0x4f, 0x00};
                
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        return mCount;
    }
    
    /**
     * Print variant 0x01 adds one count byte after the 3-byte command.
     */
    public int jpl_page_print_ex(byte PrintNum)
    {
        buf_check(mCount);
        
        byte[] cmd = new byte[]{0x1a, 0x4f, 0x01};            
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        // PrintNum is a byte, so it is written unchanged; values above 127 must be passed as
        // negative bytes.
        mBuffer[mCount++] = PrintNum;
        
        return mCount;
    }
    
    
    
    /**
     * Appends the 3-byte feed command with variant 0x00.
     */
    public int jpl_page_feed()
    {
        buf_check(mCount);
        
        byte[] cmd = new byte[]{0x1a, 0x0c, 0x00};
                
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        return mCount;            
    }
    
    /**
     * Feed variant 0x01 appends a stop-position byte and a 16-bit little-endian offset, 6 bytes in
     * all.
     */
    public int jpl_page_feed_ex(byte StopPosition, int Offset)
    {
        buf_check(mCount);
        
        byte[] cmd = new byte[]{0x1a, 0x0c, 0x01};            
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        // StopPosition is written unchanged; Offset is truncated to 16 bits.
        mBuffer[mCount++] = StopPosition;
        mBuffer[mCount++] = (byte) Offset;
        mBuffer[mCount++] = (byte) (Offset>>8);
        
        return mCount;
    }
    
    /**
     * Appends text variant 0x00: header, x, y, the GBK bytes of text, then a zero terminator.
     */
    public int jpl_page_textout(int x, int y, String text)
    {
        byte[] cmd = new byte[]{0x1A, 0x54, 0x00};
        
        byte[] gbk = null;
        // When GBK encoding throws, the error is logged and mCount is returned unchanged, so
        // nothing is appended.
        try {
            gbk = text.getBytes("GBK");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JQESC","Sting getBytes('GBK') failed");
            return mCount;
        }
        // Sizing happens after encoding because the needed space depends on the encoded byte
        // count, not the character count.
        buf_check(mCount + gbk.length);
        
        
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        // Position is written as two 16-bit little-endian values before the text bytes.
        mBuffer[mCount++] = (byte)x;
        mBuffer[mCount++] = (byte)(x>>8);

        mBuffer[mCount++] = (byte)y;
        mBuffer[mCount++] = (byte)(y>>8);
        
        
        System.arraycopy(gbk, 0, mBuffer, mCount, gbk.length);
        mCount += gbk.length;
        
        // The zero byte ends the string; an empty text gives just the terminator.
        mBuffer[mCount++] = 0;
        return mCount;
    }
    
    /**
     * Text variant 0x01 adds a 16-bit font height and a 16-bit style word, FontType, built from
     * the flags, rotation and enlargement factors.
     */
    public int jpl_page_textout_ex(int x, int y, String text, 
            int FontHeight, Boolean Bold, Boolean Reverse, Boolean UnderLine, Boolean DeleteLine, int EnlargeX, int EnlargeY, ANGLE_ROTATE  RotateAngle)
    {
        byte[] cmd = new byte[]{0x1A, 0x54, 0x01};
        
        byte[] gbk = null;
        try {
            gbk = text.getBytes("GBK");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JQESC","Sting getBytes('GBK') failed");
            return mCount;
        }
        buf_check(mCount + gbk.length);
        
        // FontType bits 0 to 3 are bold, underline, reverse and strike-through, in that order.
        int FontType = 0x0000;
        if(Bold)       FontType |= (1<<0);
        if(UnderLine)  FontType |= (1<<1);
        if(Reverse)    FontType |= (1<<2);
        if(DeleteLine) FontType |= (1<<3);
        
        // Rotation takes bits 4 and 5: 90 sets 01, 180 sets 10, 270 sets 11. ROTATE_0 and any
        // other value leave both clear.
        switch(RotateAngle)
        {
        case ROTATE_90:
            FontType |= (1<<4);
            break;
        case ROTATE_180:
            FontType |= (1<<5);
            break;
        case ROTATE_270:
            FontType |= (3<<4);
            break;
        case ROTATE_0:                
        default:
            break;
        }
        
        // Each enlargement factor is masked to 4 bits, so 17 becomes 1. X goes into bits 8 to 11
        // and Y into bits 12 to 15. Example: bold, ROTATE_90, EnlargeX 2 and EnlargeY 1 give
        // 0x0001|0x0010|0x0200|0x1000 = 0x1211.
        EnlargeX &= 0x0F;
        EnlargeY &= 0x0F;
        FontType |= (EnlargeX << 8);
        FontType |= (EnlargeY << 12);
        
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        mBuffer[mCount++] = (byte)x;
        mBuffer[mCount++] = (byte)(x>>8);
        
        mBuffer[mCount++] = (byte)y;
        mBuffer[mCount++] = (byte)(y>>8);
        
        
        // FontHeight is written as 16 bits, low byte first, between the position and the style
        // word.
        mBuffer[mCount++] = (byte)FontHeight;
        mBuffer[mCount++] = (byte)(FontHeight>>8);
        
        
        // Style word low byte first; the example 0x1211 is written as 0x11 then 0x12.
        mBuffer[mCount++] = (byte)FontType;
        mBuffer[mCount++] = (byte)(FontType>>8);
        
        
        System.arraycopy(gbk, 0, mBuffer, mCount, gbk.length);
        mCount += gbk.length;
        mBuffer[mCount++] = 0;
        
        return mCount;
    }
    
    /**
     * Line variant 0x00: two endpoints, each as 16-bit x then y, giving 11 bytes.
     */
    public int jpl_page_line(int x0, int y0, int x1, int y1)
    {
        buf_check(mCount);
        
        byte[] cmd = new byte[]{0x1A, 0x5C, 0x00};
                
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        mBuffer[mCount++] = (byte)x0;
        mBuffer[mCount++] = (byte)(x0>>8);
        
        mBuffer[mCount++] = (byte)y0;
        mBuffer[mCount++] = (byte)(y0>>8);
        
        mBuffer[mCount++] = (byte)x1;
        mBuffer[mCount++] = (byte)(x1>>8);
        
        mBuffer[mCount++] = (byte)y1;
        mBuffer[mCount++] = (byte)(y1>>8);
        
        return mCount;
    }
    
    /**
     * Line variant 0x01 appends a 16-bit width and one color byte after the endpoints, giving 14
     * bytes.
     */
    public int jpl_page_line_ex(int x0, int y0, int x1, int y1, int Width, byte Color)
    {
        buf_check(mCount);
        

        byte[] cmd = new byte[]{0x1A, 0x5C, 0x01};
                
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        mBuffer[mCount++] = (byte)x0;
        mBuffer[mCount++] = (byte)(x0>>8);
        
        mBuffer[mCount++] = (byte)y0;
        mBuffer[mCount++] = (byte)(y0>>8);
        
        mBuffer[mCount++] = (byte)x1;
        mBuffer[mCount++] = (byte)(x1>>8);
        
        mBuffer[mCount++] = (byte)y1;
        mBuffer[mCount++] = (byte)(y1>>8);
        
        // Width is written as 16 bits; the color byte that follows is passed through unchanged.
        mBuffer[mCount++] = (byte)Width;
        mBuffer[mCount++] = (byte)(Width >> 8);
        
        mBuffer[mCount++] = Color;
        
        return mCount;
    }
    
    /**
     * Rectangle variant 0x00 writes left, top, right and bottom as 16-bit values, 11 bytes in all.
     */
    public int jpl_page_rect(int left, int top, int right, int bottom)
    {
        buf_check(mCount);
        
        byte[] cmd = new byte[]{0x1A, 0x26, 0x00};
                
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        mBuffer[mCount++] = (byte)left;
        mBuffer[mCount++] = (byte)(left>>8);
        
        mBuffer[mCount++] = (byte)top;
        mBuffer[mCount++] = (byte)(top>>8);
        
        mBuffer[mCount++] = (byte)right;
        mBuffer[mCount++] = (byte)(right>>8);
        
        mBuffer[mCount++] = (byte)bottom;
        mBuffer[mCount++] = (byte)(bottom>>8);
        
        return mCount;
    }
    /**
     * Rectangle variant 0x01 adds a 16-bit width and a color byte after the four edges.
     */
    public int jpl_page_rect_ex(int left, int top, int right, int bottom, int width, byte color)
    {
        buf_check(mCount);
        
        byte[] cmd = new byte[]{0x1A, 0x26, 0x01};
                
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        mBuffer[mCount++] = (byte)left;
        mBuffer[mCount++] = (byte)(left>>8);
        
        mBuffer[mCount++] = (byte)top;
        mBuffer[mCount++] = (byte)(top>>8);
        
        mBuffer[mCount++] = (byte)right;
        mBuffer[mCount++] = (byte)(right>>8);
        
        mBuffer[mCount++] = (byte)bottom;
        mBuffer[mCount++] = (byte)(bottom>>8);
        
        mBuffer[mCount++] = (byte)width;
        mBuffer[mCount++] = (byte)(width >> 8);
        
        mBuffer[mCount++] = color;
        
        return mCount;
    }
    
    /**
     * Filled rectangle uses command byte 0x2A, not 0x26, and takes a color byte but no width.
     */
    public int jpl_page_rect_fill(int left, int top, int right, int bottom, byte color)
    {
        buf_check(mCount);
        
        byte[] cmd = new byte[]{0x1A, 0x2A, 0x00};
                
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        mBuffer[mCount++] = (byte)left;
        mBuffer[mCount++] = (byte)(left>>8);
        
        mBuffer[mCount++] = (byte)top;
        mBuffer[mCount++] = (byte)(top>>8);
        
        mBuffer[mCount++] = (byte)right;
        mBuffer[mCount++] = (byte)(right>>8);
        
        mBuffer[mCount++] = (byte)bottom;
        mBuffer[mCount++] = (byte)(bottom>>8);
        
        mBuffer[mCount++] = color;
        
        return mCount;
    }
    
    
    
    
    /**
     * One-dimensional barcode: x, y, a type byte, a 16-bit height, a unit-width byte and a
     * rotation byte, then the zero-terminated GBK text.
     */
    public int jpl_page_barcode_1D(int x, int y, BARCODE_1D_TYPE Type, 
            int Height, byte UnitWidth, ANGLE_ROTATE RotateAngle, String text)
    {
        byte[] cmd = new byte[]{0x1A, 0x30, 0x00};
        
        byte[] gbk = null;
        try {
            gbk = text.getBytes("GBK");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JQESC","Sting getBytes('GBK') failed");
            return mCount;
        }
        buf_check(mCount + gbk.length);
        
        
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        mBuffer[mCount++] = (byte)x;
        mBuffer[mCount++] = (byte)(x>>8);
        
        mBuffer[mCount++] = (byte)y;
        mBuffer[mCount++] = (byte)(y>>8);            
        
        // The enum's value() is cast to a byte, so only its low 8 bits are sent.
        mBuffer[mCount++] = (byte) Type.value();
        
        mBuffer[mCount++] = (byte)Height;
        mBuffer[mCount++] = (byte)(Height>>8);
        
        mBuffer[mCount++] = UnitWidth;
        
        // The rotation is sent as one byte from ANGLE_ROTATE.value(), unlike text, which packs it
        // into bits 4 and 5.
        mBuffer[mCount++] = (byte) RotateAngle.value();
        
        
        System.arraycopy(gbk, 0, mBuffer, mCount, gbk.length);
        mCount += gbk.length;
        
        mBuffer[mCount++] = 0;
        return mCount;
    }
    

    
    
    /**
     * 2D codes share command byte 0x31, and the variant byte selects the symbology: 0x00 here,
     * then 0x01, 0x02 and 0x03 below.
     */
    public int jpl_page_2D_qrcode(byte version, byte ecc, int x, int y, 
            byte UnitWidth, ANGLE_ROTATE RotateAngle, String text)
    {
        byte[] cmd = new byte[]{0x1A, 0x31, 0x00};
        
        byte[] gbk = null;
        try {
            gbk = text.getBytes("GBK");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JQESC","Sting getBytes('GBK') failed");
            return mCount;
        }
        buf_check(mCount + gbk.length);
        
        
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        // Version and ecc come before the coordinates, and both bytes are passed through without
        // range checks.
        mBuffer[mCount++] = version;
        mBuffer[mCount++] = ecc;
        

        mBuffer[mCount++] = (byte)x;
        mBuffer[mCount++] = (byte)(x>>8);
        
        mBuffer[mCount++] = (byte)y;
        mBuffer[mCount++] = (byte)(y>>8);            
        
        mBuffer[mCount++] = UnitWidth;
        mBuffer[mCount++] = (byte) RotateAngle.value();
        
        System.arraycopy(gbk, 0, mBuffer, mCount, gbk.length);
        mCount += gbk.length;
        
        mBuffer[mCount++] = 0;
        return mCount;
    }
    
    
    /**
     * Variant 0x01 writes three parameter bytes (ColNum, ecc and LWRatio) before the coordinates.
     */
    public int jpl_page_2D_pdf417(byte ColNum, byte ecc, byte LWRatio, int x, int y, 
            byte UnitWidth,ANGLE_ROTATE RotateAngle, String text)
    {
        byte[] cmd = new byte[]{0x1A, 0x31, 0x01};
        
        byte[] gbk = null;
        try {
            gbk = text.getBytes("GBK");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JQESC","Sting getBytes('GBK') failed");
            return mCount;
        }
        buf_check(mCount + gbk.length);
        
        
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        // The three bytes are written in the order the parameters are declared, so swapping the
        // arguments changes the symbol.
        mBuffer[mCount++] = ColNum;
        mBuffer[mCount++] = ecc;
        mBuffer[mCount++] = LWRatio;
        

        mBuffer[mCount++] = (byte)x;
        mBuffer[mCount++] = (byte)(x>>8);
        
        mBuffer[mCount++] = (byte)y;
        mBuffer[mCount++] = (byte)(y>>8);            
        
        mBuffer[mCount++] = UnitWidth;
        mBuffer[mCount++] = (byte) RotateAngle.value();
        
        System.arraycopy(gbk, 0, mBuffer, mCount, gbk.length);
        mCount += gbk.length;
        
        mBuffer[mCount++] = 0;
        return mCount;
    }
    
    
    /**
     * Variant 0x02 has no parameter bytes ahead of the coordinates, unlike the other 2D codes.
     */
    public int jpl_page_2D_datamatrix(int x, int y, byte UnitWidth, ANGLE_ROTATE RotateAngle, String text)
    {
        byte[] cmd = new byte[]{0x1A, 0x31, 0x02};
        
        byte[] gbk = null;
        try {
            gbk = text.getBytes("GBK");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JQESC","Sting getBytes('GBK') failed");
            return mCount;
        }
        buf_check(mCount + gbk.length);
        
        
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;

        mBuffer[mCount++] = (byte)x;
        mBuffer[mCount++] = (byte)(x>>8);
        
        mBuffer[mCount++] = (byte)y;
        mBuffer[mCount++] = (byte)(y>>8);            
        
        mBuffer[mCount++] = UnitWidth;
        mBuffer[mCount++] = (byte) RotateAngle.value();
        
        
        System.arraycopy(gbk, 0, mBuffer, mCount, gbk.length);
        mCount += gbk.length;
        
        mBuffer[mCount++] = 0;
        return mCount;
    }
    
    
    /**
     * Variant 0x03 takes a single ecc byte before the coordinates.
     */
    public int jpl_page_2D_gridmatrix(byte ecc, int x, int y, byte UnitWidth, ANGLE_ROTATE RotateAngle, String text)
    {
        byte[] cmd = new byte[]{0x1A, 0x31, 0x03};
        
        byte[] gbk = null;
        try {
            gbk = text.getBytes("GBK");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JQESC","Sting getBytes('GBK') failed");
            return mCount;
        }
        buf_check(mCount + gbk.length);
        
        
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;

        mBuffer[mCount++] = ecc;
        
        mBuffer[mCount++] = (byte)x;
        mBuffer[mCount++] = (byte)(x>>8);
        
        mBuffer[mCount++] = (byte)y;
        mBuffer[mCount++] = (byte)(y>>8);            
        
        mBuffer[mCount++] = UnitWidth;
        mBuffer[mCount++] = (byte) RotateAngle.value();
        
        
        System.arraycopy(gbk, 0, mBuffer, mCount, gbk.length);
        mCount += gbk.length;
        
        mBuffer[mCount++] = 0;
        return mCount;
    }
    
    
    /**
     * Writes a 1-bit-per-pixel image as consecutive variant 0x00 commands. Each command carries x,
     * y, width and the strip height, then that strip's rows, and data must hold at least height
     * times bytes-per-row entries.
     */
    public int jpl_page_bitmap(int x, int y, int width, int height, char[] data)
    {
        // Sizing counts the pixel data and the 11-byte header of each strip of ten rows.
        buf_check(mCount + data.length + (height / 10 + 1) * 11);
        
        // A negative size appends nothing, although buf_check above may already have grown the
        // buffer.
        if(width < 0 || height < 0)
            return mCount;
        
        byte[] cmd = new byte[]{0x1A, 0x21, 0x00};
                
        int HeightWriteUnit = 10;        
        // Row length in bytes, rounded up to whole bytes. Example: width 20 gives (19/8)+1 = 3
        // bytes per row.
        int WidthByte = ((width-1) /8) +1;            
        int HeightWrited = 0;
        int HeightLeft = height;

        int i = 0;

        // The bitmap is sent in strips of HeightWriteUnit rows, the remainder last
        while(HeightLeft > HeightWriteUnit)
        {
            System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
            mCount +=  cmd.length;
            
            mBuffer[mCount++] = (byte)x;
            mBuffer[mCount++] = (byte)(x>>8);
            
            mBuffer[mCount++] = (byte)y;
            mBuffer[mCount++] = (byte)(y>>8);            
            
            mBuffer[mCount++] = (byte)width;
            mBuffer[mCount++] = (byte)(width>>8);
            
            mBuffer[mCount++] = (byte)HeightWriteUnit;
            mBuffer[mCount++] = (byte)(HeightWriteUnit>>8);
            
            // Rows are stored back to back, so a strip starts at HeightWrited rows times
            // WidthByte. Each char contributes only its low 8 bits.
            i = HeightWrited * WidthByte;
            for(int cnt = 0; cnt < HeightWriteUnit * WidthByte; cnt++)
            {
                mBuffer[mCount++] = (byte)data[i++];
            }
            
            y += HeightWriteUnit;
            HeightWrited += HeightWriteUnit;
            HeightLeft -= HeightWriteUnit;
        }
        
        // Trace: height 25 gives strips of 10 and 10 rows in the loop, then this final strip of 5.
        // Height 10 skips the loop and sends one strip of 10, and height 0 sends one header with
        // no pixel bytes.
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        mBuffer[mCount++] = (byte)x;
        mBuffer[mCount++] = (byte)(x>>8);
        
        mBuffer[mCount++] = (byte)y;
        mBuffer[mCount++] = (byte)(y>>8);            
        
        mBuffer[mCount++] = (byte)width;
        mBuffer[mCount++] = (byte)(width>>8);
        
        // The final header carries the leftover row count, between 1 and 10 for any positive
        // height.
        mBuffer[mCount++] = (byte)HeightLeft;
        mBuffer[mCount++] = (byte)(HeightLeft>>8);
        
        
        i = HeightWrited * WidthByte;            
        for(int cnt = 0; cnt < HeightLeft * WidthByte; cnt++)
        {
            mBuffer[mCount++] = (byte)data[i++];
        }
        
        return mCount;
    }
    
    /**
     * Same strip layout as jpl_page_bitmap, but variant 0x01 adds a 16-bit display word, ShowType,
     * after each strip height. Each header is therefore 13 bytes.
     */
    public int jpl_page_bitmap_ex(int x, int y, int width, int height, char[] data, 
            Boolean Reverse, ANGLE_ROTATE Rotate, int EnlargeX, int EnlargeY)
    {
        // 13 covers the 3-byte command and 10 parameter bytes of each strip header. height/10 + 1
        // is at least the strip count, for example 3 for a height of 25.
        buf_check(mCount + data.length + (height / 10 + 1) * 13);
        
        if(width < 0 || height < 0)
            return mCount;
        
        // ShowType bit 0 is reverse; bits 1 and 2 hold the rotation value; bits 8 to 11 and 12 to
        // 15 hold the enlargement factors.
        short ShowType = 0x0000;
        if(Reverse)    ShowType |= (1<<0);
        // The rotation value is shifted left one and masked to two bits, so only values 0 to 3
        // survive intact.
        ShowType |= (Rotate.value() <<1) & 0x0006;
        // Example: Reverse set, a rotation value of 2, EnlargeX 2 and EnlargeY 3 give
        // 0x0001|0x0004|0x0200|0x3000 = 0x3205, sent as 0x05 then 0x32.
        ShowType |= (EnlargeX << 8) & 0x0F00;
        ShowType |= (EnlargeY << 12)& 0xF000;
        

        byte[] cmd = new byte[]{0x1A, 0x21, 0x01};
                
        int HeightWriteUnit = 10;        
        int WidthByte = ((width-1) /8) +1;            
        int HeightWrited = 0;
        int HeightLeft = height;

        int i = 0;

        // The bitmap is sent in strips of HeightWriteUnit rows, the remainder last
        while(HeightLeft > HeightWriteUnit)
        {
            System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
            mCount +=  cmd.length;
            
            mBuffer[mCount++] = (byte)x;
            mBuffer[mCount++] = (byte)(x>>8);
            
            mBuffer[mCount++] = (byte)y;
            mBuffer[mCount++] = (byte)(y>>8);            
            
            mBuffer[mCount++] = (byte)width;
            mBuffer[mCount++] = (byte)(width>>8);
            
            mBuffer[mCount++] = (byte)HeightWriteUnit;
            mBuffer[mCount++] = (byte)(HeightWriteUnit>>8);
            
            // The same ShowType is repeated in every strip so each strip renders with identical
            // options.
            mBuffer[mCount++] = (byte)ShowType;
            mBuffer[mCount++] = (byte) (ShowType >> 8);
            
            i = HeightWrited * WidthByte;
            for(int cnt = 0; cnt < HeightWriteUnit * WidthByte; cnt++)
            {
                mBuffer[mCount++] = (byte)data[i++];
            }
            
            y += HeightWriteUnit;
            HeightWrited += HeightWriteUnit;
            HeightLeft -= HeightWriteUnit;
        }
        
        System.arraycopy(cmd, 0, mBuffer, mCount, cmd.length);
        mCount += cmd.length;
        
        mBuffer[mCount++] = (byte)x;
        mBuffer[mCount++] = (byte)(x>>8);
        
        mBuffer[mCount++] = (byte)y;
        mBuffer[mCount++] = (byte)(y>>8);            
        
        mBuffer[mCount++] = (byte)width;
        mBuffer[mCount++] = (byte)(width>>8);
        
        mBuffer[mCount++] = (byte)HeightLeft;
        mBuffer[mCount++] = (byte)(HeightLeft>>8);
            
        mBuffer[mCount++] = (byte)ShowType;
        mBuffer[mCount++] = (byte) (ShowType >> 8);
        
        i = HeightWrited * WidthByte;            
        for(int cnt = 0; cnt < HeightLeft * WidthByte; cnt++)
        {
            mBuffer[mCount++] = (byte)data[i++];
        }
        
        return mCount;
    }
    
    /**
     * Status query: sends a 4-byte request, waits, then scans the reply for the same 4 bytes
     * followed by a 32-bit little-endian status word.
     */
    public int jpl_status_get(JQ_BT_CTL BtManagement)
    {
        // Returns -1 unless the link reports it is connected. It also returns -1 when fewer than 8
        // bytes arrive or no header is found.
        if(BtManagement.bt_status_get() != BluetoothProfile.STATE_CONNECTED)
            return -1;
        
        byte[] cmd = new byte[]{0x1a, 0x73, 0x03, 0x00};
        // The request bytes double as the reply header that the loop below searches for.
        BtManagement.bt_write(cmd, cmd.length);
        
        
        byte[] Rep = new byte[13];
        try {
            // A fixed 500 ms pause gives the reply time to arrive before a single read. An
            // interrupt is only printed and the read still happens.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // At most 13 bytes fit, which is the largest header offset of 5 plus 4 header bytes plus 4
        // status bytes.
        int RepCount = BtManagement.bt_read(Rep);
        if(RepCount < 8)
            return -1;
        
        // The header may start at offsets 0 through 5. At offset 5 the status word ends at index
        // 12, the last slot of Rep.
        for(int i = 0; i <= 5; i++)
        {
            if(Rep[i] == 0x1a && Rep[i+1] == 0x73 && Rep[i+2] == 0x03 && Rep[i+3] == 0x00)
            {
                // Assembles the status word low byte first. Example: bytes 0x01 0x00 0x00 0x00
                // after the header give 1.
                return (Rep[i+4] & 0xFF) + ((Rep[i+5] & 0xFF)<<8) + ((Rep[i+6] & 0xFF)<<16) + ((Rep[i+7] & 0xFF)<<24);
            }
        }

        return -1;
    }
}
