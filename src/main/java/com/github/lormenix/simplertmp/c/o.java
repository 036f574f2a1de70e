package com.github.lormenix.simplertmp.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class o extends i {

    private int a;

    /**
     * Create Window Acknowledgement Size message with the given size;
     * the header type depends on whether the previous header can be reused
     */
    public o(int windowsAckSize, com.github.lormenix.simplertmp.b.a_2 initialHeader) {
        // A type-2 header, relative timestamp only, is used when initialHeader.a accepts this
        // message type. Otherwise a full type-0 header is used.
        super(new h(
                (initialHeader.a(h.b_2.WINDOW_ACKNOWLEDGEMENT_SIZE) ? h.a_2.TYPE_2_RELATIVE_TIMESTAMP_ONLY : h.a_2.TYPE_0_FULL),
                2,
                h.b_2.WINDOW_ACKNOWLEDGEMENT_SIZE));
        // Only this constructor sets the size; the header-only one expects a(InputStream) to fill
        // it.
        this.a = windowsAckSize;
    }

    public o(h header) {
        super(header);
    }

    public int a() {
        return a;
    }

    @Override
    public void a(InputStream in) throws IOException {
        a = com.github.lormenix.simplertmp.Util.readUnsignedInt32(in);
    }

    @Override
    protected void a(OutputStream out) throws IOException {
        com.github.lormenix.simplertmp.Util.writeUnsignedInt32(out, a);
    }

    @Override
    protected byte[] b() {
        return null;
    }

    @Override
    protected int c() {
        return 0;
    }

    @Override
    public String toString() {
        return "RTMP Window Acknowledgment Size";
    }
}
