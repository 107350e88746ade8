/*
 * Declares the binding type for the item_comment layout. It holds a Comment and exposes the date
 * and message text views as public final fields for direct use by callers. The static inflate and
 * bind methods all reach ViewDataBinding with R.layout.item_comment, and the overloads without a
 * component use the default one. The setter that stores the comment is left to a subclass.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import no.melbetra.app.R;
import no.melbetra.app.data.models.Comment;

public abstract class ItemCommentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView date;

  @NonNull
  public final MaterialTextView message;

  @Bindable
  protected Comment mComment;

  /**
   * The subclass passes in the two text views it found in the layout, and they are stored in the
   * public fields.
   */
  protected ItemCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView date, MaterialTextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.message = message;
  }

  /**
   * Implementations store the comment. getComment returns that stored value.
   */
  public abstract void setComment(@Nullable Comment comment);

  public Comment getComment() {
    return mComment;
  }

  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCommentBinding>inflateInternal(inflater, R.layout.item_comment, root, attachToRoot, component);
  }

  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached.
    return ViewDataBinding.<ItemCommentBinding>inflateInternal(inflater, R.layout.item_comment, null, false, component);
  }

  public static ItemCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_comment layout for the cast to hold.
    return (ItemCommentBinding)bind(component, view, R.layout.item_comment);
  }
}
