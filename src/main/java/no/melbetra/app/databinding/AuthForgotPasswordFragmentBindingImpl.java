/*
 * Drives the forgot-password screen from an AuthViewModel. It observes the model's user-state
 * StateFlow and its email-validated ObservableBoolean, enables the reset button only when no
 * request is loading and the email is valid, and forwards text edits and clicks back to the model.
 * Changes arrive as bits in mDirtyFlags: 0x1 user state, 0x2 email flag, 0x4 view model, 0x8 full
 * invalidate. executeBindings takes and clears these bits under a lock, reads the model, refreshes
 * registrations and sets the views. Listeners are attached only on the 0x8 pass, so invalidateAll
 * must run once, as the constructor does.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.BR;
import no.melbetra.app.R;

public class AuthForgotPasswordFragmentBindingImpl extends AuthForgotPasswordFragmentBinding implements no.melbetra.app.generated.callback.OnTextChanged.Listener, no.melbetra.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 5 are found by view id. Slots 0 to 2, the coordinator root, email field and
        // reset button, are not in this table and have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.appBar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.title, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * mCallback12 and mCallback11 wrap this binding with source ids 2 and 1. Clicks reach
     * _internalCallbackOnClick and text edits reach _internalCallbackOnTextChanged, and neither
     * method branches on the id.
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback11;

    public AuthForgotPasswordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AuthForgotPasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed fields: slot 0 holds the user-state flow and slot 1 the
        // email-validated flag, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        this.emailEditText.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resetButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new no.melbetra.app.generated.callback.OnClickListener(this, 2);
        mCallback11 = new no.melbetra.app.generated.callback.OnTextChanged(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that attaches the listeners. Because 0xf covers it, it also
                // recomputes the button state.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39 is the id this class uses for the viewModel variable, the same id setViewModel
        // notifies; any other id returns false.
        if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.auth.AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable no.melbetra.app.ui.auth.AuthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks a new model, which makes the next rebind read and register that model's
            // observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>>) object, fieldId);
            case 1 :
                return onChangeViewModelEmailValidated((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> ViewModelUserState, int fieldId) {
        // Only a whole-object change, BR._all, marks slot 0 dirty; any other field id sets no flag
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailValidated(androidx.databinding.ObservableBoolean ViewModelEmailValidated, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that arrives mid-rebind
        // sets new bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserState = null;
        no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> viewModelUserStateGetValue = null;
        boolean userStateNotLoading = false;
        androidx.databinding.ObservableBoolean viewModelEmailValidated = null;
        boolean viewModelEmailValidatedGet = false;
        boolean resetButtonEnabled = false;

        if ((dirtyFlags & 0xfL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getUserState()
                    viewModelUserState = viewModel.getUserState();
                }
                // Points slot 0 at the current flow, or at nothing when there is no model, so
                // later emissions call onChangeViewModelUserState.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelUserState);

                if (viewModelUserState != null) {
                    viewModelUserStateGetValue = viewModelUserState.getValue();
                }

                // read (userState.getValue().getStatus() != Status.LOADING)
                userStateNotLoading = ((viewModelUserStateGetValue != null ? viewModelUserStateGetValue.getStatus() : null) != (no.melbetra.app.data.Status.LOADING));
            // 0x20 and 0x10 are local branch bits kept only in dirtyFlags and never in
            // mDirtyFlags: 0x20 means not loading and 0x10 means loading. A flow with no value yet
            // gives a null status, which counts as not loading.
            if((dirtyFlags & 0xfL) != 0) {
                if(userStateNotLoading) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // the email validation is only observed while no request is loading
        if ((dirtyFlags & 0x20L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getEmailValidated()
                    viewModelEmailValidated = viewModel.getEmailValidated();
                }
                // Points slot 1 at the current flag so that a later change calls
                // onChangeViewModelEmailValidated.
                updateRegistration(1, viewModelEmailValidated);

                if (viewModelEmailValidated != null) {
                    viewModelEmailValidatedGet = viewModelEmailValidated.get();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {
                // If the status is LOADING, the result is false whatever the flag holds; for any
                // other status, a true flag gives true. With no model the status is null and the
                // flag read stays false, so the button is disabled.
                resetButtonEnabled = userStateNotLoading ? viewModelEmailValidatedGet : false;
        }
        // Listeners are attached only on a full invalidate, not on every observable change.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the on-text-changed hook is set; the before, after and inverse hooks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback11, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.resetButton.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.resetButton.setEnabled(resetButtonEnabled);
        }
    }
    // callback impls
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // Reads mViewModel at call time, so text goes to the current model; if there is no model
        // or the text is null, nothing is forwarded.
        no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull && callbackArg_0 != null) {




            viewModel.onEmailChanged((callbackArg_0).toString());
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;



        // With no model set the click does nothing; sourceId and the clicked view are not used.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.resetPassword();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
