package unnamed;

import androidx.activity.result.ActivityResultCallback;

/**
 * Shared lambdas: kind 26 is the settings launcher's result callback, which ignores the result.
 * reportError is Kotlin's require failure (IllegalArgumentException).
 */
public final class SharedLambda implements ActivityResultCallback<Object> {
    private final int kind;

    public SharedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
    }

    public static void reportError(String message) {
        throw new IllegalArgumentException(message);
    }
}
