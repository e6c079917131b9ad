/*
 * Value type for a text font, described by five fields: name, size, style, character set and unit.
 * Equality, hashing and the text form all read these same fields. Style, charSet and unit are int
 * codes that are turned into names only when the font is printed.
 */
package com.belvovio.comparison.internal.c.a.cd;

import com.belvovio.comparison.internal.engines.core.drawing.internal.system.ManagedType;
import com.belvovio.comparison.internal.engines.core.drawing.internal.system.FloatHelper;
import com.belvovio.comparison.internal.engines.core.drawing.internal.system.StringHelper;
import com.belvovio.comparison.internal.engines.core.drawing.internal.globalization.FormatProviders;
import com.belvovio.comparison.internal.engines.core.drawing.internal.runtime.Operators;
import java.util.Objects;

/**
 * Defines a particular format for text, including font face, size, and style attributes.
 *
 */
@ManagedType
public final class Font {
    
    private String name;    
    private float size;        
    private int style;
    private int charSet;
    private int unit;

    /**
     * An identical instance returns true at once. Anything that Operators.as does not yield as a
     * Font takes the null branch and is unequal. Size is compared with float !=, so a NaN size
     * never equals another size, while 0.0 and -0.0 match.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        Font font = Operators.as(object, Font.class);
        if (font == null || font.charSet != this.charSet || !StringHelper.areEqual(font.name, this.name) || font.size != this.size || font.style != this.style || font.unit != this.unit) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only the low 8 bits of charSet, style and unit are mixed in. A null name hashes as
        // zero.
        return (this.charSet & 0xff) * 16843009 ^ (this.style & 0xff) * 268435455 ^ (this.unit & 0xff) * 536870911 ^ FloatHelper.hashOf(this.size) ^ Objects.hashCode(this.name);
    }

    @Override
    public String toString() {
        // Each int code is printed by name through its own type's toString, and the size is boxed
        // for the default-provider formatter.
        return StringHelper.format(FormatProviders.getDefault(), "[Font details: Name={0}, Size={1}, Units={2}, CharSet={3}, Style={4}", new Object[]{this.name, Operators.box(this.size), GraphicsUnit.toString(GraphicsUnit.class, this.unit), CharacterSet.toString(CharacterSet.class, this.charSet), FontStyle.toString(FontStyle.class, this.style)});
    }
}
