package se.pelrero.smesol.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import se.pelrero.smesol.R;

/**
 * DialogFragment that provides a generic dialog that shows an alert and gets user confirmation to
 * perform an action. The dialog has a title, a message, an ok button and a cancel button. To
 * receive notifications on which button was clicked, use setListener method. The listener receives
 * this dialog fragment, and a boolean indicating whether the user pressed the 'Ok' button.
 */
public class RequestErrorDialogFragment extends SmesolDialogFragment implements AnalyticsScreen {
  private static final String TITLE_KEY = "TITLE_KEY";
  private static final String MESSAGE_KEY = "MESSAGE_KEY";
  private static final String OK_KEY = "OK_KEY";
  private static final String CANCEL_KEY = "CANCEL_KEY";

  private Listener listener;

  /**
   * Set's this instance's listener.
   */
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Creates a new dialog fragment with given arguments.
   * @param title for the dialog
   * @param message for the dialog
   * @param ok button's label
   * @param cancel button's label
   * @return A new instance.
   */
  public static RequestErrorDialogFragment newInstance(String title, String message, String ok, String cancel) {
    // The texts go into the arguments bundle instead of fields so they survive the fragment being
    // recreated.
    Bundle bundle = new Bundle();
    bundle.putString(TITLE_KEY, title);
    bundle.putString(MESSAGE_KEY, message);
    bundle.putString(OK_KEY, ok);
    bundle.putString(CANCEL_KEY, cancel);

    RequestErrorDialogFragment newFragment = new RequestErrorDialogFragment();
    newFragment.setArguments(bundle);

    return newFragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The arguments bundle must have been set through newInstance, since getArguments() is
    // dereferenced directly here.
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
        .setIcon(R.drawable.delete_ts_icon_20dp)
        .setTitle(getArguments().getString(TITLE_KEY))
        .setMessage(getArguments().getString(MESSAGE_KEY))
        .setPositiveButton(getArguments().getString(OK_KEY), new DialogInterface.OnClickListener() {
          // The listener is notified before dismiss, so it still receives a live fragment
          // reference.
          public void onClick(DialogInterface dialog, int which) {
            notifyDialogClick(true);
            dismiss();
          }
        })
        .setNegativeButton(getArguments().getString(CANCEL_KEY), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            notifyDialogClick(false);
            dismiss();
          }
        });

    AlertDialog dialog = builder.create();
    // Tapping outside does not close the dialog, so the listener normally hears about the choice
    // through one of the two buttons.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  /**
   * Notifies this dialog's listener that a button was clicked. No notifications occur if no listener
   * is set.
   */
  private void notifyDialogClick(boolean ok) {
    // Without a listener a click only dismisses the dialog, which is also the case after
    // recreation because the listener is not kept in the arguments.
    if (listener != null) {
      listener.onClick(this, ok);
    }
  }

  /**
   * @see se.pelrero.smesol.fragments.AnalyticsScreen#getAnalyticsScreenName()
   */
  public int getAnalyticsScreenName() {
    return R.string.analytics_screen_title_request_error;
  }

  /**
   * Interface for listening to this fragment's click events.
   */
  public interface Listener {
    /**
     * Called when either of the dialog's buttons is being clicked.
     * @param clickedOk true, if the 'Ok' button was clicked
     */
    void onClick(RequestErrorDialogFragment dialogFragment, boolean clickedOk);
  }
}
