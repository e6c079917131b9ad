/*
 * Reads and writes four known PresentationML extension entries in an extension list, each picked
 * out by its uri attribute. A find method scans the list children for the first exact uri match,
 * then re-parses that child's raw body with a pull reader until it reaches the named inner
 * element, and builds the typed value from it. A write method looks up the child with that uri, or
 * falls back to getChildCollection, then serializes a complete p:ext element with one val-bearing
 * child to an in-memory UTF-8 stream and loads it into the child's content node. Any
 * RuntimeException during parsing or writing is logged through Compare.logError instead of being
 * thrown; a failed parse returns null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.office.core.impl.io.ByteStream;
import com.belvovio.comparison.internal.engine.office.core.impl.io.ByteStreamReader;
import com.belvovio.comparison.internal.engine.office.core.impl.text.Encoding;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.engine.office.core.system.lang.StringExtensions;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.office.core.system.lang.xml.XmlAttribute;
import com.belvovio.comparison.internal.engine.office.core.system.lang.xml.XmlElementNode;
import com.belvovio.comparison.internal.engine.office.core.system.lang.xml.XmlPullReader;
import com.belvovio.comparison.internal.engine.office.core.system.lang.xml.XmlTextWriter;

/**
 * Utility class for parsing and writing presentation-level OOXML extension
 * elements (p:ext) in the extension list (p:extLst).
 */
public class PresentationExtensions {

    // Known extension URIs
    private static final String DISCARD_IMAGE_EDIT_DATA_URI = "{E76CE94A-603C-4142-B9EB-6D1370010A27}";
    private static final String DEFAULT_IMAGE_DPI_URI = "{D31A062A-798A-4329-ABDD-BBA856620510}";
    private static final String CHART_TRACKING_REF_BASED_URI = "{FD5EFAAD-0ECE-453E-9831-46B23BE46B34}";
    private static final String READONLY_RECOMMENDED_URI = "{1BD7E111-0CB8-44D6-8891-C1BB2F81B7CC}";

    /**
     * Searches for the discardImageEditData extension in the given extension list.
     *
     * @param extLst The extension list container to search.
     * @return The BooleanValue for discardImageEditData, or null if not found.
     */
    public static BooleanValue findDiscardImageEditData(ChildContainerElement extLst) {
        // A null list gives null. Children are scanned in order and the first whose uri attribute
        // equals the constant exactly by String.equals is parsed; children without a uri attribute
        // are skipped.
        if (extLst != null) {
            for (ContentTextNode child : extLst.getChildren()) {
                XmlElementNode ext = child.getContent();
                XmlAttribute uriAttr = ext.getBody().getAttributes().getAttribute("uri");
                if (uriAttr != null && DISCARD_IMAGE_EDIT_DATA_URI.equals(uriAttr.getValue())) {
                    return parseDiscardImageEditData(ext);
                }
            }
        }
        return null;
    }

    /**
     * Searches for the defaultImageDpi extension in the given extension list.
     *
     * @param extLst The extension list container to search.
     * @return The PresentationValueElement for defaultImageDpi, or null if not found.
     */
    public static PresentationValueElement findDefaultImageDpi(ChildContainerElement extLst) {
        // Same scan keyed on the defaultImageDpi URI; the parse result of the first match is
        // returned even when it is null, and later children are not examined.
        if (extLst != null) {
            for (ContentTextNode child : extLst.getChildren()) {
                XmlElementNode ext = child.getContent();
                XmlAttribute uriAttr = ext.getBody().getAttributes().getAttribute("uri");
                if (uriAttr != null && DEFAULT_IMAGE_DPI_URI.equals(uriAttr.getValue())) {
                    return parseDefaultImageDpi(ext);
                }
            }
        }
        return null;
    }

    /**
     * Searches for the chartTrackingRefBased extension in the given extension list.
     *
     * @param extLst The extension list container to search.
     * @return The BooleanValue6 for chartTrackingRefBased, or null if not found.
     */
    public static BooleanValue6 findChartTrackingRefBased(ChildContainerElement extLst) {
        // Same exact-match scan, keyed on the chartTrackingRefBased URI.
        if (extLst != null) {
            for (ContentTextNode child : extLst.getChildren()) {
                XmlElementNode ext = child.getContent();
                XmlAttribute uriAttr = ext.getBody().getAttributes().getAttribute("uri");
                if (uriAttr != null && CHART_TRACKING_REF_BASED_URI.equals(uriAttr.getValue())) {
                    return parseChartTrackingRefBased(ext);
                }
            }
        }
        return null;
    }

