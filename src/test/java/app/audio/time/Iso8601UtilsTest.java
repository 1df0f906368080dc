/*
 * Checks Iso8601Utils.parseIso8601 against instants built with a UTC calendar, covering a full
 * timestamp, compact and partial forms, and malformed text. It also checks where the ParsePosition
 * ends up, because its index reports how much text was read and where a failure began.
 */
package app.audio.time;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

@RunWith(RobolectricTestRunner.class)
public class Iso8601UtilsTest {

    /**
     * month is 1-based here and shifted for Calendar; clear() first removes the current time, so
     * only the given fields count.
     */
    private static Date utc(int year, int month, int day, int hour, int minute, int second, int millis) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millis);
        return calendar.getTime();
    }

    @Test
    public void parsesADateTimeInUtc() {
        ParsePosition pos = new ParsePosition(0);
        // The two fraction digits .25 are read as 250 ms, and the index ends at 23, the full
        // length of the text.
        assertEquals(utc(2024, 3, 5, 10, 20, 30, 250), Iso8601Utils.parseIso8601("2024-03-05T10:20:30.25Z", pos));
        assertEquals(23, pos.getIndex());
    }

    @Test
    public void separatorsSecondsAndExtraFractionDigitsAreOptional() {
        assertEquals(utc(2024, 3, 5, 10, 20, 0, 0), Iso8601Utils.parseIso8601("20240305T1020Z", new ParsePosition(0)));
        // A seconds value of 60 comes back as 59, and only three of the four fraction digits
        // count, so 1239 gives 123 ms.
        assertEquals(utc(2024, 3, 5, 10, 20, 59, 123), Iso8601Utils.parseIso8601("2024-03-05T10:20:60.1239Z", new ParsePosition(0)));
        assertEquals(utc(2024, 3, 5, 10, 20, 30, 500), Iso8601Utils.parseIso8601("2024-03-05T10:20:30.5Z", new ParsePosition(0)));
        // With no zone at all the date is midnight in the default zone, matched here by a
        // GregorianCalendar whose month argument is 0-based.
        assertEquals(new GregorianCalendar(2024, 2, 5).getTime(), Iso8601Utils.parseIso8601("2024-03-05", new ParsePosition(0)));
        // a date with a zone but no time is midnight in that zone, and the zone is read
        ParsePosition zoned = new ParsePosition(0);
        assertEquals(utc(2024, 3, 5, 0, 0, 0, 0), Iso8601Utils.parseIso8601("2024-03-05Z", zoned));
        assertEquals(11, zoned.getIndex());
    }

    @Test
    public void badDatesThrowParseExceptionAtTheStartOffset() {
        // a bad date-only value has already moved pos past the date
        try {
            // Month 13 is rejected only after the date has been read, so the error offset is 10
            // rather than 0.
            Iso8601Utils.parseIso8601("2024-13-05", new ParsePosition(0));
            fail();
        } catch (Exception e) {
            assertEquals(10, ((ParseException) e).getErrorOffset());
        }
        // A missing zone, an unknown zone letter and a non-digit in the year all fail with the
        // offset and the index left at the start.
        String[] bad = {"2024-03-05T10:20:30", "2024-03-05T10:20:30X", "20x4-03-05"};
        for (String text : bad) {
            ParsePosition pos = new ParsePosition(0);
            try {
                Iso8601Utils.parseIso8601(text, pos);
                fail(text);
            } catch (Exception e) {
                assertEquals(text, ParseException.class, e.getClass());
                assertEquals(0, ((ParseException) e).getErrorOffset());
                assertEquals(0, pos.getIndex());
            }
        }
    }
}
