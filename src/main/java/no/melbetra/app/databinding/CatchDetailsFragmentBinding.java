/*
 * Declares the typed handle for the catch details layout: final references to an app bar with a
 * collapsing toolbar, an image container, a toolbar, two Compose views and the coordinator root,
 * plus one bindable CatchDetailsViewModel. A subclass supplies the resolved views through the
 * constructor and implements setViewModel. getViewModel returns whatever was last stored, or null
 * before any set. The static inflate and bind overloads resolve the catch_details_fragment layout
 * and delegate to the data binding library, with the shorter overloads passing DataBindingUtil's
 * default component.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import no.melbetra.app.R;

public abstract class CatchDetailsFragmentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.compose.ui.platform.ComposeView bottomBarComposeView;
    @NonNull
    public final androidx.compose.ui.platform.ComposeView catchDetailsComposeView;
    /**
     * This is the layout root; the subclass takes it from slot 0 of its bindings array.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayoutParent;
    @NonNull
    public final android.widget.FrameLayout imageContainer;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout;
    /**
     * Read by the subclass on every binding pass; null is allowed and leaves the dependent views
     * with null values.
     */
    @Bindable
    protected no.melbetra.app.ui.profile.catch_details.CatchDetailsViewModel mViewModel;
    /**
     * The parameters are alphabetical by field name, so a subclass must pass views in this order,
     * not in layout order.
     */
    protected CatchDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.compose.ui.platform.ComposeView bottomBarComposeView
        , androidx.compose.ui.platform.ComposeView catchDetailsComposeView
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayoutParent
        , android.widget.FrameLayout imageContainer
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.bottomBarComposeView = bottomBarComposeView;
        this.catchDetailsComposeView = catchDetailsComposeView;
        this.coordinatorLayoutParent = coordinatorLayoutParent;
        this.imageContainer = imageContainer;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }
    /**
     * The implementation marks the binding dirty so the next pass reads the new view model.
     */
    public abstract void setViewModel(@Nullable no.melbetra.app.ui.profile.catch_details.CatchDetailsViewModel viewModel);
    @Nullable
    public no.melbetra.app.ui.profile.catch_details.CatchDetailsViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static CatchDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CatchDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource through the component-aware path and
        // returns the binding created for it.
        return androidx.databinding.ViewDataBinding.<CatchDetailsFragmentBinding>inflateInternal(inflater, R.layout.catch_details_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static CatchDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CatchDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false return the tree unattached.
        return androidx.databinding.ViewDataBinding.<CatchDetailsFragmentBinding>inflateInternal(inflater, R.layout.catch_details_fragment, null, false, component);
    }
    /**
     * Wraps an already inflated view instead of inflating a new one.
     */
    public static CatchDetailsFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CatchDetailsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from catch_details_fragment, the layout id
        // passed here.
        return (CatchDetailsFragmentBinding)bind(component, view, R.layout.catch_details_fragment);
    }
}
