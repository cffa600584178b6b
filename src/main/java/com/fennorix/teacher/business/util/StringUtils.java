/*
 * Small string helpers: regex splitting, reading a whole asset file into one string, and reading a
 * file through ABFileUtil with text substitution.
 */
package com.fennorix.teacher.business.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.fennorix.android.util.ABFileUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class StringUtils {

	public static String[] split(String string, String regex) {
		// The separator is a regular expression, so "." must be escaped, and trailing empty
		// strings are dropped.
		return string.split(regex);
	}

	/**
	 * readLine strips line endings and the lines are joined with nothing between them, so "a\nb"
	 * becomes "ab". On IOException, whatever was read so far is returned.
	 */
	public static String readAssetText(Context context, String fileName) {
		StringBuilder builder = new StringBuilder();
		try {
			AssetManager am = context.getAssets();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					am.open(fileName)));
			String next = "";
			while (true) {
				next = reader.readLine();
				if (next == null) {
					break;
				}
				builder.append(next);
			}
		} catch (IOException err) {
			err.printStackTrace();
		}

		return builder.toString();
	}

	public static String readAssetReplace(Context context, String path,
			String oldValue, String newValue) {
		String content = ABFileUtil.readText(context, path);
		return content.replace(oldValue, newValue);
	}

	/**
	 * The second pair is applied first; with "A"→"B" as pair two and "B"→"C" as pair one, an "A"
	 * ends up as "C".
	 */
	public static String readAssetReplaceTwice(Context context, String path,
			String oldValue1, String newValue1, String oldValue2, String newValue2) {
		String content = ABFileUtil.readText(context, path);
		content = content.replace(oldValue2, newValue2);
		return content.replace(oldValue1, newValue1);
	}
}
