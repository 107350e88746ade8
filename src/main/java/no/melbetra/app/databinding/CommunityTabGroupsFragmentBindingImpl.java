/*
 * Concrete binding for the groups tab. It resolves five views with ids and the root LinearLayout
 * once, then passes them to the parent constructor. Because the layout declares no variables, each
 * binding pass only clears state. mDirtyFlags is the shared state, guarded by synchronizing on the
 * binding: invalidateAll sets its one bit, hasPendingBindings tests it and executeBindings clears
 * it.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Only exposes views; the fragment listens to the toggle group itself.
 */
public class CommunityTabGroupsFragmentBindingImpl extends CommunityTabGroupsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so the ids take slots 1 to 5, matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(no.melbetra.app.R.id.btn_groups_for_you, 1);
        sViewsWithIds.put(no.melbetra.app.R.id.btn_groups_suggested, 2);
        sViewsWithIds.put(no.melbetra.app.R.id.btn_groups_your_groups, 3);
        sViewsWithIds.put(no.melbetra.app.R.id.recyclerview, 4);
        sViewsWithIds.put(no.melbetra.app.R.id.toggle_group, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CommunityTabGroupsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length: the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CommunityTabGroupsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried for the lookup, then setRootTag records this binding on
        // root so a later bind on the same view returns it instead of making a new one.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and means a full rebind; assigning rather than OR-ing
                // is enough because no other bit exists.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset inside the lock, so a request arriving during the pass
        // raises a bit for the next pass instead of being lost; there are no expressions to apply
        // afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
