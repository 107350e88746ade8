/*
 * Binds the profile fishing spots map layout, whose only exposed view is a map view, and offers
 * the usual ways to inflate it or wrap an inflated root. There are no bindable variables, so the
 * binding holds just that view reference, set once in the constructor. All map setup is left to
 * the caller.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mapbox.maps.MapView;

import no.melbetra.app.R;

@SuppressWarnings("unchecked")
public abstract class ProfileFishingSpotsMapFragmentBinding extends ViewDataBinding {

    /**
     * The only view handle. It refers to the same MapView instance for the binding's whole life.
     */
    @NonNull
    public final MapView mapview;

    protected ProfileFishingSpotsMapFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MapView mapview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapview = mapview;
    }

    /**
     * With attachToRoot false, root only supplies layout params, and the caller must add getRoot()
     * to the hierarchy.
     */
    @NonNull
    public static ProfileFishingSpotsMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileFishingSpotsMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here, with the layout id fixed to
        // profile_fishing_spots_map_fragment.
        return ViewDataBinding.<ProfileFishingSpotsMapFragmentBinding>inflateInternal(inflater, R.layout.profile_fishing_spots_map_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ProfileFishingSpotsMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileFishingSpotsMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ProfileFishingSpotsMapFragmentBinding>inflateInternal(inflater, R.layout.profile_fishing_spots_map_fragment, null, false, component);
    }

    /**
     * Wraps a view already inflated from profile_fishing_spots_map_fragment instead of inflating a
     * new one.
     */
    public static ProfileFishingSpotsMapFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileFishingSpotsMapFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ProfileFishingSpotsMapFragmentBinding)bind(component, view, R.layout.profile_fishing_spots_map_fragment);
    }
}
