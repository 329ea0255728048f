// Stand-in for the oxandon calendar (com.oxandon.calendar): selection callbacks of CalendarAdapter.
package com.oxandon.calendar.protocol;

import java.util.Date;

public interface OnCalendarSelectListener {
    /** A single date was chosen (in range mode: the first end of a new range). */
    void onSingleSelect(Date date);

    /** A range was completed. */
    void onDoubleSelect(Date before, Date after);

    /** The month shown by the CalendarView changed. */
    void onDateChange();
}
