/*
 * Holds an ordered list of AMF0 values and encodes it as a strict array. Each element is decoded
 * through AmfDecoder, so nested values of any supported type can appear.
 */
package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** AMF0 strict array: marker 0x0A + u32 count + that many values. */
public class AmfArray implements AmfData {

    public static final int MARKER = 0x0A;

    private final List<AmfData> items = new ArrayList<AmfData>();

    public List<AmfData> getItems() {
        return items;
    }

    public void addItem(AmfData item) {
        // A null item is stored as AmfNull, so writeTo and getSize never meet a null element.
        items.add(item == null ? new AmfNull() : item);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(MARKER);
        com.github.lormenix.simplertmp.Util.writeUnsignedInt32(out, items.size());
        for (AmfData item : items) {
            item.writeTo(out);
        }
    }

    @Override
    public void readFrom(InputStream in) throws IOException {
        // Clearing first means a reused instance keeps none of its earlier items.
        items.clear();
        int count = com.github.lormenix.simplertmp.Util.readUnsignedInt32(in);
        for (int n = 0; n < count; n++) {
            items.add(AmfDecoder.readFrom(in));
        }
    }

    @Override
    public int getSize() {
        // 5 is the marker byte plus the u32 count; for example, two numbers give 5 + 9 + 9 = 23.
        int size = 5;
        for (AmfData item : items) {
            size += item.getSize();
        }
        return size;
    }

    @Override
    public String toString() {
        return "AMF strict array: " + items;
    }
}
