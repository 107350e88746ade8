/*
 * Concrete binding for the contest details sheet that renders a Contest into the description text,
 * the classes section and the toolbar title, and also wires the menu listener and the list
 * spacing. setContest and setOnMenuClickListener OR bits into mDirtyFlags under the object lock
 * and request a rebind, and executeBindings takes and clears those bits before touching any view.
 * Bit 0x1 means the contest changed, 0x4 the listener and 0x8 a full refresh. Contest outputs run
 * on 0x9, the listener on 0xc and the spacing only on 0x8.
 */
package no.melbetra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import no.melbetra.app.R;
import no.melbetra.app.data.models.Contest;

public class BottomSheetCommunityContestDetailsBindingImpl extends BottomSheetCommunityContestDetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the two buttons are found by id, which puts them at slots 5 and 6; the other views are
    // found through binding tags.
    sViewsWithIds.put(R.id.btn_share_catch, 5);
    sViewsWithIds.put(R.id.btn_share_not_now, 6);
  }
  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;
  /**
   * Description view at slot 2, filled from contest.description once its markers are replaced.
   */
  @NonNull
  private final com.google.android.material.textview.MaterialTextView mboundView2;
  /**
   * Classes container at slot 3, whose visibility follows whether contest.classes has any entries.
   */
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;

  public BottomSheetCommunityContestDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: 0 is the scroll root, 1 the toolbar, 2 the description, 3 the classes
    // container, 4 the list, and 5 and 6 the buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private BottomSheetCommunityContestDetailsBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[5]
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
    this.mboundView3.setTag(null);
    this.recyclerView.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    // Starting with 0x8 makes the first pass fill every output, reading the contest even while it
    // is still null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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
    if (6 == variableId) {
      setContest((Contest) variable);
    }
    else if (36 == variableId) {
      setTitle((String) variable);
    }
    else if (23 == variableId) {
      setOnMenuClickListener((Toolbar.OnMenuItemClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Replacing the contest marks bit 0x1, so the next pass recomputes the description, the classes
   * visibility and the title together from the new object.
   */
  public void setContest(@Nullable Contest Contest) {
    this.mContest = Contest;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
  }
  public void setOnMenuClickListener(@Nullable Toolbar.OnMenuItemClickListener OnMenuClickListener) {
    this.mOnMenuClickListener = OnMenuClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    no.melbetra.app.data.models.Contest contest = mContest;
    androidx.appcompat.widget.Toolbar.OnMenuItemClickListener onMenuClickListener = mOnMenuClickListener;

    // Defaults for a null contest: no description, no classes and no title, with the classes row
    // hidden because the non-empty test sees a size of 0.
    java.lang.String contestDescription = null;
    List<String> contestClasses = null;
    boolean contestClassesIsNotEmpty = false;
    int contestClassesIsNotEmptyViewVISIBLEViewGONE = 0;
    java.lang.String contestTitle = null;

    if ((dirtyFlags & 0x9L) != 0) {

                    if (contest != null) {
                        // read contest.description
                        contestDescription = contest.getDescription();
                        // read contest.title
                        contestTitle = contest.getTitle();
                        // read contest.classes
                        contestClasses = contest.getClasses();
                    }

                    if (contestDescription != null) {
                        // read contest.description.replace("[lb]", "\n")
                        contestDescription = contestDescription.replace("[lb]", "\n");
                    }

                    // read (contest.classes.size() > 0)
                    contestClassesIsNotEmpty = (contestClasses != null ? contestClasses.size() : 0) > (0);
            if((dirtyFlags & 0x9L) != 0) {
                if(contestClassesIsNotEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read (contest.classes.size() > 0) ? View.VISIBLE : View.GONE
                contestClassesIsNotEmptyViewVISIBLEViewGONE = ((contestClassesIsNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // All three contest outputs are applied together; for example a contest with two classes makes
    // mboundView3 VISIBLE, while a null or empty list gives GONE.
    if ((dirtyFlags & 0x9L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, contestDescription);
      this.mboundView3.setVisibility(contestClassesIsNotEmptyViewVISIBLEViewGONE);
      this.toolbar.setTitle(contestTitle);
    }
    // List spacing does not depend on any variable, so it is set only on a full refresh.
    if ((dirtyFlags & 0x8L) != 0) {

      RecyclerViewBindingAdapters.setSpaceDpItemDecoration(this.recyclerView, 8);
    }
    // Example: after setOnMenuClickListener alone the flags are 0x4, so the contest block above is
    // skipped and only the listener is rebound here.
    if ((dirtyFlags & 0xcL) != 0) {

      ToolbarDataBindingAdaptersKt.bindMenuItemClickListener(this.toolbar, (androidx.appcompat.widget.Toolbar.OnMenuItemClickListener) onMenuClickListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
