/*
 * Binds the post-comments bottom sheet layout to a CommentViewModel, a list adapter and a toolbar
 * menu listener. Three view-model StateFlows (the new comment, the comment author and the comments
 * state) are observed as local fields 0 to 2. A change to any of them, or a call to a setter, sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits,
 * and updates only the views whose inputs changed: empty-view visibility, avatar, comment text,
 * post-button enabled state, adapter and menu listener. In the other direction, typing writes the
 * text into the current Comment and asks the view model to validate it, and the post button calls
 * postComment.
 */
package no.melbetra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.ArrayList;

import kotlinx.coroutines.flow.StateFlow;

import no.melbetra.app.R;
import no.melbetra.app.adapter.SimpleAdapterWithActor;
import no.melbetra.app.data.DataResponseState;
import no.melbetra.app.data.Status;
import no.melbetra.app.data.models.Comment;
import no.melbetra.app.data.models.DisplayUser;
import no.melbetra.app.data.models.Image;
import no.melbetra.app.ui.community.CommentViewModel;

/**
 * Besides binding values, this class receives the click and text-change callbacks of the post
 * button and the text field, through the two listener interfaces it implements.
 */
public class PostCommentsBottomSheetBindingImpl extends PostCommentsBottomSheetBinding implements no.melbetra.app.generated.callback.OnClickListener.Listener, no.melbetra.app.generated.callback.OnTextChanged.Listener {

