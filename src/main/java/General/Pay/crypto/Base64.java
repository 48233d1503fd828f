package General.Pay.crypto;

/**
 * <p>
 * Base64 are used mainly to encode binary information in printable ASCII
 * character sequences.
 * </p>
 */
public final class Base64 {

	/**
	 * Only 7-bit characters can be decoded; anything at or above this index is rejected before the
	 * table is read.
	 */
	private static final int ASCII_SIZE = 0x0080;

	private static final int ALPHABET_SIZE = 0x0040;

	private static final int GROUP_BITS = 0x0018;

	private static final int BYTE_BITS = 0x0008;

	private static final int SHORT_BITS = 0x0010;

	private static final int QUAD_SIZE = 0x0004;

	/**
	 * Set when bit 7 of a byte is on; signed bytes then sign-extend on a right shift, so the
	 * encoder clears the copied high bits by hand.
	 */
	private static final int SIGN_MASK = 0xFFFFFF80;

	private static char PAD_CHAR = '=';

	/**
	 * Maps an ASCII code to its 6-bit value, or -1 for a character outside the alphabet.
	 */
	private static byte[] DECODE_TABLE = new byte[ASCII_SIZE];

	static {
		for (int index = 0; index < ASCII_SIZE; index++)
			DECODE_TABLE[index] = -1;

		// Letters 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61; for example
		// 'c' becomes 2 + 26 = 28.
		for (int index = 0x005A, value = index - 0x0041; index >= 0x0041; value = --index - 0x0041)
			DECODE_TABLE[index] = (byte) value;

		for (int index = 0x007A, value = index - 0x0061 + 0x001A; index >= 0x0061; value = --index
				- 0x0061 + 0x001A)
			DECODE_TABLE[index] = (byte) value;

		for (int index = 0x0039, value = index - 0x0030 + 0x0034; index >= 0x0030; value = --index
				- 0x0030 + 0x0034)
			DECODE_TABLE[index] = (byte) value;

		DECODE_TABLE[0x002B] = 0x003E;
		DECODE_TABLE[0x002F] = 0x003F;
	}

	/**
	 * Inverse of DECODE_TABLE; entry n is the character that decoding maps back to n.
	 */
	private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

	static {
		for (int index = 0, offset = 0; index <= 0x0019; index++, offset = 0)
			ENCODE_TABLE[index] = (char) (index + 0x0041 - offset);
		for (int index = 0x001A, offset = 0x001A; index <= 0x0033; index++, offset = 0x001A)
			ENCODE_TABLE[index] = (char) (index + 0x0061 - offset);
		for (int index = 0x0034, offset = 0x0034; index <= 0x003D; index++, offset = 0x0034)
			ENCODE_TABLE[index] = (char) (index + 0x0030 - offset);
		ENCODE_TABLE[0x003E] = '+';
		ENCODE_TABLE[0x003F] = '/';
	}

	/**
	 * Tests if the given character is one of the whitespaces used in Base64
	 * encoded strings.
	 * 
	 * @param c
	 *            the char to be evaluated
	 * @return <code>true</code> if the given character is a whitespace
	 */
	private static boolean isWhitespace(char c) {
		return c == 0x0020 || c == 0x000d || c == 0x000a || c == 0x0009;
	}

	/**
	 * Tests if the given character is a padding character used in Base64
	 * encoded strings.
	 * 
	 * @param c
	 *            the char to be evaluated
	 * @return <code>true</code> if the given character is a padding character
	 */
	private static boolean isPad(char c) {
		return c == PAD_CHAR;
	}

	/**
	 * Tests if the given character is a valid character used in Base64 encoded
	 * strings.
	 * 
	 * @param c
	 *            the char to be evaluated
	 * @return <code>true</code> if the given character is a valid character
	 */
	private static boolean isValidChar(char c) {
		// The range check comes first because a char of 128 or more would overrun DECODE_TABLE.
		return c < ASCII_SIZE && DECODE_TABLE[c] != -1;
	}

