package com.velvolio.vpn;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

// Shape only: the rest of this class comes with its own job.
/** The main TV screen. */
public class MainActivity extends ComponentActivity {
    public Lifecycle getLifecycleRegistry() {
        return getLifecycle();
    }
}
