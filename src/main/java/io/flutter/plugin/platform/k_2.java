// An opaque platform handle; migration state is keyed by its identity.
package io.flutter.plugin.platform;

public class k_2 {
}
