package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bundled.office.slides.core.delegates.ContentSource;

class ShapePropertiesSerializer {

    /**
     * Extracts properties from PPT to drawing.
     * @param drawing The chart drawing.
     * @param mkr The chart marker.
     * @param service The deserialization context.
     */
    public static void writeProperties(ShapeSize drawing, com.belvovio.comparison.internal.c.a.s.c.elements.ChartMarkerElement mkr, DeserializationContext service) {
        // The symbol is reset to the -1 "no symbol" value before the null check, so a null marker
        // still leaves it at -1.
        drawing.setSymbol(-1);

        if (mkr == null)
            return;

        if (mkr.getSymbol() != null)
            drawing.setSymbol(mkr.getSymbol().getVal());

        // Masking keeps the low 16 bits; 65541 & 0xFFFF = 5.
        if (mkr.getSize() != null)
            drawing.setSize(mkr.getSize().getVal() & 0xFFFF);

        {
            ShapeFormatSerializer.read(drawing.getFormat(), mkr.getSpPr(), service);
        }

        ((ChartModel) drawing).getChangeTracker().readExtensions(mkr.getExtLst());
    }

    /**
     * Writes properties from drawing to PPT.
     * @param drawing The chart drawing.
     * @param seriesWriter Series Writer
     * @param context The serialization context.
     */
    public static void writeDeferredProperties(final ShapeSize drawing, final ContentSource<com.belvovio.comparison.internal.c.a.s.c.elements.ChartMarkerElement> seriesWriter, final PptxSerializationContext context) {
        if (seriesWriter == null)
            return;
        // The check runs before invoke, so the marker element is only created when something will
        // be written.
        if (!hasPropertiesToWrite(drawing))
            return;

        final com.belvovio.comparison.internal.c.a.s.c.elements.ChartMarkerElement mkr = seriesWriter.invoke();
        if (mkr == null) return;

        if (drawing.getSymbol() != -1) {
            mkr.addSymbol().setVal(drawing.getSymbol());
        }

        // Sizes 5 and 0 are not emitted. A size of 5 alone still passes hasPropertiesToWrite, so
        // the element is created without a size child.
        if (drawing.getSize() != 5 && drawing.getSize() != 0) {
            mkr.addSize().setVal(drawing.getSize() & 0xFFFF);
        } {
            ShapeFormatSerializer.write(drawing.getFormat(), new ContentSource() {
                public com.belvovio.comparison.internal.c.a.s.c.elements.ShapeProperties5 addShapeProperties() {
                    return mkr.addSpPr();
                }

                @Override
                public Object invoke() {
                    return addShapeProperties();
                }

                @Override
                public String getDelegateId() {
                    // Prefixing identityHashCode ties the delegate id to this particular marker
                    // instance.
                    return System.identityHashCode(mkr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.AddSpPr()"; //$NON-NLS-1$
                }
            }, context, null, false);
        }

        mkr.setExtLst(((ChartModel) drawing).getChangeTracker().writeExtensions());
    }

    /**
     * Checks necessity of writing properties of marker.
     * @param draw The chart drawing.
     * @return True if content should be written.
     */
    static boolean hasPropertiesToWrite(ShapeSize draw) {
        // Uses the same defaults the writer skips: size 0 and symbol -1.
        return ShapeFormatSerializer.hasData(draw.getFormat(), null) || draw.getSize() != 0 || draw.getSymbol() != -1;
    }

}
