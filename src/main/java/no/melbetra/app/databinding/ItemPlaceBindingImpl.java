/*
 * Puts a SearchSuggestion into a place row and forwards clicks on the content container to a
 * callback. The setters OR in a dirty bit (0x1 place, 0x2 callback) and request a rebind, and
 * invalidateAll sets 0x4. executeBindings copies and clears the bits under the lock, sets the
 * click listener on a full refresh, and writes the address and name when the place bit or the
 * full-refresh bit is set. Clicks go through mCallback9 into _internalCallbackOnClick, which reads
 * the place and callback current at that moment.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.generated.callback.OnClickListener;

public class ItemPlaceBindingImpl extends ItemPlaceBinding implements OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  // listeners
  private final android.view.View.OnClickListener mCallback9;
  private long mDirtyFlags = -1L;

  public ItemPlaceBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Four views are mapped: index 0 is the root FrameLayout, 1 is content, and 2 and 3 are the
    // two text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemPlaceBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // bindings[3] becomes placeAddress and bindings[2] becomes placeArea, so the array order
    // differs from the parameter order.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (com.google.android.material.textview.MaterialTextView) bindings[3]
        , (com.google.android.material.textview.MaterialTextView) bindings[2]
        );
    this.content.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.placeAddress.setTag(null);
    this.placeArea.setTag(null);
    setRootTag(root);
    // listeners
    mCallback9 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This overwrites pending bits with 0x4, which both masks in executeBindings include, so the
      // first pass sets the listener and both texts.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable)  {
    boolean variableSet = true;
    // The ids match notifyPropertyChanged in the setters: 24 for the place and 4 for the callback.
    // Any other id returns false.
    if (24 == variableId) {
      setPlace((com.mapbox.search.result.SearchSuggestion) variable);
    }
    else if (4 == variableId) {
      setCallback((kotlin.jvm.functions.Function1<com.mapbox.search.result.SearchSuggestion, kotlin.Unit>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPlace(@Nullable final com.mapbox.search.result.SearchSuggestion Place) {
    this.mPlace = Place;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }
  @Override
  public void setCallback(@Nullable final kotlin.jvm.functions.Function1<com.mapbox.search.result.SearchSuggestion, kotlin.Unit> Callback) {
    this.mCallback = Callback;
    synchronized(this) {
      // Bit 0x2 is in neither mask 0x5 nor 0x4, so a callback change causes a pass that updates no
      // view; the handler picks up the new callback on the next click.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock keeps any bits set by a concurrent setter for the following pass.
      mDirtyFlags = 0;
    }
    com.mapbox.search.result.SearchSuggestion place = mPlace;
    java.lang.String placeName = null;

    if ((dirtyFlags & 0x5L) != 0) {



        // A null place leaves placeName null, so placeArea's text is set to null.
        if (place != null) {
            // read place.name
            placeName = place.getName();
        }
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.content.setOnClickListener(mCallback9);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // bindAddress receives the whole suggestion, even a null one, and decides what placeAddress
      // shows.
      StringBindingAdaptersKt.bindAddress(this.placeAddress, place);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeArea, placeName);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // place
    com.mapbox.search.result.SearchSuggestion place = mPlace;
    // callback
    kotlin.jvm.functions.Function1<com.mapbox.search.result.SearchSuggestion, kotlin.Unit> callback = mCallback;
    // callback != null
    boolean callbackJavaLangObjectNull = false;



    // Without a callback the click is ignored. Otherwise the callback gets mPlace as it is at
    // click time, which may be null.
    callbackJavaLangObjectNull = (callback) != (null);
    if (callbackJavaLangObjectNull) {




      callback.invoke(place);
    }
  }
}
