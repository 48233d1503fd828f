package General.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号码格式检测
 */
public class PhoneNumberValidator {

    /**
     * Matches 11-digit numbers with the listed three-digit prefixes, for example 13812345678. It
     * also matches 1700, 1705 or 1709 followed by 7 digits. The 15x group excludes 154.
     */
    public static final Pattern PHONE_PATTERN = Pattern
            .compile("(^(13\\d|14[57]|15[^4,\\D]|17[678]|18\\d)\\d{8}|170[059]\\d{7})$");

    /**
     * 判断是否是手机号码
     *
     * @param phone
     */
    public static boolean isPhoneNumber(String phone) {
        return isEmpty(phone) ? false : PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * 判断是否是空
     *
     * @param input 输入的字符
     */
    public static boolean isEmpty(String input) {
        return TextUtils.isEmpty(input);
    }

    /**
     * 判断输入内容是否有效,是否全都是数字
     *
     * @param input
     * @return
     */
    public static boolean isDigits(String input) {
        boolean isDigits = false;
        if (!isEmpty(input)) {
            // Dots are removed first, so "12.5" counts as digits, and "." alone becomes empty and
            // also returns true.
            input = input.replace(".", "");
            isDigits = true;
            for (int i = 0, len = input.length(); i < len; i++) {
                if (!Character.isDigit(input.charAt(i))) {
                    isDigits = false;
                    break;
                }
            }
        }

        return isDigits;
    }

}
