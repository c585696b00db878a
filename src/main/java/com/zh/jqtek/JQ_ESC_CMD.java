/*
 * Builds a printer command stream in one growable byte array: each public esc_ method appends one
 * command's bytes at mCount, advances mCount and returns its new value, so calls are made in print
 * order and the result is read back with esc_data_get and esc_length_get. Text and two-dimensional
 * code payloads are encoded as GBK, and multi-byte numbers are written low byte first. Append
 * methods call buf_check to keep 1024 spare bytes past the expected write position, and commands
 * whose arguments fail a range check write nothing and return the unchanged count. One-dimensional
 * barcodes go through esc_barcode_1d to private per-symbology writers, some of which compute and
 * append check characters, and Code 128 data is split across sets A, B and C by
 * esc_code128_auto_encode.
 */
package com.zh.jqtek;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * One instance owns one buffer that keeps growing across calls, so call esc_data_clear before
 * building an unrelated job.
 */
public class JQ_ESC_CMD {
	
	/**
	 * Only the first mCount bytes are command data; bytes past mCount stay zero, because clearing
	 * zero-fills and growth allocates a fresh array.
	 */
	private byte[] mBuffer = null; // Data整合BUFFER
	/**
	 * Index of the next byte to write and also the count of valid bytes; public append methods
	 * return its value after writing.
	 */
	private int mCount = 0; // Data当前位置
	/**
	 * Mirrors mBuffer.length; buf_check compares against it and multiplies it when growing.
	 */
	private int mBufferLength = 0; // Data_BUFFER初始长度


    public JQ_ESC_CMD(){
    	// Starts at 16384 bytes; buf_check later grows it only by whole multiples.
    	mBufferLength = 1024 * 16; // 初始BUFFER大小为16K
    	mBuffer = new byte[mBufferLength];
		Arrays.fill(mBuffer, (byte)0x00);
		mCount = 0;		
    }
    
    // 剩余空间不足时按倍数扩充BUFFER，并保留已有数据
    private void buf_check(int Length)
    {
    	// Length is the caller's expected end position; growth happens only when it plus 1024
    	// bytes of headroom would pass capacity, so methods that pass plain mCount rely on that
    	// headroom for their few fixed bytes.
    	if (Length + 1024 > mBufferLength)
    	{
    		// Only the mCount valid bytes are saved and copied back; everything after them in the
    		// new array starts as zero.
    		byte[] BufTemp = new byte[mCount];
    		System.arraycopy(mBuffer, 0, BufTemp, 0, mCount);
    		// Capacity is multiplied by a whole factor: at 16384 with Length 16000, 17024 / 16384
    		// = 1, plus 1 gives 2, so 32768; with Length 40000, 41024 / 16384 = 2, plus 1 gives 3,
    		// so 49152.
    		mBufferLength *= (Length + 1024) / mBufferLength + 1;
    		mBuffer = new byte[mBufferLength];
    		System.arraycopy(BufTemp, 0, mBuffer, 0, mCount);
    	}
    }
    
    /**
     * 1.1、清除BUFFER中已经存在的指令参数
     */
    public void esc_data_clear()
    {
		// Zeroing keeps bytes past mCount at zero; capacity is not reduced.
		Arrays.fill(mBuffer, (byte)0x00);
		mCount = 0;
    }

    /**
     * 1.2、查询BUFFER中已经存在的指令长度
     */
    public int esc_length_get()
    {
		return mCount;
    }

    /**
     * 1.3、获取BUFFER中存在的指令内容
     */
    public byte[] esc_data_get()
    {
    	// Returns the backing array itself, usually longer than the data, so pair it with
    	// esc_length_get and read it before the next append, since growth replaces the array.
    	return mBuffer;
    }

    /**
     * 1.4、像BUFFER里添加指令Text内容，结尾不会自动添加回车。
     * @param text
     * @return	int
     */
    public int esc_text_print(String text)
    {
    	byte[] bs = null;// String转BYTES
    	try {
			// GBK gives one byte per ASCII character and two per Chinese character, so the
			// appended length can exceed text.length().
			bs = text.getBytes("GBK");
    	} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.e("JQESC", "Sting getBytes('GBK') failed");
			// If GBK is unavailable nothing is appended and the count is returned unchanged.
			return mCount;
		}
    	
