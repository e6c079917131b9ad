/*
 * Builds a TextElement from a TableProperties node, the reverse of ShapeObjectConverter. Scalar
 * fields are copied, the header and footer values become prefix and suffix, the cell paragraphs
 * are turned into one text style by the type resolver, and the children in two lists are each
 * converted by node type and appended. Children from the cell border list are always added before
 * those from the cell format list, whatever their order in the source element.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.agileencryption.BorderItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ContainerNode;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Element2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutResult;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.NumberingProperties;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ParagraphProperties2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PictureNode;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeBoundsStyle;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TableProperties;

class ShapeDataConverter extends ModelBuilder {
    private final TypeResolver typeResolver;

    public ShapeDataConverter(TypeResolver typeResolver, Context context, TableProperties table) {
        super(context, table);
        this.typeResolver = typeResolver;
    }

    public TextElement createShapeData() {
        TextElement pathData = new TextElement();
        pathData.setId(((TableProperties) getHierarchy()).getId());
        pathData.setTransform(((TableProperties) getHierarchy()).getExtraData());
        // Table options are copied, while extra data is assigned to the transform as is;
        // ShapeObjectConverter copies the transform when converting back.
        pathData.setBorderColor(((TableProperties) getHierarchy()).getTableOptions().copy());
        pathData.setKind(((TableProperties) getHierarchy()).getFlags());
        // A missing header or footer gives a null prefix or suffix, which ShapeObjectConverter in
        // turn skips, so an absent value stays absent after a round trip.
        pathData.setPrefix(
                ((TableProperties) getHierarchy()).getHeader() != null ? ((TableProperties) getHierarchy()).getHeader()
                        .getValue() : null);
        pathData.setSuffix(
                ((TableProperties) getHierarchy()).getFooter() != null ? ((TableProperties) getHierarchy()).getFooter()
                        .getValue() : null);
        pathData.setDirty(((TableProperties) getHierarchy()).isSplit());
        // All cell paragraphs are handed to the resolver at once, and the single object it
        // provides becomes the element's text style.
        pathData.setTextStyle((TextStyle) this.typeResolver
                .resolveRuns(((TableProperties) getHierarchy()).getCellParagraphs()).provide());
        for (Element2 entry : ((TableProperties) getHierarchy()).getCellBorders()) {
            // Border-list children of types 9, 20, 21, 22, 32 and 34 are converted; any other type
            // is skipped silently.
            switch (entry.getNodeType()) {
                case 9:
                    pathData.addChild((VisualElement) this.typeResolver
                            .resolve(getContext(), (BorderItem) entry).provide());
                    break;
                case 20:
                    pathData.addChild((VisualElement) this.typeResolver
                            .resolve(getContext(), (ParagraphProperties2) entry)
                            .provide());
                    break;
                case 21:
                    pathData.addChild((VisualElement) this.typeResolver
                            .resolve(getContext(), (PictureNode) entry).provide());
                    break;
                case 22:
                    pathData.addChild((VisualElement) this.typeResolver
                            .resolve(getContext(), (ContainerNode) entry).provide());
                    break;
                case 32:
                    pathData.addChild((VisualElement) this.typeResolver
                            .resolve(getContext(), (LayoutResult) entry).provide());
                    break;
                case 34:
                    pathData.addChild((VisualElement) this.typeResolver
                            .resolve(getContext(), (ShapeBoundsStyle) entry).provide());
                    break;
            }
        }
        for (Element2 property : ((TableProperties) getHierarchy()).getCellFormat()) {
            // Format-list children of type 1 recurse as NumberingProperties and of type 3 as
            // TableProperties, so tables can nest; other types are skipped.
            switch (property.getNodeType()) {
                case 1:
                    pathData.addChild((VisualElement) this.typeResolver
                            .resolve(getContext(), (NumberingProperties) property)
                            .provide());
                    break;
                case 3:
                    pathData.addChild((VisualElement) this.typeResolver
                            .resolve(getContext(), (TableProperties) property).provide());
                    break;
            }
        }
        return pathData;
    }

    @Override
    public Object provide() {
        return createShapeData();
    }
}
