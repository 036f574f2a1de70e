/*
 * Holds one double as an AMF0 number, always nine bytes on the wire: the marker followed by the
 * double's IEEE 754 bits in big endian order, written through Util.
 */
package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** AMF0 number (marker 0x00 + 8-byte IEEE 754 double, big endian). */
public class AmfNumber implements AmfData {

    public static final int MARKER = 0x00;
    /**
     * The marker byte plus the 8-byte double; getSize returns it whatever the value.
     */
    public static final int SIZE = 9;

    /**
     * Stays 0.0 when the no-arg constructor is used, as AmfDecoder does before readFrom.
     */
    private double value;

    public AmfNumber() {
    }

    public AmfNumber(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(MARKER);
        com.github.lormenix.simplertmp.Util.writeDouble(out, value);
    }

    @Override
    public void readFrom(InputStream in) throws IOException {
        value = com.github.lormenix.simplertmp.Util.readDouble(in);
    }

    @Override
    public int getSize() {
        return SIZE;
    }

    @Override
    public String toString() {
        return "AMF number: " + value;
    }
}
