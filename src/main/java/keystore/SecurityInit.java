/*
 * Builds the four jose4j algorithm registries for signing, key management, content encryption and
 * compression, and publishes them through one eagerly created instance. The private constructor
 * logs three system properties and the installed JCA providers. It then creates each
 * AlgorithmFactory, registers algorithm objects into it one at a time, and logs the set the
 * factory reports as supported. It ends by logging how long the whole build took. Callers reach
 * the registries only through instance.
 */
package keystore;

import org.jose4j.jwa.AlgorithmFactory;
import org.jose4j.jwe.AesCbcHmacSha2ContentEncryptionAlgorithm;
import org.jose4j.jwe.AesGcmContentEncryptionAlgorithm;
import org.jose4j.jwe.AesGcmKeyEncryptionAlgorithm;
import org.jose4j.jwe.AesKeyWrapManagementAlgorithm;
import org.jose4j.jwe.ContentEncryptionAlgorithm;
import org.jose4j.jwe.DirectKeyManagementAlgorithm;
import org.jose4j.jwe.EcdhKeyAgreementAlgorithm;
import org.jose4j.jwe.EcdhKeyAgreementWithAesKeyWrapAlgorithm;
import org.jose4j.jwe.KeyManagementAlgorithm;
import org.jose4j.jwe.Pbes2HmacShaWithAesKeyWrapAlgorithm;
import org.jose4j.jwe.RsaKeyManagementAlgorithm;
import org.jose4j.jws.EcdsaUsingShaAlgorithm;
import org.jose4j.jws.EdDsaAlgorithm;
import org.jose4j.jws.HmacUsingShaAlgorithm;
import org.jose4j.jws.JsonWebSignatureAlgorithm;
import org.jose4j.jws.RsaUsingShaAlgorithm;
import org.jose4j.jws.UnsecuredNoneAlgorithm;
import org.jose4j.zip.CompressionAlgorithm;
import org.jose4j.zip.DeflateRFC1951CompressionAlgorithm;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.Security;
import java.util.Arrays;

import app.security.StringDecryptor;

public final class SecurityInit {
    /**
     * Declared before instance, so it is already initialised when the constructor uses it during
     * class initialisation.
     */
    public static final Logger log = LoggerFactory.getLogger(SecurityInit.class);

    /**
     * Built during class initialisation, so an exception in the constructor surfaces as
     * ExceptionInInitializerError on first use of the class.
     */
    public static final SecurityInit instance = new SecurityInit();

    /**
     * Registry of JWS signature algorithms.
     */
    public final AlgorithmFactory<JsonWebSignatureAlgorithm> signingAlgorithms;

    /**
     * Registry of JWE key-management algorithms.
     */
    public final AlgorithmFactory<KeyManagementAlgorithm> keyAlgorithms;

    /**
     * Registry of JWE content-encryption algorithms.
     */
    public final AlgorithmFactory<ContentEncryptionAlgorithm> cipherAlgorithms;

    /**
     * Registry of JWE compression algorithms.
     */
    public final AlgorithmFactory<CompressionAlgorithm> packingAlgorithms;

