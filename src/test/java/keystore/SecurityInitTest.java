/*
 * Checks the algorithm registries held by SecurityInit.instance and the Restriction checker. The
 * registries must list sample JWS, JWE key-management, content-encryption and compression
 * identifiers, with exact counts. A Restriction built from a mode and names either permits only
 * those names or blocks them, and check signals refusal only by throwing
 * InvalidAlgorithmException.
 */
package keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Set;

import org.jose4j.lang.InvalidAlgorithmException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityInitTest {
    @Test
    public void registryListsSigningKeyContentAndCompressionAlgorithms() {
        SecurityInit init = SecurityInit.instance;
        Set<String> signing = init.signingAlgorithms.getSupportedAlgorithms();
        assertTrue(signing.containsAll(Arrays.asList("none", "HS256", "HS512", "ES256", "RS256", "PS512")));
        assertTrue(init.keyAlgorithms.getSupportedAlgorithms().containsAll(
                Arrays.asList("RSA-OAEP", "dir", "A128KW", "ECDH-ES", "PBES2-HS256+A128KW", "A256GCMKW")));
        // For content encryption only the count of six is pinned; no names are checked.
        assertEquals(6, init.cipherAlgorithms.getSupportedAlgorithms().size());
        // Every registered signing and key algorithm is listed, not only the ones named above.
        assertEquals(15, signing.size());
        assertEquals(17, init.keyAlgorithms.getSupportedAlgorithms().size());
        // Compression is compared as a whole set, so a second entry would fail this.
        assertEquals(Set.of("DEF"), init.packingAlgorithms.getSupportedAlgorithms());
    }

    @Test
    public void restrictionsBlockOrPermitTheirNames() throws Exception {
        // Mode 4 blocks the names it holds; with none it lets everything through.
        Restriction blockNone = new Restriction(4, "none");
        // A name the block list does not hold returns normally.
        blockNone.check("HS256");
        assertThrows(InvalidAlgorithmException.class, () -> blockNone.check("none"));
        // The shared unrestricted instance accepts even "none".
        Restriction.unrestricted.check("none");
        // Mode 3 permits only its names.
        Restriction onlyRs256 = new Restriction(3, "RS256");
        onlyRs256.check("RS256");
        assertThrows(InvalidAlgorithmException.class, () -> onlyRs256.check("HS256"));
        // Modes 1 and 2 act as 3 and 4: the first permits only its names, the second blocks them.
        assertThrows(InvalidAlgorithmException.class, () -> new Restriction(1, "RS256").check("HS256"));
        assertThrows(InvalidAlgorithmException.class, () -> new Restriction(2, "none").check("none"));
        // Mode 0 is refused.
        assertThrows(NullPointerException.class, () -> new Restriction(0));
    }
}
