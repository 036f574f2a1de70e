/*
 * Encodes and decodes RTMP chunk headers, turning the fields of one message (type, length, message
 * stream id, timestamp) into the compact relative forms and back. Both directions depend on the
 * previous header on the same chunk stream, held in ChunkStreamInfo. writeTo derives the delta
 * from the last header sent and records itself, while readHeader fills omitted fields from the
 * last header received and records the new one. The timestamp is kept as an absolute time, as a
 * delta and as the raw field value that type 3 headers repeat.
 */
package com.github.lormenix.simplertmp.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import com.github.lormenix.simplertmp.Util;

/**
 * RTMP chunk header (RTMP 1.0, 5.3.1): the basic header (2-bit chunk type + chunk stream id)
 * and the message header whose size depends on the chunk type (11, 7, 3 or 0 bytes),
 * followed by an extended timestamp when the 24-bit field holds 0xFFFFFF.
 */
public class RtmpHeader {

    /** Chunk (message header) types, by their 2-bit fmt value. */
    public enum ChunkType {
        /** Full 11-byte header: timestamp, length, type id, message stream id. */
        TYPE_0_FULL(0x00),
        /** 7 bytes: timestamp delta, length, type id; same message stream id. */
        TYPE_1_RELATIVE_LARGE(0x01),
        /** 3 bytes: timestamp delta only; same length, type id and stream id. */
        TYPE_2_RELATIVE_TIMESTAMP_ONLY(0x02),
        /** No message header: everything as the previous chunk on this chunk stream. */
        TYPE_3_RELATIVE_SINGLE_BYTE(0x03);

        private final int value;

        ChunkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ChunkType fromValue(int value) {
            for (ChunkType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unknown RTMP chunk type: " + value);
        }
    }

    /** RTMP message types, by their type id. */
    public enum MessageType {
        SET_CHUNK_SIZE(1),
        ABORT(2),
        ACKNOWLEDGEMENT(3),
        USER_CONTROL_MESSAGE(4),
        WINDOW_ACKNOWLEDGEMENT_SIZE(5),
        SET_PEER_BANDWIDTH(6),
        AUDIO(8),
        VIDEO(9),
        DATA_AMF3(15),
        SHARED_OBJECT_AMF3(16),
        COMMAND_AMF3(17),
        DATA_AMF0(18),
        SHARED_OBJECT_AMF0(19),
        COMMAND_AMF0(20),
        AGGREGATE_MESSAGE(22);

        private final int value;

        MessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static MessageType fromValue(int value) {
            for (MessageType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // Returns null for an id not listed, such as 7; readHeader turns that into an
            // IOException.
            return null;
        }
    }

    /**
     * The largest value the 24-bit field can carry; writing it signals that the real timestamp
     * follows as four extra bytes.
     */
    private static final int MAX_TIMESTAMP = 0xFFFFFF;

    private ChunkType chunkType;
    private int chunkStreamId;
    private MessageType messageType;
    private int packetLength;
    private int messageStreamId;
    /**
     * The message's absolute time. The caller sets it on headers being sent; on received headers
     * it is summed from the previous header.
     */
    private int absoluteTimestamp;
    private int timestampDelta;
    /** Timestamp value written/read in this header; an extended one is repeated on type 3 chunks. */
    private int timestampField;
    private boolean extendedTimestamp;

    private RtmpHeader() {
    }

    public RtmpHeader(ChunkType chunkType, int chunkStreamId, MessageType messageType) {
        this.chunkType = chunkType;
        this.chunkStreamId = chunkStreamId;
        this.messageType = messageType;
    }

    public RtmpHeader(ChunkType chunkType, int chunkStreamId, MessageType messageType, int messageStreamId) {
        this(chunkType, chunkStreamId, messageType);
        this.messageStreamId = messageStreamId;
    }

    /** Message (packet) length in bytes. */
    public int getPacketLength() {
        return packetLength;
    }

    public void setPacketLength(int packetLength) {
        this.packetLength = packetLength;
    }

    public ChunkType getChunkType() {
        return chunkType;
    }

    public void setChunkType(ChunkType chunkType) {
        this.chunkType = chunkType;
    }

