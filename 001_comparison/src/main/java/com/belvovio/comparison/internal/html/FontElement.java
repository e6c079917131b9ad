/*
 * Presents a font element's color, face and size attributes as typed properties. Every accessor
 * goes straight to the element's attributes, so nothing is cached here.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.markup.html.platform.runtime.system.StringUtils;

@Internal
@Exposed
public class FontElement extends DocumentStyles {
    public FontElement(QualifiedName name, HtmlDocument document) {
        super(name, document);
    }

    @Exposed
    public String getColor() {
        // Color and face fall back to the empty string when absent.
        return getStringAttribute("color", StringUtils.EMPTY);
    }

    @Exposed
    public void setColor(String value) {
        setAttribute("color", value);
    }

    @Exposed
    public String getFace() {
        return getStringAttribute("face", StringUtils.EMPTY);
    }

    @Exposed
    public void setFace(String value) {
        setAttribute("face", value);
    }

    @Exposed
    public int getSize() {
        // Size is read as an int with 0 as the default, so a missing size and an explicit size of
        // 0 look the same to callers.
        return getIntAttribute("size", 0);
    }

    @Exposed
    public void setSize(int value) {
        setIntAttribute("size", value);
    }
}
