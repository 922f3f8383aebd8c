// The four screen orientations a display rotation maps to.
package orientation;

public enum ScreenOrientation {
    PORTRAIT_UP, PORTRAIT_DOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT
}
