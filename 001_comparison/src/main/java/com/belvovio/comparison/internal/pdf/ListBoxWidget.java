/*
 * Configures and draws a PDF list box form field. initDictionary writes the choice-field entries
 * (field type, flags, option array, border style and appearance characteristics) into the engine
 * dictionary and then builds the appearance. Each change of selection through setSelected or
 * setSelectedItems rebuilds it again. updateAppearance replaces the normal ("N") appearance
 * stream's content with the operators from buildContent. That content fills a highlight band for
 * each selected index, then writes every option name on its own line from top to bottom in the
 * field's font, colour and horizontal alignment.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pd.operators.ShowText;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public final class ListBoxWidget extends ChoiceField {
    private static final Logger LOGGER = Log.getLogger(ListBoxWidget.class.getName());

    @Override
    public void setSelected(int value) {
        // The appearance is rebuilt after the base class stores the value, so the drawn highlight
        // matches the new selection.
        super.setSelected(value);
        updateAppearances();
    }

    public ListBoxWidget() {
    }

    ListBoxWidget(PdfIndirectObject e, PdfDocument doc) {
        super(e, doc);
    }

    @Override
    public void setSelectedItems(int[] value) {
        // As with setSelected, the drawn highlight follows the stored array only because
        // appearances are rebuilt here.
        super.setSelectedItems(value);
        updateAppearances();
    }

    public ListBoxWidget(Page page, DoubleRectangle rect) {
        super(page, rect);
    }

    @Override
    void initDictionary(PdfDictionaryType dict) {
        super.initDictionary(dict);

        // Per the PDF format, FT Ch marks a choice field and F 4 sets the annotation Print flag.
        getEngineDict().put("FT", new PdfName("Ch"));
        getEngineDict().put("F", new PdfNumber(4.0));

        // Starts with an empty Opt array owned by dict; the option list is attached to the
        // dictionary below.
        getEngineDict().put("Opt", new PdfArray(dict));

        // Border style: solid (S) with width 0.
        PdfDictionary tmp = new PdfDictionary(dict);
        tmp.add("S", new PdfName("S"));
        tmp.add("W", new PdfNumber(0.0));
        getEngineDict().put("BS", tmp);

        // An MK BG array with a single component is a DeviceGray background; 1.0 is white.
        tmp = new PdfDictionary(dict);
        PdfArray grey = new PdfArray(dict);
        tmp.add("BG", grey);
        grey.add((PdfObject) new PdfNumber(1.0d));
        getEngineDict().put("MK", tmp);

        getOptions().attach(getEngineDict());

        // Runs last so the appearance is drawn from the fully populated dictionary and option
        // list.
        updateAppearances();
    }

    @Override
    void updateAppearance(AnnotationBase a) {
        super.updateAppearance(a);

        FormXObject ap = a.getAppearance().getStream("N");
        // The old operators are cleared first; otherwise the new drawing would be appended after
        // the previous one.
        ap.getContents().clear();

        // The finally block makes exitScope run even if buildContent throws, keeping the scope
        // calls balanced.
        PdfDocumentBase.enterScope();
        try {
            ap.getContents().addAll(buildContent(new AnnotationBase.ChoiceItem("N"), a));
        } finally {
            PdfDocumentBase.exitScope();
        }
    }

    @Override
    boolean needsAppearance() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<Operator> buildContent(AnnotationBase.ChoiceItem activeState, AnnotationBase a) {
        // The double cast through List<?> lets the base content list be used as List<Operator>,
        // hence the suppressed unchecked warning.
        final List<Operator> ret = (List<Operator>) (List<?>) createBaseContent(
                activeState, a);
        final DoubleRectangle r = a.getBoundingRect();
        double fontSize = 12;
        double lineSpace = 14;
        String fontName = "Helv";
        // Defaults are Helv at 12 pt with 14 pt lines. When a default appearance exists, lineSpace
        // becomes fontSize + 2: for example, size 10 gives 12, while a non-positive size keeps 12
        // and gives 14.
        if (getDefaultAppearance() != null) {
            if (getDefaultAppearance().getFontSize() > 0) {
                fontSize = getDefaultAppearance().getFontSize();
            }
            // Only a non-null, non-empty font name replaces Helv.
            if (!StringFormatter.areEqual(getDefaultAppearance().getFontName(), StringFormatter.EMPTY)
                    && (getDefaultAppearance().getFontName() != null)) {
                fontName = getDefaultAppearance().getFontName();
            }
            lineSpace = fontSize + 2.0d;
        }

        // Paired with the RestoreState at the end, so font and colour changes stay inside this
        // appearance.
        ret.add(new SaveState());

        ret.add(new BeginMarkedContent("Tx"));

        ret.add(new SetFont(fontName, fontSize));

        ret.add(new SetRgbColor(Color.BLACK));

        double borderWidth = 0.0;
        // With no border the width is 0; it shifts the x position for left and right alignment.
        if (getBorder() != null) {
            borderWidth = getBorder().getWidth();
        }

        if (getSelectedItems() != null) {
            for (int sel : getSelectedItems()) {
                // Entries of -1 are skipped. Each other index fills a full-width band of height
                // lineSpace whose bottom is height − lineSpace·sel − 2: for example, height 100,
                // lineSpace 14 and sel 2 give 70, a band from 70 to 84.
                if (sel != -1) {
                    double pos = (r.getHeight() - (lineSpace * sel)) - 2.0d;
                    ret.add(new SetRgbColor(0.6d, 0.75d, 0.8d));
                    ret.add(
                            new AppendRectangle(
                                    0.0d, pos, r.getWidth(), lineSpace));
                    ret.add(new FillPath());
                }
            }
        }

        // The first baseline sits one line below the top edge, and each option moves down by
        // lineSpace: 86, 72, 58 for height 100 and lineSpace 14.
        double y = r.getHeight() - lineSpace;

        ret.add(new SetRgbColor(Color.BLACK));
        Color color;
        FontInfo fi;
        double x;
        Iterator iterator = getOptions().iterator();
        while (iterator.hasNext()) {
            ChoiceOption o = (ChoiceOption) iterator.next();
            ret.add(new BeginText());

            // The colour resets to black for each option and is replaced by the field colour when
            // one is set.
            color = Color.BLACK;
            if (getColor() != null) {
                color = getColor().toAwtColor();
            }

            // Prefer the font from the normal appearance resources, else fall back to the shared resources
            fi = null;
            if ((getStates().getStream("N") != null)
                    && (getStates().getStream("N").getResources().getFonts() != null)
                    && (getStates().getStream("N").getResources().getFonts().contains(
                    fontName))) {
                fi = getStates().getStream("N").getResources().getFonts().getFont(
                        fontName);
            } else {
                // Shared resources are loaded before their font list is queried.
                SharedResources.getInstance().ensureLoaded();
                if (SharedResources.getInstance().getResources().getFonts().contains(
                        fontName)) {
                    fi = SharedResources.getInstance().getResources().getFonts().getFont(fontName);
                }
            }

            // If neither resource set has the font, Helvetica is used under the name Helv. Because
            // fontName is reassigned, later options look up Helv instead.
            if (fi == null) {
                fontName = "Helv";
                fi = FontManager.findFont("Helvetica");
            }

            double tw = measureTextWidth(o.getName(), fi, fontSize);

            // Width 100, text width 40 and border 1 give x = 3 for Left, 30 for Center and 59 for
            // Right.
            switch (getAlignment()) {
                case Left:
                    x = (borderWidth * 2.0d) + 1.0d;
                    break;
                case Center:
                    x = (r.getWidth() - tw) / 2.0d;
                    break;
                case Right:
                    x = (r.getWidth() - borderWidth) - tw;
                    break;
                default:
                    // Any other alignment value throws and aborts building the whole appearance.
                    throw new InvalidUnitException("Unexpeted HorizontalAlignment value");
            }

            ret.add(new SetRgbColor(color));
            ret.add(new SetFont(fontName, fontSize));

            ret.add(new MoveTextPosition(x, y));
            ret.add(new ShowText(o.getName()));

            y -= lineSpace;

            ret.add(new EndText());
        }

        ret.add(new RestoreState());

        return ret;
    }

    /**
     * Prefers the font metrics and otherwise uses the font's string width at a float size. A null
     * font yields 0, which centres text at half the width.
     */
    private double measureTextWidth(String value, FontInfo fi, double fontSize) {
        double retVal = 0.0d;
        if (fi != null) {
            if (fi.getFontMetrics() != null) {
                retVal = fi.getFontMetrics().measureString(value, fontSize);
            } else {
                retVal = fi.getStringWidth(value, (float) fontSize);
            }
        }
        return retVal;
    }
}
