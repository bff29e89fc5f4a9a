package unnamed;

import android.view.View;

// Library part (Compose ui TextInputServiceAndroid, holding its view; kind 15): only what TaskRunner touches.
public class ViewHolder {
    public View view;
}
