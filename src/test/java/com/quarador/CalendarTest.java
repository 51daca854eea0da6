/*
 * Drives the calendar screen of MainActivity under Robolectric. A test opens it from drawer row 6,
 * waits for its data, and checks the caldroid's date lists against the grid labels, the NSD
 * dialogs and the day event list. The caldroid keeps event days under selectedDates, holidays
 * under holidayDates and NSDs under disableDates in its data map. The NSD choice passes between
 * test and app through the PREF_FIXED and PREF_STARTDATE preferences, and the day picker is put on
 * chosen dates by writing its fields through reflection. expectedNsds recomputes NSD lists on its
 * own for comparison.
 */
package com.quarador;

import android.app.Application;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.fragments.CaldroidCustomFragment;
import com.quarador.ui.fragments.NsdTypeDialogFragment;
import com.quarador.ui.fragments.NsdDayDialogFragment;
import com.quarador.utils.SharedPreferenceManager;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.DateGridFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import hirondelle.date4j.DateTime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calendar, its NSD dialogs, holidays and the event list of a day. */
public class CalendarTest extends AppTestBase {

    /**
     * Context for reading and writing the app's preferences and for building intents.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Same yyyy-MM-dd form as the PREF_STARTDATE strings that pick returns.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Test
    public void calendarMarksEventDaysAsksForTheNsdFirstAndOpensADaysEvents() throws Exception {
        MainActivity main = openCalendar();
        CaldroidCustomFragment caldroid = caldroid(main);

        assertEquals("Calendar", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // day builds dates relative to the current month. The served event days are therefore
        // expected on the 3rd, 12th and 20th of this month and the 7th and 15th of next, in that
        // order.
        assertEquals(Arrays.asList(day(0, 3), day(0, 12), day(0, 20), day(1, 7), day(1, 15)), dates(caldroid, "selectedDates"));
        // Holidays come on fixed dates, so one date from the holiday data is checked directly.
        assertTrue(dates(caldroid, "holidayDates").contains(CalendarHelper.convertDateToDateTime(mFormat.parse("2020-12-25"))));

        // No NSD yet: the NSD dialog comes first. Its weekday is kept off the 12th, tapped below.
        assertTrue(nsdDialog(main) instanceof NsdTypeDialogFragment);
        // This is the 12th of this month at the current time of day. Its weekday steers the
        // picker, and its month and length check the event list.
        Calendar twelfth = Calendar.getInstance();
        twelfth.set(Calendar.DAY_OF_MONTH, 12);
        NsdDayDialogFragment picker = pickKind(main, R.id.fixed_button);
        TextView shown = (TextView) picker.getView().findViewById(R.id.nsd_day);
        // The picker gets one left tap when it opens on the 12th's weekday and none otherwise.
        // Left moves a day back, so a shown Thursday becomes Wednesday, and day 12 stays an
        // enabled event day for tapDay.
        String nsdDay = arrows(picker, R.id.left_arrow, shown.getText().toString().equals(weekday(twelfth)) ? 1 : 0);
        // Tapping the weekday label picks it; settle lets the app store the choice and reload the
        // calendar.
        shown.performClick();
        settle();

        // The fixed button stores PREF_FIXED as true.
        assertEquals(true, SharedPreferenceManager.getPreferences("PREF_FIXED", Boolean.class, mApp));
        List<DateTime> nsds = dates(caldroid, "disableDates");
        // A fixed NSD repeats weekly, so every disabled date carries the picked weekday.
        for (DateTime nsd : nsds) {
            assertEquals(nsdDay, weekday(calendarOf(nsd)));
        }
        // The first NSD lies no more than a week after today.
        assertTrue(nsds.get(0).lteq(CalendarHelper.convertDateToDateTime(new Date()).plusDays(7)));
        // The last NSD falls in December ten years ahead, after the 24th. The seven days from the
        // 25th to the 31st hold each weekday once, so a weekly day always lands there.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 10, (int) nsds.get(nsds.size() - 1).getYear());
        assertEquals(12, (int) nsds.get(nsds.size() - 1).getMonth());
        assertTrue(nsds.get(nsds.size() - 1).getDay() > 24);

        tapDay(caldroid, day(0, 12));
        // Tapping an event day opens the day's event fragment through a transaction, so the test
        // waits until its tag is found.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("CALENDAR_EVENT_FRAGMET") != null);
        View events = main.getSupportFragmentManager().findFragmentByTag("CALENDAR_EVENT_FRAGMET").getView();
        ListView days = (ListView) events.findViewById(R.id.event_day_list);
        // The list has one row per day of the month, e.g. 31 rows in a 31-day month.
        assertEquals(twelfth.getActualMaximum(Calendar.DAY_OF_MONTH), days.getAdapter().getCount());
        assertEquals(Arrays.asList("Steward training"), eventTitles(events));

        // Add to calendar starts an ACTION_INSERT on the calendar provider. It carries the event
        // title and a begin time at local midnight of the selected day.
        events.findViewById(R.id.add_to_calendar_text).performClick();
        Intent insert = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Steward training", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(mFormat.format(twelfth.getTime()) + " 00:00", begin(insert));

        // Another day of the list shows its own events, added on that day; a day without any says so.
        tapListRow(days, 20);
        assertEquals(Arrays.asList("State convention"), eventTitles(events));
        events.findViewById(R.id.add_to_calendar_text).performClick();
        // substring(0, 8) keeps "yyyy-MM-", so the expected begin is the 20th of the same month at
        // 00:00.
        assertEquals(mFormat.format(twelfth.getTime()).substring(0, 8) + "20 00:00", begin(shadowOf(main).getNextStartedActivity()));
        // The 13th has no event, so its list shows a single No events title and hides the add
        // link.
        tapListRow(days, 13);
        assertEquals(Arrays.asList("No events"), eventTitles(events));
        assertEquals(View.GONE, events.findViewById(R.id.add_to_calendar_text).getVisibility());
    }

    /** The day picker's arrows, month and year ends, and a Saturday moved back a week. */
    @Test
    public void nsdPickerCountsDaysAcrossMonthAndYearEndsAndMovesSaturdaysBackAWeek() throws Exception {
        MainActivity main = openCalendar();

        // Wednesday, January 1st 2025: back to Monday, round the wrap to Saturday and forward again.
        NsdDayDialogFragment picker = pickerOn(main, 2025, Calendar.JANUARY, 1);
        // Two left taps from Wednesday reach Monday.
        assertEquals("Monday", arrows(picker, R.id.left_arrow, 2));
        // Left from Monday wraps to Saturday, skipping Sunday.
        assertEquals("Saturday", arrows(picker, R.id.left_arrow, 1));
        // Right from Saturday wraps forward to Monday.
        assertEquals("Monday", arrows(picker, R.id.right_arrow, 1));
        // The stored start is the Monday of the shown week, two days before the opening date and
        // in the previous year.
        assertEquals("2024-12-30", pick(picker));

        // Thursday, March 2nd 2023: three left taps give Monday, which is February 27th, across
        // the month end.
        assertEquals("Monday", arrows(picker = pickerOn(main, 2023, Calendar.MARCH, 2), R.id.left_arrow, 3));
        assertEquals("2023-02-27", pick(picker));

        // Monday, December 29th 2025: four right taps give Friday, January 2nd 2026, across the
        // year end.
        assertEquals("Friday", arrows(picker = pickerOn(main, 2025, Calendar.DECEMBER, 29), R.id.right_arrow, 4));
        assertEquals("2026-01-02", pick(picker));
        // After the pick the calendar reloads, and its first NSD is now a Friday.
        assertEquals("Friday", weekday(calendarOf(dates(caldroid(main), "disableDates").get(0))));

        // Wednesday, July 30th 2025: three right taps give Saturday. That Saturday, August 2nd, is
        // stored a week earlier as July 26th.
        assertEquals("Saturday", arrows(picker = pickerOn(main, 2025, Calendar.JULY, 30), R.id.right_arrow, 3));
        assertEquals("2025-07-26", pick(picker));
        // The grid labels must agree with the reloaded NSD list.
        assertLabelsMatch(caldroid(main));
    }

