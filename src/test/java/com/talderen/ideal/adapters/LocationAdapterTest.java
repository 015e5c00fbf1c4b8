/*
 * Checks LocationAdapter on its own. It creates one row holder, binds the second location into it,
 * and checks that clear() empties the very list passed to the constructor.
 */
package com.talderen.ideal.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talderen.ideal.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationAdapterTest {

    @Test
    public void bindsEachLocationIntoItsRowAndClearEmptiesTheSharedList() {
        Context context = RuntimeEnvironment.getApplication();
        // The row layout is inflated from this context, so the app theme is set on it first.
        context.setTheme(R.style.AppTheme);
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and clear
        // would throw on it.
        List<String> localities = new ArrayList<>(Arrays.asList("Andheri", "Bandra"));
        LocationAdapter adapter = new LocationAdapter(context, localities);

        LocationAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // Position 1 binds the second entry.
        adapter.onBindViewHolder(holder, 1);

        assertEquals("Bandra", ((TextView) holder.itemView.findViewById(R.id.locationTextView)).getText().toString());
        assertEquals(2, adapter.getItemCount());
        adapter.clear();
        // Checking the caller's list, not the adapter's count, shows the adapter holds that same
        // list rather than a copy.
        assertEquals(0, localities.size());
    }
}
