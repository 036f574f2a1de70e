/*
 * Holds the per-chunk-stream state shared by header encoding, header decoding and message
 * reassembly. RtmpHeader.writeTo reads and replaces prevHeaderTx, and RtmpHeader.readHeader reads
 * and replaces prevHeaderRx. A reader calls readHeader, then storePacketChunk, and once that
 * returns true collects the body with getStoredPacketInputStream, which empties the buffer for the
 * next message.
 */
package com.github.lormenix.simplertmp.b;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.github.lormenix.simplertmp.c.RtmpHeader;

/**
 * State of one RTMP chunk stream: the last header sent and received on it (so later headers
 * can be relative, type 1/2/3) and the buffer that reassembles a message split into chunks.
 */
public class ChunkStreamInfo {

    private final int chunkStreamId;
    private RtmpHeader prevHeaderTx;
    private RtmpHeader prevHeaderRx;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public ChunkStreamInfo(int chunkStreamId) {
        this.chunkStreamId = chunkStreamId;
    }

    public ChunkStreamInfo() {
        this(0);
    }

    /** Whether the previous sent header can be reused (relative header) for this message type. */
    public boolean canReusePrevHeaderTx(RtmpHeader.MessageType messageType) {
        return prevHeaderTx != null && prevHeaderTx.getMessageType() == messageType;
    }

    public int getChunkStreamId() {
        return chunkStreamId;
    }

    public RtmpHeader getPrevHeaderTx() {
        return prevHeaderTx;
    }

    public void setPrevHeaderTx(RtmpHeader header) {
        prevHeaderTx = header;
    }

    public RtmpHeader getPrevHeaderRx() {
        return prevHeaderRx;
    }

    public void setPrevHeaderRx(RtmpHeader header) {
        prevHeaderRx = header;
    }

    /** Whether part of a message has been read and its remaining chunks are awaited. */
    public boolean isMessageInProgress() {
        // readHeader uses this to tell a type 3 continuation chunk from a type 3 chunk that starts
        // a new message, so the buffer must be emptied after each complete message.
        return buffer.size() > 0;
    }

    /**
     * Reads the body of one chunk (at most chunkSize bytes of the message announced by the
     * last received header); returns true when the whole message has been read.
     */
    public boolean storePacketChunk(InputStream in, int chunkSize) throws IOException {
        // prevHeaderRx must already be set by readHeader for this chunk stream.
        int remaining = prevHeaderRx.getPacketLength() - buffer.size();
        // With chunkSize 128 and a 300-byte message the reads are 128, 128 and 44 bytes; a
        // zero-length message reads nothing and completes at once.
        byte[] chunk = new byte[Math.min(remaining, chunkSize)];
        com.github.lormenix.simplertmp.Util.readFully(in, chunk);
        buffer.write(chunk);
        return buffer.size() >= prevHeaderRx.getPacketLength();
    }

    /** The reassembled message body; clears the buffer for the next message. */
    public InputStream getStoredPacketInputStream() {
        ByteArrayInputStream body = new ByteArrayInputStream(buffer.toByteArray());
        buffer.reset();
        return body;
    }
}
