// A back event that can be turned into the platform's android.window.BackEvent.
package activity;

import android.window.BackEvent;

public class BackEventCompat {
    public final back.BackEventInfo event;

    public BackEventCompat(back.BackEventInfo event) {
        this.event = event;
    }

    public BackEvent toBackEvent() {
        return new BackEvent(event.touchX, event.touchY, event.progress, event.swipeEdge);
    }
}
