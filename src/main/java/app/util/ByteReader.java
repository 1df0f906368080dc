package app.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads text lines from data[position, limit).
 */
public final class ByteReader {
    public byte[] data = new byte[0];
    public int position;
    public int limit;

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Skips a byte order mark and returns its charset (UTF-8, UTF-16BE or UTF-16LE); null when
     * there is none.
     */
    public Charset detectCharset() {
        int left = limit - position;
        if (left >= 3 && (data[position] & 0xFF) == 0xEF && (data[position + 1] & 0xFF) == 0xBB
                && (data[position + 2] & 0xFF) == 0xBF) {
            position += 3;
            return StandardCharsets.UTF_8;
        }
        if (left >= 2 && (data[position] & 0xFF) == 0xFE && (data[position + 1] & 0xFF) == 0xFF) {
            position += 2;
            return StandardCharsets.UTF_16BE;
        }
        if (left >= 2 && (data[position] & 0xFF) == 0xFF && (data[position + 1] & 0xFF) == 0xFE) {
            position += 2;
            return StandardCharsets.UTF_16LE;
        }
        return null;
    }

    /**
     * The next line without its terminator (\n, \r\n or \r), or null at the limit.
     */
    public String readLine(Charset charset) {
        if (position >= limit) {
            return null;
        }
        boolean wide = charset.equals(StandardCharsets.UTF_16BE) || charset.equals(StandardCharsets.UTF_16LE);
        int unit = wide ? 2 : 1;
        int end = position;
        while (end + unit <= limit && !isLineEnd(charAt(end, charset))) {
            end += unit;
        }
        String line = new String(data, position, end - position, charset);
        position = end;
        if (position + unit <= limit && charAt(position, charset) == '\r') {
            position += unit;
        }
        if (position + unit <= limit && charAt(position, charset) == '\n') {
            position += unit;
        }
        if (end + unit > limit) {
            position = limit;
        }
        return line;
    }

    private char charAt(int index, Charset charset) {
        if (charset.equals(StandardCharsets.UTF_16BE)) {
            return (char) (((data[index] & 0xFF) << 8) | (data[index + 1] & 0xFF));
        }
        if (charset.equals(StandardCharsets.UTF_16LE)) {
            return (char) (((data[index + 1] & 0xFF) << 8) | (data[index] & 0xFF));
        }
        return (char) (data[index] & 0xFF);
    }

    private static boolean isLineEnd(char c) {
        return c == '\n' || c == '\r';
    }
}
