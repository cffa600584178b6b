/*
 * Wraps one SharedPreferences in a process-wide singleton. init opens the file and replaces any
 * earlier instance, and getInstance hands that instance out. putInt calls share one editor, made
 * on first use, until commit writes them together and drops it. init must run before getInstance,
 * which otherwise returns null.
 */
package com.fennorix.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared preferences file, opened once with init and reached through getInstance. Puts
 * collect in an editor until commit.
 */
public class ABPrefsUtil {

    private static ABPrefsUtil instance;

    private final SharedPreferences prefs;

    /**
     * Null while nothing is staged; putInt creates it and commit clears it, so puts after a commit
     * start a fresh editor.
     */
    private SharedPreferences.Editor editor;

    private ABPrefsUtil(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Opens the named preferences file with the mode, e.g. Context.MODE_PRIVATE. */
    public static void init(Context context, String name, int mode) {
        instance = new ABPrefsUtil(context.getSharedPreferences(name, mode));
    }

    /** The instance opened by the last init. */
    public static ABPrefsUtil getInstance() {
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /** Stages the value; commit writes it. */
    public ABPrefsUtil putInt(String key, int value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putInt(key, value);
        return this;
    }

    /** Writes the staged values; true on success. */
    public boolean commit() {
        // With nothing staged there is nothing to write, so it reports success without touching
        // the file.
        if (editor == null) {
            return true;
        }
        boolean done = editor.commit();
        editor = null;
        return done;
    }
}
