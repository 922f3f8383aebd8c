// The transport backends a scheduler sends through.
package backend;

public class Backends {
}
