package keystore;

import encryption.AlphaCipherAlgorithm;
import encryption.AlphaKeyAlgorithm;
import encryption.BetaCipherAlgorithm;
import encryption.BetaKeyAlgorithm;
import encryption.CipherAlgorithm;
import encryption.DeltaCipherAlgorithm;
import encryption.DeltaKeyAlgorithm;
import encryption.EpsilonCipherAlgorithm;
import encryption.EpsilonKeyAlgorithm;
import encryption.EtaKeyAlgorithm;
import encryption.GammaCipherAlgorithm;
import encryption.GammaKeyAlgorithm;
import encryption.IotaKeyAlgorithm;
import encryption.KappaKeyAlgorithm;
import encryption.KeyAlgorithm;
import encryption.LambdaKeyAlgorithm;
import encryption.MuKeyAlgorithm;
import encryption.NuKeyAlgorithm;
import encryption.OmicronKeyAlgorithm;
import encryption.PiKeyAlgorithm;
import encryption.RhoKeyAlgorithm;
import encryption.ThetaKeyAlgorithm;
import encryption.XiKeyAlgorithm;
import encryption.ZetaCipherAlgorithm;
import encryption.ZetaKeyAlgorithm;

import packing.PackingAlgorithm;

import signing.AlphaSigningAlgorithm;
import signing.BetaSigningAlgorithm;
import signing.DeltaSigningAlgorithm;
import signing.EpsilonSigningAlgorithm;
import signing.EtaSigningAlgorithm;
import signing.GammaSigningAlgorithm;
import signing.IotaSigningAlgorithm;
import signing.KappaSigningAlgorithm;
import signing.LambdaSigningAlgorithm;
import signing.MuSigningAlgorithm;
import signing.NuSigningAlgorithm;
import signing.OmicronSigningAlgorithm;
import signing.SigningAlgorithm;
import signing.ThetaSigningAlgorithm;
import signing.XiSigningAlgorithm;
import signing.ZetaSigningAlgorithm;

import java.security.Security;
import java.util.Arrays;

import app.security.StringDecryptor;

/**
 * Built once through the static instance, so all four registries are filled before any caller can
 * read them.
 */
public final class SecurityInit {
    public static final logging.AppLogger log = logging.AppLoggers.forClass(SecurityInit.class);

    public static final SecurityInit instance = new SecurityInit();

    public final RequestCompletionListener signingAlgorithms;

    public final RequestCompletionListener keyAlgorithms;

    public final RequestCompletionListener cipherAlgorithms;

    public final RequestCompletionListener packingAlgorithms;

