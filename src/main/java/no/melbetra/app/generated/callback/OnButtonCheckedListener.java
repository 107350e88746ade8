/*
 * Adapts a MaterialButtonToggleGroup check listener to a shared Listener. Each event is tagged
 * with a fixed source id, so one Listener can tell apart the groups it serves.
 */
package no.melbetra.app.generated.callback;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class OnButtonCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
  final Listener mListener;

  final int mSourceId;

  public OnButtonCheckedListener(Listener listener, int sourceId) {
    this.mListener = listener;
    this.mSourceId = sourceId;
  }

  @Override
  public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
    // Passes the group, button id and checked state through unchanged, after the source id.
    this.mListener._internalCallbackOnButtonChecked(this.mSourceId, group, checkedId, isChecked);
  }

  public interface Listener {
    void _internalCallbackOnButtonChecked(int sourceId,
        MaterialButtonToggleGroup group, int checkedId,
        boolean isChecked);
  }
}
