/*
 * Drives JQ_BT_CTL against Robolectric's Bluetooth socket, with JQ_PRINTER_STUB on the far end
 * recording writes and answering the status request. Each test sets up the stub, or queues input
 * on the socket, before bt_connect, because the link fetches the socket's streams at connect time.
 * The cases cover a write-and-read round trip and JQ_JPL_CMD's status decoding, including stray
 * bytes before the reply and a short reply. They also cover the -1 and disconnected results with
 * no link or after a failed connect.
 */
package com.zh.jqtek;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JQ_BT_CTLTest {

    private static final String PRINTER = "00:11:22:33:44:55";

    private final JQ_BT_CTL bt = new JQ_BT_CTL();

    /** The one socket Robolectric hands out, and its far end, for what the stand-in does not do. */
    private static BluetoothSocket socket() throws IOException
    {
        // Uses the same address and UUID as bt_connect, so this reaches the socket the link under
        // test opens.
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(JQ_BT_CTL.SPP_UUID);
    }

    /**
     * Shadow of that same socket, used to queue incoming bytes or to set a connect failure before
     * the link is opened.
     */
    private static ShadowBluetoothSocket link() throws IOException
    {
        return Shadow.extract(socket());
    }

    @Test
    public void link_sends_built_commands_and_reads_the_answer() throws IOException
    {
        // Status 0x01020304 goes out low byte first, so the reply ends 4, 3, 2, 1.
        JQ_PRINTER_STUB Printer = new JQ_PRINTER_STUB(PRINTER, 0x01020304);
        assertTrue(bt.bt_connect(PRINTER));
        assertEquals(2, bt.bt_status_get());

        JQ_ESC_CMD Esc = new JQ_ESC_CMD();
        Esc.esc_init_printer();
        Esc.esc_text_print("打印 OK");
        Esc.esc_enter();
        assertEquals(Esc.esc_length_get(), bt.bt_write(Esc.esc_data_get(), Esc.esc_length_get()));
        // The printer end must hold exactly the valid part of the ESC buffer, not the whole
        // backing array.
        assertArrayEquals(Arrays.copyOf(Esc.esc_data_get(), Esc.esc_length_get()), Printer.received());

        // The stub answers this raw status request during the write itself, so all eight reply
        // bytes are already available when bt_read checks.
        bt.bt_write(new byte[]{0x1A, 0x73, 0x03, 0x00}, 4);
        byte[] Answer = new byte[16];
        assertEquals(8, bt.bt_read(Answer));
        assertArrayEquals(JQ_BYTES.of(0x1A, 0x73, 0x03, 0x00, 4, 3, 2, 1), Arrays.copyOf(Answer, 8));

        bt.bt_close();
        assertEquals(0, bt.bt_status_get());
    }

    @Test
    public void status_is_read_from_the_printer() throws IOException
    {
        JQ_PRINTER_STUB Printer = new JQ_PRINTER_STUB(PRINTER, 0x8081);
        bt.bt_connect(PRINTER);
        // 0x8081 arrives as 81 80 00 00 and is rebuilt into the int; the request is the only thing
        // sent.
        assertEquals(0x8081, new JQ_JPL_CMD().jpl_status_get(bt));
        assertArrayEquals(JQ_BYTES.of(0x1A, 0x73, 0x03, 0x00), Printer.received());
    }

    @Test
    public void status_header_is_found_after_leading_bytes() throws IOException
    {
        new JQ_PRINTER_STUB(PRINTER, 7);
        // Still getting 7 shows that neither 0x55 nor a lone 0x1A right before the real header
        // throws off the match on 1A 73 03 00.
        link().getInputStreamFeeder().write(new byte[]{0x55, 0x1A});
        bt.bt_connect(PRINTER);
        assertEquals(7, new JQ_JPL_CMD().jpl_status_get(bt));
    }

    @Test
    public void short_reply_or_no_link_gives_no_status() throws IOException
    {
        JQ_JPL_CMD Jpl = new JQ_JPL_CMD();
        // Before any connect there is no stream, so the status query gives -1.
        assertEquals(-1, Jpl.jpl_status_get(bt));

        // With no stub here, nothing answers the request, and this queued frame carries only three
        // of its four status bytes, so the result is -1.
        link().getInputStreamFeeder().write(new byte[]{0x1A, 0x73, 0x03, 0x00, 1, 0, 0});
        bt.bt_connect(PRINTER);
        assertEquals(-1, Jpl.jpl_status_get(bt));
    }

    @Test
    public void without_a_link_nothing_is_sent_or_read() throws IOException
    {
        assertEquals(-1, bt.bt_write(new byte[]{1}, 1));
        assertEquals(-1, bt.bt_read(new byte[8]));
        assertEquals(0, bt.bt_status_get());

        // Robolectric's socket throws the set exception from connect() once it is closed
        link().setConnectException(new IOException("refused"));
        // Closing the socket makes the next bt_connect throw the set exception, which runs the
        // failure path that resets every field.
        socket().close();
        assertFalse(bt.bt_connect(PRINTER));
        // After the failed connect the fields are null again, so status is 0 and writes return -1.
        assertEquals(0, bt.bt_status_get());
        assertEquals(-1, bt.bt_write(new byte[]{1}, 1));
    }
}
