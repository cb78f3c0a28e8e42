/*
 * Guesses a word's base form by removing the first matching inflection suffix, adding back a 'y'
 * where an "i" replaced it and removing one letter of a doubled consonant.
 */
package org.lq.util;

public class EnglishWordsUtil{
	public static String getOriginal(String english) {
		// Suffix order matters: "ies" before "es" before "s", and "ier", "iest" and "ied" before
		// "er", "est" and "ed".
		if (english.endsWith("ies"))
			return english.substring(0, english.length() - 3) + 'y';
		else if (english.endsWith("es"))
			return english.substring(0, english.length() - 2);
		else if (english.endsWith("s"))
			return english.substring(0, english.length() - 1);
		else if (english.endsWith("ier"))
			return english.substring(0, english.length() - 3)
					+ 'y';
		else if (english.endsWith("iest"))
			return english.substring(0, english.length() - 4)
					+ 'y';
		else if (english.endsWith("er") && english.length() > 3) {
			// The length guard keeps lastIdex - 3 at zero or above; for "bigger", the characters
			// at 2 and 3 are both 'g', so the result is "big".
			int lastIdex = english.length() - 1;
			// 双写辅音字母时多去掉一个字母
			if (english.charAt(lastIdex - 2) == english.charAt(lastIdex - 3))
				return english.substring(0, english.length() - 3);
			else
				return english.substring(0, english.length() - 2);
		} else if (english.endsWith("est") && english.length() > 4) {
			// For "biggest", the characters at 2 and 3 are both 'g', so "big" is returned, while
			// "longest" has 'n' and 'g' there and gives "long".
			int lastIdex = english.length() - 1;

			if (english.charAt(lastIdex - 3) == english.charAt(lastIdex - 4))
				return english.substring(0, english.length() - 4);
			else
				return english.substring(0, english.length() - 3);
		} else if (english.endsWith("ied")) {
			return english.substring(0, english.length() - 3)
					+ 'y';
		} else if (english.endsWith("ed") && !(english.length() <= 3))
		{
			// Words of three letters such as "bed" skip this branch; "stopped" has 'p' at 3 and 4
			// and gives "stop".
			int lastIdex = english.length() - 1;
			if (english.charAt(lastIdex - 2) == english.charAt(lastIdex - 3))
				return english.substring(0, english.length() - 3);
			else
				return english.substring(0, english.length() - 2);

		} else if (english.endsWith("ing") && english.length() > 4) {
			// "running" gives "run" and "walking" gives "walk"; four-letter words such as "sing"
			// are left whole.
			int lastIdex = english.length() - 1;
			if (english.charAt(lastIdex - 3) == english.charAt(lastIdex - 4))
				return english.substring(0, english.length() - 4);
			else
				return english.substring(0, english.length() - 3);
		}
		// Words matching no branch, or too short for their branch's guard, come back unchanged.
		return english;
	}
}
