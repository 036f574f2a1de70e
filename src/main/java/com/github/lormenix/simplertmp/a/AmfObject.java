/*
 * Keeps named AMF0 values in insertion order and encodes them as an anonymous object. Subclasses
 * change only the marker and the bytes between the marker and the properties, through marker,
 * writeHeader, readHeader and headerSize, and these four must agree with each other. Property
 * values are decoded through AmfDecoder, so objects can nest.
 */
package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * AMF0 anonymous object: marker 0x03, then (u16 UTF-8 name, value) pairs, closed by an
 * empty name followed by the object-end marker 0x09.
 */
public class AmfObject implements AmfData {

    public static final int MARKER = 0x03;
    public static final int OBJECT_END_MARKER = 0x09;

    /**
     * A LinkedHashMap writes properties in the order they were first set; setting an existing key
     * again replaces its value in place.
     */
    protected final Map<String, AmfData> properties = new LinkedHashMap<String, AmfData>();

    public Map<String, AmfData> getProperties() {
        return properties;
    }

    public AmfData getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, AmfData value) {
        // Null becomes AmfNull, so writeTo and getSize can call each value without a null check.
        properties.put(key, value == null ? new AmfNull() : value);
    }

    public void setProperty(String key, String value) {
        setProperty(key, new AmfString(value));
    }

    public void setProperty(String key, double value) {
        setProperty(key, new AmfNumber(value));
    }

    public void setProperty(String key, boolean value) {
        setProperty(key, new AmfBoolean(value));
    }

    protected int marker() {
        return MARKER;
    }

    /** Bytes written between the marker and the properties (none for an object). */
    protected void writeHeader(OutputStream out) throws IOException {
    }

    protected void readHeader(InputStream in) throws IOException {
    }

    protected int headerSize() {
        return 0;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(marker());
        writeHeader(out);
        for (Map.Entry<String, AmfData> entry : properties.entrySet()) {
            AmfString.writeKey(out, entry.getKey());
            entry.getValue().writeTo(out);
        }
        AmfString.writeKey(out, "");
        out.write(OBJECT_END_MARKER);
    }

    @Override
    public void readFrom(InputStream in) throws IOException {
        properties.clear();
        readHeader(in);
        while (true) {
            String key = AmfString.readKey(in);
            // An empty name can only mean the end of the object, so a property with an empty name
            // cannot be decoded; any byte other than 0x09 after it fails the read.
            if (key.isEmpty()) {
                int end = com.github.lormenix.simplertmp.Util.readByte(in);
                if (end != OBJECT_END_MARKER) {
                    throw new IOException("AMF0 object end marker expected, got " + end);
                }
                return;
            }
            properties.put(key, AmfDecoder.readFrom(in));
        }
    }

    @Override
    public int getSize() {
        // The trailing 3 is the two-byte empty name plus the end marker; for example, one number
        // property "a" gives 1 + 0 + (2 + 1) + 9 + 3 = 16.
        int size = 1 + headerSize();
        for (Map.Entry<String, AmfData> entry : properties.entrySet()) {
            size += AmfString.keySize(entry.getKey()) + entry.getValue().getSize();
        }
        return size + 3;
    }

    @Override
    public String toString() {
        return "AMF object: " + properties;
    }
}
