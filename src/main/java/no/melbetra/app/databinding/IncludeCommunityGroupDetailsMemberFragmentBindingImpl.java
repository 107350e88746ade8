/*
 * Binds the member variant of the group details screen, a FrameLayout root holding the included
 * common details layout, by forwarding its view model to the included binding. setViewModel and
 * invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock and passes the view model to the child when bit 0x2 or 0x4 is set. It
 * then runs the child's pending bindings in the same pass. Apart from the root view type, it
 * follows the same steps as the admin binding.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.melbetra.app.R;
import no.melbetra.app.ui.community.group.CommunityGroupViewModel;

public class IncludeCommunityGroupDetailsMemberFragmentBindingImpl extends IncludeCommunityGroupDetailsMemberFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the FrameLayout root and slot 1 the included common binding, which is why
        // mapBindings gets a count of 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"include_community_group_details_common"},
            new int[] {1},
            new int[] {R.layout.include_community_group_details_common});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout rootView;

    public IncludeCommunityGroupDetailsMemberFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IncludeCommunityGroupDetailsMemberFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (no.melbetra.app.databinding.IncludeCommunityGroupDetailsCommonBinding) bindings[1]
            );
        // Makes the child observed local field 0, the id that onFieldChange handles.
        setContainedBinding(this.communityGroupDetailsCommon);
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well means a full refresh recomputes its header views too, not
        // just the link to the view model.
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
        // The child registers a StateFlow in its own executeBindings, so it receives the same
        // lifecycle owner as this binding.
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
                        // Bit 0x1 is outside the 0x6 mask, so a child change does not resend the
                        // view model. The pass it triggers only runs executeBindingsOn on the
                        // child.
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
        // Example: the first pass after construction has flags 0x4, and 0x4 & 0x6 = 0x4, so the
        // child gets mViewModel even while it is still null.
        if ((dirtyFlags & 0x6L) != 0) {
            this.communityGroupDetailsCommon.setViewModel(viewModel);
        }
        // Runs on every pass regardless of the flags, so the child's own pending changes are
        // applied together with this binding.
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
