/*
 * Renders a LaTeX source string onto a PDF page. It wraps the text into a full LaTeX document and
 * hands the encoded bytes to LatexLoader, along with the page's document and the list of forms to
 * fill. draw delegates to drawLatex, which picks load options, stores the page and size on them
 * and builds the source with buildLatexSource. That builder first runs stripAfterEndDocument. It
 * then either puts a geometry package and an optional zero paragraph indent before an existing
 * \begin{document}, or wraps bare text in an article preamble. The placement matrices are pure
 * translations.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.conversion.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PageSize2;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.EncodingFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.forms.XForm;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;

public final class LatexFragment extends FormattedFragment {
    /**
     * When null, drawLatex uses a new default LatexLoadOptions on each call.
     */
    private LatexLoadOptions loadOptions;
    /**
     * When true, the built source gets \setlength{\parindent}{0pt} just before \begin{document}.
     */
    private boolean noParagraphIndent;

    public LatexFragment(String latex) {
        super(latex);
    }

    @Override
    void draw(Page page, double pageWidth, double pageHeight, double contentWidth, IGenericList<XForm> formsToAdd, Matrix modelMatrix) {
        this.drawLatex(page, pageWidth, contentWidth, formsToAdd, modelMatrix);
    }

    private void drawLatex(Page page, double pageWidth, double pageHeight, IGenericList<XForm> formsToAdd, Matrix modelMatrix) {
        LatexLoadOptions loadOptions = this.loadOptions;
        if (loadOptions == null) {
            loadOptions = new LatexLoadOptions();
        }

        LatexLoadOptions options = loadOptions;
        // The options object is changed in place, so a held loadOptions instance keeps the page
        // and size from the last draw.
        options.page = page;
        options.setDimensions(new PageSize2((float) pageWidth, (float) pageHeight));
        // The built source is encoded with EncodingFormat.getEncoding() and read from memory by
        // LatexLoader, which targets page.document and adds its results to formsToAdd.
        byte[] latexData = EncodingFormat.getEncoding().getBytes(this.buildLatexSource(pageWidth, pageHeight));
        LatexLoader.load(new MemoryStream(latexData), page.document, options, formsToAdd);
    }

    @Override
    protected Matrix createMatrix(double leftIndent, double maxSubsequentIndent, PageInfo pageInfo) {
        // Identity scale with a translation: x moves by leftIndent and y by maxSubsequentIndent
        // minus page height. For example, 10, 700 and a height of 842 give an offset of (10,
        // -142).
        return new Matrix(1.0D, 0.0D, 0.0D, 1.0D, leftIndent, maxSubsequentIndent - pageInfo.getHeight());
    }

    @Override
    protected ConcatenateMatrix createConcatenateMatrix(double leftIndent, double maxSubsequentIndent, PageInfo pageInfo) {
        // Same translation as createMatrix, built as a ConcatenateMatrix operator.
        return new ConcatenateMatrix(1.0D, 0.0D, 0.0D, 1.0D, leftIndent, maxSubsequentIndent - pageInfo.getHeight());
    }

    @Override
    public Object deepClone() {
        // Only the text goes through the constructor; copyTo is then called to carry the rest of
        // this instance's state onto the clone.
        LatexFragment fragment = new LatexFragment(this.text);
        this.copyTo(fragment);
        return fragment;
    }

    // Inserts a line break in front of "\end{document}" when the source contains it.
    private static String stripAfterEndDocument(String latex) {
        // The search runs from the end, so when several \end{document} markers exist, only the
        // last one gets the line break.
        int index = StringHelper.lastIndexOf(latex, "\\end{document}", (short) 2);
        if (index < 0) {
            return latex;
        } else {
            // For example, "x\end{document}" becomes "x\r\n\end{document}".
            return StringHelper.concat(new String[]{StringHelper.substring(latex, 0, index), "\r\n", StringHelper.substringFrom(latex, index)});
        }
    }

    private String buildLatexSource(double pageWidth, double pageHeight) {
        String latex = stripAfterEndDocument(this.text);
        // Whether \begin{document} is present decides between adding preamble lines and wrapping
        // the whole text.
        int beginDocumentIndex = StringHelper.indexOf(latex, "\\begin{document}", (short) 2);
        String geometryCommand = StringHelper.Empty;
        if (beginDocumentIndex >= 0) {
            // A geometry package already in the preamble is left as is. Otherwise a zero-margin
            // geometry package sized to the page in points is added.
            if (!StringHelper.contains(StringHelper.substring(latex, 0, beginDocumentIndex), "{geometry}")) {
                geometryCommand = StringHelper.concat(new String[]{StringHelper.format("\\usepackage[margin=0pt, paperwidth={0}pt, paperheight={1}pt]", new Object[]{TypeHelper.convertToString(Double.valueOf(pageWidth)), TypeHelper.convertToString(Double.valueOf(pageHeight))}), "{geometry}"});
            }

            // Inserted lines go right before \begin{document}, so they end up at the end of the
            // preamble.
            return StringHelper.concat(new String[]{StringHelper.substring(latex, 0, beginDocumentIndex), geometryCommand, this.noParagraphIndent ? "\\setlength{\\parindent}{0pt}" : "", StringHelper.substringFrom(latex, beginDocumentIndex)});
        } else {
            geometryCommand = StringHelper.concat(new String[]{StringHelper.format("\\usepackage[margin=0pt, paperwidth={0}pt, paperheight={1}pt]", new Object[]{TypeHelper.convertToString(Double.valueOf(pageWidth)), TypeHelper.convertToString(Double.valueOf(pageHeight))}), "{geometry}"});
            // Text without \begin{document} is treated as body only and always gets the geometry
            // line plus an article class, begin and end markers.
            return StringHelper.concat(new String[]{"\\documentclass{article}", geometryCommand, this.noParagraphIndent ? "\\setlength{\\parindent}{0pt}" : "", "\\begin{document}", latex, "\r\n\\end{document}"});
        }
    }
}
