/*
 * Wraps one MediaRecorder. startRecording names a new file after the current time and records into
 * it; stopRecording ends the recording and returns that path. The static helper turns a file into
 * Base64 text for the page. The recorder field is null whenever no recording is running.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.media.MediaRecorder;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Voice recording for a news page (fcJsStartRecord / StopRecord / DeleteRecord): one recording at a
 * time, into a file of the app's temporary folder.
 */
public class RecordUtils {

    private static final RecordUtils INSTANCE = new RecordUtils();

    private MediaRecorder recorder;
    private File file;

    public static RecordUtils getInstance() {
        return INSTANCE;
    }

    public void startRecording() {
        file = new File(System.getProperty("java.io.tmpdir"), "record_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, prepare, start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A failed setup leaves no recorder, so the next stopRecording returns null.
            recorder.release();
            recorder = null;
        }
    }

    /** Ends the recording; the path of its file (null when none was made). */
    public String stopRecording() {
        if (recorder == null) {
            return null;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        return file.getAbsolutePath();
    }

    public static String encodeBase64File(String path) throws Exception {
        // NO_WRAP gives a single string with no line breaks; a missing or unreadable file throws.
        return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
    }

    public void deldeRecord(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
