/*
 * Gathers visited PDF elements that match one filter object. Each visit overload looks only at the
 * filter, never at the visited element, and adds the element to a shared list when the filter's
 * type qualifies. Most overloads test the filter with instanceof, so a filter of the same class or
 * a subclass matches. Two overloads require an exact class, one also compares names, four also
 * accept any acro-field filter, and eleven also accept a broader group type. Matches are read
 * through getMatches after the visits have run, and this class never clears the list, so reusing
 * one collector adds up matches across traversals.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginInlineImage;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginMarkedSequence;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginTextBlock;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginCompatibility;
import com.belvovio.comparison.internal.c.a.pd.operators.TextObjectOperator;
import com.belvovio.comparison.internal.c.a.pd.operators.ClipNonZero;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath;
import com.belvovio.comparison.internal.c.a.pd.operators.CloseFillStrokeEvenOdd;
import com.belvovio.comparison.internal.c.a.pdf.operators.Fill2;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath2;
import com.belvovio.comparison.internal.c.a.pdf.operators.Matrix2;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.Line2;
import com.belvovio.comparison.internal.c.a.pdf.operators.Rectangle2;
import com.belvovio.comparison.internal.c.a.pdf.operators.MarkedContentProperties;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetColor2;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont2;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState2;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pdf.operators.Clip;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGlyphWidthBBox;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGlyphWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.NonStrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillStrokePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineJoin;
import com.belvovio.comparison.internal.c.a.pdf.operators.InlineImage;
import com.belvovio.comparison.internal.c.a.pdf.operators.RenderingIntent2;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetCmykColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.CmykColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MiterLimit;
import com.belvovio.comparison.internal.c.a.pdf.operators.NameOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.RenderingIntent;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetStrokeColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFillColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.NextTextLine;
import com.belvovio.comparison.internal.c.a.pdf.operators.PaintOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.GrayColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.FontOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetTextMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.PositionedOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineCap;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pd.operators.LineJoinStyle;
import com.belvovio.comparison.internal.c.a.pd.operators.DashPattern;
import com.belvovio.comparison.internal.c.a.pd.operators.TextShowingOperator;
import com.belvovio.comparison.internal.c.a.pd.operators.FillLegacy;
import com.belvovio.comparison.internal.c.a.pd.operators.SetNonStrokingGray;
import com.belvovio.comparison.internal.c.a.pd.operators.SetStrokeRgbColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetStrokingColor;
import com.belvovio.comparison.internal.c.a.pd.operators.ShadingFill;
import com.belvovio.comparison.internal.c.a.pd.operators.ShowTextArray;
import com.belvovio.comparison.internal.c.a.pd.operators.SetTextLeading;
import com.belvovio.comparison.internal.c.a.pd.operators.TextMatrixOperator;
import com.belvovio.comparison.internal.c.a.pd.operators.SetTextRenderingMode;
import com.belvovio.comparison.internal.c.a.pd.operators.SetTextRise;
import com.belvovio.comparison.internal.c.a.pd.operators.SetWordSpacing;
import com.belvovio.comparison.internal.c.a.pd.operators.SetHorizontalScaling;

import java.util.ArrayList;
import java.util.List;

/**
 * Each visit overload is one rule mapping a filter type to the element kinds it selects. The
 * element's own data is consulted only in the XObjectInvocation overload, where its name is
 * compared. Everything else depends on the filter's runtime class.
 */
public final class ElementCollector implements ElementVisitor {
    /**
     * Package-private and mutable, so code in the same package can read or change it directly as
     * well as through getMatches. Elements are appended in visit order, and a duplicate visit of
     * the same element adds it twice.
     */
    List<PdfObject> matches = new ArrayList<>();

    /**
     * Returns the field itself rather than a copy, so the caller sees later additions and any
     * change the caller makes affects further collection.
     */
    public List<PdfObject> getMatches() {
        return matches;
    }

