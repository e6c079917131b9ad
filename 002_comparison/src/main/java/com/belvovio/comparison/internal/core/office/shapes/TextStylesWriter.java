/*
 * Serializes a TextStyles object into a package part as one p:txStyles element. That element holds
 * the title, body and other styles and an extension list, and each of the four is written only
 * when present.
 */
package com.belvovio.comparison.internal.core.office.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.TextStyles;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;

/**
 * Writer for text styles.
 */
class TextStylesWriter extends PresentationNodeBase
{
    /**
     * Writes text styles.
     *
     * @param textStyles Text styles.
     */
    void writeStyles(TextStyles textStyles)
    {
        // The part is opened before any XML is written and closed only after the root element
        // ends, so all output stays inside it.
        beginPart();


        getWriter().writeStartElement("p:txStyles");
        // The a, r and p prefixes are declared once on the root, so the nested style writers given
        // "p" can use them without declaring them again.
        getWriter().writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        getWriter().writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        getWriter().writeAttributeString("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");

        // Children are written in a fixed order: title, body, other, extLst. Missing ones are
        // simply skipped, so an empty TextStyles produces an empty p:txStyles element.
        if (textStyles.getTitleStyle() != null)
            textStyles.getTitleStyle().write("p", getWriter(), "titleStyle");
        if (textStyles.getBodyStyle() != null)
            textStyles.getBodyStyle().write("p", getWriter(), "bodyStyle");
        if (textStyles.getOtherStyle() != null)
            textStyles.getOtherStyle().write("p", getWriter(), "otherStyle");
        if (textStyles.getExtensionList() != null)
            textStyles.getExtensionList().write("p", getWriter(), "extLst");

        getWriter().writeEndElement();

        endPart();
    }

    /**
     * Initializes a new instance of the {@link TextStylesWriter} class.
     *
     * @param part   Presentation part.
     * @param context Presentation export context.
     */
    public TextStylesWriter(PackagePart2 part, PresentationExportContext context)
    {
        super(part, context);
    }
}
