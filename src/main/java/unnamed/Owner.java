package unnamed;

import android.os.Handler;

// Library part (unidentified library; kind 24): only what TaskRunner touches.
public interface Owner {

    Handler getDispatcher();
}
