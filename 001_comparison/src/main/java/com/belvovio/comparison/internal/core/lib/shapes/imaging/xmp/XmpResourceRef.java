/*
 * Binds an XmpSchema to the stRef prefix and its namespace URI; the class adds nothing else.
 */
package com.belvovio.comparison.internal.core.lib.shapes.imaging.xmp;

import com.belvovio.comparison.internal.core.lib.shapes.imaging.metadata.XmpSchema;

public final class XmpResourceRef extends XmpSchema {
    public XmpResourceRef() {
        super("stRef", "http://ns.adobe.com/xap/1.0/sType/ResourceRef#");
    }
}
