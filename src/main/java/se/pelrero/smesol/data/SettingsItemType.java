package se.pelrero.smesol.data;

/**
 * Row kinds in a settings list: header, editable setting and footer.
 */
public enum SettingsItemType {
    HEADER,
    SETTING,
    FOOTER,
}
