package no.melbetra.app.generated.callback;

/**
 * Forwards item clicks of an AdapterView to one Listener and tags each with mSourceId, so a single
 * Listener can tell which view fired.
 */
public final class OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  final Listener mListener;

  final int mSourceId;

  public OnItemClickListener(Listener listener, int sourceId) {
    this.mListener = listener;
    this.mSourceId = sourceId;
  }

  @Override
  public void onItemClick(android.widget.AdapterView<?> callbackArg_0,
      android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
    this.mListener._internalCallbackOnItemClick(this.mSourceId, callbackArg_0, callbackArg_1,
        callbackArg_2, callbackArg_3);
  }

  public interface Listener {
    void _internalCallbackOnItemClick(int sourceId, android.widget.AdapterView<?> callbackArg_0,
        android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3);
  }
}
