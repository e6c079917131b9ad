/*
 * Wraps a caret annotation stored in an engine dictionary and moves its data to and from XFDF. The
 * rectangle difference lives under the RD key and the symbol under Sy. When writing, each is
 * emitted only if its key exists, and when reading, each is set only if its attribute is present.
 * On the XFDF side the symbol uses the lowercase name; on the dictionary side it uses the short
 * tag.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.l0n;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.l0y;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.l0if;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.l1v;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.lb;
import com.belvovio.comparison.internal.c.a.pd.internal.l81n.l33if;
import com.belvovio.comparison.internal.c.a.pd.internal.l81n.l48y;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5if;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class CaretAnnotation extends MarkupAnnotation
{
    private static final Logger LOGGER = l0n.lI(CaretAnnotation.class.getName());

    /**
     * Output order is fixed: the caret element is opened, the shared markup data is written, then
     * fringe and symbol, then the remaining entries, before the closing call.
     */
    @Override
    void writeXfdfExtras(l48y xfdfWriter)
    {
        xfdfWriter.l0t("caret");
        
        writeXfdf(xfdfWriter);

        // Checking for RD first keeps a missing entry from being written as the zero rectangle
        // that getRectDiff falls back to.
        if (getEngineDict().lt("RD"))
        {
            xfdfWriter.lj("fringe", getRectDiff().toString());
        }

        if (getEngineDict().lt("Sy"))
        {
            xfdfWriter.lj("symbol", BaseRecord.toXfdfName(getSymbol()));
        }
        writeXfdfEntries(xfdfWriter);
        xfdfWriter.lk();
    }

    @Override
    void readXfdfExtras(l33if xfdfReader)
    {
        // Reading mirrors writeXfdfExtras: shared markup data first, then fringe and symbol, then
        // any extra markup properties collected by MarkupAnnotationReader.
        readXfdf(xfdfReader);

        if (xfdfReader.lt("fringe"))
        {
            setRectDiff(DoubleRectangle.parse(xfdfReader.lj("fringe")));
        }

        if (xfdfReader.lt("symbol"))
        {
            setSymbol(BaseRecord.parseStructureType(xfdfReader.lj("symbol")));
        }

        addExtraAttributes(MarkupAnnotationReader.readMarkupProperties(xfdfReader));
    }

    /**
     * Get annotation type.
     *
     * @return Annotation type
     */
    @Override
    public AnnotationType getAnnotationType()
    {
        return AnnotationType.Caret;
    }

    /**
     * Get text difference rectangle.
     * Provides rectangle difference between annotation bounds and text
     *
     * @return Rectangle difference
     */
    public DoubleRectangle getRectDiff()
    {
        try
        {
            // RD is read as four numbers taken in the order llx, lly, urx, ury; a failure of type
            // l5if while reading them is logged and gives DoubleRectangle.zero() instead of an
            // exception.
            lb rd = getEngineDict().lj("RD").l5f();
            double llx = rd.lI(0).l6p().lu();
            double lly = rd.lI(1).l6p().lu();
            double urx = rd.lI(2).l6p().lu();
            double ury = rd.lI(3).l6p().lu();
            return new DoubleRectangle(llx, lly, urx, ury);
        }
        catch (l5if e)
        {
            LOGGER.log(Level.INFO, "Exception occur.", e);
            return DoubleRectangle.zero();
        }

    }

    /**
     * Set rectangle difference value.
     *
     * @param value Rectangle difference
     */
    public void setRectDiff(DoubleRectangle value)
    {
        getEngineDict().lI("RD", value.toPdfArray(getEngineDict()));
    }

    /**
     * Get Symbol
     *
     * @return Structure type
     */
    public StructureType getSymbol()
    {
        // The stored short tag goes through BaseRecord.parseStructureType, so any tag it does not
        // recognise reads back as None.
        return BaseRecord.parseStructureType(l0y.lf(this.getEngineDict(), "Sy"));
    }

    /**
     * Set symbol
     *
     * @param value Structure type
     */
    public void setSymbol(StructureType value)
    {
        // The symbol is stored as the short tag, "None" or "P", not the XFDF name.
        this.getEngineDict().lI("Sy", new l1v(BaseRecord.toPdfTag(value)));
    }

    CaretAnnotation(l0if engineDict, PdfDocument doc)
    {
        super(engineDict, doc);
    }

    @Override
    public void accept(FormFieldContainer visitor)
    {
        visitor.addItem(this);
    }

}
