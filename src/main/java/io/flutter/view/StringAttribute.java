package io.flutter.view;

/** An accessibility string attribute over the characters from start to end; type says which kind it is. */
public class StringAttribute {
    public int start;
    public int end;
    public AttributeKind type;

    public StringAttribute(int start, int end, AttributeKind type) {
        this.start = start;
        this.end = end;
        this.type = type;
    }
}
