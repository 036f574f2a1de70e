/*
 * A video packet built on ContentData: the no-argument constructor makes its own full header, and
 * the other wraps a header the caller supplies.
 */
package com.github.lormenix.simplertmp.c;

public class Video extends ContentData {

    public Video() {
        // Default constructor builds a full type-0 VIDEO header.
        super(new RtmpHeader(RtmpHeader.ChunkType.TYPE_0_FULL, 6, RtmpHeader.MessageType.VIDEO));
    }

    public Video(RtmpHeader header) {
        super(header);
    }

    @Override
    public String toString() {
        return "RTMP Video";
    }

}
