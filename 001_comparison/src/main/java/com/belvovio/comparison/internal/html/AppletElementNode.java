/*
 * Exposes the attributes of a DOM element as typed properties for scripts. Each getter reads a
 * named attribute through HtmlElement and each setter writes it back, and this class holds no
 * state of its own. Text attributes default to an empty string, while hspace and vspace are read
 * and written as integers that default to 0.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.html.support.platform.system.StringUtils;

@Internal
@Exposed
public class AppletElementNode extends HtmlElement {
    /**
     * Passes the qualified name and owning document straight to HtmlElement; no attribute is set
     * here.
     */
    public AppletElementNode(QualifiedName name, HtmlDocument owner) {
        super(name, owner);
    }

    @Exposed
    public String getAlign() {
        // An absent align attribute yields an empty string rather than null, and every string
        // getter below uses the same default.
        return getAttribute("align", StringUtils.EMPTY);
    }

    @Exposed
    public void setAlign(String value) {
        setAttribute("align", value);
    }

    @Exposed
    public String getAlt() {
        return getAttribute("alt", StringUtils.EMPTY);
    }

    @Exposed
    public void setAlt(String value) {
        setAttribute("alt", value);
    }

    @Exposed
    public String getArchive() {
        return getAttribute("archive", StringUtils.EMPTY);
    }

    @Exposed
    public void setArchive(String value) {
        setAttribute("archive", value);
    }

    @Exposed
    public String getCode() {
        return getAttribute("code", StringUtils.EMPTY);
    }

    @Exposed
    public void setCode(String value) {
        setAttribute("code", value);
    }

    @Exposed
    public String getCodebase() {
        return getAttribute("codebase", StringUtils.EMPTY);
    }

    @Exposed
    public void setCodebase(String value) {
        setAttribute("codebase", value);
    }

    @Exposed
    public String getHeight() {
        // Height is handled as raw attribute text, so the value is returned exactly as stored,
        // with no numeric conversion, unlike hspace.
        return getAttribute("height", StringUtils.EMPTY);
    }

    @Exposed
    public void setHeight(String value) {
        setAttribute("height", value);
    }

    @Exposed
    public int getHspace() {
        // Goes through getIntAttribute with 0 as the default, so a missing hspace reads as 0.
        return getIntAttribute("hspace", 0);
    }

    @Exposed
    public void setHspace(int value) {
        // Stored through setIntAttribute, so the integer becomes the attribute value that
        // getHspace reads back.
        setIntAttribute("hspace", value);
    }

    @Exposed
    public String getName() {
        return getAttribute("name", StringUtils.EMPTY);
    }

    @Exposed
    public void setName(String value) {
        setAttribute("name", value);
    }

    @Exposed
    public String getObject() {
        return getAttribute("object", StringUtils.EMPTY);
    }

    @Exposed
    public void setObject(String value) {
        setAttribute("object", value);
    }

    @Exposed
    public int getVspace() {
        return getIntAttribute("vspace", 0);
    }

    @Exposed
    public void setVspace(int value) {
        setIntAttribute("vspace", value);
    }

    @Exposed
    public String getWidth() {
        return getAttribute("width", StringUtils.EMPTY);
    }

    @Exposed
    public void setWidth(String value) {
        setAttribute("width", value);
    }
}
