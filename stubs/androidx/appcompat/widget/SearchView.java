package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for androidx's SearchView (served only as an AAR): the framework's, with androidx's listener types. */
public class SearchView extends android.widget.SearchView {

    public interface OnCloseListener extends android.widget.SearchView.OnCloseListener {
    }

    public interface OnQueryTextListener extends android.widget.SearchView.OnQueryTextListener {
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
