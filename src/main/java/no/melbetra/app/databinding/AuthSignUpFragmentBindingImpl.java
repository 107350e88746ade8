/*
 * Connects the sign-up screen's views to an AuthViewModel through the androidx data binding
 * runtime. The constructor collects the views into numbered slots with mapBindings. After that,
 * each change (a new view model, a new userState value or a new gender list) sets a bit in
 * mDirtyFlags and requests a rebind, and executeBindings pushes into the views only the parts
 * those bits cover. Input flows back the other way. Text watchers and item-click listeners route
 * through numbered callback objects into the _internalCallback methods, which call the view model,
 * while three inverse listeners copy the name fields straight into the current User.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.melbetra.app.R;

public class AuthSignUpFragmentBindingImpl extends AuthSignUpFragmentBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener, no.melbetra.app.generated.callback.OnTextChanged.Listener, no.melbetra.app.generated.callback.OnItemClickListener.Listener {

    /**
     * Set to null in the static block, so mapBindings is given no included layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to the slots mapBindings fills: slots 11–25 are views reached only by id,
        // while slots 0–10, the ones the constructor clears with setTag(null), are the views that
        // carry bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nested_scroll_view, 11);
        sViewsWithIds.put(R.id.title, 12);
        sViewsWithIds.put(R.id.input_email, 13);
        sViewsWithIds.put(R.id.input_password, 14);
        sViewsWithIds.put(R.id.input_password_repeat, 15);
        sViewsWithIds.put(R.id.input_first_name, 16);
        sViewsWithIds.put(R.id.input_last_name, 17);
        sViewsWithIds.put(R.id.input_user_name, 18);
        sViewsWithIds.put(R.id.input_birth_year, 19);
        sViewsWithIds.put(R.id.input_gender, 20);
        sViewsWithIds.put(R.id.terms_of_use_info, 21);
        sViewsWithIds.put(R.id.password_group, 22);
        sViewsWithIds.put(R.id.appBar, 23);
        sViewsWithIds.put(R.id.toolbar, 24);
        sViewsWithIds.put(R.id.progressBar, 25);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Slots 4, 5 and 6 hold the first-name, last-name and user-name edits: executeBindings writes
     * the User's names into them and their inverse listeners write edits back.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView6;
    /**
     * Slot 8 is the dropdown that receives the genderArray items and reports picks through
     * callback id 5.
     */
    @NonNull
    private final com.google.android.material.textfield.MaterialAutoCompleteTextView mboundView8;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each callback object hands its source id back to this class. mCallback22, 23 and 24 use ids
     * 1, 2 and 3 (email, password, repeat password), mCallback25 and 26 use ids 4 and 5 (birth
     * year, gender), and mCallback27 uses id 6 (sign-up button).
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback23;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback24;
    @Nullable
    private final android.widget.AdapterView.OnItemClickListener mCallback25;
    @Nullable
    private final android.widget.AdapterView.OnItemClickListener mCallback26;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback22;
    // listeners
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the first-name edit's text changes. It walks viewModel, userState, the flow's
        // current value and that value's data, and stops silently at the first null, so text typed
        // before a User exists is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.userState.data.firstName
            //         is User.setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel
            no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userState
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserStateFlow = null;
            // viewModel.userState.value
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> viewModelUserState = null;
            // viewModel.userState.data
            no.melbetra.app.data.models.User viewModelUserStateData = null;
            // viewModel.userState.data != null
            boolean viewModelUserStateDataJavaLangObjectNull = false;
            // viewModel.userState != null
            boolean viewModelUserStateJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // The flow is read on every change, so the edit always writes into whichever state
                // value is current at that moment.
                viewModelUserStateFlow = viewModel.getUserState();

                // viewModel.userState != null
                viewModelUserStateJavaLangObjectNull = (viewModelUserStateFlow) != (null);
                if (viewModelUserStateJavaLangObjectNull) {
                    viewModelUserState = viewModelUserStateFlow.getValue();

                    if (viewModelUserState != null) {
                        viewModelUserStateData = viewModelUserState.getData();

                        // viewModel.userState.data != null
                        viewModelUserStateDataJavaLangObjectNull = (viewModelUserStateData) != (null);
                        if (viewModelUserStateDataJavaLangObjectNull) {
                            // Mutates the User inside the current state value in place; the
                            // StateFlow itself is not given a new value here.
                            viewModelUserStateData.setFirstName(callbackArg_0);
                        }
                    }
                }
            }
        }
    };
    /**
     * Same null-guarded walk as the first-name listener, writing the last-name edit's text through
     * User.setLastName.
     */
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userState.data.lastName
            //         is User.setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewModel
            no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userState
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserStateFlow = null;
            // viewModel.userState.value
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> viewModelUserState = null;
            // viewModel.userState.data
            no.melbetra.app.data.models.User viewModelUserStateData = null;
            // viewModel.userState.data != null
            boolean viewModelUserStateDataJavaLangObjectNull = false;
            // viewModel.userState != null
            boolean viewModelUserStateJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelUserStateFlow = viewModel.getUserState();

                // viewModel.userState != null
                viewModelUserStateJavaLangObjectNull = (viewModelUserStateFlow) != (null);
                if (viewModelUserStateJavaLangObjectNull) {
                    viewModelUserState = viewModelUserStateFlow.getValue();

                    if (viewModelUserState != null) {
                        viewModelUserStateData = viewModelUserState.getData();

                        // viewModel.userState.data != null
                        viewModelUserStateDataJavaLangObjectNull = (viewModelUserStateData) != (null);
                        if (viewModelUserStateDataJavaLangObjectNull) {
                            viewModelUserStateData.setLastName(callbackArg_0);
                        }
                    }
                }
            }
        }
    };
    /**
     * Same null-guarded walk again, writing the user-name edit's text through User.setUserName.
     */
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userState.data.userName
            //         is User.setUserName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewModel
            no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userState
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserStateFlow = null;
            // viewModel.userState.value
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> viewModelUserState = null;
            // viewModel.userState.data
            no.melbetra.app.data.models.User viewModelUserStateData = null;
            // viewModel.userState.data != null
            boolean viewModelUserStateDataJavaLangObjectNull = false;
            // viewModel.userState != null
            boolean viewModelUserStateJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelUserStateFlow = viewModel.getUserState();

                // viewModel.userState != null
                viewModelUserStateJavaLangObjectNull = (viewModelUserStateFlow) != (null);
                if (viewModelUserStateJavaLangObjectNull) {
                    viewModelUserState = viewModelUserStateFlow.getValue();

                    if (viewModelUserState != null) {
                        viewModelUserStateData = viewModelUserState.getData();

                        // viewModel.userState.data != null
                        viewModelUserStateDataJavaLangObjectNull = (viewModelUserStateData) != (null);
                        if (viewModelUserStateDataJavaLangObjectNull) {
                            viewModelUserStateData.setUserName(callbackArg_0);
                        }
                    }
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root and returns 26 slots (0–25), with the bound views in
     * 0–10 and the id-only views from sViewsWithIds in 11–25.
     */
    public AuthSignUpFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private AuthSignUpFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields: local field 0 is viewModel.userState and 1 is
        // viewModel.genderArray, the ids onFieldChange switches on.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[23]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[22]
            , (android.widget.ProgressBar) bindings[25]
            , (android.widget.FrameLayout) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[21]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[24]
            );
        // The tags used to locate bound views are cleared once the views are held in fields.
        this.btnSignUp.setTag(null);
        this.inputBirthYearAutoCompleteTextView.setTag(null);
        this.inputEmailEdit.setTag(null);
        this.inputPasswordEdit.setTag(null);
        this.inputPasswordRepeatEdit.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.progressBarContainer.setTag(null);
        // Stores this binding on the root view so the data binding lookups can return it for that
        // view later.
        setRootTag(root);
        // listeners
        mCallback27 = new no.melbetra.app.generated.callback.OnClickListener(this, 6);
        mCallback23 = new no.melbetra.app.generated.callback.OnTextChanged(this, 2);
        mCallback24 = new no.melbetra.app.generated.callback.OnTextChanged(this, 3);
        mCallback25 = new no.melbetra.app.generated.callback.OnItemClickListener(this, 4);
        mCallback26 = new no.melbetra.app.generated.callback.OnItemClickListener(this, 5);
        mCallback22 = new no.melbetra.app.generated.callback.OnTextChanged(this, 1);
        // Called last so every field the pending rebind reads is already assigned. It also
        // overwrites the all-ones start value of mDirtyFlags, which Java assigns right after
        // super() returns, with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means bind everything: it falls inside every mask executeBindings tests
                // (0xc, 0xd, 0xe, 0xf) and is the only bit that attaches listeners and text
                // watchers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any request bit waits for executeBindings, which zeroes them all in one step.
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
        // 39 is the only id this binding accepts, and its value is cast to AuthViewModel, so a
        // value of another type throws ClassCastException; any other id returns false with no
        // effect.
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
            // Bit 0x4 lies inside masks 0xc, 0xd and 0xe, so a new view model re-reads the year
            // list, user state and gender list but does not re-attach listeners. The callbacks
            // read mViewModel when they fire, so they still reach the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids match the registration slots used in executeBindings; returning true
        // tells the runtime a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>>) object, fieldId);
            case 1 :
                return onChangeViewModelGenderArray((androidx.lifecycle.MutableLiveData<java.lang.String[]>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> ViewModelUserState, int fieldId) {
        // Only fieldId 0, a change of the whole observed value, marks bit 0x1; any other property
        // id returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelGenderArray(androidx.lifecycle.MutableLiveData<java.lang.String[]> ViewModelGenderArray, int fieldId) {
        // Same rule for the gender LiveData, marking bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock before any view is touched, so a change
        // arriving mid-pass sets fresh bits and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.userState.data.firstName
        java.lang.String viewModelUserStateDataFirstName = null;
        // viewModel.yearOfBirthArray
        java.lang.String[] viewModelYearOfBirthArray = null;
        // viewModel
        no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
        // viewModel.genderArray
        androidx.lifecycle.MutableLiveData<java.lang.String[]> viewModelGenderArray = null;
        // viewModel.genderArray.value
        java.lang.String[] viewModelGenderArrayValue = null;
        // viewModel.userState.data
        no.melbetra.app.data.models.User viewModelUserStateData = null;
        // viewModel.userState
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserState = null;
        // viewModel.userState.value
        no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> viewModelUserStateValue = null;
        // viewModel.userState.data.lastName
        java.lang.String viewModelUserStateDataLastName = null;
        // viewModel.userState.status
        no.melbetra.app.data.Status viewModelUserStateStatus = null;
        // viewModel.userState.data.userLegal
        boolean viewModelUserStateDataUserLegal = false;
        // viewModel.userState.data.userName
        java.lang.String viewModelUserStateDataUserName = null;
        // viewModel.userState.status == Status.LOADING
        boolean viewModelUserStateStatusLoading = false;
        // viewModel.userState.status != Status.LOADING
        boolean viewModelUserStateStatusNotLoading = false;
        // viewModel.userState.status == Status.LOADING ? View.VISIBLE : View.GONE
        int viewModelUserStateStatusLoadingViewVISIBLEViewGONE = 0;
        // viewModel.userState.status != Status.LOADING ? viewModel.userState.data.userLegal : false
        boolean viewModelUserStateStatusNotLoadingViewModelUserStateDataUserLegalBooleanFalse = false;

        // 0xf covers the four request bits (0x1 userState, 0x2 gender list, 0x4 view model, 0x8
        // everything); bits 0x10–0x80 are only set locally during this pass.
        if ((dirtyFlags & 0xfL) != 0) {

            // yearOfBirthArray is read as a plain array with no observation, so it refreshes only
            // on a new view model (0x4) or a full bind (0x8).
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.yearOfBirthArray
                    viewModelYearOfBirthArray = viewModel.getYearOfBirthArray();
                }
            }
            // 0xd: a new userState value, a new view model or a full bind.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.userState
                    viewModelUserState = viewModel.getUserState();
                }
                // Points observation slot 0 at the flow just read, so later values of that flow
                // reach onFieldChange with local field 0.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelUserState);

                if (viewModelUserState != null) {
                    // read viewModel.userState.value
                    viewModelUserStateValue = viewModelUserState.getValue();
                }

                // A null state value leaves data and status null. A null status counts as not
                // LOADING, so the progress container is GONE and the button follows userLegal,
                // which stays false with no data.
                if (viewModelUserStateValue != null) {
                    // read viewModel.userState.data
                    viewModelUserStateData = viewModelUserStateValue.getData();
                    // read viewModel.userState.status
                    viewModelUserStateStatus = viewModelUserStateValue.getStatus();
                }

                if (viewModelUserStateData != null) {
                    // read viewModel.userState.data.userName
                    viewModelUserStateDataUserName = viewModelUserStateData.getUserName();
                    // read viewModel.userState.data.firstName
                    viewModelUserStateDataFirstName = viewModelUserStateData.getFirstName();
                    // read viewModel.userState.data.lastName
                    viewModelUserStateDataLastName = viewModelUserStateData.getLastName();
                }

                // read viewModel.userState.status == Status.LOADING
                viewModelUserStateStatusLoading = (viewModelUserStateStatus) == (no.melbetra.app.data.Status.LOADING);
                // read viewModel.userState.status != Status.LOADING
                viewModelUserStateStatusNotLoading = (viewModelUserStateStatus) != (no.melbetra.app.data.Status.LOADING);
                // These bits record which side of each ternary was taken: 0x80 or 0x40 for LOADING
                // or not, 0x20 or 0x10 for not LOADING or not. Only 0x20 is tested later. Example:
                // status LOADING sets 0x80 and 0x10, so isUserLegal is skipped and the button ends
                // up disabled.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelUserStateStatusLoading) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelUserStateStatusNotLoading) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read viewModel.userState.status == Status.LOADING ? View.VISIBLE : View.GONE
                viewModelUserStateStatusLoadingViewVISIBLEViewGONE = ((viewModelUserStateStatusLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe: the gender LiveData emitted, a new view model, or a full bind.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.genderArray
                    viewModelGenderArray = viewModel.getGenderArray();
                }
                // Points observation slot 1 at the LiveData just read, so setting a new array
                // there marks bit 0x2 through onFieldChange.
                updateLiveDataRegistration(1, viewModelGenderArray);

                if (viewModelGenderArray != null) {
                    // read viewModel.genderArray.value
                    viewModelGenderArrayValue = viewModelGenderArray.getValue();
                }
            }
        }
        // the legal check is only read while the user state is not loading
        if ((dirtyFlags & 0x20L) != 0) {
            // Even on the not-loading path, a missing User leaves userLegal false.
            if (viewModelUserStateData != null) {
                // read viewModel.userState.data.userLegal
                viewModelUserStateDataUserLegal = viewModelUserStateData.isUserLegal();
            }
        }

        // The button is enabled only when the status is not LOADING and the User reports userLegal
        // true; LOADING, a missing User or userLegal false all give false.
        if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.userState.status != Status.LOADING ? viewModel.userState.data.userLegal : false
                viewModelUserStateStatusNotLoadingViewModelUserStateDataUserLegalBooleanFalse = ((viewModelUserStateStatusNotLoading) ? (viewModelUserStateDataUserLegal) : (false));
        }
        // Everything here depends only on the user state, so the whole group refreshes under mask
        // 0xd.
        if ((dirtyFlags & 0xdL) != 0) {

            this.btnSignUp.setEnabled(viewModelUserStateStatusNotLoadingViewModelUserStateDataUserLegalBooleanFalse);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelUserStateDataFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelUserStateDataLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelUserStateDataUserName);
            // VISIBLE only while the status is LOADING; any other status, including null, gives
            // GONE.
            this.progressBarContainer.setVisibility(viewModelUserStateStatusLoadingViewVISIBLEViewGONE);
        }
        // Listeners are attached only on a full bind because their targets never change; they
        // resolve the view model at call time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnSignUp.setOnClickListener(mCallback27);
            this.inputBirthYearAutoCompleteTextView.setOnItemClickListener(mCallback25);
            // The email and two password edits report through the on-text-changed argument (ids
            // 1–3). The three name edits below use only the last argument, their inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEmailEdit, null, mCallback22, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPasswordEdit, null, mCallback23, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPasswordRepeatEdit, null, mCallback24, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, mboundView6androidTextAttrChanged);
            this.mboundView8.setOnItemClickListener(mCallback26);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Refilled only under 0xc, since the array is not observed.
            this.inputBirthYearAutoCompleteTextView.setSimpleItems(viewModelYearOfBirthArray);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null LiveData or a null value passes null item arrays to the dropdown.
            this.mboundView8.setSimpleItems(viewModelGenderArrayValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Only one click callback exists (id 6), so sourceId is not checked; without a view model
        // the click does nothing.
        if (viewModelJavaLangObjectNull) {

            // viewModel.signUpUser()
            viewModel.signUpUser();
        }
    }
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // Ids 1, 2 and 3 come from the email, password and repeat-password watchers. Each converts
        // the text to a String and calls the matching view model handler, skipping the call if the
        // model or text is null. The three int arguments are not used.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
                // callbackArg_0.toString()
                java.lang.String viewModelOnPasswordChangedCallbackArg0ToString = null;
                // callbackArg_0 != null
                boolean callbackArg_0JavaLangObjectNull = false;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    callbackArg_0JavaLangObjectNull = (callbackArg_0) != (null);
                    if (callbackArg_0JavaLangObjectNull) {

                        viewModelOnPasswordChangedCallbackArg0ToString = callbackArg_0.toString();

                        viewModel.onPasswordChanged(viewModelOnPasswordChangedCallbackArg0ToString);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
                // callbackArg_0.toString()
                java.lang.String viewModelOnRepeatPasswordChangedCallbackArg0ToString = null;
                // callbackArg_0 != null
                boolean callbackArg_0JavaLangObjectNull = false;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    callbackArg_0JavaLangObjectNull = (callbackArg_0) != (null);
                    if (callbackArg_0JavaLangObjectNull) {

                        viewModelOnRepeatPasswordChangedCallbackArg0ToString = callbackArg_0.toString();

                        viewModel.onRepeatPasswordChanged(viewModelOnRepeatPasswordChangedCallbackArg0ToString);
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // callbackArg_0.toString()
                java.lang.String viewModelOnEmailChangedCallbackArg0ToString = null;
                // callbackArg_0 != null
                boolean callbackArg_0JavaLangObjectNull = false;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    callbackArg_0JavaLangObjectNull = (callbackArg_0) != (null);
                    if (callbackArg_0JavaLangObjectNull) {

                        viewModelOnEmailChangedCallbackArg0ToString = callbackArg_0.toString();

                        viewModel.onEmailChanged(viewModelOnEmailChangedCallbackArg0ToString);
                    }
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.widget.AdapterView<?> callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // Ids 4 and 5 come from the birth-year and gender dropdowns. callbackArg_2 is the clicked
        // item's position, so the view model receives an index into the array it supplied, not the
        // text; for example, picking the third entry passes 2.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // viewModel.updateYearOfBirth(callbackArg_2)
                    viewModel.updateYearOfBirth(callbackArg_2);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                no.melbetra.app.ui.auth.AuthViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // viewModel.updateGender(callbackArg_2)
                    viewModel.updateGender(callbackArg_2);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
