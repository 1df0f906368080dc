/*
 * Keeps the buffers a binarizer reuses and, in estimateBlackPoint, turns a luminance histogram
 * into a threshold. The method finds the tallest bucket, then a second peak weighted by squared
 * distance from it, orders the two, and picks the valley between them; the valley's bucket index
 * shifted left by 3 is the returned luminance.
 */
package app.bits;

import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;

/**
 * A binarizer of a luminance source: its row buffer, the 32 luminance buckets and the binarized matrix once made; estimateBlackPoint finds the black point between the two highest histogram peaks.
 */
public class LumaBinarizer {
    public final LuminanceSource source;
    public byte[] rowBuffer = new byte[0];
    public final int[] buckets = new int[32];
    public BitMatrix matrix;

    public LumaBinarizer(LuminanceSource source) {
        this.source = source;
    }

    public static int estimateBlackPoint(int[] buckets) throws NotFoundException {
        int numBuckets = buckets.length;
        int maxBucketCount = 0;
        int firstPeak = 0;
        int firstPeakSize = 0;
        for (int x = 0; x < numBuckets; x++) {
            // Strict > keeps the earliest bucket on ties, so firstPeakSize and maxBucketCount end
            // with the same value.
            if (buckets[x] > firstPeakSize) {
                firstPeak = x;
                firstPeakSize = buckets[x];
            }
            if (buckets[x] > maxBucketCount) {
                maxBucketCount = buckets[x];
            }
        }
        // The second peak is the bucket that is both high and far from the first one.
        int secondPeak = 0;
        int secondPeakScore = 0;
        for (int x = 0; x < numBuckets; x++) {
            int distanceToBiggest = x - firstPeak;
            // Example: a bucket of 10 at distance 5 scores 250 and beats a bucket of 50 at
            // distance 2, which scores 200.
            int score = buckets[x] * distanceToBiggest * distanceToBiggest;
            if (score > secondPeakScore) {
                secondPeak = x;
                secondPeakScore = score;
            }
        }
        // Orders the peaks so the valley loop can walk downward from secondPeak to firstPeak.
        if (firstPeak > secondPeak) {
            int temp = firstPeak;
            firstPeak = secondPeak;
            secondPeak = temp;
        }
        // Peaks too close together mean there is no dark and light to tell apart.
        if (secondPeak - firstPeak <= numBuckets / 16) {
            throw NotFoundException.getNotFoundInstance();
        }
        int bestValley = secondPeak - 1;
        // Starting at -1 lets the first bucket examined win even with a score of 0.
        int bestValleyScore = -1;
        for (int x = secondPeak - 1; x > firstPeak; x--) {
            int fromFirst = x - firstPeak;
            // Favours buckets low in count and far from both peaks; the squared distance from
            // firstPeak pulls the valley toward secondPeak.
            int score = fromFirst * fromFirst * (secondPeak - x) * (maxBucketCount - buckets[x]);
            if (score > bestValleyScore) {
                bestValley = x;
                bestValleyScore = score;
            }
        }
        // Shifting by 3 multiplies by 8, mapping 32 buckets back to 0 to 255; bucket 12 gives 96.
        return bestValley << 3;
    }
}
