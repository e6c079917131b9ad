package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.ChartContext;
import com.belvovio.comparison.internal.core.engine.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shared.model.io.ByteStream;
import com.belvovio.comparison.internal.core.engine.shared.model.io.FontFolderOptions;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.core.engine.shared.model.text.Encoding;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.core.engine.shared.platform.system.base.LayoutRenderer;
import com.belvovio.comparison.internal.core.engine.shared.platform.system.base.XmlConvert;
import com.belvovio.comparison.internal.core.engine.shared.platform.system.base.XmlStreamReader;
import com.belvovio.comparison.internal.core.engine.shared.platform.system.base.XmlStreamWriter;

/**
 * Reads and writes data label ranges from the extLst element.
 */
public class DataLabelRangeExt extends XorKeyEncoder
{
    /**
     * Looks for a data label range formula stored as an extension.
     *
     * @param parent An extension list.
     * @return A data label range parsed out of the stored data, or a null reference if there is no stored range
     *         or it could not be read.
     */
    public static DataLabelRange readDataLabelRange(ChildContainerElement parent)
    {
        // The extension is found by this URI. The same literal is used when clearing and writing,
        // and all three must stay identical.
        ExtensionElement ext = findByUri(parent, "{02D57815-91ED-43cb-92C2-25804820EDAC}");
        if (ext == null)
            return null;
        try
        {
            FontFolderOptions stream = new FontFolderOptions(ext.getContent().getValue().toByteArray());
            try
            {
                final XmlStreamReader reader = new XmlStreamReader(stream);
                try
                {
                    // Whitespace is ignored so the scan below stops at an element and not at text.
                    reader.setIgnoreWhitespace(true);
                    // Advance to the first element node.
                    while (!reader.isEof() && reader.getNodeType() != 1)
                        reader.read();
                    if (!reader.isEof())
                        return new DataLabelRange(reader);
                }
                finally
                {
                    if (reader != null)
                        reader.dispose();
                }
            }
            finally
            {
                if (stream != null)
                    stream.dispose();
            }
            // Reached when the content holds no element node.
            return null;
        }
        catch (final RuntimeException ex)
        {
            // Runtime errors are logged and swallowed, so unreadable content returns null instead
            // of failing the caller.
            Compare.log(ex);
        }
        return null;
    }

    /**
     * Replaces the data label range extension with the given formula and cached values.
     *
     * @param extLst The element whose data label range extension is replaced.
     * @param data Context whose options decide whether the extension is written.
     * @param dataRangeFormula A base formula from which to create the data label range.
     * @param incompleteValues A collection of cached values for the ranges of data labels.
     */
    public static void writeDataLabelRange(ChildContainerElement extLst, ChartContext data, String dataRangeFormula, ItemList<String> incompleteValues)
    {
        // The old extension is removed first. With the option disabled the result is no extension
        // at all rather than a stale one. If writing fails later, the old one is still gone.
        clearByUri(extLst, "{02D57815-91ED-43cb-92C2-25804820EDAC}");
        if (!data.getOptions().isEnabled())
        {
            return;
        }
        try
        {
            ByteStream buffer = new ByteStream();
            try
            {
                XmlStreamWriter writer = new XmlStreamWriter(buffer, Encoding.getDefault());
                try
                {
                    ExtensionElement ext = (ExtensionElement)extLst.getChildCollection();
                    writer.writeStartElement("c", "ext", "http://schemas.openxmlformats.org/drawingml/2006/chart");
                    // c15 is declared on the ext element so the nested c15 elements can use it.
                    writer.writeAttributeString("xmlns:c15", "http://schemas.microsoft.com/office/drawing/2012/chart");
                    writer.writeAttributeString("uri", "{02D57815-91ED-43cb-92C2-25804820EDAC}");
                    writer.writeStartElement("c15", "datalabelsRange", "http://schemas.microsoft.com/office/drawing/2012/chart");
                    writer.writeStartElement("c15", "f", "http://schemas.microsoft.com/office/drawing/2012/chart");
                    writer.writeString(dataRangeFormula);
                    writer.writeEndElement();
                    // The cache follows the formula inside datalabelsRange.
                    writeRangeCache(writer, incompleteValues);
                    writer.writeEndElement();
                    writer.writeEndElement();
                    // Flushed before rewinding so all buffered output is in the buffer when it is
                    // loaded.
                    writer.flush();
                    // Rewound so load reads the new XML from the start.
                    buffer.setPosition(0L);
                    ext.setRenderer(new LayoutRenderer());
                    ext.getContent().setValue(null);
                    ext.getContent().load(buffer);
                }
                finally
                {
                    if (writer != null)
                        writer.dispose();
                }
            }
            finally
            {
                if (buffer != null)
                    buffer.dispose();
            }
        }
        catch (final RuntimeException ex)
        {
            Compare.log(ex);
        }
    }

    /**
     * ptCount is the full list size, but pt elements are written only for non-empty entries, each
     * keeping its list index. For ["A", "", "C"] this gives ptCount 3 with pt idx 0 and idx 2.
     */
    private static void writeRangeCache(XmlStreamWriter writer, ItemList<String> incompleteValues)
    {
        writer.writeStartElement("c15", "dlblRangeCache", "http://schemas.microsoft.com/office/drawing/2012/chart");
        writer.writeStartElement("c", "ptCount", "http://schemas.openxmlformats.org/drawingml/2006/chart");
        writer.writeAttributeWithNamespace("val", null, XmlConvert.formatInt(incompleteValues.size()));
        writer.writeEndElement();
        for (int i = 0; i < incompleteValues.size(); i++)
        {
            if (!StringUtil.isNullOrEmpty(incompleteValues.get_Item(i)))
            {
                writer.writeStartElement("c", "pt", "http://schemas.openxmlformats.org/drawingml/2006/chart");
                writer.writeAttributeWithNamespace("idx", null, XmlConvert.formatInt(i));
                writer.writeStartElement("c", "v", "http://schemas.openxmlformats.org/drawingml/2006/chart");
                writer.writeString(incompleteValues.get_Item(i));
                writer.writeEndElement();
                writer.writeEndElement();
            }
        }

        writer.writeEndElement();
    }
}
