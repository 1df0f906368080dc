/*
 * Parses an ISO 8601 date or date-time starting at a ParsePosition; each '-' and ':' separator is
 * optional, so basic and extended forms both pass. parseDigits reads each field while one shared
 * offset advances. A bare date yields local midnight; otherwise a zone designator is required and
 * the fields go into a non-lenient GregorianCalendar in that zone. Failures surface as an
 * undeclared ParseException.
 */
package app.audio.time;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.security.StringDecryptor;

/**
 * Parser for ISO 8601 date and date-time strings.
 */
public final class Iso8601Utils {
    /**
     * Zone used for a 'Z' designator and for two specific offset strings.
     */
    public static final TimeZone UTC = TimeZone.getTimeZone(StringDecryptor.getDecryptedString("t{q"));

    private Iso8601Utils() {}

    /**
     * Returns false instead of throwing when offset is past the end.
     */
    public static boolean matchesCharAt(String input, int offset, char expected) {
        return offset < input.length() && input.charAt(offset) == expected;
    }

    public static Date parseIso8601(String iso, ParsePosition pos) {
        try {
            int offset = pos.getIndex();

            // offset is passed as the begin index before offset += 4 moves it, so '2024-03-05'
            // reads 0..4, skips '-', then 5..7 and 8..10.
            int year = parseDigits(offset, offset += 4, iso);
            if (matchesCharAt(iso, offset, '-')) offset++;

            int month = parseDigits(offset, offset += 2, iso);
            if (matchesCharAt(iso, offset, '-')) offset++;

            int day = parseDigits(offset, offset += 2, iso);

            boolean hasTime = matchesCharAt(iso, offset, 'T');

            // The time-less form is accepted only when input ends right after the day; other
            // trailing text must be a zone designator.
            if (!hasTime && iso.length() <= offset) {
                Calendar calendar = new GregorianCalendar(year, month - 1, day);
                calendar.setLenient(false);
                pos.setIndex(offset);
                return calendar.getTime();
            }

            int hour = 0, mins = 0, sec = 0;
            int millis = 0;

            if (hasTime) {
                // offset + 1 skips the 'T'; offset += 3 lands after the two hour digits.
                hour = parseDigits(offset + 1, offset += 3, iso);
                if (matchesCharAt(iso, offset, ':')) offset++;

                mins = parseDigits(offset, offset += 2, iso);
                if (matchesCharAt(iso, offset, ':')) offset++;

                // Seconds are optional: a sign or 'Z' here means the time ended at minutes.
                if (iso.length() > offset) {
                    char c = iso.charAt(offset);
                    if (c != 'Z' && c != '+' && c != '-') {
                        sec = parseDigits(offset, offset += 2, iso);
                        // Leap-second values 60 to 62 become 59 so the non-lenient calendar
                        // accepts them.
                        if (sec > 59 && sec < 63) sec = 59;
                        if (matchesCharAt(iso, offset, '.')) {
                            offset++;
                            // Every following digit is consumed, but only the first three are
                            // parsed.
                            int endOffset = offset + 1;
                            while (endOffset < iso.length()
                                    && iso.charAt(endOffset) <= '9'
                                    && iso.charAt(endOffset) >= '0') {
                                endOffset++;
                            }
                            int parseEndOffset = Math.min(endOffset, offset + 3);
                            millis = parseDigits(offset, parseEndOffset, iso);
                            int fraction = parseEndOffset - offset;
                            // Scales short fractions to milliseconds: '.5' gives 500, '.25' gives
                            // 250, and '.123456' reads 123.
                            if (fraction == 1) millis *= 100;
                            else if (fraction == 2) millis *= 10;
                            offset = endOffset;
                        }
                    }
                }
            }

            if (iso.length() <= offset) {
                throw new IllegalArgumentException(StringDecryptor.getDecryptedString("tzp"));
            }
            char timezoneIndicator = iso.charAt(offset);
            TimeZone timezone;

            if (timezoneIndicator == 'Z') {
                timezone = UTC;
                offset++;
            } else if (timezoneIndicator == '+' || timezoneIndicator == '-') {
                // The offset is everything left in the input, so nothing may follow it.
                String timezoneOffset = iso.substring(offset);
                if (timezoneOffset.length() < 5) timezoneOffset += StringDecryptor.getDecryptedString("t{w");
                offset += timezoneOffset.length();

                if (timezoneOffset.equals(StringDecryptor.getDecryptedString("t{t")) || timezoneOffset.equals(StringDecryptor.getDecryptedString("t{u"))) {
                    timezone = UTC;
                } else {
                    String timezoneId = StringDecryptor.getDecryptedString("t{z") + timezoneOffset;
                    // TimeZone.getTimeZone falls back to GMT for an ID it cannot parse, so
                    // comparing the returned ID catches a bad offset.
                    timezone = TimeZone.getTimeZone(timezoneId);
                    String act = timezone.getID();
                    if (!act.equals(timezoneId) && !act.replace(StringDecryptor.getDecryptedString("t{{"), StringDecryptor.getDecryptedString("}y")).equals(timezoneId)) {
                        throw new IndexOutOfBoundsException(StringDecryptor.getDecryptedString("tzr") + timezoneId + StringDecryptor.getDecryptedString("tzs") + timezone.getID());
                    }
                }
            } else {
                throw new IndexOutOfBoundsException(StringDecryptor.getDecryptedString("t{v") + timezoneIndicator + StringDecryptor.getDecryptedString("{|{"));
            }

            // Out-of-range fields such as month 13 make getTime throw IllegalArgumentException,
            // which the catch wraps.
            Calendar calendar = new GregorianCalendar(timezone);
            calendar.setLenient(false);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, mins);
            calendar.set(Calendar.SECOND, sec);
            calendar.set(Calendar.MILLISECOND, millis);

            // pos moves only on success, so on failure its index still marks where parsing began.
            pos.setIndex(offset);
            return calendar.getTime();

        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            // parseDigits' NumberFormatException is an IllegalArgumentException, so digit errors
            // land here; an empty message falls back to the exception class name.
            String cleaned = iso == null ? null : new StringBuilder(StringDecryptor.getDecryptedString("tzq")).append(iso).append('"').toString();
            String msg = e.getMessage();
            if (msg == null || msg.isEmpty()) {
                msg = new StringBuilder(StringDecryptor.getDecryptedString("tzv")).append(e.getClass().getName()).append(StringDecryptor.getDecryptedString("~{r")).toString();
            }
            ParseException ex = new ParseException(new StringBuilder(StringDecryptor.getDecryptedString("tzw")).append(cleaned).append(StringDecryptor.getDecryptedString("tzt")).append(msg).toString(), pos.getIndex());
            ex.initCause(e);
            throw sneakyThrow(ex);
        }
    }

    /**
     * Reads s[beginIndex, endIndex) as a negative running total: '2024' goes -2, -20, -202, -2024
     * and returns 2024. An empty range returns 0; a non-digit or bad range throws
     * NumberFormatException.
     */
    public static int parseDigits(int beginIndex, int endIndex, String s) {
        if (beginIndex < 0 || endIndex > s.length() || beginIndex > endIndex) {
            throw new NumberFormatException(s);
        }
        String specificError = StringDecryptor.getDecryptedString("tzu");
        int start = beginIndex;

        int result = 0;
        int digit;
        if (start < endIndex) {
            digit = Character.digit(s.charAt(start++), 10);
            if (digit < 0) {
                throw new NumberFormatException(new StringBuilder(specificError).append(s.substring(beginIndex, endIndex)).toString());
            }
            result = -digit;
        }
        while (start < endIndex) {
            digit = Character.digit(s.charAt(start++), 10);
            if (digit < 0) {
                throw new NumberFormatException(new StringBuilder(specificError).append(s.substring(beginIndex, endIndex)).toString());
            }
            result *= 10;
            result -= digit;
        }
        return -result;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception need not be declared; the return type
        // only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
