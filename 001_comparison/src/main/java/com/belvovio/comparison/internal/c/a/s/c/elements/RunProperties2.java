/*
 * Holds the run-level formatting children of one XML element and writes them back out. The reading
 * constructor passes ElementBase.parseChildren a handler that looks up each child's local name in
 * PROPERTY_NAMES and parses that child into the list for its index; it returns false for names not
 * in the table. Both constructors run initFields first, so all 39 lists exist before anything is
 * added or written. writeProperties opens an element with the caller's prefix and name, writes
 * every list's items under the "w" prefix in table order, and closes it. Reading and writing
 * therefore depend on one name table and one order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.words.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.lib.words.system.runtime.xml.XmlReader;

import java.util.Iterator;

/**
 * Each field is a list, not a single value. A child that appears more than once is kept as several
 * items in read order, and a later one does not replace an earlier one. A child that is absent
 * leaves its list empty, and nothing is written for it.
 */
public class RunProperties2 extends ElementBase {
    /**
     * Filled by case 0 from rStyle children parsed as WidthValue, and written back under the name
     * rStyle.
     */
    private ItemList<WidthValue> rStyles;
    private ItemList<RunFonts> rFonts;
    /**
     * The children from b through webHidden, plus rtl, cs, specVanish and oMath, all share the
     * ValElement type. Only the list they land in tells them apart, so the switch case and the
     * write loop for one name must use the same field.
     */
    private ItemList<ValElement> bold;
    private ItemList<ValElement> boldCs;
    private ItemList<ValElement> italic;
    private ItemList<ValElement> italicCs;
    private ItemList<ValElement> caps;
    private ItemList<ValElement> smallCaps;
    private ItemList<ValElement> strike;
    /**
     * Filled from dstrike children (case 9) and written back as dstrike. The field name and the
     * XML name differ, so go by the case and the loop.
     */
    private ItemList<ValElement> doubleStrike;
    private ItemList<ValElement> outline;
    private ItemList<ValElement> shadow;
    private ItemList<ValElement> emboss;
    private ItemList<ValElement> imprint;
    private ItemList<ValElement> noProof;
    private ItemList<ValElement> snapToGrid;
    private ItemList<ValElement> vanish;
    private ItemList<ValElement> webHidden;
    private ItemList<ColorElement5> colors;
    private ItemList<WValElement> spacings;
    private ItemList<WordValueElement2> widths;
    /**
     * kern, sz and szCs all parse into LongWValue. The compiler cannot tell these three lists
     * apart, and the element name for each comes only from its switch case and its write loop.
     */
    private ItemList<LongWValue> kerns;
    private ItemList<IntValueElement4> positions;
    private ItemList<LongWValue> sizes;
    private ItemList<LongWValue> sizesCs;
    private ItemList<WordValueElement> highlights;
    private ItemList<WordColor> underlines;
    private ItemList<ValueElement20> effects;
    private ItemList<TextBorder> borders;
    private ItemList<ThemeColorElement> shadings;
    /**
     * Filled from fitText children parsed as ValueWithId.
     */
    private ItemList<ValueWithId> fitTexts;
    private ItemList<WordValue2> vertAligns;
    private ItemList<ValElement> rtls;
    private ItemList<ValElement> complexScripts;
    private ItemList<WValElement2> emphasis;
    /**
     * Filled by case 35 from lang children and written back as lang, although its item type is
     * RunFonts2.
     */
    private ItemList<RunFonts2> langs;
    private ItemList<EastAsianLayout> eastAsianLayouts;
    private ItemList<ValElement> specVanishes;
    private ItemList<ValElement> oMaths;
    /**
     * Maps a child's local name to a switch case. The position of each name in the table built at
     * the bottom of the class is the case number that handles it, so the table and the switch must
     * change together.
     */
    private static final NameIndex PROPERTY_NAMES;

