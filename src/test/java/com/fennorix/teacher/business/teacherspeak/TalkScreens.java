/*
 * Reads and drives screens by the texts a person would see. collect walks the view tree
 * depth-first and skips views that are not VISIBLE, together with their whole subtrees. texts
 * joins the non-empty TextView texts in that order, with a '|' after each, so tests can match
 * neighbouring texts as one substring. tap finds the first TextView whose text equals the given
 * text and climbs from it until it reaches a list or a clickable ancestor with a listener.
 */
package com.fennorix.teacher.business.teacherspeak;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a person sees and taps on the screens of these tests. */
final class TalkScreens {

    private TalkScreens() {
    }

    /** The texts of the shown text views under root, in order. */
    static String texts(View root) {
        // For views showing "a", an empty text, and "b", the result is "a|b|". Empty texts are
        // skipped, so no "||" appears.
        StringBuilder out = new StringBuilder();
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View view : views) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(((TextView) view).getText()).append('|');
            }
        }
        return out.toString();
    }

    /** Taps the shown view with this text: a list row through its list, else its clickable ancestor. */
    static void tap(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View view : views) {
            // contentEquals compares characters only, so styled or spanned texts still match a
            // plain String.
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                View child = view;
                // Climbs one parent at a time and stops once the parent is no longer a View, which
                // happens at the window's root.
                for (View parent = view; parent != null; parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
                    // The list check comes before the clickable check, so a row inside a list is
                    // tapped through the list's item click with its position and id. child is the
                    // list's direct child on the climbed path, which is what getPositionForView
                    // needs.
                    if (parent instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) parent;
                        int position = list.getPositionForView(child);
                        list.performItemClick(child, position, list.getItemIdAtPosition(position));
                        return;
                    }
                    // Requires both flags, so a view that is clickable but has no listener is
                    // passed over and the climb goes on.
                    if (parent.isClickable() && parent.hasOnClickListeners()) {
                        parent.performClick();
                        return;
                    }
                    child = parent;
                }
            }
        }
        // Reached only when no matching text led to a click. The message lists every shown text,
        // separated by '|'.
        throw new AssertionError("no view shows " + text + " in " + texts(root));
    }

    /** The activity the app started last, or fails. */
    static Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        // Unlike ResourcesTest.started, this throws its own AssertionError naming both the started
        // and the expected class.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", expected " + type.getName());
        }
        return intent;
    }

    private static void collect(View view, List<View> out) {
        // GONE and INVISIBLE views are left out along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
