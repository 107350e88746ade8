/*
 * Base type for the owner's feed row: it holds a Feed and a SendChannel of Action as bindable
 * values and offers static inflate and bind helpers for the item_feed_owner layout. Callers obtain
 * a binding through these helpers and then supply both values through abstract setters that a
 * subclass implements; each getter returns whatever was last stored. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated versions, which call
 * ViewDataBinding.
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

import kotlinx.coroutines.channels.SendChannel;

import no.melbetra.app.R;
import no.melbetra.app.data.Action;
import no.melbetra.app.data.models.Feed;

public abstract class ItemFeedOwnerBinding extends ViewDataBinding {

    @Bindable
    protected Feed mFeed;

    @Bindable
    protected SendChannel<Action> mActor;

    protected ItemFeedOwnerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public Feed getFeed() {
        return mFeed;
    }

    public SendChannel<Action> getActor() {
        return mActor;
    }

    public abstract void setFeed(@Nullable Feed feed);

    public abstract void setActor(@Nullable SendChannel<Action> actor);

    @NonNull
    public static ItemFeedOwnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedOwnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // parameters.
        return ViewDataBinding.<ItemFeedOwnerBinding>inflateInternal(inflater, R.layout.item_feed_owner, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFeedOwnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedOwnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent, so the root has no parent layout parameters until it is
        // attached.
        return ViewDataBinding.<ItemFeedOwnerBinding>inflateInternal(inflater, R.layout.item_feed_owner, null, false, bindingComponent);
    }

    public static ItemFeedOwnerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFeedOwnerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must come from item_feed_owner for the cast to hold.
        return (ItemFeedOwnerBinding)bind(bindingComponent, view, R.layout.item_feed_owner);
    }
}
