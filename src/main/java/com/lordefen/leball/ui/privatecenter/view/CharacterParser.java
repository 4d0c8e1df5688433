/*
 * Turns Chinese characters into lowercase, toneless pinyin through pinyin4j and leaves every other
 * character as it is. One shared instance holds the output format, which the private constructor
 * sets once. getSelling walks a string character by character and depends on convert returning
 * null for any character pinyin4j has no reading for.
 */
package com.lordefen.leball.ui.privatecenter.view;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）：每个汉字换成它的小写无声调拼音，其他字符原样保留。
 * 例如 "张三abc" 得到 "zhangsanabc"。
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();
	private HanyuPinyinOutputFormat format;

	public static CharacterParser getInstance() {
		return characterParser;
	}

	private CharacterParser() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as the letter v.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 单个字符的拼音；不是汉字时答 null。
	 */
	public String convert(char c) {
		try {
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (pinyins != null && pinyins.length > 0) {
				// For a character with several readings, only the first one pinyin4j returns is
				// used.
				return pinyins[0];
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 词组转拼音
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			String pinyin = convert(c);
			if (pinyin != null) {
				buffer.append(pinyin);
			} else {
				// A character with no reading is kept unchanged, so "李4" gives "li4".
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
