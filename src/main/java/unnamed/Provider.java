package unnamed;

import android.app.Activity;
import android.os.Bundle;
import androidx.savedstate.SavedStateRegistry;

// Library part (AppCompatActivity's "androidx:appcompat" provider, which saves its AppCompatDelegate's state).
// The activity here is a ComponentActivity with no AppCompatDelegate, so there is no delegate state to save.
public final class Provider implements SavedStateRegistry.SavedStateProvider {
    public Provider(Activity activity) {
    }

    @Override
    public Bundle saveState() {
        return new Bundle();
    }
}
