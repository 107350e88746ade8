/*
 * Typed holder for the achievements tab layout; it exposes a single RecyclerView and declares no
 * bound variables. Callers get instances through the inflate overloads, which create the tree from
 * the layout resource, or the bind overloads, which wrap an existing tree. Overloads without a
 * component argument use DataBindingUtil's default component.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import no.melbetra.app.R;

public abstract class ProfileTabAchivmentsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * The concrete binding supplies the view after mapping the layout; the local field count is
   * handed to the superclass unchanged.
   */
  protected ProfileTabAchivmentsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static ProfileTabAchivmentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileTabAchivmentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns a detached tree whose root has no parent
    // layout params applied.
    return ViewDataBinding.<ProfileTabAchivmentsFragmentBinding>inflateInternal(inflater, R.layout.profile_tab_achivments_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static ProfileTabAchivmentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileTabAchivmentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root supplies layout params; the tree is added to it only when attachToRoot is true.
    return ViewDataBinding.<ProfileTabAchivmentsFragmentBinding>inflateInternal(inflater, R.layout.profile_tab_achivments_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProfileTabAchivmentsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileTabAchivmentsFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id selects the binding class built for the view; the cast relies on that class
    // extending this one.
    return (ProfileTabAchivmentsFragmentBinding)bind(bindingComponent, view, R.layout.profile_tab_achivments_fragment);
  }
}
