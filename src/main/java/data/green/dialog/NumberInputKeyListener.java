/*
 * Limits what can be typed in an InputDialog field: the inputType code picks one of InputDialog's
 * accepted-character arrays, which NumberKeyListener uses to filter input.
 */
package data.green.dialog;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class NumberInputKeyListener extends NumberKeyListener {
    final InputDialog owner;
    private final int inputType;

    NumberInputKeyListener(InputDialog owner, int inputType) {
        super();
        this.owner = owner;
        this.inputType = inputType;
    }

    @Override
    public int getInputType() {
        // Only code 2 asks for a numeric keyboard; every other code, including 0, uses the text
        // class.
        return (this.inputType != 2 ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected char[] getAcceptedChars() {
        // Codes 0 to 5 each map to their own array, and any other value falls back to cardChars,
        // the same as code 3.
        if (this.inputType == 0) {
            return InputDialog.numChars;
        } else if (this.inputType == 1) {
            return InputDialog.dateChars;
        } else if (this.inputType == 2) {
            return InputDialog.phoneChars;
        } else if (this.inputType == 3) {
            return InputDialog.cardChars;
        } else if (this.inputType == 4) {
            return InputDialog.cardNlChars;
        } else if (this.inputType == 5) {
            return InputDialog.currencyChars;
        } else {
            return InputDialog.cardChars;
        }
    }
}
