package com.talderen.ideal.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.fragments.LeadListingFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the dashboard header buttons that open lead listings
 */

public class DashboardHeaderGridAdapter extends RecyclerView.Adapter<DashboardHeaderGridAdapter.SimpleViewHolder> {

    private Context context;
    private List<Integer> elements;
    /**
     * Usable only inside the constructor, which recycles it right after reading its length.
     */
    private TypedArray imgs;
    /**
     * The row count, fixed when the adapter is built.
     */
    private int imgCount;
    /**
     * Rebuilt on every bind.
     */
    private DisplayImageOptions defaultOptionUser;
    protected ImageLoader imageLoader;
    /**
     * Indexed by adapter position. Any position outside its twelve entries resolves to resource id
     * 0.
     */
    private static int[] imageUrl = {
            R.drawable.hot,
            R.drawable.warm,
            R.drawable.cold,
            R.drawable.active_booking,
            R.drawable.delivered,
            R.drawable.closed_leads,
            R.drawable.field_list,
            R.drawable.lost,
            R.drawable.reference,
            R.drawable.tele_in,
            R.drawable.test_drive,
            R.drawable.walk_in
    };

    public DashboardHeaderGridAdapter(Context context) {
        this.context = context;
        elements = new ArrayList<Integer>();
        imgs = context.getResources().obtainTypedArray(R.array.dashboard_header_array);
        imgCount = imgs.length();
        imgs.recycle();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.dashboard_header_grid_item, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 5 uses the two-argument newInstance with "18" as its first argument.
                // Every other position passes its own index as a string, so position 2 passes "2".
                if (position == 5) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance("18", "");
                    ((MainActivity) context).loadChildFragment(leadListingFragment, null,LeadListingFragment.class.getName());
                } else {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(position + "", "", null, false, "", "");
                    ((MainActivity) context).loadChildFragment(leadListingFragment, null,LeadListingFragment.class.getName());
                }

            }
        });

        // The images are cached in memory and on disk and decoded as RGB_565, which takes two
        // bytes per pixel instead of the four used by ARGB_8888. The button is cleared before
        // loading so a recycled row does not show its old image.
        defaultOptionUser = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true)
                .build();

        // The loader is a process-wide singleton, set up here with default configuration from this
        // Context before the image is displayed.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        String imgFullUrl = "drawable://" + imageUrl(position);

        imageLoader.displayImage(imgFullUrl, holder.button, defaultOptionUser, null);
    }

    // Drawable resource id for the position, or 0 when out of range
    private String imageUrl(int position) {
        // Negative positions never match in the loop, so they also give 0.
        int resId = 0;

        for (int i = 0; i < imageUrl.length; i++) {

            if (i == position) {
                resId = imageUrl[position];
            }

        }

        return String.valueOf(resId);
    }

    @Override
    public int getItemCount() {
        return imgCount;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageButton button;

        public SimpleViewHolder(View view) {
            super(view);
            button = (ImageButton) view.findViewById(R.id.button);
        }
    }

    /**
     * Decodes the resource with inSampleSize 2, which halves the width and height so the bitmap
     * holds a quarter of the pixels. The result is wrapped using the system Resources.
     */
    private Drawable convertImageSize(int resId) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                resId, options);

        return new BitmapDrawable(Resources.getSystem(),bitmap);
    }

    /**
     * Each row's id is its position. Rows never move, because the count is fixed by the resource
     * array.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
