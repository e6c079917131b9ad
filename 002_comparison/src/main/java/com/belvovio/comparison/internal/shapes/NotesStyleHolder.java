/*
 * Stores the three scheme records that NotesSlideLoader.applyNotesStyles copies from the root
 * storage: color map, font scheme and format scheme. Each setter replaces the held record, even
 * with null.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.ImageDataRecord;
import com.belvovio.comparison.internal.ppt.records.StringAtom;
import com.belvovio.comparison.internal.ppt.records.StyleDataRecord;

class NotesStyleHolder extends LockableBase
{
    private StyleDataRecord colorMap;
    private StringAtom fontScheme;
    private ImageDataRecord formatScheme;
    
    public void setColorMap(final StyleDataRecord value) {
        this.colorMap = value;
    }
    
    public void setFontScheme(final StringAtom value) {
        this.fontScheme = value;
    }
    
    public void setFormatScheme(final ImageDataRecord value) {
        this.formatScheme = value;
    }
}
