/*
 * Extends markup annotations with three optional dictionary entries, border style (BS), interior
 * colour (IC) and fringe (RD), and moves them between the annotation dictionary and XFDF
 * attributes. writeXfdf emits only the entries already present in the dictionary, while readXfdf
 * rebuilds them from whichever attributes exist. Each setter rewrites its entry and then
 * regenerates appearances.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XfdfWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

public abstract class BorderedAnnotation extends MarkupAnnotation {
    BorderedAnnotation(PdfIndirectObject obj, PdfDocument document) {
        super(obj, document);
    }

    protected BorderedAnnotation(Page2 page, DoubleRectangle rect) {
        super(page, rect);
    }

    @Override
    protected void writeXfdf(XfdfWriter writer) {
        super.writeXfdf(writer);

        // Each entry is written only when present, so an annotation without IC or RD produces no
        // empty attributes.
        if (getEngineDict().containsKey("BS")) {
            getBorder().writeAttributes(writer);
        }

        if (getEngineDict().containsKey("IC")) {
            writer.writeAttribute("interior-color", getInteriorColor().toString());
        }

        if (getEngineDict().containsKey("RD")) {
            writer.writeAttribute("fringe", getFringe().toString());
        }
    }

    @Override
    protected void readXfdf(AttributeReader reader) {
        super.readXfdf(reader);

        // A new AnnotationBorder is always set, replacing any existing border before its
        // attributes are read, even when the XFDF carries no border attributes.
        setBorder(new AnnotationBorder(this));
        getBorder().readAttributes(reader);

        if (reader.hasAttribute("interior-color")) {
            setInteriorColor(PdfColor.parse(reader.getAttribute("interior-color")));
        }

        if (reader.hasAttribute("fringe")) {
            setFringe(DoubleRectangle.parse(reader.getAttribute("fringe")));
        }
    }

    @Override
    void readXfdfExtras(AttributeReader reader) {
        // Attributes are read before skipElement is called, and markup properties are read only
        // when isEmptyElement reports false.
        readXfdf(reader);
        reader.skipElement();
        if (reader.isEmptyElement() == false) {
            applyMarkupProperties(MarkupAnnotationReader.readMarkupProperties(reader));
        }
    }

    public PdfColor getInteriorColor() {
        // Returns null rather than an empty colour when IC is absent; otherwise each array entry
        // becomes one component, e.g. IC [1 0 0] yields a three-component colour.
        if (getEngineDict().containsKey("IC")) {
            ArrayObject array = getEngineDict().getObject("IC").asArray();
            double[] ds = new double[array.size()];
            for (int i = 0; i < array.size(); i++) {
                ds[i] = array.get(i).asNumber().getValue();
            }
            return new PdfColor(ds);
        } else {
            return null;
        }
    }

    public void setInteriorColor(PdfColor color) {
        // A new array replaces any existing IC entry, and updateAppearances redraws the annotation
        // so it matches the new colour.
        ArrayObject array = new PdfArray(getEngineDict());
        for (double d : color.getComponents()) {
            array.add(new PdfNumber(d));
        }
        getEngineDict().set("IC", array);
        updateAppearances();
    }

    public DoubleRectangle getFringe() {
        // Three outcomes: null when there is no underlying object, the four RD numbers when RD
        // holds exactly four numbers (e.g. [1 2 3 4] gives DoubleRectangle(1, 2, 3, 4)), and a
        // zero rectangle when RD is missing or has any other shape.
        if (getEngineObj() != null) {
            ItemList rdItems = DateFormatter.lookup(getEngineDict(), "RD");
            if (rdItems != null && rdItems.size() == 4 && rdItems.get_Item(0) instanceof PdfNumber && rdItems.get_Item(1) instanceof PdfNumber && rdItems.get_Item(2) instanceof PdfNumber && rdItems.get_Item(3) instanceof PdfNumber) {
                return new DoubleRectangle(PdfNumber.numberValue(TypeHelper.cast(rdItems.get_Item(0), PdfNumber.class)), PdfNumber.numberValue(TypeHelper.cast(rdItems.get_Item(1), PdfNumber.class)), PdfNumber.numberValue(TypeHelper.cast(rdItems.get_Item(2), PdfNumber.class)), PdfNumber.numberValue(TypeHelper.cast(rdItems.get_Item(3), PdfNumber.class)));
            } else {
                return DoubleRectangle.zero();
            }
        } else {
            return null;
        }
    }

    public void setFringe(DoubleRectangle rect) {
        // Stores the rectangle as an RD array and redraws appearances.
        getEngineDict().set("RD", rect.toPdfArray(getEngineDict()));
        updateAppearances();
    }
}
