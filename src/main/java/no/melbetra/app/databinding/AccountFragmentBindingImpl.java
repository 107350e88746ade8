/*
 * Connects the account_fragment layout to an AccountViewModel by turning taps on fifteen rows and
 * buttons into AccountAction messages. The constructor looks up the 21 views, creates one click
 * listener per tappable view with a numeric source id, and calls invalidateAll; executeBindings
 * then attaches those listeners when the 0x2 flag is set. Each tap comes back through
 * _internalCallbackOnClick, which reads the current mViewModel and offers the matching action to
 * its actor channel. mDirtyFlags is the state shared between the setters and executeBindings and
 * is only touched inside synchronized(this).
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.melbetra.app.R;
import no.melbetra.app.ui.account.AccountAction;

/**
 * Implements the Listener callback so each OnClickListener created here reports its source id back
 * to this object instead of holding its own action.
 */
public class AccountFragmentBindingImpl extends AccountFragmentBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by their id and stored at the given index of the bindings
        // array; indices 16 to 20 sit after views 0 to 15, which are located by their binding tags
        // and include every view that gets a listener.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.supportHeader, 17);
        sViewsWithIds.put(R.id.appSettings, 18);
        sViewsWithIds.put(R.id.versionInfo, 19);
        sViewsWithIds.put(R.id.compose_view, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views that have no public field in AccountFragmentBinding are kept here under their bindings
     * index; mboundView14 and mboundView15 are the two buttons that send log out and delete
     * account.
     */
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView10;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView11;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView12;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView13;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView14;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView15;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback69;
    /**
     * Each listener's number is 55 plus its source id, e.g. mCallback59 carries source id 4; field
     * order does not matter because executeBindings attaches them by name.
     */
    private final android.view.View.OnClickListener mCallback59;
    private final android.view.View.OnClickListener mCallback67;
    private final android.view.View.OnClickListener mCallback57;
    private final android.view.View.OnClickListener mCallback65;
    private final android.view.View.OnClickListener mCallback64;
    private final android.view.View.OnClickListener mCallback62;
    private final android.view.View.OnClickListener mCallback70;
    private final android.view.View.OnClickListener mCallback60;
    private final android.view.View.OnClickListener mCallback58;
    private final android.view.View.OnClickListener mCallback56;
    private final android.view.View.OnClickListener mCallback68;
    private final android.view.View.OnClickListener mCallback66;
    private final android.view.View.OnClickListener mCallback63;
    private final android.view.View.OnClickListener mCallback61;

    /**
     * Entry point once the layout is inflated: mapBindings walks root and fills a 21-slot array
     * with every tagged or id-listed view, which the private constructor then unpacks.
     */
    public AccountFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and passes the eleven public views in the base
     * constructor's parameter order; 0 local fields means no observable is watched, matching
     * onFieldChange always returning false.
     */
    private AccountFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (androidx.compose.ui.platform.ComposeView) bindings[20]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[16]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            );
        // Clearing the tag removes the binding marker mapBindings used to find each view, leaving
        // the tag empty for app code.
        this.feedbackSettings.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.google.android.material.textview.MaterialTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.google.android.material.textview.MaterialTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.google.android.material.textview.MaterialTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.google.android.material.textview.MaterialTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.google.android.material.button.MaterialButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.google.android.material.button.MaterialButton) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textview.MaterialTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.notificationSettings.setTag(null);
        this.subscriptions.setTag(null);
        this.themeSettings.setTag(null);
        this.unitsSettings.setTag(null);
        this.waypointSettings.setTag(null);
        // Stores this binding on the root so DataBindingUtil can later find it from the root view.
        setRootTag(root);
        // listeners
        mCallback69 = new no.melbetra.app.generated.callback.OnClickListener(this, 14);
        // The second argument is the source id that _internalCallbackOnClick switches on; it
        // equals the bindings index of the view the listener is set on, e.g. id 4 goes to
        // mboundView4 and id 2 to subscriptions (bindings[2]).
        mCallback59 = new no.melbetra.app.generated.callback.OnClickListener(this, 4);
        mCallback67 = new no.melbetra.app.generated.callback.OnClickListener(this, 12);
        mCallback57 = new no.melbetra.app.generated.callback.OnClickListener(this, 2);
        mCallback65 = new no.melbetra.app.generated.callback.OnClickListener(this, 10);
        mCallback64 = new no.melbetra.app.generated.callback.OnClickListener(this, 9);
        mCallback62 = new no.melbetra.app.generated.callback.OnClickListener(this, 7);
        mCallback70 = new no.melbetra.app.generated.callback.OnClickListener(this, 15);
        mCallback60 = new no.melbetra.app.generated.callback.OnClickListener(this, 5);
        mCallback58 = new no.melbetra.app.generated.callback.OnClickListener(this, 3);
        mCallback56 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
        mCallback68 = new no.melbetra.app.generated.callback.OnClickListener(this, 13);
        mCallback66 = new no.melbetra.app.generated.callback.OnClickListener(this, 11);
        mCallback63 = new no.melbetra.app.generated.callback.OnClickListener(this, 8);
        mCallback61 = new no.melbetra.app.generated.callback.OnClickListener(this, 6);
        // The listeners exist but are not attached yet; invalidateAll schedules the first
        // executeBindings pass that attaches them.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the full-refresh bit 0x2, which also replaces the all-ones start
     * value of mDirtyFlags; a pending 0x1 is cleared, which changes nothing because
     * executeBindings acts only on 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of binding inline.
        requestRebind();
    }

    /**
     * Reports true while either flag bit is still set, that is between a setter or invalidateAll
     * and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes variable id 39, the same id setViewModel announces, to setViewModel; any other id
     * returns false and leaves the binding untouched, and a variable of the wrong type fails with
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.account.AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only records the view model and flags bit 0x1; no listener is rebuilt, since each click
     * reads mViewModel when it happens, so a new or null view model takes effect on the next tap.
     */
    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.account.AccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of the bindable viewModel property learn of the change; the rebind
        // requested next runs later.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Returns false for every field because the binding registers no observable fields (local
     * field count 0), so no change can start a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
        // Listeners are attached only when 0x2 is set, i.e. on the first pass after construction
        // or after invalidateAll; a pass caused only by setViewModel (0x1) changes no views.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback56);
            this.mboundView10.setOnClickListener(mCallback65);
            this.mboundView11.setOnClickListener(mCallback66);
            this.mboundView12.setOnClickListener(mCallback67);
            this.mboundView13.setOnClickListener(mCallback68);
            this.mboundView14.setOnClickListener(mCallback69);
            this.mboundView15.setOnClickListener(mCallback70);
            this.mboundView3.setOnClickListener(mCallback58);
            this.mboundView4.setOnClickListener(mCallback59);
            this.feedbackSettings.setOnClickListener(mCallback60);
            this.notificationSettings.setOnClickListener(mCallback61);
            // subscriptions gets source id 2 and the settings rows below get ids 5 to 9, matching
            // their bindings indices 2 and 5 to 9.
            this.subscriptions.setOnClickListener(mCallback57);
            this.themeSettings.setOnClickListener(mCallback64);
            this.unitsSettings.setOnClickListener(mCallback63);
            this.waypointSettings.setOnClickListener(mCallback62);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the source id set in the constructor; ids outside 1 to 15 match no case
        // and the tap is ignored. Every case follows the same steps: read mViewModel once, skip if
        // it is null, fetch its actor channel, skip if that is null, then offer one singleton
        // AccountAction.
        switch(sourceId) {
            // Id 1 comes from mboundView1, the first tappable view.
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // These null checks mean taps before setViewModel, or while the view model has no
                // actor, do nothing rather than fail.
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    // offer does not block: it enqueues the action only if the channel can take it
                    // at once and returns false otherwise; the result is ignored, so a tap while
                    // the channel cannot accept it is not delivered.
                    actor.offer(AccountAction.PersonalInformationSelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 6 is the notificationSettings row.
            case 6: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.NotificationSettingsSelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 7 is the waypointSettings row.
            case 7: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.WaypointSettingsSelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 14 is the mboundView14 button.
            case 14: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.LogOutSelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 11 comes from the mboundView11 row.
            case 11: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.TermsOfUseSelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 2 is the subscriptions row, set with mCallback57.
            case 2: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.SubscriptionSelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 15 is the mboundView15 button, the last tappable view.
            case 15: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.DeleteAccountSelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 10 comes from the mboundView10 row.
            case 10: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.ConsentsSelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 13 comes from the mboundView13 row.
            case 13: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.LicensesSelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 5 is the feedbackSettings row.
            case 5: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.SupportFeedbackSelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 8 is the unitsSettings row.
            case 8: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.UnitsSettingsSelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 3 comes from the mboundView3 row.
            case 3: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.GetPremiumSelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 12 comes from the mboundView12 row.
            case 12: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.PrivacySelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 9 is the themeSettings row.
            case 9: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.ThemeSettingsSelected.INSTANCE);
                    }
                }
                break;
            }
            // Id 4 comes from the mboundView4 row.
            case 4: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.account.AccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlinx.coroutines.channels.SendChannel<no.melbetra.app.ui.account.AccountAction> actor = viewModel.getActor();
                    if (actor != null) {
                    actor.offer(AccountAction.RestorePremiumSelected.INSTANCE);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
