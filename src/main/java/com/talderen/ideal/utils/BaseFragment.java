package com.talderen.ideal.utils;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.reflect.Field;

/**
 * Child fragments extend this so they stay on screen until their parent's exit animation finishes,
 * instead of vanishing at once.
 */
public class BaseFragment extends Fragment {

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        final Fragment parent = getParentFragment();

        // If this child fragment is being hidden because its parent is being
        // removed, keep it visible for the length of the parent's animation.
        if (!enter && parent != null && parent.isRemoving()) {
            final Animation doNothingAnim = new AlphaAnimation(1, 1);
            // 680 ms is used when the parent's own next animation cannot be read.
            doNothingAnim.setDuration(getNextAnimationDuration(parent, 680));
            return doNothingAnim;
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    private long getNextAnimationDuration(Fragment fragment, long defValue) {
        try {
            // Attempt to get the resource ID of the next animation that
            // will be applied to the given fragment.
            Field nextAnimField = Fragment.class.getDeclaredField("mNextAnim");
            nextAnimField.setAccessible(true);
            int nextAnimResource = nextAnimField.getInt(fragment);
            // mNextAnim is 0 when no animation was set. Loading resource 0 throws
            // Resources.NotFoundException, which also yields the default.
            Animation nextAnim = AnimationUtils.loadAnimation(fragment.getActivity(), nextAnimResource);

            // ...and if it can be loaded, return that animation's duration
            return (nextAnim == null) ? defValue : nextAnim.getDuration();
        } catch (NoSuchFieldException | IllegalAccessException | Resources.NotFoundException ex) {
            Log.w(getClass().getName(), "Unable to load next animation from parent.", ex);
            return defValue;
        }
    }
}