    private SecurityInit() {
        // Three system property values plus the provider list, passed as one array so the
        // parameterised debug message can fill its placeholders; an unset property appears as
        // null.
        Object[] environment = {System.getProperty(StringDecryptor.getDecryptedString("yyrt")),
                System.getProperty(StringDecryptor.getDecryptedString("}xqz")),
                System.getProperty(StringDecryptor.getDecryptedString("yyru")),
                Arrays.toString(Security.getProviders())};
        Logger logger = log;
        logger.debug(StringDecryptor.getDecryptedString("yys|"), environment);
        // Start time for the elapsed-time message logged at the end.
        long currentTimeMillis = System.currentTimeMillis();
        // This one parameter-name string is shared by the signing and key-management factories.
        String decryptedString = StringDecryptor.getDecryptedString("yys}");
        AlgorithmFactory<JsonWebSignatureAlgorithm> requestCompletionListener = new AlgorithmFactory<>(decryptedString, JsonWebSignatureAlgorithm.class);
        this.signingAlgorithms = requestCompletionListener;
        // The unsecured none algorithm is registered alongside the keyed ones, so this factory can
        // resolve it.
        requestCompletionListener.registerAlgorithm(new UnsecuredNoneAlgorithm());
        requestCompletionListener.registerAlgorithm(new HmacUsingShaAlgorithm.HmacSha256());
        requestCompletionListener.registerAlgorithm(new HmacUsingShaAlgorithm.HmacSha384());
        requestCompletionListener.registerAlgorithm(new HmacUsingShaAlgorithm.HmacSha512());
        requestCompletionListener.registerAlgorithm(new EdDsaAlgorithm());
        // ECDSA on the three NIST curves plus secp256k1, each paired with its own SHA size.
        requestCompletionListener.registerAlgorithm(new EcdsaUsingShaAlgorithm.EcdsaP256UsingSha256());
        requestCompletionListener.registerAlgorithm(new EcdsaUsingShaAlgorithm.EcdsaP384UsingSha384());
        requestCompletionListener.registerAlgorithm(new EcdsaUsingShaAlgorithm.EcdsaP521UsingSha512());
        requestCompletionListener.registerAlgorithm(new EcdsaUsingShaAlgorithm.EcdsaSECP256K1UsingSha256());
        // RSA PKCS#1 v1.5 signatures at three hash sizes, followed by RSA-PSS at the same three
        // sizes.
        requestCompletionListener.registerAlgorithm(new RsaUsingShaAlgorithm.RsaSha256());
        requestCompletionListener.registerAlgorithm(new RsaUsingShaAlgorithm.RsaSha384());
        requestCompletionListener.registerAlgorithm(new RsaUsingShaAlgorithm.RsaSha512());
        requestCompletionListener.registerAlgorithm(new RsaUsingShaAlgorithm.RsaPssSha256());
        requestCompletionListener.registerAlgorithm(new RsaUsingShaAlgorithm.RsaPssSha384());
        requestCompletionListener.registerAlgorithm(new RsaUsingShaAlgorithm.RsaPssSha512());
        // Logs what the factory reports as supported after registration, which can be checked
        // against the list registered above.
        logger.debug(StringDecryptor.getDecryptedString("yys~"), requestCompletionListener.getSupportedAlgorithms());
        AlgorithmFactory<KeyManagementAlgorithm> requestCompletionListener2 = new AlgorithmFactory<>(decryptedString, KeyManagementAlgorithm.class);
        this.keyAlgorithms = requestCompletionListener2;
        // RSA key transport variants come first. After them come direct use of a shared key, AES
        // key wrap, ECDH with and without wrap, PBES2, and AES-GCM wrap, each at three sizes where
        // sizes apply.
        requestCompletionListener2.registerAlgorithm(new RsaKeyManagementAlgorithm.Rsa1_5());
        requestCompletionListener2.registerAlgorithm(new RsaKeyManagementAlgorithm.RsaOaep());
        requestCompletionListener2.registerAlgorithm(new RsaKeyManagementAlgorithm.RsaOaep256());
        requestCompletionListener2.registerAlgorithm(new DirectKeyManagementAlgorithm());
        requestCompletionListener2.registerAlgorithm(new AesKeyWrapManagementAlgorithm.Aes128());
        requestCompletionListener2.registerAlgorithm(new AesKeyWrapManagementAlgorithm.Aes192());
        requestCompletionListener2.registerAlgorithm(new AesKeyWrapManagementAlgorithm.Aes256());
        requestCompletionListener2.registerAlgorithm(new EcdhKeyAgreementAlgorithm());
        requestCompletionListener2.registerAlgorithm(new EcdhKeyAgreementWithAesKeyWrapAlgorithm.EcdhKeyAgreementWithAes128KeyWrapAlgorithm());
        requestCompletionListener2.registerAlgorithm(new EcdhKeyAgreementWithAesKeyWrapAlgorithm.EcdhKeyAgreementWithAes192KeyWrapAlgorithm());
        requestCompletionListener2.registerAlgorithm(new EcdhKeyAgreementWithAesKeyWrapAlgorithm.EcdhKeyAgreementWithAes256KeyWrapAlgorithm());
        requestCompletionListener2.registerAlgorithm(new Pbes2HmacShaWithAesKeyWrapAlgorithm.HmacSha256Aes128());
        requestCompletionListener2.registerAlgorithm(new Pbes2HmacShaWithAesKeyWrapAlgorithm.HmacSha384Aes192());
        requestCompletionListener2.registerAlgorithm(new Pbes2HmacShaWithAesKeyWrapAlgorithm.HmacSha512Aes256());
        requestCompletionListener2.registerAlgorithm(new AesGcmKeyEncryptionAlgorithm.Aes128Gcm());
        requestCompletionListener2.registerAlgorithm(new AesGcmKeyEncryptionAlgorithm.Aes192Gcm());
        requestCompletionListener2.registerAlgorithm(new AesGcmKeyEncryptionAlgorithm.Aes256Gcm());
        logger.debug(StringDecryptor.getDecryptedString("yys\u007f"), requestCompletionListener2.getSupportedAlgorithms());
        // The content-encryption factory gets its own parameter-name string, unlike the two
        // factories above.
        AlgorithmFactory<ContentEncryptionAlgorithm> requestCompletionListener3 = new AlgorithmFactory<>(StringDecryptor.getDecryptedString("yysx"), ContentEncryptionAlgorithm.class);
        this.cipherAlgorithms = requestCompletionListener3;
        // AES-CBC with HMAC-SHA2 and AES-GCM, each at 128, 192 and 256 bits.
        requestCompletionListener3.registerAlgorithm(new AesCbcHmacSha2ContentEncryptionAlgorithm.Aes128CbcHmacSha256());
        requestCompletionListener3.registerAlgorithm(new AesCbcHmacSha2ContentEncryptionAlgorithm.Aes192CbcHmacSha384());
        requestCompletionListener3.registerAlgorithm(new AesCbcHmacSha2ContentEncryptionAlgorithm.Aes256CbcHmacSha512());
        requestCompletionListener3.registerAlgorithm(new AesGcmContentEncryptionAlgorithm.Aes128Gcm());
        requestCompletionListener3.registerAlgorithm(new AesGcmContentEncryptionAlgorithm.Aes192Gcm());
        requestCompletionListener3.registerAlgorithm(new AesGcmContentEncryptionAlgorithm.Aes256Gcm());
        logger.debug(StringDecryptor.getDecryptedString("yysy"), requestCompletionListener3.getSupportedAlgorithms());
        AlgorithmFactory<CompressionAlgorithm> requestCompletionListener4 = new AlgorithmFactory<>(StringDecryptor.getDecryptedString("yysz"), CompressionAlgorithm.class);
        this.packingAlgorithms = requestCompletionListener4;
        // Raw DEFLATE is the only compression algorithm registered.
        requestCompletionListener4.registerAlgorithm(new DeflateRFC1951CompressionAlgorithm());
        logger.debug(StringDecryptor.getDecryptedString("yys{"), requestCompletionListener4.getSupportedAlgorithms());
        // Milliseconds since the start time taken before the first factory was built; for example,
        // a start of 1000 and an end of 1042 logs 42.
        logger.debug(StringDecryptor.getDecryptedString("yyst"), System.currentTimeMillis() - currentTimeMillis);
    }
}
