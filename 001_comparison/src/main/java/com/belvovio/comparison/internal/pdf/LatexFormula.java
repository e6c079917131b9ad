/*
 * Renders a cell's LaTeX text as page content. render hands the page and area to renderFormula,
 * which sizes a LatexRenderer to that area, builds a complete LaTeX document from the text with
 * buildDocument and stripEndDocument, encodes it and passes the bytes, the page's document, the
 * renderer and the output list to FormulaParser. createMatrix and createTransform give the same
 * translation for placing the result on the page. deepClone and writeAttributes carry the
 * LatexFragment identity into copies and written attributes.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.drawing.SizeF;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.rendering.RenderElement;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pdf.operators.Transform;

/**
 * Represents a LaTeX formula.
 */
public class LatexFormula extends CheckableCell {
    /**
     * Reused when set; otherwise renderFormula builds a new LatexRenderer on every call.
     */
    private LatexRenderer cachedRenderer;
    /**
     * When true, buildDocument adds a zero paragraph indent right after the header it builds.
     */
    private boolean noParagraphIndent;

    public LatexFormula(String lines) {
        super(lines);
    }

    @Override
    void render(Page2 page, double width, double height, double x, IGenericList<RenderElement> items,
                Matrix2 pageMatrix, Matrix2 transform) {
        renderFormula(page, width, x, items);
    }

    private void renderFormula(Page2 page, double width, double height,
                               IGenericList<RenderElement> items) {
        LatexRenderer renderer = cachedRenderer != null ? cachedRenderer : new LatexRenderer();
        // The renderer is bound to the page and sized before parsing, so the parser sees this
        // call's area.
        renderer.owner = page;
        renderer.setSize(new SizeF((float) width, (float) height));

        // The byte form of the document comes from Encoding.getDefault(), so any non-ASCII text in
        // the formula follows that encoding.
        byte[] buffer = Encoding.getDefault().getBytes(buildDocument(width, height));

        // items goes to the parser together with the renderer and the page's document.
        FormulaParser.parse(new MemoryStream(buffer), page.document, renderer, items);
    }

    @Override
    Matrix2 createMatrix(double width, double height, PageSettings pageSettings) {
        // Uses identity scale and translates by width horizontally and by height minus page height
        // vertically, so width 10 and height 50 on a page of height 842 give the offset (10,
        // -792).
        return new Matrix2(1.0, 0.0, 0.0, 1.0, width, height - pageSettings.getHeight());
    }

    @Override
    Transform createTransform(double width, double height, PageSettings pageSettings) {
        // Uses the same numbers as createMatrix, so the matrix and the transform operator agree.
        return new Transform(1.0, 0.0, 0.0, 1.0, width, height - pageSettings.getHeight());
    }

    @Override
    protected void writeAttributes(AttributeWriter writer) {
        // The type marker is written before the base class attributes.
        writer.writeValue("LatexFragment");
        super.writeAttributes(writer);
    }

    /// <summary>
    /// Returns a deep clone of this instance
    /// </summary>
    /// <returns>Returns a copy of this instance</returns>
    @Override
    public Object deepClone() {
        // Starts from the same text, then copyTo fills in the base class state.
        LatexFormula copy = new LatexFormula(text);
        copyTo(copy);

        return copy;
    }

    private static String stripEndDocument(String latex) {
        // A negative index means the text has no \end{document}, and it is returned unchanged.
        final int endDocument = StringFormatter.indexOf(latex, "\\end{document}", (short) 2);
        if (endDocument < 0) {
            return latex;
        }

        // Puts a line break just before \end{document}, so "x\end{document}" becomes "x", a
        // newline, then "\end{document}".
        return StringFormatter.concat(new String[]{
                StringFormatter.substring(latex, 0, endDocument),
                Environment.getNewLine(),
                StringFormatter.substringFrom(latex, endDocument)});
    }

    private String buildDocument(double width, double height) {
        String document = stripEndDocument(text);
        // The search runs on the stripped text, and a non-negative index splits it into preamble
        // and body.
        final int begin = StringFormatter.indexOfFirst(document, "\\begin{document}", (short) 2);

        TextBuilder header = new TextBuilder();
        TextBuilder sb = new TextBuilder();
        // Every generated header starts with an empty page style, which removes page numbers and
        // running heads.
        header.append("\\pagestyle{empty}");

        if (begin >= 0) {
            // Zero-margin geometry with paper width and height in points is added only when the
            // preamble does not already contain "{geometry}", so geometry settings already in the
            // text are kept.
            if (!StringFormatter.contains(StringFormatter.substring(document, 0, begin), "{geometry}"))
                header.append(StringFormatter.concat(new String[]{
                        StringFormatter.format("\\usepackage[margin=0pt, paperwidth={0}pt, paperheight={1}pt]",
                                new Object[]{width, height}), "{geometry}"}));
            // The header goes between the existing preamble and \begin{document}.
            sb.append(StringFormatter.substring(document, 0, begin)).append(header.toString())
                    .append(noParagraphIndent ? "\\setlength{\\parindent}{0pt}" : "")
                    .append(StringFormatter.substringFrom(document, begin));
            return sb.toString();
        }
        // With no \begin{document}, the whole text is treated as the body. For example, "x^2"
        // becomes \documentclass{article}, the header, \begin{document}, x^2, a newline and
        // \end{document}.
        header.append(StringFormatter.concat(new String[]{StringFormatter.format
                        ("\\usepackage[margin=0pt, paperwidth={0}pt, paperheight={1}pt]",
                                new Object[]{width, height}),
                "{geometry}"}));
        sb.append("\\documentclass{article}").append(header.toString())
                .append(noParagraphIndent ? "\\setlength{\\parindent}{0pt}" : "")
                .append("\\begin{document}").append(document).append(Environment.getNewLine())
                .append("\\end{document}");
        return sb.toString();
    }
}
