/*
 * Checks the exact bytes JQ_ESC_CMD appends for each command, using JQ_BYTES to compare only the
 * first esc_length_get() bytes of its buffer. Commands pile up in one buffer in call order, so
 * each expected list is the calls' bytes laid end to end, with multi-byte numbers low byte first.
 * Further cases pin down text encoding, buffer growth and clearing, and barcode check characters.
 * They also check that out-of-range arguments return 0.
 */
package com.zh.jqtek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zh.jqtek.JQ_TYPE.LINE_POINT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JQ_ESC_CMDTest {

    private final JQ_ESC_CMD esc = new JQ_ESC_CMD();

    private void expect(Object... Expected)
    {
        JQ_BYTES.assertCmd(esc.esc_data_get(), esc.esc_length_get(), Expected);
    }

    @Test
    public void text_is_gbk_and_survives_growth_until_clear()
    {
        // 打印 takes two GBK bytes per character, so 4 bytes. The return value is the buffer's total
        // length, which is why the next call returns 4 + 20000 = 20004.
        assertEquals(4, esc.esc_text_print("打印"));
        String Long = "x".repeat(20000);
        assertEquals(20004, esc.esc_text_print(Long));
        // 20004 bytes outgrow 16 KiB, so the backing array must have been enlarged with the first
        // four bytes copied over.
        assertTrue(esc.esc_data_get().length > 16 * 1024);
        expect(0xB4, 0xF2, 0xD3, 0xA1, Long);

        // Clearing sets the length back to 0, so the next command lands at the start and only its
        // 0x09 is valid.
        esc.esc_data_clear();
        assertEquals(0, esc.esc_length_get());
        esc.esc_tab();
        expect(0x09);
    }

    @Test
    public void printer_control()
    {
        esc.esc_init_printer();
        esc.esc_main_mark();
        esc.esc_sec_mark();
        esc.esc_enter();
        esc.esc_paper_feed(true, (byte) 3);
        esc.esc_paper_feed(false, (byte) 40);
        esc.esc_tab();
        // esc_init_printer writes six zero bytes before 1B 40. The paper-feed boolean chooses
        // between 1B 64 n (true, 3) and 1B 4A n (false, 40).
        expect(0, 0, 0, 0, 0, 0, 0x1B, 0x40, 0x0C, 0x0E, 0x0D, 0x0A,
                0x1B, 0x64, 3, 0x1B, 0x4A, 40, 0x09);
    }

    @Test
    public void unicode_text_is_counted_and_little_endian()
    {
        esc.esc_unicode_data("A中".toCharArray());
        // 1C 55 is followed by the character count as two bytes, then UTF-16 units low byte first:
        // 'A' is 41 00 and 中 (U+4E2D) is 2D 4E.
        expect(0x1C, 0x55, 2, 0, 0x41, 0x00, 0x2D, 0x4E);
    }

    @Test
    public void character_format()
    {
        esc.esc_char_mode((byte) 0x08);
        esc.esc_char_enlarge(JQ_TYPE.MODE_ENLARGE.DOUBLE);
        esc.esc_char_font(JQ_TYPE.FONT_ID.ID_8X16);
        esc.esc_char_underline((byte) 2);
        esc.esc_char_bold(true);
        esc.esc_char_overlap(false);
        esc.esc_char_inverse(true);
        esc.esc_char_rotate(JQ_TYPE.ANGLE_ROTATE.ROTATE_90);
        // Booleans become 1 or 0, and enums give their value(): DOUBLE 0x11, ID_8X16 3, ROTATE_90
        // 1.
        expect(0x1B, 0x21, 0x08, 0x1D, 0x21, 0x11, 0x1B, 0x4D, 3, 0x1B, 0x2D, 2,
                0x1B, 0x45, 1, 0x1B, 0x47, 0, 0x1D, 0x42, 1, 0x1B, 0x56, 1);
    }

    @Test
    public void layout()
    {
        esc.esc_pos_set((short) 400);
        esc.esc_tab_set(new byte[]{8, 16});
        esc.esc_linespacing_set(true, (byte) 5);
        esc.esc_linespacing_set(false, (byte) 30);
        esc.esc_spacing_set((byte) 2);
        esc.esc_align_set(JQ_TYPE.MODE_ALIGN.ALIGN_CENTER);
        esc.esc_leftmargin_set((short) 500);
        // 400 is 0x0190, written 90 01, and the tab list ends with a 0 byte. The line-spacing
        // boolean chooses 1B 32, where the 5 is not written, or 1B 33 n. 500 is 0x01F4, written F4
        // 01.
        expect(0x1B, 0x24, 0x90, 0x01, 0x1B, 0x44, 8, 16, 0, 0x1B, 0x32, 0x1B, 0x33, 30,
                0x1B, 0x20, 2, 0x1B, 0x61, 1, 0x1D, 0x4C, 0xF4, 0x01);
    }

    @Test
    public void bitmaps()
    {
        esc.esc_bmp_print(JQ_TYPE.BITMAP_MODE.DOUBLE_DENSITY_24, (short) 384, new byte[]{1, 2, 3});
        esc.esc_bmp_define((byte) 1, (byte) 2, new byte[]{(byte) 0xAA, 0x55});
        esc.esc_defbmp_print(JQ_TYPE.MODE_ENLARGE.QUADRUPLE);
        esc.esc_prelogo_print((byte) 7);
        // Width 384 is 0x0180, written 80 01, with the data following as given; esc_defbmp_print
        // puts QUADRUPLE's 0x33 after 1D 2F.
        expect(0x1B, 0x2A, 33, 0x80, 0x01, 1, 2, 3, 0x1D, 0x2A, 1, 2, 0xAA, 0x55,
                0x1D, 0x2F, 0x33, 0x1C, 0x50, 7);
    }

    @Test
    public void barcode_settings()
    {
        esc.esc_barcode_height((byte) 80);
        esc.esc_barcode_width((byte) 2);
        esc.esc_barcode_char_pos((byte) 2);
        esc.esc_barcode_char_font(true);
        expect(0x1D, 0x68, 80, 0x1D, 0x77, 2, 0x1D, 0x48, 2, 0x1D, 0x66, 1);
    }

    @Test
    public void each_1d_barcode_with_its_check_characters()
    {
        esc.esc_barcode_1d("03600029145", JQ_TYPE.BARCODE_1D_TYPE.UPCA);
        esc.esc_barcode_1d("0425261", JQ_TYPE.BARCODE_1D_TYPE.UPCE);
        esc.esc_barcode_1d("9638507", JQ_TYPE.BARCODE_1D_TYPE.EAN8);
        esc.esc_barcode_1d("400638133393", JQ_TYPE.BARCODE_1D_TYPE.EAN13);
        esc.esc_barcode_1d("AB1", JQ_TYPE.BARCODE_1D_TYPE.CODE39);
        esc.esc_barcode_1d("1234", JQ_TYPE.BARCODE_1D_TYPE.ITF25);
        esc.esc_barcode_1d("A12B", JQ_TYPE.BARCODE_1D_TYPE.CODEBAR);
        esc.esc_barcode_1d("AB", JQ_TYPE.BARCODE_1D_TYPE.CODE93);
        esc.esc_barcode_1d("1234", JQ_TYPE.BARCODE_1D_TYPE.CODE128);
        // UPC and EAN data get a computed check digit; for EAN13 the odd digits 4+0+3+1+3+9 = 20
        // plus three times the even digits (23) gives 89, so the check is 1. CODE39 is wrapped in
        // asterisks, and CODE93 gets two check characters before its closing asterisk. All-digit
        // CODE128 goes in set C: 105 + 12×1 + 34×2 = 185, 185 % 103 = 82, written as the digits
        // 82. Every barcode ends with 0.
        expect(0x1D, 0x6B, 0, "03600029145" + "2", 0,
                0x1D, 0x6B, 1, "0425261" + "4", 0,
                0x1D, 0x6B, 2, "9638507" + "4", 0,
                0x1D, 0x6B, 3, "400638133393" + "1", 0,
                0x1D, 0x6B, 4, "*AB1*", 0,
                0x1D, 0x6B, 5, "1234", 0,
                0x1D, 0x6B, 6, "A12B", 0,
                0x1D, 0x6B, 7, "*AB" + "V-" + "*", 0,
                0x1D, 0x6B, 8, "{C1234" + "82", 0);
    }

    @Test
    public void upce_number_system_3_expands_before_the_check()
    {
        // 0123453 expands to UPC-A 01230000045, check 1
        esc.esc_barcode_1d("0123453", JQ_TYPE.BARCODE_1D_TYPE.UPCE);
        expect(0x1D, 0x6B, 1, "0123453" + "1", 0);
    }

    @Test
    public void code128_text_starts_in_set_b_and_doubles_a_brace()
    {
        // 104 + 65*1 + 91*2 + 66*3 = 549, 549 % 103 = 34, written as 34 + 32 = 'B'
        esc.esc_barcode_1d("a{b", JQ_TYPE.BARCODE_1D_TYPE.CODE128);
        // The brace is written twice because a single { opens the set selector written in front,
        // as in {B.
        expect(0x1D, 0x6B, 8, "{Ba{{b" + "B", 0);
    }

    @Test
    public void code128_set_b_check_value_95_is_written_as_del()
    {
        // 104 + 42*1 + 65*2 + 77*3 = 507, 507 % 103 = 95, written as 95 + 32 = 0x7F
        esc.esc_barcode_1d("Jam", JQ_TYPE.BARCODE_1D_TYPE.CODE128);
        // Set B writes a check value v as v + 32, so the top value 95 becomes 0x7F.
        expect(0x1D, 0x6B, 8, "{BJam", 0x7F, 0);
    }

    @Test
    public void barcode_2d_select_and_print()
    {
        esc.esc_barcode_2d_select(JQ_TYPE.BARCODE_2D_TYPE.QRCODE);
        esc.esc_barcode_2d((byte) 2, (byte) 3, (byte) 8, "AB");
        // Selecting writes QRCODE's 2 after 1D 5A. The print command carries its three byte
        // arguments, then the text length as two bytes (2, 0), then the text with no terminator.
        expect(0x1D, 0x5A, 2, 0x1B, 0x5A, 2, 3, 8, 2, 0, "AB");
    }

    @Test
    public void lines_and_inline_text()
    {
        esc.esc_drawline(new LINE_POINT[]{new LINE_POINT(10, 300)});
        esc.esc_drawtext_inline((byte) 1, 260, "Hi");
        // The line count 1 comes first, then each point as two low-byte-first bytes (300 is 2C
        // 01). Inline text at 260 is 0x0104, written 04 01, and the text ends with 0.
        expect(0x1D, 0x27, 1, 10, 0, 0x2C, 0x01, 0x1D, 0x22, 1, 0x04, 0x01, "Hi", 0);
    }

    @Test
    public void out_of_range_sizes_write_nothing()
    {
        // Each call breaks one range and must return 0: nine tabs, bitmap first sizes 0 and 49,
        // second sizes 0 and 21, logo 8, barcode width 0 and 5, text position 3, nine lines, and
        // inline mode 2.
        assertEquals(0, esc.esc_tab_set(new byte[9]));
        assertEquals(0, esc.esc_bmp_define((byte) 0, (byte) 1, new byte[1]));
        assertEquals(0, esc.esc_bmp_define((byte) 49, (byte) 1, new byte[49]));
        assertEquals(0, esc.esc_bmp_define((byte) 1, (byte) 0, new byte[1]));
        assertEquals(0, esc.esc_bmp_define((byte) 1, (byte) 21, new byte[21]));
        assertEquals(0, esc.esc_prelogo_print((byte) 8));
        assertEquals(0, esc.esc_barcode_width((byte) 0));
        assertEquals(0, esc.esc_barcode_width((byte) 5));
        assertEquals(0, esc.esc_barcode_char_pos((byte) 3));
        assertEquals(0, esc.esc_drawline(new LINE_POINT[9]));
        assertEquals(0, esc.esc_drawtext_inline((byte) 2, 0, "x"));
    }
}
