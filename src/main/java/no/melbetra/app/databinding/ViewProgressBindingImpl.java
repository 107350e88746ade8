/*
 * Binds a response state to a progress overlay. A container is shown only while the state's status
 * is LOADING, and a text view shows the state's message, or a default loading string when there is
 * none. Setting the state marks a dirty bit and requests a rebind. executeBindings later takes and
 * clears the bits under the object lock and pushes the derived text and visibility into both
 * views, so setters and the rebind pass meet only through mDirtyFlags.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.melbetra.app.R;
import no.melbetra.app.data.Status;

public class ViewProgressBindingImpl extends ViewProgressBinding  {

    /**
     * There are no included layouts and no id-only views, so mapBindings collects just the two
     * bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;

    public ViewProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 2 tagged views into an array by binding position: index 0 is
        // the FrameLayout container and index 1 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the number of observable fields tracked, which is why onFieldChange
        // has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        // The tags that located the views during mapping are cleared from the inflated views.
        this.mboundView1.setTag(null);
        this.progressContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass fills both views even before any state is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because executeBindings redoes all its work
                // whenever either of the two low bits is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is handled; any other id leaves the binding untouched and returns
        // false.
        if (28 == variableId) {
            setResponseState((no.melbetra.app.data.DataResponseState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResponseState(@Nullable no.melbetra.app.data.DataResponseState ResponseState) {
        // The field is written outside the lock; the dirty bit set below is what tells the next
        // pass to read it.
        this.mResponseState = ResponseState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told the variable changed, then a rebind is scheduled rather than run
        // inline.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setter that runs during this
        // pass leaves a fresh bit and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        no.melbetra.app.data.DataResponseState responseState = mResponseState;
        no.melbetra.app.data.Status responseStateStatus = null;
        boolean responseStateMessageNull = false;
        int responseStateStatusLoadingViewVISIBLEViewGONE = 0;
        java.lang.String responseStateMessage = null;
        boolean responseStateStatusLoading = false;

        // Mask 0x3 covers the state bit and the invalidate-all bit, so either one triggers the
        // recomputation.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null state leaves message and status null, so the text falls back to the
                // default string and the container is hidden.
                if (responseState != null) {
                    // responseState.message
                    responseStateMessage = responseState.getMessage();
                    // responseState.status
                    responseStateStatus = responseState.getStatus();
                }


                // read responseState.message == null
                responseStateMessageNull = (responseStateMessage) == (null);
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseStateMessageNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read responseState.status == LOADING
                responseStateStatusLoading = (responseStateStatus) == (Status.LOADING);
                if((dirtyFlags & 0x3L) != 0) {
                    if(responseStateStatusLoading) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            // read (responseState.status == LOADING) ? View.VISIBLE : View.GONE
            responseStateStatusLoadingViewVISIBLEViewGONE = ((responseStateStatusLoading) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null message is replaced by the default loading string, read from the text view's
            // resources at bind time.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, (responseStateMessageNull) ? (mboundView1.getResources().getString(R.string.default_loading_message)) : (responseStateMessage));
            this.progressContainer.setVisibility(responseStateStatusLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): responseState
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