        // Reserves room for the whole encoded string before the copy loop.
        buf_check(mCount + bs.length);
		for (int i = 0; i < bs.length; i++)	{
			mBuffer[mCount++] = bs[i];
		}
		return mCount;
    }

    /**
     * 2.1、初始化打印机，回复默认参数设置
     *  当需要打印下一张前，请先发送这个指令，防止上一张的参数保留。
     * @return	int
     */
    public int esc_init_printer()
    {
        buf_check(mCount);
        // Six zero bytes are written ahead of the ESC @ pair, so the method adds eight bytes in
        // all.
        mBuffer[mCount++] = 0x00;
        mBuffer[mCount++] = 0x00;
        mBuffer[mCount++] = 0x00;
        mBuffer[mCount++] = 0x00;
        mBuffer[mCount++] = 0x00;
        mBuffer[mCount++] = 0x00;
        mBuffer[mCount++] = (byte)0x1B;
        mBuffer[mCount++] = (byte)0x40;
        return mCount;
    }

    /**
     * 2.2、主黑标纠偏
     * @return	int
     */
    public int esc_main_mark()
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x0C;
        return mCount;
    }

    /**
     * 2.3、次黑标纠偏
     * @return	int
     */
    public int esc_sec_mark()
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x0E;
        return mCount;
    }

    /**
     * 2.4、回车(只有换行功能，不会纠偏)
     * @return	int
     */
    public int esc_enter()
    {
        buf_check(mCount);
        mBuffer[mCount++] = 0x0d;
        mBuffer[mCount++] = 0x0a;
        return mCount;
    }

    /**
     * 2.5、走纸
     * @param Boolean LineFlag  True:行数 False:点数
     *  byte Param  当LineFlag为True时，Param表示要走纸的行数；
     * 	当LineFlag为False时，Param表示要走纸的点数，0~255；
     * @return	int
     */
    public int esc_paper_feed(Boolean LineFlag, byte Param)
    {
    	 buf_check(mCount);
         // ESC d n feeds n lines and ESC J n feeds n dots; Param is written as given, so a dot
         // count above 127 is passed as a negative byte such as (byte)200.
         mBuffer[mCount++] = (byte)0x1B;
         if (LineFlag)
         {
             mBuffer[mCount++] = (byte)0x64;
         }
         else
         {
             mBuffer[mCount++] = (byte)0x4A;
         }
         mBuffer[mCount++] = Param;
         return mCount;
    }

    /**
     * 2.6、制表符
     * @return	int
     */
    public int esc_tab()
    {
    	buf_check(mCount);
        mBuffer[mCount++] = 0x09;
        return mCount;
    }

    /**
     * 3、Unicode指令,可打印0x0010 - 0xFFFF各种字符（需要字库支持）
     * @param char[] data
     * @return int
     */
    public int esc_unicode_data(char[] data)
    {
        // Reserves two bytes per character; the four header bytes come out of the 1024-byte
        // headroom.
        buf_check(mCount + data.length * 2);
        mBuffer[mCount++] = (byte)0x1C;
        mBuffer[mCount++] = (byte)0x55;
        // The character count is a 16-bit value low byte first, then each char low byte first:
        // "AB" becomes 1C 55 02 00 41 00 42 00.
        mBuffer[mCount++] = (byte)data.length;
        mBuffer[mCount++] = (byte)(data.length >> 8);
        for (int i = 0; i < data.length; i++)
        {
            // Each Java char is one UTF-16 unit, so a character outside the basic plane goes out
            // as two surrogate units.
            mBuffer[mCount++] = (byte)data[i];
            mBuffer[mCount++] = (byte)(data[i] >> 8);
        }
        return mCount;
    }

    /**
     * 4.1、字体模式设置
     * @param byte MODE(12*24、9*17、8*16、6*12、16*32、32*64、64*128)
     * @return int
     */
    public int esc_char_mode(byte Mode)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1B;
        mBuffer[mCount++] = (byte)0x21;
        mBuffer[mCount++] = Mode;
        return mCount;
    }

    /**
     * 4.2、文字放大
     * @param MODE_ENLARGE mode(1~4倍放大)
     * @return int
     */
    public int esc_char_enlarge(JQ_TYPE.MODE_ENLARGE mode)
    {
    	buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x21;
        // The enum's value() is narrowed to a byte, keeping its low eight bits; the rotate, font,
        // align and bitmap-mode setters do the same.
        mBuffer[mCount++] = (byte)mode.value();
        return mCount;
    }

    /**
     * 4.3、字体设置
     * @param Font(ID_24X24、ID_12X24、ID_9X17、ID_8X16、ID_6X12)
     * @return int
     */
    public int esc_char_font(JQ_TYPE.FONT_ID Font)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1B;
        mBuffer[mCount++] = (byte)0x4D;
        mBuffer[mCount++] = (byte)Font.value();
        return mCount;
    }

    /**
     * 4.4、下划线定义(1~2)
     * @param byte
     * @return int
     */
    public int esc_char_underline(byte Width)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1B;
        mBuffer[mCount++] = (byte)0x2D;
        mBuffer[mCount++] = Width;
        return mCount;
    }

    /**
     * 4.5、对当前所选字符字体进行加粗
     * @param Boolean Bold	是否为加粗模式
     * @return int
     */
    public int esc_char_bold(Boolean Bold)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1B;
        mBuffer[mCount++] = (byte)0x45;
        // A Boolean becomes a 0x01 or 0x00 parameter byte, the same pattern used by the overlap,
        // inverse and barcode font setters.
        if (Bold)
        {
            mBuffer[mCount++] = (byte)0x01;
        }
        else
        {
            mBuffer[mCount++] = (byte)0x00;
        }
        return mCount;
    }

    /**
     * 4.6、对当前所选字符字体进行重叠打印
     * @param Boolean Overlap 是否为重叠打印模式
     * @return int
     */
    public int esc_char_overlap(Boolean Overlap)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1B;
        mBuffer[mCount++] = (byte)0x47;
        if (Overlap)
        {
            mBuffer[mCount++] = (byte)0x01;
        }
        else
        {
            mBuffer[mCount++] = (byte)0x00;
        }
        return mCount;
    }

    /**
     * 4.7、对当前所选字符进行反白打印功能
     * @param Boolean Inverse 是否为反白打印模式
     * @return int
     */
    public int esc_char_inverse(Boolean Inverse)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x42;
        if (Inverse)
        {
            mBuffer[mCount++] = (byte)0x01;
        }
        else
        {
            mBuffer[mCount++] = (byte)0x00;
        }
        return mCount;
    }

    /**
     * 4.8、字符旋转
     * @param ANGLE_ROTATE Angle	旋转角度
     * @return int
     */
    public int esc_char_rotate(JQ_TYPE.ANGLE_ROTATE Angle)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1B;
        mBuffer[mCount++] = (byte)0x56;
        mBuffer[mCount++] = (byte)Angle.value();
        return mCount;
    }

    /**
     * 5.1、移到指定位置开始打印
     * @param short Position
     * @return int
     */
    public int esc_pos_set(short Position)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1B;
        mBuffer[mCount++] = (byte)0x24;
        // Position is split low byte first: 300 (0x012C) is sent as 0x2C 0x01.
        mBuffer[mCount++] = (byte)Position;
        mBuffer[mCount++] = (byte)(Position >> 8);
        return mCount;
    }

    /**
     * 5.2、水平制表定位(1~254)，最多8个制表位
     * @param byte[] Table
     * @return int
     */
    public int esc_tab_set(byte[] Table)
    {
        buf_check(mCount);
        // More than eight stops writes nothing, not even the command header; an empty array still
        // writes 1B 44 00.
        if (Table.length > 8)
        {
            return mCount;
        }
        mBuffer[mCount++] = (byte)0x1B;
        mBuffer[mCount++] = (byte)0x44;
        for (int i = 0; i < Table.length; i++)
        {
            mBuffer[mCount++] = Table[i];
        }
        // The 0x00 byte closes the list of stops.
        mBuffer[mCount++] = (byte)0x00;
        return mCount;
    }

    /**
     * 5.3、行间距离定义(行距大小？=0~255)
     * @param Boolean Default 是否为默认设置模式,Param表示行距的点数0~255
     * @return int
     */
    public int esc_linespacing_set(Boolean Default, byte Param)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1B;
        // ESC 2 takes no argument, so Param is ignored when Default is true; otherwise ESC 3
        // carries Param as the dot count.
        if (Default)
        {
            mBuffer[mCount++] = (byte)0x32;
        }
        else
        {
            mBuffer[mCount++] = (byte)0x33;
            mBuffer[mCount++] = Param;
        }
        return mCount;
    }

    /**
     * 5.4、字距设置(字距大小？=0~255)
     * @param byte Param 右边距的大小,0~255个点
     * @return int
     */
    public int esc_spacing_set(byte Param )
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1B;
        mBuffer[mCount++] = (byte)0x20;
        mBuffer[mCount++] = Param;
        return mCount;
    }

    /**
     * 5.5、字对齐设置
     * @param MODE_ALIGN mode
     * @return int
     */
    public int esc_align_set(JQ_TYPE.MODE_ALIGN mode)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1B;
        mBuffer[mCount++] = (byte)0x61;
        mBuffer[mCount++] = (byte)mode.value();
        return mCount;
    }
    
    /**
     * 5.6、左边距定义(距离左边距大小？=0~65535)
     * @param short Param 左边距
     * @return int
     */
    public int esc_leftmargin_set(short Param)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x4c;
        // Written low byte first; margins above 32767 are passed as the matching negative short,
        // e.g. (short)40000 gives 0x40 0x9C.
        mBuffer[mCount++] = (byte)Param;
        mBuffer[mCount++] = (byte)(Param >> 8);
        return mCount;
    }
    
    /**
     * 6.1、打印位图,位图宽XPixels（0~65535）,byte data[]
     * @param mode 位图模式, XPixels 位图宽度, Data 位图数据
     * @return int
     */
    public int esc_bmp_print(JQ_TYPE.BITMAP_MODE mode, short XPixels, byte[] Data)
    {
        // Reserves room for the whole image; the five header bytes come out of the headroom.
        buf_check(mCount + Data.length);
        mBuffer[mCount++] = (byte)0x1B;
        mBuffer[mCount++] = (byte)0x2A;
        mBuffer[mCount++] = (byte)mode.value();
        // XPixels is sent low byte first, then Data is copied raw, so the caller must size Data to
        // match the width and mode.
        mBuffer[mCount++] = (byte)XPixels;
        mBuffer[mCount++] = (byte)(XPixels >> 8);
        for (int i = 0; i < Data.length; i++)
        {
            mBuffer[mCount++] = Data[i];
        }
        return mCount;
    }

    /**
     * 6.2、从定义位图 位图宽x=xPixels_byte * 8（1~48）,高y=yPixels_byte（1~20）点,byte data[]
     * @param Data位图数据,宽度（8*xPixels_byte）,高度（yPixels_byte）个点
     * @return int
     */
    public int esc_bmp_define(byte X_Pixels_byte, byte Y_Pixels_byte, byte[] Data)
    {
        buf_check(mCount + Data.length);
        // Width counts bytes of eight dots, so 1 to 48 means 8 to 384 dots; a zero or oversized
        // dimension writes nothing and returns the unchanged count.
        if (X_Pixels_byte > 48 || X_Pixels_byte == 0)
        {
            return mCount;
        }
        if (Y_Pixels_byte > 20 || Y_Pixels_byte == 0)
        {
            return mCount;
        }
        // Limits the bitmap to 1024 bytes; Data is copied as given, so it should hold
        // X_Pixels_byte * Y_Pixels_byte bytes.
        if ((X_Pixels_byte * Y_Pixels_byte) > 1024)
        {
            return mCount;
        }
        mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x2A;
        mBuffer[mCount++] = X_Pixels_byte;
        mBuffer[mCount++] = Y_Pixels_byte;
        for (int i = 0; i < Data.length; i++)
        {
            mBuffer[mCount++] = Data[i];
        }
        return mCount;
    }

    /**
     * 6.3、打印从定义位图
     * @param MODE_ENLARGE mode 放大倍数
     * @return int
     */
    public int esc_defbmp_print(JQ_TYPE.MODE_ENLARGE mode)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x2F;
        mBuffer[mCount++] = (byte)mode.value();
        return mCount;
    }

    /**
     * 6.4、打印预定义图标，编号0~7
     * @param Logo编号 
     * @return int
     */
    public int esc_prelogo_print(byte LogoIndex)
    {
        buf_check(mCount);
        // Indexes above 7 write nothing and return the unchanged count.
        if (LogoIndex > 7)
        {
            return mCount;
        }
        mBuffer[mCount++] = (byte)0x1C;
        mBuffer[mCount++] = (byte)0x50;
        mBuffer[mCount++] = LogoIndex;
        return mCount;
    }

    /**
     * 7.1、条形码高度Height 0~255个点
     * @param Height条码高度
     * @return int
     */
    public int esc_barcode_height(byte Height)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x68;
        mBuffer[mCount++] = Height;
        return mCount;
    }

    /**
     * 7.2、条形码宽度Width  1-4
     * @param Width条码宽度
     * @return int
     */
    public int esc_barcode_width(byte Width)
    {
        buf_check(mCount);
        // Only widths 1 to 4 are accepted; anything else leaves the buffer unchanged.
        if (Width > 4 || Width == 0)
        {
            return mCount;
        }
        mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x77;
        mBuffer[mCount++] = Width;
        return mCount;
    }

    /**
     * 7.3、字符位置 Position  0-2
     * @param Position条码字符位置
     * @return int
     */
    public int esc_barcode_char_pos(byte Position)
    {
        buf_check(mCount);
        // Positions 0, 1 and 2 are accepted; larger values write nothing.
        if (Position > 2)
        {
            return mCount;
        }
        mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x48;
        mBuffer[mCount++] = Position;
        return mCount;
    }

    /**
     * 7.4、字符字体 Font16 true/false
     * @param Font16条码打印字体
     * @return int
     */
    public int esc_barcode_char_font(boolean Font16)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x66;
        if (Font16)
        {
            mBuffer[mCount++] = (byte)0x01;
        }
        else
        {
            mBuffer[mCount++] = (byte)0x00;
        }
        return mCount;
    }

    /**
     * 7.5、打印一维条形码,BarcodeID为条形码类型
     * @param CodeText条形码数据, BarcodeID条形码类型
     * @return int
     */
    public int esc_barcode_1d(String CodeText, JQ_TYPE.BARCODE_1D_TYPE BarcodeID)
    {
        // The private writers do no buffer check of their own, so this is the only reservation;
        // each writes GS k, a type byte from 0 to 8, the data, any check characters and a 0x00
        // terminator.
        buf_check(mCount);
        switch (BarcodeID) 
        {
			case UPCA:
		        return esc_upca(CodeText);
			case UPCE:
		        return esc_upce(CodeText);
			case EAN8:
		        return esc_ean8(CodeText);
			case EAN13:
		        return esc_ean13(CodeText);
			case CODE39:
		        return esc_code39(CodeText);
			case ITF25:
		        return esc_itf25(CodeText);
			case CODEBAR:
		        return esc_codebar(CodeText);
			case CODE93:
		        return esc_code93(CodeText);
			case CODE128:
	        	return esc_code128(CodeText);
			// Any other enum constant writes nothing.
			default:
		        return mCount;
        }
    }

    /**
     * 8.1、打印二维条码之前选择二维码类型
     * @param BARCODE_2D_TYPE BarcodeID
     * @return int
     */
    public int esc_barcode_2d_select(JQ_TYPE.BARCODE_2D_TYPE BarcodeID)
    {
        buf_check(mCount);
        mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x5A;
        mBuffer[mCount++] = (byte)BarcodeID.value();
        return mCount;
    }

    /**
     * 8.2、打印二维码
     * @param byte m, n, k CodeText
     * @return int
     */
    public int esc_barcode_2d(byte m, byte n, byte k, String CodeText)
    {
    	// The GBK length is computed first so the buffer check covers the payload; esc_text_print
    	// then encodes the same string again to append it.
    	int Length = 0;// GBK编码后的字节长度
		try {
	        Length = CodeText.getBytes("GBK").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return mCount;
		}
        
        buf_check(mCount + Length);
        mBuffer[mCount++] = (byte)0x1B;
        mBuffer[mCount++] = (byte)0x5A;
        mBuffer[mCount++] = m;
        mBuffer[mCount++] = n;
        mBuffer[mCount++] = k;
        // The payload length goes low byte first: 300 GBK bytes are sent as 0x2C 0x01.
        mBuffer[mCount++] = (byte)Length;
        mBuffer[mCount++] = (byte)(Length >> 8);
        esc_text_print(CodeText);
        return mCount;
    }
    

    /**
     * 9.1、画线，最多8条线，每条线由起点和终点表示
     * @param ESC绘线结构体
     * @return int
     */
    public int esc_drawline(JQ_TYPE.LINE_POINT[] LinePoints)
    {
    	buf_check(mCount);
    	// The count is taken as a byte; more than eight lines writes nothing.
    	byte LineNum = (byte)LinePoints.length;

    	if (LineNum > 8)
    	{
    		return mCount;
    	}

    	mBuffer[mCount++] = (byte)0x1D;
    	mBuffer[mCount++] = (byte)0x27;
    	mBuffer[mCount++] = LineNum;

    	for (int i = 0; i < LineNum; i++)
    	{
    		// Each line adds four bytes: start, then end, each a 16-bit value low byte first.
    		mBuffer[mCount++] = (byte)LinePoints[i].mmStartPoint;
    		mBuffer[mCount++] = (byte)(LinePoints[i].mmStartPoint >> 8);
    		mBuffer[mCount++] = (byte)LinePoints[i].mmEndPoint;
    		mBuffer[mCount++] = (byte)(LinePoints[i].mmEndPoint >> 8);
    	}
    	return mCount;
    }

    /**
     * 9.2、在当前行的横向位置x处打印文本，TextIndex为0~1
     * @param TextIndex, x, Text
     * @return int
     */
    public int esc_drawtext_inline(byte TextIndex, int x, String Text)
    {
    	// An index above 1 is rejected before any encoding or buffer growth.
    	if (TextIndex > 1)
    	{
    		return mCount;
    	}
    	
    	int Length = 0;
    	try {
    		Length = Text.getBytes("GBK").length;
    	} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return mCount;
		}

    	buf_check(mCount + Length);
    	mBuffer[mCount++] = (byte)0x1D;
    	mBuffer[mCount++] = (byte)0x22;
    	mBuffer[mCount++] = TextIndex;
    	// x is cut to its low 16 bits and sent low byte first.
    	mBuffer[mCount++] = (byte)x;
    	mBuffer[mCount++] = (byte)(x >> 8);
    	// esc_text_print appends the GBK bytes and its return value is not needed; the 0x00 after
    	// it ends the text.
    	esc_text_print(Text);
    	mBuffer[mCount++] = 0x00;
    	return mCount;
    }

    /**
     * 条形码：UPC-A
     */
    private int esc_upca(String CodeText)
    {
    	// Digits are copied as one ASCII byte per char; the check digit is computed and appended
    	// here, so the caller passes the body only.
    	int DataLen = CodeText.length();

    	mBuffer[mCount++] = (byte)0x1D;
    	mBuffer[mCount++] = (byte)0x6B;      
    	mBuffer[mCount++] = 0x00;
    	for (int i = 0; i < DataLen; i++)
    	{
            mBuffer[mCount++] = (byte)CodeText.charAt(i);
    	}

    	int CheckNum01 = 0;
    	int CheckNum02 = 0;
    	for (int i = 0; i < DataLen; i += 2)
    	{
            CheckNum01 += (CodeText.charAt(i) - '0');
    	}
    	for (int i = 1; i < DataLen; i += 2)
    	{
            CheckNum02 += (CodeText.charAt(i) - '0');
    	}

    	// Even indices from 0 weigh 3 and odd ones 1. For "03600029145": evens 0+6+0+2+1+5=14,
    	// odds 3+0+0+9+4=16, 14*3+16=58, (10-8)%10=2, so '2' is appended; the outer % 10 turns a
    	// remainder of 0 into digit 0 rather than 10.
    	int CheckNum = (10 - ((CheckNum01 * 3 + CheckNum02) % 10)) % 10;
    	mBuffer[mCount++] = (byte)(CheckNum + '0');

    	// 0x00 ends the barcode data, as in every writer below.
    	mBuffer[mCount++] = 0x00;
    	return mCount;
    }

	/**
	 * 条形码：UPC-E
	 */
    private int esc_upce(String CodeText)
    {
    	// The expansion below reads characters 1 to 5 and the last one, so at least six characters
    	// are needed.
    	int DataLen = CodeText.length();

    	mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x6B;
        mBuffer[mCount++] = 0x01;
    	for (int i = 0; i < DataLen; i++)
    	{
            mBuffer[mCount++] = (byte)CodeText.charAt(i);
    	}

    	// Holds the expanded 11-digit form, starting with '0', from which the check digit is
    	// computed.
    	char[] checkBuf = new char[11];

    	checkBuf[0] = '0';
    	// The last character picks the expansion: for 0, 1 or 2 it goes after the first two data
    	// digits followed by four zeros; 3 and 4 move the zero run right; 5 to 9 keep five data
    	// digits and put the selector itself at the end.
    	switch (CodeText.charAt(DataLen - 1))
    	{
    		case '0':
    		case '1':
    		case '2':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(DataLen - 1);
                checkBuf[4] = '0';
                checkBuf[5] = '0';
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = CodeText.charAt(3);
                checkBuf[9] = CodeText.charAt(4);
                checkBuf[10] = CodeText.charAt(5);
                break;
            case '3':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = '0';
                checkBuf[5] = '0';
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = CodeText.charAt(4);
                checkBuf[10] = CodeText.charAt(5);
                break;
            case '4':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = CodeText.charAt(4);
                checkBuf[5] = '0';
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = '0';
                checkBuf[10] = CodeText.charAt(5);
                break;
            case '5':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = CodeText.charAt(4);
                checkBuf[5] = CodeText.charAt(5);
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = '0';
                checkBuf[10] = '5';
                break;
            case '6':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = CodeText.charAt(4);
                checkBuf[5] = CodeText.charAt(5);
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = '0';
                checkBuf[10] = '6';
                break;
            case '7':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = CodeText.charAt(4);
                checkBuf[5] = CodeText.charAt(5);
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = '0';
                checkBuf[10] = '7';
                break;
            case '8':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = CodeText.charAt(4);
                checkBuf[5] = CodeText.charAt(5);
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = '0';
                checkBuf[10] = '8';
                break;
            case '9':
                checkBuf[1] = CodeText.charAt(1);
                checkBuf[2] = CodeText.charAt(2);
                checkBuf[3] = CodeText.charAt(3);
                checkBuf[4] = CodeText.charAt(4);
                checkBuf[5] = CodeText.charAt(5);
                checkBuf[6] = '0';
                checkBuf[7] = '0';
                checkBuf[8] = '0';
                checkBuf[9] = '0';
                checkBuf[10] = '9';
                break;
    	}

    	int CheckNum01 = 0;
    	int CheckNum02 = 0;
    	for (int i = 0; i < 11; i += 2)
    	{
            CheckNum01 += (checkBuf[i] - '0');
    	}
    	for (int i = 1; i < 11; i += 2)
    	{
            CheckNum02 += (checkBuf[i] - '0');
    	}

    	// Same 3-1 weighting as UPC-A over the expansion. For "0425261" selector '1' gives
    	// 04210000526; evens 0+2+0+0+5+6=13, odds 4+1+0+0+2=7, 13*3+7=46, so '4' is appended.
    	int CheckNum = (10 - ((CheckNum01 * 3 + CheckNum02) % 10)) % 10;
    	mBuffer[mCount++] = (byte)(CheckNum + '0');

    	mBuffer[mCount++] = 0x00;
    	return mCount;
    }

	/**
	 * 条形码：EAN8
	 */
	private int esc_ean8(String CodeText)
	{
		int DataLen = CodeText.length();

		mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x6B;
        mBuffer[mCount++] = 0x02;
        
		for (int i = 0; i < DataLen; i++)
		{
            mBuffer[mCount++] = (byte)CodeText.charAt(i);
		}

		int CheckNum01 = 0;
		int CheckNum02 = 0;
		for (int i = 0; i < DataLen; i += 2)
		{
			CheckNum01 += (CodeText.charAt(i) - '0');
		}
		for (int i = 1; i < DataLen; i += 2)
		{
			CheckNum02 += (CodeText.charAt(i) - '0');
		}

		// Even indices weigh 3 as in UPC-A: "9638507" gives evens 9+3+5+7=24, odds 6+8+0=14,
		// 24*3+14=86, check digit 4.
		int CheckNum = (10 - ((CheckNum01 * 3 + CheckNum02) % 10)) % 10;
		mBuffer[mCount++] = (byte)(CheckNum + '0');

        mBuffer[mCount++] = 0x00;
		return mCount;
	}

	/**
	 * 条形码：EAN13
	 */
	private int esc_ean13(String CodeText)
	{
		int DataLen = CodeText.length();

		mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x6B;
        mBuffer[mCount++] = 0x03;

		for (int i = 0; i < DataLen; i++)
		{
            mBuffer[mCount++] = (byte)CodeText.charAt(i);
		}

		int CheckNum01 = 0;
		int CheckNum02 = 0;
		for (int i = 0; i < DataLen; i += 2)
		{
			CheckNum01 += (byte)CodeText.charAt(i) - '0';
		}
		for (int i = 1; i < DataLen; i += 2)
		{
			CheckNum02 +=(byte)CodeText.charAt(i) - '0';
		}

		// Odd indices weigh 3 here, so in a 12-digit body the digit next to the check digit still
		// weighs three: "400638133393" gives evens 20, odds 23, 20+23*3=89, check digit 1.
		int CheckNum = (10 - ((CheckNum01 + CheckNum02 * 3) % 10)) % 10;
		mBuffer[mCount++] = (byte)(CheckNum + '0');

        mBuffer[mCount++] = 0x00;
		return mCount;
	}

	/**
	 * 条形码：CODE39
	 */
	private int esc_code39(String CodeText)
	{
		int DataLen = CodeText.length();

		mBuffer[mCount++] = (byte)0x1D;
        mBuffer[mCount++] = (byte)0x6B;
        mBuffer[mCount++] = 0x04;

		// Start and stop asterisks are added around the data; no check character is computed.
		mBuffer[mCount++] = '*';
		for (int i = 0; i < DataLen; i++)
		{
            mBuffer[mCount++] = (byte)CodeText.charAt(i);
		}
		mBuffer[mCount++] = '*';

		mBuffer[mCount++] = 0x00;
		return mCount;
	}

	/**
	 * 条形码：ITF25
	 */
	private int esc_itf25(String CodeText)
	{
		int DataLen = CodeText.length();
		mBuffer[mCount++] = (byte)0x1D;
		mBuffer[mCount++] = (byte)0x6B;
		// The data is copied raw with no check character.
		mBuffer[mCount++] = 0x05;
		for (int i = 0; i < DataLen; i++)
		{
            mBuffer[mCount++] = (byte)CodeText.charAt(i);
            }
            mBuffer[mCount++] = 0x00;
		return mCount;
	}

	/**
	 * 条形码：CODEBAR
	 */
	private int esc_codebar(String CodeText)
        {
		int DataLen = CodeText.length();

		mBuffer[mCount++] = (byte)0x1D;
		mBuffer[mCount++] = (byte)0x6B;
		// The data is copied raw, so any start and stop characters must already be in CodeText.
		mBuffer[mCount++] = 0x06;
		for (int i = 0; i < DataLen; i++)
		{
            mBuffer[mCount++] = (byte)CodeText.charAt(i);
            }

		mBuffer[mCount++] = 0x00;
		return mCount;
	}

	/**
	 * 条形码：CODE93
	 */
	private int esc_code93(String CodeText)
	{
		int DataLen = CodeText.length();

		mBuffer[mCount++] = (byte)0x1D;
		mBuffer[mCount++] = (byte)0x6B;
		mBuffer[mCount++] = 0x07;
		// Only the start '*' is written here; two check characters and the stop '*' follow the
		// data.
		mBuffer[mCount++] = '*';
		for (int i = 0; i < DataLen; i++)
		{
            mBuffer[mCount++] = (byte)CodeText.charAt(i);
		}

		int CheckSum = 0;
		// First check value: characters are read right to left with weights 1 up to 20, then the
		// weight restarts at 1 because j is set to 0 just before the loop increments it.
		for (int i = DataLen - 1, j = 1; i >= 0; i--, j++)
		{
			// Digits map to 0-9, A-Z to 10-35 and - . space $ / + % to 36-42; other characters add
			// nothing.
			if (CodeText.charAt(i) >= '0' && CodeText.charAt(i) <= ':')
			{
				CheckSum += (CodeText.charAt(i) - '0') * j;
			}else if (CodeText.charAt(i) >= 'A' && CodeText.charAt(i) <= 'Z')
			{
				CheckSum += (CodeText.charAt(i) - 'A' + 10) * j;
			}else if (CodeText.charAt(i) == '-') {
				CheckSum += 36 * j;
			} else if (CodeText.charAt(i) == '.') {
				CheckSum += 37 * j;
			} else if (CodeText.charAt(i) == ' ') {
				CheckSum += 38 * j;
			} else if (CodeText.charAt(i) == '$') {
				CheckSum += 39 * j;
			} else if (CodeText.charAt(i) == '/') {
				CheckSum += 40 * j;
			} else if (CodeText.charAt(i) == '+') {
				CheckSum += 41 * j;
			} else if (CodeText.charAt(i) == '%') {
				CheckSum += 42 * j;
			}
			if (j == 20)
				j = 0;
		}

		// The sum modulo 47 is turned back into a character by the same table.
		int CheckNum01 = CheckSum % 47;
		int CheckNum = 0;
		if (CheckNum01 >= 0 && CheckNum01 <= 9)
		{
			CheckNum = CheckNum01 + '0';
		}
		else if (CheckNum01 >= 10 && CheckNum01 <= 35)
		{
			CheckNum = CheckNum01 - 10 + 'A';
		}
		else if (CheckNum01 == 36)
		{
			CheckNum = '-';
		}
		else if (CheckNum01 == 37)
		{
			CheckNum = '.';
		}
		else if (CheckNum01 == 38)
		{
			CheckNum = ' ';
		}
		else if (CheckNum01 == 39)
		{
			CheckNum = '$';
		}
		else if (CheckNum01 == 40)
		{
			CheckNum = '/';
		}
		else if (CheckNum01 == 41)
		{
			CheckNum = '+';
		}
		else if (CheckNum01 == 42)
		{
			CheckNum = '%';
		}
            mBuffer[mCount++] = (byte)CheckNum;

		// 第二校验位：第一校验位以权重1计入
		CheckSum = CheckNum01;
		// Second check value: the first check value takes weight 1, then data from the right takes
		// 2 up to 15, after which weights run 1 to 15 again.
		for (int i = DataLen - 1, j = 2; i >= 0; i--, j++)
		{
			if (CodeText.charAt(i) >= '0' && CodeText.charAt(i) <= ':')
			{
				CheckSum += (CodeText.charAt(i) - '0') * j;
			} else if (CodeText.charAt(i) >= 'A' && CodeText.charAt(i) <= 'Z') {
				CheckSum += (CodeText.charAt(i) - 'A' + 10) * j;
			} else if (CodeText.charAt(i) == '-') {
				CheckSum += 36 * j;
			} else if (CodeText.charAt(i) == '.') {
				CheckSum += 37 * j;
			} else if (CodeText.charAt(i) == ' ') {
				CheckSum += 38 * j;
			} else if (CodeText.charAt(i) == '$') {
				CheckSum += 39 * j;
			} else if (CodeText.charAt(i) == '/') {
				CheckSum += 40 * j;
			} else if (CodeText.charAt(i) == '+') {
				CheckSum += 41 * j;
			} else if (CodeText.charAt(i) == '%') {
				CheckSum += 42 * j;
		     }
			if (j == 15)
				j = 0;
		}

		// Example "AB": first sum 11*1+10*2=31, written 'V'; second 31+11*2+10*3=83, 83 mod 47 =
		// 36, written '-', giving *ABV-* before the terminator.
		CheckNum01 = CheckSum % 47;
		CheckNum = 0;
		if (CheckNum01 >= 0 && CheckNum01 <= 9)
		{
			CheckNum = CheckNum01 + '0';
		}
		else if (CheckNum01 >= 10 && CheckNum01 <= 35)
		{
			CheckNum = CheckNum01 - 10 + 'A';
		}
		else if (CheckNum01 == 36)
		{
			CheckNum = '-';
		}
		else if (CheckNum01 == 37)
		{
			CheckNum = '.';
		}
		else if (CheckNum01 == 38)
		{
			CheckNum = ' ';
		}
		else if (CheckNum01 == 39)
		{
			CheckNum = '$';
		}
		else if (CheckNum01 == 40)
		{
			CheckNum = '/';
		}
		else if (CheckNum01 == 41)
		{
			CheckNum = '+';
		}
		else if (CheckNum01 == 42)
		{
			CheckNum = '%';
		}
               mBuffer[mCount++] = (byte)CheckNum;
		       mBuffer[mCount++] = '*';
               mBuffer[mCount++] = 0x00;
		return mCount;
	}

	/**
	 * 条形码：CODE128
	 *
	 * 起始标志{A/{B/{C，
	 */
	private int esc_code128(String CodeText)
	{
		mBuffer[mCount++] = (byte)0x1D;
		mBuffer[mCount++] = (byte)0x6B;
		mBuffer[mCount++] = 0x08;

		// Writes the set selections, data and check character; the 0x00 terminator follows.
		esc_code128_auto_encode(CodeText);
		mBuffer[mCount++] = 0x00;
		return mCount;
	}

	/**
	 * Chooses Code 128 sets while scanning, writes data in the '{'-escaped form and accumulates
	 * the modulo-103 checksum alongside.
	 */
	private void esc_code128_auto_encode(String CodeText)
	{
		byte EncodeStartA = 103;//启码A,使用“101”代码设置结束码。
		byte EncodeStartB = 104;//启码B,使用“100”代码设置结束码。
		byte EncodeStartC = 105;//启码C,使用“99”代码设置结束码。
		final byte EncodeA = 101;//编码方式A
		final byte EncodeB = 100;//编码方式B
		final byte EncodeC = 99;//编码方式C

		byte EncodeFlag = 0x00;
		// Weight of the next symbol after the start; the start value itself is added unweighted.
		int Index = 1;
		int CheckSum = 0;
		int CheckId = 0;

		// Initial set: C when the first four characters are digits, else B when the first is 32 or
		// above, else A; the helpers read charAt(0), so CodeText must not be empty.
		if (IsDataOfCodeC(CodeText))
		{
			EncodeFlag = EncodeC;
			mBuffer[mCount++] = (byte)0x7B;
			mBuffer[mCount++] = (byte)0x43;
			CheckSum += EncodeStartC;
		}
		else if (IsDataOfCodeB(CodeText))
		{
			EncodeFlag = EncodeB;
			mBuffer[mCount++] = (byte)0x7B;
			mBuffer[mCount++] = (byte)0x42;
			CheckSum += EncodeStartB;
		}
		else if (IsDataOfCodeA(CodeText))
		{
			EncodeFlag = EncodeA;
			mBuffer[mCount++] = (byte)0x7B;
			mBuffer[mCount++] = (byte)0x41;
			CheckSum += EncodeStartA;
		}

		// i advances only inside the set loops; each loop breaks right after writing a set switch,
		// so the next pass resumes at the same i in the new set.
		for (int i = 0; i < CodeText.length(); )
		{
			// A character above 127 stops encoding at once; no check character is written, though
			// esc_code128 still appends 0x00.
			if (CodeText.charAt(i) > 127)
			{
				return;
			}

			switch (EncodeFlag)
			{
			case EncodeC://当前为C编码
			{


				// Set C consumes digit pairs, each written as its two ASCII digits and counted as
				// the two-digit value times its weight.
				for (; i < CodeText.length(); i += 2)
				{
					if (i + 1 < CodeText.length())
					{
						if (IsNumber(CodeText.charAt(i)) && IsNumber(CodeText.charAt(i + 1)))
						{
							mBuffer[mCount++] = (byte)CodeText.charAt(i);
							mBuffer[mCount++] = (byte)CodeText.charAt(i + 1);
							CheckSum += ((CodeText.charAt(i) - '0') * 10 + (CodeText.charAt(i + 1) - '0')) * (Index++);
						}
						else if ((IsNumber(CodeText.charAt(i)) && IsDataOfCodeB(CodeText.substring(i + 1))) || IsDataOfCodeB(CodeText.substring(i)))
						{
							mBuffer[mCount++] = (byte)0x7B;
							mBuffer[mCount++] = (byte)0x42;
							CheckSum += EncodeB * (Index++);
							EncodeFlag = EncodeB;
							break;
						}
						else if ((IsNumber(CodeText.charAt(i)) && IsDataOfCodeA(CodeText.substring(i + 1))) || IsDataOfCodeA(CodeText.substring(i)))
						{
							mBuffer[mCount++] = (byte)0x7B;
							mBuffer[mCount++] = (byte)0x41;
							CheckSum += EncodeA * (Index++);
							EncodeFlag = EncodeA;
							break;
						}
					}
					else if (IsDataOfCodeB(CodeText.substring(i)))
					{
						mBuffer[mCount++] = (byte)0x7B;
						mBuffer[mCount++] = (byte)0x42;
						CheckSum += EncodeB * (Index++);
						EncodeFlag = EncodeB;
						break;
					}
					else if (IsDataOfCodeA(CodeText.substring(i)))
					{
						mBuffer[mCount++] = (byte)0x7B;
						mBuffer[mCount++] = (byte)0x41;
						CheckSum += EncodeA * (Index++);
						EncodeFlag = EncodeA;
						break;
					}
				}
			}
			break;
			case EncodeB://当前为B编码
			{


				for (; i < CodeText.length(); i++)
				{
					// In B, four digits ahead switch to C, characters of 32 or above are written
					// as themselves with value code minus 32, and control characters switch to A.
					if (IsDataOfCodeC(CodeText.substring(i)))
					{
						mBuffer[mCount++] = (byte)0x7B;
						mBuffer[mCount++] = (byte)0x43;
						CheckSum += EncodeC * (Index++);
						EncodeFlag = EncodeC;
						break;
					}
					else if (IsDataOfCodeB(CodeText.substring(i)))
					{
						// '{' is the set-selection escape, so a literal '{' is sent doubled.
						if (CodeText.charAt(i) == '{')
						{
							mBuffer[mCount++] = (byte)0x7B;
							mBuffer[mCount++] = (byte)0x7B;
						}
						else
						{
							mBuffer[mCount++] = (byte)CodeText.charAt(i);
						}
						CheckSum += (CodeText.charAt(i) - 32) * (Index++);
					}
					else
					{
						mBuffer[mCount++] = (byte)0x7B;
						mBuffer[mCount++] = (byte)0x41;
						CheckSum += EncodeA * (Index++);
						EncodeFlag = EncodeA;
						break;
					}
				}
			}
			break;
			case EncodeA://当前为A编码
			{


				for (; i < CodeText.length(); i++)
				{
					// In A, any character of 32 or above switches to B, so only control characters
					// stay; they are sent raw and valued code plus 64, e.g. a tab (9) counts as
					// 73.
					if (IsDataOfCodeC(CodeText.substring(i)))
					{
						mBuffer[mCount++] = (byte)0x7B;
						mBuffer[mCount++] = (byte)0x43;
						CheckSum += EncodeC * (Index++);
						EncodeFlag = EncodeC;
						break;
					}
					else if (IsDataOfCodeB(CodeText.substring(i)))
					{
						mBuffer[mCount++] = (byte)0x7B;
						mBuffer[mCount++] = (byte)0x42;
						CheckSum += EncodeB * (Index++);
						EncodeFlag = EncodeB;
						break;
					}
					else
					{
						mBuffer[mCount++] = (byte)CodeText.charAt(i);
						if (CodeText.charAt(i) >= 32 && CodeText.charAt(i) <= 95)
						{
							CheckSum += (CodeText.charAt(i) - 32) * (Index++);
						}
						else if (CodeText.charAt(i) > 0 && CodeText.charAt(i) < 32)
						{
							CheckSum += (CodeText.charAt(i) + 64) * (Index++);
						}
					}
				}
			}
			break;
			}
		}

		// The check value is written in whichever set is active at the end. For "12345": 105 +
		// 12*1 + 34*2 + 100*3 + 21*4 = 569, 569 mod 103 = 54, written in B as 'V' (54+32).
		CheckId = CheckSum % 103;
		switch (EncodeFlag)
		{
			case EncodeC:
				// In C a value below 100 becomes two ASCII digits; 100 to 102 use two-byte '{'
				// escapes.
				if (CheckId >= 0 && CheckId <= 99)
				{
					mBuffer[mCount++] = (byte)(CheckId / 10 + '0');
					mBuffer[mCount++] = (byte)(CheckId % 10 + '0');
				}
				else if (CheckId == 100)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x42;
				}
				else if (CheckId == 101)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x41;
				}
				else if (CheckId == 102)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x31;
				}
				break;
			case EncodeB:
				// In set B a check value up to 95 is written as value+32, so 95 is DEL (0x7F). Value
				// 91 maps to '{' and is therefore doubled.
				if (CheckId >= 0 && CheckId <= 95)
				{
					if (CheckId == 91)
					{
						mBuffer[mCount++] = (byte)0x7B;
						mBuffer[mCount++] = (byte)0x7B;
					}
					else
					{
						mBuffer[mCount++] = (byte)(CheckId + 32);
					}
				}
				else if (CheckId == 96)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x33;
				}
				else if (CheckId == 97)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x32;
				}
				else if (CheckId == 98)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x53;
				}
				else if (CheckId == 99)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x43;
				}
				else if (CheckId == 100)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x34;
				}
				else if (CheckId == 101)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x41;
				}
				else if (CheckId == 102)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x31;
				}
				break;
			case EncodeA:
				// In A values below 64 map to codes 32-95 and values 64 to 95 map to control codes
				// 0-31; higher values use '{' escapes.
				if (CheckId >= 0 && CheckId < 64)
				{
					mBuffer[mCount++] = (byte)(CheckId + 32);
				}
				else if (CheckId >= 64 && CheckId <= 95)
				{
					mBuffer[mCount++] = (byte)(CheckId - 64);
				}
				else if (CheckId == 96)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x33;
				}
				else if (CheckId == 97)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x32;
				}
				else if (CheckId == 98)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x53;
				}
				else if (CheckId == 99)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x43;
				}
				else if (CheckId == 100)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x42;
				}
				else if (CheckId == 101)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x34;
				}
				else if (CheckId == 102)
				{
					mBuffer[mCount++] = (byte)0x7B;
					mBuffer[mCount++] = (byte)0x31;
				}
				break;
		}
	}

	/**
	 * True only when at least four characters remain and the first four are ASCII digits, which is
	 * the run that makes a switch to set C worthwhile.
	 */
	private boolean IsDataOfCodeC(String CodeText)
	{

		if (CodeText.length() < 4)
		{
			return false;
		}
		if (IsNumber(CodeText.charAt(0)) && IsNumber(CodeText.charAt(1)) && IsNumber(CodeText.charAt(2)) && IsNumber(CodeText.charAt(3)))
		{
			return true;
		}
		return false;
	}

	private boolean IsNumber(char data)
	{
		if (data >= '0' && data <= '9')
		{
			return true;
		}
		return false;
	}

	/**
	 * Only the first character is examined; a code of 32 or above counts as set B data, and an
	 * empty string makes charAt(0) throw.
	 */
	private boolean IsDataOfCodeB(String CodeText)
	{
		if (CodeText.charAt(0) < 32)
		{
			return false;
		}
		return true;
	}

	/**
	 * Only the first character is examined; codes up to 95 count as set A data.
	 */
	private boolean IsDataOfCodeA(String CodeText)
	{
		if (CodeText.charAt(0) > 95)
		{
			return false;
		}
		return true;
	}

}
