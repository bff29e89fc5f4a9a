package unnamed;

import android.content.Context;

// Library part (unidentified library; kind 25): only what TaskRunner touches.
public class Ref {
    public Context context;
    public Placement placement;
    public long timestamp;
    public Config config;
}
