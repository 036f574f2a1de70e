/*
 * Carries one window size as the whole message body: readBody fills the field through
 * Util.readUnsignedInt32, and writeBody writes it with the matching writer. An outgoing message
 * uses the size-taking constructor, whose header type depends on the chunk stream's state. An
 * incoming one is built from its header, and getAcknowledgementWindowSize returns 0 until readBody
 * has run.
 */
package com.github.lormenix.simplertmp.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WindowAckSize extends RtmpPacket {

    /**
     * A Java int holding whatever readUnsignedInt32 returns, and 0 until it is set.
     */
    private int acknowledgementWindowSize;

    /**
     * Create Window Acknowledgement Size message with the given size;
     * the header type depends on whether the previous header can be reused
     */
    public WindowAckSize(int windowsAckSize, com.github.lormenix.simplertmp.b.ChunkStreamInfo initialHeader) {
        // A type-2 header, relative timestamp only, is used when initialHeader.canReusePrevHeaderTx accepts this
        // message type. Otherwise a full type-0 header is used.
        super(new RtmpHeader(
                (initialHeader.canReusePrevHeaderTx(RtmpHeader.MessageType.WINDOW_ACKNOWLEDGEMENT_SIZE) ? RtmpHeader.ChunkType.TYPE_2_RELATIVE_TIMESTAMP_ONLY : RtmpHeader.ChunkType.TYPE_0_FULL),
                2,
                RtmpHeader.MessageType.WINDOW_ACKNOWLEDGEMENT_SIZE));
        // Only this constructor sets the size; the header-only one expects readBody(InputStream) to fill
        // it.
        this.acknowledgementWindowSize = windowsAckSize;
    }

    public WindowAckSize(RtmpHeader header) {
        super(header);
    }

    public int getAcknowledgementWindowSize() {
        return acknowledgementWindowSize;
    }

    @Override
    public void readBody(InputStream in) throws IOException {
        acknowledgementWindowSize = com.github.lormenix.simplertmp.Util.readUnsignedInt32(in);
    }

    @Override
    protected void writeBody(OutputStream out) throws IOException {
        com.github.lormenix.simplertmp.Util.writeUnsignedInt32(out, acknowledgementWindowSize);
    }

    @Override
    protected byte[] array() {
        return null;
    }

    @Override
    protected int size() {
        return 0;
    }

    @Override
    public String toString() {
        return "RTMP Window Acknowledgment Size";
    }
}
