/*
 * Abstract binding for the community_group_details_admin_drawer_header layout that carries one
 * bindable title string. The concrete subclass implements setTitle and decides how a new title
 * reaches the views. getTitle returns mTitle as it stands, which is null until something assigns
 * it. The static inflate and bind overloads fill in DataBindingUtil's default component and let
 * ViewDataBinding inflate or bind this layout, then cast the result to this type.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CommunityGroupDetailsAdminDrawerHeaderBinding extends ViewDataBinding {

    @Bindable
    protected String mTitle;

    protected CommunityGroupDetailsAdminDrawerHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * Abstract; the concrete subclass owns storing the new title and scheduling the rebind.
     */
    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public static CommunityGroupDetailsAdminDrawerHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommunityGroupDetailsAdminDrawerHeaderBinding inflate(LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller attaches
        // the view itself.
        return ViewDataBinding.<CommunityGroupDetailsAdminDrawerHeaderBinding>inflateInternal(inflater, no.melbetra.app.R.layout.community_group_details_admin_drawer_header, root, attachToRoot, component);
    }

    @NonNull
    public static CommunityGroupDetailsAdminDrawerHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommunityGroupDetailsAdminDrawerHeaderBinding inflate(LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the header's root view gets no container layout parameters.
        return ViewDataBinding.<CommunityGroupDetailsAdminDrawerHeaderBinding>inflateInternal(inflater, no.melbetra.app.R.layout.community_group_details_admin_drawer_header, null, false, component);
    }

    public static CommunityGroupDetailsAdminDrawerHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunityGroupDetailsAdminDrawerHeaderBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an existing view of this layout; the cast relies on the layout id resolving to a
        // binding of this type.
        return (CommunityGroupDetailsAdminDrawerHeaderBinding)bind(component, view, no.melbetra.app.R.layout.community_group_details_admin_drawer_header);
    }
}