    /**
     * Searches for the readonlyRecommended extension in the given extension list.
     *
     * @param extLst The extension list container to search.
     * @return The BoolValue for readonlyRecommended, or null if not found.
     */
    public static BoolValue findReadonlyRecommended(ChildContainerElement extLst) {
        // Same exact-match scan, keyed on the readonlyRecommended URI.
        if (extLst != null) {
            for (ContentTextNode child : extLst.getChildren()) {
                XmlElementNode ext = child.getContent();
                XmlAttribute uriAttr = ext.getBody().getAttributes().getAttribute("uri");
                if (uriAttr != null && READONLY_RECOMMENDED_URI.equals(uriAttr.getValue())) {
                    return parseReadonlyRecommended(ext);
                }
            }
        }
        return null;
    }

    // --- Inner parse methods ---

    private static BooleanValue parseDiscardImageEditData(XmlElementNode extNode) {
        // A RuntimeException anywhere in reading, including in the value constructor, is logged
        // and becomes a null result, so callers cannot tell a parse failure from an absent
        // element.
        try {
            if (extNode == null)
                return null;
            // The stored node is not walked; its body's raw stream is read again by a new pull
            // reader.
            ByteStreamReader byteStrReader = new ByteStreamReader(extNode.getBody().getStream());
            try {
                XmlPullReader reader = new XmlPullReader(byteStrReader);
                try {
                    reader.begin(null);
                    // Nodes are pulled one at a time until the first one named
                    // discardImageEditData, and the BooleanValue is built from the reader
                    // positioned there; reaching the end without a match returns null.
                    while (!reader.isEnd()) {
                        reader.next();
                        if ("discardImageEditData".equals(reader.getName())) {
                            return new BooleanValue(reader);
                        }
                    }
                } finally {
                    // The nested finally blocks dispose the pull reader before the byte reader it
                    // wraps, on the return path and on the exception path alike.
                    if (reader != null)
                        reader.dispose();
                }
            } finally {
                if (byteStrReader != null)
                    byteStrReader.dispose();
            }
        } catch (RuntimeException exc) {
            Compare.logError(exc);
        }
        return null;
    }

    /**
     * Same read-and-scan pattern as parseDiscardImageEditData, returning the first element named
     * defaultImageDpi.
     */
    private static PresentationValueElement parseDefaultImageDpi(XmlElementNode extNode) {
        try {
            if (extNode == null)
                return null;
            ByteStreamReader byteStrReader = new ByteStreamReader(extNode.getBody().getStream());
            try {
                XmlPullReader reader = new XmlPullReader(byteStrReader);
                try {
                    reader.begin(null);
                    while (!reader.isEnd()) {
                        reader.next();
                        if ("defaultImageDpi".equals(reader.getName())) {
                            return new PresentationValueElement(reader);
                        }
                    }
                } finally {
                    if (reader != null)
                        reader.dispose();
                }
            } finally {
                if (byteStrReader != null)
                    byteStrReader.dispose();
            }
        } catch (RuntimeException exc) {
            Compare.logError(exc);
        }
        return null;
    }

    /**
     * Same read-and-scan pattern, returning the first element named chartTrackingRefBased.
     */
    private static BooleanValue6 parseChartTrackingRefBased(XmlElementNode extNode) {
        try {
            if (extNode == null)
                return null;
            ByteStreamReader byteStrReader = new ByteStreamReader(extNode.getBody().getStream());
            try {
                XmlPullReader reader = new XmlPullReader(byteStrReader);
                try {
                    reader.begin(null);
                    while (!reader.isEnd()) {
                        reader.next();
                        if ("chartTrackingRefBased".equals(reader.getName())) {
                            return new BooleanValue6(reader);
                        }
                    }
                } finally {
                    if (reader != null)
                        reader.dispose();
                }
            } finally {
                if (byteStrReader != null)
                    byteStrReader.dispose();
            }
        } catch (RuntimeException exc) {
            Compare.logError(exc);
        }
        return null;
    }

