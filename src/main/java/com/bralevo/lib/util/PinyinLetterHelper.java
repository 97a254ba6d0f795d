/*
 * Turns Chinese text into Hanyu pinyin forms through pinyin4j and matches a typed letter key
 * against a name. Each method walks the string one char at a time. isChinese decides which chars
 * go to PinyinHelper, only the first reading it returns is used, and other chars pass through.
 * getIntelligentIdentity builds on getFirstLeterAll and getPinyinAllLetterArray, trying the key
 * first against the initials and then against whole per-char syllables.
 */
package com.bralevo.lib.util;

import android.text.TextUtils;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 *
 * 适用于中文和拼音的转换
 *
 */
public final class PinyinLetterHelper {
	
	/**
	 * Returns the whole first reading with its tone digit, uppercased, so "中x" gives "ZHONG1". It
	 * returns "!" for null or empty input, or when the first char is Chinese but has no reading.
	 */
	public static String getPinyinFirstLetter(String charString) {
		String firstletter = "!";
		if (!TextUtils.isEmpty(charString)) {
			char c = charString.charAt(0);
			if (isChinese(c)) {
				String[] str = PinyinHelper.toHanyuPinyinStringArray(c);
				if (str != null && str.length > 0) {
					firstletter = str[0];
				}
			} else {
				firstletter = String.valueOf(c);
			}
			firstletter = firstletter.toUpperCase();
		}
		return firstletter;
	}
	
	/**
	 * 获取汉字全拼字母组成的字符串
	 */
	public static String getPinyinAllLetter(String string) {

		StringBuffer sBuffer = new StringBuffer();
		if (!TextUtils.isEmpty(string)) {
			char[] init = string.toCharArray();

			for (int i = 0; i < init.length; i++) {
				if (isChinese(init[i])) {
					String[] pingyin = PinyinHelper.toHanyuPinyinStringArray(init[i]);
					if (pingyin != null && pingyin.length > 0) {
						String str = pingyin[0];
						// Drops the last char, which is the tone digit in pinyin4j's default
						// output, so "中" adds "zhong" in lowercase; a Chinese char with no reading
						// adds nothing.
						sBuffer = sBuffer.append(str.substring(0, str.length() - 1));
					}
				} else {
					sBuffer = sBuffer.append(init[i]);
				}
			}
		}
		return sBuffer.toString();

	}

	/**
	 * 判断字符是否为汉字
	 */
	public static boolean isChinese(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		// Only these three blocks count, so CJK punctuation such as '，' takes the non-Chinese
		// path.
		if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
			return true;
		}
		return false;
	}

	/**
	 * 获取每个字的大写首字母组成的字符串
	 */
	public static String getFirstLeterAll(String string) {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(string)) {
			char init[] = string.toCharArray();
			for (int i = 0; i < init.length; i++) {
				if (isChinese(init[i])) {
					String pingyin[] = PinyinHelper.toHanyuPinyinStringArray(init[i]);
					if (pingyin != null && pingyin.length > 0) {
						// For example "中a" gives "ZA". A Chinese char with no reading adds
						// nothing, so positions in the result can stop lining up with the input's
						// chars.
						sb.append(pingyin[0].substring(0, 1).toUpperCase());
					}
				} else {
					sb.append(String.valueOf(init[i]).toUpperCase());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 获取拼音列表，每个汉字对应一个拼音字符串，最后一项为首字母组成的字符串
	 */
	public static ArrayList<String> getPinyinAllLetterArray(String str) {
		String pinyin;
		// Holds one entry per char plus a final entry of initials, so "中a" gives [ZHONG, A, ZA];
		// null or empty input gives an empty list.
		ArrayList<String> pinyinList = new ArrayList<String>();

		if (!TextUtils.isEmpty(str)) {
			char[] init = str.toCharArray();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < init.length; i++) {
				// Reset on each pass so that a char with no reading leaves a null entry, which
				// keeps entry i in step with char i.
				pinyin = null;
				if (isChinese(init[i])) {
					String pinyin_init[] = PinyinHelper.toHanyuPinyinStringArray(init[i]);
					if (pinyin_init != null && pinyin_init.length > 0) {
						String str2 = pinyin_init[0];
						pinyin = str2.substring(0, str2.length() - 1).toUpperCase();
					}
				} else {
					pinyin = String.valueOf(init[i]).toUpperCase();
				}
				pinyinList.add(pinyin);

				if (!StringUtil.isEmpty(pinyin)) {
					sb.append(pinyin.charAt(0));
				}
			}
			pinyinList.add(sb.toString());
		}
		return pinyinList;
	}

	/**
	 * 根据输入的字母串获取文字中匹配的部分
	 */
	public static String getIntelligentIdentity(String name, String key) {
		// 获取每个字的首字母组成的字符串
		String firstNameAll = getFirstLeterAll(name);
		// 获取拼音串列表
		ArrayList<String> arrPinYin = getPinyinAllLetterArray(name);
		StringBuilder hightLight = new StringBuilder();
		// 判断全串是否匹配
		int index = firstNameAll.indexOf(key);
		// Initials are uppercase and the match is case-sensitive, and the index found is reused as
		// a position in name, which assumes one initial per char. An empty key matches at 0 and
		// returns "", while a null key throws. For example "张三" with key "ZS" returns "张三".
		if (index != -1) {
			// 全部匹配
			hightLight.append(name.substring(index, key.length() + index));
		} else {
			// 判断首字母组成的字符串是否匹配
			index = firstNameAll.indexOf(key.substring(0, 1));
			if (index != -1) {
				int i;
				// 获取包括第一个字符的剩下的串的长度是否够
				int length = 0;
				// Only the per-char entries count, not the trailing initials entry; a char with no
				// reading (null entry) adds nothing.
				for (i = index; i < name.length(); i++) {
					length += arrPinYin.get(i) == null ? 0 : arrPinYin.get(i).length();
				}
				if (length >= key.length()) {
					// For example "张三" with key "ZHANGS": "ZHANG" is shorter than the key and
					// contained in it, so 张 is kept and key becomes "S". Then "SAN" starts with
					// "S", so 三 is added and the result is "张三".
					for (i = index; i < name.length(); i++) {
						String letter = arrPinYin.get(i);
						// Greedy match: each char's pinyin consumes part of key until one pinyin
						// covers the rest; any mismatch (or a char with no reading) clears the result.
						if (letter != null && letter.length() >= key.length() && letter.startsWith(key)) {
							hightLight.append(name.substring(i, i + 1));
							break;
						} else if (letter != null && letter.length() < key.length() && key.contains(letter)) {
							hightLight.append(name.substring(i, i + 1));
							// Cuts key just after the first place where letter occurs, which need
							// not be the start of key.
							key = key.substring(key.indexOf(letter) + letter.length());
						} else {
							hightLight.setLength(0);
							break;
						}
					}

				}
			}
		}

		return hightLight.toString();
	}

}
