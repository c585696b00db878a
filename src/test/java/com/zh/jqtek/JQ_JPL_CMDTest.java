/*
 * Checks the exact bytes JQ_JPL_CMD appends for page, text, drawing, barcode and bitmap commands,
 * using JQ_BYTES to read its buffer up to jpl_length_get(). Every command starts with 1A, then a
 * command byte and a variant byte, with coordinates following as two bytes, low byte first. The
 * bitmap cases work out how an image is cut into strips of at most ten rows, each with its own
 * header.
 */
package com.zh.jqtek;

import static org.junit.Assert.assertEquals;

import com.zh.jqtek.JQ_TYPE.ANGLE_ROTATE;
import com.zh.jqtek.JQ_TYPE.BARCODE_1D_TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JQ_JPL_CMDTest {

    private final JQ_JPL_CMD jpl = new JQ_JPL_CMD();

    private void expect(Object... Expected)
    {
        JQ_BYTES.assertCmd(jpl.jpl_data_get(), jpl.jpl_length_get(), Expected);
    }

    @Test
    public void page_commands()
    {
        jpl.jpl_page_start();
        jpl.jpl_page_start_ex(10, 20, 576, 400, true);
        jpl.jpl_page_end();
        jpl.jpl_page_print();
        jpl.jpl_page_print_ex((byte) 2);
        jpl.jpl_page_feed();
        jpl.jpl_page_feed_ex((byte) 1, 300);
        // 576 is 0x0240, written 40 02, and 400 is 0x0190, written 90 01; the trailing 1 is the
        // boolean. The feed distance 300 is written 2C 01.
        expect(0x1A, 0x5B, 0, 0x1A, 0x5B, 1, 10, 0, 20, 0, 0x40, 0x02, 0x90, 0x01, 1,
                0x1A, 0x5D, 0, 0x1A, 0x4F, 0, 0x1A, 0x4F, 1, 2,
                0x1A, 0x0C, 0, 0x1A, 0x0C, 1, 1, 0x2C, 0x01);
    }

    @Test
    public void text_and_its_font_flags()
    {
        jpl.jpl_page_textout(8, 16, "打印");
        // bold, ROTATE_90, EnlargeX 2, EnlargeY 1: 0x1211
        jpl.jpl_page_textout_ex(0, 0, "A", 24, true, false, false, false, 2, 1, ANGLE_ROTATE.ROTATE_90);
        // underline, reverse, delete line, ROTATE_270: 0x003E
        jpl.jpl_page_textout_ex(0, 0, "B", 24, false, true, true, true, 0, 0, ANGLE_ROTATE.ROTATE_270);
        // Plain textout writes only the position, the GBK text and 0. The _ex form adds height 24
        // as two bytes and the 16-bit flags low byte first, so 0x1211 appears as 11 12.
        expect(0x1A, 0x54, 0, 8, 0, 16, 0, 0xB4, 0xF2, 0xD3, 0xA1, 0,
                0x1A, 0x54, 1, 0, 0, 0, 0, 24, 0, 0x11, 0x12, "A", 0,
                0x1A, 0x54, 1, 0, 0, 0, 0, 24, 0, 0x3E, 0x00, "B", 0);
    }

    @Test
    public void lines_and_rectangles()
    {
        jpl.jpl_page_line(1, 2, 300, 4);
        jpl.jpl_page_line_ex(1, 2, 3, 4, 2, (byte) 1);
        jpl.jpl_page_rect(1, 2, 3, 4);
        jpl.jpl_page_rect_ex(1, 2, 3, 4, 2, (byte) 1);
        jpl.jpl_page_rect_fill(1, 2, 3, 4, (byte) 1);
        // The plain forms stop after the four coordinates. The _ex forms add width 2 as two bytes
        // and the trailing byte argument, and rect_fill also ends with its byte argument.
        expect(0x1A, 0x5C, 0, 1, 0, 2, 0, 0x2C, 0x01, 4, 0,
                0x1A, 0x5C, 1, 1, 0, 2, 0, 3, 0, 4, 0, 2, 0, 1,
                0x1A, 0x26, 0, 1, 0, 2, 0, 3, 0, 4, 0,
                0x1A, 0x26, 1, 1, 0, 2, 0, 3, 0, 4, 0, 2, 0, 1,
                0x1A, 0x2A, 0, 1, 0, 2, 0, 3, 0, 4, 0, 1);
    }

    @Test
    public void barcode_1d()
    {
        jpl.jpl_page_barcode_1D(10, 20, BARCODE_1D_TYPE.CODE128, 60, (byte) 2, ANGLE_ROTATE.ROTATE_0, "AB12");
        // CODE128's value 8 takes one byte and height 60 takes two; then come the byte 2 and
        // ROTATE_0 as 0, the text, and a closing 0.
        expect(0x1A, 0x30, 0, 10, 0, 20, 0, 8, 60, 0, 2, 0, "AB12", 0);
    }

    @Test
    public void the_four_2d_codes()
    {
        jpl.jpl_page_2D_qrcode((byte) 3, (byte) 1, 10, 20, (byte) 4, ANGLE_ROTATE.ROTATE_0, "QR");
        jpl.jpl_page_2D_pdf417((byte) 4, (byte) 2, (byte) 3, 10, 20, (byte) 2, ANGLE_ROTATE.ROTATE_180, "P");
        jpl.jpl_page_2D_datamatrix(10, 20, (byte) 3, ANGLE_ROTATE.ROTATE_270, "D");
        jpl.jpl_page_2D_gridmatrix((byte) 5, 10, 20, (byte) 2, ANGLE_ROTATE.ROTATE_90, "G");
        // The variant byte picks QR (0), PDF417 (1), DataMatrix (2) or GridMatrix (3); rotation is
        // written as value(), so ROTATE_180 is 2 and ROTATE_90 is 1.
        expect(0x1A, 0x31, 0, 3, 1, 10, 0, 20, 0, 4, 0, "QR", 0,
                0x1A, 0x31, 1, 4, 2, 3, 10, 0, 20, 0, 2, 2, "P", 0,
                0x1A, 0x31, 2, 10, 0, 20, 0, 3, 3, "D", 0,
                0x1A, 0x31, 3, 5, 10, 0, 20, 0, 2, 1, "G", 0);
    }

    @Test
    public void bitmaps_go_out_in_strips_of_ten_rows()
    {
        // 12 dots wide is 2 bytes a row; 25 rows make strips of 10, 10 and 5 rows at y 7, 17, 27
        char[] Data = new char[50];
        for (int i = 0; i < Data.length; i++)
            Data[i] = (char) i;
        jpl.jpl_page_bitmap(5, 7, 12, 25, Data);
        jpl.jpl_page_bitmap_ex(5, 7, 12, 25, Data, true, ANGLE_ROTATE.ROTATE_270, 1, 1);

        List<Object> Expected = new ArrayList<>();
        for (int Ex = 0; Ex <= 1; Ex++)
        {
            int Row = 0;
            for (int Rows : new int[]{10, 10, 5})
            {
                // Each strip header repeats x 5 and width 12 and moves y on by the rows already
                // sent: 7, 17, then 27.
                Expected.addAll(List.of(0x1A, 0x21, Ex, 5, 0, 7 + Row, 0, 12, 0, Rows, 0));
                if (Ex == 1)
                    Expected.addAll(List.of(0x07, 0x11)); // reverse, rotation 3, enlarge 1 and 1
                // Data holds 0 to 49 in order, so a strip's bytes are simply indices Row×2 up to
                // (Row+Rows)×2.
                for (int i = Row * 2; i < (Row + Rows) * 2; i++)
                    Expected.add(i);
                Row += Rows;
            }
        }
        expect(Expected.toArray());
    }

    @Test
    public void tall_bitmaps_grow_the_buffer_for_their_strip_headers()
    {
        // 128 dots wide is 16 bytes a row; 960 rows are 96 strips of 160 bytes, each with a header
        char[] Data = new char[16 * 960];
        // A plain strip header is 11 bytes (1A 21, variant, then x, y, width and rows as pairs),
        // and _ex adds two flag bytes for 13. Each row is 128/8 = 16 bytes, so a ten-row strip is
        // 160 bytes, and 960 rows make 96 strips.
        assertEquals(96 * (11 + 160), jpl.jpl_page_bitmap(0, 0, 128, 960, Data));
        // A fresh builder keeps the first call's bytes out of this total.
        assertEquals(96 * (13 + 160), new JQ_JPL_CMD().jpl_page_bitmap_ex(0, 0, 128, 960, Data,
                false, ANGLE_ROTATE.ROTATE_0, 1, 1));
    }

    @Test
    public void negative_bitmap_sizes_write_nothing()
    {
        // A width or height of -1 returns 0 even with empty data.
        assertEquals(0, jpl.jpl_page_bitmap(0, 0, -1, 10, new char[0]));
        assertEquals(0, jpl.jpl_page_bitmap_ex(0, 0, 8, -1, new char[0], false, ANGLE_ROTATE.ROTATE_0, 1, 1));
    }
}
