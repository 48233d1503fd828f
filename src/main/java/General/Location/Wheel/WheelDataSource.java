package General.Location.Wheel;

/**
 * Items of a WheelView: how many, the text of each, and the width a wheel asks for.
 */
public interface WheelDataSource {
    int getItemCount();

    String getItemText(int index);

    int getItemWidth();
}
