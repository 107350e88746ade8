/*
 * Connects a SpeciesSelectable and a click callback to the seven views of a species row. Each
 * setter stores its value, ORs in a dirty bit (0x1 callback, 0x2 species) and asks for a rebind,
 * while invalidateAll sets 0x4 for a full refresh. executeBindings later takes and clears the bits
 * under the object lock, then pushes the checked state, visibility, image, names and tint colour
 * to the views. A click on the root view goes through mCallback18 into _internalCallbackOnClick,
 * which reads the callback and species as they are at click time.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.generated.callback.OnClickListener;

public class ItemMapSettingsSpeciesBindingImpl extends ItemMapSettingsSpeciesBinding implements OnClickListener.Listener {

  /**
   * With no included layouts and no id lookup table, mapBindings finds the views by their binding
   * positions.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  @NonNull
  private final com.google.android.material.checkbox.MaterialCheckBox mboundView1;
  @NonNull
  private final com.google.android.material.button.MaterialButton mboundView2;
  @NonNull
  private final androidx.appcompat.widget.AppCompatImageView mboundView3;
  @NonNull
  private final com.google.android.material.textview.MaterialTextView mboundView4;
  @NonNull
  private final com.google.android.material.textview.MaterialTextView mboundView5;
  @NonNull
  private final androidx.appcompat.widget.AppCompatImageView mboundView6;
  // listeners
  private final android.view.View.OnClickListener mCallback18;
  /**
   * Starts with every bit set, but the constructor replaces it through invalidateAll before any
   * binding runs.
   */
  private long mDirtyFlags = -1L;

  public ItemMapSettingsSpeciesBindingImpl(
      @Nullable final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // mapBindings fills an array of seven views, indexes 0 to 6, which the private constructor
    // casts into the fields below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemMapSettingsSpeciesBindingImpl(
      final androidx.databinding.DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // Zero local fields means nothing here is observed for changes, which matches onFieldChange
    // returning false.
    super(bindingComponent, root, 0);
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.google.android.material.checkbox.MaterialCheckBox) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (com.google.android.material.textview.MaterialTextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (com.google.android.material.textview.MaterialTextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
    this.mboundView6.setTag(null);
    // setRootTag ties this binding to the root view, so the binding can be looked up again from
    // that view.
    setRootTag(root);
    // listeners
    mCallback18 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
    // This leaves only bit 0x4. Masks 0x6 and 0x4 both include it, so the first executeBindings
    // sets the click listener and fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This is an assignment, not an OR, so pending 0x1 or 0x2 bits are dropped; 0x4 already
      // opens every branch in executeBindings.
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
    // The ids match what each setter passes to notifyPropertyChanged: 4 for the callback and 31
    // for the species. An unknown id returns false, telling the caller the variable does not
    // belong to this layout. A value of the wrong type fails the cast with ClassCastException.
    if (4 == variableId) {
      setCallback((kotlin.jvm.functions.Function1<no.melbetra.app.data.SpeciesSelectable, kotlin.Unit>) variable);
    }
    else if (31 == variableId) {
      setSpecies((no.melbetra.app.data.SpeciesSelectable) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCallback(@Nullable final kotlin.jvm.functions.Function1<no.melbetra.app.data.SpeciesSelectable, kotlin.Unit> Callback) {
    this.mCallback = Callback;
    synchronized(this) {
      // Bit 0x1 lies outside both masks in executeBindings, so a new callback alone redraws
      // nothing. The click handler reads mCallback directly when it fires.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setSpecies(@Nullable final no.melbetra.app.data.SpeciesSelectable Species) {
    this.mSpecies = Species;
    synchronized(this) {
      // Bit 0x2 lies inside mask 0x6, so the next pass rewrites every species-driven view.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(31);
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
      // Copying and clearing under the lock means a setter that runs during this pass sets fresh
      // bits, and those bits survive for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    no.melbetra.app.data.SpeciesSelectable species = mSpecies;
    no.melbetra.app.data.models.Species speciesSpecies = null;
    boolean speciesChecked = false;
    int speciesCheckedVisibility = 0;
    java.lang.String speciesName = null;
    java.lang.String speciesLatinName = null;
    no.melbetra.app.data.models.Species.Properties speciesProperties = null;
    java.lang.String speciesPropertiesColor = null;
    no.melbetra.app.data.models.Image speciesImage = null;

    // With a null species every value keeps its default: checked false, and the names, image and
    // colour null.
    if ((dirtyFlags & 0x6L) != 0) {
      if (species != null) {
        // read species.species
        speciesSpecies = species.getSpecies();
        // read species.checked
        speciesChecked = species.getChecked();
      }
      if ((dirtyFlags & 0x6L) != 0) {
        if (speciesChecked) {
          dirtyFlags |= 0x10L;
        }
        else {
          dirtyFlags |= 0x8L;
        }
      }
      if (speciesSpecies != null) {
        // read species.species.image
        speciesImage = speciesSpecies.getImage();
        // read species.species.latinName
        speciesLatinName = speciesSpecies.getLatinName();
        // read species.species.properties
        speciesProperties = speciesSpecies.getProperties();
        // read species.species.name
        speciesName = speciesSpecies.getName();
      }
      // read species.checked ? View.VISIBLE : View.INVISIBLE
      speciesCheckedVisibility = ((speciesChecked) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
      // The colour is read only when both the species and its properties are non-null; otherwise
      // the tint adapter receives null.
      if (speciesProperties != null) {
        // read species.species.properties.color
        speciesPropertiesColor = speciesProperties.getColor();
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // The listener is set only on a full refresh (bit 0x4), because the listener object never
      // changes between passes.
      this.mboundView0.setOnClickListener(mCallback18);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // Example: a species with checked false gives an unchecked box, and mboundView2 becomes
      // INVISIBLE, so it keeps its space in the row.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, speciesChecked);
      this.mboundView2.setVisibility(speciesCheckedVisibility);
      // Only the image argument varies; the other parameters are null or false on every pass.
      ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView3, speciesImage, null, null, false, null, null);
      RecyclerViewBindingAdapters.bindCapitalizeText(this.mboundView4, speciesName);
      RecyclerViewBindingAdapters.bindCapitalizeText(this.mboundView5, speciesLatinName);
      ImageBindingAdaptersKt.bindTintColor(this.mboundView6, speciesPropertiesColor);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // callback
    kotlin.jvm.functions.Function1<no.melbetra.app.data.SpeciesSelectable, kotlin.Unit> callback = mCallback;
    // species
    no.melbetra.app.data.SpeciesSelectable species = mSpecies;
    // callback != null
    boolean callbackJavaLangObjectNull = false;



    // A null callback makes the click do nothing. A non-null callback receives the current
    // mSpecies, even when that is null.
    callbackJavaLangObjectNull = (callback) != (null);
    if (callbackJavaLangObjectNull) {




      callback.invoke(species);
    }
  }
}
