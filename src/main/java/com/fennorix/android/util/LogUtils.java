package com.fennorix.android.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    /**
     * 打印调试信息
     *
     * @param tag 类名
     * @param msg 消息
     */
    public static void logInfo(String tag, String msg) {
        // Checked before anything else, so when debugging is off no unescaping or formatting work
        // is done.
        if (!debugEnabled)
            return;
        if (TextUtils.isEmpty(msg))
            return;

        Log.i(tag, "DEBUG -->\n"  + formatJson(unescape(msg)));
    }

    /**
     * Starts false; while it stays false, both log methods return without writing anything.
     */
    private static boolean debugEnabled = false;
    public static String unescape(String unicodeStr)
    {
        int len = unicodeStr.length();
        StringBuffer buffer = new StringBuffer(len);
        for (int i = 0; i < len;)
        {
            char c1 = unicodeStr.charAt(i++);
            if(c1 == '\\')
            {
                char c2 = unicodeStr.charAt(i++);
                if (c2 == 'u')
                {
                    int temp = 0;
                    for (int nums = 0; nums < 4; nums++)
                    {
                        char c3 = unicodeStr.charAt(i++);
                        switch (c3)
                        {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each digit shifts the running value left by four bits, so four
                                // digits fill the 16 bits of a char.
                                temp = (temp << 4) + (c3 - '0');
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                temp = (temp << 4) + 10 + (c3 - 'a');
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                temp = (temp << 4) + 10 + (c3 - 'A');
                                break;
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    buffer.append((char) temp);
                }
                else
                {
                    switch (c2)
                    {
                        case 't':
                            c2 = '\t';
                            break;
                        case 'r':
                            c2 = '\r';
                            break;
                        case 'n':
                            c2 = '\n';
                            break;
                        case 'f':
                            c2 = '\f';
                    }
                    buffer.append(c2);
                }
            }
            else
            {
                buffer.append(c1);
            }
        }
        return buffer.toString();
    }

    /**
     * 打印错误信息
     *
     * @param tag 类名
     * @param msg 消息
     */
    public static void logError(String tag, String msg) {
        if (!debugEnabled)
            return;
        Log.e(tag, "DEBUG -->" + msg);
    }

    /**
     *处理Json格式打印
     */
    public static String formatJson(String jsonStr) {
        int level = 0;
        StringBuffer jsonForMatStr = new StringBuffer();
        for(int i=0;i<jsonStr.length();i++){
            char c = jsonStr.charAt(i);
            // Indents the first character of each new line to the current depth. level>0 is tested
            // first, so charAt is never reached while the buffer is still empty.
            if(level>0&&'\n'==jsonForMatStr.charAt(jsonForMatStr.length()-1)){
                jsonForMatStr.append(indent(level));
            }
            switch (c) {
                case '{':
                case '[':
                    jsonForMatStr.append(c+"\n");
                    level++;
                    break;
                case ',':
                    jsonForMatStr.append(c+"\n");
                    break;
                case '}':
                case ']':
                    jsonForMatStr.append("\n");
                    level--;
                    jsonForMatStr.append(indent(level));
                    jsonForMatStr.append(c);
                    break;
                default:
                    jsonForMatStr.append(c);
                    break;
            }
        }

        return jsonForMatStr.toString();

    }

    /**
     * Returns that many tab characters; zero or a negative count gives an empty string.
     */
    private static String indent(int number){
        StringBuffer result = new StringBuffer();
        for(int i=0;i<number;i++){
            result.append("\t");
        }
        return result.toString();
    }

}
