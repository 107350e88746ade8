/*
 * Base type for the group row binding: it holds the Group variable and offers static entry points
 * that inflate the item_feed_group layout or attach to a view already inflated from it. The
 * overloads without a component pass DataBindingUtil's default component to their deprecated
 * counterparts, which do the work through ViewDataBinding. setGroup is abstract, so the subclass
 * decides how a new group reaches the views.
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

import no.melbetra.app.R;
import no.melbetra.app.data.models.Group;

public abstract class ItemFeedGroupBinding extends ViewDataBinding {

    @Bindable
    protected Group mGroup;

    protected ItemFeedGroupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public Group getGroup() {
        return mGroup;
    }

    public abstract void setGroup(@Nullable Group group);

    @NonNull
    public static ItemFeedGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // parameters and the row is returned unattached.
        return ViewDataBinding.<ItemFeedGroupBinding>inflateInternal(inflater, R.layout.item_feed_group, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFeedGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemFeedGroupBinding>inflateInternal(inflater, R.layout.item_feed_group, null, false, bindingComponent);
    }

    public static ItemFeedGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFeedGroupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts whatever binding ViewDataBinding.bind yields for item_feed_group, so the view must
        // come from that layout.
        return (ItemFeedGroupBinding)bind(bindingComponent, view, R.layout.item_feed_group);
    }
}
