/*
 * Builds a receipt through JQ_ESC_CMD (centred, bold text and a CODE128 barcode) and a label page
 * through JQ_JPL_CMD (text, a line and a QR code), and writes each buffer over one JQ_BT_CTL link.
 * It then asks the printer for its status before closing the link. JQ_PRINTER_STUB is set up
 * first, so the socket's output already feeds it when bt_connect fetches that stream. The run ends
 * by printing the built and sent lengths, every received byte in hex, and the status.
 */
import com.zh.jqtek.JQ_BT_CTL;
import com.zh.jqtek.JQ_ESC_CMD;
import com.zh.jqtek.JQ_JPL_CMD;
import com.zh.jqtek.JQ_PRINTER_STUB;
import com.zh.jqtek.JQ_TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's example: prints a receipt (ESC) and a label page (JPL) over Bluetooth, then asks
 * the printer's status. Robolectric stands in for Android, and JQ_PRINTER_STUB (stubs/) for the
 * printer at a made-up address. Run it with: mvn -B -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class PrintExample {

    private static final String PRINTER = "00:11:22:33:44:55";

    @Test
    public void print() throws Exception
    {
        JQ_PRINTER_STUB Printer = new JQ_PRINTER_STUB(PRINTER, 0);
        JQ_BT_CTL Bt = new JQ_BT_CTL();
        // bt_connect reports a failed link by returning false, not by throwing, so this check
        // stops the run before anything is built.
        if (!Bt.bt_connect(PRINTER))
            throw new IllegalStateException("no link to " + PRINTER);

        JQ_ESC_CMD Esc = new JQ_ESC_CMD();
        Esc.esc_init_printer();
        Esc.esc_align_set(JQ_TYPE.MODE_ALIGN.ALIGN_CENTER);
        Esc.esc_char_bold(true);
        Esc.esc_text_print("欢迎光临 Welcome");
        Esc.esc_enter();
        Esc.esc_barcode_1d("NO20261216", JQ_TYPE.BARCODE_1D_TYPE.CODE128);
        // Only the first esc_length_get() bytes of the buffer are valid and sent; bt_write returns
        // that length, or -1 with no link or on a failed write.
        int EscSent = Bt.bt_write(Esc.esc_data_get(), Esc.esc_length_get());

        JQ_JPL_CMD Jpl = new JQ_JPL_CMD();
        Jpl.jpl_page_start();
        Jpl.jpl_page_textout(10, 10, "标签 Label");
        Jpl.jpl_page_line(10, 40, 370, 40);
        Jpl.jpl_page_2D_qrcode((byte) 0, (byte) 1, 10, 50, (byte) 4, JQ_TYPE.ANGLE_ROTATE.ROTATE_0, "JQ-0001");
        Jpl.jpl_page_end();
        Jpl.jpl_page_print();
        int JplSent = Bt.bt_write(Jpl.jpl_data_get(), Jpl.jpl_length_get());

        // jpl_status_get is handed the open link so it can send its request and read the reply, so
        // it has to run before bt_close.
        int Status = Jpl.jpl_status_get(Bt);
        Bt.bt_close();

        System.out.println("ESC receipt: " + Esc.esc_length_get() + " bytes built, " + EscSent + " sent");
        System.out.println("JPL page: " + Jpl.jpl_length_get() + " bytes built, " + JplSent + " sent");
        // The printer end sees every write in order through the same socket output: the ESC bytes,
        // then the JPL bytes, then the four-byte status request.
        byte[] Received = Printer.received();
        StringBuilder Hex = new StringBuilder();
        for (byte b : Received)
            Hex.append(String.format("%02X ", b));
        System.out.println("printer received " + Received.length + " bytes: " + Hex.toString().trim());
        System.out.println("printer status: " + Status);
    }
}
