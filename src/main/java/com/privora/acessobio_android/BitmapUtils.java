/*
 * Turns a camera Image into an upright Bitmap and encodes bitmaps as Base64 JPEG text.
 * createUprightBitmap converts the frame with ImageConverter, passes it through applyExifRotation
 * and, for the front camera, mirrors it. applyExifRotation relies on rotateBitmap, which leaves
 * portrait bitmaps untouched. encodeBase64 stands alone and reports failure by returning null.
 */
package com.privora.acessobio_android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapUtils {

    /**
     * For the front camera the result is a new mirrored bitmap; for the back camera it is whatever
     * applyExifRotation returned.
     */
    @NonNull
    public static Bitmap createUprightBitmap(@NonNull Image image, boolean isFront, Context context) {
        Bitmap converted = ImageConverter.convert(image, context);
        Bitmap applied = applyExifRotation(isFront, converted);
        Bitmap result;

        if(isFront){
            Bitmap mirrored = null;
            try {
                int w = applied.getWidth();
                int h = applied.getHeight();

                Matrix matrix = new Matrix();
                // Scaling x by -1 about the center flips the image left to right within the same
                // bounds.
                matrix.postScale(-1, 1, w / 2, h / 2);

                mirrored = Bitmap.createBitmap(applied, 0, 0, w, h, matrix, true);
                result = mirrored;
            } catch (Exception error) {
                error.printStackTrace();
                throw error;
            }finally {
                // Runs even when mirroring throws, so the intermediate bitmap is freed on both
                // paths.
                applied.recycle();
                System.gc();
            }
        }else {
            result = applied;
        }
        return result;
    }

    /**
     * The front-camera bitmap is recompressed to full-quality JPEG so its bytes can be searched
     * for an orientation tag. The back camera always gets a 90 degree turn, subject to
     * rotateBitmap's portrait check.
     */
    public static Bitmap applyExifRotation(boolean isFront, Bitmap bitmap) {
        Bitmap rotated;

        if(isFront){
            int rotation = 0;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] data = stream.toByteArray();

            if (data != null) {
                ExifReader exif = new ExifReader();
                try {
                    exif.readExif(data);
                } catch (IOException e) {
                    Log.w("CameraExif", "Failed to read EXIF data", e);
                }

                // The tag constant holds the IFD id in its upper 16 bits and the tag id in the lower ones
                int orientationTag = ExifReader.TAG_ORIENTATION;
                int ifdId;
                // A zero entry in the tag info table gives ifdId -1, which fails isValidIfd, so no
                // tag is read and rotation stays 0.
                if (exif.getTagInfo().get(orientationTag) == 0) {
                    ifdId = -1;
                } else {
                    ifdId = orientationTag >>> 16;
                }

                ExifTag tag = null;
                if (ExifTag.isValidIfd(ifdId)) {
                    short tagId = (short) orientationTag;
                    ExifIfd ifd = exif.exifData.ifds[ifdId];
                    if (ifd != null) {
                        tag = (ExifTag) ifd.tags.get(tagId);
                    }
                }

                int[] values = null;
                Object value;
                if (tag != null && (value = tag.value) instanceof long[]) {
                    long[] longValues = (long[]) value;
                    values = new int[longValues.length];
                    for (int i = 0; i < longValues.length; i++) {
                        values[i] = (int) longValues[i];
                    }
                }

                Integer orientation = null;
                if (values != null && values.length > 0) {
                    orientation = values[0];
                }

                // EXIF orientation codes: 3 = 180, 6 = 90, 8 = 270 degrees
                if (orientation != null) {
                    short orientationValue = orientation.shortValue();
                    if (orientationValue == 3) {
                        rotation = 180;
                    } else if (orientationValue == 6) {
                        rotation = 90;
                    } else if (orientationValue == 8) {
                        rotation = 270;
                    }
                }
            }

            // Each rotation maps to a fixed correction: 270 turns by -180, 180 by 90, and 0 (also
            // when no tag was found) by -90, while 90 falls through and the bitmap is returned
            // unchanged.
            switch (rotation) {
                case 270:
                    rotated = rotateBitmap(bitmap, -180);
                    return rotated;
                case 180:
                    rotated = rotateBitmap(bitmap, 90);
                    return rotated;
                case 0:
                    rotated = rotateBitmap(bitmap, -90);
                    return rotated;
            }
            rotated = bitmap;
        }else {
            rotated = rotateBitmap(bitmap,90);
        }
        return rotated;
    }

    /**
     * Returns null for a null bitmap and for any compression failure, since the
     * IllegalArgumentException is caught by the same handler.
     */
    @Nullable
    public static String encodeBase64(@Nullable final Bitmap bitmap) {
        String base64 = null;
        ByteArrayOutputStream baos = null;

        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                // A 720x1280 bitmap at 4 bytes per pixel holds 3,686,400 bytes, above the limit,
                // so it is encoded at quality 70; a bitmap of 3,000,000 bytes or fewer gets 90.
                if(bitmap.getByteCount() > 3000000){
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                }else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                }

                base64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            } else {
                throw new IllegalArgumentException("Bitmap inv\u00e1lido.");
            }
        } catch (final Exception error) {
            error.printStackTrace();
            base64 = null;
        }

        return base64;
    }

    /**
     * Bitmaps narrower than they are tall are returned as is, so only landscape or square input
     * turns; a 1280x720 bitmap rotated by 90 becomes 720x1280. Errors are printed and rethrown.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Bitmap rotatedImage  = bitmap;
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            if (w < h) {
                return rotatedImage ;
            }
            Matrix mtx = new Matrix();

            mtx.postRotate(rotation);
            rotatedImage  = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
            return rotatedImage ;
        } catch (Exception error) {
            error.printStackTrace();
            throw error;
        }finally {
            System.gc();
        }

    }

}
