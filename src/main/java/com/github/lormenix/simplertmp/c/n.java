package com.github.lormenix.simplertmp.c;

public class n extends e {

    public n() {
        // Default constructor builds a full type-0 VIDEO header.
        super(new h(h.a_2.TYPE_0_FULL, 6, h.b_2.VIDEO));
    }

    public n(h header) {
        super(header);
    }

    @Override
    public String toString() {
        return "RTMP Video";
    }

}
