/*
 * Key listener for the input dialog that limits typed characters to one of InputDialog's character
 * sets, chosen by an integer mode.
 */
package General.View;

import android.text.InputType;
import android.text.method.NumberKeyListener;
import data.green.dialog.InputDialog;

class LimitedKeyListener extends NumberKeyListener
{
    private final int mode;
    final InputDialog owner;

    LimitedKeyListener(InputDialog outer, int mode)
    {
    		this.owner = outer;
        this.mode = mode;
    }

    @Override
    public int getInputType()
    {  
        return mode != 2 ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER;
    }
    @Override
    protected char[] getAcceptedChars()
    {
        // Modes 0 to 5 pick numChars, dateChars, phoneChars, cardChars, cardNlChars and
        // currencyChars; any other mode falls back to cardChars.
        return mode == 0 ? InputDialog.numChars : mode == 1 ? InputDialog.dateChars : mode == 2 ? InputDialog.phoneChars : mode == 3 ? InputDialog.cardChars : mode == 4 ? InputDialog.cardNlChars : mode == 5 ? InputDialog.currencyChars : InputDialog.cardChars;
    }
}
