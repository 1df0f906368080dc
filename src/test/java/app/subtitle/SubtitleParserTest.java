/*
 * Checks that the subtitle parser emits no cues for a buffer of malformed blocks. It checks how
 * buildCue places a cue with no tag and with an unrecognised tag. It also checks that ByteReader
 * detects a UTF-16LE byte-order mark and splits lines on CRLF, returning null once the data runs
 * out.
 */
package app.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannedString;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.cue.Cue;
import app.parser.OutputOptions;
import app.parser.TimedCues;
import app.util.ByteReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubtitleParserTest {

    @Test
    public void malformedBlocksAreSkippedAndDecodingGoesOn() {
        // The two leading "xx" bytes sit outside the decoded range. After the byte-order mark come
        // a block whose index isn't a number, an index with no timecode line, and an oversized
        // number, so no block should produce a cue.
        byte[] data = "xx\uFEFFabc\n\nnot a number\n\n1\nno timecode here\ntext\n\n99999999999\n2\n"
                .getBytes(StandardCharsets.UTF_8);
        List<TimedCues> out = new ArrayList<>();
        // Offset 2 and length data.length - 2 make decoding start exactly at the byte-order mark.
        // out::add collects every emitted TimedCues, so any cue produced by a malformed block
        // would make the list non-empty.
        new SubtitleParser().decode(data, 2, data.length - 2, new OutputOptions(-9223372036854775807L, false), out::add);
        assertTrue(out.isEmpty());
    }

    @Test
    public void cuePlacementAndLineReading() {
        // With a null tag the cue keeps the unset anchor type and the unset line dimension,
        // compared with zero tolerance.
        Cue plain = SubtitleParser.buildCue(new SpannedString("t"), null);
        assertEquals(Cue.TYPE_UNSET, plain.lineAnchor);
        assertEquals(Cue.DIMEN_UNSET, plain.line, 0f);
        // a tag that names no known placement centres the cue
        Cue unknown = SubtitleParser.buildCue(new SpannedString("t"), "{tag}");
        assertEquals(1, unknown.lineAnchor);
        assertEquals(1, unknown.positionAnchor);
        assertEquals(0.5f, unknown.line, 0f);
        assertEquals(0.5f, unknown.position, 0f);
        assertEquals(0, unknown.lineType);

        byte[] utf16 = "\uFEFFa\r\nb".getBytes(StandardCharsets.UTF_16LE);
        ByteReader reader = new ByteReader();
        // The reader is given the whole array as its limit, so detectCharset sees the two BOM
        // bytes first. Each readLine drops both the CR and the LF, and the third call returns null
        // at the end of data.
        reader.reset(utf16, utf16.length);
        assertEquals(StandardCharsets.UTF_16LE, reader.detectCharset());
        assertEquals("a", reader.readLine(StandardCharsets.UTF_16LE));
        assertEquals("b", reader.readLine(StandardCharsets.UTF_16LE));
        assertNull(reader.readLine(StandardCharsets.UTF_16LE));
    }
}
