package channels;

/** Span data handed to the kind-3 holder; the holder only keeps it. */
public final class SpanData {
}
