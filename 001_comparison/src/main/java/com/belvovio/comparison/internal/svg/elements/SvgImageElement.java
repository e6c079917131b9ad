/*
 * Image element exposing an href, an x/y position and three string-list attributes, each read
 * through a cast of its option value. Unlike the group, shape and clip path elements, its
 * constructor sets no node flags and only calls super.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.StringList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgLength;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringListOption;
import com.belvovio.comparison.internal.options.StringValue;

@Internal
@Exposed
public class SvgImageElement extends StyledElement implements PositionAware, HrefAware {
    /**
     * Both coordinates are given the default text "0".
     */
    private final NonNegativeFloatOption x = new NonNegativeFloatOption(this, "x", "0");
    private final NonNegativeFloatOption y = new NonNegativeFloatOption(this, "y", "0");
    /**
     * Constructed with the href and xlink:href names and a null default, the same way
     * SvgFilterElement builds its href.
     */
    private final StringValue href = new StringValue(this, "href", null, "xlink:href");
    /**
     * The three list options are read back as StringList. Only systemLanguage passes the extra
     * argument 1.
     */
    private final StringListOption requiredFeatures = new StringListOption(this, "requiredFeatures");
    private final StringListOption requiredExtensions = new StringListOption(this, "requiredExtensions");
    private final StringListOption systemLanguage = new StringListOption(this, "systemLanguage", 1);

    public SvgImageElement(QualifiedName fullname, HtmlDocument doc) {
        super(fullname, doc);
    }

    @Override
    public SvgAnimatedString getHref() {
        return (SvgAnimatedString) this.href.getValue();
    }

    /**
     * Unlike getX and getY, the three list getters carry no Exposed annotation.
     */
    public StringList getRequiredFeatures() {
        return (StringList) this.requiredFeatures.getValue();
    }

    public StringList getRequiredExtensions() {
        return (StringList) this.requiredExtensions.getValue();
    }

    public StringList getSystemLanguage() {
        return (StringList) this.systemLanguage.getValue();
    }

    @Exposed
    public SvgLength getX() {
        return (SvgLength) this.x.getValue();
    }

    @Exposed
    public SvgLength getY() {
        return (SvgLength) this.y.getValue();
    }
}
