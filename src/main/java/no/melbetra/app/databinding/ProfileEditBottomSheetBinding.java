/*
 * Holds typed references to the views of the profile edit bottom sheet layout and the three
 * bindable values (title, menu listener, view model), and gives callers the ways to get an
 * instance. Each public final field is one view from the inflated layout, assigned once in the
 * constructor and fixed for the binding's life. The bindable values are read here through plain
 * getters. Their setters are abstract: ProfileEditBottomSheetBindingImpl stores the value and
 * schedules a rebind. The static inflate methods inflate R.layout.profile_edit_bottom_sheet, and
 * the bind methods wrap a root view that is already inflated.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import no.melbetra.app.R;
import no.melbetra.app.ui.profile.ProfileViewModel;

@SuppressWarnings("unchecked")
public abstract class ProfileEditBottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final MaterialAutoCompleteTextView autocompletePlaces;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnChangePhoto;

    @NonNull
    public final LinearLayoutCompat btnRow;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final ImageView imgProfile;

    @NonNull
    public final TextInputLayout inputAboutMe;

    @NonNull
    public final TextInputLayout inputBirthYear;

    @NonNull
    public final TextInputLayout inputEmail;

    @NonNull
    public final TextInputLayout inputFirstName;

    @NonNull
    public final TextInputLayout inputGender;

    @NonNull
    public final MaterialAutoCompleteTextView inputGenderText;

    @NonNull
    public final TextInputLayout inputHomePage;

    @NonNull
    public final TextInputLayout inputLastName;

    @NonNull
    public final TextInputLayout inputLocation;

    /**
     * Hosts Compose content inside this view-based layout. None of the bindable values of this
     * binding are bound to it.
     */
    @NonNull
    public final ComposeView searchLocationSheet;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Last title given to setTitle. It reaches the toolbar only when the next rebind runs, so it
     * can differ from what the toolbar shows while bindings are still pending.
     */
    @Nullable
    @Bindable
    protected String mTitle;

    @Nullable
    @Bindable
    protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

    /**
     * Source of the user record that fills the edit inputs. Null is allowed; the next rebind then
     * sets the text fields to null and so empties them.
     */
    @Nullable
    @Bindable
    protected ProfileViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable sources the binding can watch. The implementing
     * class passes 1, for the view model's user state flow. The views are stored as given, and
     * nothing here checks that they belong to the layout.
     */
    protected ProfileEditBottomSheetBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MaterialAutoCompleteTextView autocompletePlaces,
            MaterialButton btnCancel, MaterialButton btnChangePhoto,
            LinearLayoutCompat btnRow, MaterialButton btnSave, ImageView imgProfile,
            TextInputLayout inputAboutMe, TextInputLayout inputBirthYear,
            TextInputLayout inputEmail, TextInputLayout inputFirstName,
            TextInputLayout inputGender, MaterialAutoCompleteTextView inputGenderText,
            TextInputLayout inputHomePage, TextInputLayout inputLastName,
            TextInputLayout inputLocation, ComposeView searchLocationSheet,
            MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autocompletePlaces = autocompletePlaces;
        this.btnCancel = btnCancel;
        this.btnChangePhoto = btnChangePhoto;
        this.btnRow = btnRow;
        this.btnSave = btnSave;
        this.imgProfile = imgProfile;
        this.inputAboutMe = inputAboutMe;
        this.inputBirthYear = inputBirthYear;
        this.inputEmail = inputEmail;
        this.inputFirstName = inputFirstName;
        this.inputGender = inputGender;
        this.inputGenderText = inputGenderText;
        this.inputHomePage = inputHomePage;
        this.inputLastName = inputLastName;
        this.inputLocation = inputLocation;
        this.searchLocationSheet = searchLocationSheet;
        this.toolbar = toolbar;
    }

    /**
     * An implementation must both store the value in mTitle and request a rebind. Storing it alone
     * would leave the toolbar title unchanged.
     */
    public abstract void setTitle(@Nullable String Title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public abstract void setOnMenuClickListener(@Nullable Toolbar.OnMenuItemClickListener OnMenuClickListener);

    @Nullable
    public Toolbar.OnMenuItemClickListener getOnMenuClickListener() {
        return mOnMenuClickListener;
    }

    public abstract void setViewModel(@Nullable ProfileViewModel ViewModel);

    @Nullable
    public ProfileViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * params, and the caller must add getRoot() to the hierarchy itself.
     */
    @NonNull
    public static ProfileEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here, so the layout id is fixed to profile_edit_bottom_sheet
        // whatever the caller passes.
        return ViewDataBinding.<ProfileEditBottomSheetBinding>inflateInternal(inflater, R.layout.profile_edit_bottom_sheet, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no layout params until it is added to a
     * container.
     */
    @NonNull
    public static ProfileEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ProfileEditBottomSheetBinding>inflateInternal(inflater, R.layout.profile_edit_bottom_sheet, null, false, component);
    }

    /**
     * For a view already inflated from profile_edit_bottom_sheet. No new views are created, and
     * the result is cast to this binding type.
     */
    public static ProfileEditBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileEditBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        return (ProfileEditBottomSheetBinding)bind(component, view, R.layout.profile_edit_bottom_sheet);
    }
}
