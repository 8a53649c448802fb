// Stand-in for QMUI's DisplayHelper (lib.ui.util.display): dp to pixels on the context's screen.
package lib.ui.util.display;

import android.content.Context;

public final class DisplayHelper {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
