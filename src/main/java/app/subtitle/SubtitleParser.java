package app.subtitle;

import app.cue.Cue;
import app.cue.CueBuilder;

import app.util.ByteReader;
import app.util.ResultConsumer;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.parser.CueParser;
import app.parser.OutputOptions;
import app.parser.TimedCues;

import app.charset.CharsetDefaults;

import app.security.StringDecryptor;

import kotlin.collections.CollectionsKt;

import mitt.NorthBank.LogHelper;

/**
 * Parses numbered cue blocks, each made of an index line, a timecode line, and text lines ending
 * at a blank line.
 */
public final class SubtitleParser implements CueParser {

    public static final Pattern timecodePattern = Pattern.compile(StringDecryptor.getDecryptedString("}~uz|"));
    public static final Pattern tagPattern = Pattern.compile(StringDecryptor.getDecryptedString("}~uzs"));

    /**
     * These buffers are shared across decode calls, so one instance must not decode on two threads
     * at once.
     */
    public final StringBuilder textBuilder;
    public final ArrayList<String> tags;
    public final ByteReader parsableByteArray;

    public SubtitleParser() {
        textBuilder = new StringBuilder();
        tags = new ArrayList<>();
        parsableByteArray = new ByteReader();
    }

    @Override
    public int getTrackType() {
        return 1;
    }

    @Override
    public void decode(byte[] data, int offset, int length, OutputOptions outputOptions, ResultConsumer output) {
        String tag = StringDecryptor.getDecryptedString("}~u{s");
        ByteReader parsableByteArray = this.parsableByteArray;
        // The limit is set before the position, so reading covers data[offset, offset + length).
        // For example, offset 10 and length 5 read bytes 10 to 14.
        parsableByteArray.reset(data, offset + length);
        parsableByteArray.setPosition(offset);
        Charset charset = parsableByteArray.detectCharset();
        if (charset == null) {
            charset = CharsetDefaults.FALLBACK;
        }
        // Long.MIN_VALUE + 1 marks an unset start time. Early cues are collected only when a start
        // time is set and every cue is wanted. Otherwise they are dropped.
        List<TimedCues> inputEvents = outputOptions.startTimeUs == -9223372036854775807L || !outputOptions.outputAllCues ? null : new ArrayList<>();
        while (true) {
            String number = parsableByteArray.readLine(charset);
            if (number == null) {
                break;
            }
            // Blank lines between blocks are skipped.
            if (number.length() == 0) {
                continue;
            }
            // The index line must parse as an int, and overflowing numbers fail too. On failure it
            // is logged and the next line is tried as an index.
            try {
                Integer.parseInt(number);
            } catch (NumberFormatException e) {
                String warning = StringDecryptor.getDecryptedString("}~uty").concat(number);
                LogHelper.log(tag, warning);
                continue;
            }
            String line = parsableByteArray.readLine(charset);
            // Input that ends right after an index line stops decoding.
            if (line == null) {
                LogHelper.log(tag, StringDecryptor.getDecryptedString("}~u{r"));
                break;
            }
            Matcher matcher = timecodePattern.matcher(line);
            if (matcher.matches()) {
                // Each timestamp reads the four groups after its base. The start time uses base 1
                // and the end time uses base 6.
                long startTime = parseTimestamp(matcher, 1);
                long endTime = parseTimestamp(matcher, 6);
                StringBuilder textBuilder = this.textBuilder;
                // The buffers are cleared for each cue, so no text or tags carry over.
                textBuilder.setLength(0);
                ArrayList<String> tags = this.tags;
                tags.clear();
                // Text ends at a blank line or at end of input, since isEmpty also covers null.
                for (line = parsableByteArray.readLine(charset);
                    !TextUtils.isEmpty(line);
                    line = parsableByteArray.readLine(charset)) {
                    // Multiple text lines are joined with a separator, but the first line gets
                    // none.
                    if (textBuilder.length() > 0) {
                        textBuilder.append(StringDecryptor.getDecryptedString("}~ut{"));
                    }
                    line = line.trim();
                    StringBuilder builder = new StringBuilder(line);
                    Matcher tagMatcher = tagPattern.matcher(line);
                    int removedLength = 0;
                    // Matcher indices refer to the trimmed line, so each start is shifted left by
                    // the total length of earlier matches. With tags of length 4 at 0 and 10, the
                    // second replace starts at 6.
                    while (tagMatcher.find()) {
                        line = tagMatcher.group();
                        tags.add(line);
                        int start = tagMatcher.start() - removedLength;
                        int tagLength = line.length();
                        builder.replace(start, start + tagLength,
                                StringDecryptor.getDecryptedString("}y"));
                        removedLength += tagLength;
                    }
                    String textFromTags = builder.toString();
                    String appendedText = textFromTags;
                    textBuilder.append(appendedText);
                }
                Spanned text = Html.fromHtml(textBuilder.toString());
                String tagName = null;
                // The first collected tag that matches the pattern decides the placement.
                for (int tagIndex = 0; tagIndex < tags.size(); tagIndex++) {
                    String candidate = tags.get(tagIndex);
                    if (candidate.matches(StringDecryptor.getDecryptedString("}~utz"))) {
                        tagName = candidate;
                        break;
                    }
                }
                // Cues starting before the start time are kept only when collecting. End times are
                // not checked, so an end before the start gives a negative duration.
                if (outputOptions.startTimeUs != -9223372036854775807L && startTime < outputOptions.startTimeUs) {
                    if (inputEvents != null) {
                        inputEvents.add(
                                new TimedCues(CollectionsKt.listOf(buildCue(text, tagName)),
                                        startTime,
                                        endTime - startTime));
                    }
                } else {
                    output.accept(
                            new TimedCues(
                                    CollectionsKt.listOf(buildCue(text, tagName)),
                                    startTime,
                                    endTime - startTime));
                }
            } else {
                String warning = StringDecryptor.getDecryptedString("}~w\u007fx").concat(line);
                LogHelper.log(tag, warning);
            }
        }
        // Deferred early cues are emitted after all later cues, in input order.
        if (inputEvents != null) {
            Iterator<TimedCues> inputEventIterator = inputEvents.iterator();
            while (inputEventIterator.hasNext()) {
                TimedCues inputEvent = inputEventIterator.next();
                output.accept(inputEvent);
            }
        }
    }

