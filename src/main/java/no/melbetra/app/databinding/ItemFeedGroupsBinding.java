/*
 * Base type for the row that shows a Feed.Groups value: it keeps that value in mGroups and offers
 * static inflate and bind helpers tied to the item_feed_groups layout. The overloads without a
 * component supply DataBindingUtil's default component and forward to deprecated versions, which
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind. setGroups is abstract and is left
 * to the subclass.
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
import no.melbetra.app.data.models.Feed;

public abstract class ItemFeedGroupsBinding extends ViewDataBinding {

    @Bindable
    protected Feed.Groups mGroups;

    protected ItemFeedGroupsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public Feed.Groups getGroups() {
        return mGroups;
    }

    public abstract void setGroups(@Nullable Feed.Groups groups);

    @NonNull
    public static ItemFeedGroupsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, so callers need not pick one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedGroupsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters; with true, the inflated
        // row is added to it.
        return ViewDataBinding.<ItemFeedGroupsBinding>inflateInternal(inflater, R.layout.item_feed_groups, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFeedGroupsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedGroupsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent, so the returned root carries no parent layout parameters until
        // it is added somewhere.
        return ViewDataBinding.<ItemFeedGroupsBinding>inflateInternal(inflater, R.layout.item_feed_groups, null, false, bindingComponent);
    }

    public static ItemFeedGroupsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFeedGroupsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from item_feed_groups.
        return (ItemFeedGroupsBinding)bind(bindingComponent, view, R.layout.item_feed_groups);
    }
}
