/*
 * Builds, once at class load, a fixed table of fifteen ExpiringToken entries, each from a
 * decrypted name and a long, and publishes eight of them through named static fields as well. Each
 * named field is assigned inside the array initializer, so it refers to the very object stored in
 * the array rather than to a second, separately built token.
 */
package app.location;

import app.availability.ExpiringToken;
import app.security.StringDecryptor;

/**
 * Named entries with their versions; some of them are also exposed as single fields.
 */
public abstract class FeatureList {
    public static final ExpiringToken featureA;
    public static final ExpiringToken featureB;
    public static final ExpiringToken featureC;
    public static final ExpiringToken featureD;
    public static final ExpiringToken featureE;
    public static final ExpiringToken featureF;
    public static final ExpiringToken featureG;
    public static final ExpiringToken featureH;
    public static final ExpiringToken[] features;

    static {
        // Positions 1, 4, 5, 6, 7, 9, 12 and 13 hold featureA to featureH in that order; every
        // entry passes 1 as its second argument except featureB, which passes 2.
        features = new ExpiringToken[] {
                new ExpiringToken(StringDecryptor.getDecryptedString("}xptx"), 1L),
                featureA = new ExpiringToken(StringDecryptor.getDecryptedString("}xpt\u007f"), 1L),
                new ExpiringToken(StringDecryptor.getDecryptedString("}xpt~"), 1L),
                new ExpiringToken(StringDecryptor.getDecryptedString("}xpt}"), 1L),
                featureB = new ExpiringToken(StringDecryptor.getDecryptedString("}xpt|"), 2L),
                featureC = new ExpiringToken(StringDecryptor.getDecryptedString("}xpts"), 1L),
                featureD = new ExpiringToken(StringDecryptor.getDecryptedString("}xptr"), 1L),
                featureE = new ExpiringToken(StringDecryptor.getDecryptedString("}xpu{"), 1L),
                new ExpiringToken(StringDecryptor.getDecryptedString("}xpuz"), 1L),
                featureF = new ExpiringToken(StringDecryptor.getDecryptedString("}xpuy"), 1L),
                new ExpiringToken(StringDecryptor.getDecryptedString("}xpux"), 1L),
                new ExpiringToken(StringDecryptor.getDecryptedString("}xpu\u007f"), 1L),
                featureG = new ExpiringToken(StringDecryptor.getDecryptedString("}xpu~"), 1L),
                featureH = new ExpiringToken(StringDecryptor.getDecryptedString("}xpu}"), 1L),
                new ExpiringToken(StringDecryptor.getDecryptedString("}xpu|"), 1L),
        };
    }
}