    public int getChunkStreamId() {
        return chunkStreamId;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public int getMessageStreamId() {
        return messageStreamId;
    }

    public void setMessageStreamId(int messageStreamId) {
        this.messageStreamId = messageStreamId;
    }

    public int getAbsoluteTimestamp() {
        return absoluteTimestamp;
    }

    public void setAbsoluteTimestamp(int absoluteTimestamp) {
        this.absoluteTimestamp = absoluteTimestamp;
    }

    public int getTimestampDelta() {
        return timestampDelta;
    }

    /**
     * Writes basic header + message header. For types 1 and 2 the timestamp delta is taken
     * against the previous header sent on this chunk stream (in info); the header then
     * becomes that previous header.
     */
    public void writeTo(OutputStream out, com.github.lormenix.simplertmp.b.ChunkStreamInfo info) throws IOException {
        // Without info, every header is treated as the first on its chunk stream, so relative
        // types send the absolute timestamp as their delta.
        RtmpHeader prev = info == null ? null : info.getPrevHeaderTx();
        writeBasicHeader(out, chunkType);
        switch (chunkType) {
            case TYPE_0_FULL:
                timestampDelta = 0;
                timestampField = absoluteTimestamp;
                break;
            case TYPE_3_RELATIVE_SINGLE_BYTE:
                // A type 3 header writes no timestamp, so it inherits the previous header's delta
                // and field, which later type 3 headers then inherit in turn.
                timestampDelta = prev == null ? 0 : prev.timestampDelta;
                timestampField = prev == null ? 0 : prev.timestampField;
                break;
            default:
                // For example, a previous time of 1000 and a current time of 1040 give a delta of
                // 40; a current time below the previous one is clamped to 0.
                timestampDelta = prev == null ? absoluteTimestamp
                        : Math.max(0, absoluteTimestamp - prev.absoluteTimestamp);
                timestampField = timestampDelta;
                break;
        }
        // Type 3 follows the previous header's choice because it has no 24-bit field to signal
        // one. The other types switch at 0xFFFFFF itself, since that value is reserved as the
        // signal.
        extendedTimestamp = chunkType == ChunkType.TYPE_3_RELATIVE_SINGLE_BYTE
                ? prev != null && prev.extendedTimestamp
                : timestampField >= MAX_TIMESTAMP;
        if (chunkType != ChunkType.TYPE_3_RELATIVE_SINGLE_BYTE) {
            // For example, an absolute time of 0x1000000 on a type 0 header writes FF FF FF here
            // and 01 00 00 00 after the message stream id.
            Util.writeUnsignedInt24(out, extendedTimestamp ? MAX_TIMESTAMP : timestampField);
        }
        // Only types 0 and 1 carry the length and type id; readers of types 2 and 3 take them from
        // the previous header.
        if (chunkType == ChunkType.TYPE_0_FULL || chunkType == ChunkType.TYPE_1_RELATIVE_LARGE) {
            Util.writeUnsignedInt24(out, packetLength);
            out.write(messageType.getValue());
        }
        if (chunkType == ChunkType.TYPE_0_FULL) {
            Util.writeUnsignedInt32LittleEndian(out, messageStreamId);
        }
        if (extendedTimestamp) {
            Util.writeUnsignedInt32(out, timestampField);
        }
        // Recording this header lets the next one on the chunk stream be written relative to it.
        if (info != null) {
            info.setPrevHeaderTx(this);
        }
    }

    /** Writes the one-chunk-type-3 header that precedes each further chunk of this message. */
    public void writeContinuation(OutputStream out) throws IOException {
        // Uses the chunk stream id and extended flag left by the last writeTo, so it must follow
        // writeTo; it does not change the chunk stream's previous header.
        writeBasicHeader(out, ChunkType.TYPE_3_RELATIVE_SINGLE_BYTE);
        if (extendedTimestamp) {
            Util.writeUnsignedInt32(out, timestampField);
        }
    }

    private void writeBasicHeader(OutputStream out, ChunkType type) throws IOException {
        int fmt = type.getValue() << 6;
        // Ids 2 to 63 fit the six low bits directly, so id 3 with type 0 is the single byte 0x03.
        // The values 0 and 1 announce the longer forms, so ids below 2 are rejected.
        if (chunkStreamId >= 2 && chunkStreamId <= 63) {
            out.write(fmt | chunkStreamId);
        } else if (chunkStreamId >= 64 && chunkStreamId <= 319) {
            // Low bits 0 announce one more byte holding the id minus 64, so id 100 writes fmt and
            // then 36.
            out.write(fmt);
            out.write(chunkStreamId - 64);
        } else if (chunkStreamId >= 64 && chunkStreamId <= 65599) {
            // Low bits 1 announce two more bytes, low byte first: id 400 gives 336 = 0x150,
            // written as 0x50 then 0x01.
            out.write(fmt | 1);
            out.write((chunkStreamId - 64) & 0xFF);
            out.write((chunkStreamId - 64) >> 8);
        } else {
            throw new IOException("Invalid RTMP chunk stream id: " + chunkStreamId);
        }
    }

    /**
     * Reads one chunk header; fields a type 1/2/3 header leaves out come from the previous
     * header received on the same chunk stream (its info is created in streams when new).
     */
    public static RtmpHeader readHeader(InputStream in, Map<Integer, com.github.lormenix.simplertmp.b.ChunkStreamInfo> streams)
            throws IOException {
        int first = Util.readByte(in);
        RtmpHeader header = new RtmpHeader();
        header.chunkType = ChunkType.fromValue(first >>> 6);
        // Reverses writeBasicHeader: a 0 or 1 in the low six bits means one or two extra id bytes,
        // offset by 64.
        int csid = first & 0x3F;
        if (csid == 0) {
            csid = 64 + Util.readByte(in);
        } else if (csid == 1) {
            csid = 64 + Util.readByte(in) + (Util.readByte(in) << 8);
        }
        header.chunkStreamId = csid;

        com.github.lormenix.simplertmp.b.ChunkStreamInfo info = streams.get(csid);
        // A chunk stream seen for the first time gets fresh state, so only a type 0 header can
        // start it.
        if (info == null) {
            info = new com.github.lormenix.simplertmp.b.ChunkStreamInfo(csid);
            streams.put(csid, info);
        }
        RtmpHeader prev = info.getPrevHeaderRx();
        if (header.chunkType != ChunkType.TYPE_0_FULL && prev == null) {
            throw new IOException("RTMP chunk type " + header.chunkType + " without a previous header on chunk stream " + csid);
        }

        // Nothing follows a type 3 basic header except the repeated four-byte timestamp, and that
        // only when the previous header was extended.
        if (header.chunkType == ChunkType.TYPE_3_RELATIVE_SINGLE_BYTE) {
            header.copyMessageFields(prev);
            // The delta is carried over so that a type 3 message can advance by it: a previous
            // time of 2000 with a delta of 40 gives 2040 for a new message and 2000 for a
            // continuation.
            header.timestampDelta = prev.timestampDelta;
            header.timestampField = prev.timestampField;
            header.extendedTimestamp = prev.extendedTimestamp;
            // A continuation chunk belongs to the same message; otherwise a new message repeats the delta.
            header.absoluteTimestamp = info.isMessageInProgress()
                    ? prev.absoluteTimestamp : prev.absoluteTimestamp + prev.timestampDelta;
            if (header.extendedTimestamp) {
                // The four bytes are consumed but not used; the timestamp stays the one inherited
                // from the previous header.
                Util.readUnsignedInt32(in);
            }
        } else {
            int timestamp = Util.readUnsignedInt24(in);
            if (header.chunkType == ChunkType.TYPE_2_RELATIVE_TIMESTAMP_ONLY) {
                header.copyMessageFields(prev);
            } else {
                header.packetLength = Util.readUnsignedInt24(in);
                int typeId = Util.readByte(in);
                header.messageType = MessageType.fromValue(typeId);
                if (header.messageType == null) {
                    throw new IOException("Unknown RTMP message type id: " + typeId);
                }
                // Type 1 omits the message stream id, so it keeps the previous header's.
                header.messageStreamId = header.chunkType == ChunkType.TYPE_0_FULL
                        ? Util.readUnsignedInt32LittleEndian(in) : prev.messageStreamId;
            }
            // 0xFFFFFF means the real value follows as four bytes, read after the other message
            // header fields, just where writeTo writes it.
            header.extendedTimestamp = timestamp == MAX_TIMESTAMP;
            if (header.extendedTimestamp) {
                timestamp = Util.readUnsignedInt32(in);
            }
            header.timestampField = timestamp;
            if (header.chunkType == ChunkType.TYPE_0_FULL) {
                header.absoluteTimestamp = timestamp;
                header.timestampDelta = 0;
            } else {
                header.timestampDelta = timestamp;
                // For example, a type 1 delta of 40 after an absolute time of 1000 gives 1040.
                header.absoluteTimestamp = prev.absoluteTimestamp + timestamp;
            }
        }
        // Stored before the body is read, so storePacketChunk sizes each chunk from this header's
        // length.
        info.setPrevHeaderRx(header);
        return header;
    }

    private void copyMessageFields(RtmpHeader prev) {
        packetLength = prev.packetLength;
        messageType = prev.messageType;
        messageStreamId = prev.messageStreamId;
    }

    @Override
    public String toString() {
        return "RTMP header " + chunkType + " csid=" + chunkStreamId + " type=" + messageType
                + " length=" + packetLength + " streamId=" + messageStreamId + " timestamp=" + absoluteTimestamp;
    }
}
