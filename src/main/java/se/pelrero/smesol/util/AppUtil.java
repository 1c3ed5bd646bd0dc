/*
 * Stateless static helpers that map app values to localized strings, build collections and
 * objects, and adjust text and spans before display. Each works only on its arguments, plus the
 * current time or the Context passed in.
 */
package se.pelrero.smesol.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLWeekday;

public final class AppUtil {

    private AppUtil() {}

    /**
     * Maps each listed weekday to its resource string; any constant not listed falls to
     * custom_schedule. A null weekday throws NullPointerException from the switch.
     */
    public static String getStringFromSMESOLWeekday(SMESOLWeekday weekday, Context context) {
        switch (weekday) {
            case MONDAY:
                return context.getString(R.string.monday);
            case TUESDAY:
                return context.getString(R.string.tuesday);
            case WEDNESDAY:
                return context.getString(R.string.wednesday);
            case THURSDAY:
                return context.getString(R.string.thursday);
            case FRIDAY:
                return context.getString(R.string.friday);
            case SATURDAY:
                return context.getString(R.string.saturday);
            case SUNDAY:
                return context.getString(R.string.sunday);
            default:
                return context.getString(R.string.custom_schedule);
        }
    }

    @SafeVarargs
    public static <T> HashSet<T> hashSet(T... items) {
        // Duplicates collapse, so hashSet(a, a, b) has two elements, and the argument order is not
        // kept.
        return new HashSet<>(Arrays.asList(items));
    }

    public static boolean isInThePast(Date date) {
        // Compares with the current moment, so a date equal to now to the millisecond does not
        // count as past.
        return date.before(new Date());
    }

    public static <T> T newFragment(Class<T> fragmentClass) {
        try {
            // Needs an accessible no-argument constructor. Any reflective failure becomes an
            // unchecked IllegalStateException that carries the cause.
            return fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Cuts trailing whitespace, such as the blank lines Html.fromHtml leaves, keeping the spans.
     */
    public static CharSequence noTrailingwhiteLines(CharSequence text) {
        int end = text.length();
        // Walks back from the end: "ab" followed by a space and two newlines stops at end 2 and
        // gives "ab". An all-whitespace text gives an empty sequence.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    /**
     * Replaces the text's links with links drawn without an underline.
     */
    public static void stripUnderlines(TextView textView) {
        // Copies the text into a new Spannable so its spans can be swapped, then sets the copy
        // back on the view.
        Spannable text = new SpannableString(textView.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            // The anonymous subclass keeps URLSpan's URL and click handling. It only turns the
            // underline off, after the default draw state has been applied.
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, 0);
        }
        textView.setText(text);
    }

    public static boolean validateEmailAddress(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