    /** Ten years of NSDs from a stored start: a fixed one keeps its weekday, a rotating one moves. */
    @Test
    public void fixedAndRotatingNsdsAreDisabledFromThisWeekToTheEndOfTheTenthYear() throws Exception {
        // The start is 100 weeks back, moved to that week's Thursday. NSDs before the current week
        // must be dropped while the weekly phase from that start is kept.
        Calendar thursday = Calendar.getInstance();
        thursday.add(Calendar.WEEK_OF_YEAR, -100);
        thursday.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        // The preferences are written before openCalendar launches a new activity, which reads
        // them when it builds the NSD list.
        SharedPreferenceManager.setPreferences("PREF_FIXED", true, mApp);
        SharedPreferenceManager.setPreferences("PREF_STARTDATE", mFormat.format(thursday.getTime()), mApp);
        assertEquals(expectedNsds(thursday, true), dates(caldroid(openCalendar()), "disableDates"));

        // A rotating start 30 weeks back on a Monday. Its NSD moves a weekday each week, so where
        // it falls today depends on every step since then.
        Calendar monday = Calendar.getInstance();
        monday.add(Calendar.WEEK_OF_YEAR, -30);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        SharedPreferenceManager.setPreferences("PREF_FIXED", false, mApp);
        SharedPreferenceManager.setPreferences("PREF_STARTDATE", mFormat.format(monday.getTime()), mApp);
        assertEquals(expectedNsds(monday, false), dates(caldroid(openCalendar()), "disableDates"));
    }

