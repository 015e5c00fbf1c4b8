/*
 * Decodes, scales, crops and converts Android bitmaps. decodeFile reads an image file twice: first
 * for its bounds only, then for pixels at a reduced sample size chosen by computeInSampleSize. It
 * then scales the result with getScaledBitmap and center-crops it so the result fills the
 * requested box. drawableToBitmap renders a Drawable into a bitmap.
 */
package com.talderen.ideal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileInputStream;

public class BitmapHelper {
    /**
     * This method will decode the file passed in parameter to Bitmap
     *
     * @param path             path of file
     * @param requiredWidth    requiredWidth
     * @param requiredHeight   requiredHeight
     * @param useRGB565Bitmaps useRGB565Bitmaps
     * @return bitmap representation
     */
    public static Bitmap decodeFile(String path, int requiredWidth, int requiredHeight, boolean useRGB565Bitmaps) {
        int width;
        int height;
        boolean bitmapResized;
        Bitmap resizedBitmap = null;
        Bitmap unscaledBitmap;
        try {

            // The first pass reads only the image dimensions into dbo, without allocating pixels,
            // and its stream is closed before the file is reopened for the real decode.
            BitmapFactory.Options dbo = new BitmapFactory.Options();
            dbo.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(path);
            try {
                BitmapFactory.decodeStream(
                        boundsStream, null, dbo);
            } finally {
                boundsStream.close();
            }

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inTempStorage = new byte[16 * 1024];
            // The rounded, non-power-of-two ratio is used. For example, a 4000 by 3000 file with a
            // 640 by 480 box gives round(6.25)=6 on both axes, so 6.
            bitmapOptions.inSampleSize = computeInSampleSize(dbo, requiredWidth, requiredHeight, false);
            bitmapOptions.inPurgeable = true;
            bitmapOptions.inDither = !useRGB565Bitmaps;
            // RGB_565 uses half the memory per pixel of ARGB_8888 and has no alpha, and dithering
            // is turned on only for ARGB_8888.
            bitmapOptions.inPreferredConfig = useRGB565Bitmaps ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
            FileInputStream decodeStream = new FileInputStream(path);
            try {
                unscaledBitmap = BitmapFactory.decodeStream(decodeStream, null, bitmapOptions);
            } finally {
                decodeStream.close();
            }

            // After the decode, outWidth and outHeight hold the sampled bitmap's size, not the
            // file's.
            width = bitmapOptions.outWidth;
            height = bitmapOptions.outHeight;
            float widthRatio = width / (float) height;
            float requiredWidthRatio = requiredWidth / (float) requiredHeight;

            // Scale so the box is covered. When the image is relatively taller than the box, its
            // width is set to the box width and its height follows. For example, 500x1000 into
            // 640x480 uses factor 1.28 and gives 640x1280.
            if (widthRatio < requiredWidthRatio) {
                int scaledWidth = requiredWidth;
                float factor = scaledWidth / (float) width;
                int scaledHeight = (int) (height * factor);
                resizedBitmap = getScaledBitmap(unscaledBitmap, scaledWidth, scaledHeight);
                bitmapResized = true;
            } else if (widthRatio > requiredWidthRatio) {
                int scaledHeight = requiredHeight;
                float factor = scaledHeight / (float) height;
                int scaledWidth = (int) (width * factor);
                resizedBitmap = getScaledBitmap(unscaledBitmap, scaledWidth, scaledHeight);
                bitmapResized = true;
            } else if (width > requiredWidth) {
                resizedBitmap = getScaledBitmap(unscaledBitmap, requiredWidth, requiredHeight);
                bitmapResized = true;
            } else {
                // When the aspect ratios match and the bitmap is not larger, no scaling happens. A
                // bitmap smaller than the box is returned smaller.
                resizedBitmap = unscaledBitmap;
                bitmapResized = false;
            }

            width = resizedBitmap.getWidth();
            height = resizedBitmap.getHeight();
            // Center crop along the overflowing axis: 960x480 crops from x=(960-640)/2=160, and
            // 640x1280 crops from y=400. The other side of the crop is also the box size, so that
            // side is expected to match already.
            if (width > requiredWidth) {

                Bitmap croppedBitmap = Bitmap.createBitmap(resizedBitmap, (width - requiredWidth) / 2, 0, requiredWidth,
                                requiredHeight);
                resizedBitmap.recycle();
                resizedBitmap = croppedBitmap;

            } else if (height > requiredHeight) {
                Bitmap croppedBitmap = Bitmap.createBitmap(resizedBitmap, 0, (height - requiredHeight) / 2, requiredWidth,
                                requiredHeight);
                resizedBitmap.recycle();
                resizedBitmap = croppedBitmap;
            }

            // The unscaled bitmap is recycled only when a separate scaled copy exists; otherwise
            // it is the result itself or was already recycled by the crop.
            if (bitmapResized) {
                unscaledBitmap.recycle();
            }

        } catch (Exception e) {
            // Any failure, including a missing file or a null decode, makes the method return
            // null.
            e.printStackTrace();
            return null;
        }
        return resizedBitmap;
    }

    public static int computeInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight,
                                           boolean isPowerOfTwo) {
        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 1;

        // Power-of-two mode halves the dimensions while each still meets the request, halving
        // height only if the halved width passed. For example, 4000x3000 for 640x480 passes at
        // 2000x1500 and 1000x750, then fails at 500, giving 4.
        if (isPowerOfTwo) {
            while (true) {
                if ((width /= 2) < reqWidth || (height /= 2) < reqHeight) {
                    break;
                }
                inSampleSize *= 2;
            }
        } else {
            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will
            // guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own backing bitmap, while other drawables are drawn into
        // a new ARGB_8888 bitmap of their intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static Bitmap getScaledBitmap(Bitmap src, int newWidth, int newHeight) {

        int width = src.getWidth();
        int height = src.getHeight();
        // Width and height are scaled independently, so unequal factors stretch the image, and
        // createBitmap is called with filtering off.
        float scaleWidth = ((float) newWidth) / width;

        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, false);

    }

}
