package General.View;

import android.text.InputType;
import android.text.method.NumberKeyListener;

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
        // Only mode 2 reports a numeric input type; all others use text.
        return mode != 2 ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER;
    }
    @Override
    protected char[] getAcceptedChars()
    {
        // Modes 0 to 5 choose their own character sets; any other mode falls back to set 3.
        return mode == 0 ? InputDialog.acceptedChars0 : mode == 1 ? InputDialog.acceptedChars1 : mode == 2 ? InputDialog.acceptedChars2 : mode == 3 ? InputDialog.acceptedChars3 : mode == 4 ? InputDialog.acceptedChars4 : mode == 5 ? InputDialog.acceptedChars5 : InputDialog.acceptedChars3;
    }
}