    /**
     * Only the filter's class, and for XObjectInvocation its name, decide matches; no other state
     * of the filter is read. It stays null when the no-argument constructor is used.
     */
    private PdfObject filter;

    /**
     * Leaves filter null. Since instanceof on null is false, every overload that relies only on
     * instanceof collects nothing with this constructor.
     */
    public ElementCollector() {
    }

    /**
     * The filter is kept by reference and acts as a pattern whose runtime class picks the element
     * kinds to collect.
     */
    public ElementCollector(PdfObject filter) {
        this.filter = filter;
    }

    /**
     * Typical rule: a LineJoinStyle filter or any subclass instance matches, and every visited
     * LineJoinStyle element is added whatever its values.
     */
    @Override
    public void visit(LineJoinStyle element) {
        if (filter instanceof LineJoinStyle)
            getMatches().add(element);
    }

    @Override
    public void visit(Clip element) {
        if (filter instanceof Clip)
            getMatches().add(element);
    }

    /**
     * For example, a filter whose class is exactly TextObjectOperator collects both EndText
     * elements here and BeginTextBlock elements at the overload below. A filter whose class only
     * extends TextObjectOperator collects neither, because the comparison is on the class object,
     * not on instanceof.
     */
    @Override
    public void visit(EndText element) {
        // exact type match only: subclasses of the filter type are not collected
        if (ReferenceComparer.getType(filter) == TypeHelper.typeOf(TextObjectOperator.class) || ReferenceComparer.getType(filter) == TypeHelper.typeOf(EndText.class))
            getMatches().add(element);
    }

    @Override
    public void visit(EndMarkedContent element) {
        if (filter instanceof EndMarkedContent)
            getMatches().add(element);
    }

    @Override
    public void visit(BeginText element) {
        if (filter instanceof BeginText)
            getMatches().add(element);
    }

    @Override
    public void visit(MarkedContentProperties element) {
        if (filter instanceof MarkedContentProperties)
            getMatches().add(element);
    }

    /**
     * The filter must be an XObjectInvocation. A null or empty name on the filter works as a
     * wildcard and selects every invocation. Otherwise the names must be equal through
     * StringFormatter.areEqual. For example, a filter named "Im1" adds only elements whose getName
     * returns "Im1", while a filter with an empty name adds all of them.
     */
    @Override
    public void visit(XObjectInvocation element) {
        if (TypeHelper.is(filter, XObjectInvocation.class)
                && (StringFormatter.isNullOrEmpty(TypeHelper.castTo(filter, XObjectInvocation.class).getName())
                || StringFormatter.areEqual(TypeHelper.castTo(filter, XObjectInvocation.class).getName(),
                element.getName())))
            getMatches().add(element);
    }

    @Override
    public void visit(SetGlyphWidthBBox element) {
        if (filter instanceof SetGlyphWidthBBox)
            getMatches().add(element);
    }

    @Override
    public void visit(SetGlyphWidth element) {
        if (filter instanceof SetGlyphWidth)
            getMatches().add(element);
    }

    @Override
    public void visit(DashPattern element) {
        if (filter instanceof DashPattern)
            getMatches().add(element);
    }

    @Override
    public void visit(StrokeColorSpace element) {
        if (filter instanceof StrokeColorSpace)
            getMatches().add(element);
    }

    @Override
    public void visit(NonStrokeColorSpace element) {
        if (filter instanceof NonStrokeColorSpace)
            getMatches().add(element);
    }

    @Override
    public void visit(Matrix2 element) {
        if (filter instanceof Matrix2)
            getMatches().add(element);
    }

    @Override
    public void visit(CurveTo element) {
        if (filter instanceof CurveTo)
            getMatches().add(element);
    }

    @Override
    public void visit(BeginCompatibility element) {
        if (filter instanceof BeginCompatibility)
            getMatches().add(element);
    }

