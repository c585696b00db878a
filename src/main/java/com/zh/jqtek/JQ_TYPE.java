/*
 * Maps each printer option to the number that goes into the command stream. Each enum keeps that
 * number in a final field set by its constructor and returns it from value(), so callers pass the
 * enum rather than a raw number. The tests expect these numbers in the bytes as they stand: for
 * example, CODE128 gives the type byte 8 after 1D 6B. LINE_POINT is a mutable pair of public ints
 * for the two ends of one ESC line.
 */
package com.zh.jqtek;

/**
 * Parameter types of the ESC and JPL command builders. Each enum carries the number that goes
 * into the command stream, read through value().
 */
public class JQ_TYPE {

    /**
     * 旋转角度
     */
    public enum ANGLE_ROTATE
    {
        /**
         * Values count quarter turns, so ROTATE_270 is written as 3, not 270.
         */
        ROTATE_0(0), ROTATE_90(1), ROTATE_180(2), ROTATE_270(3);

        private final int mValue;

        ANGLE_ROTATE(int Value)
        {
            mValue = Value;
        }

        public int value()
        {
            return mValue;
        }
    }

    /**
     * 一维条码类型，值为1D 6B之后的类型字节
     */
    public enum BARCODE_1D_TYPE
    {
        /**
         * Values run 0 to 8 in declaration order; the ESC test expects UPCA to give 1D 6B 00 and
         * CODE128 to give 1D 6B 08.
         */
        UPCA(0), UPCE(1), EAN8(2), EAN13(3), CODE39(4), ITF25(5), CODEBAR(6), CODE93(7), CODE128(8);

        private final int mValue;

        BARCODE_1D_TYPE(int Value)
        {
            mValue = Value;
        }

        public int value()
        {
            return mValue;
        }
    }

    /**
     * 二维条码类型(GS Z n)
     */
    public enum BARCODE_2D_TYPE
    {
        PDF417(0), DATAMATRIX(1), QRCODE(2);

        private final int mValue;

        BARCODE_2D_TYPE(int Value)
        {
            mValue = Value;
        }

        public int value()
        {
            return mValue;
        }
    }

    /**
     * 1~4倍放大(GS ! n)：高4位为宽度倍数减1，低4位为高度倍数减1
     */
    public enum MODE_ENLARGE
    {
        /**
         * Each value repeats one digit in both nibbles, so width and height always grow together:
         * TRIPLE 0x22 is 2+1 = 3 times wide and 3 times high.
         */
        NORMAL(0x00), DOUBLE(0x11), TRIPLE(0x22), QUADRUPLE(0x33);

        private final int mValue;

        MODE_ENLARGE(int Value)
        {
            mValue = Value;
        }

        public int value()
        {
            return mValue;
        }
    }

    /**
     * 字体
     */
    public enum FONT_ID
    {
        /**
         * Values follow the list position, so ID_8X16 goes out as 3, which the ESC test expects
         * after 1B 4D.
         */
        ID_24X24(0), ID_12X24(1), ID_9X17(2), ID_8X16(3), ID_6X12(4);

        private final int mValue;

        FONT_ID(int Value)
        {
            mValue = Value;
        }

        public int value()
        {
            return mValue;
        }
    }

    /**
     * 对齐方式(ESC a n)
     */
    public enum MODE_ALIGN
    {
        ALIGN_LEFT(0), ALIGN_CENTER(1), ALIGN_RIGHT(2);

        private final int mValue;

        MODE_ALIGN(int Value)
        {
            mValue = Value;
        }

        public int value()
        {
            return mValue;
        }
    }

    /**
     * 位图模式(ESC * m)
     */
    public enum BITMAP_MODE
    {
        /**
         * The numbers are not contiguous: the 24-dot modes are 32 and 33, so DOUBLE_DENSITY_24
         * goes out as 33 after 1B 2A.
         */
        SINGLE_DENSITY_8(0), DOUBLE_DENSITY_8(1), SINGLE_DENSITY_24(32), DOUBLE_DENSITY_24(33);

        private final int mValue;

        BITMAP_MODE(int Value)
        {
            mValue = Value;
        }

        public int value()
        {
            return mValue;
        }
    }

    /**
     * ESC绘线结构体：一条线的起点和终点
     */
    public static class LINE_POINT
    {
        /**
         * Any int is stored without a range check; the ESC test expects 10 and 300 to be written
         * as two low-byte-first bytes each, 0A 00 and 2C 01.
         */
        public int mmStartPoint;
        public int mmEndPoint;

        public LINE_POINT(int StartPoint, int EndPoint)
        {
            mmStartPoint = StartPoint;
            mmEndPoint = EndPoint;
        }
    }
}
