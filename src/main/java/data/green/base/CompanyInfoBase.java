package data.green.base;

public class CompanyInfoBase {
	public String mBeLong;
	public String mDisclaimer;
	public String mPhone;
	public String mVersion;
}
