/*
 * Rejects any edit to the field that inserts an emoji or another disallowed character.
 * beforeTextChanged takes a snapshot of the text, and onTextChanged checks only the inserted
 * range. On a hit it shows a toast, restores the snapshot and moves the cursor to the end. The
 * isRestoring flag keeps that restore from being checked or snapshotted again, and the nested
 * change event fired by setText clears it.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 防止用户输入Emoji表情符号
 */
public class ContainsEmojiEditText extends EditText {
    private Context context;
    /**
     * Set just before setText(lastText); the onTextChanged fired by that setText takes the else
     * branch and clears it.
     */
    private boolean isRestoring;
    private String lastText;
    private int    cursorPosition;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        initTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initTextWatcher();
    }

    private void initTextWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!isRestoring) {
                    cursorPosition = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isRestoring) {
                    try {
                        // Deletions report a count of 0, so they are never checked or undone.
                        if (count >= 1) {
                            // Only the newly inserted range is checked. It starts at the start
                            // index reported for the change.
                            boolean containsEmoji = containsEmoji(s.subSequence(start, start + count).toString());
                            if (containsEmoji) {
                                isRestoring = true;
                                Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                                // Restoring the whole earlier text also drops any other characters
                                // pasted along with the emoji.
                                setText(lastText);
                                CharSequence text = getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }
                    } catch (IndexOutOfBoundsException ex) {
                    } catch (Exception e) {
                    }
                } else {
                    isRestoring = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 检测是否有emoji字符
     *
     * @param source
     * @return 含有时返回true
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            // Works on UTF-16 units, so an emoji such as U+1F600, stored as 0xD83D 0xDE00, is
            // caught by its first surrogate, which falls between 0xD7FF and 0xE000.
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Allowed units are NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD;
     * every other control character, every surrogate, and 0xFFFE and 0xFFFF count as emoji.
     */
    private static boolean isValidChar(char str) {
        return (str == 0x0) ||
                (str == 0x09) ||
                (str == 0x0a) ||
                (str == 0x0d) ||
                ((str >= 0x20) && (str <= 0xd7ff)) ||
                ((str >= 0xe000) && (str <= 0xfffd)) ||
                ((str >= 0x10000) && (str <= 0x10ffff));
    }
}
