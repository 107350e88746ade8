/*
 * Base binding for the sign-up layout: it exposes every view of auth_sign_up_fragment that the
 * binding resolves as a public final field and holds the bindable view model. Construction stores
 * views that are already resolved, and a subclass supplies setViewModel. The static inflate and
 * bind factories all pass the layout id to ViewDataBinding.inflateInternal or bind and return the
 * result cast to this type.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.ui.auth.AuthViewModel;

public abstract class AuthSignUpFragmentBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnSignUp;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputBirthYear;

    @NonNull
    public final com.google.android.material.textfield.MaterialAutoCompleteTextView inputBirthYearAutoCompleteTextView;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputEmail;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputEmailEdit;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputFirstName;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputGender;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputLastName;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputPassword;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputPasswordEdit;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputPasswordRepeat;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputPasswordRepeatEdit;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputUserName;

    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollView;

    @NonNull
    public final androidx.constraintlayout.widget.Group passwordGroup;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final android.widget.FrameLayout progressBarContainer;

    @NonNull
    public final com.google.android.material.textview.MaterialTextView termsOfUseInfo;

    @NonNull
    public final com.google.android.material.textview.MaterialTextView title;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * This class never writes this field. getViewModel returns whatever a subclass's setViewModel
     * stored, or null before that.
     */
    @Bindable
    protected AuthViewModel mViewModel;

    /**
     * The caller must pass views already found in the inflated layout, in this parameter order.
     * _localFieldCount is the number of observable slots the subclass tracks and goes to
     * ViewDataBinding unchanged. Every view argument is stored as given.
     */
    protected AuthSignUpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, MaterialButton btnSignUp, TextInputLayout inputBirthYear,
        MaterialAutoCompleteTextView inputBirthYearAutoCompleteTextView,
        TextInputLayout inputEmail, TextInputEditText inputEmailEdit, TextInputLayout inputFirstName,
        TextInputLayout inputGender, TextInputLayout inputLastName, TextInputLayout inputPassword,
        TextInputEditText inputPasswordEdit, TextInputLayout inputPasswordRepeat,
        TextInputEditText inputPasswordRepeatEdit, TextInputLayout inputUserName,
        NestedScrollView nestedScrollView, Group passwordGroup, ProgressBar progressBar,
        FrameLayout progressBarContainer, MaterialTextView termsOfUseInfo, MaterialTextView title,
        MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.btnSignUp = btnSignUp;
        this.inputBirthYear = inputBirthYear;
        this.inputBirthYearAutoCompleteTextView = inputBirthYearAutoCompleteTextView;
        this.inputEmail = inputEmail;
        this.inputEmailEdit = inputEmailEdit;
        this.inputFirstName = inputFirstName;
        this.inputGender = inputGender;
        this.inputLastName = inputLastName;
        this.inputPassword = inputPassword;
        this.inputPasswordEdit = inputPasswordEdit;
        this.inputPasswordRepeat = inputPasswordRepeat;
        this.inputPasswordRepeatEdit = inputPasswordRepeatEdit;
        this.inputUserName = inputUserName;
        this.nestedScrollView = nestedScrollView;
        this.passwordGroup = passwordGroup;
        this.progressBar = progressBar;
        this.progressBarContainer = progressBarContainer;
        this.termsOfUseInfo = termsOfUseInfo;
        this.title = title;
        this.toolbar = toolbar;
    }

    /**
     * Only a subclass can bind the view model, since this class declares the setter but has no
     * body for it.
     */
    public abstract void setViewModel(@Nullable AuthViewModel viewModel);

    @Nullable
    public AuthViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AuthSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters and, when attachToRoot is true, also receives the
        // inflated view, as with LayoutInflater. The binding component is the one registered
        // through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated overloads take the component as a plain Object. The non-deprecated ones
     * always pass DataBindingUtil.getDefaultComponent().
     */
    @Deprecated
    @NonNull
    public static AuthSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AuthSignUpFragmentBinding>inflateInternal(inflater, R.layout.auth_sign_up_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static AuthSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AuthSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent and attachToRoot false, the view is inflated on its own and must be added
        // to a hierarchy by the caller.
        return ViewDataBinding.<AuthSignUpFragmentBinding>inflateInternal(inflater, R.layout.auth_sign_up_fragment, null, false, component);
    }

    @NonNull
    public static AuthSignUpFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AuthSignUpFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // This binds to a view that is already inflated, which must come from
        // auth_sign_up_fragment. The result is cast to this abstract type.
        return (AuthSignUpFragmentBinding)bind(component, view, R.layout.auth_sign_up_fragment);
    }
}
