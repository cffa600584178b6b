/*
 * Turns HTML content that arrives with its markup entity-escaped into markup a WebView can render.
 * decodeHtml unescapes the entities, formatContent then caps the width of every image tag,
 * wrapHtml puts content inside a full page with a device-width viewport, and buildOptionRow emits
 * one table row per choice.
 */
package com.fennorix.teacher.common.util;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Builds the HTML that the WebViews show for questions and articles from the server's content.
 */
public class MyWebUtils {

    /**
     * The content with its HTML entities decoded (&amp;lt;p&amp;gt; becomes &lt;p&gt;); "" for
     * null.
     */
    public static String decodeHtml(String content) {
        if (content == null) {
            return "";
        }
        return StringEscapeUtils.unescapeHtml(content);
    }

    /**
     * Content ready to show in a page: decoded, with its images no wider than the page.
     */
    public static String formatContent(String content) {
        // Only the exact text "<img " with a single space is matched, so a tag written as <IMG, or
        // <img followed by a newline, keeps its own size.
        return decodeHtml(content).replace("<img ", "<img style=\"max-width:100%;height:auto;\" ");
    }

    /**
     * A whole page around the content, sized to the device width.
     */
    public static String wrapHtml(String content) {
        return "<html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width,"
                + " initial-scale=1.0\"></head><body>" + (content == null ? "" : content) + "</body></html>";
    }

    /**
     * One row of a choice question's option table: the option's letter and its content.
     */
    public static String buildOptionRow(String label, String content) {
        return "<tr><td class=\"option\" valign=\"top\">" + label + ".</td><td>" + content + "</td></tr>";
    }
}
