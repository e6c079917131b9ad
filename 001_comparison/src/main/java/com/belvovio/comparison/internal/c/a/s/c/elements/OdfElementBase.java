/*
 * Base for element classes that parse themselves from an XmlReader in a constructor and serialise
 * through writeElement. Subclasses pass anonymous handlers to parseAttributes and parseChildren,
 * which walk the reader and call back once per attribute or child element. parseAttributes must
 * run first because it leaves the reader on the element node that parseChildren inspects. Static
 * helpers turn attribute text into doubles, durations, three-state booleans, lengths and 32-bit
 * unsigned values, and namespaceKeys is shared by name resolution and the special double
 * spellings.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.FormatException;
import com.belvovio.comparison.internal.c.a.s.c.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.c.a.s.c.globalization.NumericFormatInfo;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.c.regex.Match;
import com.belvovio.comparison.internal.c.a.s.c.regex.Regex;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Delegate;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.StyleNode;
import com.belvovio.comparison.internal.system.array.UnsignedIntParser;
import com.belvovio.comparison.internal.c.a.s.d.a.a.BaseXmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public abstract class OdfElementBase {
    /**
     * Returning true means the child was consumed; returning false makes parseChildren skip the
     * child's whole subtree.
     */
    public abstract static class ElementHandler extends Delegate {
        public abstract boolean handleElement(XmlReader reader);
    }

    /**
     * Returning false for the qualified name makes parseAttributes call the handler again with the
     * resolved short-prefix name.
     */
    public abstract static class AttributeValueHandler extends Delegate {
        public abstract boolean handleAttribute(String name, String value);
    }

    /**
     * Same contract as AttributeValueHandler, with the reader's isDefault flag passed as the third
     * argument.
     */
    public abstract static class AttributeHandler extends Delegate {
        public abstract boolean handleAttribute(String name, String value, boolean type);
    }

    public abstract void writeElement(String elementName, XmlWriter writer, String namespace);

    protected static void parseAttributes(XmlReader reader, AttributeValueHandler handler) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations never reach the handler.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            if (handler.handleAttribute(reader.getName(), reader.getValue())) {
                continue;
            }

            // Second attempt: a name in one of the namespaces known to resolveName is retried with
            // its short prefix, so an id attribute in the relationships namespace becomes r:id
            // whatever prefix it had; the result of this call is ignored.
            handler.handleAttribute(resolveName(reader), reader.getValue());
        }
        // Puts the reader back on the owning element, so parseChildren can call isEmptyElement and
        // getLocalName on it.
        reader.moveToElement();
    }

    protected static void parseAttributes(XmlReader reader, AttributeHandler handler) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            if (handler.handleAttribute(reader.getName(), reader.getValue(), reader.isDefault())) {
                continue;
            }
            handler.handleAttribute(resolveName(reader), reader.getValue(), reader.isDefault());
        }
        reader.moveToElement();
    }

    protected static void parseChildren(XmlReader reader, ElementHandler handler) {
        // A self-closing element has no children and no closing node to wait for, so reading on
        // would run past it.
        if (reader.isEmptyElement()) {
            return;
        }
        // The parent's local name is captured here because the loop stops at a node of type 15
        // that carries this name.
        String elementName = reader.getLocalName();
        boolean stop = false;

        // After a skipped child the reader already stands on the next node, so no read is needed.
        while (((stop && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getLocalName(), elementName))) {
            stop = false;
            // Only nodes of type 1 reach the handler; every other node type between children is
            // passed over by the loop.
            if (reader.getNodeType() == 1) {
                stop = !handler.handleElement(reader);
                if (stop) {
                    // skip moves past the child's subtree and lands on the following node, which
                    // the stop flag makes the loop examine without another read.
                    reader.skip();
                }
            }
        }
    }

    protected static void skipChildren(XmlReader reader) {
        // A handler that declines every child makes parseChildren skip each subtree, leaving the
        // reader at the parent's closing node.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                return false;
            }
        });
    }

    protected static String resolveName(XmlReader reader) {
        // Attributes with no namespace keep the name as written.
        if ("".equals(reader.getNamespaceUri())) {
            return reader.getName();
        }
        // Only the first five namespaceKeys entries are URIs; any other URI falls through to the
        // name as written.
        switch (namespaceKeys.indexOf(reader.getNamespaceUri())) {
        case 0:
            return StringUtil.concat("r:", reader.getLocalName());
        case 1:
            return StringUtil.concat("v:", reader.getLocalName());
        case 2:
            return StringUtil.concat("o:", reader.getLocalName());
        case 3:
            return StringUtil.concat("p14:", reader.getLocalName());
        case 4:
            return StringUtil.concat("m:", reader.getLocalName());
        default:
            return reader.getName();
        }
    }

    /**
     * Entries 0 to 4 are namespace URIs for resolveName and entries 5 to 9 are special number
     * spellings for parseSpecialDouble, so both switch statements depend on this order.
     */
    private static final NameIndex namespaceKeys = new NameIndex("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
            "urn:schemas-microsoft-com:vml", "urn:schemas-microsoft-com:office:office",
            "http://schemas.microsoft.com/office/powerpoint/2010/main",
            "http://schemas.openxmlformats.org/officeDocument/2006/math", "Infinity",
            "INF", "-Infinity", "-INF", "-");

    protected static double parseDouble(String value) {
        double result = 0;
        final double[] out = new double[] { 0 };
        // Special spellings are checked first and matched exactly, so "INF" or "-" never reach the
        // numeric parser.
        boolean special = parseSpecialDouble(value, out);
        result = out[0];
        if (special) {
            return result;
        }
        out[0] = result;
        boolean ok = StyleNode.tryParse(
				value,
				167,
				NumericFormatInfo.getInstance(), out);
        result = out[0];
        // When the numeric parse fails, the special spellings are tried again on the trimmed text,
        // so " -INF " still yields negative infinity.
        if (!ok) {
            String trimmed = StringUtil.trim(value);
            out[0] = result;
            boolean special2 = parseSpecialDouble(trimmed, out);
            result = out[0];
            if (special2) {
                return result;
            }
        } else if (result == 0 && value.charAt(0) == '-') {
			return -0.0;
        }

        if (ok) {
            return result;
        } else {
            // Reached only when both the numeric parse and the trimmed special check have failed.
            throw new FormatException(StringUtil.concat(
                    "Couldn't parse string '", value, "' as a Double"));
        }
    } // parseDouble

    private static boolean parseSpecialDouble(String value, double[] result) {
        switch (namespaceKeys.indexOf(value)) {
        case 5:
        case 6:
            result[0] = Double.POSITIVE_INFINITY;
            return true;
        case 7:
        case 8:
            result[0] = Double.NEGATIVE_INFINITY;
            return true;
        // A lone "-" is read as negative zero.
        case 9:
			result[0] = -0.0d;
            return true;
        default:
            // Clears the output slot, so callers see 0 whenever false is returned.
            result[0] = 0;
            return false;
        }
    }

    protected final void writeText(String elementName, BaseXmlWriter writer, String namespace, String text,
            boolean firstSpace) {
        // Text with a leading or trailing space is written as separate start, text and end calls,
        // and gets xml:space="preserve" only when firstSpace is true; all other text, including
        // null and empty text, goes through writeElementString.
        if (text != null && text.length() > 0 && (text.charAt(text.length() - 1) == ' ' || text.charAt(0) == ' ')) {
            writer.writeStartElement(elementName, namespace, null);
            if (firstSpace) {
                writer.writeAttributeString("xml:space", "", "preserve");
            }
            writer.writeString(text);
            writer.writeEndElement();
        } else {
            writer.writeElementString(elementName, namespace, null, text);
        }
    }

    protected static Duration2 parseDuration(String value) {
        String hours = "0";
        String minutes = "0";
        String seconds = "0";
        // Each component is taken from its first match. For "PT1H30M5.5S" seconds is "5.5",
        // minutes "30" and hours "1". Only seconds may carry a fraction, and a component that is
        // not found stays "0".
        Match match = new Regex("[0-9]+(\\.[0-9]+)?(?=S)").match(value);
        if (match.isSuccess()) {
            seconds = match.getValue();
        }

        match = new Regex("[0-9]+(?=M)").match(value);
        if (match.isSuccess()) {
            minutes = match.getValue();
        }

        match = new Regex("[0-9]+(?=H)").match(value);
        if (match.isSuccess()) {
            hours = match.getValue();
        }

        Duration2 result = Duration2.add(
                Duration2.add(Duration2.fromHours(StyleNode.parse(hours)),
                        Duration2.fromMinutes(StyleNode.parse(minutes))),
                Duration2.fromSeconds(StyleNode.parse(seconds))).copy();

        // When no component produced any time, the value is read again as a plain length, so
        // "2.5s", which no uppercase-letter pattern matches, gives 2.5 seconds; a result of 0 or
        // less keeps the zero duration.
        if (result.getTotalSeconds() == 0) {
            float cResult = parseLength(value, 0);
            if (cResult > 0) {
                Duration2.fromSeconds(cResult).copyTo(result);
            }
        }

        return result;
    } // parseDuration

    protected static String formatDuration(Duration2 duration) {
        // Fills the PT{0}H{1}M{2}S pattern from getHours, getMinutes and getSeconds, giving
        // "PT1H30M5S" when those return 1, 30 and 5.
        return StringUtil.format("PT{0}H{1}M{2}S", duration.getHours(),
                duration.getMinutes(), duration.getSeconds());
    }

    /**
     * Three-state result: 1 for true, 0 for false, and -1 when toBoolean throws FormatException on
     * text it rejects.
     */
    protected static byte parseBoolean(String value) {
        try {
            return XmlConvert.toBoolean(value) ? (byte) 1 : (byte) 0;
        } catch (FormatException ex) {
            return (byte) -1;
        }
    }

    protected static long encodeShortName(String value) {
        long result = 0;
        // Inputs shorter than six characters are shifted left one byte for every two missing
        // characters: a 2-character value moves 16 bits, a 3- or 4-character value 8 bits, and a
        // 5- or 6-character value not at all.
        int shiftOffset = (6 - value.length()) / 2;

        result = UnsignedIntParser.parse(value, 515);

        if (shiftOffset > 0) {
            for (int i = 0; i < shiftOffset; i++) {
                result = result << 8;
            }
            // Masking after the shift keeps the result within 32 bits; unshifted results are not
            // masked.
            result = result & 0xFFFFFFFFL;
        }

        return result;
    }

    protected static float parseLength(String input, float defaultValue) {
        // Null or empty input returns defaultValue.
        if (StringUtil.isNullOrEmpty(input)) {
            return defaultValue;
        } else if (StringUtil.endsWith(input, "s")) {
            // A trailing "s" is stripped and the rest parsed as it is; any other text is parsed
            // and multiplied by 1000, so "2s" gives 2 and "2" gives 2000.
            return parseFloatLength(StringUtil.substring(input, 0, input.length() - 1), defaultValue);
        } else {
            return parseFloatLength(input, defaultValue) * 1000;
        }
    }

    protected static float parseFloatLength(String value, float defaultValue) {
        float result = 0;
        float[] out = new float[] { 0 };
        boolean ok = FloatHelper.tryParse(value, 111, FontStyleFlags.getInstance(), out);
        result = out[0];
        // Unparsable text yields defaultValue rather than an exception.
        if (!ok) {
            return defaultValue;
        }
        return result;
    }

    protected static long parseUnsignedLong(String value) {
        // Keeps only the low 32 bits, so a parsed 4294967297 becomes 1.
        return parseLongValue(value) & 0xFFFFFFFFL;
    }

    private static long parseLongValue(String str) {
        return (long) StyleNode.parse(str,
				239, NumericFormatInfo.getInstance());
    }
}
