package io.flutter.view;

/** The locale attribute: a StringAttribute of kind LOCALE with its BCP-47 language tag in locale. */
public class LocaleStringAttribute extends StringAttribute {
    public String locale;

    public LocaleStringAttribute(int start, int end, String languageTag) {
        super(start, end, AttributeKind.LOCALE);
        locale = languageTag;
    }
}
