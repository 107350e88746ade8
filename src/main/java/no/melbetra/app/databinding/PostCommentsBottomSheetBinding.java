/*
 * Describes the binding for the post comments bottom sheet layout: a recycler list, a reply row
 * and a toolbar. It also holds three bindable inputs: a CommentViewModel, a SimpleAdapterWithActor
 * and a toolbar menu click listener. Each getter reads the protected field behind its input, so it
 * returns null until a subclass stores a value there. The static inflate and bind overloads route
 * into ViewDataBinding for this layout and yield an instance whose view fields are fixed by the
 * protected constructor.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import no.melbetra.app.R;
import no.melbetra.app.adapter.SimpleAdapterWithActor;
import no.melbetra.app.ui.community.CommentViewModel;

public abstract class PostCommentsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout replyView;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected CommentViewModel mViewModel;

  @Bindable
  protected SimpleAdapterWithActor mAdapter;

  @Bindable
  protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

  /**
   * The views come in already resolved, and the count sets how many observable slots the base
   * class tracks.
   */
  protected PostCommentsBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, LinearLayout replyView,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.replyView = replyView;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by a subclass; getViewModel reads mViewModel, so it reflects this setter only if
   * that implementation writes the field.
   */
  public abstract void setViewModel(@Nullable CommentViewModel viewModel);

  @Nullable
  public CommentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable SimpleAdapterWithActor adapter);

  @Nullable
  public SimpleAdapterWithActor getAdapter() {
    return mAdapter;
  }

  /**
   * Typed as the AppCompat Toolbar listener, which the MaterialToolbar field also accepts because
   * MaterialToolbar extends Toolbar.
   */
  public abstract void setOnMenuClickListener(
      @Nullable Toolbar.OnMenuItemClickListener onMenuClickListener);

  @Nullable
  public Toolbar.OnMenuItemClickListener getOnMenuClickListener() {
    return mOnMenuClickListener;
  }

  @NonNull
  public static PostCommentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PostCommentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root combined with attachToRoot false only lends layout parameters.
    return ViewDataBinding.<PostCommentsBottomSheetBinding>inflateInternal(inflater, R.layout.post_comments_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static PostCommentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PostCommentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<PostCommentsBottomSheetBinding>inflateInternal(inflater, R.layout.post_comments_bottom_sheet, null, false, component);
  }

  public static PostCommentsBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PostCommentsBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this layout.
    return (PostCommentsBottomSheetBinding)bind(component, view, R.layout.post_comments_bottom_sheet);
  }
}
