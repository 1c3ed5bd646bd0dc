/*
 * Catches the back key in onKeyPreIme, which runs before the input method consumes the key, and
 * passes the current text to a single listener. The event is then still handed to the superclass,
 * so the keyboard closes as usual.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that tells its listener when the back key closes the soft keyboard, which an
 * EditText otherwise never hears about.
 */
public class EditTextWithBackEvent extends AppCompatEditText {
    private EditTextImeBackListener onImeBack;

    public EditTextWithBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release fires, so one back press calls the listener once rather than for
        // both down and up. With no listener set, nothing is called.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onImeBack != null) {
            onImeBack.onImeBack(this, String.valueOf(getText()));
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        onImeBack = listener;
    }

    public interface EditTextImeBackListener {
        void onImeBack(EditTextWithBackEvent ctrl, String text);
    }
}
