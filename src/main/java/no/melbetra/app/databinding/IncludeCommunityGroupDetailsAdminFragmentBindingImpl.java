/*
 * Binds the admin variant of the group details screen, whose root is a DrawerLayout wrapping the
 * included common details layout, by handing its view model down to the included binding.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later reads and clears those bits under the lock. It forwards the view model to the child when
 * bit 0x2 or 0x4 is set, then always runs the child's pending bindings in the same pass. The
 * lifecycle owner and invalidation are also passed on to the child.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.group.CommunityGroupViewModel;

public class IncludeCommunityGroupDetailsAdminFragmentBindingImpl extends IncludeCommunityGroupDetailsAdminFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are two binding slots: slot 0 is the DrawerLayout root, and the layout included
        // inside it fills slot 1, where the constructor picks up the child binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"include_community_group_details_common"},
            new int[] {1},
            new int[] {R.layout.include_community_group_details_common});
        sViewsWithIds = null;
    }

    public IncludeCommunityGroupDetailsAdminFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IncludeCommunityGroupDetailsAdminFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (no.melbetra.app.databinding.IncludeCommunityGroupDetailsCommonBinding) bindings[1]
            , (DrawerLayout) bindings[0]
            );
        // Registers the child as observed local field 0, so changes it reports arrive in
        // onFieldChange case 0.
        setContainedBinding(this.communityGroupDetailsCommon);
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only the full-refresh bit. When the
                // constructor calls it, it also replaces the all-ones initial value.
                mDirtyFlags = 0x4L;
        }
        communityGroupDetailsCommon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This also returns true while only the child has work, since executeBindings runs the
        // child too.
        if (communityGroupDetailsCommon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39 is the id of the viewModel variable
        if (39 == variableId) {
            setViewModel((CommunityGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CommunityGroupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        communityGroupDetailsCommon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCommunityGroupDetailsCommon((no.melbetra.app.databinding.IncludeCommunityGroupDetailsCommonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommunityGroupDetailsCommon(no.melbetra.app.databinding.IncludeCommunityGroupDetailsCommonBinding CommunityGroupDetailsCommon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 lies outside the 0x6 mask in executeBindings, so a child change
                        // does not re-send the view model. It only leads to a pass that runs
                        // executeBindingsOn on the child.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        CommunityGroupViewModel viewModel = mViewModel;
        // Example: after setViewModel the flags are 0x2, and 0x2 & 0x6 = 0x2, so the child
        // receives the new view model, which may be null.
        if ((dirtyFlags & 0x6L) != 0) {
            this.communityGroupDetailsCommon.setViewModel(viewModel);
        }
        executeBindingsOn(communityGroupDetailsCommon);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): communityGroupDetailsCommon
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
