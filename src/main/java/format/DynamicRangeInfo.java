// The dynamic range of an output.
package format;

public class DynamicRangeInfo {
}