    /**
     * This is the partner of the EndText rule and uses the same exact-class test. The test accepts
     * TextObjectOperator or BeginTextBlock itself, so one TextObjectOperator filter gathers both
     * ends of a text block.
     */
    @Override
    public void visit(BeginTextBlock element) {
        if (ReferenceComparer.getType(filter) == TypeHelper.typeOf(TextObjectOperator.class) || ReferenceComparer.getType(filter) == TypeHelper.typeOf(BeginTextBlock.class))
            getMatches().add(element);
    }

    @Override
    public void visit(BeginMarkedSequence element) {
        if (filter instanceof BeginMarkedSequence)
            getMatches().add(element);
    }

    @Override
    public void visit(BeginInlineImage element) {
        if (filter instanceof BeginInlineImage)
            getMatches().add(element);
    }

    @Override
    public void visit(BeginMarkedContent element) {
        if (filter instanceof BeginMarkedContent)
            getMatches().add(element);
    }

    @Override
    public void visit(FillStrokePath element) {
        if (filter instanceof FillStrokePath)
            getMatches().add(element);
    }

    @Override
    public void visit(Fill2 element) {
        if (filter instanceof Fill2)
            getMatches().add(element);
    }

    /**
     * This rule is separate from the SetGraphicsState one further down. Which of the two fires for
     * a filter depends only on the filter's class hierarchy.
     */
    @Override
    public void visit(SetGraphicsState2 element) {
        if (filter instanceof SetGraphicsState2)
            getMatches().add(element);
    }

    @Override
    public void visit(CloseFillStrokeEvenOdd element) {
        if (filter instanceof CloseFillStrokeEvenOdd)
            getMatches().add(element);
    }

    /**
     * This is the first of four text-showing rules; the others are TextShowingOperator, ShowText2
     * and ShowTextArray. Each also matches when PdfObject.isAcroField(filter) is true, whatever
     * the filter's class. So an acro-field filter collects every element of these four kinds.
     */
    @Override
    public void visit(ShowText element) {
        if (filter instanceof ShowText || PdfObject.isAcroField(filter))
            getMatches().add(element);
    }

    /**
     * This uses the same acro-field alternative as ShowText. A TextShowingOperator filter gathers
     * only elements that reach this overload, not ShowText, ShowText2 or ShowTextArray, unless
     * those types extend it.
     */
    @Override
    public void visit(TextShowingOperator element) {
        if (filter instanceof TextShowingOperator || PdfObject.isAcroField(filter))
            getMatches().add(element);
    }

    @Override
    public void visit(SetFont2 element) {
        if (filter instanceof SetFont2)
            getMatches().add(element);
    }

    @Override
    public void visit(FillPath element) {
        if (filter instanceof FillPath)
            getMatches().add(element);
    }

    @Override
    public void visit(FillLegacy element) {
        if (filter instanceof FillLegacy)
            getMatches().add(element);
    }

    @Override
    public void visit(SetNonStrokingGray element) {
        if (filter instanceof SetNonStrokingGray)
            getMatches().add(element);
    }

    @Override
    public void visit(LineCap element) {
        if (filter instanceof LineCap)
            getMatches().add(element);
    }

    /**
     * This is a plain instanceof rule, distinct from the SetGraphicsState2 overload above.
     */
    @Override
    public void visit(SetGraphicsState element) {
        if (filter instanceof SetGraphicsState)
            getMatches().add(element);
    }

    @Override
    public void visit(ClosePath element) {
        if (filter instanceof ClosePath)
            getMatches().add(element);
    }

    @Override
    public void visit(LineJoin element) {
        if (filter instanceof LineJoin)
            getMatches().add(element);
    }

    @Override
    public void visit(InlineImage element) {
        if (filter instanceof InlineImage)
            getMatches().add(element);
    }

    @Override
    public void visit(RenderingIntent2 element) {
        if (filter instanceof RenderingIntent2)
            getMatches().add(element);
    }

