/*
 * Shows one image chosen by the caller. The "path" extra is parsed as a Uri, turned into a
 * loadable URI by HelperFunction.getImageURI, and displayed in the preview ImageView through
 * Universal Image Loader with memory and disk caching. Any failure along the way is caught and
 * printed, leaving the view empty.
 */
package com.talderen.ideal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.talderen.ideal.utils.HelperFunction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class PreviewActivity extends AppCompatActivity {
    ImageView preview;
    Bitmap bitmap;
    int THUMBNAIL_SIZE = 200;
    protected ImageLoader imageLoader;
    private DisplayImageOptions defaultOptionUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.app_logo3);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        preview = (ImageView)findViewById(R.id.previewImageView);
        Intent intent = getIntent();

        // RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory at the cost of
        // transparency. EXACTLY decodes the image scaled to the target view size, and
        // resetViewBeforeLoading clears the view while loading.
        defaultOptionUser = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true)
                .build();

        try {
            String filepath = intent.getStringExtra("path");
            // A missing "path" extra gives a null string, which makes parsing throw; the catch
            // below absorbs it.
            Uri uri = Uri.parse(filepath);
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            String imageUrl = HelperFunction.getImageURI(uri,this).toString();
            imageLoader.displayImage(imageUrl,
                    preview, defaultOptionUser,
                    null);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
