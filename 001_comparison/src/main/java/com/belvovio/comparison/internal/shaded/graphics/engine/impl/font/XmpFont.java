/*
 * Serializes font metadata as XMP child elements, under the stFnt prefix and its namespace.
 * asString builds the text in one pass from the fields, never from the inherited properties
 * dictionary. The font-names element is optional. The seven other elements are written on every
 * call, in a fixed order: embedded, family, face, version, file name, creator, url.
 */
package com.belvovio.comparison.internal.shaded.graphics.engine.impl.font;

import com.belvovio.comparison.internal.shaded.graphics.engine.impl.text.TextBuilder;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.runtime.BooleanParser;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.xmp.XmpProperty;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.fontschema.FontFields;

/**
 Represents font property
 */
public final class XmpFont extends XmpProperty {
    /**
     Initializes a new instance of the <see cref="XmpFont"/> class.
     */
    public XmpFont() {
        super("stFnt", "http://ns.adobe.com/xap/1.0/sType/Font#");
    }

    private String creator;
    private String family;
    private String filename;
    private String version;
    private String face;
    private String url;
    private String[] fontNames;
    private boolean embedded;

    /**
     * Returns the stored array itself, not a copy, so callers share it with this instance.
     */
    public String[] getFontNames() {
        return this.fontNames;
    }

    /**
     Converts this instance to <c>String</c> representation.

     <returns>An <c>String</c> that represents this instance.</returns>
     */
    @Override
    public String asString() {
        TextBuilder builder = new TextBuilder();

        // The font-names element is written only when the array is non-null. Every later element
        // is written even when its field is null.
        if (getFontNames() != null) {
            // The array object itself is passed as the {1} argument, so its text depends on how
            // appendFormat formats arrays.
            builder.appendFormat("<{0}>{1}</{0}>{2}", FontFields.FONT_NAMES, getFontNames(), '\n');
        }

        // The boolean is routed through BooleanParser.format rather than written directly, so its
        // text form is whatever that formatter produces.
        builder.appendFormat("<{0}>{1}</{0}>{2}", FontFields.EMBEDDED, BooleanParser.format(embedded), '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", FontFields.FAMILY, family, '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", FontFields.FACE, face, '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", FontFields.VERSION, version, '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", FontFields.FILE_NAME, filename, '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", FontFields.CREATOR, creator, '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", FontFields.URL, url, '\n');

        return builder.toString();
    }
}
