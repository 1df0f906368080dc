package dev.fluttercommunity.plus.share;

/**
 * Stand-in for share_plus's share-sheet receiver (a Flutter plugin, not served here): b is the result it last got.
 */
public class SharePlusPendingIntent {
    public static String b = "";
}
