package no.melbetra.app.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Forwards text changes of a bound TextView to one Listener and tags each with mSourceId, so a
 * single Listener can tell which field changed.
 */
public final class OnTextChanged implements TextViewBindingAdapter.OnTextChanged {
  final Listener mListener;

  final int mSourceId;

  public OnTextChanged(Listener listener, int sourceId) {
    this.mListener = listener;
    this.mSourceId = sourceId;
  }

  @Override
  public void onTextChanged(java.lang.CharSequence callbackArg_0, int callbackArg_1,
      int callbackArg_2, int callbackArg_3) {
    this.mListener._internalCallbackOnTextChanged(this.mSourceId, callbackArg_0, callbackArg_1,
        callbackArg_2, callbackArg_3);
  }

  public interface Listener {
    void _internalCallbackOnTextChanged(int sourceId, java.lang.CharSequence callbackArg_0,
        int callbackArg_1, int callbackArg_2, int callbackArg_3);
  }
}
