/*
 * Holds an RTMP message body as a list of AMF values. readVariableData decodes values from the
 * stream into the list, and addData appends them one by one. writeVariableData encodes them back
 * in insertion order. The list is created by the first addData call, and getData hands out that
 * same list, or null before anything is added.
 */
package com.github.lormenix.simplertmp.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import com.github.lormenix.simplertmp.a.AmfData;

/**
 * Represents a composite RTMP message
 * (for extending from when implementing a composite message type)
 */
public abstract class VariableBodyRtmpPacket extends RtmpPacket {

    /**
     * Stays null until the first addData; writeVariableData tests this null to choose what to
     * write.
     */
    protected List<AmfData> data;

    public VariableBodyRtmpPacket(RtmpHeader header) {
        super(header);
    }

    /**
     * Adds a chunk to the message; a null chunk is stored as a null value
     */
    public void addData(AmfData chunk) {
        if (data == null) {
            data = new ArrayList<AmfData>();
        }
        // A null chunk is replaced by a new AmfNull instance, so the list never holds null.
        AmfData chunkToAdd = chunk;
        if (chunk == null) {
            chunkToAdd = new com.github.lormenix.simplertmp.a.AmfNull();
        }
        data.add(chunkToAdd);
    }

    /**
     * Read / deserialise chunks from the InputStream until the length given by the header is reached
     */
    protected void readVariableData(InputStream in, int startAmount) throws IOException {
        AmfData chunk;
        // The do-while always reads at least one chunk, even when startAmount already reaches
        // header.getPacketLength(); reading stops once the summed chunk sizes reach it.
        do {
           // startAmount counts bytes already consumed. With a packet length of 30 and startAmount
           // 0, chunks of sizes 10 and 20 bring the sum to 30, and the loop ends after two reads.
           chunk = com.github.lormenix.simplertmp.a.AmfDecoder.readFrom(in);
           addData(chunk);
           startAmount += chunk.getSize();
       } while (startAmount < header.getPacketLength());
    }

    /**
     * Wraps the string in an AmfString and appends it through the same path, so it goes to the end
     * of the list.
     */
    public void addData(String property) {
        addData(new com.github.lormenix.simplertmp.a.AmfString(property));
    }

    /**
     * Write this message chunks to the OutputStream
     */
    protected void writeVariableData(OutputStream out) throws IOException {
        // With no chunks added, AmfNull.writeNullTo writes instead.
        if (data != null) {
            for (AmfData chunk : data) {
                chunk.writeTo(out);
            }
        } else {
            com.github.lormenix.simplertmp.a.AmfNull.writeNullTo(out);
        }
    }

    public List<AmfData> getData() {
        return data;
    }

}
