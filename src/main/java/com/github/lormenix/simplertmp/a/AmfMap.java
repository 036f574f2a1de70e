/*
 * Encodes an ECMA array by reusing AmfObject's property writing and reading, adding only the
 * four-byte count through the header hooks. Both types therefore share the same property map and
 * end-marker handling.
 */
package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * AMF0 ECMA array: marker 0x08 + u32 associative count, then the same name/value pairs
 * and end marker as an object.
 */
public class AmfMap extends AmfObject {

    public static final int MARKER = 0x08;

    @Override
    protected int marker() {
        return MARKER;
    }

    @Override
    protected void writeHeader(OutputStream out) throws IOException {
        // The count written is the number of stored properties, so 3 pairs write 00 00 00 03.
        com.github.lormenix.simplertmp.Util.writeUnsignedInt32(out, properties.size());
    }

    @Override
    protected void readHeader(InputStream in) throws IOException {
        // The count is only a hint; the pairs run until the object-end marker.
        com.github.lormenix.simplertmp.Util.readUnsignedInt32(in);
    }

    @Override
    protected int headerSize() {
        return 4;
    }

    @Override
    public String toString() {
        return "AMF ECMA array: " + properties;
    }
}
