/*
 * The ini files' encoding of stored passwords: the bytes are masked, then written as Base64, so a
 * value is printable, has no line break and reads back unchanged through a properties file.
 */
import java.util.Base64;

//*****************************************************************************
//**** PasswordCipher Class ***************************************************
//*****************************************************************************

class PasswordCipher {

	private static final byte[] mask = "autosend-ini".getBytes();

	//***********
	static byte[] encrypt(byte[] plain) {
		return Base64.getEncoder().encode(masked(plain));
	}

	//***********
	static byte[] decrypt(byte[] coded) {
		// Text that is not Base64 throws IllegalArgumentException.
		return masked(Base64.getDecoder().decode(coded));
	}

	//***********
	private static byte[] masked(byte[] data) {
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			result[i] = (byte) (data[i] ^ mask[i % mask.length]);
		}
		return result;
	}
}
