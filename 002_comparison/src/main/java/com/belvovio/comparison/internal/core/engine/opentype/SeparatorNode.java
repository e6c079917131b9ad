/*
 * Builds font descriptors from a list of file paths held in one string. getFonts splits the string
 * and picks a parser by each path's extension: otf or ttf, ttc, or pfb or pfa. It collects what
 * those parsers return and skips paths with any other extension. A failure on one path is skipped
 * only when strictness is 1, and any runtime error that leaves the method comes out as a
 * FontException.
 */
package com.belvovio.comparison.internal.core.engine.opentype;

import com.belvovio.comparison.internal.core.engine.system.collections.ItemList;
import com.belvovio.comparison.internal.core.engine.system.runtime.ops.BitOps;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.util.StringValue;

public class SeparatorNode implements FontProvider {

    public SeparatorNode(String source) {
        this.source = source;
    }

    private String source;

    @Override
    public final FontDescriptor[] getFonts() {
        try
        {
            String[] sourceArray = StringValue.split(this.source);
            // An empty split returns an empty array without parsing anything.
            if (sourceArray.length < 1) {
                return new FontDescriptor[0];
            }
            ItemList<FontDescriptor> list = new ItemList<FontDescriptor>(sourceArray.length);
            for (int i = 0; i < sourceArray.length; i++) {
                try
                {
                    String ext = StringUtil.EMPTY;
                    int extDotIndex = StringUtil.lastIndexOf(sourceArray[i], '.');
                    // For 'a/font.ttf' the dot is at 6, so 10 - 6 - 1 = 3 characters from 7 give
                    // 'ttf'; a name ending in '.' keeps ext empty and matches no parser.
                    if (extDotIndex < sourceArray[i].length() - 1) {
                        ext = StringUtil.substring(sourceArray[i], extDotIndex + 1, (sourceArray[i].length() - extDotIndex) - 1);
                    }

                    // A match at index 0 means the extension begins with the known one, ignoring
                    // case.
                    if (StringUtil.indexOfIgnoreCase(ext, FontExtensions.otfExtension(), true) == 0 || StringUtil.indexOfIgnoreCase(ext, FontExtensions.ttfExtension(), true) == 0) {
                        TrueTypeFontParser parser = new TrueTypeFontParser();
                        FontDescriptor descr = parser.parse(new FilePathSource(sourceArray[i]));
                        // A null descriptor is left out of the result.
                        if (descr != null) {
                            list.addItem(descr);
                        }
                    } else if (StringUtil.indexOfIgnoreCase(ext, FontExtensions.ttcExtension(), true) == 0) {
                        TtcFontParser parser = new TtcFontParser(sourceArray[i]);
                        // A collection file can add several descriptors at once.
                        for (FontDescriptor env : parser.getFonts()) {
                            list.addItem(env);
                        }
                    } else if (StringUtil.indexOfIgnoreCase(ext, Border2.pfbExtension(), true) == 0 || StringUtil.indexOfIgnoreCase(ext, Border2.pfaExtension(), true) == 0) {
                        Type1FontParser parser = new Type1FontParser();
                        FontDescriptor descr = parser.parse(new FilePathSource(sourceArray[i]));
                        if (descr != null) {
                            list.addItem(descr);
                        }
                    }
                }
                catch (RuntimeException exc) {
                    // Strictness 1 skips the failing path and keeps the rest; any other setting
                    // rethrows, and the outer handler then wraps the error.
                    if (FontConfiguration.getConfig().getStrictness() != 1) {
                        throw exc;
                    }
                }
            }
            return BitOps.castArray(list.toArray(BitOps.typeOf(FontDescriptor.class)), FontDescriptor[].class);
        }
        catch (FontException e) {
            // A FontException passes through unchanged; the next handler wraps every other runtime
            // exception, including one rethrown from the loop.
            throw e;
        }
        catch (RuntimeException e) {
            throw new FontException("Unexpected font parsing exception", e);
        }
    }
}
