/*
 * Maps a layout resource id to the binding class for that layout, so DataBindingUtil can build a
 * binding for a view that has already been inflated; layouts not listed get no binding.
 */
package androidx.databinding;

import android.view.View;

import com.meldelia.R;
import com.meldelia.databinding.*;

/** Hand-written stand-in for the generated mapper that DataBindingUtil loads. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Compares the id with each listed layout in turn and builds the binding for the first match,
     * with the given component and root view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View view, int layoutId) {
        if (layoutId == R.layout.activity_change_icon_msg) return new ActivityChangeIconMsgBinding(c, view);
        if (layoutId == R.layout.activity_change_icon_final) return new ActivityChangeIconFinalBinding(c, view);
        if (layoutId == R.layout.activity_card_details) return new ActivityCardDetailsBinding(c, view);
        if (layoutId == R.layout.activity_load_link_in_web_view) return new ActivityLoadLinkInWebViewBinding(c, view);
        if (layoutId == R.layout.activity_login) return new ActivityLoginBinding(c, view);
        if (layoutId == R.layout.activity_notes) return new ActivityNotesBinding(c, view);
        if (layoutId == R.layout.privacy_policy_layout) return new PrivacyPolicyLayoutBinding(c, view);
        if (layoutId == R.layout.activity_select_salesrep) return new ActivitySelectSalesrepBinding(c, view);
        if (layoutId == R.layout.share_layout) return new ShareLayoutBinding(c, view);
        if (layoutId == R.layout.layout_toolbar) return new LayoutToolbarBinding(c, view);
        // Any layout not listed above gives null.
        return null;
    }

    /**
     * Only single-root layouts are handled, by passing views[0] to the method above; for example,
     * two root views give null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View[] views, int layoutId) {
        return views.length == 1 ? getDataBinder(c, views[0], layoutId) : null;
    }

    /**
     * Every tag maps to 0, so no layout is ever found by tag.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * No binding ids have names here, so every id gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
