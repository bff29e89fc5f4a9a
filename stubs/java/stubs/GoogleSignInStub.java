// Stand-in for Google sign-in on the device (an ID-token provider): unavailable unless a test's own call sets the token it hands out; it signs nothing.
package stubs;

import kotlin.coroutines.Continuation;
import unnamed.BrowserUnavailableException;
import unnamed.GoogleChallenge;
import unnamed.GoogleIdTokenProvider;

public final class GoogleSignInStub implements GoogleIdTokenProvider {
    private static volatile String idToken;

    /** The ID token the next sign-ins get (one the backend stand-in issued), or null: Google sign-in unavailable. */
    public static void setIdToken(String token) {
        idToken = token;
    }

    @Override
    public Object requestIdToken(GoogleChallenge challenge, Continuation<? super String> continuation) throws BrowserUnavailableException {
        String token = idToken;
        if (token == null) {
            throw new BrowserUnavailableException();
        }
        return token;
    }
}
