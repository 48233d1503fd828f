/*
 * Callback that receives the SelectedArea after the chosen region changes.
 */
package General.Location.LoactionView;

public interface AreaChangeListener {
    void onAreaChanged(SelectedArea selectedArea);
}
