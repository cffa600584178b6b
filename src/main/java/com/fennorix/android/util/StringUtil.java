/*
 * Checks strings for text and turns objects and numbers into text and integers. Most methods are
 * aliases that forward to isEmpty, valueOf or Util.toInteger, so their results always agree with
 * those.
 */
package com.fennorix.android.util;

/**
 * String checks and conversions for display and parsing.
 */
public class StringUtil {

    /** true when any of the strings is null or blank (and when none is given) */
    public static boolean isEmpty(String... strs) {
        // A varargs call with no arguments passes an empty array, and an explicit null array also
        // lands here; both count as empty.
        if (strs == null || strs.length == 0) {
            return true;
        }
        for (String str : strs) {
            // trim removes characters up to the space, so "  " is blank but "a " is not.
            if (str == null || str.trim().length() == 0) {
                return true;
            }
        }
        return false;
    }

    /** true when any of the strings is null or blank, same as isEmpty */
    public static boolean hasEmpty(String... strs) {
        return isEmpty(strs);
    }

    /** true when any of the strings is null or blank, same as isEmpty */
    public static boolean isAnyEmpty(String... strs) {
        return isEmpty(strs);
    }


    /** true when the string has text */
    public static boolean isNotEmpty(String str) {
        // isEmpty takes varargs, so the single string becomes a one-element array.
        return !isEmpty(str);
    }

    /** true when the array is null, has no elements, or none of its elements has text */
    public static boolean isEmptyArray(String[] strs) {
        if (strs == null) {
            return true;
        }
        for (String str : strs) {
            // Returns false at the first element with text: ["", null] is empty, ["", "x"] is not.
            if (!isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    /** true for a mainland mobile number: 11 digits starting with 1 */
    public static boolean isPhoneNumber(String phone) {
        // Surrounding whitespace is trimmed first; matches needs the whole string to fit, so 12
        // digits or a leading + fail.
        return phone != null && phone.trim().matches("1\\d{10}");
    }

    /** The object's text; null gives "". */
    public static String valueOf(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /** The object's text; null gives "". */
    public static String toStringValue(Object obj) {
        return valueOf(obj);
    }

    /** The object's text; null gives "". */
    public static String stringValue(Object obj) {
        return valueOf(obj);
    }

    /** The object's text; null gives "". */
    public static String objectToString(Object obj) {
        return valueOf(obj);
    }

    /** The count as shown to the user. */
    public static String toDisplayString(int count) {
        return String.valueOf(count);
    }

    /** The number as shown to the user; null gives "0". */
    public static String formatNumber(Integer number) {
        return number == null ? "0" : String.valueOf(number);
    }

    /**
     * Parses the object's text leniently: numbers keep their integer part, blank or unparsable
     * text gives 0.
     */
    public static Integer toInteger(Object obj) {
        return Util.toInteger(obj);
    }

    /** toInteger as an int. */
    public static int toInt(Object obj) {
        // Unboxes the result, which Util.toInteger never leaves null.
        return toInteger(obj);
    }
}
