/*
 * Callback that receives the new text after it changes.
 */
package General.Listener;

public interface TextListener {
    void onTextChanged(String text);
}
