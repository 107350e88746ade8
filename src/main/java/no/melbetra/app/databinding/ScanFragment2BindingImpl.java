/*
 * Drives the scan_fragment2 screen from a ScanViewModel. Three ObservableBoolean properties of the
 * view model control the visibility of the warning card, the AR guideline scroll view and the
 * install-ARCore button. Setting the view model, or a value change in any observed boolean, ORs a
 * bit into mDirtyFlags and requests a rebind. executeBindings later takes the bits under the lock,
 * clears them, and re-reads only the affected properties. It then moves its listener registrations
 * onto the current observables and applies the resulting visibilities. Local field ids 0, 1 and 2
 * stand for isArCoreInstalled, isGuidelineVisible and isDepthSupported.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;

public class ScanFragment2BindingImpl extends ScanFragment2Binding {

  /**
   * Null because no include is declared for this layout; the card-buttons child is found by id and
   * wrapped with CardScanButtonsBinding.bind in the constructor instead.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id maps a view to its slot in the bindings array; slots 0 to 3 (root, warning card,
    // install button, guideline scroll view) are absent here because those views are located
    // through tags, which the constructor clears afterwards.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cardScanButtons, 4);
    sViewsWithIds.put(R.id.glsurfaceview, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.arcore_switch, 7);
    sViewsWithIds.put(R.id.art1, 8);
    sViewsWithIds.put(R.id.art2, 9);
    sViewsWithIds.put(R.id.animation_view, 10);
    sViewsWithIds.put(R.id.guidelineArInfoText, 11);
    sViewsWithIds.put(R.id.guideline_ar_btn, 12);
    sViewsWithIds.put(R.id.progress_data_view, 13);
  }

  public ScanFragment2BindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the size of the bindings array, covering slots 0 through 13 used in the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ScanFragment2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 matches the three local field ids that onFieldChange and updateRegistration use; slot 4 is
    // wrapped as a nested binding only when a view was found there.
    super(bindingComponent, root, 3
        , (com.airbnb.lottie.LottieAnimationView) bindings[10]
        , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (bindings[4] != null) ? CardScanButtonsBinding.bind((android.view.View) bindings[4]) : null
        , (com.google.android.material.card.MaterialCardView) bindings[1]
        , (no.melbetra.app.ui.scan.AutoFitGLSurfaceView) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[12]
        , (com.google.android.material.textview.MaterialTextView) bindings[11]
        , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[2]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
        );
    // These four views were found through tags during mapBindings; the tags are cleared once the
    // references are held.
    this.cardViewWarning.setTag(null);
    this.guidelineAr.setTag(null);
    this.installArCore.setTag(null);
    this.rootConstrain.setTag(null);
    // Storing this binding on the root view lets later lookups on that view return this instance
    // instead of binding again.
    setRootTag(root);
    // Forces the first executeBindings pass to compute all three visibilities.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR: 0x10 alone is enough, because each of the masks 0x19, 0x1a
        // and 0x1c contains 0x10, so every visibility branch runs.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The check is made under the same lock that setters and change callbacks use, so it sees bits
    // set from other threads.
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
    // 29 is the same id this class passes to notifyPropertyChanged for the view model; any other
    // id returns false so the caller knows this layout has no such variable.
    if (29 == variableId) {
      setScanViewModel((no.melbetra.app.ui.scan.ScanViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setScanViewModel(@Nullable no.melbetra.app.ui.scan.ScanViewModel ScanViewModel) {
    // Bit 0x8 is part of all three masks (0x19, 0x1a, 0x1c), so replacing the view model re-reads
    // and re-registers every observed property on the next pass.
    this.mScanViewModel = ScanViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration in executeBindings; a true result tells
    // the base class the change was recorded so a rebind follows.
    switch (localFieldId) {
      case 0 :
        return onChangeScanViewModelIsArCoreInstalled((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeScanViewModelIsGuidelineVisible((androidx.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeScanViewModelIsDepthSupported((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeScanViewModelIsArCoreInstalled(androidx.databinding.ObservableBoolean ScanViewModelIsArCoreInstalled, int fieldId) {
    // An ObservableBoolean notifies a value change with field id 0; any other id is ignored and
    // returns false, leaving no dirty bit.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeScanViewModelIsGuidelineVisible(androidx.databinding.ObservableBoolean ScanViewModelIsGuidelineVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeScanViewModelIsDepthSupported(androidx.databinding.ObservableBoolean ScanViewModelIsDepthSupported, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock means a change arriving during this pass sets fresh bits
    // and leads to another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults are used only when their branch does not run, and in that case the matching
    // setVisibility below is skipped too.
    int scanViewModelIsArCoreInstalledVisibility = 0;
    androidx.databinding.ObservableBoolean scanViewModelIsArCoreInstalled = null;
    androidx.databinding.ObservableBoolean scanViewModelIsGuidelineVisible = null;
    int scanViewModelIsGuidelineVisibleVisibility = 0;
    androidx.databinding.ObservableBoolean scanViewModelIsDepthSupported = null;
    no.melbetra.app.ui.scan.ScanViewModel scanViewModel = mScanViewModel;
    int scanViewModelIsDepthSupportedVisibility = 0;
    boolean scanViewModelIsArCoreInstalledGet = false;
    boolean scanViewModelIsGuidelineVisibleGet = false;
    boolean scanViewModelIsDepthSupportedGet = false;

    // 0x1f covers bits 0 to 4, so the block is skipped when no source bit is set.
    if ((dirtyFlags & 0x1fL) != 0) {


      // This runs when isArCoreInstalled changed (0x1), the view model changed (0x8) or everything
      // was invalidated (0x10).
      if ((dirtyFlags & 0x19L) != 0) {

        if (scanViewModel != null) {
          // read scanViewModel.isArCoreInstalled()
          scanViewModelIsArCoreInstalled = scanViewModel.isArCoreInstalled();
        }
        // The listener for slot 0 moves to the current observable, or is dropped when it is null,
        // so later set() calls on it reach onFieldChange case 0.
        updateRegistration(0, scanViewModelIsArCoreInstalled);


        if (scanViewModelIsArCoreInstalled != null) {
          // read scanViewModel.isArCoreInstalled().get()
          scanViewModelIsArCoreInstalledGet = scanViewModelIsArCoreInstalled.get();
        }
        if((dirtyFlags & 0x19L) != 0) {
          if(scanViewModelIsArCoreInstalledGet) {
                  dirtyFlags |= 0x100L;
          }
          else {
                  dirtyFlags |= 0x80L;
          }
        }


        // read scanViewModel.isArCoreInstalled().get() ? View.GONE : View.VISIBLE
        scanViewModelIsArCoreInstalledVisibility = ((scanViewModelIsArCoreInstalledGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
      }
      // With no view model the observable is null, the value stays false and the guideline view
      // becomes GONE; the install button by contrast becomes VISIBLE.
      if ((dirtyFlags & 0x1aL) != 0) {

        if (scanViewModel != null) {
          // read scanViewModel.isGuidelineVisible()
          scanViewModelIsGuidelineVisible = scanViewModel.isGuidelineVisible();
        }
        updateRegistration(1, scanViewModelIsGuidelineVisible);


        if (scanViewModelIsGuidelineVisible != null) {
          // read scanViewModel.isGuidelineVisible().get()
          scanViewModelIsGuidelineVisibleGet = scanViewModelIsGuidelineVisible.get();
        }
        if((dirtyFlags & 0x1aL) != 0) {
          if(scanViewModelIsGuidelineVisibleGet) {
                  dirtyFlags |= 0x40L;
          }
          else {
                  dirtyFlags |= 0x20L;
          }
        }


        // read scanViewModel.isGuidelineVisible().get() ? View.VISIBLE : View.GONE
        scanViewModelIsGuidelineVisibleVisibility = ((scanViewModelIsGuidelineVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      // Here true means the warning card is shown, the reverse of the install button's mapping.
      if ((dirtyFlags & 0x1cL) != 0) {

        if (scanViewModel != null) {
          // read scanViewModel.isDepthSupported()
          scanViewModelIsDepthSupported = scanViewModel.isDepthSupported();
        }
        updateRegistration(2, scanViewModelIsDepthSupported);


        if (scanViewModelIsDepthSupported != null) {
          // read scanViewModel.isDepthSupported().get()
          scanViewModelIsDepthSupportedGet = scanViewModelIsDepthSupported.get();
        }
        if((dirtyFlags & 0x1cL) != 0) {
          if(scanViewModelIsDepthSupportedGet) {
                  dirtyFlags |= 0x400L;
          }
          else {
                  dirtyFlags |= 0x200L;
          }
        }


        // read scanViewModel.isDepthSupported().get() ? View.VISIBLE : View.GONE
        scanViewModelIsDepthSupportedVisibility = ((scanViewModelIsDepthSupportedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
    }
    // Only views whose sources changed are touched: if only isGuidelineVisible fired, the dirty
    // value is 0x2, and 0x2 & 0x1c and 0x2 & 0x19 are both 0, so only guidelineAr is updated.
    if ((dirtyFlags & 0x1cL) != 0) {

      this.cardViewWarning.setVisibility(scanViewModelIsDepthSupportedVisibility);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      this.guidelineAr.setVisibility(scanViewModelIsGuidelineVisibleVisibility);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      this.installArCore.setVisibility(scanViewModelIsArCoreInstalledVisibility);
    }
  }
  /**
   * The all-ones start value is replaced by invalidateAll in the constructor before any pass reads
   * it.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): scanViewModel.isArCoreInstalled
      flag 1 (0x2L): scanViewModel.isGuidelineVisible
      flag 2 (0x4L): scanViewModel.isDepthSupported
      flag 3 (0x8L): scanViewModel
      flag 4 (0x10L): null
      flag 5 (0x20L): scanViewModel.isGuidelineVisible().get() ? View.VISIBLE : View.GONE
      flag 6 (0x40L): scanViewModel.isGuidelineVisible().get() ? View.VISIBLE : View.GONE
      flag 7 (0x80L): scanViewModel.isArCoreInstalled().get() ? View.GONE : View.VISIBLE
      flag 8 (0x100L): scanViewModel.isArCoreInstalled().get() ? View.GONE : View.VISIBLE
      flag 9 (0x200L): scanViewModel.isDepthSupported().get() ? View.VISIBLE : View.GONE
      flag 10 (0x400L): scanViewModel.isDepthSupported().get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
