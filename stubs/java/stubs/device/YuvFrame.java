// Stand-in for a camera frame: a Bitmap as a YUV_420_888 image (BT.601 full range, as JPEG), with
// the chroma averaged over 2x2 pixels and V/U interleaved in one buffer as most phones give it.
package stubs.device;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

public final class YuvFrame extends Image {
    private final int width;
    private final int height;
    /**
     * Set from System.nanoTime when the frame is built; a camera Image instead carries the time
     * its exposure started.
     */
    private final long timestamp = System.nanoTime();
    private final Plane[] planes;

    public YuvFrame(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] luma = new byte[width * height];
        byte[] chroma = new byte[2 * chromaWidth * chromaHeight];
        for (int j = 0; j < chromaHeight; j++) {
            for (int i = 0; i < chromaWidth; i++) {
                int r = 0, g = 0, b = 0, n = 0;
                for (int row = 2 * j; row < Math.min(2 * j + 2, height); row++) {
                    for (int col = 2 * i; col < Math.min(2 * i + 2, width); col++, n++) {
                        int color = argb[row * width + col];
                        int red = color >> 16 & 255, green = color >> 8 & 255, blue = color & 255;
                        luma[row * width + col] = (byte) ((77 * red + 150 * green + 29 * blue + 128) >> 8);
                        r += red;
                        g += green;
                        b += blue;
                    }
                }
                r /= n;
                g /= n;
                b /= n;
                int k = 2 * (j * chromaWidth + i);
                chroma[k] = (byte) (((128 * r - 107 * g - 21 * b) >> 8) + 128);
                chroma[k + 1] = (byte) (((-43 * r - 85 * g + 128 * b) >> 8) + 128);
            }
        }
        planes = new Plane[]{
                plane(ByteBuffer.wrap(luma), width, 1),
                plane(ByteBuffer.wrap(chroma, 1, chroma.length - 1).slice(), 2 * chromaWidth, 2),
                plane(ByteBuffer.wrap(chroma, 0, chroma.length - 1).slice(), 2 * chromaWidth, 2)};
        mIsImageValid = true;
    }

    private static Plane plane(ByteBuffer buffer, int rowStride, int pixelStride) {
        return new Plane() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return pixelStride;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }
        };
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getTransform() {
        return 0;
    }

    @Override
    public int getScalingMode() {
        return 0;
    }

    @Override
    public Plane[] getPlanes() {
        throwISEIfImageIsInvalid();
        return planes;
    }

    /**
     * Only clears the valid flag, so getPlanes throws afterwards; the buffers stay intact, unlike
     * a real Image, whose close releases them back to their producer.
     */
    @Override
    public void close() {
        mIsImageValid = false;
    }
}
