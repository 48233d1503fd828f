/*
 * Receives the index of the item the user picked in a dialog list.
 */
package General.util;

public interface ItemChoiceCallback {

    void onItemSelected(int whichItem);
}
