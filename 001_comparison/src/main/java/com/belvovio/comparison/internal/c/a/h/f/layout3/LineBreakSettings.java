/*
 * Captures the new-line text from GeometrySection at construction and keeps it in a private field
 * that setNewLine may later replace.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout3;

import com.belvovio.comparison.internal.c.a.h.f.a.a.GeometrySection;
import com.belvovio.comparison.internal.jsmap.ComponentBase;
import com.belvovio.comparison.internal.jsmap.FileNameHelper;

public class LineBreakSettings extends ComponentBase implements FileNameHelper {
    public LineBreakSettings() {
        setNewLine(GeometrySection.getNewLine());
    }

    private String newLine;

    public void setNewLine(String value) {
        newLine = value;
    }
}
