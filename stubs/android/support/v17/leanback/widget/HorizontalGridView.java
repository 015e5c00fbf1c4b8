// Stand-in for android.support.v17.leanback.widget.HorizontalGridView (the leanback support
// library, which no registry here serves in any version): a RecyclerView with a horizontal
// LinearLayoutManager. The child that takes focus is the selected one: it is reported to the
// OnChildSelectedListener and scrolled to the window alignment offset, the list's own edges
// bounding the scroll (both-edge alignment).
package android.support.v17.leanback.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalGridView extends RecyclerView {

    public static final int WINDOW_ALIGN_BOTH_EDGE = 3;

    private int windowAlignment = WINDOW_ALIGN_BOTH_EDGE;
    private float windowAlignmentOffsetPercent = 50f;
    private OnChildSelectedListener onChildSelectedListener;

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setWindowAlignment(int windowAlignment) {
        this.windowAlignment = windowAlignment;
    }

    public void setWindowAlignmentOffsetPercent(float windowAlignmentOffsetPercent) {
        this.windowAlignmentOffsetPercent = windowAlignmentOffsetPercent;
    }

    public void setOnChildSelectedListener(OnChildSelectedListener onChildSelectedListener) {
        this.onChildSelectedListener = onChildSelectedListener;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int childCenter = (child.getLeft() + child.getRight()) / 2;
        smoothScrollBy(childCenter - (int) (getWidth() * windowAlignmentOffsetPercent / 100f), 0);
        if (onChildSelectedListener != null) {
            onChildSelectedListener.onChildSelected(this, child, getChildAdapterPosition(child),
                    getChildItemId(child));
        }
    }
}
