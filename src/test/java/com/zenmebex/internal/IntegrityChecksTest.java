/*
 * Runs two integrity checks under Robolectric. FilesDirVerifier.AnalysisRequest is run against a
 * Context whose files directory is swapped out. The static getMediaSet on
 * ABFlagsAttemptsCount$rundefault is run and its returned Object array is read slot by slot. The
 * files-directory test uses both a failing and a passing directory, so the reaction's exception
 * can be told apart from a failure further along.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;

import com.zenmebex.liveness.sdk.core.NativeLibWrapper;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The files-directory check: a files directory the app can't write to sets off the integrity reaction (which is in
 * no file, so it throws "not in the first commit"); a usable one goes on to the path check, whose pattern is hidden.
 * The app-signature check: with the expected certificates hidden, no signature matches (a match flips the answer's
 * low bit).
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrityChecksTest {

    @Test
    public void anUnusableFilesDirectorySetsOffTheReaction() throws IOException {
        // createTempFile makes a regular file, not a directory, so returning it from getFilesDir
        // gives the verifier a files directory it cannot use.
        File plainFile = File.createTempFile("files", "dir");
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getFilesDir() {
                return plainFile;
            }
        };

        Exception reaction = assertThrows(UnsupportedOperationException.class,
                () -> new FilesDirVerifier(NativeLibWrapper.INSTANCE, context).AnalysisRequest());
        // The message is compared exactly, so the reaction is recognised by its text as well as
        // its type.
        assertEquals("not in the first commit", reaction.getMessage());

        // The real application's files directory passes the first step. Asserting only that the
        // exception is not UnsupportedOperationException separates a later failure from the
        // reaction.
        Exception usable = assertThrows(RuntimeException.class,
                () -> new FilesDirVerifier(NativeLibWrapper.INSTANCE, RuntimeEnvironment.getApplication())
                        .AnalysisRequest());
        assertNotEquals(UnsupportedOperationException.class, usable.getClass());
    }

    @Test
    public void theAppSignatureCheckFindsNoExpectedCertificate() {
        // Both answer slots are int arrays whose first element still holds the 41 passed in. A
        // match would flip the low bit and turn 41 into 40.
        Object[] answer = ABFlagsAttemptsCount$rundefault.getMediaSet(RuntimeEnvironment.getApplication(), 41, 7);

        assertEquals(41, ((int[]) answer[0])[0]);
        assertEquals(41, ((int[]) answer[1])[0]);
    }
}
