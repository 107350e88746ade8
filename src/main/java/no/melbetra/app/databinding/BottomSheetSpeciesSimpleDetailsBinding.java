/*
 * Declares the typed handle for the simple species-details bottom sheet: final references to a tab
 * layout, a toolbar and a view pager, plus three bindable variables (a main view model, a title
 * and a menu-item listener) that a subclass sets through abstract setters. The static inflate and
 * bind methods resolve the bottom_sheet_species_simple_details layout and delegate to the data
 * binding library, which returns the concrete subclass. The overloads without a component pass
 * DataBindingUtil's default component. The getters return the last stored value, which is null
 * until something is set.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import no.melbetra.app.R;

public abstract class BottomSheetSpeciesSimpleDetailsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.google.android.material.tabs.TabLayout tlPages;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 vpPages;
    /**
     * Stored here for subclasses; whether setting it changes any view is decided by the subclass
     * setter.
     */
    @Bindable
    protected no.melbetra.app.MainViewModel mMainViewModel;
    @Bindable
    protected java.lang.String mTitle;
    @Bindable
    protected androidx.appcompat.widget.Toolbar.OnMenuItemClickListener mOnMenuClickListener;
    /**
     * The views arrive already resolved by the subclass constructor; _localFieldCount tells the
     * base class how many observable fields it will track.
     */
    protected BottomSheetSpeciesSimpleDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout tlPages
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , androidx.viewpager2.widget.ViewPager2 vpPages
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tlPages = tlPages;
        this.toolbar = toolbar;
        this.vpPages = vpPages;
    }
    /**
     * Each implementation decides whether setting the value marks the binding dirty and requests a
     * rebind.
     */
    public abstract void setMainViewModel(@Nullable no.melbetra.app.MainViewModel MainViewModel);
    public abstract void setTitle(@Nullable java.lang.String Title);
    public abstract void setOnMenuClickListener(@Nullable androidx.appcompat.widget.Toolbar.OnMenuItemClickListener OnMenuClickListener);
    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }
    @Nullable
    public androidx.appcompat.widget.Toolbar.OnMenuItemClickListener getOnMenuClickListener() {
        return mOnMenuClickListener;
    }
    @Nullable
    public no.melbetra.app.MainViewModel getMainViewModel() {
        return mMainViewModel;
    }
    @NonNull
    public static BottomSheetSpeciesSimpleDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BottomSheetSpeciesSimpleDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource through the component-aware path and
        // returns the binding created for that layout.
        return androidx.databinding.ViewDataBinding.<BottomSheetSpeciesSimpleDetailsBinding>inflateInternal(inflater, R.layout.bottom_sheet_species_simple_details, root, attachToRoot, component);
    }
    @NonNull
    public static BottomSheetSpeciesSimpleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BottomSheetSpeciesSimpleDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false return the tree unattached and without layout params from any
        // parent.
        return androidx.databinding.ViewDataBinding.<BottomSheetSpeciesSimpleDetailsBinding>inflateInternal(inflater, R.layout.bottom_sheet_species_simple_details, null, false, component);
    }
    /**
     * Wraps a view that is already inflated, without inflating anything.
     */
    public static BottomSheetSpeciesSimpleDetailsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BottomSheetSpeciesSimpleDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from bottom_sheet_species_simple_details,
        // the layout id passed here.
        return (BottomSheetSpeciesSimpleDetailsBinding)bind(component, view, R.layout.bottom_sheet_species_simple_details);
    }
}
