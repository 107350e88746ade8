/*
 * Keeps the profile edit bottom sheet views in step with a ProfileViewModel's user state in both
 * directions. Setters and the observed StateFlow only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and refreshes
 * only the views whose bits are set. Text typed into the email, name, about-me and homepage fields
 * flows back into the User object through inverse listeners. Location, year of birth and photo are
 * shown one way only. The constructor ends with invalidateAll so that the first pass fills every
 * view and attaches the text listeners.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import no.melbetra.app.R;

@SuppressWarnings("unchecked")
public class ProfileEditBottomSheetBindingImpl extends ProfileEditBottomSheetBinding  {

    /**
     * Null because the layout has no included sub-layouts whose bindings mapBindings would have to
     * create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views found by id alone. For example,
        // R.id.btn_save goes to slot 22, which the constructor passes on as btnSave. Slots 0 to 9
        // are not listed here; they belong to the views that carry bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_change_photo, 10);
        sViewsWithIds.put(R.id.input_email, 11);
        sViewsWithIds.put(R.id.input_first_name, 12);
        sViewsWithIds.put(R.id.input_last_name, 13);
        sViewsWithIds.put(R.id.input_about_me, 14);
        sViewsWithIds.put(R.id.input_location, 15);
        sViewsWithIds.put(R.id.input_home_page, 16);
        sViewsWithIds.put(R.id.input_birth_year, 17);
        sViewsWithIds.put(R.id.input_gender, 18);
        sViewsWithIds.put(R.id.inputGenderText, 19);
        sViewsWithIds.put(R.id.btn_row, 20);
        sViewsWithIds.put(R.id.btn_cancel, 21);
        sViewsWithIds.put(R.id.btn_save, 22);
        sViewsWithIds.put(R.id.searchLocationSheet, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Email text field at slot 3, bound both ways. It is filled from the user's email and written
     * back by mboundView3androidTextAttrChanged.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    /**
     * First-name field at slot 4, with the same two-way pattern as mboundView3.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    /**
     * Last-name field at slot 5, two-way like the email field.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    /**
     * About-me field at slot 6. It is two-way, but it writes into the user's Profile rather than
     * into the User itself.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView6;
    /**
     * Homepage field at slot 8, two-way into the Profile. Slot 7 is autocompletePlaces, which is
     * only filled and never read back.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView8;
    /**
     * Year-of-birth field at slot 9. It is one-way: no inverse listener is attached, so edits here
     * never reach the User.
     */
    @NonNull
    private final com.google.android.material.textfield.MaterialAutoCompleteTextView mboundView9;
    /**
     * Bits of pending work: 0x1 means the user state flow emitted, 0x2 the menu listener was set,
     * 0x4 the title was set, 0x8 the view model was set, and 0x10 a full refresh is due. Every
     * read and write happens under synchronized(this), so a bit set while executeBindings runs is
     * not lost when the flags are cleared.
     */
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each text change in the email field. It reads the current text, then walks
        // viewModel, its userState, that flow's value and the value's data, and writes the email
        // only when every link is non-null. If any link is null, for example before a view model
        // is set, the typed text is dropped without an error.
        @Override
        public void onChange() {
            // Inverse of viewModel.getUserState().getValue().getData().setEmail(...)
            //         is viewModel.getUserState().getValue().getData().setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel.getUserState().getValue()
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> viewModelUserStateValue = null;
            // viewModel.getUserState()
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserState = null;
            // viewModel
            no.melbetra.app.ui.profile.ProfileViewModel viewModel = mViewModel;
            // viewModel.getUserState().getValue().getData()
            no.melbetra.app.data.models.User viewModelUserStateValueData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getUserState().getValue() != null
            boolean viewModelUserStateValueJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The chain is read again on every change instead of cached, so the write always
                // goes to whatever User the state holds at that moment.
                viewModelUserState = viewModel.getUserState();
                if (viewModelUserState != null) {


                    viewModelUserStateValue = viewModelUserState.getValue();

                    viewModelUserStateValueJavaLangObjectNull = (viewModelUserStateValue) != (null);
                    if (viewModelUserStateValueJavaLangObjectNull) {


                        viewModelUserStateValueData = viewModelUserStateValue.getData();
                        if (viewModelUserStateValueData != null) {

                            // Changes the User object held in the current state value. No new
                            // value is assigned to the StateFlow, so this write does not by itself
                            // cause a rebind of the other fields.
                            viewModelUserStateValueData.setEmail(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same as the email listener, applied to the first-name field and User.setFirstName.
        @Override
        public void onChange() {
            // Inverse of viewModel.getUserState().getValue().getData().setFirstName(...)
            //         is viewModel.getUserState().getValue().getData().setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.getUserState().getValue()
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> viewModelUserStateValue = null;
            // viewModel.getUserState()
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserState = null;
            // viewModel
            no.melbetra.app.ui.profile.ProfileViewModel viewModel = mViewModel;
            // viewModel.getUserState().getValue().getData()
            no.melbetra.app.data.models.User viewModelUserStateValueData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getUserState().getValue() != null
            boolean viewModelUserStateValueJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserState = viewModel.getUserState();
                if (viewModelUserState != null) {


                    viewModelUserStateValue = viewModelUserState.getValue();

                    viewModelUserStateValueJavaLangObjectNull = (viewModelUserStateValue) != (null);
                    if (viewModelUserStateValueJavaLangObjectNull) {


                        viewModelUserStateValueData = viewModelUserStateValue.getData();
                        if (viewModelUserStateValueData != null) {

                            viewModelUserStateValueData.setFirstName(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same as the email listener, applied to the last-name field and User.setLastName.
        @Override
        public void onChange() {
            // Inverse of viewModel.getUserState().getValue().getData().setLastName(...)
            //         is viewModel.getUserState().getValue().getData().setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewModel.getUserState().getValue()
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> viewModelUserStateValue = null;
            // viewModel.getUserState()
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserState = null;
            // viewModel
            no.melbetra.app.ui.profile.ProfileViewModel viewModel = mViewModel;
            // viewModel.getUserState().getValue().getData()
            no.melbetra.app.data.models.User viewModelUserStateValueData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getUserState().getValue() != null
            boolean viewModelUserStateValueJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserState = viewModel.getUserState();
                if (viewModelUserState != null) {


                    viewModelUserStateValue = viewModelUserState.getValue();

                    viewModelUserStateValueJavaLangObjectNull = (viewModelUserStateValue) != (null);
                    if (viewModelUserStateValueJavaLangObjectNull) {


                        viewModelUserStateValueData = viewModelUserStateValue.getData();
                        if (viewModelUserStateValueData != null) {

                            viewModelUserStateValueData.setLastName(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Like the email listener, but one level deeper: after the User, getProfile() must also be
        // non-null, and the about-me text goes into that Profile.
        @Override
        public void onChange() {
            // Inverse of viewModel.getUserState().getValue().getData().getProfile().setAboutme(...)
            //         is viewModel.getUserState().getValue().getData().getProfile().setAboutme((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewModel.getUserState().getValue()
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> viewModelUserStateValue = null;
            // viewModel.getUserState().getValue().getData()
            no.melbetra.app.data.models.User viewModelUserStateValueData = null;
            // viewModel
            no.melbetra.app.ui.profile.ProfileViewModel viewModel = mViewModel;
            // viewModel.getUserState().getValue().getData() != null
            boolean viewModelUserStateValueDataJavaLangObjectNull = false;
            // viewModel.getUserState().getValue() != null
            boolean viewModelUserStateValueJavaLangObjectNull = false;
            // viewModel.getUserState()
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserState = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getUserState().getValue().getData().getProfile()
            no.melbetra.app.data.models.User.Profile viewModelUserStateValueDataProfile = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserState = viewModel.getUserState();
                if (viewModelUserState != null) {


                    viewModelUserStateValue = viewModelUserState.getValue();

                    viewModelUserStateValueJavaLangObjectNull = (viewModelUserStateValue) != (null);
                    if (viewModelUserStateValueJavaLangObjectNull) {


                        viewModelUserStateValueData = viewModelUserStateValue.getData();

                        viewModelUserStateValueDataJavaLangObjectNull = (viewModelUserStateValueData) != (null);
                        if (viewModelUserStateValueDataJavaLangObjectNull) {


                            viewModelUserStateValueDataProfile = viewModelUserStateValueData.getProfile();
                            if (viewModelUserStateValueDataProfile != null) {
                                // A User with no Profile discards about-me edits without any
                                // error.
                                viewModelUserStateValueDataProfile.setAboutme(((java.lang.String) (callbackArg_0)));
                            }
                        }
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView8androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same as the about-me listener, but writes the homepage text into the user's Profile.
        @Override
        public void onChange() {
            // Inverse of viewModel.getUserState().getValue().getData().getProfile().setHomepage(...)
            //         is viewModel.getUserState().getValue().getData().getProfile().setHomepage((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            // localize variables for thread safety
            // viewModel.getUserState().getValue()
            no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> viewModelUserStateValue = null;
            // viewModel.getUserState().getValue().getData()
            no.melbetra.app.data.models.User viewModelUserStateValueData = null;
            // viewModel
            no.melbetra.app.ui.profile.ProfileViewModel viewModel = mViewModel;
            // viewModel.getUserState().getValue().getData() != null
            boolean viewModelUserStateValueDataJavaLangObjectNull = false;
            // viewModel.getUserState().getValue() != null
            boolean viewModelUserStateValueJavaLangObjectNull = false;
            // viewModel.getUserState()
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserState = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getUserState().getValue().getData().getProfile()
            no.melbetra.app.data.models.User.Profile viewModelUserStateValueDataProfile = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserState = viewModel.getUserState();
                if (viewModelUserState != null) {


                    viewModelUserStateValue = viewModelUserState.getValue();

                    viewModelUserStateValueJavaLangObjectNull = (viewModelUserStateValue) != (null);
                    if (viewModelUserStateValueJavaLangObjectNull) {


                        viewModelUserStateValueData = viewModelUserStateValue.getData();

                        viewModelUserStateValueDataJavaLangObjectNull = (viewModelUserStateValueData) != (null);
                        if (viewModelUserStateValueDataJavaLangObjectNull) {


                            viewModelUserStateValueDataProfile = viewModelUserStateValueData.getProfile();
                            if (viewModelUserStateValueDataProfile != null) {
                                viewModelUserStateValueDataProfile.setHomepage(((java.lang.String) (callbackArg_0)));
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Fills all 24 slots in one walk of the view tree. Views that carry bound values take slots 0
     * to 9, and views listed in sViewsWithIds take slots 10 to 23.
     */
    public ProfileEditBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ProfileEditBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; the only one, field 0, is the user state
        // flow registered in executeBindings. Each bindings index must match the slot of that
        // view, for example slot 1 for the toolbar and slot 7 for autocompletePlaces.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (androidx.compose.ui.platform.ComposeView) bindings[23]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tag slot is
        // free again. Views found by id alone keep their tags.
        this.autocompletePlaces.setTag(null);
        this.imgProfile.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.toolbar.setTag(null);
        // Marks the root so that the binding can later be looked up from the root view.
        setRootTag(root);
        // Without this first full refresh the fields would stay empty, and the inverse text
        // listeners would never be attached, because they are added only when bit 0x10 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x10 alone is enough: every block in
                // executeBindings tests a mask that includes it.
                mDirtyFlags = 0x10L;
        }
        // Asks the base class to run executeBindings later rather than binding right away, so
        // several changes in a row cost one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is owed. There are no child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids of the bindable variables. Each matches the id its setter passes to
        // notifyPropertyChanged: 23 is the menu listener, 36 the title and 39 the view model. A
        // value of the wrong type fails at the cast with a ClassCastException.
        if (23 == variableId) {
            setOnMenuClickListener((Toolbar.OnMenuItemClickListener) variable);
        }
        else if (36 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.profile.ProfileViewModel) variable);
        }
        else {
            // For an unknown id nothing is stored and false is returned, so the caller can tell
            // that the variable is not part of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnMenuClickListener(@Nullable Toolbar.OnMenuItemClickListener OnMenuClickListener) {
        // The field is stored before the bit is set, so a pass that sees 0x2 reads the new
        // listener.
        this.mOnMenuClickListener = OnMenuClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's property, then requests the rebind that applies the
        // listener to the toolbar.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Only the toolbar title depends on 0x4.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setViewModel(@Nullable no.melbetra.app.ui.profile.ProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 makes the next pass read the user state again from the new view model and move
            // the flow registration to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the user state flow, is the only observed source. Any other id returns
        // false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> ViewModelUserState, int fieldId) {
        // fieldId 0 means the whole flow value changed, which is how a new emission arrives.
        // Setting 0x1 and returning true lets the base class schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step. Bits set by a setter during this pass
        // therefore stay for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listener and title are read once at the start, so this pass works with one consistent
        // value even if a setter runs meanwhile.
        Toolbar.OnMenuItemClickListener onMenuClickListener = mOnMenuClickListener;
        java.lang.String title = mTitle;
        no.melbetra.app.data.models.User.Profile viewModelUserStateValueDataProfile = null;
        java.lang.Integer viewModelUserStateValueDataYearOfBirth = null;
        java.lang.String viewModelUserStateValueDataFirstName = null;
        java.lang.String viewModelUserStateValueDataYearOfBirthTostring = null;
        no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User> viewModelUserStateValue = null;
        no.melbetra.app.data.models.User viewModelUserStateValueData = null;
        kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<no.melbetra.app.data.models.User>> viewModelUserState = null;
        java.lang.String viewModelUserStateValueDataEmail = null;
        no.melbetra.app.data.models.User.SimpleLocation viewModelUserStateValueDataProfileHomewaters = null;
        java.lang.String viewModelUserStateValueDataProfileLocationName = null;
        java.lang.String viewModelUserStateValueDataLastName = null;
        no.melbetra.app.data.models.Image viewModelUserStateValueDataImage = null;
        java.lang.String viewModelUserStateValueDataProfileAboutMe = null;
        java.lang.String viewModelUserStateValueDataProfileHomepage = null;
        no.melbetra.app.ui.profile.ProfileViewModel viewModel = mViewModel;

        // 0x19 is 0x1 | 0x8 | 0x10. The user data is read again when the flow emitted, the view
        // model changed, or a full refresh is due; a title or listener change alone skips this
        // block.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.userState
                    viewModelUserState = viewModel.getUserState();
                }
                // Points local field 0 at the current flow and drops the old subscription when the
                // view model changed. With a null view model the flow is null and observation
                // stops. Running this on every data pass keeps onFieldChange tied to the live
                // flow.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelUserState);


                if (viewModelUserState != null) {
                    // read viewModel.userState.value
                    viewModelUserStateValue = viewModelUserState.getValue();
                }

                // Each read is guarded, so a null anywhere along viewModel, state, data or profile
                // leaves the dependent locals null. The views are then emptied rather than
                // failing.
                if (viewModelUserStateValue != null) {
                    // read viewModel.userState.value.data
                    viewModelUserStateValueData = viewModelUserStateValue.getData();
                }


                if (viewModelUserStateValueData != null) {
                    // read viewModel.userState.value.data.profile
                    viewModelUserStateValueDataProfile = viewModelUserStateValueData.getProfile();
                    // read viewModel.userState.value.data.image
                    viewModelUserStateValueDataImage = viewModelUserStateValueData.getImage();
                    // read viewModel.userState.value.data.yearOfBirth
                    viewModelUserStateValueDataYearOfBirth = viewModelUserStateValueData.getYearOfBirth();
                    // read viewModel.userState.value.data.email
                    viewModelUserStateValueDataEmail = viewModelUserStateValueData.getEmail();
                    // read viewModel.userState.value.data.firstName
                    viewModelUserStateValueDataFirstName = viewModelUserStateValueData.getFirstName();
                    // read viewModel.userState.value.data.lastName
                    viewModelUserStateValueDataLastName = viewModelUserStateValueData.getLastName();
                }


                if (viewModelUserStateValueDataProfile != null) {
                    // read viewModel.userState.value.data.profile.homepage
                    viewModelUserStateValueDataProfileHomepage = viewModelUserStateValueDataProfile.getHomepage();
                    // read viewModel.userState.value.data.profile.homewaters
                    viewModelUserStateValueDataProfileHomewaters = viewModelUserStateValueDataProfile.getHomewaters();
                    // read viewModel.userState.value.data.profile.aboutme
                    viewModelUserStateValueDataProfileAboutMe = viewModelUserStateValueDataProfile.getAboutme();
                }


                // read String.valueOf(viewModel.userState.value.data.yearOfBirth)
                viewModelUserStateValueDataYearOfBirthTostring = java.lang.String.valueOf(viewModelUserStateValueDataYearOfBirth);


                // The location text comes from the profile's homewaters object, so it is null
                // whenever the profile or homewaters is missing.
                if (viewModelUserStateValueDataProfileHomewaters != null) {
                    // read viewModel.userState.value.data.profile.homewaters.name
                    viewModelUserStateValueDataProfileLocationName = viewModelUserStateValueDataProfileHomewaters.getName();
                }
        }
        // Uses the same mask as the read block, so the views are touched only when their source
        // values were worked out in this pass.
        if ((dirtyFlags & 0x19L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the field already shows the
            // same text. This keeps the cursor in place and stops a value just written back by an
            // inverse listener from being reset.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.autocompletePlaces, viewModelUserStateValueDataProfileLocationName);
            // The image is loaded again on every user-data pass, with a circular placeholder
            // drawable fetched from resources each time. The boolean arguments are fixed values.
            ImageBindingAdaptersKt.bindLoadImageWithGlide(this.imgProfile, viewModelUserStateValueDataImage, false, true, false, false, AppCompatResources.getDrawable(this.imgProfile.getContext(), R.drawable.placeholder_circle), null, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelUserStateValueDataEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelUserStateValueDataFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelUserStateValueDataLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelUserStateValueDataProfileAboutMe);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelUserStateValueDataProfileHomepage);
            // The year of birth is shown through String.valueOf, so the Integer 1987 becomes
            // "1987". It is not written back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelUserStateValueDataYearOfBirthTostring);
        }
        // Tests 0x10 only, so the text watchers are attached on the first pass and after
        // invalidateAll, not on each data change.
        if ((dirtyFlags & 0x10L) != 0) {

            // The three nulls leave the before, on and after callbacks unset. Only the inverse
            // listener is attached, so each edit causes exactly one write-back.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, null, null, null, mboundView8androidTextAttrChanged);
        }
        // 0x14 is 0x4 | 0x10: a title change or a full refresh.
        if ((dirtyFlags & 0x14L) != 0) {

            this.toolbar.setTitle(title);
        }
        // 0x12 is 0x2 | 0x10: a listener change or a full refresh. bindMenuItemClickListener also
        // receives null when no listener was set.
        if ((dirtyFlags & 0x12L) != 0) {

            ToolbarDataBindingAdaptersKt.bindMenuItemClickListener(this.toolbar, onMenuClickListener);
        }
    }
}
