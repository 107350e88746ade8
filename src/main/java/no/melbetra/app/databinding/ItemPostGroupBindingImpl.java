/*
 * Shows a Group's name and a public or private label in a post-group row. setGroup stores the
 * group, ORs in bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. When either bit is
 * set, executeBindings reads the name and the isPublic flag from the group and writes both texts.
 * There is no click handling in this row.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;

public class ItemPostGroupBindingImpl extends ItemPostGroupBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final com.google.android.material.textview.MaterialTextView mboundView1;
  private long mDirtyFlags = -1L;

  public ItemPostGroupBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Three views are mapped: index 0 is the root LinearLayout, 1 is the name text view and 2 is
    // placeAddress.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemPostGroupBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // The root at index 0 is also handed up as the content field.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (com.google.android.material.textview.MaterialTextView) bindings[2]
        );
    this.content.setTag(null);
    this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.placeAddress.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This overwrites pending bits with 0x2, which mask 0x3 includes, so the first pass fills
      // both texts.
      mDirtyFlags = 0x2L;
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
    // Id 10 matches notifyPropertyChanged(10) in setGroup; any other id returns false.
    if (10 == variableId) {
      setGroup((no.melbetra.app.data.models.Group) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGroup(@Nullable final no.melbetra.app.data.models.Group Group) {
    this.mGroup = Group;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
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
      // Clearing under the lock keeps bits that a concurrent setGroup sets for the next pass.
      mDirtyFlags = 0;
    }
    java.lang.String groupName = null;
    no.melbetra.app.data.models.Group group = mGroup;
    boolean groupPublic = false;
    java.lang.String groupVisibilityText = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null group leaves the name null and groupPublic false.
        if (group != null) {
            // read group.name
            groupName = group.getName();
        }
      // groupPublic picks the label: true gives R.string.group_public and false gives
      // R.string.group_private, both read through placeAddress's resources. Example: a null group
      // keeps groupPublic false, so the private label is shown.
      if ((dirtyFlags & 0x3L) != 0) {
        if (group != null) {
          // read group.public
          groupPublic = group.isPublic();
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(groupPublic) {
                  dirtyFlags |= 0x8;
          }
          else {
                  dirtyFlags |= 0x4;
          }
        }


        // read group.public ? @string/group_public : @string/group_private
        groupVisibilityText = ((groupPublic) ? (placeAddress.getResources().getString(R.string.group_public)) : (placeAddress.getResources().getString(R.string.group_private)));
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, groupName);
      // The visibility label goes into the view named placeAddress, not into a separate visibility
      // view.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeAddress, groupVisibilityText);
    }
  }
}
