// What backends are created with: the application context and a work scheduler.
package c3;

import android.content.Context;

public final class BackendContextFactory {
    public final Context context;
    public final androidx.lifecycle.c1_2 workScheduler;

    public BackendContextFactory(Context context, androidx.lifecycle.c1_2 workScheduler) {
        this.context = context;
        this.workScheduler = workScheduler;
    }
}
