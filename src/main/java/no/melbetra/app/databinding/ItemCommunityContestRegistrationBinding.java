/*
 * Declares the binding type for a contest registration row. It holds the bound post and a callback
 * that takes a Post, with getters for both and abstract setters that a subclass implements. The
 * static inflate and bind factories target item_community_contest_registration. The overloads
 * without a component pass the default binding component to the deprecated ones, which call
 * inflateInternal or bind and cast the result.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import no.melbetra.app.R;
import no.melbetra.app.data.models.Post;

public abstract class ItemCommunityContestRegistrationBinding extends ViewDataBinding {

    /**
     * A Kotlin function that takes a Post and returns Unit; from Java it is called through invoke.
     */
    @Bindable
    protected Function1<Post, Unit> mCallback;

    @Bindable
    protected Post mPost;

    @NonNull
    public static ItemCommunityContestRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCommunityContestRegistrationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Delegates with the default component, so callers need not pass one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent, using the given binding component.
     */
    @NonNull
    @Deprecated
    public static ItemCommunityContestRegistrationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object component
    ) {
        return (ItemCommunityContestRegistrationBinding) inflateInternal(
                inflater,
                R.layout.item_community_contest_registration,
                null,
                false,
                component
        );
    }

    /**
     * Inflates the layout into {@code parent}, using the given binding component.
     */
    @NonNull
    @Deprecated
    public static ItemCommunityContestRegistrationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component
    ) {
        // With attachToParent true, the root is added to parent during inflation; in either case
        // the binding for the root is returned.
        return (ItemCommunityContestRegistrationBinding) inflateInternal(
                inflater,
                R.layout.item_community_contest_registration,
                parent,
                attachToParent,
                component
        );
    }

    @NonNull
    public static ItemCommunityContestRegistrationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCommunityContestRegistrationBinding bind(
            @NonNull View view,
            @Nullable Object component
    ) {
        // The cast expects a view that was inflated from item_community_contest_registration.
        return (ItemCommunityContestRegistrationBinding)
                bind(component, view, R.layout.item_community_contest_registration);
    }

    protected ItemCommunityContestRegistrationBinding(
            @Nullable Object component,
            @NonNull View root,
            int localFieldCount
    ) {
        // localFieldCount is forwarded unchanged to ViewDataBinding.
        super(component, root, localFieldCount);
    }

    @Nullable
    public Function1<Post, Unit> getCallback() {
        return mCallback;
    }

    /**
     * Abstract, so the subclass decides how a new callback reaches the views.
     */
    public abstract void setCallback(@Nullable Function1<Post, Unit> callback);

    @Nullable
    public Post getPost() {
        return mPost;
    }

    /**
     * Abstract, so the subclass decides which views the post updates and when a rebind is
     * requested.
     */
    public abstract void setPost(@Nullable Post post);

}
