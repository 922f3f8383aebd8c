package dataflow;

/** The data source a kind-24 holder observes; the holder only keeps it. */
public final class DataSource {
}