    @Override
    public void visit(SetCmykColor element) {
        if (filter instanceof SetCmykColor)
            getMatches().add(element);
    }

    @Override
    public void visit(CmykColor element) {
        if (filter instanceof CmykColor)
            getMatches().add(element);
    }

    @Override
    public void visit(LineTo element) {
        if (filter instanceof LineTo)
            getMatches().add(element);
    }

    @Override
    public void visit(MoveTo element) {
        if (filter instanceof MoveTo)
            getMatches().add(element);
    }

    @Override
    public void visit(MiterLimit element) {
        if (filter instanceof MiterLimit)
            getMatches().add(element);
    }

    @Override
    public void visit(NameOperator element) {
        if (filter instanceof NameOperator)
            getMatches().add(element);
    }

    @Override
    public void visit(EndPath element) {
        if (filter instanceof EndPath)
            getMatches().add(element);
    }

    @Override
    public void visit(SaveState element) {
        if (filter instanceof SaveState)
            getMatches().add(element);
    }

    @Override
    public void visit(RestoreState element) {
        if (filter instanceof RestoreState)
            getMatches().add(element);
    }

    @Override
    public void visit(AppendRectangle element) {
        if (filter instanceof AppendRectangle)
            getMatches().add(element);
    }

    @Override
    public void visit(SetRgbColor element) {
        if (filter instanceof SetRgbColor)
            getMatches().add(element);
    }

    @Override
    public void visit(SetStrokeRgbColor element) {
        if (filter instanceof SetStrokeRgbColor)
            getMatches().add(element);
    }

    @Override
    public void visit(RenderingIntent element) {
        if (filter instanceof RenderingIntent)
            getMatches().add(element);
    }

    /**
     * ClosePath2 and ClosePath are matched independently. Each needs a filter of its own type.
     */
    @Override
    public void visit(ClosePath2 element) {
        if (filter instanceof ClosePath2)
            getMatches().add(element);
    }

    @Override
    public void visit(StrokePath element) {
        if (filter instanceof StrokePath)
            getMatches().add(element);
    }

    @Override
    public void visit(SetColor element) {
        if (filter instanceof SetColor)
            getMatches().add(element);
    }

    @Override
    public void visit(SetStrokingColor element) {
        if (filter instanceof SetStrokingColor)
            getMatches().add(element);
    }

    @Override
    public void visit(SetStrokeColor element) {
        if (filter instanceof SetStrokeColor)
            getMatches().add(element);
    }

    @Override
    public void visit(SetFillColor element) {
        if (filter instanceof SetFillColor)
            getMatches().add(element);
    }

    @Override
    public void visit(ShadingFill element) {
        if (filter instanceof ShadingFill)
            getMatches().add(element);
    }

    /**
     * This also matches a PaintOperator filter. Such a filter therefore collects NextTextLine
     * elements together with whatever reaches the PaintOperator overload at the end of the class.
     */
    @Override
    public void visit(NextTextLine element) {
        if (filter instanceof PaintOperator
                || filter instanceof NextTextLine)
            getMatches().add(element);
    }

    /**
     * This is the first of seven rules that also accept a FontOperator filter. The others are
     * SetFont, SetTextLeading, SetTextRenderingMode, SetTextRise, SetWordSpacing and
     * SetHorizontalScaling. A single FontOperator filter collects all seven kinds, while a
     * GrayColor filter collects only GrayColor elements.
     */
    @Override
    public void visit(GrayColor element) {
        if (filter instanceof FontOperator
                || filter instanceof GrayColor)
            getMatches().add(element);
    }

    /**
     * This is one of three rules, with SetTextMatrix and TextMatrixOperator, that also accept a
     * PositionedOperator filter. A PositionedOperator filter collects all three kinds.
     */
    @Override
    public void visit(MoveTextPosition element) {
        if (filter instanceof PositionedOperator
                || filter instanceof MoveTextPosition)
            getMatches().add(element);
    }

