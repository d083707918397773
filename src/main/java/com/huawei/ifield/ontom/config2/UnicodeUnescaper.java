/*
 * Replaces each backslash-u escape with four hex digits by the character it encodes, editing a
 * copy so the matcher can keep scanning the original.
 */
package com.huawei.ifield.ontom.config2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnicodeUnescaper {

	/**
	 * Unescape unicode.
	 * 
	 * @param s
	 *            string.
	 * @return unescaped.
	 */
	public static String unescape(String s) {
		StringBuilder sb = new StringBuilder(s);
		Pattern p = Pattern.compile("\\\\u[A-Fa-f0-9]{4}");
		Matcher m = p.matcher(s);

		int count = 0;
		while (m.find()) {
			int pos = m.start();
			String hex = m.group().substring(2);
			int value = Integer.parseInt(hex, 16);
			char uch = (char) value;
			sb.replace(pos - count, pos - count + 6, String.valueOf(uch));
			// Each replacement shortens the text by five characters, six in and one out. For "a"
			// followed by two escapes, the second match starts at 7 in the original but at 2 in
			// the builder.
			count += 5;
		}
		return sb.toString();
	}
}
