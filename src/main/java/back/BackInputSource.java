// A source of back input events (a gesture or key input) registered with a back dispatcher.
package back;

public class BackInputSource {
}
