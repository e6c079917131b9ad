/*
 * Models presentation settings read from attributes and nested show children, and writes them
 * back, leaving out any attribute whose value equals its default. initDefaults sets those defaults
 * and creates the slides list. It runs before parsing, so absent attributes keep their default and
 * nested children have a list to join. Parsing and writing agree on the defaults, so an omitted
 * attribute reads back as the same value. Nested show children become PresentationInfo items kept
 * in document order and written after the attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.shapes.system.array.conversion.Conversions;
import com.belvovio.comparison.internal.vendor.office.shapes.system.array.conversion.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.shapes.collections.generic.ItemList;

import java.util.Iterator;

public class PresentationSettings extends OdfElementBase {
    private String startPage;
    private String show;
    private boolean fullScreen;
    private boolean endless;
    /**
     * Created once here; parsing and initDefaults copy values into this object rather than
     * replacing it.
     */
    private Duration2 pause = new Duration2();
    private boolean showLogo;
    private boolean forceManual;
    private boolean mouseVisible;
    private boolean mouseAsPen;
    private boolean startWithNavigator;
    private int animations;
    private int transitionOnClick;
    private boolean stayOnTop;
    private boolean showEndOfPresentationSlide;
    private ItemList<PresentationInfo> slides;
    /**
     * Defaults that writeElement compares against to decide whether to write an attribute; the
     * animations and transition defaults are the ints produced by parsing the string enabled.
     */
    public static final Duration2 defaultPause = Duration2.DEFAULT.copy();
    public static final int defaultAnimations = OnOffValues2.parse("enabled");
    public static final int defaultTransition = EnabledStateMapper
            .parseState("enabled");
    /**
     * Attribute names carry the presentation: prefix and are matched whole, while the last entry,
     * show, is matched against child local names. The two handlers share one index but use
     * different ranges, so an attribute named just show finds index 14, which the attribute switch
     * rejects.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "presentation:start-page",
            "presentation:show",
            "presentation:full-screen",
            "presentation:endless",
            "presentation:pause",
            "presentation:show-logo",
            "presentation:force-manual",
            "presentation:mouse-visible",
            "presentation:mouse-as-pen",
            "presentation:start-with-navigator",
            "presentation:animations",
            "presentation:transition-on-click",
            "presentation:stay-on-top",
            "presentation:show-end-of-presentation-slide",
            "show"
    );

    public PresentationSettings(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (PresentationSettings.attributeNames.indexOf(name)) {
                    case 0:
                    {
                        startPage = value;
                        return true;
                    }
                    case 1:
                    {
                        show = value;
                        return true;
                    }
                    case 2:
                    {
                        fullScreen = Conversions.parseBoolean(value);
                        return true;
                    }
                    case 3:
                    {
                        endless = Conversions.parseBoolean(value);
                        return true;
                    }
                    case 4:
                    {
                        // The parsed duration is copied into the existing pause object, keeping
                        // the same instance that writeElement compares with defaultPause.
                        OdfElementBase.parseDuration(value).copyTo(pause);
                        return true;
                    }
                    case 5:
                    {
                        showLogo = Conversions.parseBoolean(value);
                        return true;
                    }
                    case 6:
                    {
                        forceManual = Conversions.parseBoolean(value);
                        return true;
                    }
                    case 7:
                    {
                        mouseVisible = Conversions.parseBoolean(value);
                        return true;
                    }
                    case 8:
                    {
                        mouseAsPen = Conversions.parseBoolean(value);
                        return true;
                    }
                    case 9:
                    {
                        startWithNavigator = Conversions.parseBoolean(value);
                        return true;
                    }
                    case 10:
                    {
                        animations = OnOffValues2.parse(value);
                        return true;
                    }
                    case 11:
                    {
                        transitionOnClick = EnabledStateMapper.parseState(value);
                        return true;
                    }
                    case 12:
                    {
                        stayOnTop = Conversions.parseBoolean(value);
                        return true;
                    }
                    case 13:
                    {
                        showEndOfPresentationSlide = Conversions.parseBoolean(value);
                        return true;
                    }
                }
                return false;
            }
        });
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Only a child whose local name is show is taken. Each one becomes a
                // PresentationInfo appended to slides, so list order follows document order.
                switch (PresentationSettings.attributeNames.indexOf(reader.getLocalName())) {
                    case 14:
                    {
                        PresentationInfo info = new PresentationInfo(reader);
                        slides.addItem(info);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public PresentationSettings() {
        this.initDefaults();
    }

    /**
     * Resets every flag and setting to its default and starts an empty slide list; startPage and
     * show are not touched, so they stay null unless an attribute sets them.
     */
    private void initDefaults() {
        this.fullScreen = true;
        this.endless = false;
        PresentationSettings.defaultPause.copyTo(this.pause);
        this.showLogo = false;
        this.forceManual = false;
        this.mouseVisible = true;
        this.mouseAsPen = false;
        this.startWithNavigator = false;
        this.animations = defaultAnimations;
        this.transitionOnClick = defaultTransition;
        this.stayOnTop = false;
        this.showEndOfPresentationSlide = true;
        this.slides = new ItemList<PresentationInfo>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.startPage != null) {
            writer.writeAttribute("presentation:start-page", this.startPage);
        }
        if (this.show != null) {
            writer.writeAttribute("presentation:show", this.show);
        }
        if (!this.fullScreen) {
            writer.writeAttribute("presentation:full-screen", this.fullScreen ? "true" : "false");
        }
        if (this.endless) {
            writer.writeAttribute("presentation:endless", this.endless ? "true" : "false");
        }
        // pause is compared with defaultPause by value, and formatDuration receives a copy rather
        // than the stored object.
        if (Duration2.notEquals(this.pause, PresentationSettings.defaultPause)) {
            writer.writeAttribute("presentation:pause", formatDuration(this.pause.copy()));
        }
        if (this.showLogo) {
            writer.writeAttribute("presentation:show-logo", this.showLogo ? "true" : "false");
        }
        if (this.forceManual) {
            writer.writeAttribute("presentation:force-manual", this.forceManual ? "true" : "false");
        }
        if (!this.mouseVisible) {
            writer.writeAttribute("presentation:mouse-visible", this.mouseVisible ? "true" : "false");
        }
        if (this.mouseAsPen) {
            writer.writeAttribute("presentation:mouse-as-pen", this.mouseAsPen ? "true" : "false");
        }
        if (this.startWithNavigator) {
            writer.writeAttribute("presentation:start-with-navigator", this.startWithNavigator ? "true" : "false");
        }
        // The ints are compared to the parsed defaults and turned back into text by the same
        // mapper that parsed them.
        if (this.animations != PresentationSettings.defaultAnimations) {
            writer.writeAttribute("presentation:animations", OnOffValues2.format(this.animations));
        }
        if (this.transitionOnClick != PresentationSettings.defaultTransition) {
            writer.writeAttribute("presentation:transition-on-click", EnabledStateMapper.formatState(this.transitionOnClick));
        }
        if (this.stayOnTop) {
            writer.writeAttribute("presentation:stay-on-top", this.stayOnTop ? "true" : "false");
        }
        if (!this.showEndOfPresentationSlide) {
            writer.writeAttribute("presentation:show-end-of-presentation-slide", this.showEndOfPresentationSlide ? "true" : "false");
        }
        // Each slide is written as a show element with the presentation prefix, whatever prefix
        // this element itself uses.
        final Iterator<PresentationInfo> iterator = this.slides.enumerate();
        try {
            while (iterator.hasNext()) {
                final PresentationInfo presentationInfo = iterator.next();
                presentationInfo.writeElement("presentation", writer, "show");
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, so it is released
            // even if writing a slide throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
