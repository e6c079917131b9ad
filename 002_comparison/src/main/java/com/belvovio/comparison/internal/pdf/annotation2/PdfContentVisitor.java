/*
 * Declares one visit overload per AppearanceOperation operator class, so an implementation
 * supplies a handler for every kind of content operator it may walk over. Java picks an overload
 * by the argument's compile-time type, so the caller must hold the concrete operator type, or have
 * the operator pass itself, for the matching method to run. Adding an operator class means adding
 * an overload here and implementing it in every class that implements this interface.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

/**
 * A visitor for the PDF content
 */
public interface PdfContentVisitor {
    /**
     * Every method returns nothing, so a visitor gathers whatever it computes in its own fields.
     */
    void visit(AppearanceOperation.FillOperator op);

    void visit(AppearanceOperation.FillEvenOdd op);

    void visit(AppearanceOperation.FillStroke op);

    void visit(AppearanceOperation.FillStrokeEvenOdd op);

    void visit(AppearanceOperation.CloseFillStroke op);

    void visit(AppearanceOperation.CloseFillStrokeEvenOdd op);

    void visit(AppearanceOperation.BeginInlineImage op);

    void visit(AppearanceOperation.InlineImageData op);

    void visit(AppearanceOperation.EndInlineImage op);

    void visit(AppearanceOperation.BeginText op);

    void visit(AppearanceOperation.EndText op);

    void visit(AppearanceOperation.BeginCompatibility op);

    void visit(AppearanceOperation.EndCompatibility op);

    void visit(AppearanceOperation.CurveTo op);

    /**
     * drawPart in HtmlTextBlock adds save and restore in pairs around existing page operators, so
     * in such output each save is matched by a later restore.
     */
    void visit(AppearanceOperation.SaveGraphicsState op);

    void visit(AppearanceOperation.RestoreGraphicsState op);

    void visit(AppearanceOperation.RectangleOperator op);

    void visit(AppearanceOperation.CurveToV op);

    void visit(AppearanceOperation.SetFillColor op);

    void visit(AppearanceOperation.CurveToY op);

    void visit(AppearanceOperation.SetStrokeColorSpace op);

    void visit(AppearanceOperation.SetFillColorSpace op);

    void visit(AppearanceOperation.SetDash op);

    void visit(AppearanceOperation.SetCharWidth op);

    void visit(AppearanceOperation.SetCacheDevice op);

    void visit(AppearanceOperation.MarkedContentPointWithProperties op);

    void visit(AppearanceOperation.MarkedContentPoint op);

    void visit(AppearanceOperation.CloseOperator op);

    void visit(AppearanceOperation.SetGrayFill op);

    void visit(AppearanceOperation.SetGrayStroke op);

    void visit(AppearanceOperation.SetExtGState op);

    void visit(AppearanceOperation.ClosePath op);

    void visit(AppearanceOperation.SetFlatness op);

    void visit(AppearanceOperation.SetLineJoin op);

    void visit(AppearanceOperation.SetLineCap op);

    void visit(AppearanceOperation.SetCmykFill op);

    void visit(AppearanceOperation.SetCmykStroke op);

    void visit(AppearanceOperation.LineTo op);

    void visit(AppearanceOperation.MoveTo op);

    void visit(AppearanceOperation.SetMiterLimit op);

    void visit(AppearanceOperation.EndPath op);

    void visit(AppearanceOperation.SetRgbStroke op);

    void visit(AppearanceOperation.SetRenderingIntent op);

    void visit(AppearanceOperation.Stroke op);

    void visit(AppearanceOperation.CloseStroke op);

    void visit(AppearanceOperation.SetStrokeColor op);

    void visit(AppearanceOperation.SetStrokeColorN op);

    void visit(AppearanceOperation.SetFillColorN op);

    void visit(AppearanceOperation.ShadingFill op);

    void visit(AppearanceOperation.NextLine op);

    void visit(AppearanceOperation.SetCharSpacing op);

    void visit(AppearanceOperation.EndMarkedContent op);

    void visit(AppearanceOperation.MoveText op);

    void visit(AppearanceOperation.MoveTextSetLeading op);

    void visit(AppearanceOperation.XObjectOperation op);

    void visit(AppearanceOperation.SetFont op);

    void visit(AppearanceOperation.ShowText op);

    void visit(AppearanceOperation.ShowTextArray op);

    void visit(AppearanceOperation.SetLeading op);

    void visit(AppearanceOperation.SetTextMatrix op);

    void visit(AppearanceOperation.TransformOperation op);

    void visit(AppearanceOperation.SetTextRender op);

    void visit(AppearanceOperation.SetTextRise op);

    void visit(AppearanceOperation.SetWordSpacing op);

    void visit(AppearanceOperation.EndMarkedContentMarker op);

    void visit(AppearanceOperation.SetHorizontalScaling op);

    void visit(AppearanceOperation.BeginMarkedContent op);

    void visit(AppearanceOperation.SetLineWidth op);

    void visit(AppearanceOperation.Clip op);

    void visit(AppearanceOperation.ClipEvenOdd op);

    void visit(AppearanceOperation.MoveNextLineShowText op);

    void visit(AppearanceOperation.SetSpacingMoveShowText op);

    void visit(AppearanceOperation.SetRgbFill op);

    void visit(AppearanceOperation.BeginMarkedContentWithProperties op);
}
