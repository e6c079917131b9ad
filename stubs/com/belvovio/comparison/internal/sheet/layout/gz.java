/*
 * Stand-in for the spreadsheet engine's load options: the password and locale a workbook is
 * opened with.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.Locale;

public class gz {
    String password;
    Locale locale = Locale.getDefault();

    public void setPassword(String value) {
        password = value;
    }

    public void setLocale(Locale value) {
        locale = value;
    }
}
