/*
 * Holds one login's tokens and profile; sex is SEX_FEMALE until a provider sets it.
 */
package General.ThirdLogin;

public class ThirdLoginInfo {

	public static final int SEX_MALE = 1;
	public static final int SEX_FEMALE = 2;

	public String type;
	public String accessToken;
	public String openId;
	public String nickname;
	public String iconUrl;
	public int sex = SEX_FEMALE;

}
