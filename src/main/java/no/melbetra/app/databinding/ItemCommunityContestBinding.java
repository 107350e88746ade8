/*
 * Declares the binding type for the community contest row. It holds the bound contest and the
 * channel that row actions are sent to, and offers static inflate and bind factories for the
 * item_community_contest layout. The overloads without a component pass the default binding
 * component to the deprecated overloads, which call inflateInternal or bind with the layout id and
 * cast the result. The getters return the protected fields, which a concrete subclass fills
 * through setActor and setContest.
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
import no.melbetra.app.data.models.Contest;
import no.melbetra.app.ui.community.tabs.CommunityFeedAction;

public abstract class ItemCommunityContestBinding extends ViewDataBinding {

    /**
     * Channel that receives CommunityFeedAction values; it stays null until an actor is set.
     */
    @Bindable
    protected SendChannel<CommunityFeedAction> mActor;

    @Bindable
    protected Contest mContest;

    @NonNull
    public static ItemCommunityContestBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent, so the returned root is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCommunityContestBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent, using the given binding component.
     */
    @NonNull
    @Deprecated
    public static ItemCommunityContestBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object component
    ) {
        // With a null parent and attachToParent false, the caller must add the returned root view
        // to a hierarchy itself.
        return (ItemCommunityContestBinding) inflateInternal(
                inflater, R.layout.item_community_contest, null, false, component);
    }

    /**
     * Inflates the layout into {@code parent}, using the given binding component.
     */
    @NonNull
    @Deprecated
    public static ItemCommunityContestBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component
    ) {
        return (ItemCommunityContestBinding) inflateInternal(
                inflater,
                R.layout.item_community_contest,
                parent,
                attachToParent,
                component
        );
    }

    @NonNull
    public static ItemCommunityContestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCommunityContestBinding bind(
            @NonNull View view,
            @Nullable Object component
    ) {
        // The cast expects a view that was inflated from item_community_contest.
        return (ItemCommunityContestBinding) bind(component, view, R.layout.item_community_contest);
    }

    protected ItemCommunityContestBinding(
            @Nullable Object component,
            @NonNull View root,
            int localFieldCount
    ) {
        // localFieldCount is the number of observable fields the subclass tracks, and it is
        // forwarded unchanged.
        super(component, root, localFieldCount);
    }

    @Nullable
    public SendChannel<CommunityFeedAction> getActor() {
        return mActor;
    }

    public abstract void setActor(@Nullable SendChannel<CommunityFeedAction> actor);

    @Nullable
    public Contest getContest() {
        return mContest;
    }

    public abstract void setContest(@Nullable Contest contest);

}
