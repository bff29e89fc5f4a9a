package unnamed;

import android.view.View;

// Library part (a decor-view helper called before edge-to-edge on API 29 and above).
public final class DecorViewCompat {
    private DecorViewCompat() {
    }

    public static void prepare(View decorView) {
    }
}
