/*
 * Reads and writes a sheet view element made of boolean display flags, a view mode, a top-left
 * cell, unsigned colour and zoom values, an optional pane, repeated selection and pivotSelection
 * children, and an extension list. Both constructors call resetDefaults first, which sets the
 * defaulted fields and creates the two lists. The reader constructor then overwrites fields from
 * attributes and appends children. writeElement emits each attribute only when it differs from its
 * default, except workbookViewId, which is always written. Children go out under the ssml prefix
 * in the order pane, selections, pivot selections, extLst.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.office.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.core.system.runtime.xml.ConvertUtil;
import com.belvovio.comparison.internal.vendor.office.core.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class SheetView3 extends OdfElementBase {

    private boolean windowProtection;
    private boolean showFormulas;
    private boolean showGridLines;
    private boolean showRowColHeaders;
    private boolean showZeros;
    private boolean rightToLeft;
    private boolean tabSelected;
    private boolean showRuler;
    private boolean showOutlineSymbols;
    private boolean defaultGridColor;
    private boolean showWhiteSpace;
    /**
     * A ViewModeMapper code; DEFAULT_VIEW is the code for "normal" and is the only value
     * writeElement omits.
     */
    private int view;
    private String topLeftCell;
    /**
     * colorId and the four zoom values are unsigned attributes stored in longs; writeElement
     * compares only their low 32 bits with the defaults.
     */
    private long colorId;
    private long zoomScale;
    private long zoomScaleNormal;
    private long zoomScaleSheetLayoutView;
    /**
     * resetDefaults does not set this field, so it starts at 0. Because it is always written, a
     * new view writes workbookViewId="0".
     */
    private long workbookViewId;
    private long zoomScalePageLayoutView;
    private SheetViewPane pane;
    /**
     * Filled in document order from selection children. The list must exist before parsing, which
     * is why resetDefaults creates it.
     */
    private ItemList<SheetView> selections;
    private ItemList<PivotSelection> pivotSelections;
    private ExtensionList3 extLst;
    public static final int DEFAULT_VIEW = ViewModeMapper.parseViewMode("normal");
    /**
     * Indices 0 to 18 are attribute names and 19 to 22 are child names. Each callback handles only
     * its own range, so a name of the other kind returns false.
     */
    private static final NameIndex NAMES = new NameIndex(
            "windowProtection",
            "showFormulas",
            "showGridLines",
            "showRowColHeaders",
            "showZeros",
            "rightToLeft",
            "tabSelected",
            "showRuler",
            "showOutlineSymbols",
            "defaultGridColor",
            "showWhiteSpace",
            "view",
            "topLeftCell",
            "colorId",
            "zoomScale",
            "zoomScaleNormal",
            "zoomScaleSheetLayoutView",
            "zoomScalePageLayoutView",
            "workbookViewId",
            "pane",
            "selection",
            "pivotSelection",
            "extLst");

    public SheetView3(final XmlReader xmlReader) {
        // Must come before parseChildren: it creates the selections and pivotSelections lists that
        // the child callback appends to, and sets the defaults that absent attributes leave in
        // place.
        resetDefaults();
        parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String qName, String value) {
                switch (NAMES.indexOf(qName)) {
                    case 0:
                        windowProtection = ConvertUtil.parseBoolean(value);
                        return true;
                    case 1:
                        showFormulas = ConvertUtil.parseBoolean(value);
                        return true;
                    case 2:
                        showGridLines = ConvertUtil.parseBoolean(value);
                        return true;
                    case 3:
                        showRowColHeaders = ConvertUtil.parseBoolean(value);
                        return true;
                    case 4:
                        showZeros = ConvertUtil.parseBoolean(value);
                        return true;
                    case 5:
                        rightToLeft = ConvertUtil.parseBoolean(value);
                        return true;
                    case 6:
                        tabSelected = ConvertUtil.parseBoolean(value);
                        return true;
                    case 7:
                        showRuler = ConvertUtil.parseBoolean(value);
                        return true;
                    case 8:
                        showOutlineSymbols = ConvertUtil.parseBoolean(value);
                        return true;
                    case 9:
                        defaultGridColor = ConvertUtil.parseBoolean(value);
                        return true;
                    case 10:
                        showWhiteSpace = ConvertUtil.parseBoolean(value);
                        return true;
                    case 11:
                        view = ViewModeMapper.parseViewMode(value);
                        return true;
                    case 12:
                        topLeftCell = value;
                        return true;
                    case 13:
                        colorId = parseUnsignedLong(value);
                        return true;
                    case 14:
                        zoomScale = parseUnsignedLong(value);
                        return true;
                    case 15:
                        zoomScaleNormal = parseUnsignedLong(value);
                        return true;
                    case 16:
                        zoomScaleSheetLayoutView = parseUnsignedLong(value);
                        return true;
                    case 17:
                        zoomScalePageLayoutView = parseUnsignedLong(value);
                        return true;
                    case 18:
                        workbookViewId = parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });
        parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                switch (NAMES.indexOf(xmlReader.getLocalName())) {
                    case 19:
                        pane = new SheetViewPane(xmlReader);
                        break;
                    case 20:
                        // Each selection child adds a new SheetView, so repeated children
                        // accumulate, whereas a second pane or extLst replaces the first.
                        SheetView sel = new SheetView(xmlReader);
                        selections.addItem(sel);
                        break;
                    case 21:
                        PivotSelection pivotSel = new PivotSelection(xmlReader);
                        pivotSelections.addItem(pivotSel);
                        break;
                    case 22:
                        extLst = new ExtensionList3(xmlReader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SheetView3() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.windowProtection = false;
        this.showFormulas = false;
        this.showGridLines = true;
        this.showRowColHeaders = true;
        this.showZeros = true;
        this.rightToLeft = false;
        this.tabSelected = false;
        this.showRuler = true;
        this.showOutlineSymbols = true;
        this.defaultGridColor = true;
        this.showWhiteSpace = true;
        this.view = DEFAULT_VIEW;
        this.colorId = 64L;
        this.zoomScale = 100L;
        this.zoomScaleNormal = 0L;
        this.zoomScaleSheetLayoutView = 0L;
        this.zoomScalePageLayoutView = 0L;
        this.selections = new ItemList<>();
        this.pivotSelections = new ItemList<>();
    }

    @Override
    public void writeElement(String prefixName, XmlWriter writer, String name) {
        writer.writeStartElement(prefixName, name, null);
        // Flags that default to false are written only when true, as "1". Flags that default to
        // true are written only when false, as "0". So each ternary always yields the non-default
        // digit.
        if (this.windowProtection) {
            writer.writeAttribute("windowProtection", this.windowProtection ? "1" : "0");
        }
        if (this.showFormulas) {
            writer.writeAttribute("showFormulas", this.showFormulas ? "1" : "0");
        }
        // For example, setting showGridLines to false writes showGridLines="0"; left true, the
        // attribute is omitted.
        if (!this.showGridLines) {
            writer.writeAttribute("showGridLines", this.showGridLines ? "1" : "0");
        }
        if (!this.showRowColHeaders) {
            writer.writeAttribute("showRowColHeaders", this.showRowColHeaders ? "1" : "0");
        }
        if (!this.showZeros) {
            writer.writeAttribute("showZeros", this.showZeros ? "1" : "0");
        }
        if (this.rightToLeft) {
            writer.writeAttribute("rightToLeft", this.rightToLeft ? "1" : "0");
        }
        if (this.tabSelected) {
            writer.writeAttribute("tabSelected", this.tabSelected ? "1" : "0");
        }
        if (!this.showRuler) {
            writer.writeAttribute("showRuler", this.showRuler ? "1" : "0");
        }
        if (!this.showOutlineSymbols) {
            writer.writeAttribute("showOutlineSymbols", this.showOutlineSymbols ? "1" : "0");
        }
        if (!this.defaultGridColor) {
            writer.writeAttribute("defaultGridColor", this.defaultGridColor ? "1" : "0");
        }
        if (!this.showWhiteSpace) {
            writer.writeAttribute("showWhiteSpace", this.showWhiteSpace ? "1" : "0");
        }
        if (this.view != DEFAULT_VIEW) {
            writer.writeAttribute("view", ViewModeMapper.formatViewMode(this.view));
        }
        if (this.topLeftCell != null) {
            writer.writeAttribute("topLeftCell", this.topLeftCell);
        }
        // Masking with 0xFFFFFFFFL compares only the low 32 bits. A colorId of 0x100000040 masks
        // to 64 and is omitted, while 65 stays 65 and is written.
        if ((this.colorId & 0xFFFFFFFFL) != 64L) {
            writer.writeAttribute("colorId", ConvertUtil.toString(this.colorId));
        }
        if ((this.zoomScale & 0xFFFFFFFFL) != 100L) {
            writer.writeAttribute("zoomScale", ConvertUtil.toString(this.zoomScale));
        }
        if ((this.zoomScaleNormal & 0xFFFFFFFFL) != 0L) {
            writer.writeAttribute("zoomScaleNormal", ConvertUtil.toString(this.zoomScaleNormal));
        }
        if ((this.zoomScaleSheetLayoutView & 0xFFFFFFFFL) != 0L) {
            writer.writeAttribute("zoomScaleSheetLayoutView", ConvertUtil.toString(this.zoomScaleSheetLayoutView));
        }
        if ((this.zoomScalePageLayoutView & 0xFFFFFFFFL) != 0L) {
            writer.writeAttribute("zoomScalePageLayoutView", ConvertUtil.toString(this.zoomScalePageLayoutView));
        }
        // Written unconditionally, even when it is 0.
        writer.writeAttribute("workbookViewId", ConvertUtil.toString(this.workbookViewId));
        if (this.pane != null) {
            this.pane.writeAttributes("ssml", writer, "pane");
        }
        // Items from the raw ItemList iterator are cast one by one. The finally block disposes the
        // iterator if it implements Disposable, even when writing a selection throws.
        Iterator iterator = this.selections.getIterator();
        try {
            while (iterator.hasNext()) {
                SheetView selection = (SheetView) iterator.next();
                selection.writeElement("ssml", writer, "selection");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Same loop and disposal for pivot selections, which are all written after every
        // selection.
        iterator = this.pivotSelections.getIterator();
        try {
            while (iterator.hasNext()) {
                PivotSelection pivotSelection = (PivotSelection) iterator.next();
                pivotSelection.writeElement("ssml", writer, "pivotSelection");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (this.extLst != null) {
            this.extLst.writeElement("ssml", writer, "extLst");
        }
        writer.writeEndElement();
    }
}
