package com.zenmebex.internal;

public class AnalysisRequestAnalysisListener {

    // Moves up to four chars whose mask bit equals the flag to the front; the others follow from index 4.
    public static char[] reorderChars(long mediaIndex, char[] domain, int configurer) {
        char[] list = new char[domain.length];
        int mediaPoint = 0;
        int at = 4;
        for (int imagePath = 0; imagePath < domain.length; imagePath++) {
            if ((((mediaIndex >>> imagePath) & 1) != configurer || mediaPoint >= 4) && at < domain.length) {
                list[at++] = domain[imagePath];
            } else {
                list[mediaPoint] = domain[imagePath];
                ++mediaPoint;
            }
        }
        return list;
    }

    public int analysesCount;
    public int analysisLimit;

}
