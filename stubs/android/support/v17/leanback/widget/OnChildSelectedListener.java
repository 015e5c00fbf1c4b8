// Stand-in for android.support.v17.leanback.widget.OnChildSelectedListener (the leanback support
// library, which no registry here serves in any version).
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

public interface OnChildSelectedListener {
    void onChildSelected(ViewGroup parent, View view, int position, long id);
}
