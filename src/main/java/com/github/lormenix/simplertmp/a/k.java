package com.github.lormenix.simplertmp.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** AMF0 strict array: marker 0x0A + u32 count + that many values. */
public class k implements c_2 {

    public static final int MARKER = 0x0A;

    private final List<c_2> items = new ArrayList<c_2>();

    public List<c_2> getItems() {
        return items;
    }

    public void addItem(c_2 item) {
        items.add(item == null ? new f() : item);
    }

    @Override
    public void a(OutputStream out) throws IOException {
        out.write(MARKER);
        com.github.lormenix.simplertmp.c_2.a(out, items.size());
        for (c_2 item : items) {
            item.a(out);
        }
    }

    @Override
    public void a(InputStream in) throws IOException {
        items.clear();
        int count = com.github.lormenix.simplertmp.c_2.a(in);
        for (int n = 0; n < count; n++) {
            items.add(d.a(in));
        }
    }

    @Override
    public int a() {
        int size = 5;
        for (c_2 item : items) {
            size += item.a();
        }
        return size;
    }

    @Override
    public String toString() {
        return "AMF strict array: " + items;
    }
}
