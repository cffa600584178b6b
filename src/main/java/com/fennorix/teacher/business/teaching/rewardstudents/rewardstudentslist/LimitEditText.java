/*
 * An EditText whose input connection lets the keyboard commit only text made wholly of characters
 * in the U+4E00 to U+9FA5 range. onCreateInputConnection wraps the platform connection, and the
 * wrapper vetoes any other committed text, while key events and selection changes pass straight
 * through.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class LimitEditText extends EditText {
    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Passing mutable false fixes the wrapped target for this wrapper. A new wrapper is made
        // each time the keyboard asks for a connection.
        return new mInputConnecttion(connection,false);
    }
    class mInputConnecttion extends InputConnectionWrapper implements InputConnection {
        /**
         * @param target  the {@link InputConnection} to be wrapped.
         * @param mutable set {@code true} if the wrapped object can be mutable, {@code false}
         *                otherwise.
         */
        public mInputConnecttion(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        // Only commits text made up entirely of Chinese characters
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            String value = text.toString();
            // matches needs the whole string to fit, so mixed input such as one ideograph plus a
            // Latin letter is refused as a unit, and an empty commit is refused too because the
            // pattern needs at least one character.
            if (value.matches("[\u4E00-\u9FA5]+")){
                return super.commitText(text, newCursorPosition);
            }
            // Returning false without calling super means the text never reaches the editor.
            return false;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean setSelection(int start, int end) {
            return super.setSelection(start, end);
        }
    }


}
