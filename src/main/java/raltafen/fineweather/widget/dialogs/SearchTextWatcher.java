/*
 * Debounces typing in the location search field. At three or more characters, each change cancels
 * the running search task, drops any pending message 1 on the dialog's handler and posts a new one
 * 700 ms later. Only a pause in typing lets that message reach the handler.
 */
package raltafen.fineweather.widget.dialogs;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
  final AddLocationDialog dialog;
  private boolean searchScheduled;
  SearchTextWatcher(AddLocationDialog dialog){
    this.dialog = dialog;
    searchScheduled = false;
  }
  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.length() > 2) {
      if (dialog.searchTask != null) {
        dialog.searchTask.cancel(false);
      }
      dialog.handler.removeMessages(1);
      searchScheduled = true;
    } else {
      searchScheduled = false;
    }
  }
  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
  @Override public void afterTextChanged(Editable s) {
    if(searchScheduled){
      Message searchMsg = dialog.handler.obtainMessage();
      searchMsg.what = 1;
      dialog.handler.sendMessageDelayed(searchMsg, 700L);
    }
  }
}
