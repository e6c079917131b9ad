/*
 * Resolves HTML character references in text: named ones through EntityLookup and numeric ones in
 * decimal or hexadecimal form. decode returns early for null or for text without '&'; otherwise it
 * streams the result into a TextBuilder through decodeTo, which scans once from left to right and
 * copies unknown references back unchanged.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.AnnotationException;
import com.belvovio.comparison.internal.css.parser.CssParser;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.FormatException;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.globalization.Culture;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.io.StringWriter;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.io.TextWriter;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.text.TextBuilder;

public final class HtmlEntityDecoder {
    private static final char[] DELIMITERS = new char[]{';', '&', ' '};

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        if (StringUtils.indexOf(text, '&') < 0) {
            return text;
        }
        TextBuilder builder = new TextBuilder();
        decodeTo(text, new StringWriter(builder, Culture.getDefault()));
        return builder.toString();
    }

    // Writes the text to the output with named and numeric character references resolved.
    private static void decodeTo(String text, TextWriter output) {
        if (text == null) {
            return;
        }
        if (StringUtils.indexOf(text, '&') < 0) {
            output.write(text);
            return;
        }
        int length = text.length();

        for (int i = 0; i < length; ++i) {
            char ch;
            if ((ch = text.charAt(i)) == '&') {
                int endPos;
                String entityName = "";
                // The search starts after the '&', so endPos is either -1 or greater than i.
                endPos = StringUtils.indexOfAny(text, DELIMITERS, i + 1);
                boolean terminated = false;

                // This covers the case where the name ends at ';' or a space. The substring call
                // takes a start and a length, so "&amp;" at 0 with ';' at 4 gives "amp". When the
                // next delimiter is another '&', the name stays empty and the '&' is written
                // literally.
                if (endPos > 0 && (text.charAt(endPos) == ';' || text.charAt(endPos) == ' ')) {
                    entityName = StringUtils.substring(text, i + 1, endPos - i - 1);

                    terminated = text.charAt(endPos) == ';';
                } else if (endPos < 0) {
                    entityName = StringUtils.substring(text, i + 1, text.length() - i - 1);
                }
                // An empty name, as in "&&" or "& ", writes only the '&'; the character after it
                // is handled by the next iteration.
                if (entityName.length() == 0) {
                    output.write(ch);
                    continue;
                }

                // Moves the cursor onto the delimiter so the loop's increment skips it, which
                // means a terminating ';' or space is consumed; a name with no delimiter runs to
                // the end of the text.
                if (endPos >= 0) {
                    i = endPos;
                } else {
                    i = text.length() - 1;
                }
                // Numeric form: "#65" and "#x41" both parse to 65 and are written as 'A'. A name
                // of just "#" falls through to the named lookup.
                if (entityName.length() > 1 && entityName.charAt(0) == '#') {
                    try {
                        if (entityName.charAt(1) == 'x' || entityName.charAt(1) == 'X') {
                            ch = (char) CssParser
                                    .parse(StringUtils.substring(entityName, 2), 512,
                                            Culture.getDefault());
                        } else {
                            ch = (char) CssParser.parse(StringUtils.substring(entityName, 1),
                                    Culture.getDefault());
                        }
                    } catch (FormatException ex) {
                        // If handleError returns, ch still holds '&', which is written at the end
                        // of the loop, and i++ also skips the character after the delimiter.
                        ConfigurableBase.handleError(ex);
                        i++;
                    } catch (AnnotationException ex2) {
                        ConfigurableBase.handleError(ex2);
                        i++;
                    }
                } else if ((ch = EntityLookup.lookup(entityName)) == 0) {
                    output.write('&');
                    output.write(entityName);
                    if (terminated) {
                        output.write(';');
                    } else if (endPos >= 0 && text.charAt(endPos) == ' ') {
                        output.write(' ');
                    }
                    continue;
                }
            }
            output.write(ch);
        }
    }
}
