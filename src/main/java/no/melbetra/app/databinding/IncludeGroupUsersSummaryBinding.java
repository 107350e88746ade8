/*
 * Declares the binding for the group users summary layout: it exposes the layout's comment text
 * view and holds five bindable values (icon, edit-click listener, title, subtitle and an admin
 * flag), while leaving each setter to a subclass that pushes the values into views. The static
 * inflate overloads build an instance by inflating R.layout.include_group_users_summary, and the
 * bind overloads attach one to a view that is already inflated. The shorter overloads pass
 * DataBindingUtil's default component. Each getter returns whatever the matching setter last
 * stored.
 */
package no.melbetra.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;

public abstract class IncludeGroupUsersSummaryBinding extends ViewDataBinding {
  /**
   * Public handle to the layout's comment text view, taken as given from the subclass constructor.
   */
  @NonNull
  public final MaterialTextView comment;

  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected View.OnClickListener mOnEditClicked;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubtitle;

  /**
   * Nullable Boolean rather than boolean, so the admin state can be unset; the subclass turns null
   * into false when binding.
   */
  @Bindable
  protected Boolean mAdmin;

  /**
   * The subclass passes the located comment view and its count of observable fields; the base
   * constructor only stores them.
   */
  protected IncludeGroupUsersSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView comment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comment = comment;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so this getter sees the
   * new value at once while the views change only on the next binding pass.
   */
  public abstract void setIcon(@Nullable Drawable Icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setOnEditClicked(@Nullable View.OnClickListener OnEditClicked);

  @Nullable
  public View.OnClickListener getOnEditClicked() {
    return mOnEditClicked;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubtitle(@Nullable String Subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setAdmin(@Nullable Boolean Admin);

  @Nullable
  public Boolean getAdmin() {
    return mAdmin;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static IncludeGroupUsersSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeGroupUsersSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding created for it,
    // cast to this type.
    return ViewDataBinding.<IncludeGroupUsersSummaryBinding>inflateInternal(inflater, R.layout.include_group_users_summary, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout is inflated detached and without parent layout parameters.
   */
  @NonNull
  public static IncludeGroupUsersSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeGroupUsersSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeGroupUsersSummaryBinding>inflateInternal(inflater, R.layout.include_group_users_summary, null, false, component);
  }

  /**
   * Use this on a view already inflated from include_group_users_summary rather than inflating a
   * new one.
   */
  public static IncludeGroupUsersSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeGroupUsersSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is include_group_users_summary; the base bind looks up
    // the binding by that layout id.
    return (IncludeGroupUsersSummaryBinding)bind(component, view, R.layout.include_group_users_summary);
  }
}