	/**
	 * Encodes the given bytes into a Base64 string. Returns <code>null</code>
	 * for <code>null</code> input and an empty string for empty input.
	 */
	public static String encode(byte[] input) {
		String encoded = null;

		if (input == null) {
			encoded = null;
		} else {
			int bits = input.length * Byte.SIZE;
			if (bits == 0) {
				encoded = "";
			} else {
				// The remainder is 0, 8 or 16 bits, meaning 0, 1 or 2 bytes left over; for example
				// 5 bytes give 40 bits, one full group and 16 bits over, so 8 chars.
				int bit = bits % GROUP_BITS;
				int length = bits / GROUP_BITS;
				int size = bit != 0 ? (length + 1) * QUAD_SIZE : length
						* QUAD_SIZE;
				char[] result = new char[size];// 结果String
				int rindex = 0;
				int index = 0;

				for (int count = 0; count < length; count++) {
					byte temp0 = input[index++];
					byte temp1 = input[index++];
					byte temp2 = input[index++];

					byte index0 = (byte) (temp1 & (SHORT_BITS - 1));
					byte index1 = (byte) (temp0 & 0x003);
					// For a negative byte, >> 2 fills the top two bits with ones; the XOR with
					// 0xC0 clears them so the index stays in 0..63. For example 0xFF >> 2 is 0xFF,
					// and XOR 0xC0 gives 0x3F.
					byte index2 = (temp0 & SIGN_MASK) == 0 ? (byte) (temp0 >> 2)
							: (byte) ((temp0 >> 2) ^ 0x00C0);
					byte index3 = (temp1 & SIGN_MASK) == 0 ? (byte) (temp1 >> 4)
							: (byte) ((temp1 >> 4) ^ 0x00F0);
					byte index4 = (temp2 & SIGN_MASK) == 0 ? (byte) (temp2 >> 6)
							: (byte) ((temp2 >> 6) ^ 0x00FC);

					result[rindex++] = ENCODE_TABLE[index2];
					result[rindex++] = ENCODE_TABLE[index3 | (index1 << 4)];
					result[rindex++] = ENCODE_TABLE[index4 | (index0 << 2)];
					// Masking the low six bits of the third byte needs no sign correction.
					result[rindex++] = ENCODE_TABLE[temp2 & 0x003F];
				}

				// One leftover byte yields two characters and two pad characters.
				if (bit == BYTE_BITS) {
					byte temp0 = input[index++];
					byte index0 = (byte) (temp0 & 0x003);
					byte index1 = (temp0 & SIGN_MASK) == 0 ? (byte) (temp0 >> 2)
							: (byte) ((temp0 >> 2) ^ 0x00C0);

					result[rindex++] = ENCODE_TABLE[index1];
					result[rindex++] = ENCODE_TABLE[index0 << 4];
					result[rindex++] = PAD_CHAR;
					result[rindex++] = PAD_CHAR;
				} else if (bit == SHORT_BITS) {
					byte temp0 = input[index++];
					byte temp1 = input[index++];
					byte index0 = (byte) (temp1 & 0x000F);
					byte index1 = (byte) (temp0 & 0x003);
					byte index2 = (temp0 & SIGN_MASK) == 0 ? (byte) (temp0 >> 2)
							: (byte) ((temp0 >> 2) ^ 0x00C0);
					byte index3 = (temp1 & SIGN_MASK) == 0 ? (byte) (temp1 >> 4)
							: (byte) ((temp1 >> 4) ^ 0x00F0);

					result[rindex++] = ENCODE_TABLE[index2];
					result[rindex++] = ENCODE_TABLE[index3 | (index1 << 4)];
					result[rindex++] = ENCODE_TABLE[index0 << 2];
					result[rindex++] = PAD_CHAR;
				}
				encoded = new String(result);
			}
		}

		return encoded;
	}

