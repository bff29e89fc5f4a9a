package unnamed;

import android.app.Activity;
import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

// Library part (AppCompatActivity's OnContextAvailableListener, which restores its AppCompatDelegate).
// The activity here is a ComponentActivity with no AppCompatDelegate, so there is nothing to restore.
public final class ContextReadyListener implements OnContextAvailableListener {
    public ContextReadyListener(Activity activity) {
    }

    @Override
    public void onContextAvailable(Context context) {
    }
}