    /**
     * Reads an element's children from the reader. parseChildren comes from ElementBase and
     * receives the handler below; each handleElement call only decides which list one child goes
     * into.
     */
    public RunProperties2(XmlReader xmlReader) {
        // The lists must exist before parseChildren runs, because the handler adds to them
        // directly. If this call moved after parsing, the first recognised child would hit a null
        // field.
        initFields();
        // The anonymous handler captures xmlReader and this instance's lists. It returns true when
        // it parsed the child and false when the name is not in the table, and leaves a false
        // result to parseChildren.
        this.parseChildren(xmlReader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                // children are read from the reader passed to the constructor
                switch (RunProperties2.PROPERTY_NAMES.indexOf(xmlReader.getLocalName())) {
                    // Case numbers follow PROPERTY_NAMES positions. rStyle is entry 0, so a child
                    // named rStyle lands here and becomes one WidthValue in rStyles.
                    case 0 : {	// rStyle
                        WidthValue style = new WidthValue(xmlReader);
                        rStyles.addItem(style);
                        break;
                    }
                    case 1 : {	// rFonts
                        RunFonts fonts = new RunFonts(xmlReader);
                        rFonts.addItem(fonts);
                        break;
                    }
                    case 2 : {	// b
                        // A repeated child is not merged. Two b children in the input give bold
                        // two ValElement items, and writeProperties writes both back.
                        ValElement element = new ValElement(xmlReader);
                        bold.addItem(element);
                        break;
                    }
                    case 3 : {	// bCs
                        ValElement element = new ValElement(xmlReader);
                        boldCs.addItem(element);
                        break;
                    }
                    case 4 : {	// i
                        ValElement element = new ValElement(xmlReader);
                        italic.addItem(element);
                        break;
                    }
                    case 5 : {	// iCs
                        ValElement element = new ValElement(xmlReader);
                        italicCs.addItem(element);
                        break;
                    }
                    case 6 : {	// caps
                        ValElement element = new ValElement(xmlReader);
                        caps.addItem(element);
                        break;
                    }
                    case 7 : {	// smallCaps
                        ValElement element = new ValElement(xmlReader);
                        smallCaps.addItem(element);
                        break;
                    }
                    case 8 : {	// strike
                        ValElement element = new ValElement(xmlReader);
                        strike.addItem(element);
                        break;
                    }
                    case 9 : {	// dstrike
                        ValElement element = new ValElement(xmlReader);
                        doubleStrike.addItem(element);
                        break;
                    }
                    case 10 : {	// outline
                        ValElement element = new ValElement(xmlReader);
                        outline.addItem(element);
                        break;
                    }
                    case 11 : {	// shadow
                        ValElement element = new ValElement(xmlReader);
                        shadow.addItem(element);
                        break;
                    }
                    case 12 : {	// emboss
                        ValElement element = new ValElement(xmlReader);
                        emboss.addItem(element);
                        break;
                    }
                    case 13 : {	// imprint
                        ValElement element = new ValElement(xmlReader);
                        imprint.addItem(element);
                        break;
                    }
                    case 14 : {	// noProof
                        ValElement element = new ValElement(xmlReader);
                        noProof.addItem(element);
                        break;
                    }
                    case 15 : {	// snapToGrid
                        ValElement element = new ValElement(xmlReader);
                        snapToGrid.addItem(element);
                        break;
                    }
                    case 16 : {	// vanish
                        ValElement element = new ValElement(xmlReader);
                        vanish.addItem(element);
                        break;
                    }
                    case 17 : {	// webHidden
                        ValElement element = new ValElement(xmlReader);
                        webHidden.addItem(element);
                        break;
                    }
                    case 18 : {	// color
                        // color is read as ColorElement5. Its write loop calls writeContent rather
                        // than writeElement, because the write method's name differs by item type.
                        ColorElement5 colorElement = new ColorElement5(xmlReader);
                        colors.addItem(colorElement);
                        break;
                    }
                    case 19 : {	// spacing
                        WValElement spacing = new WValElement(xmlReader);
                        spacings.addItem(spacing);
                        break;
                    }
                    case 20 : {	// w
                        // Entry 20 is the child named w, which is the same text as the prefix used
                        // for writing. On output it appears with prefix w and local name w.
                        WordValueElement2 wordValueElement2 = new WordValueElement2(xmlReader);
                        widths.addItem(wordValueElement2);
                        break;
                    }
                    case 21 : {	// kern
                        // kern here, sz in case 23 and szCs in case 24 each build a LongWValue;
                        // only the target list separates them.
                        LongWValue longValue = new LongWValue(xmlReader);
                        kerns.addItem(longValue);
                        break;
                    }
                    case 22 : {	// position
                        IntValueElement4 intValue = new IntValueElement4(xmlReader);
                        positions.addItem(intValue);
                        break;
                    }
                    case 23 : {	// sz
                        LongWValue longValue = new LongWValue(xmlReader);
                        sizes.addItem(longValue);
                        break;
                    }
                    case 24 : {	// szCs
                        LongWValue longValue = new LongWValue(xmlReader);
                        sizesCs.addItem(longValue);
                        break;
                    }
                    case 25 : {	// highlight
                        WordValueElement wordValueElement = new WordValueElement(xmlReader);
                        highlights.addItem(wordValueElement);
                        break;
                    }
                    case 26 : {	// u
                        WordColor wordColor = new WordColor(xmlReader);
                        underlines.addItem(wordColor);
                        break;
                    }
                    case 27 : {	// effect
                        ValueElement20 valueElement20 = new ValueElement20(xmlReader);
                        effects.addItem(valueElement20);
                        break;
                    }
                    case 28 : {	// bdr
                        // bdr children become TextBorder items in borders, and shd children in the
                        // next case become ThemeColorElement items in shadings.
                        TextBorder textBorder = new TextBorder(xmlReader);
                        borders.addItem(textBorder);
                        break;
                    }
                    case 29 : {	// shd
                        ThemeColorElement shading = new ThemeColorElement(xmlReader);
                        shadings.addItem(shading);
                        break;
                    }
                    case 30 : {	// fitText
                        ValueWithId fitText = new ValueWithId(xmlReader);
                        fitTexts.addItem(fitText);
                        break;
                    }
                    case 31 : {	// vertAlign
                        WordValue2 vertAlign = new WordValue2(xmlReader);
                        vertAligns.addItem(vertAlign);
                        break;
                    }
                    case 32 : {	// rtl
                        ValElement element = new ValElement(xmlReader);
                        rtls.addItem(element);
                        break;
                    }
                    case 33 : {	// cs
                        ValElement element = new ValElement(xmlReader);
                        complexScripts.addItem(element);
                        break;
                    }
                    case 34 : {	// em
                        WValElement2 wValElement2 = new WValElement2(xmlReader);
                        emphasis.addItem(wValElement2);
                        break;
                    }
                    case 35 : {	// lang
                        RunFonts2 runFonts2 = new RunFonts2(xmlReader);
                        langs.addItem(runFonts2);
                        break;
                    }
                    case 36 : {	// eastAsianLayout
                        EastAsianLayout eastAsianLayout = new EastAsianLayout(xmlReader);
                        eastAsianLayouts.addItem(eastAsianLayout);
                        break;
                    }
                    case 37 : {	// specVanish
                        ValElement element = new ValElement(xmlReader);
                        specVanishes.addItem(element);
                        break;
                    }
                    case 38 : {	// oMath
                        // oMath is the last table entry, index 38. A name appended to the table
                        // needs a matching case 39 here.
                        ValElement element = new ValElement(xmlReader);
                        oMaths.addItem(element);
                        break;
                    }
                    // Any index outside 0 to 38 that the table returns for a name lands here, and
                    // the child is reported as not handled.
                    default : return false;
                }
                // Every matched case breaks to here, which tells parseChildren that the child was
                // handled.
                return true;
            }
        });
    }

    /**
     * Builds an empty instance. With every list empty, writeProperties writes only the opening and
     * closing tags.
     */
    public RunProperties2() {
        initFields();
    }

    /**
     * Gives each of the 39 fields a fresh, empty list. A field left out here stays null. Both the
     * handler's addItem call and writeProperties' getEnumerator call on it would then throw
     * NullPointerException.
     */
    private void initFields() {
        this.rStyles = new ItemList<WidthValue>();
        this.rFonts = new ItemList<RunFonts>();
        this.bold = new ItemList<ValElement>();
        this.boldCs = new ItemList<ValElement>();
        this.italic = new ItemList<ValElement>();
        this.italicCs = new ItemList<ValElement>();
        this.caps = new ItemList<ValElement>();
        this.smallCaps = new ItemList<ValElement>();
        this.strike = new ItemList<ValElement>();
        this.doubleStrike = new ItemList<ValElement>();
        this.outline = new ItemList<ValElement>();
        this.shadow = new ItemList<ValElement>();
        this.emboss = new ItemList<ValElement>();
        this.imprint = new ItemList<ValElement>();
        this.noProof = new ItemList<ValElement>();
        this.snapToGrid = new ItemList<ValElement>();
        this.vanish = new ItemList<ValElement>();
        this.webHidden = new ItemList<ValElement>();
        this.colors = new ItemList<ColorElement5>();
        this.spacings = new ItemList<WValElement>();
        this.widths = new ItemList<WordValueElement2>();
        this.kerns = new ItemList<LongWValue>();
        this.positions = new ItemList<IntValueElement4>();
        this.sizes = new ItemList<LongWValue>();
        this.sizesCs = new ItemList<LongWValue>();
        this.highlights = new ItemList<WordValueElement>();
        this.underlines = new ItemList<WordColor>();
        this.effects = new ItemList<ValueElement20>();
        this.borders = new ItemList<TextBorder>();
        this.shadings = new ItemList<ThemeColorElement>();
        this.fitTexts = new ItemList<ValueWithId>();
        this.vertAligns = new ItemList<WordValue2>();
        this.rtls = new ItemList<ValElement>();
        this.complexScripts = new ItemList<ValElement>();
        this.emphasis = new ItemList<WValElement2>();
        this.langs = new ItemList<RunFonts2>();
        this.eastAsianLayouts = new ItemList<EastAsianLayout>();
        this.specVanishes = new ItemList<ValElement>();
        this.oMaths = new ItemList<ValElement>();
    }

    /**
     * Writes the outer element as prefix:localName with the caller's names, while every child
     * inside uses the fixed "w" prefix. Children are grouped by property in table order, not in
     * the order they were read. For example, input with i before b comes out as b then i.
     */
    @Override
    public void writeProperties(String prefix, XmlWriter xmlWriter, String localName) {
        // Opens the wrapper element. It stays open across all 39 loops and is closed only by the
        // final writeEndElement.
        xmlWriter.writeStartElement(prefix, localName, null);

        // Each loop takes a fresh iterator from getEnumerator, writes the items in list order, and
        // disposes the iterator in finally. All 39 lists below repeat this pattern.
        Iterator<WidthValue> it = this.rStyles.getEnumerator();
        try {
            while (it.hasNext()) {
                it.next().writeElement("w", xmlWriter, "rStyle");
            }
        } finally {
            // Disposal is conditional because getEnumerator is typed as a plain Iterator. Only an
            // iterator that also implements Disposable is disposed, and the finally block runs
            // even when an item's write throws.
            if (TypeChecks.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }

        Iterator<RunFonts> it2 = this.rFonts.getEnumerator();
        try {
            while (it2.hasNext()) {
                it2.next().writeElement("w", xmlWriter, "rFonts");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it2, Disposable.class)) {
                ((Disposable) it2).dispose();
            }
        }

        // From here to webHidden, every ValElement list uses writeElement with its own child name.
        // The name passed must equal the name its switch case matches; otherwise reading the
        // output again would put the items in a different list.
        Iterator<ValElement> it3 = this.bold.getEnumerator();
        try {
            while (it3.hasNext()) {
                it3.next().writeElement("w", xmlWriter, "b");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it3, Disposable.class)) {
                ((Disposable) it3).dispose();
            }
        }

        Iterator<ValElement> it4 = this.boldCs.getEnumerator();
        try {
            while (it4.hasNext()) {
                it4.next().writeElement("w", xmlWriter, "bCs");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it4, Disposable.class)) {
                ((Disposable) it4).dispose();
            }
        }

        Iterator<ValElement> it5 = this.italic.getEnumerator();
        try {
            while (it5.hasNext()) {
                it5.next().writeElement("w", xmlWriter, "i");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it5, Disposable.class)) {
                ((Disposable) it5).dispose();
            }
        }

        Iterator<ValElement> it6 = this.italicCs.getEnumerator();
        try {
            while (it6.hasNext()) {
                it6.next().writeElement("w", xmlWriter, "iCs");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it6, Disposable.class)) {
                ((Disposable) it6).dispose();
            }
        }

        Iterator<ValElement> it7 = this.caps.getEnumerator();
        try {
            while (it7.hasNext()) {
                it7.next().writeElement("w", xmlWriter, "caps");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it7, Disposable.class)) {
                ((Disposable) it7).dispose();
            }
        }

        Iterator<ValElement> it8 = this.smallCaps.getEnumerator();
        try {
            while (it8.hasNext()) {
                it8.next().writeElement("w", xmlWriter, "smallCaps");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it8, Disposable.class)) {
                ((Disposable) it8).dispose();
            }
        }

        Iterator<ValElement> it9 = this.strike.getEnumerator();
        try {
            while (it9.hasNext()) {
                it9.next().writeElement("w", xmlWriter, "strike");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it9, Disposable.class)) {
                ((Disposable) it9).dispose();
            }
        }

        Iterator<ValElement> it10 = this.doubleStrike.getEnumerator();
        try {
            while (it10.hasNext()) {
                it10.next().writeElement("w", xmlWriter, "dstrike");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it10, Disposable.class)) {
                ((Disposable) it10).dispose();
            }
        }

        Iterator<ValElement> it11 = this.outline.getEnumerator();
        try {
            while (it11.hasNext()) {
                it11.next().writeElement("w", xmlWriter, "outline");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it11, Disposable.class)) {
                ((Disposable) it11).dispose();
            }
        }

        Iterator<ValElement> it12 = this.shadow.getEnumerator();
        try {
            while (it12.hasNext()) {
                it12.next().writeElement("w", xmlWriter, "shadow");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it12, Disposable.class)) {
                ((Disposable) it12).dispose();
            }
        }

        Iterator<ValElement> it13 = this.emboss.getEnumerator();
        try {
            while (it13.hasNext()) {
                it13.next().writeElement("w", xmlWriter, "emboss");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it13, Disposable.class)) {
                ((Disposable) it13).dispose();
            }
        }

        Iterator<ValElement> it14 = this.imprint.getEnumerator();
        try {
            while (it14.hasNext()) {
                it14.next().writeElement("w", xmlWriter, "imprint");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it14, Disposable.class)) {
                ((Disposable) it14).dispose();
            }
        }

        Iterator<ValElement> it15 = this.noProof.getEnumerator();
        try {
            while (it15.hasNext()) {
                it15.next().writeElement("w", xmlWriter, "noProof");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it15, Disposable.class)) {
                ((Disposable) it15).dispose();
            }
        }

        Iterator<ValElement> it16 = this.snapToGrid.getEnumerator();
        try {
            while (it16.hasNext()) {
                it16.next().writeElement("w", xmlWriter, "snapToGrid");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it16, Disposable.class)) {
                ((Disposable) it16).dispose();
            }
        }

        Iterator<ValElement> it17 = this.vanish.getEnumerator();
        try {
            while (it17.hasNext()) {
                it17.next().writeElement("w", xmlWriter, "vanish");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it17, Disposable.class)) {
                ((Disposable) it17).dispose();
            }
        }

        Iterator<ValElement> it18 = this.webHidden.getEnumerator();
        try {
            while (it18.hasNext()) {
                it18.next().writeElement("w", xmlWriter, "webHidden");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it18, Disposable.class)) {
                ((Disposable) it18).dispose();
            }
        }

        Iterator<ColorElement5> it19 = this.colors.getEnumerator();
        try {
            while (it19.hasNext()) {
                // color and spacing items write through writeContent, not writeElement. Each item
                // type has its own write method name, and the loop must call the one its type
                // provides.
                it19.next().writeContent("w", xmlWriter, "color");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it19, Disposable.class)) {
                ((Disposable) it19).dispose();
            }
        }

        Iterator<WValElement> it20 = this.spacings.getEnumerator();
        try {
            while (it20.hasNext()) {
                it20.next().writeContent("w", xmlWriter, "spacing");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it20, Disposable.class)) {
                ((Disposable) it20).dispose();
            }
        }

        Iterator<WordValueElement2> it21 = this.widths.getEnumerator();
        try {
            while (it21.hasNext()) {
                // w items are written with local name "w" under prefix "w", matching entry 20 of
                // the table.
                it21.next().writeTo("w", xmlWriter, "w");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it21, Disposable.class)) {
                ((Disposable) it21).dispose();
            }
        }

        Iterator<LongWValue> it22 = this.kerns.getEnumerator();
        try {
            while (it22.hasNext()) {
                // kern, sz and szCs lists all hold LongWValue and call writeElement. Only the name
                // argument decides which child each item becomes.
                it22.next().writeElement("w", xmlWriter, "kern");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it22, Disposable.class)) {
                ((Disposable) it22).dispose();
            }
        }

        Iterator<IntValueElement4> it23 = this.positions.getEnumerator();
        try {
            while (it23.hasNext()) {
                // position, highlight, vertAlign and eastAsianLayout items use a method named
                // write.
                it23.next().write("w", xmlWriter, "position");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it23, Disposable.class)) {
                ((Disposable) it23).dispose();
            }
        }

        Iterator<LongWValue> it24 = this.sizes.getEnumerator();
        try {
            while (it24.hasNext()) {
                it24.next().writeElement("w", xmlWriter, "sz");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it24, Disposable.class)) {
                ((Disposable) it24).dispose();
            }
        }

        Iterator<LongWValue> it25 = this.sizesCs.getEnumerator();
        try {
            while (it25.hasNext()) {
                it25.next().writeElement("w", xmlWriter, "szCs");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it25, Disposable.class)) {
                ((Disposable) it25).dispose();
            }
        }

        Iterator<WordValueElement> it26 = this.highlights.getEnumerator();
        try {
            while (it26.hasNext()) {
                it26.next().write("w", xmlWriter, "highlight");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it26, Disposable.class)) {
                ((Disposable) it26).dispose();
            }
        }

        Iterator<WordColor> it27 = this.underlines.getEnumerator();
        try {
            while (it27.hasNext()) {
                it27.next().writeElement("w", xmlWriter, "u");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it27, Disposable.class)) {
                ((Disposable) it27).dispose();
            }
        }

        Iterator<ValueElement20> it28 = this.effects.getEnumerator();
        try {
            while (it28.hasNext()) {
                // effect items, like w items, use writeTo.
                it28.next().writeTo("w", xmlWriter, "effect");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it28, Disposable.class)) {
                ((Disposable) it28).dispose();
            }
        }

        Iterator<TextBorder> it29 = this.borders.getEnumerator();
        try {
            while (it29.hasNext()) {
                it29.next().writeElement("w", xmlWriter, "bdr");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it29, Disposable.class)) {
                ((Disposable) it29).dispose();
            }
        }

        Iterator<ThemeColorElement> it30 = this.shadings.getEnumerator();
        try {
            while (it30.hasNext()) {
                it30.next().writeElement("w", xmlWriter, "shd");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it30, Disposable.class)) {
                ((Disposable) it30).dispose();
            }
        }

        Iterator<ValueWithId> it31 = this.fitTexts.getEnumerator();
        try {
            while (it31.hasNext()) {
                it31.next().writeElement("w", xmlWriter, "fitText");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it31, Disposable.class)) {
                ((Disposable) it31).dispose();
            }
        }

        Iterator<WordValue2> it32 = this.vertAligns.getEnumerator();
        try {
            while (it32.hasNext()) {
                it32.next().write("w", xmlWriter, "vertAlign");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it32, Disposable.class)) {
                ((Disposable) it32).dispose();
            }
        }

        Iterator<ValElement> it33 = this.rtls.getEnumerator();
        try {
            while (it33.hasNext()) {
                it33.next().writeElement("w", xmlWriter, "rtl");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it33, Disposable.class)) {
                ((Disposable) it33).dispose();
            }
        }

        Iterator<ValElement> it34 = this.complexScripts.getEnumerator();
        try {
            while (it34.hasNext()) {
                it34.next().writeElement("w", xmlWriter, "cs");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it34, Disposable.class)) {
                ((Disposable) it34).dispose();
            }
        }

        Iterator<WValElement2> it35 = this.emphasis.getEnumerator();
        try {
            while (it35.hasNext()) {
                it35.next().writeElement("w", xmlWriter, "em");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it35, Disposable.class)) {
                ((Disposable) it35).dispose();
            }
        }

        Iterator<RunFonts2> it36 = this.langs.getEnumerator();
        try {
            while (it36.hasNext()) {
                // lang items are written under the name lang, matching case 35, although they were
                // parsed as RunFonts2.
                it36.next().writeElement("w", xmlWriter, "lang");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it36, Disposable.class)) {
                ((Disposable) it36).dispose();
            }
        }

        Iterator<EastAsianLayout> it37 = this.eastAsianLayouts.getEnumerator();
        try {
            while (it37.hasNext()) {
                it37.next().write("w", xmlWriter, "eastAsianLayout");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it37, Disposable.class)) {
                ((Disposable) it37).dispose();
            }
        }

        Iterator<ValElement> it38 = this.specVanishes.getEnumerator();
        try {
            while (it38.hasNext()) {
                it38.next().writeElement("w", xmlWriter, "specVanish");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it38, Disposable.class)) {
                ((Disposable) it38).dispose();
            }
        }

        Iterator<ValElement> it39 = this.oMaths.getEnumerator();
        try {
            while (it39.hasNext()) {
                // oMath is the last list written, matching the last table entry. A property
                // appended to the table belongs after this loop so that output keeps table order.
                it39.next().writeElement("w", xmlWriter, "oMath");
            }
        } finally {
            if (TypeChecks.isInstanceOf(it39, Disposable.class)) {
                ((Disposable) it39).dispose();
            }
        }
        // Reached only when all 39 loops finish. If any write throws, that loop's iterator is
        // still disposed, but the wrapper element stays open and the exception propagates to the
        // caller.
        xmlWriter.writeEndElement();
    }

    static {
        // The order of the arguments fixes each name's index: rStyle is 0, w is 20 and oMath is
        // 38. Inserting a name in the middle shifts every later index, and every later switch case
        // must then be renumbered to match.
        PROPERTY_NAMES = new NameIndex("rStyle", "rFonts", "b", "bCs", "i", "iCs", "caps", "smallCaps", "strike", "dstrike", "outline", "shadow", "emboss", "imprint", "noProof", "snapToGrid", "vanish", "webHidden", "color", "spacing", "w", "kern", "position", "sz", "szCs", "highlight", "u", "effect", "bdr", "shd", "fitText", "vertAlign", "rtl", "cs", "em", "lang", "eastAsianLayout", "specVanish", "oMath");
    }
}