    /**
     * This matches a PositionedOperator filter as well as its own type, following the same
     * grouping as MoveTextPosition.
     */
    @Override
    public void visit(SetTextMatrix element) {
        if (filter instanceof PositionedOperator
                || filter instanceof SetTextMatrix)
            getMatches().add(element);
    }

    /**
     * This matches the FontOperator group described at GrayColor, or a SetFont filter.
     */
    @Override
    public void visit(SetFont element) {
        if (filter instanceof FontOperator
                || filter instanceof SetFont)
            getMatches().add(element);
    }

    /**
     * This follows the acro-field alternative shared by the four text-showing rules.
     */
    @Override
    public void visit(ShowText2 element) {
        if (filter instanceof ShowText2 || PdfObject.isAcroField(filter))
            getMatches().add(element);
    }

    /**
     * This follows the same acro-field alternative, so array-form text showing is collected
     * together with the other text-showing kinds.
     */
    @Override
    public void visit(ShowTextArray element) {
        if (filter instanceof ShowTextArray || PdfObject.isAcroField(filter))
            getMatches().add(element);
    }

    /**
     * This matches a FontOperator filter, or a SetTextLeading filter.
     */
    @Override
    public void visit(SetTextLeading element) {
        if (filter instanceof FontOperator
                || filter instanceof SetTextLeading)
            getMatches().add(element);
    }

    /**
     * This matches the PositionedOperator group, or its own type.
     */
    @Override
    public void visit(TextMatrixOperator element) {
        if (filter instanceof PositionedOperator
                || filter instanceof TextMatrixOperator)
            getMatches().add(element);
    }

    /**
     * This matches a FontOperator filter, or a SetTextRenderingMode filter.
     */
    @Override
    public void visit(SetTextRenderingMode element) {
        if (filter instanceof FontOperator
                || filter instanceof SetTextRenderingMode)
            getMatches().add(element);
    }

    /**
     * This matches a FontOperator filter, or a SetTextRise filter.
     */
    @Override
    public void visit(SetTextRise element) {
        if (filter instanceof FontOperator
                || filter instanceof SetTextRise)
            getMatches().add(element);
    }

    /**
     * This matches a FontOperator filter, or a SetWordSpacing filter.
     */
    @Override
    public void visit(SetWordSpacing element) {
        if (filter instanceof FontOperator
                || filter instanceof SetWordSpacing)
            getMatches().add(element);
    }

    /**
     * This is the last FontOperator group rule; it also matches a SetHorizontalScaling filter.
     */
    @Override
    public void visit(SetHorizontalScaling element) {
        if (filter instanceof FontOperator
                || filter instanceof SetHorizontalScaling)
            getMatches().add(element);
    }

    /**
     * This is a plain instanceof rule. A Line2 filter does not select LineTo elements, which have
     * their own rule.
     */
    @Override
    public void visit(Line2 element) {
        if (filter instanceof Line2)
            getMatches().add(element);
    }

    @Override
    public void visit(SetColor2 element) {
        if (filter instanceof SetColor2)
            getMatches().add(element);
    }

    @Override
    public void visit(LineWidth element) {
        if (filter instanceof LineWidth)
            getMatches().add(element);
    }

    /**
     * ClipNonZero is matched separately from Clip. Each needs a filter of its own type.
     */
    @Override
    public void visit(ClipNonZero element) {
        if (filter instanceof ClipNonZero)
            getMatches().add(element);
    }

    @Override
    public void visit(Rectangle2 element) {
        if (filter instanceof Rectangle2)
            getMatches().add(element);
    }

    /**
     * A PaintOperator filter matches here and also in the NextTextLine rule. The parameter name
     * does not change the test, which is on the filter alone.
     */
    @Override
    public void visit(PaintOperator textOperator) {
        if (filter instanceof PaintOperator)
            getMatches().add(textOperator);
    }
}
