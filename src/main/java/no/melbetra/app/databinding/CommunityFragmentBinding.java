/*
 * Abstract binding for the community_fragment layout that exposes its tab layout, toolbar and view
 * pager as public final fields and provides static factories for creating it. Each inflate or bind
 * overload without a component passes DataBindingUtil's default component to the overload that
 * takes one. That overload asks ViewDataBinding to inflate or bind the community_fragment layout
 * and returns the result as this type.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CommunityFragmentBinding extends ViewDataBinding {

    // Bound view fields are directly accessible by subclasses
    public final com.google.android.material.tabs.TabLayout tlPages;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    public final androidx.viewpager2.widget.ViewPager2 vpPages;

    /**
     * Stores the three views handed in by a subclass that has already located them;
     * localFieldCount is how many observed fields that subclass tracks.
     */
    protected CommunityFragmentBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.tabs.TabLayout tlPages, com.google.android.material.appbar.MaterialToolbar toolbar, androidx.viewpager2.widget.ViewPager2 vpPages) {
        super(bindingComponent, root, localFieldCount);
        this.tlPages = tlPages;
        this.toolbar = toolbar;
        this.vpPages = vpPages;
    }

    @NonNull
    public static CommunityFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommunityFragmentBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view to a parent itself.
        return ViewDataBinding.<CommunityFragmentBinding>inflateInternal(inflater, no.melbetra.app.R.layout.community_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static CommunityFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommunityFragmentBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout parameters from a container.
        return ViewDataBinding.<CommunityFragmentBinding>inflateInternal(inflater, no.melbetra.app.R.layout.community_fragment, null, false, component);
    }

    public static CommunityFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunityFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of this layout; the cast relies on the layout id
        // resolving to a binding of this type.
        return (CommunityFragmentBinding)bind(component, view, no.melbetra.app.R.layout.community_fragment);
    }
}
