package io.flutter.view;

/** Kinds of accessibility string attribute; toSpannable relies on the order (0 spell-out, 1 locale). */
public enum AttributeKind {
    SPELLOUT,
    LOCALE
}
