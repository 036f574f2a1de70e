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
public class h implements c_2 {

    public static final int MARKER = 0x03;
    public static final int OBJECT_END_MARKER = 0x09;

    protected final Map<String, c_2> properties = new LinkedHashMap<String, c_2>();

    public Map<String, c_2> getProperties() {
        return properties;
    }

    public c_2 getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, c_2 value) {
        properties.put(key, value == null ? new f() : value);
    }

    public void setProperty(String key, String value) {
        setProperty(key, new i(value));
    }

    public void setProperty(String key, double value) {
        setProperty(key, new g(value));
    }

    public void setProperty(String key, boolean value) {
        setProperty(key, new b(value));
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
    public void a(OutputStream out) throws IOException {
        out.write(marker());
        writeHeader(out);
        for (Map.Entry<String, c_2> entry : properties.entrySet()) {
            i.writeKey(out, entry.getKey());
            entry.getValue().a(out);
        }
        i.writeKey(out, "");
        out.write(OBJECT_END_MARKER);
    }

    @Override
    public void a(InputStream in) throws IOException {
        properties.clear();
        readHeader(in);
        while (true) {
            String key = i.readKey(in);
            if (key.isEmpty()) {
                int end = com.github.lormenix.simplertmp.c_2.readByte(in);
                if (end != OBJECT_END_MARKER) {
                    throw new IOException("AMF0 object end marker expected, got " + end);
                }
                return;
            }
            properties.put(key, d.a(in));
        }
    }

    @Override
    public int a() {
        int size = 1 + headerSize();
        for (Map.Entry<String, c_2> entry : properties.entrySet()) {
            size += i.keySize(entry.getKey()) + entry.getValue().a();
        }
        return size + 3;
    }

    @Override
    public String toString() {
        return "AMF object: " + properties;
    }
}
