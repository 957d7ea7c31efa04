/*
 * Draws a month calendar entirely in code. It has a header with previous and next buttons around
 * the month title, a row of seven weekday labels, and a fixed grid of six rows of seven day cells.
 * currentCalendar holds both the month on screen and the selected day. Each button or day tap
 * changes it, calls updateView to repaint every cell from it, and then tells the listener.
 * updateView tags each shown cell with its day-of-month, and dateOf turns that tag back into a
 * Date in the current month, so the two must stay in step.
 */
package com.cydania.cr.robotocalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valralix.earstudio.shared.Shared;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RobotoCalendarView extends LinearLayout {

    public interface RobotoCalendarListener {
        void onDayClick(Date date);

        void onDayLongClick(Date date);

        void onRightButtonClick();

        void onLeftButtonClick();
    }

    private RobotoCalendarListener robotoCalendarListener;
    /**
     * Its day-of-month is the highlighted day, and its time of day carries into every Date this
     * view hands out.
     */
    private final Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
    private boolean shortWeekDays = false;
    private TextView dateTitle;
    private final TextView[] weekDayViews = new TextView[7];
    /**
     * Forty-two cells cover any month: a 31-day month whose first day falls in the last column
     * needs 6 + 31 = 37 cells, which spills into the sixth row.
     */
    private final TextView[] dayViews = new TextView[42];

    public RobotoCalendarView(Context context) {
        super(context);
        init(context);
    }

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        TextView leftButton = newCell(context, "<");
        dateTitle = newCell(context, "");
        TextView rightButton = newCell(context, ">");
        // Weights 1:5:1 with width 0 give the title five sevenths of the header and each arrow one
        // seventh.
        header.addView(leftButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(dateTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(rightButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add clamps the day to the new month, so stepping back from day 31 of a
                // month lands on day 30, 29 or 28, and that day becomes the selected one.
                currentCalendar.add(Calendar.MONTH, -1);
                updateView();
                // The listener runs after the redraw, so getDate already returns the new month.
                if (robotoCalendarListener != null) robotoCalendarListener.onLeftButtonClick();
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCalendar.add(Calendar.MONTH, 1);
                updateView();
                if (robotoCalendarListener != null) robotoCalendarListener.onRightButtonClick();
            }
        });

        LinearLayout weekRow = new LinearLayout(context);
        weekRow.setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            weekDayViews[i] = newCell(context, "");
            weekRow.addView(weekDayViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow);

        for (int row = 0; row < 6; row++) {
            LinearLayout dayRow = new LinearLayout(context);
            dayRow.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                final TextView dayView = newCell(context, "");
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank padding cells carry no tag, so dateOf gives null and the tap is
                        // ignored.
                        Date date = dateOf(dayView);
                        if (date == null) return;
                        currentCalendar.setTime(date);
                        updateView();
                        if (robotoCalendarListener != null) robotoCalendarListener.onDayClick(date);
                    }
                });
                dayView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Date date = dateOf(dayView);
                        if (date == null) return false;
                        if (robotoCalendarListener != null) robotoCalendarListener.onDayLongClick(date);
                        return true;
                    }
                });
                // Row-major order: cell (row, col) sits at row * 7 + col, the index updateView
                // uses to place day numbers.
                dayViews[row * 7 + col] = dayView;
                dayRow.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(dayRow);
        }

        updateView();
    }

    private TextView newCell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        cell.setText(text);
        return cell;
    }

    private Date dateOf(TextView dayView) {
        Object day = dayView.getTag();
        if (day == null) return null;
        // Works on a copy so reading a cell's date never moves the calendar; the tag is the
        // Integer that updateView stored.
        Calendar calendar = (Calendar) currentCalendar.clone();
        calendar.set(Calendar.DAY_OF_MONTH, (Integer) day);
        return calendar.getTime();
    }

    public void setRobotoCalendarListener(RobotoCalendarListener robotoCalendarListener) {
        this.robotoCalendarListener = robotoCalendarListener;
    }

    public void setShortWeekDays(boolean shortWeekDays) {
        this.shortWeekDays = shortWeekDays;
        updateView();
    }

    public void showDateTitle(boolean show) {
        // INVISIBLE keeps the title's space, so the arrow buttons stay where they are.
        dateTitle.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setDate(Date date) {
        currentCalendar.setTime(date);
        updateView();
    }

    public Date getDate() {
        return currentCalendar.getTime();
    }

    // Selects the current date as a tap on it would.
    public void SelectDateOnClick() {
        if (robotoCalendarListener != null) robotoCalendarListener.onDayClick(getDate());
    }

    // Redraws the month; days listed in Shared.myeventavailable are marked as having free slots.
    public void updateView() {
        dateTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(currentCalendar.getTime()));

        String[] names = shortWeekDays ? new DateFormatSymbols(Locale.getDefault()).getShortWeekdays()
                : new DateFormatSymbols(Locale.getDefault()).getWeekdays();
        int firstDayOfWeek = currentCalendar.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            // Maps column i to Calendar's weekday constants 1 to 7, starting at the first day of
            // the week. With Monday (2) first, i = 0 gives 2 and i = 6 gives (2 - 1 + 6) % 7 + 1 =
            // 1, Sunday. The DateFormatSymbols arrays use the same indices.
            int weekDay = (firstDayOfWeek - 1 + i) % 7 + 1;
            String name = names[weekDay];
            weekDayViews[i].setText(shortWeekDays ? name.substring(0, 1) : name.substring(0, Math.min(3, name.length())));
        }

        Calendar first = (Calendar) currentCalendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Counts the blank cells before day 1. With Sunday (1) first and the month starting on
        // Wednesday (4), offset = (4 - 1 + 7) % 7 = 3.
        int offset = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int daysInMonth = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int selectedDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < dayViews.length; i++) {
            TextView dayView = dayViews[i];
            // Cell i shows day i - offset + 1; with offset 3, cell 3 shows 1 and cell 33 shows 31.
            int day = i - offset + 1;
            if (day < 1 || day > daysInMonth) {
                dayView.setText("");
                // Clearing the tag is what makes dateOf return null for this cell.
                dayView.setTag(null);
                // The sixth row collapses when the month ends within five rows, e.g. offset 3 plus
                // 30 days is 33. Otherwise blanks stay INVISIBLE so the columns keep their width.
                dayView.setVisibility(i >= 35 && offset + daysInMonth <= 35 ? View.GONE : View.INVISIBLE);
                continue;
            }
            dayView.setVisibility(View.VISIBLE);
            dayView.setText(String.valueOf(day));
            dayView.setTag(day);
            // Matched by day-of-month alone, so the same numbers are marked in whichever month is
            // shown.
            boolean available = Shared.myeventavailable != null && Shared.myeventavailable.contains(day);
            dayView.setTypeface(null, available ? Typeface.BOLD : Typeface.NORMAL);
            dayView.setTextColor(available ? Color.parseColor("#2E7D32") : Color.BLACK);
            // Cells are reused across months, so every shown day has its background reset, and
            // only the selected one turns grey.
            dayView.setBackgroundColor(day == selectedDay ? Color.parseColor("#DDDDDD") : Color.TRANSPARENT);
        }
    }
}