    /**
     * A holiday on an NSD moves a day earlier, two when that day is an NSD too or a Sunday. The
     * holiday assets cover 2016 to 2020, before any NSD the app can set now, so the NSDs of those
     * years are put on the calendar the app added before its data arrives.
     */
    @Test
    public void holidaysOnNsdsMoveToTheDayBeforeSkippingNsdsAndSundays() throws Exception {
        // The calendar is opened without waiting for data, so the NSDs set below are in place
        // before the holidays are shifted against them.
        MainActivity main = launch(MainActivity.class, new Intent(mApp, MainActivity.class));
        drawerRow(main, 6).performClick();
        // executePendingTransactions adds the calendar fragment at once, so caldroid(main) is not
        // null.
        main.getSupportFragmentManager().executePendingTransactions();
        CaldroidCustomFragment caldroid = caldroid(main);
        ArrayList<Date> nsds = new ArrayList<>();
        for (String nsd : new String[] {"2016-07-04", "2016-11-10", "2016-11-11", "2016-11-24"}) {
            nsds.add(mFormat.parse(nsd));
        }
        // The two consecutive NSDs, November 10th and 11th, exercise the two-day move.
        caldroid.setDisableDates(nsds);
        waitFor(() -> !dates(caldroid, "holidayDates").isEmpty());

        List<DateTime> holidays = dates(caldroid, "holidayDates");
        // July 4th is an NSD, so its holiday moves past Sunday the 3rd to the 2nd. A holiday on
        // the 10th or 11th lands on the 9th, before both NSDs. The 24th moves to the 23rd, and
        // January 1st, not an NSD, stays.
        for (String moved : new String[] {"2016-07-02", "2016-11-09", "2016-11-23", "2016-01-01"}) {
            assertTrue(moved, holidays.contains(CalendarHelper.convertDateToDateTime(mFormat.parse(moved))));
        }
        // No NSD keeps a holiday after the move.
        for (Date nsd : nsds) {
            assertFalse(holidays.contains(CalendarHelper.convertDateToDateTime(nsd)));
        }
    }

    /** Calendar data that arrives after the user has left the calendar is dropped without a crash. */
    @Test
    public void calendarDataArrivingAfterTheUserLeftIsDropped() throws Exception {
        // The activity is launched without the calendar, so the calendar's data request goes to
        // the server set up below.
        MainActivity main = launch(MainActivity.class, new Intent(mApp, MainActivity.class));
        CountDownLatch left = new CountDownLatch(1);
        CountDownLatch answered = new CountDownLatch(1);
        // The handler blocks until the test has backed out. It then answers /events with one item
        // and every other path with 404.
        HttpServer server = serve(path -> {
            try {
                // The 10 s timeout keeps the server thread from hanging if the test fails before
                // counting down.
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return null;
            }
            answered.countDown();
            return path.endsWith("/events") ? "{\"items\":[{\"summary\":\"Meeting\"}]}" : null;
        });
        try {
            tapDrawerRow(main, 6);
            // Back leaves the calendar while its request is still blocked.
            main.onBackPressed();
            settle();
            left.countDown();
            // This confirms the answer was sent after leaving, and settle then delivers it to the
            // main looper.
            assertTrue(answered.await(10, TimeUnit.SECONDS));
            settle();
        } finally {
            // A second countDown does nothing after the first, and here it releases the handler
            // when an earlier step threw.
            left.countDown();
            restore(server);
        }
        // With no NSD stored, data reaching a live calendar opens the NSD dialog, so none may
        // appear after leaving.
        assertEquals(null, nsdDialog(main));
    }

