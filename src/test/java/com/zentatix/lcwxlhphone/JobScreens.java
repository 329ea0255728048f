/*
 * Collects the steps tests take on a Robolectric screen, all run through the paused main looper. A
 * tap is a performClick followed by one looper run. A wait advances the looper clock in 100 ms
 * steps while also sleeping briefly, so replies from other threads can be posted. Popups are found
 * as the newest popup window the application shadow records. List rows are reached by scrolling a
 * RecyclerView until the wanted view holder is laid out.
 */
package com.zentatix.lcwxlhphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Small steps a user takes on a screen: wait, read a text, find a list row, the popup just shown. */
final class JobScreens {
    static void idle(int seconds) {
        // idleFor runs every task due within the given time, so 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Each test starts as a new process would: ButterKnife's click guard, which a click left off until the
     * main looper ran again (its queue is dropped between tests), is on again.
     */
    static void newProcess() throws ReflectiveOperationException {
        // The field is static, so it is set with a null receiver.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Lets the screen's clock run until the condition holds (replies arrive on other threads). */
    static void until(BooleanSupplier condition) {
        // The condition is checked before each step, so a condition that already holds costs no
        // idling. At most 751 steps run, which is about 75 s of looper clock.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 750) throw new AssertionError("timed out"); // 15 s and more
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives background threads time to post their replies to the
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // The id must name a TextView in that tree, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap: the click, then the main looper runs once, as between two taps of a user. */
    static void click(View view) {
        view.performClick();
        // Running the looper once executes whatever the click posted, such as a popup show or a
        // request callback.
        idle(0);
    }

    /** Clicks the view and returns the content of the popup window that the click opens. */
    static View popup(View clicked) {
        // The previous popup is remembered so that one still showing from an earlier click is not
        // returned. The click must open a new popup, or the wait times out.
        PopupWindow before = latestPopup();
        click(clicked);
        until(() -> latestPopup() != before && latestPopup().isShowing());
        return latestPopup().getContentView();
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The row of a list at an adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(0);
        // This throws a NullPointerException if the position is outside the adapter, because no
        // holder exists for it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a shown list that shows the text, scrolled to and laid out, or null. */
    static View rowWith(RecyclerView list, String text) {
        idle(0);
        // A hidden list ends the search at once and yields null.
        for (int i = 0; list.isShown() && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Rows outside the laid-out range have no holder until they are scrolled to.
            if (row == null) {
                list.scrollToPosition(i);
                idle(0);
                row = list.findViewHolderForAdapterPosition(i);
            }
            if (row != null && has(row.itemView, text)) return row.itemView;
        }
        return null;
    }

    /** Turns a wheel of a date picker (0 year, 1 month, 2 day, 3 hour, 4 minute) by some steps, as a swipe does. */
    static void spin(View dateDialog, int wheel, int steps) {
        // The wheels sit in wheelLayout's first child in the order the javadoc gives.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dateDialog.findViewById(R.id.wheelLayout)).getChildAt(0);
        NumberPicker picker = (NumberPicker) wheels.getChildAt(wheel);
        int old = picker.getValue();
        // setValue does not notify the listener, so the listener is called by hand. It is passed
        // the value the picker actually took, which may differ from old + steps.
        picker.setValue(old + steps);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, picker.getValue());
    }

    static boolean has(View view, String text) {
        // A view that is not visible hides its whole subtree from the match. Only the view's own
        // visibility is checked, not its parents'.
        if (view.getVisibility() != View.VISIBLE) return false;
        // The whole text must be equal; a partial match does not count.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
