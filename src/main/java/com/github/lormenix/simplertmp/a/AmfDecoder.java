/*
 * Dispatches on the first byte of an AMF0 value. It creates an empty instance of the matching
 * class, then lets that instance read the rest of the body, which is why each readFrom expects the
 * marker to be consumed already. Container types call back into this method for their elements, so
 * nesting is handled by recursion.
 */
package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;

/** AMF0 decoder: reads one value, choosing its class by the leading type marker. */
public final class AmfDecoder {

    private AmfDecoder() {
    }

    public static AmfData readFrom(InputStream in) throws IOException {
        int marker = com.github.lormenix.simplertmp.Util.readByte(in);
        AmfData value;
        switch (marker) {
            case AmfNumber.MARKER:
                value = new AmfNumber();
                break;
            case AmfBoolean.MARKER:
                value = new AmfBoolean();
                break;
            case AmfString.MARKER:
                value = new AmfString();
                break;
            case AmfString.LONG_MARKER:
                // The factory sets the long flag before readFrom runs, so the body length is read
                // as u32 rather than u16.
                value = AmfString.longString();
                break;
            case AmfObject.MARKER:
                value = new AmfObject();
                break;
            case AmfNull.MARKER:
                value = new AmfNull();
                break;
            case AmfUndefined.MARKER:
                value = new AmfUndefined();
                break;
            case AmfMap.MARKER:
                value = new AmfMap();
                break;
            case AmfArray.MARKER:
                value = new AmfArray();
                break;
            default:
                throw new IOException("Unsupported AMF0 type marker: 0x" + Integer.toHexString(marker));
        }
        value.readFrom(in);
        return value;
    }
}
