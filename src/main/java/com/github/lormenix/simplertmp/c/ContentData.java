/*
 * Carries audio or video bytes unchanged as a message body. setData keeps the header's packet
 * length equal to the array length, and array returns the data so that RtmpPacket.writeTo sends it
 * directly instead of going through writeBody.
 */
package com.github.lormenix.simplertmp.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** RTMP content message (audio or video payload): the body is the raw data. */
public abstract class ContentData extends RtmpPacket {

    protected byte[] data;

    public ContentData(RtmpHeader header) {
        super(header);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
        header.setPacketLength(data == null ? 0 : data.length);
    }

    @Override
    public void readBody(InputStream in) throws IOException {
        // Sized from the header, which readHeader filled with the received length, so exactly one
        // message body is consumed.
        data = new byte[header.getPacketLength()];
        com.github.lormenix.simplertmp.Util.readFully(in, data);
    }

    @Override
    protected void writeBody(OutputStream out) throws IOException {
        if (data != null) {
            out.write(data);
        }
    }

    @Override
    protected byte[] array() {
        return data;
    }

    @Override
    protected int size() {
        return data == null ? 0 : data.length;
    }
}
