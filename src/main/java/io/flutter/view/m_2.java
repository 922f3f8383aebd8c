package io.flutter.view;

/** The locale attribute: an o_2 of kind LOCALE with its BCP-47 language tag in d. */
public class m_2 extends o_2 {
    public String d;

    public m_2(int start, int end, String languageTag) {
        super(start, end, AttributeKind.LOCALE);
        d = languageTag;
    }
}