    /** Opened on a Sunday, the day picker shows and takes Monday, and the right arrow moves on. */
    @Test
    public void nsdPickerOpenedOnASundayTakesTheMondayItShows() throws Exception {
        MainActivity main = openCalendar();
        // The picker reads the clock when shown: a zone days ahead makes it a Sunday there.
        TimeZone zone = TimeZone.getDefault();
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // (8 - weekday) % 7 is the number of days to the next Sunday: a Wednesday (4) gives 4, a
        // Sunday (1) gives 0. Adding that many days in milliseconds to today's offset makes the
        // local date a Sunday.
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis())
                + (8 - weekday) % 7 * 86400000, "Sunday"));
        try {
            NsdDayDialogFragment picker = pickKind(main, R.id.fixed_button);
            // With zero taps the opening label is read: Monday, the day after the local Sunday.
            assertEquals("Monday", arrows(picker, R.id.right_arrow, 0));
            assertEquals("Tuesday", arrows(picker, R.id.right_arrow, 1));
            assertEquals("Monday", arrows(picker, R.id.left_arrow, 1));
            // monday is tomorrow in the shifted zone, the date the picker should store.
            Calendar monday = Calendar.getInstance();
            monday.add(Calendar.DATE, 1);
            // %tF formats as yyyy-MM-dd, the form of PREF_STARTDATE.
            assertEquals(String.format("%tF", monday), pick(picker));
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    /** A day shown as a holiday that then becomes an NSD is labelled as an NSD. */
    @Test
    public void aHolidayCellRedrawnAsAnNsdIsLabelledNsd() throws Exception {
        CaldroidCustomFragment caldroid = caldroid(openCalendar());
        // The 9th of this month is shown as a holiday first, then becomes an NSD while the holiday
        // list is emptied.
        ArrayList<Date> ninth = new ArrayList<>(Arrays.asList(CalendarHelper.convertDateTimeToDate(day(0, 9))));
        caldroid.setHolidayDates(ninth);
        caldroid.refreshView();
        // idle runs the redraw posted by refreshView before the labels are read.
        shadowOf(getMainLooper()).idle();
        assertLabelsMatch(caldroid);
        caldroid.setDisableDates(ninth);
        caldroid.setHolidayDates(new ArrayList<>());
        caldroid.refreshView();
        shadowOf(getMainLooper()).idle();
        assertLabelsMatch(caldroid);
    }

    /** MainActivity, then drawer row 6, until the calendar data has arrived. */
    private MainActivity openCalendar() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent(mApp, MainActivity.class));
        tapDrawerRow(main, 6);
        // A non-empty selectedDates means the event data has arrived. idle then finishes the
        // redraw that data triggers.
        waitFor(() -> caldroid(main) != null && !dates(caldroid(main), "selectedDates").isEmpty());
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static CaldroidCustomFragment caldroid(MainActivity main) {
        // The caldroid lives in the calendar fragment's child fragment manager, and this returns
        // null while the calendar fragment is absent.
        Fragment calendar = main.getSupportFragmentManager().findFragmentByTag("CALENDAR_FRAGMET");
        return calendar == null ? null
                : (CaldroidCustomFragment) calendar.getChildFragmentManager().findFragmentByTag("CALDROID_FRAGMET");
    }

    @SuppressWarnings("unchecked")
    private static List<DateTime> dates(CaldroidCustomFragment caldroid, String key) {
        // The caldroid keeps its date lists in a map keyed by name; the cast is unchecked.
        return (List<DateTime>) caldroid.getCaldroidData().get(key);
    }

    /** Every shown day is labelled when it is an NSD (NSD) or a holiday (HOL) without events, and only then. */
    private static void assertLabelsMatch(CaldroidCustomFragment caldroid) {
        // Labelled days are NSDs plus holidays minus event days, so an event day shows no label
        // even when it is also an NSD or a holiday.
        List<DateTime> labelled = new ArrayList<>(dates(caldroid, "disableDates"));
        labelled.addAll(dates(caldroid, "holidayDates"));
        labelled.removeAll(dates(caldroid, "selectedDates"));
        for (DateGridFragment page : caldroid.getFragments()) {
            GridView grid = page.getGridView();
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                // Grid children are only the visible cells, so child i matches the adapter item at
                // the first visible position plus i.
                DateTime date = page.getGridAdapter().getDatetimeList().get(grid.getFirstVisiblePosition() + i);
                TextView label = (TextView) grid.getChildAt(i).findViewById(R.id.nsd_tv);
                assertEquals(date.toString(), labelled.contains(date), label.getVisibility() == View.VISIBLE);
                if (labelled.contains(date)) {
                    // A day in both the NSD and holiday lists is labelled NSD.
                    assertEquals(dates(caldroid, "disableDates").contains(date) ? "NSD" : "HOL", label.getText().toString());
                }
            }
        }
    }

    private static Fragment nsdDialog(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("NSD_EDIT_FRAGMENT");
    }

    /** Answers the first NSD dialog (open or opened by "Edit NSD") and returns the day picker. */
    private static NsdDayDialogFragment pickKind(MainActivity main, int button) throws Exception {
        // If the type dialog is not already open, the Edit NSD button opens it.
        if (!(nsdDialog(main) instanceof NsdTypeDialogFragment)) {
            main.findViewById(R.id.calendar_edit_btn).performClick();
        }
        // Each wait also needs the dialog's view, because its buttons and labels are read from
        // that view.
        waitFor(() -> nsdDialog(main) instanceof NsdTypeDialogFragment && nsdDialog(main).getView() != null);
        nsdDialog(main).getView().findViewById(button).performClick();
        waitFor(() -> nsdDialog(main) instanceof NsdDayDialogFragment && nsdDialog(main).getView() != null);
        return (NsdDayDialogFragment) nsdDialog(main);
    }

    /** Opens the day picker as if today were the given date (it reads the clock when shown). */
    private static NsdDayDialogFragment pickerOn(MainActivity main, int year, int month, int day) throws Exception {
        NsdDayDialogFragment picker = pickKind(main, R.id.fixed_button);
        // today keeps the current time of day. month is 0-based as in Calendar, e.g.
        // Calendar.JANUARY is 0.
        Calendar today = Calendar.getInstance();
        today.set(year, month, day);
        // The picker's date state is overwritten, with mDay and mDayDup both set to the weekday,
        // so the arrows count from the given date.
        Object[][] fields = {{"mCalendar", today}, {"mDay", today.get(Calendar.DAY_OF_WEEK)},
                {"mDayDup", today.get(Calendar.DAY_OF_WEEK)}, {"mDayOfMonth", day}, {"mMonth", month}, {"mYear", year}};
        for (Object[] field : fields) {
            Field f = NsdDayDialogFragment.class.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.set(picker, field[1]);
        }
        return picker;
    }

    private static String arrows(NsdDayDialogFragment picker, int arrow, int times) {
        for (int i = 0; i < times; i++) {
            // Idling after each tap lets the label update; with times 0 the current label is
            // returned unchanged.
            picker.getView().findViewById(arrow).performClick();
            shadowOf(getMainLooper()).idle();
        }
        return ((TextView) picker.getView().findViewById(R.id.nsd_day)).getText().toString();
    }

    /** Taps the shown day and returns the stored NSD start date. */
    private String pick(NsdDayDialogFragment picker) throws Exception {
        picker.getView().findViewById(R.id.nsd_day).performClick();
        // settle lets the dialog store the date and the calendar reload.
        settle();
        return (String) SharedPreferenceManager.getPreferences("PREF_STARTDATE", String.class, mApp);
    }

    /**
     * NSDs from the Saturday that starts this service week (from tomorrow on a Saturday) to the
     * end of the year ten years ahead. A rotating NSD moves a weekday later each week: Friday to
     * Saturday, Saturday to the Monday after next.
     */
    private static List<DateTime> expectedNsds(Calendar start, boolean fixed) {
        Calendar from = Calendar.getInstance();
        int weekday = from.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so -weekday - 1 lands on the Friday before
        // the last Saturday; a Wednesday (4) goes back 5 days. Only dates after first are kept, so
        // the list starts that Saturday, or tomorrow when today is Saturday (offset 0).
        from.add(Calendar.DATE, weekday == Calendar.SATURDAY ? 0 : -weekday - 1);
        DateTime first = CalendarHelper.convertDateToDateTime(from.getTime());
        // The last day kept is December 31st of the year ten years from now.
        DateTime last = new DateTime(Calendar.getInstance().get(Calendar.YEAR) + 10, 12, 31, 0, 0, 0, 0);
        List<DateTime> nsds = new ArrayList<>();
        Calendar nsd = (Calendar) start.clone();
        // Stepping starts at the stored start even when it lies long before first, so the rotating
        // phase matches the app's.
        for (DateTime d = CalendarHelper.convertDateToDateTime(start.getTime()); d.lteq(last);
                d = CalendarHelper.convertDateToDateTime(nsd.getTime())) {
            if (d.gt(first)) {
                nsds.add(d);
            }
            weekday = nsd.get(Calendar.DAY_OF_WEEK);
            // Fixed adds 7. Rotating adds 8 to move one weekday later, e.g. Monday to the next
            // week's Tuesday. Friday adds 1 to reach Saturday, and Saturday adds 9 to reach the
            // Monday after next.
            nsd.add(Calendar.DATE, fixed ? 7 : weekday == Calendar.FRIDAY ? 1 : weekday == Calendar.SATURDAY ? 9 : 8);
        }
        return nsds;
    }

    /** Day of the month `monthOffset` months from now. */
    private static DateTime day(int monthOffset, int day) {
        Calendar cal = Calendar.getInstance();
        // The day is set to 1 before the month moves and set to the wanted day only after the
        // move.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, monthOffset);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return CalendarHelper.convertDateToDateTime(cal.getTime());
    }

    private static Calendar calendarOf(DateTime date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(CalendarHelper.convertDateTimeToDate(date));
        return cal;
    }

    private static String weekday(Calendar cal) {
        // Long US names such as Monday, the form the picker label shows.
        return cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
    }

    private static void tapDay(CaldroidCustomFragment caldroid, DateTime date) {
        for (DateGridFragment page : caldroid.getFragments()) {
            int position = page.getGridAdapter().getDatetimeList().indexOf(date);
            GridView grid = page.getGridView();
            // Pages also show days of neighbouring months, so a page is used only when its cell 15
            // is in the date's month. A month starts within the first row of seven cells and has
            // at least 28 days, so cell 15 always lies in the page's own month.
            if (position >= 0 && grid != null && page.getGridAdapter().getDatetimeList().get(15).getMonth().equals(date.getMonth())) {
                grid.performItemClick(grid.getChildAt(position), position, position);
                return;
            }
        }
        throw new AssertionError("no page shows " + date);
    }

    private static void tapListRow(ListView list, int day) throws Exception {
        // Rows hold days from 1, so day d sits at position d - 1; setSelection scrolls it into
        // view.
        list.setSelection(day - 1);
        waitFor(() -> listRow(list, day) != null);
        listRow(list, day).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View listRow(ListView list, int day) {
        // Visible rows are reused, so a row is found by its date_field text, e.g. "20", not by
        // index.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView date = (TextView) list.getChildAt(i).findViewById(R.id.date_field);
            if (date.getText().toString().equals(String.valueOf(day))) {
                return list.getChildAt(i);
            }
        }
        // This returns null while the row is not laid out yet, which keeps tapListRow waiting.
        return null;
    }

    private static String begin(Intent insert) {
        // A missing begin extra reads as 0, the epoch, which fails the comparison.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                .format(new Date(insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)));
    }

    private static List<String> eventTitles(View screen) {
        // event_layout holds one child per event title, and a day without events shows a single No
        // events title.
        ViewGroup layout = (ViewGroup) screen.findViewById(R.id.event_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            titles.add(((TextView) layout.getChildAt(i).findViewById(R.id.event_title)).getText().toString());
        }
        return titles;
    }
}