    /**
     * Same read-and-scan pattern, returning the first element named readonlyRecommended.
     */
    private static BoolValue parseReadonlyRecommended(XmlElementNode extNode) {
        try {
            if (extNode == null)
                return null;
            ByteStreamReader byteStrReader = new ByteStreamReader(extNode.getBody().getStream());
            try {
                XmlPullReader reader = new XmlPullReader(byteStrReader);
                try {
                    reader.begin(null);
                    while (!reader.isEnd()) {
                        reader.next();
                        if ("readonlyRecommended".equals(reader.getName())) {
                            return new BoolValue(reader);
                        }
                    }
                } finally {
                    if (reader != null)
                        reader.dispose();
                }
            } finally {
                if (byteStrReader != null)
                    byteStrReader.dispose();
            }
        } catch (RuntimeException exc) {
            Compare.logError(exc);
        }
        return null;
    }

    // --- Write methods: insert/update extension XML into the extension list ---

    /**
     * Writes a discardImageEditData extension into the given extension list container.
     *
     * @param extLst The extension list container.
     * @param value  The boolean value for the discardImageEditData element.
     */
    public static void writeDiscardImageEditData(ChildContainerElement extLst, boolean value) {
        // The target extension is resolved before the try block, so an exception from that lookup
        // is not caught by the logging handler below.
        ExtensionBase ext = getOrCreateExtension(extLst, DISCARD_IMAGE_EDIT_DATA_URI);
        try {
            ByteStream str = new ByteStream();
            try {
                // Serializes an outer p:ext carrying the URI and one p14:discardImageEditData
                // child whose val is "1" for true and "0" for false.
                XmlTextWriter writer = new XmlTextWriter(str, Encoding.utf8());
                try {
                    writer.startElement("p", "ext", "http://schemas.openxmlformats.org/presentationml/2006/main");
                    writer.writeAttribute("uri", DISCARD_IMAGE_EDIT_DATA_URI);
                    writer.startElement("p14", "discardImageEditData", "http://schemas.microsoft.com/office/powerpoint/2010/main");
                    writer.writeAttribute("val", value ? "1" : "0");
                    writer.endElement();
                    writer.endElement();
                    // Flushing before rewinding puts every written byte into the stream, and
                    // setPosition(0) makes readFrom start at the beginning instead of at the end
                    // of what was just written.
                    writer.flush();
                    str.setPosition(0L);
                    // An extension without a content node gets a new, initialized one so that
                    // readFrom has a target; an existing node is reused as the target.
                    if (ext.getContent() == null) {
                        ext.setContent(new XmlElementNode());
                        ext.getContent().initialize(null);
                    }
                    ext.getContent().readFrom(str);
                } finally {
                    if (writer != null)
                        writer.dispose();
                }
            } finally {
                if (str != null)
                    str.dispose();
            }
        } catch (RuntimeException exc) {
            Compare.logError(exc);
        }
    }

    /**
     * Writes a defaultImageDpi extension into the given extension list container.
     *
     * @param extLst The extension list container.
     * @param value  The DPI value.
     */
    public static void writeDefaultImageDpi(ChildContainerElement extLst, long value) {
        // Same write sequence as writeDiscardImageEditData, except that val is the DPI number
        // turned to text by StringUtil.format rather than a 1/0 flag.
        ExtensionBase ext = getOrCreateExtension(extLst, DEFAULT_IMAGE_DPI_URI);
        try {
            ByteStream str = new ByteStream();
            try {
                XmlTextWriter writer = new XmlTextWriter(str, Encoding.utf8());
                try {
                    writer.startElement("p", "ext", "http://schemas.openxmlformats.org/presentationml/2006/main");
                    writer.writeAttribute("uri", DEFAULT_IMAGE_DPI_URI);
                    writer.startElement("p14", "defaultImageDpi", "http://schemas.microsoft.com/office/powerpoint/2010/main");
                    writer.writeAttribute("val", StringUtil.format(value));
                    writer.endElement();
                    writer.endElement();
                    writer.flush();
                    str.setPosition(0L);
                    if (ext.getContent() == null) {
                        ext.setContent(new XmlElementNode());
                        ext.getContent().initialize(null);
                    }
                    ext.getContent().readFrom(str);
                } finally {
                    if (writer != null)
                        writer.dispose();
                }
            } finally {
                if (str != null)
                    str.dispose();
            }
        } catch (RuntimeException exc) {
            Compare.logError(exc);
        }
    }

