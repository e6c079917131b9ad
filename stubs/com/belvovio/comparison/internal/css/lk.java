// Stand-in for the engine's converter between content control type codes and names.
package com.belvovio.comparison.internal.css;

public final class lk {
    private static final NameCodes NAMES = new NameCodes(0, "None", 1, "Bibliography", 2, "Citation", 3, "Equation", 4, "DropDownList", 5, "ComboBox", 6, "RichText", 7, "PlainText", 8, "Date", 9, "Checkbox", 10, "Picture", 11, "Group", 12, "BuildingBlockGallery", 13, "DocPartObj");

    private lk() {
    }

    public static String getName(int code) {
        return NAMES.name(code);
    }

}
