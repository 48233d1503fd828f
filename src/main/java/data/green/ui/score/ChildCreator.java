package data.green.ui.score;

import android.os.Parcel;
import android.os.Parcelable;

import data.green.base.ChildBase;

public class ChildCreator implements Parcelable.Creator<Object> {
  @Override
  public Object createFromParcel(Parcel in) {
    return readChild(in);
  }

  @Override
  public Object[] newArray(int size) {
    return newChildArray(size);
  }

  /**
   * Fields are read in the order name, province, city, grade, school, id, date, and this must match
   * the write order.
   */
  public ChildBase readChild(Parcel in) {
    ChildBase child = new ChildBase();
    child.name = in.readString();
    child.province = in.readString();
    child.city = in.readString();
    child.grade = in.readString();
    child.school = in.readString();
    child.id = in.readInt();
    child.date = in.readString();
    return child;
  }

  public ChildBase[] newChildArray(int size) {
    return new ChildBase[size];
  }

}
