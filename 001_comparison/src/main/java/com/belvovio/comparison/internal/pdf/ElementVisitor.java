/*
 * Declares one abstract visit overload per content-operator class, so an implementation supplies a
 * separate handler for each operator it may be handed while walking content. Parameter types come
 * from two packages, pdf.operators and pd.operators. Some are imported by simple name and the rest
 * are written fully qualified, which is only a spelling difference. There are no default methods,
 * so every implementer must define all overloads, and adding one here breaks each existing
 * implementer until it gets a body. Java chooses among same-named overloads from the argument's
 * compile-time type, so the operator must be passed under its concrete class for the matching
 * handler to run.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginCompatibility;
import com.belvovio.comparison.internal.c.a.pd.operators.CloseFillStrokePath;
import com.belvovio.comparison.internal.c.a.pd.operators.CurveToFinalPoint;
import com.belvovio.comparison.internal.c.a.pd.operators.CurveToInitialPoint;
import com.belvovio.comparison.internal.c.a.pd.operators.ClipEvenOdd;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath;
import com.belvovio.comparison.internal.c.a.pd.operators.EndCompatibility;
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

/**
 * The interface has no type parameter and every method returns void, so any result of a visit must
 * be kept in the implementer's own fields.
 */
public interface ElementVisitor {

    /**
     * Fill handling is split across FillPath here and Fill2, FillEvenOdd, FillStrokePath and
     * CloseFillStrokePath later, each a separate overload with its own body.
     */
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.FillPath fillPath);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.SetDashPattern operator);
    /**
     * SetFont2 and the SetFont overload further down are distinct parameter types, so an
     * implementer writes two separate bodies and a change to one does not reach the other.
     */
    void visit(SetFont2 setFont);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.LineCap operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.Scale2 operator);
    /**
     * SetGraphicsState here and SetGraphicsState2 near the end are separate overloads; the same
     * holds for SetColor and SetColor2, ClosePath and ClosePath2, and RenderingIntent and
     * RenderingIntent2.
     */
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState operator);
    void visit(ClosePath closePath);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.LineJoin operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.InlineImage operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.RenderingIntent operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.RenderingIntent2 operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.MiterLimit operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.NameOperator pdfOperatorD);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.EndPath operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.SaveState operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle operator);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.SetFlatness operator);
    /**
     * Color setters appear as several unrelated types, such as SetRgbColor, SetStrokeRgbColor,
     * CmykColor, SetCmykColor, GrayColor and SetStrokeGray, each needing its own handler.
     */
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.CmykColor operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.SetCmykColor operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.LineTo operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo operator);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.ShowTextArray pdfOperatorTJ);
    void visit(ClosePath2 operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.SetTextMatrix textMatrix);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.SetFont textState);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2 operator);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.NextLineShowTextWithSpacing pdfOperatorQuestion);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.SetCharacterSpacing operator);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.SetWordSpacing operator);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.SetHorizontalScaling operator);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.SetTextLeading operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath operator);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.SetStrokeGray operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.SetColor operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.SetFillColor operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.SetStrokeColor operator);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.NextLineShowText pdfOperatorquote);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.NextTextLine textLine);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.GrayColor operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition pdfOperatorTd);
    void visit(Rectangle2 operator);
    void visit(SetColor2 operator);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.SetTextRise operator);
    void visit(Line2 operator);
    void visit(ClipEvenOdd operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth operator);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.SetTextRenderingMode operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.Clip operator);
    /**
     * EndText pairs with the BeginText overload below, as EndMarkedContent pairs with
     * BeginMarkedContent and EndCompatibility with BeginCompatibility. An implementer tracking
     * nesting must handle both halves of each pair.
     */
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.EndText textObject);
    void visit(EndMarkedContent operator);
    void visit(BeginText operator);
    void visit(MarkedContentProperties operator);
    void visit(XObjectInvocation xObjectImage);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.SetStrokeRgbColor operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.SetGlyphWidth operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.SetGlyphWidthBBox operator);
    /**
     * The stroke and non-stroke color-space selectors are two types sharing the same parameter
     * name, handled by separate overloads.
     */
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.StrokeColorSpace colorSpaceSelector);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.NonStrokeColorSpace colorSpaceSelector);
    void visit(Matrix2 operator);
    /**
     * Three curve overloads follow, CurveTo, CurveToInitialPoint and CurveToFinalPoint, each a
     * different parameter type.
     */
    void visit(CurveTo operator);
    void visit(CurveToInitialPoint operator);
    void visit(CurveToFinalPoint operator);
    void visit(CloseFillStrokePath operator);
    void visit(BeginCompatibility operator);
    void visit(BeginMarkedContent operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.FillStrokePath operator);
    void visit(Fill2 operator);
    void visit(SetGraphicsState2 operator);
    void visit(EndCompatibility operator);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.ShowText operator);
    void visit(com.belvovio.comparison.internal.c.a.pd.operators.FillEvenOdd pdfOperatorStar);
    void visit(com.belvovio.comparison.internal.c.a.pdf.operators.PaintOperator operator);
}
