/*
 * Connects the fragment's binding to its two included bindings so that they rebind and invalidate
 * together with it. The view model set here flows into both children during executeBindings, and
 * invalidateAll and hasPendingBindings reach through to the children. The children are watched as
 * local fields 0 and 1, and a whole-object change in either marks a bit here. executeBindings runs
 * both children's pending bindings after its own work.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.melbetra.app.BR;

/**
 * Hands the view model and the lifecycle owner down to both included variants.
 */
public class CommunityGroupDetailsFragmentBindingImpl extends CommunityGroupDetailsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: the root at 0 holds two includes, the admin layout in slot 1 and
        // the member layout in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_community_group_details_admin_fragment", "include_community_group_details_member_fragment"},
            new int[] {1, 2},
            new int[] {no.melbetra.app.R.layout.include_community_group_details_admin_fragment, no.melbetra.app.R.layout.include_community_group_details_member_fragment});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public CommunityGroupDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CommunityGroupDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of watched local fields, one per included binding, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (no.melbetra.app.databinding.IncludeCommunityGroupDetailsAdminFragmentBinding) bindings[1]
            , (no.melbetra.app.databinding.IncludeCommunityGroupDetailsMemberFragmentBinding) bindings[2]
            );
        // Makes this binding the container of each include, so a rebind an include requests is
        // routed through this binding.
        setContainedBinding(this.detailsAdmin);
        setContainedBinding(this.detailsMember);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, so a full refresh reapplies their own bindings and not
        // just the view model hand-off.
        detailsAdmin.invalidateAll();
        detailsMember.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either include has unapplied changes, even when this binding's
        // own bits are clear.
        if (detailsAdmin.hasPendingBindings()) {
            return true;
        }
        if (detailsMember.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.community.group.CommunityGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.community.group.CommunityGroupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Children need the owner for their own lifecycle-aware observations; forwarding happens
        // at once, not on the next rebind.
        detailsAdmin.setLifecycleOwner(lifecycleOwner);
        detailsMember.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailsAdmin((no.melbetra.app.databinding.IncludeCommunityGroupDetailsAdminFragmentBinding) object, fieldId);
            case 1 :
                return onChangeDetailsMember((no.melbetra.app.databinding.IncludeCommunityGroupDetailsMemberFragmentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailsAdmin(no.melbetra.app.databinding.IncludeCommunityGroupDetailsAdminFragmentBinding DetailsAdmin, int fieldId) {
        // Only a whole-object change of the include, signalled by BR._all, is recorded; other
        // field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailsMember(no.melbetra.app.databinding.IncludeCommunityGroupDetailsMemberFragmentBinding DetailsMember, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        no.melbetra.app.ui.community.group.CommunityGroupViewModel viewModel = mViewModel;
        // 0xc is the view model bit 0x4 or the invalidate-all bit 0x8; after setViewModel alone
        // the flags are 0x4, and 0x4 & 0xc is nonzero, so both children get the model, while the
        // include bits 0x1 and 0x2 do not reach this branch.
        if ((dirtyFlags & 0xcL) != 0) {
            // Both variants get the view model; the fragment shows one of them.
            this.detailsAdmin.setViewModel(viewModel);
            this.detailsMember.setViewModel(viewModel);
        }
        // These run on every pass, whatever bits were set, so each child applies its own pending
        // changes after receiving the model.
        executeBindingsOn(detailsAdmin);
        executeBindingsOn(detailsMember);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailsAdmin
        flag 1 (0x2L): detailsMember
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
