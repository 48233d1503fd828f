package data.green.ui.score;

import android.os.Parcel;
import android.os.Parcelable;

class ChildCreator implements Parcelable.Creator<Object> {
  @Override
  public Object createFromParcel(Parcel in) {
    return readChild(in);
  }

  @Override
  public Object[] newArray(int size) {
    return newChildArray(size);
  }

  /**
   * Fields are read in the order name, province, city, grade, school, and this must match the
   * write order. The date is not read.
   */
  public Child readChild(Parcel in) {
    Child child = new Child();
    child.name = in.readString();
    child.province = in.readString();
    child.city = in.readString();
    child.grade = in.readString();
    child.school = in.readString();
    return child;
  }

  public Child[] newChildArray(int size) {
    return new Child[size];
  }

}
