/*
 * Clip path element whose clipPathUnits is given the default text userSpaceOnUse and whose
 * transform attribute is held in a MatrixValue. Both getters cast the stored option values to
 * their animated types.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedTransformList;
import com.belvovio.comparison.internal.lib.markup.html.foundation.enums.UnitsAttribute;
import com.belvovio.comparison.internal.options.MatrixValue;

@Internal
@Exposed
public class SvgClipPathElement extends StyledElement implements UnitsAware {
    /**
     * The third constructor argument supplies the default text used for clipPathUnits.
     */
    private final UnitsAttribute clipPathUnits = new UnitsAttribute(this, "clipPathUnits", "userSpaceOnUse");
    private final MatrixValue transform = new MatrixValue(this, "transform", 1);

    public SvgClipPathElement(QualifiedName fullname, HtmlDocument doc) {
        super(fullname, doc);

        // Both flags are set after super returns. AllowRendering makes the inherited isMutable
        // return false for every clip path.
        this.flags.set(NodeFlags.ParseSubTree, true);
        this.flags.set(NodeFlags.AllowRendering, true);
    }

    @Exposed
    public SvgAnimatedEnumObject getClipPathUnits() {
        return (SvgAnimatedEnumObject) this.clipPathUnits.getValue();
    }

    @Exposed
    public SvgAnimatedTransformList getTransform() {
        return (SvgAnimatedTransformList) this.transform.getValue();
    }
}
