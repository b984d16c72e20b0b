/*
 * Stand-in for the licence check. There is no licence server or key here, so it always refuses:
 * the program runs unregistered, with the limits its callers set for that state (README).
 */

//*****************************************************************************
//**** Validation Class *******************************************************
//*****************************************************************************

class Validation {

	//***********
	static boolean isValid(String mainPath) {
		return false;
	}

	//***********
	static boolean isUnlimited() {
		return false;
	}

	//***********
	static int mode() {
		// 0 is the unregistered mode.
		return 0;
	}

	//***********
	static String notice() {
		return "";
	}
}
