/*
 * Binds scan_include_missing_module so that clicking the install button sends
 * ScanProgress.StartInstallRequiredModules.INSTANCE to ScanViewModel.action, provided a view model
 * is set. The constructor creates the click listener once, and the first executeBindings pass,
 * triggered by invalidateAll, attaches it. A click comes back through _internalCallbackOnClick,
 * which reads mViewModel at that moment. No observable fields are tracked, so only setViewModel or
 * a full invalidation sets dirty bits.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;

public class ScanIncludeMissingModuleBindingImpl extends ScanIncludeMissingModuleBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The progress indicator and text are found by id in slots 2 and 3; slots 0 and 1 (root and
    // button) come from tags that the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progress_install, 2);
    sViewsWithIds.put(R.id.text_progress, 3);
  }
  @Nullable
  private final android.view.View.OnClickListener mCallback19;

  public ScanIncludeMissingModuleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the size of the bindings array, covering slots 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ScanIncludeMissingModuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[2]
        , (com.google.android.material.textview.MaterialTextView) bindings[3]
        );
    this.btnInstall.setTag(null);
    this.content.setTag(null);
    setRootTag(root);
    // The wrapper calls back into _internalCallbackOnClick with source id 1, so one listener
    // object serves the button for the binding's whole life.
    mCallback19 = new no.melbetra.app.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment to 0x2 is the only value that makes executeBindings attach the click
        // listener.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
    // 39 is the same id passed to notifyPropertyChanged in setViewModel; other ids return false.
    if (39 == variableId) {
      setViewModel((no.melbetra.app.ui.scan.ScanViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable no.melbetra.app.ui.scan.ScanViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 alone does not reattach the listener, since executeBindings checks only 0x2; the
      // click handler instead picks up the new view model when it runs.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no id matches and every call returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    no.melbetra.app.ui.scan.ScanViewModel viewModel = mViewModel;
    // This branch runs only after a full invalidation, such as the one in the constructor.
    if ((dirtyFlags & 0x2L) != 0) {

      this.btnInstall.setOnClickListener(mCallback19);
    }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    no.melbetra.app.ui.scan.ScanViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


        viewModel.action(no.melbetra.app.ui.scan.ScanProgress.StartInstallRequiredModules.INSTANCE);
    }
  }
  /**
   * The constructor's invalidateAll replaces this all-ones start value with 0x2 before the first
   * pass.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
