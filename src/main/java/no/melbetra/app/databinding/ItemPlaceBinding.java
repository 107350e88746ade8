/*
 * Binds the item_place layout to a SearchSuggestion from the Mapbox search library and to a
 * callback that takes one. It exposes the content container and two text views as public final
 * fields, keeps getters for the bindable values and leaves the setters abstract. The inflate
 * overloads call ViewDataBinding.inflateInternal with R.layout.item_place, and the bind overloads
 * wrap an existing view. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.mapbox.search.result.SearchSuggestion;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import no.melbetra.app.R;

public abstract class ItemPlaceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MaterialTextView placeAddress;

  @NonNull
  public final MaterialTextView placeArea;

  /**
   * Suggestion the row displays; the subclass also passes it to the callback when the row is
   * clicked.
   */
  @Bindable
  protected SearchSuggestion mPlace;

  /**
   * Callback for clicks; it may be null, and then a click does nothing.
   */
  @Bindable
  protected Function1<SearchSuggestion, Unit> mCallback;

  /**
   * The three views arrive already found and cast by the subclass. The fields are final, so they
   * cannot be swapped after construction.
   */
  protected ItemPlaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout content, MaterialTextView placeAddress, MaterialTextView placeArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.placeAddress = placeAddress;
    this.placeArea = placeArea;
  }

  public abstract void setPlace(@Nullable SearchSuggestion place);

  @Nullable
  public SearchSuggestion getPlace() {
    return mPlace;
  }

  public abstract void setCallback(@Nullable Function1<SearchSuggestion, Unit> callback);

  @Nullable
  public Function1<SearchSuggestion, Unit> getCallback() {
    return mCallback;
  }

  @NonNull
  public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; in either case a non-null root
    // supplies the layout params.
    return ViewDataBinding.<ItemPlaceBinding>inflateInternal(inflater, R.layout.item_place, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPlaceBinding>inflateInternal(inflater, R.layout.item_place, null, false, component);
  }

  public static ItemPlaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that bind returns to this layout's type.
    return (ItemPlaceBinding)bind(component, view, R.layout.item_place);
  }
}
