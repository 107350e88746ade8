/*
 * Typed binding for the contest details bottom sheet, exposing two share buttons, a RecyclerView
 * and a toolbar as public fields. Each of its three bindable values, a Contest, a title and a
 * toolbar menu listener, has an abstract setter filled in by the concrete subclass and a getter
 * that reads the protected field. Inflating and binding go through ViewDataBinding with
 * R.layout.bottom_sheet_community_contest_details, either with the default binding component or
 * with one passed in.
 */
package no.melbetra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import no.melbetra.app.R;
import no.melbetra.app.data.models.Contest;

public abstract class BottomSheetCommunityContestDetailsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnShareCatch;

  @NonNull
  public final MaterialButton btnShareNotNow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Source for the description text, the visibility of the classes section and the toolbar title;
   * null clears the description and title and hides the classes section on the next binding pass.
   */
  @Bindable
  protected Contest mContest;

  /**
   * The toolbar title that this layout shows is taken from the contest rather than from this
   * field.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected Toolbar.OnMenuItemClickListener mOnMenuClickListener;

  /**
   * The subclass passes the views in the order share catch button, not-now button, list, toolbar,
   * taken from its mapped bindings array.
   */
  protected BottomSheetCommunityContestDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnShareCatch, MaterialButton btnShareNotNow,
      RecyclerView recyclerView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShareCatch = btnShareCatch;
    this.btnShareNotNow = btnShareNotNow;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setContest(@Nullable Contest contest);

  @Nullable
  public Contest getContest() {
    return mContest;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setOnMenuClickListener(@Nullable Toolbar.OnMenuItemClickListener onMenuClickListener);

  @Nullable
  public Toolbar.OnMenuItemClickListener getOnMenuClickListener() {
    return mOnMenuClickListener;
  }

  /**
   * Inflates with the default binding component; attachToRoot decides whether the new tree is
   * added to root.
   */
  @NonNull
  public static BottomSheetCommunityContestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetCommunityContestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetCommunityContestDetailsBinding>inflateInternal(inflater, R.layout.bottom_sheet_community_contest_details, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetCommunityContestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root view's layout params are not resolved against any
   * container.
   */
  @Deprecated
  @NonNull
  public static BottomSheetCommunityContestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetCommunityContestDetailsBinding>inflateInternal(inflater, R.layout.bottom_sheet_community_contest_details, null, false, component);
  }

  /**
   * Reuses a view already inflated from this layout instead of creating a new one.
   */
  public static BottomSheetCommunityContestDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetCommunityContestDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BottomSheetCommunityContestDetailsBinding)bind(component, view, R.layout.bottom_sheet_community_contest_details);
  }
}