    /**
     * Without a tag the builder keeps its defaults. Otherwise one of nine tags sets the line and
     * position anchors.
     */
    public static Cue buildCue(Spanned text, String tagName) {
        CueBuilder builder = new CueBuilder();
        builder.text = text;
        if (tagName == null) {
            return builder.build();
        }
        int hashCode = tagName.hashCode();
        String anchorTag1 = StringDecryptor.getDecryptedString("}~uzr");
        String anchorTag2 = StringDecryptor.getDecryptedString("}~u{{");
        String anchorTag3 = StringDecryptor.getDecryptedString("}~u{z");
        String anchorTag4 = StringDecryptor.getDecryptedString("}~u{y");
        String anchorTag5 = StringDecryptor.getDecryptedString("}~u{x");
        String anchorTag6 = StringDecryptor.getDecryptedString("}~u{\u007f");
        String anchorTag7 = StringDecryptor.getDecryptedString("}~u{~");
        String anchorTag8 = StringDecryptor.getDecryptedString("}~u{}");
        String anchorTag9 = StringDecryptor.getDecryptedString("}~u{|");
        int lineAnchor;
        // The hash only picks a case, and equals confirms it. Another string with the same hash
        // falls through to -1.
        switch (hashCode) {
            case -685620710:
                if (tagName.equals(anchorTag1)) {
                    lineAnchor = 0;
                    break;
                }
            default:
                lineAnchor = -1;
                break;
            case -685620679:
                if (tagName.equals(anchorTag2)) {
                    lineAnchor = 6;
                    break;
                }
                lineAnchor = -1;
                break;
            case -685620648:
                if (tagName.equals(anchorTag3)) {
                    lineAnchor = 3;
                    break;
                }
                lineAnchor = -1;
                break;
            case -685620617:
                if (tagName.equals(anchorTag4)) {
                    lineAnchor = 1;
                    break;
                }
                lineAnchor = -1;
                break;
            case -685620586:
                if (tagName.equals(anchorTag5)) {
                    lineAnchor = 7;
                    break;
                }
                lineAnchor = -1;
                break;
            case -685620555:
                if (tagName.equals(anchorTag6)) {
                    lineAnchor = 4;
                    break;
                }
                lineAnchor = -1;
                break;
            case -685620524:
                if (tagName.equals(anchorTag7)) {
                    lineAnchor = 2;
                    break;
                }
                lineAnchor = -1;
                break;
            case -685620493:
                if (tagName.equals(anchorTag8)) {
                    lineAnchor = 8;
                    break;
                }
                lineAnchor = -1;
                break;
            case -685620462:
                if (tagName.equals(anchorTag9)) {
                    lineAnchor = 5;
                    break;
                }
                lineAnchor = -1;
                break;
        }
        // Tag indices 0 to 2 put the position at anchor 0 and 3 to 5 at anchor 2. Unknown tags get
        // anchor 1.
        switch (lineAnchor) {
            case 0:
            case 1:
            case 2:
                builder.positionAnchor = 0;
                break;
            case 3:
            case 4:
            case 5:
                builder.positionAnchor = 2;
                break;
            default:
                builder.positionAnchor = 1;
                break;
        }
        int positionAnchor;
        // The same nine tags are indexed again, grouped for vertical placement.
        switch (tagName.hashCode()) {
            case -685620710:
                if (tagName.equals(anchorTag1)) {
                    positionAnchor = 0;
                    break;
                }
                positionAnchor = -1;
                break;
            case -685620679:
                if (tagName.equals(anchorTag2)) {
                    positionAnchor = 1;
                    break;
                }
                positionAnchor = -1;
                break;
            case -685620648:
                if (tagName.equals(anchorTag3)) {
                    positionAnchor = 2;
                    break;
                }
                positionAnchor = -1;
                break;
            case -685620617:
                if (tagName.equals(anchorTag4)) {
                    positionAnchor = 6;
                    break;
                }
                positionAnchor = -1;
                break;
            case -685620586:
                if (tagName.equals(anchorTag5)) {
                    positionAnchor = 7;
                    break;
                }
                positionAnchor = -1;
                break;
            case -685620555:
                if (tagName.equals(anchorTag6)) {
                    positionAnchor = 8;
                    break;
                }
                positionAnchor = -1;
                break;
            case -685620524:
                if (tagName.equals(anchorTag7)) {
                    positionAnchor = 3;
                    break;
                }
                positionAnchor = -1;
                break;
            case -685620493:
                if (tagName.equals(anchorTag8)) {
                    positionAnchor = 4;
                    break;
                }
                positionAnchor = -1;
                break;
            case -685620462:
                if (tagName.equals(anchorTag9)) {
                    positionAnchor = 5;
                    break;
                }
                positionAnchor = -1;
                break;
            default:
                positionAnchor = -1;
                break;
        }
        // Indices 0 to 2 give line anchor 2 and 3 to 5 give anchor 0. Anything else gives
        // anchor 1.
        switch (positionAnchor) {
            case 0:
            case 1:
            case 2:
                builder.lineAnchor = 2;
                break;
            case 3:
            case 4:
            case 5:
                builder.lineAnchor = 0;
                break;
            default:
                builder.lineAnchor = 1;
                break;
        }
        // The anchor maps to a fraction of 0.08, 0.5 or 0.92. Only anchors 0 to 2 are set above,
        // so the throw is never reached.
        switch (builder.lineAnchor) {
            case 0:
                builder.line = 0.08f;
                break;
            case 1:
                builder.line = 0.5f;
                break;
            case 2:
                builder.line = 0.92f;
                break;
            default:
                throw new IllegalArgumentException();
        }
        switch (builder.positionAnchor) {
            case 0:
                builder.position = 0.08f;
                break;
            case 1:
                builder.position = 0.5f;
                break;
            case 2:
                builder.position = 0.92f;
                break;
            default:
                throw new IllegalArgumentException();
        }
        builder.lineType = 0;
        return builder.build();
    }

    /**
     * Returns microseconds. Hours and milliseconds are optional, but the minute and second groups
     * must always match. For example, hours 1, minutes 2, seconds 3 and millis 4 give 3723004 ms,
     * which is 3723004000 µs.
     */
    public static long parseTimestamp(Matcher matcher, int group) {
        String hrs = matcher.group(group + 1);
        long timestampMs = hrs != null ? Long.parseLong(hrs) * 3600000 : 0L;
        String mins = matcher.group(group + 2);
        timestampMs += Long.parseLong(mins) * 60000;
        String secs = matcher.group(group + 3);
        timestampMs += Long.parseLong(secs) * 1000;
        String millis = matcher.group(group + 4);
        if (millis != null) {
            timestampMs += Long.parseLong(millis);
        }
        return timestampMs * 1000L;
    }
}