    /**
     * The environment array holds three system properties and the installed JCA providers, all
     * logged together before registration starts.
     */
    private SecurityInit() {
        Object[] environment = {System.getProperty(StringDecryptor.getDecryptedString("yyrt")),
                System.getProperty(StringDecryptor.getDecryptedString("}xqz")),
                System.getProperty(StringDecryptor.getDecryptedString("yyru")),
                Arrays.toString(Security.getProviders())};
        logging.AppLogger logger = log;
        logger.logFormatted(StringDecryptor.getDecryptedString("yys|"), environment);
        // The start time is taken after the environment log, so the final elapsed value covers
        // only registry setup.
        long currentTimeMillis = System.currentTimeMillis();
        String decryptedString = StringDecryptor.getDecryptedString("yys}");
        // The signing and key registries share one label string; the cipher and packing registries
        // get their own.
        RequestCompletionListener requestCompletionListener = new RequestCompletionListener(SigningAlgorithm.class, decryptedString);
        this.signingAlgorithms = requestCompletionListener;
        // Fifteen signing algorithms are registered here, one instance each.
        requestCompletionListener.register(new AlphaSigningAlgorithm());
        requestCompletionListener.register(new BetaSigningAlgorithm());
        requestCompletionListener.register(new GammaSigningAlgorithm());
        requestCompletionListener.register(new DeltaSigningAlgorithm());
        requestCompletionListener.register(new EpsilonSigningAlgorithm());
        requestCompletionListener.register(new ZetaSigningAlgorithm());
        requestCompletionListener.register(new EtaSigningAlgorithm());
        requestCompletionListener.register(new ThetaSigningAlgorithm());
        requestCompletionListener.register(new IotaSigningAlgorithm());
        requestCompletionListener.register(new KappaSigningAlgorithm());
        requestCompletionListener.register(new LambdaSigningAlgorithm());
        requestCompletionListener.register(new MuSigningAlgorithm());
        requestCompletionListener.register(new NuSigningAlgorithm());
        requestCompletionListener.register(new XiSigningAlgorithm());
        requestCompletionListener.register(new OmicronSigningAlgorithm());
        // The count logged is what the registry reports after registering, not the number of
        // register calls made.
        logger.logValue(requestCompletionListener.registered(), StringDecryptor.getDecryptedString("yys~"));
        RequestCompletionListener requestCompletionListener2 = new RequestCompletionListener(KeyAlgorithm.class, decryptedString);
        this.keyAlgorithms = requestCompletionListener2;
        // Seventeen key algorithms are registered; the extra Pi and Rho entries have no signing
        // counterpart above.
        requestCompletionListener2.register(new AlphaKeyAlgorithm());
        requestCompletionListener2.register(new BetaKeyAlgorithm());
        requestCompletionListener2.register(new GammaKeyAlgorithm());
        requestCompletionListener2.register(new DeltaKeyAlgorithm());
        requestCompletionListener2.register(new EpsilonKeyAlgorithm());
        requestCompletionListener2.register(new ZetaKeyAlgorithm());
        requestCompletionListener2.register(new EtaKeyAlgorithm());
        requestCompletionListener2.register(new ThetaKeyAlgorithm());
        requestCompletionListener2.register(new IotaKeyAlgorithm());
        requestCompletionListener2.register(new KappaKeyAlgorithm());
        requestCompletionListener2.register(new LambdaKeyAlgorithm());
        requestCompletionListener2.register(new MuKeyAlgorithm());
        requestCompletionListener2.register(new NuKeyAlgorithm());
        requestCompletionListener2.register(new XiKeyAlgorithm());
        requestCompletionListener2.register(new OmicronKeyAlgorithm());
        requestCompletionListener2.register(new PiKeyAlgorithm());
        requestCompletionListener2.register(new RhoKeyAlgorithm());
        logger.logValue(requestCompletionListener2.registered(), StringDecryptor.getDecryptedString("yys\u007f"));
        RequestCompletionListener requestCompletionListener3 = new RequestCompletionListener(CipherAlgorithm.class, StringDecryptor.getDecryptedString("yysx"));
        this.cipherAlgorithms = requestCompletionListener3;
        // Six cipher algorithms are registered here.
        requestCompletionListener3.register(new AlphaCipherAlgorithm());
        requestCompletionListener3.register(new BetaCipherAlgorithm());
        requestCompletionListener3.register(new GammaCipherAlgorithm());
        requestCompletionListener3.register(new DeltaCipherAlgorithm());
        requestCompletionListener3.register(new EpsilonCipherAlgorithm());
        requestCompletionListener3.register(new ZetaCipherAlgorithm());
        logger.logValue(requestCompletionListener3.registered(), StringDecryptor.getDecryptedString("yysy"));
        RequestCompletionListener requestCompletionListener4 = new RequestCompletionListener(PackingAlgorithm.class, StringDecryptor.getDecryptedString("yysz"));
        this.packingAlgorithms = requestCompletionListener4;
        // The packing registry holds a single implementation.
        requestCompletionListener4.register(new PackingAlgorithm());
        logger.logValue(requestCompletionListener4.registered(), StringDecryptor.getDecryptedString("yys{"));
        // Elapsed milliseconds across all four registries, for example 42 if setup ran from 1000
        // to 1042.
        logger.logValue(System.currentTimeMillis() - currentTimeMillis, StringDecryptor.getDecryptedString("yyst"));
    }
}