    /**
     * Writes a chartTrackingRefBased extension into the given extension list container.
     *
     * @param extLst The extension list container.
     * @param value  The boolean value.
     */
    public static void writeChartTrackingRefBased(ChildContainerElement extLst, boolean value) {
        // Same write sequence, with the child in the p15 namespace and val set to "1" or "0".
        ExtensionBase ext = getOrCreateExtension(extLst, CHART_TRACKING_REF_BASED_URI);
        try {
            ByteStream str = new ByteStream();
            try {
                XmlTextWriter writer = new XmlTextWriter(str, Encoding.utf8());
                try {
                    writer.startElement("p", "ext", "http://schemas.openxmlformats.org/presentationml/2006/main");
                    writer.writeAttribute("uri", CHART_TRACKING_REF_BASED_URI);
                    writer.startElement("p15", "chartTrackingRefBased", "http://schemas.microsoft.com/office/powerpoint/2012/main");
                    writer.writeAttribute("val", value ? "1" : "0");
                    writer.endElement();
                    writer.endElement();
                    writer.flush();
                    str.setPosition(0L);
                    if (ext.getContent() == null) {
                        ext.setContent(new XmlElementNode());
                        ext.getContent().initialize(null);
                    }
                    ext.getContent().readFrom(str);
                } finally {
                    if (writer != null)
                        writer.dispose();
                }
            } finally {
                if (str != null)
                    str.dispose();
            }
        } catch (RuntimeException exc) {
            Compare.logError(exc);
        }
    }

    /**
     * Writes a readonlyRecommended extension into the given extension list container.
     *
     * @param extLst The extension list container.
     * @param value  The boolean value.
     */
    public static void writeReadonlyRecommended(ChildContainerElement extLst, boolean value) {
        // Same write sequence, with a p1710:readonlyRecommended child and val set to "1" or "0".
        ExtensionBase ext = getOrCreateExtension(extLst, READONLY_RECOMMENDED_URI);
        try {
            ByteStream str = new ByteStream();
            try {
                XmlTextWriter writer = new XmlTextWriter(str, Encoding.utf8());
                try {
                    writer.startElement("p", "ext", "http://schemas.openxmlformats.org/presentationml/2006/main");
                    writer.writeAttribute("uri", READONLY_RECOMMENDED_URI);
                    writer.startElement("p1710", "readonlyRecommended", "http://schemas.microsoft.com/office/powerpoint/2017/10/main");
                    writer.writeAttribute("val", value ? "1" : "0");
                    writer.endElement();
                    writer.endElement();
                    writer.flush();
                    str.setPosition(0L);
                    if (ext.getContent() == null) {
                        ext.setContent(new XmlElementNode());
                        ext.getContent().initialize(null);
                    }
                    ext.getContent().readFrom(str);
                } finally {
                    if (writer != null)
                        writer.dispose();
                }
            } finally {
                if (str != null)
                    str.dispose();
            }
        } catch (RuntimeException exc) {
            Compare.logError(exc);
        }
    }

    // --- Helper methods ---

    private static ExtensionBase getOrCreateExtension(ChildContainerElement extLst, String uri) {
        // A child that already has a matching URI is reused, so writing the same URI twice updates
        // that child rather than adding another; otherwise the object returned by
        // getChildCollection is cast to ExtensionBase and used.
        ExtensionBase ext = findExtensionByUri(extLst, uri);
        if (ext == null) {
            ext = (ExtensionBase) extLst.getChildCollection();
        }
        return ext;
    }

    private static ExtensionBase findExtensionByUri(ChildContainerElement extLst, String uri) {
        // A null list yields null, which sends getOrCreateExtension to its fallback.
        if (extLst == null) {
            return null;
        }
        for (ContentTextNode child : extLst.getChildren()) {
            XmlElementNode ext = child.getContent();
            XmlAttribute uriAttr = ext.getBody().getAttributes().getAttribute("uri");
            // This lookup compares with StringExtensions.sameText while the find methods use
            // String.equals, so reading and writing match URIs through different functions; it
            // returns the child itself cast to ExtensionBase, not the child's content.
            if (uriAttr != null && StringExtensions.sameText(uriAttr.getValue(), uri)) {
                return (ExtensionBase) child;
            }
        }
        return null;
    }
}
