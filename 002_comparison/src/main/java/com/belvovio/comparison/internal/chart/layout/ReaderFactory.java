/*
 * Static factories that open XmlReaders over a DataStream, a string or a named entry of a Border3
 * package, and create StreamWriters over a DataStream or a PartOutput. The entry-based readers
 * look the name up first and return null when it is absent, so callers must check for null.
 * Writers are built with WriterOptions(false), and their enabled state comes from the caller's
 * flag. Each call builds new objects, and nothing is shared between calls.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.common.packaging.Border3;
import com.belvovio.comparison.internal.chart.layout.common.packaging.Entry;
import com.belvovio.comparison.internal.chart.layout.common.packaging.PartOutput;
import com.belvovio.comparison.internal.chart.layout.runtime.lang.io.DataStream;
import com.belvovio.comparison.internal.chart.layout.runtime.lang.text.WriterOptions;

public class ReaderFactory {
    public static StreamWriter createLineWriter(DataStream dataStream, TextCodecs textCodecs) throws Exception {
        com.belvovio.comparison.internal.chart.layout.runtime.lang.io.LineWriter lineWriter = new com.belvovio.comparison.internal.chart.layout.runtime.lang.io.LineWriter(dataStream, textCodecs);
        // Line endings are set to CR LF on the LineWriter before it is wrapped in the returned
        // StreamWriter.
        lineWriter.setNewLine("\r\n");
        return new StreamWriter(lineWriter);
    }

    public static XmlReader createReader(DataStream dataStream, TextCodecs textCodecs) throws Exception {
        return new XmlReader(dataStream, textCodecs);
    }

    public static XmlReader createStreamReader(DataStream dataStream) throws Exception {
        return new XmlReader(dataStream);
    }

    public static XmlReader openReader(String str, boolean z) throws Exception {
        return new XmlReader(str, z);
    }

    public static XmlReader openReaderFromEntry(Border3 border3, String str, boolean z) throws Exception {
        // A missing entry gives null instead of an exception, and the stream is opened only when
        // the entry exists.
        Entry entry = border3.getEntry(str);
        if (entry == null) {
            return null;
        }
        XmlReader xmlReader = new XmlReader(border3.openStream(entry));
        if (xmlReader != null) {
            // The editable state comes from the caller's flag.
            xmlReader.setEditable(z);
        }
        return xmlReader;
    }

    public static XmlReader openEditableReader(Border3 border3, String str) throws Exception {
        Entry entry = border3.getEntry(str);
        if (entry == null) {
            return null;
        }
        // Same lookup as openReaderFromEntry, but it builds an EditableXmlReader and always marks
        // it editable.
        XmlReader editableXmlReader = new EditableXmlReader(border3.openStream(entry));
        if (editableXmlReader != null) {
            editableXmlReader.setEditable(true);
        }
        return editableXmlReader;
    }

    public static StreamWriter createWriter(String str, PartOutput partOutput, boolean z) throws Exception {
        // The entry named str is stamped with the current time before the writer is created. The
        // writer is then built on partOutput itself, not on the entry.
        partOutput.getEntry(str).setDate(CalendarDate.now());
        StreamWriter streamWriter = new StreamWriter(partOutput, new WriterOptions(false));
        // setEnabled takes the caller's flag, just as createStreamWriter does over a raw
        // DataStream.
        streamWriter.setEnabled(z);
        return streamWriter;
    }

    public static StreamWriter createStreamWriter(DataStream dataStream, boolean z) throws Exception {
        StreamWriter streamWriter = new StreamWriter(dataStream, new WriterOptions(false));
        streamWriter.setEnabled(z);
        return streamWriter;
    }
}
