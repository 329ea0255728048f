// Stand-in for VideoProcessor (com.hw.videoprocessor): writes the output file as a copy of the input (no re-encoding, the size settings are kept but not applied).
package com.hw.videoprocessor;

import android.content.Context;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoProcessor {
    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {
        private String input, output;
        private int outWidth, outHeight;
        private VideoProgressListener listener;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor outWidth(int outWidth) {
            this.outWidth = outWidth;
            return this;
        }

        public Processor outHeight(int outHeight) {
            this.outHeight = outHeight;
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Blocks until the output is written; reports 1.0 when done. */
        public void process() throws Exception {
            try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            // Progress arrives only once, at 1.0 after the copy, whereas VideoProcessor reports
            // fractions while it transcodes.
            if (listener != null) listener.onProgress(1f);
        }
    }
}
