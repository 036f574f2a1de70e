/*
 * Static helpers that cut a suffix out of a file name and map a suffix to one of the TYPE_ ints.
 * getSuffix keeps the dot, and getFileType accepts a suffix with or without it, so the two can be
 * chained. The private constructor keeps the class from being instantiated.
 */
package com.quavovik.tm_new_time.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Kinds of attachment by file suffix (".doc" or "doc", any case), as FileDisplayActivity shows
 * and opens them.
 */
public class FileUtil {

    public static final int TYPE_OTHER = 0;
    public static final int TYPE_TXT = 1;
    public static final int TYPE_WORD = 2;
    public static final int TYPE_EXCEL = 3;
    public static final int TYPE_PDF = 4;
    public static final int TYPE_PPT = 5;
    public static final int TYPE_APK = 6;
    public static final int TYPE_PICTURE = 7;
    public static final int TYPE_VIDEO = 8;

    private FileUtil() {
    }

    /** 1 txt, 2 word, 3 excel, 4 pdf, 5 ppt, 6 apk, 7 picture, 8 video, 0 anything else. */
    public static int getFileType(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return TYPE_OTHER;
        }
        // Example: " .PDF " trims, lowercases and drops the dot to pdf, giving TYPE_PDF;
        // Locale.ROOT keeps lowercasing the same under every device locale, and only one leading
        // dot is removed, so ..pdf is TYPE_OTHER.
        String s = suffix.trim().toLowerCase(Locale.ROOT);
        if (s.startsWith(".")) {
            s = s.substring(1);
        }
        switch (s) {
            case "txt":
                return TYPE_TXT;
            case "doc":
            case "docx":
                return TYPE_WORD;
            case "xls":
            case "xlsx":
                return TYPE_EXCEL;
            case "pdf":
                return TYPE_PDF;
            case "ppt":
            case "pptx":
                return TYPE_PPT;
            case "apk":
                return TYPE_APK;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return TYPE_PICTURE;
            case "mp4":
            case "3gp":
            case "mov":
            case "avi":
            case "mkv":
            case "flv":
                return TYPE_VIDEO;
            default:
                return TYPE_OTHER;
        }
    }

    /** The suffix of a file name with its dot (".pdf"), "" without one. */
    public static String getSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // Example: report.final.pdf gives .pdf, archive. and README give an empty suffix, and
        // .bashrc gives .bashrc since its dot is at index 0.
        return dot < 0 || dot == fileName.length() - 1 ? "" : fileName.substring(dot);
    }
}
