/*
 * Opens the keyboard's number layout when an attached field is tapped. On finger-up it stores the
 * field, its mirror from editMap and the anchor on the shared SafeKeyboard, then calls showLayout.
 */
package keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class KeyTouchListener implements View.OnTouchListener {

        public final SafeKeyboard keyboard;
        public final EditText edit;
        /**
         * Always 0, so fields using this listener open on the digits.
         */
        public final int mode;
        public final View anchor;

        public KeyTouchListener(SafeKeyboard keyboard, EditText edit, View anchor) {
            this.keyboard = keyboard;
            this.edit = edit;
            this.anchor = anchor;
            this.mode = 0;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                keyboard.mirrorEdit = keyboard.editMap.get(edit.getId() + "");
                keyboard.focusedEdit = edit;
                keyboard.anchorView = anchor;
                keyboard.showLayout(mode, keyboard.anchorView, keyboard.focusedEdit);

            }
            // Returning false leaves the touch unconsumed, so the field still handles it.
            return false;
        }
}
