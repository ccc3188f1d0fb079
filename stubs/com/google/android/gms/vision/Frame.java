/* Stand-in for Mobile Vision: one camera image (NV21 bytes) handed to a Detector. */
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {
    private byte[] data;
    private int width;
    private int height;
    private long timestampMillis;

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        /**
         * The format is ignored here; Mobile Vision throws IllegalArgumentException for formats
         * other than NV16, NV21 or YV12.
         */
        public Builder setImageData(ByteBuffer buffer, int width, int height, int format) {
            byte[] bytes = new byte[buffer.remaining()];
            buffer.duplicate().get(bytes);
            frame.data = bytes;
            frame.width = width;
            frame.height = height;
            return this;
        }

        public Builder setTimestampMillis(long timestampMillis) {
            frame.timestampMillis = timestampMillis;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
