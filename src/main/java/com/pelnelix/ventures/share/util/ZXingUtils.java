/*
 * Builds QR code bitmaps with ZXing: the text is encoded into a square bit matrix, which is then
 * copied pixel by pixel into an ARGB bitmap.
 */
package com.pelnelix.ventures.share.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes for share posters.
 */
public class ZXingUtils {

    /**
     * Encodes text as a black-on-white QR code of size x size pixels with the given quiet-zone
     * margin (in modules); null when the text is empty or can't be encoded.
     */
    public static Bitmap createQRCode(String text, int size, int margin) {
        // A size of 0 or less would also make the pixel array and the bitmap invalid, so it is
        // rejected before encoding.
        if (TextUtils.isEmpty(text) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // UTF-8 lets non-ASCII text be encoded; the margin is the quiet zone ZXing leaves around
        // the code.
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major layout: pixel (x, y) sits at index y * size + x, so with size 200 the
            // point (3, 1) is index 203, which matches setPixels with stride size.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
