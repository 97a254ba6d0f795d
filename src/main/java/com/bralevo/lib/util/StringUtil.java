/*
 * Wraps TextUtils' emptiness check and splits text on a literal marker, dropping empty pieces.
 */
package com.bralevo.lib.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 取出被标记包围的内容，如 check("###abc###", "###") 得到 {"abc"}
     */
    public static String[] check(String text, String mark) {
        List<String> parts = new ArrayList<>();
        // Pattern.quote makes the marker literal, so check("x##y####z", "##") gives {"x","y","z"};
        // the empty piece between the adjacent markers is dropped.
        for (String part : text.split(Pattern.quote(mark))) {
            if (part.length() > 0) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[parts.size()]);
    }
}