    /**
     * No other layouts are included, so there are no include slots to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views that have an id but no binding expression, so mapBindings must find them by id
     * rather than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The reply view is placed at slot 7 of the bindings array and passed to the superclass as
        // its second view.
        sViewsWithIds.put(R.id.reply_view, 7);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    /**
     * The comment text field, which has two-way binding to newComment.text.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    /**
     * The post button, which is enabled only for a valid comment while nothing is loading.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView6;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback38;
    @NonNull
    private final androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.newComment.text
            //         is ViewModel.newComment.setText(textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(PostCommentsBottomSheetBindingImpl.this.mboundView5);
            // localize variables for thread safety
            // ViewModel
            no.melbetra.app.ui.community.CommentViewModel mViewModel = PostCommentsBottomSheetBindingImpl.this.mViewModel;
            // ViewModel.newComment
            kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.models.Comment> mViewModelNewComment = null;
            // ViewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // ViewModel.newComment.getValue()
            no.melbetra.app.data.models.Comment mViewModelNewCommentValue = null;


            viewModelJavaLangObjectNull = (mViewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                mViewModelNewComment = mViewModel.getNewComment();

                if (mViewModelNewComment != null) {
                    mViewModelNewCommentValue = mViewModelNewComment.getValue();

                    if (mViewModelNewCommentValue != null) {
                        // read ViewModel.newComment.getValue().setText(textString)
                        mViewModelNewCommentValue.setText(((java.lang.String) (textString)));
                    }
                }
            }
        }
    };

    /**
     * Maps the root's views into an 8-slot array (indexes 0 to 7) and hands it to the private
     * constructor.
     */
    public PostCommentsBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed to the superclass is the number of observed local fields, one per StateFlow id
     * handled in onFieldChange. Slot 2 is the RecyclerView, slot 7 the reply view and slot 1 the
     * toolbar.
     */
    private PostCommentsBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Each mapped view has its tag reset to null once it is captured.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.button.MaterialButton) bindings[6];
        this.mboundView6.setTag(null);
        this.recyclerView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new no.melbetra.app.generated.callback.OnClickListener(this, 2);
        mCallback38 = new no.melbetra.app.generated.callback.OnTextChanged(this, 1);
        // Schedules the first full binding, so every view receives its value and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0x40 forces a full rebind, because every mask tested in
                // executeBindings includes 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is set, from a setter, a flow change or
        // invalidateAll.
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
        if (23 == variableId) {
            setOnMenuClickListener((androidx.appcompat.widget.Toolbar.OnMenuItemClickListener) variable);
        }
        else if (2 == variableId) {
            setAdapter((no.melbetra.app.adapter.SimpleAdapterWithActor) variable);
        }
        else if (39 == variableId) {
            setViewModel((no.melbetra.app.ui.community.CommentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnMenuClickListener(@Nullable androidx.appcompat.widget.Toolbar.OnMenuItemClickListener OnMenuClickListener) {
        // Each setter follows the same order: store the value, set its dirty bit under the lock,
        // notify observers of the property id, then schedule a rebind.
        this.mOnMenuClickListener = OnMenuClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable no.melbetra.app.adapter.SimpleAdapterWithActor Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable no.melbetra.app.ui.community.CommentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 appears in every view-model mask (0x61, 0x62, 0x64, 0x65), so a new view
            // model re-reads and re-registers all three flows.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNewComment((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.models.Comment>) object, fieldId);
            case 1 :
                return onChangeViewModelCommentUser((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.models.DisplayUser>) object, fieldId);
            case 2 :
                return onChangeViewModelCommentsState((kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<java.util.ArrayList<no.melbetra.app.data.models.Comment>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNewComment(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.models.Comment> ViewModelNewComment, int fieldId) {
        // Only fieldId 0 marks the field dirty and returns true, which asks for a rebind. Any
        // other fieldId is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCommentUser(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.models.DisplayUser> ViewModelCommentUser, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCommentsState(kotlinx.coroutines.flow.StateFlow<no.melbetra.app.data.DataResponseState<java.util.ArrayList<no.melbetra.app.data.models.Comment>>> ViewModelCommentsState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
            // The bits are copied and cleared under the lock, so a change that arrives while this
            // method runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Toolbar.OnMenuItemClickListener onMenuClickListener = mOnMenuClickListener;
        SimpleAdapterWithActor adapter = mAdapter;
        int viewModelCommentsStateGetDataSizeViewGONEViewVISIBLE = 0;
        String newCommentText = null;
        Image commentUserImage = null;
        Comment newCommentValue = null;
        StateFlow<Comment> viewModelNewComment = null;
        StateFlow<DataResponseState<ArrayList<Comment>>> viewModelCommentsState = null;
        int commentsStateDataSize = 0;
        DisplayUser commentUserValue = null;
        CommentViewModel viewModel = mViewModel;
        DataResponseState<ArrayList<Comment>> commentsStateValue = null;
        ArrayList<Comment> commentsStateDataValue = null;
        boolean commentsStateNotLoading = false;
        boolean commentsStateDataSizeInt0 = false;
        boolean newCommentValueIsValid = false;
        boolean showEmptyView = false;
        boolean postButtonEnabled = false;
        StateFlow<DisplayUser> viewModelCommentUser = null;

        // 0x67 covers every view-model input plus the full-rebind bit. If only the adapter or the
        // menu listener changed, no flow is read at all.
        if ((dirtyFlags & 0x67L) != 0) {


            // The new-comment block also runs when only commentsState changed (0x4 is in 0x65),
            // because the post button's enabled state depends on both values.
            if ((dirtyFlags & 0x65L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.newComment
                        viewModelNewComment = viewModel.getNewComment();
                    }
                    // Subscribes local field 0 to the current flow. Passing null, when there is no
                    // view model, drops the previous subscription.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelNewComment);


                    if (viewModelNewComment != null) {
                        // read ViewModel.newComment.getValue()
                        newCommentValue = viewModelNewComment.getValue();
                    }


                    // The text is read only when newComment itself changed or on a full rebind. A
                    // change to the comments state alone therefore never resets the text the user
                    // is typing.
                    if ((dirtyFlags & 0x61L) != 0 && newCommentValue != null) {
                        // read ViewModel.newComment.getValue().text
                        newCommentText = newCommentValue.getText();
                    }


                    if (newCommentValue != null) {
                        // read ViewModel.newComment.getValue().isValid
                        newCommentValueIsValid = newCommentValue.isValid();
                    }
                if((dirtyFlags & 0x65L) != 0) {
                    // Records the validity result as bit 0x1000 or 0x800. Bit 0x1000 later
                    // triggers the loading-status read needed for the post button.
                    if(newCommentValueIsValid) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }

            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.commentUser
                        viewModelCommentUser = viewModel.getCommentUser();
                    }
                    // Subscribes local field 1 to the comment author's flow, so a new author value
                    // rebinds the avatar.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelCommentUser);


                    if (viewModelCommentUser != null) {
                        // read ViewModel.commentUser.getValue()
                        commentUserValue = viewModelCommentUser.getValue();
                    }


                    // With no author value the image stays null, and null is what the avatar
                    // binding receives.
                    if (commentUserValue != null) {
                        // read ViewModel.commentUser.getValue().image
                        commentUserImage = commentUserValue.getImage();
                    }
            }

            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.commentsState
                        viewModelCommentsState = viewModel.getCommentsState();
                    }
                    // Subscribes local field 2 to the comments-state flow.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelCommentsState);


                    if (viewModelCommentsState != null) {
                        // read ViewModel.commentsState.getValue()
                        commentsStateValue = viewModelCommentsState.getValue();
                    }


                    if (commentsStateValue != null) {
                        // read ViewModel.commentsState.getValue().data
                        commentsStateDataValue = commentsStateValue.getData();
                    }


                    // A null state or null data leaves the size at 0, so a missing list counts as
                    // empty.
                    if (commentsStateDataValue != null) {
                        // read ViewModel.commentsState.getValue().data.size()
                        commentsStateDataSize = commentsStateDataValue.size();
                    }
                // read ViewModel.commentsState.data.size() == 0
                commentsStateDataSizeInt0 = (commentsStateDataSize) == (0);
                if((dirtyFlags & 0x64L) != 0) {
                    if(commentsStateDataSizeInt0) {
                            // Records emptiness as bit 0x400 or 0x200. Bit 0x400 triggers the
                            // loading-status read that the empty view needs.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
        }

        // The status is read only when the list is empty (0x400) or the comment is valid (0x1000),
        // the two cases where it affects a result. Otherwise commentsStateNotLoading stays false,
        // which is harmless because both uses already evaluate to false.
        if ((dirtyFlags & 0x1400L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.commentsState
                    viewModelCommentsState = viewModel.getCommentsState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelCommentsState);


                if (viewModelCommentsState != null) {
                    // read ViewModel.commentsState.getValue()
                    commentsStateValue = viewModelCommentsState.getValue();
                }

                // read ViewModel.commentsState.getValue().status != LOADING
                commentsStateNotLoading = (commentsStateValue != null ? commentsStateValue.getStatus() : null) != Status.LOADING;
        }

        if ((dirtyFlags & 0x64L) != 0) {

                // the empty view is shown only when there are no comments and nothing is loading
                showEmptyView = commentsStateDataSizeInt0 ? commentsStateNotLoading : false;
                if((dirtyFlags & 0x64L) != 0) {
                    if(showEmptyView) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // VISIBLE when the empty view is shown, otherwise GONE.
                viewModelCommentsStateGetDataSizeViewGONEViewVISIBLE = showEmptyView ? View.VISIBLE : View.GONE;
        }

        // the post button is enabled for a valid comment while nothing is loading
        postButtonEnabled = (dirtyFlags & 0x65L) != 0 && newCommentValueIsValid && commentsStateNotLoading;

        if ((dirtyFlags & 0x64L) != 0) {
            // api target 1

            this.mboundView3.setVisibility(viewModelCommentsStateGetDataSizeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // api target 1

            ImageBindingAdaptersKt.bindLoadImageFromFirebaseStorage(this.mboundView4, commentUserImage, true, null, false, null, null);
        }
        // Pushes the model text into the field only for newComment or full rebinds. Edits made by
        // the user return through the inverse listener, not through this line.
        if ((dirtyFlags & 0x61L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView5, newCommentText);
        }
        // Listeners and the divider are attached only on a full rebind. The callbacks read
        // mViewModel when they fire, so they still reach a view model that is replaced later.
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            this.mboundView6.setOnClickListener(mCallback39);
            // On each edit this watcher runs both the validation callback and the two-way text
            // listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback38, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            RecyclerViewBindingAdapters.setDividerItemDecoration(this.recyclerView, (int) 1);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            // api target 1

            this.mboundView6.setEnabled(postButtonEnabled);
        }
        // The adapter is set only when it changed (0x10) or on a full rebind.
        if ((dirtyFlags & 0x50L) != 0) {
            // api target 1

            this.recyclerView.setAdapter(adapter);
        }
        // The toolbar's menu listener is rebound only when it changed (0x8) or on a full rebind.
        if ((dirtyFlags & 0x48L) != 0) {
            // api target 1

            ToolbarDataBindingAdaptersKt.bindMenuItemClickListener(this.toolbar, onMenuClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ViewModel
        no.melbetra.app.ui.community.CommentViewModel mViewModel = PostCommentsBottomSheetBindingImpl.this.mViewModel;
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click with no view model set does nothing.
        viewModelJavaLangObjectNull = (mViewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Sends the current comment. The text reaches the model through the inverse listener,
            // not through this click.
            mViewModel.postComment();
        }
    }
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // ViewModel
        no.melbetra.app.ui.community.CommentViewModel mViewModel = PostCommentsBottomSheetBindingImpl.this.mViewModel;
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Text changes that occur before a view model is set are not validated.
        viewModelJavaLangObjectNull = (mViewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Only the new text is passed on. The start, before and count arguments are ignored.
            mViewModel.isCommentValid(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.newComment
        flag 1 (0x2L): viewModel.commentUser
        flag 2 (0x4L): viewModel.commentsState
        flag 3 (0x8L): onMenuClickListener
        flag 4 (0x10L): adapter
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): empty view shown == false
        flag 8 (0x100L): empty view shown == true
        flag 9 (0x200L): commentsState.data.size() == 0 is false
        flag 10 (0x400L): commentsState.data.size() == 0 is true
        flag 11 (0x800L): newComment.isValid == false
        flag 12 (0x1000L): newComment.isValid == true
    flag mapping end*/
    //end
}
