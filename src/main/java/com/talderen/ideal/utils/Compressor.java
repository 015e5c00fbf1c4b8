/*
 * Scales an image file down and re-encodes it. A bounds-only decode reads the size, and a scale
 * capped at 1 fits the image inside maxWidth by maxHeight. A subsampled decode and an exact
 * rescale then give the bitmap, which is written under the same name into the destination
 * directory. Builder fills the fields of its single Compressor, and build returns that same
 * instance each time, so later setter calls still change it.
 */
package com.talderen.ideal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks an image file before upload: it is scaled to fit within the maximum width and height
 * (keeping its aspect ratio, never enlarged) and written in the chosen format and quality, under
 * the original file name, into the destination directory.
 */
public class Compressor {

    private float maxWidth;
    private float maxHeight;
    private int quality;
    private Bitmap.CompressFormat compressFormat;
    private String destinationDirectoryPath;

    private Compressor() {
    }

    public File compressToFile(File imageFile) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);

        // Taking the smaller ratio keeps the aspect ratio, and the cap at 1 stops enlarging.
        // Example: 4000x3000 with limits 1280x720 gives min(0.32, 0.24) = 0.24, so the result is
        // 960x720.
        float scale = Math.min(1f, Math.min(maxWidth / bounds.outWidth, maxHeight / bounds.outHeight));
        // Rounding can reach 0 for a very thin image, so each side is kept at least 1 pixel.
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = BitmapHelper.computeInSampleSize(bounds, width, height, true);
        Bitmap sampled = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (sampled == null) {
            throw new IOException("Cannot decode " + imageFile.getAbsolutePath());
        }
        Bitmap scaled = Bitmap.createScaledBitmap(sampled, width, height, true);

        File directory = new File(destinationDirectoryPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // An existing file of that name in the directory is overwritten.
        File compressed = new File(directory, imageFile.getName());
        FileOutputStream out = new FileOutputStream(compressed);
        try {
            scaled.compress(compressFormat, quality, out);
        } finally {
            out.close();
        }
        // createScaledBitmap may hand back its input when the size already matches, so the source
        // is recycled only when it is a different bitmap.
        if (scaled != sampled) {
            sampled.recycle();
        }
        scaled.recycle();
        return compressed;
    }

    public static class Builder {

        private final Compressor compressor = new Compressor();

        public Builder(Context context) {
        }

        public Builder setMaxWidth(float maxWidth) {
            compressor.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            compressor.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            compressor.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            compressor.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Compressor build() {
            return compressor;
        }
    }
}
