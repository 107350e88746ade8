/*
 * Data binding for the sign-in screen: it pulls the inflated views into fields, routes their
 * clicks and text edits to the AuthViewModel, and keeps the email text and the continue button's
 * enabled state in step with that view model. Setters and observable-change callbacks set bits in
 * the mDirtyFlags word and request a rebind. executeBindings later takes a copy of the flags,
 * clears them under the instance lock, and updates only the views whose bits are set. Each
 * listener object carries a numeric source id, and the two _internalCallback methods use that id
 * to pick the view-model method to call.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.melbetra.app.R;

public class AuthSignInFragmentBindingImpl extends AuthSignInFragmentBinding implements no.melbetra.app.generated.callback.OnTextChanged.Listener, no.melbetra.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no binding expressions. mapBindings puts them in slots 6 to 9
        // of the bindings array, and the private constructor reads them from those slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.terms, 7);
        sViewsWithIds.put(R.id.appBar, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final com.google.android.material.button.MaterialButton signUpButton;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView resetPasswordView;
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback4;
    private final android.view.View.OnClickListener mCallback1;
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback5;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    public AuthSignInFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into a 10-slot array: slot 0 is the root, slots 1
        // to 5 are the views that have bindings, and slots 6 to 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AuthSignInFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields. Slot 0 is the userState flow and slot 1 is
        // emailAndPasswordValidated, which match the onFieldChange cases and the registration ids
        // used in executeBindings.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[9]
            );
        // Clears the tag that mapBindings used to find each bound view.
        this.continueButton.setTag(null);
        this.emailEditText.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signUpButton = (com.google.android.material.button.MaterialButton) bindings[4];
        this.signUpButton.setTag(null);
        this.resetPasswordView = (com.google.android.material.textview.MaterialTextView) bindings[5];
        this.resetPasswordView.setTag(null);
        this.passwordEditText.setTag(null);
        // Attaches this binding to the root view so the data binding library can find it from that
        // view later.
        setRootTag(root);
        // listeners
        mCallback4 = new no.melbetra.app.generated.callback.OnTextChanged(this, 2);
        // Each source id here is the value the callback passes back. Email text is 1, password
        // text is 2, continue is 3, sign-up is 4 and reset-password is 5, so they are not numbered
        // like the fields.
        mCallback1 = new no.melbetra.app.generated.callback.OnClickListener(this, 5);
        mCallback2 = new no.melbetra.app.generated.callback.OnClickListener(this, 3);
        mCallback5 = new no.melbetra.app.generated.callback.OnTextChanged(this, 1);
        mCallback3 = new no.melbetra.app.generated.callback.OnClickListener(this, 4);
        // Marks everything dirty and schedules the first executeBindings, which attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 falls inside both the 0xf and 0xc masks, so
                // every block in executeBindings runs and no pending change is skipped.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending. This layout has no included child
            // bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39 is the id generated for the viewModel variable. Any other id returns false, which
        // tells the caller the variable was not handled here.
        if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.auth.AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.auth.AuthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 lies inside the 0xc mask, so a new view model makes executeBindings read
            // tempEmail again as well as the button state.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding's bindable viewModel property that it changed.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateStateFlowRegistration (0) or
        // updateRegistration (1). Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>>) object, fieldId);
            case 1 :
                return onChangeViewModelEmailAndPasswordValidated((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> ViewModelUserState, int fieldId) {
        // Only property id 0, meaning the whole observed object changed, marks the field dirty.
        // Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailAndPasswordValidated(androidx.databinding.ObservableBoolean ViewModelEmailAndPasswordValidated, int fieldId) {
        if (fieldId == 0) {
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
        // The flags are copied and cleared while holding the lock. A change that arrives during
        // binding then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
        boolean javaLangStringEqualsLoading = false;
        java.lang.String viewModelTempEmail = null;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserState = null;
        androidx.databinding.ObservableBoolean viewModelEmailAndPasswordValidated = null;
        no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> viewModelUserStateValue = null;
        boolean viewModelEmailAndPasswordValidatedGet = false;
        no.melbetra.app.data.Status viewModelUserStateValueStatus = null;

        // 0xf covers flags 0 to 3: userState, emailAndPasswordValidated, viewModel, or a full
        // invalidation.
        if ((dirtyFlags & 0xfL) != 0) {


            // tempEmail is re-read only when the view model is replaced or everything is
            // invalidated (0x4 | 0x8). Nothing observes it, so a change inside the view model does
            // not refresh the field.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.tempEmail
                    viewModelTempEmail = viewModel.getTempEmail();
                }
            }

                if (viewModel != null) {
                    // read viewModel.userState
                    viewModelUserState = viewModel.getUserState();
                }
            // Re-registers slot 0 on every pass so a new view model's flow replaces the old one. A
            // null flow drops the registration.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelUserState);


            if (viewModelUserState != null) {
                // read viewModel.userState.getValue()
                viewModelUserStateValue = viewModelUserState.getValue();
            }


            if (viewModelUserStateValue != null) {
                // read viewModel.userState.getValue().status
                viewModelUserStateValueStatus = viewModelUserStateValue.getStatus();
            }

            // read viewModel.userState.getValue().status == no.melbetra.app.data.Status.LOADING
            javaLangStringEqualsLoading = (viewModelUserStateValueStatus) == (no.melbetra.app.data.Status.LOADING);
            // The derived flags are added only to the local copy. 0x10 means the status is LOADING
            // and 0x20 means it is not. With no view model or no value, the status stays null, the
            // comparison is false, and 0x20 is chosen.
            if((dirtyFlags & 0xfL) != 0) {
                if(!javaLangStringEqualsLoading) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // emailAndPasswordValidated is registered and read only when the status is not loading.
        // While loading, slot 1 keeps its earlier registration.
        if ((dirtyFlags & 0x20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.emailAndPasswordValidated
                    viewModelEmailAndPasswordValidated = viewModel.getEmailAndPasswordValidated();
                }
                updateRegistration(1, viewModelEmailAndPasswordValidated);


                if (viewModelEmailAndPasswordValidated != null) {
                    // read viewModel.emailAndPasswordValidated.get()
                    viewModelEmailAndPasswordValidatedGet = viewModelEmailAndPasswordValidated.get();
                }
        }

        // For example, status LOADING gives false whatever the validation says, while a
        // non-loading status with validated true gives true.
        if ((dirtyFlags & 0xfL) != 0) {

                // read (viewModel.userState.getValue().status == no.melbetra.app.data.Status.LOADING) ? false : viewModel.emailAndPasswordValidated.get()
                viewModelEmailAndPasswordValidatedGet = (javaLangStringEqualsLoading) ? false : viewModelEmailAndPasswordValidatedGet;
        }
        // Only invalidateAll sets 0x8, so listeners are attached on the first binding. They read
        // mViewModel when an event fires, so a view-model change does not need them re-attached.
        if ((dirtyFlags & 0x8L) != 0) {

            this.continueButton.setOnClickListener(mCallback2);
            // Only the on-text-changed hook is set. Edits to the email field reach callback source
            // 1 and then onEmailChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback5, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.signUpButton.setOnClickListener(mCallback3);
            this.resetPasswordView.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback4, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.continueButton.setEnabled(viewModelEmailAndPasswordValidatedGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // TextViewBindingAdapter.setText leaves the field alone when its text already equals
            // the new value, so a rebind does not reset the text the user is typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, viewModelTempEmail);
        }
    }
    /**
     * mViewModel is copied into a local first, so a setViewModel call in between cannot change it
     * after the null check. Source 2 sends password edits and source 1 sends email edits. A
     * missing view model or null text does nothing.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;



        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {


                    viewModel.onPasswordChanged(callbackArg_0.toString());
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {




                    viewModel.onEmailChanged(callbackArg_0.toString());
                }
                break;
            }
        }
    }
    /**
     * Source 5 is reset-password, 3 is the continue button (SignInWithEmail) and 4 is the sign-up
     * button (SignUpWithPassword). Without a view model, a click is dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.action(no.melbetra.app.ui.auth.AuthAction.ResetPassword.INSTANCE);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.action(no.melbetra.app.ui.auth.AuthAction.SignInWithEmail.INSTANCE);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.action(no.melbetra.app.ui.auth.AuthAction.SignUpWithPassword.INSTANCE);
                }
                break;
            }
        }
    }
    /**
     * The all-ones value is set when the field initializer runs, after the super constructor
     * returns. The constructor's invalidateAll then replaces it with 0x8 before any binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userState
        flag 1 (0x2L): viewModel.emailAndPasswordValidated
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.userState.getValue().status == no.melbetra.app.data.Status.LOADING
        flag 5 (0x20L): viewModel.userState.getValue().status != no.melbetra.app.data.Status.LOADING
    flag mapping end*/
}
