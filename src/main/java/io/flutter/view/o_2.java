package io.flutter.view;

/** An accessibility string attribute over the characters from a to b; c says which kind it is. */
public class o_2 {
    public int a;
    public int b;
    public AttributeKind c;

    public o_2(int start, int end, AttributeKind kind) {
        a = start;
        b = end;
        c = kind;
    }
}
