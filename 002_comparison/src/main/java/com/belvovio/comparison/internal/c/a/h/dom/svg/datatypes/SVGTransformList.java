/*
 * A list of SVG transforms whose deepClone clones every entry, and whose read-only form marks the
 * list, each transform and each transform's matrix as read-only.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMIndexerAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.collections.SVGListBase;

@DOMObjectAttribute
@DOMNameAttribute
@DOMIndexerAttribute
public class SVGTransformList extends SVGListBase<SVGTransform> {
    @Override
    public Object deepClone() {
        SVGTransformList list = new SVGTransformList();
        for (SVGTransform current : this)
            list.appendItem((SVGTransform)current.deepClone());
        return list;
    }

    @Override
    public SVGValueType asReadOnly() {
        // Works on a deep clone, so setting the flags never touches this list or its transforms;
        // the base version flags only the outer object, which would leave the entries editable.
        SVGTransformList list = (SVGTransformList)deepClone();
        list.flags.set(Node.NodeFlags.readOnlyFlag, true);
        for (SVGTransform current : list) {
            current.flags.set(Node.NodeFlags.readOnlyFlag, true);
            current.getMatrix().flags.set(Node.NodeFlags.readOnlyFlag, true);
        }
        return list;
    }
}
