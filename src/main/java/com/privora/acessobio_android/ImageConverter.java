package com.privora.acessobio_android;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Converts a YUV_420_888 camera frame to an ARGB_8888 bitmap with the full-range BT.601 (JFIF)
 * equations. Each plane is read through its own row and pixel strides; chroma is subsampled 2x2.
 */
public final class ImageConverter {

    public static Bitmap convert(Image image, Context context) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer yBuffer = planes[0].getBuffer();
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        int yRowStride = planes[0].getRowStride();
        int yPixelStride = planes[0].getPixelStride();
        int uRowStride = planes[1].getRowStride();
        int uPixelStride = planes[1].getPixelStride();
        int vRowStride = planes[2].getRowStride();
        int vPixelStride = planes[2].getPixelStride();

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = yBuffer.get(y * yRowStride + x * yPixelStride) & 0xFF;
                int u = (uBuffer.get((y / 2) * uRowStride + (x / 2) * uPixelStride) & 0xFF) - 128;
                int v = (vBuffer.get((y / 2) * vRowStride + (x / 2) * vPixelStride) & 0xFF) - 128;
                // R = Y + 1.402 V, G = Y - 0.344 U - 0.714 V, B = Y + 1.772 U, in 1/1024 steps.
                int r = clamp(luma + ((1436 * v) >> 10));
                int g = clamp(luma - ((352 * u + 731 * v) >> 10));
                int b = clamp(luma + ((1815 * u) >> 10));
                pixels[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
