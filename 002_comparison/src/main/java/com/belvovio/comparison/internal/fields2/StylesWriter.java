/*
 * Writes the styles part of a WordprocessingML package from the document's style table.
 * writeStyles opens a styles.xml part writer and pushes it onto the DocumentWriter, so the shared
 * BorderWriter and TablePropertiesWriter helpers write into it, and pops it afterwards. Content is
 * written in a fixed order: document defaults, latent styles, then one w:style element per style
 * in collection order. Writing also changes the document: empty latent-style exceptions are filled
 * with defaults, and empty tab-stop lists are removed from style paragraph properties.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.StringUtil;

class StylesWriter
{
    static void writeStyles(DocumentWriter context) throws Exception{
        WordprocessingXmlWriter writer = context.createPartWriter("styles.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml", context.getOptions().getFormatting());
        // The helpers write through the context's current writer. The push must come before any
        // content, and the pop after endDocument.
        context.pushWriter(writer);
        writer.startDocument();
        writeStylesCore(context, writer);
        writer.endDocument();
        context.popWriter();
    }
    
    private static void writeStylesCore(DocumentWriter context, WordprocessingXmlWriter writer) throws Exception{
        writeDocDefaults(context, writer);
        StylesWriter.writeLatentStyles(context, context.getDocument(), writer);
        StylesWriter.writeStyleList(context, writer);
    }
    
    private static void writeDocDefaults(DocumentWriter context, WordprocessingXmlWriter writer) throws Exception{
        DocumentStyles styles = context.getDocument().getStyles();
        // Writes w:docDefaults with rPrDefault and pPrDefault children, each filled from the
        // document-wide default property sets.
        writer.startElement("w:docDefaults");
        writer.startElement("w:rPrDefault");
        BorderWriter.writeRunProperties(styles.getDefaultRunProperties(), styles.getDefaultRunProperties(), context);
        writer.endElement();
        writer.startElement("w:pPrDefault");
        BorderWriter.writeParagraphProperties(styles.getDefaultParagraphProperties(), context);
        writer.endElement();
        writer.endElement();
    }
    
    private static void writeLatentStyles(DocumentWriter context, DocumentBase document, WordprocessingXmlWriter ww) throws Exception{
        LatentStyles latentStyles = document.getStyles().getLatentStyles();
        ww.startElement("w:latentStyles");
        ww.writeBoolAttribute("w:defLockedState", latentStyles.getDefLockedState());
        ww.writeIntAttribute("w:defUIPriority", latentStyles.getDefUiPriority());
        ww.writeBoolAttribute("w:defSemiHidden", latentStyles.getDefSemiHidden());
        ww.writeBoolAttribute("w:defUnhideWhenUsed", latentStyles.getDefUnhideWhenUsed());
        ww.writeBoolAttribute("w:defQFormat", latentStyles.getDefQFormat());
        // w:count takes the declared count, not the number of lsdException elements written below.
        ww.writeIntAttribute("w:count", latentStyles.getDeclaredCount());

        if (latentStyles.getExceptions().getCount() <= 0)
        {
            // The defaults are filled into the document's own LatentStyles object, so the change
            // lasts after this call.
            latentStyles.fillDefaultExceptions();
        }
        
        for (int i = 0; i < latentStyles.getExceptions().getCount(); i++)
        {
            LatentStyleException exception = latentStyles.getExceptions().getItem(i);
            String styleName = PitchParser.getStyleName(exception.getStyleIdentifier(), "");
            // An exception whose identifier gives no name (the fallback is empty) is left out
            // entirely.
            if (StringUtil.isNotEmpty(styleName))
            {
                ww.startElement("w:lsdException");
                ww.writeStringAttribute("w:name", styleName);
                // Each attribute is written only when it differs from the matching latentStyles
                // default. For example, with defSemiHidden false, an exception with semiHidden
                // true gets w:semiHidden="true", and one with false gets no such attribute.
                if (exception.getLocked() != latentStyles.getDefLockedState())
                    ww.writeBoolAttribute("w:locked", exception.getLocked());
                if (exception.getSemiHidden() != latentStyles.getDefSemiHidden())
                    ww.writeBoolAttribute("w:semiHidden", exception.getSemiHidden());
                if (exception.getUiPriority() != latentStyles.getDefUiPriority())
                    ww.writeIntAttribute("w:uiPriority", exception.getUiPriority());
                if (exception.getUnhideWhenUsed() != latentStyles.getDefUnhideWhenUsed())
                    ww.writeBoolAttribute("w:unhideWhenUsed", exception.getUnhideWhenUsed());
                if (exception.getQFormat() != latentStyles.getDefQFormat())
                    ww.writeBoolAttribute("w:qFormat", exception.getQFormat());
                ww.endElement();
            }
        }

        ww.endElement();
    }
    
    private static void writeStyleList(DocumentWriter context, WordprocessingXmlWriter writer) throws Exception{
        DocumentStyles styles = context.getDocument().getStyles();
        // Styles are written by position, so the output order follows the style collection.
        for (int i = 0; i < styles.getCount(); i++)
            StylesWriter.writeStyle(context, writer, styles.getStyle(i));
    }
    
    private static void writeStyle(DocumentWriter context, WordprocessingXmlWriter writer, Style2 style)throws Exception{
        writer.startElement("w:style");
        writer.writeStringAttribute("w:type", CalendarConverter.toStyleTypeString(style.getType()));
        // Identifiers 0, 65, 105 and 107 are marked as defaults, and 4094 is marked as a custom
        // style. Every other identifier gets neither attribute.
        switch (style.getStyleIdentifier())
        {
            case 0:
            case 65:
            case 105:
            case 107:
                writer.writeStringAttribute("w:default", "1");
                break;

            case 4094:
                writer.writeStringAttribute("w:customStyle", "1");
                break;

            default:
                break;
        }

        // Ids come from context.getStyleId by style index, so basedOn, next and link refer to the
        // same ids that their target styles receive.
        writer.writeStringAttribute("w:styleId", context.getStyleId(style.getStyleIndex()));
        writer.writeValueElement("w:name", PitchParser.getStyleName(style.getStyleIdentifier(), style.getName()));
        writer.writeValueElement("w:aliases", style.getStyles().getAliases(style, false));
        writer.writeValueElement("w:basedOn", context.getStyleId(style.getBasedOnIndex()));

        // w:next is left out when a style names itself as its next style.
        if (style.getNextStyleIndex() != style.getStyleIndex())
            writer.writeValueElement("w:next", context.getStyleId(style.getNextStyleIndex()));

        writer.writeValueElement("w:link", context.getStyleId(style.getLinkedStyleIndex()));
        writer.writeBoolElement("w:autoRedefine", style.getAutoRedefine());
        writer.writeBoolElement("w:hidden", style.getHidden());
        writer.writeIntElement("w:uiPriority", style.getUiPriority());
        writer.writeBoolElement("w:semiHidden", style.getSemiHidden());
        writer.writeBoolElement("w:unhideWhenUsed", style.getUnhideWhenUsed());
        writer.writeBoolElement("w:qFormat", style.isQuickStyle());
        writer.writeBoolElement("w:locked", style.getLocked());
        writer.writeBoolElement("w:personal", style.getPersonal());
        writer.writeBoolElement("w:personalCompose", style.getPersonalCompose());
        writer.writeBoolElement("w:personalReply", style.getPersonalReply());

        // An rsid of zero counts as absent. Any other value is written in hex through ValueParser.
        if (style.getRsid() != 0)
            writer.writeValueElement("w:rsid", ValueParser.toHexString(style.getRsid()));

        // A tab-stop list that exists but has no entries is removed (property 1140) from the
        // style's own paragraph properties before writing. This changes the style held in the
        // document.
        if (style.getParagraphProperties().getTabStops() != null && style.getParagraphProperties().getTabStops().getCount() <= 0)
            style.getParagraphProperties().remove(1140);

        // Styles of type 2 get no paragraph properties. Run properties are written for every type.
        if (style.getType() != 2)
            BorderWriter.writeParagraphProperties(style.getParagraphProperties(), context);

        BorderWriter.writeRunProperties(style.getRunProperties(), style, context);
        if (style.getType() == 3)
        {
            // Type-3 styles are cast to RtfCellSink to reach their table, row and cell property
            // groups. The cast throws ClassCastException if a type-3 style is of another class.
            RtfCellSink definition = (RtfCellSink) style;
            TablePropertiesWriter.write(definition.getTableProperties(), true, true, context, context.getCompliance());
            TablePropertiesWriter.write(definition.getRowProperties(), false, true, context, context.getCompliance());
            BorderWriter.writeCellProperties(definition.getCellProperties(), context);
            // Each conditional set becomes one w:tblStylePr element, typed by its condition. It
            // holds the same paragraph, run, table, row and cell groups that the style itself
            // writes.
            for (TableStyleSet tableStyleSet : (Iterable<TableStyleSet>) definition.getConditionalStyles())
            {
                writer.startElement("w:tblStylePr");
                writer.writeAttribute("w:type", PitchParser.toConditionTypeString(tableStyleSet.getType()));
                BorderWriter.writeParagraphProperties(tableStyleSet.getParagraphProperties(), context);
                BorderWriter.writeRunProperties(tableStyleSet.getRunProperties(), tableStyleSet.getRunProperties(), context);
                TablePropertiesWriter.write(tableStyleSet.getTableProperties(), true, true, context, context.getCompliance());
                TablePropertiesWriter.write(tableStyleSet.getRowProperties(), false, true, context, context.getCompliance());
                BorderWriter.writeCellProperties(tableStyleSet.getCellProperties(), context);
                writer.endElement();
            }
        }

        writer.endElement();
    }
}
