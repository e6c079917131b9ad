/*
 * Fills a layout Frame with visuals built from the children of the current shape data. Each child
 * is matched by its node type, cast to the matching node class, resolved through the type resolver
 * and provided, and the resulting Element3 is appended to the frame in child order.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ContainerNode;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Element2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PictureNode;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertyEntry;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Shape2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeStyle2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.StrokeStyle;

import java.util.Iterator;

class ParagraphChildProcessor extends LayoutItemBase {
    public ParagraphChildProcessor(TypeResolver typeResolver, Context context, ShapeItem item, Shape2 style,
                                   PropertyEntry render) {
        super(typeResolver, context, item, style, render);
    }

    @Override
    protected void fillResult(Frame result) {
        Iterator iterator = getShapeData().getChildren().iterator();
        while (iterator.hasNext()) {
            Element2 property = (Element2) iterator.next();
            Element3 visual = null;
            // Only node types 2, 21, 22 and 33 produce a visual; for any other type visual stays
            // null and the child is skipped.
            switch (property.getNodeType()) {
                case 2:
                    visual = (Element3) getTypeResolver()
                            .resolve(getContext(), (ShapeStyle2) property).provide();
                    break;
                case 21:
                    visual = (Element3) getTypeResolver()
                            .resolve(getContext(), (PictureNode) property).provide();
                    break;
                case 22:
                    visual = (Element3) getTypeResolver()
                            .resolve(getContext(), (ContainerNode) property).provide();
                    break;
                case 33:
                    visual = (Element3) getTypeResolver()
                            .resolve(getContext(), (StrokeStyle) property).provide();
                    break;
            }
            // The null check also covers a provider that itself returns null, so appendNode never
            // receives null.
            if (visual != null)
                appendNode(result, visual);
        }
    }
}
