/*
 * Declares the callback interface, an extension of EventHandler, that receives styling, value,
 * structure and font events from parsed content. Every method takes the publishing object first,
 * and all of them except finishObject also take the current ParseContext. Values such as leading,
 * spacing and range intervals arrive as raw strings, so each implementation does its own parsing.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textnodes;

import com.belvovio.comparison.internal.core.impl.pdf.engine.common.events.EventHandler;
import com.belvovio.comparison.internal.core.impl.pdf.engine.context.ParseContext;
import com.belvovio.comparison.internal.core.impl.pdf.engine.fonts.FontInfo;
import com.belvovio.comparison.internal.core.impl.pdf.engine.paints.Paint;
import com.belvovio.comparison.internal.core.impl.pdf.engine.transforms.Matrix;

/**
 * Implementations must handle every method; the interface has no default methods.
 */
public interface ContentEventHandler extends EventHandler {
    void applyFont(Object publisher, String text, FontInfo fontInfo, ParseContext ceh);

    /**
     * The istemp flag also appears on applyFlag, setBooleanValue, applyFontFlag and setFlagValue,
     * and its meaning is left to the implementation.
     */
    void applyStyle(Object publisher, String styleName, String styleValue,
                    String buffer, boolean istemp, ParseContext ceh);

    void applyNamedFont(Object publisher, String styleAttribute,
                        FontInfo fontInfo, String namedFont, ParseContext ceh);

    void applyFlag(Object publisher, String propertyName, String name,
                   boolean istemp, ParseContext ceh);

    void setStringValue(Object publisher, String name, String value,
                        ParseContext ceh);

    void setBooleanValue(Object publisher, String name, String value,
                         boolean istemp, ParseContext ceh);

    void setTextValue(Object publisher, String name, String text,
                      ParseContext ceh);

    void setAttributeValue(Object publisher, String attrName,
                           String attrValue, ParseContext ceh);

    /**
     * endObject and finishObject both close an object, but only endObject receives the
     * ParseContext.
     */
    void endObject(Object publisher, ParseContext ceh);

    void addEntry(Object publisher, String name, String value,
                  ParseContext ceh);

    void addItem(Object publisher, String key, String value, ParseContext ceh);

    void applyFontFlag(Object publisher, String name, FontInfo fontInfo,
                       boolean istemp, ParseContext ceh);

    void applyPaint(Object publisher, String name, String value,
                    String paintType, Paint paint, ParseContext ceh);

    void setRangeValue(Object publisher, String name, String intervals,
                       ParseContext ceh);

    /**
     * endNamed takes the same name argument as beginNamed.
     */
    void endNamed(Object publisher, String name, ParseContext ceh);

    void applyTransform(Object publisher, String name, Matrix matrix,
                        ParseContext ceh);

    void applyLink(Object publisher, String name, String linkName,
                   String target, ParseContext ceh);

    void setLeading(Object publisher, String name, String leading,
                    ParseContext ceh);

    void setSpacing(Object publisher, String name, String spacing,
                    ParseContext ceh);

    void setWordSpacing(Object publisher, String name, String spacing,
                        ParseContext ceh);

    void setCharSpacing(Object publisher, String name, String spacing,
                        ParseContext ceh);

    void setFlagValue(Object publisher, String name, String value,
                      boolean istemp, ParseContext ceh);

    void beginNamed(Object publisher, String name, ParseContext ceh);

    void beginBlock(Object publisher, String name, ParseContext ceh);

    /**
     * This is the only callback without a ParseContext, so implementations cannot read parse state
     * here.
     */
    void finishObject(Object publisher);

    void applyFontRun(Object publisher, String styleAttr, FontInfo fontInfo,
                      ParseContext ceh);

    void beginSection(Object publisher, String name, ParseContext ceh);

}