	/**
	 * Decodes the given Base64 encoded string into its original array of
	 * <code>byte</code>s. If the given string is <code>null</code> or a
	 * non-Base64 string is given, <code>null</code> is returned.
	 * 
	 * @param encoded
	 *            the Base64 encoded string to be decoded
	 * @return the decoded <code>byte</code> array or <code>null</code>
	 */
	public static byte[] decode(String encoded) {
		byte[] decoded = null;

		if (encoded != null) {
			char[] data = encoded.toCharArray();
			// Whitespace is compacted in place, so only the first len chars of data are meaningful
			// after this call.
			int len = stripWhitespace(data);

			// After whitespace is removed, a length that is not a multiple of four gives null. An
			// empty or all-whitespace string gives an empty array.
			if (len % QUAD_SIZE == 0) {
				len = len / QUAD_SIZE;
				if (len == 0) {
					decoded = new byte[0];
				} else {
					byte[] result = new byte[len * 3];
					int dindex = 0;
					int rindex = 0;
					int quad;
					char t1, t2, t3, t4;
					// Every quad except the last must be four alphabet characters; a pad or
					// invalid character here returns null.
					for (quad = 0; quad < len - 1; quad++) {
						t1 = data[dindex++];
						if (!isValidChar(t1)) {
							return decoded;
						}
						t2 = data[dindex++];
						if (!isValidChar(t2))
							return decoded;

						t3 = data[dindex++];
						if (!isValidChar(t3))
							return decoded;

						t4 = data[dindex++];
						if (!isValidChar(t4))
							return decoded;

						byte i0 = DECODE_TABLE[t1];
						byte i1 = DECODE_TABLE[t2];
						byte i2 = DECODE_TABLE[t3];
						byte i3 = DECODE_TABLE[t4];

						result[rindex++] = (byte) ((i0 << 2) | (i1 >> 4));
						// Masking with 0x0F keeps a shifted value from carrying stray high bits
						// into the byte.
						result[rindex++] = (byte) (((i1 & 0x000F) << 4) | ((i2 >> 2) & 0x000F));
						result[rindex++] = (byte) ((i2 << 6) | (i3));
					}

					t1 = data[dindex++];
					if (!isValidChar(t1))
						return decoded;
					t2 = data[dindex++];
					if (!isValidChar(t2))
						return decoded;

					byte index0 = DECODE_TABLE[t1];
					byte index1 = DECODE_TABLE[t2];

					t3 = data[dindex++];
					t4 = data[dindex++];

					// The last quad decides the output length: no padding gives 3 bytes, "=="
					// gives 1 and "x=" gives 2.
					if (isValidChar(t3) && isValidChar(t4)) {
						byte i2 = DECODE_TABLE[t3];
						byte i3 = DECODE_TABLE[t4];
						result[rindex++] = (byte) ((index0 << 2) | (index1 >> 4));
						result[rindex++] = (byte) (((index1 & 0x000F) << 4) | ((i2 >> 2) & 0x000F));
						result[rindex++] = (byte) ((i2 << 6) | (i3));

						decoded = result;
					} else if (isPad(t3) && isPad(t4)) {
						// With "==" the low four bits of the second character must be zero, or the
						// input is rejected.
						if ((index1 & 0x000F) == 0) {
							// Here rindex equals quad * 3, so the single byte lands just after the
							// copied full groups.
							byte[] temp = new byte[quad * 3 + 1];
							System.arraycopy(result, 0, temp, 0, quad
									* 3);

							temp[rindex] = (byte) ((index0 << 2) | (index1 >> 4));

							decoded = temp;
						}
					} else if (!isPad(t3) && isPad(t4)) {
						byte i2 = DECODE_TABLE[t3];

						// With one pad the low two bits of the third character must be zero;
						// otherwise the result is null.
						if ((i2 & 0x0003) == 0) {
							byte[] temp = new byte[quad * 3 + 2];
							System.arraycopy(result, 0, temp, 0, quad
									* 3);

							temp[rindex++] = (byte) ((index0 << 2) | (index1 >> 4));
							temp[rindex++] = (byte) (((index1 & 0x000F) << 4) | ((i2 >> 2) & 0x000F));

							decoded = temp;
						} else {
							decoded = null;
						}
					} else {
						// Any other mix of pad and invalid characters in the final quad gives
						// null.
						decoded = null;
					}
				}
			} else {
				decoded = null;
			}
		} else {
			decoded = null;
		}

		return decoded;
	}

	/**
	 * Strips all Base64 whitespaces from the given char array.
	 * 
	 * @param data
	 *            the array from which the whitespaces shall be cleared
	 * @return the size of the stripped data
	 */
	private static int stripWhitespace(char[] data) {
		int size = 0;

		if (data != null) {
			for (int i = 0, len = data.length; i < len; i++) {
				if (!isWhitespace(data[i])) {
					data[size++] = data[i];
				}
			}
		}

		return size;
	}
}
