package data.green.base;

import android.os.Parcel;
import android.os.Parcelable;

/** A child's record; parcelled in the order name, province, city, grade, school, id, date. */
public class ChildBase implements Parcelable {
	public static final Parcelable.Creator<Object> CREATOR = new data.green.ui.score.ChildCreator();
	public int id;
	public String name = "";
	public String province = "";
	public String city = "";
	public String grade = "";
	public String school = "";
	public String date = "";

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(province);
		out.writeString(city);
		out.writeString(grade);
		out.writeString(school);
		out.writeInt(id);
		out.writeString(date);
	}
}
