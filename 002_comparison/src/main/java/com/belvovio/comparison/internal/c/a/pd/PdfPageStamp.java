/*
 * Turns a source page into a form XObject and stamps that form onto target pages. put builds the
 * form once and caches it in xForm until reset clears it. On each call it adopts the form's
 * content box, registers the form in the target page's form resources and draws it by name. When
 * the target document's engine version is 1.2 or lower, the form's fonts are also moved into the
 * page's font dictionary, and clashing names are renamed. All work in put runs between
 * Document.startOperation and Document.endOperation, and endOperation sits in a finally block.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.operators.SelectFont;

/// <summary>
/// Stamp, based on PDF page.
/// </summary>
///
public final class PdfPageStamp extends Stamp {
    /**
     * Page whose content becomes the stamp; getSourceRect reads its rectangle, and the no-argument
     * constructor leaves it null.
     */
    private Page pdfPage;
    /**
     * Form built from the source page on the first put and reused by later puts; reset sets it
     * back to null so the next put rebuilds it.
     */
    private XForm xForm;

    public PdfPageStamp() {
    }

    /// <summary>
    /// Creates the stamp from the given source page.
    /// </summary>
    public PdfPageStamp(Page page) {
        this.pdfPage = page;
    }

    /// <summary>
    /// Gets page, based on which stamp will be created.
    /// </summary>
    public Page getPdfPage() {
        return pdfPage;
    }

    /// <summary>
    /// Puts the stamp on target page
    /// </summary>
    @Override
    public void put(Page page) {
        Document.startOperation();
        try {
            // The form is built only when none is cached, so the engine document used is the one
            // behind the first target page stamped after construction or reset.
            if (xForm == null) {
                PdfDocument engineDoc = TypeHelper.tryCast(page.EnginePage, PdfDocument.class);
                xForm = XForm.create(getPdfPage(), engineDoc);
            }
            setContentBox(this.xForm.contentBox);

            page.getResources().getForms().add(xForm);

            drawForm(page, this.xForm.getName());
            // Only for engine versions up to 1.2 are the form's fonts merged into the page
            // resources; newer versions leave them in the form.
            if (page.document.getEngineDoc().getVersion() <= 1.2) {
                mergeFontResources(page, xForm);
            }
        } finally {
            Document.endOperation();
        }
    }

    /**
     * Walks the form's operators by 1-based index, from 1 up to size, and replaces each SelectFont
     * whose name equals name with a new SelectFont of newName and the same size; all other
     * operators stay as they are.
     */
    private void renameFontsInForm(XForm xform, String name, String newName) {
        for (int i = 1; i <= xform.getContents().size(); i++) {
            Operator op = xform.getContents()
                    .get_Item(i);
            if (op instanceof SelectFont
                    && StringHelper.areEqual(
                    TypeHelper.tryCast(op, SelectFont.class).getName(),
                    name)) {
                xform.getContents().set_Item(i,
                        new SelectFont(newName,
                                TypeHelper.tryCast(op, SelectFont.class)
                                        .getSize()));
            }
        }
    }

    /**
     * Besides the base reset, drops the cached form so the next put builds it again from the
     * source page.
     */
    @Override
    void reset() {
        super.reset();
        this.xForm = null;
    }

    /**
     * Does nothing unless both resource dictionaries exist, both contain Font, and both Font
     * entries resolve to dictionaries. Each form font is copied to the page; a key the page
     * already has is stored as key_N, and the form's SelectFont operators are renamed to match.
     */
    private void mergeFontResources(Page targetPage, XForm form) {
        PdfDictionary formResources = form.getResources().dictionary;
        PdfDictionary pageResources = targetPage.getResources().dictionary;
        if (formResources != null && pageResources != null && formResources.containsKey("Font") && pageResources.containsKey("Font")) {
            PdfDictionary sourceFonts =
                    formResources.get("Font").toDictionary();
            PdfDictionary targetFonts =
                    pageResources.get("Font").toDictionary();
            if (sourceFonts != null && targetFonts != null) {
                for (Object entry : sourceFonts.getKeys()) {
                    String key = (String) entry;
                    if (targetFonts.containsKey(key)) {
                        // find the first free name of the form key_N
                        int i;
                        // Finds the first free suffix: if the page already has F1 and F1_1, the
                        // loop stops at i = 2 and the font is added as F1_2.
                        for (i = 1; targetFonts.containsKey(StringHelper.concat(new Object[]{key, "_", Integer.valueOf(i)})); i++) {
                        }

                        String createFontName = StringHelper.concat(new Object[]{key, "_", Integer.valueOf(i)});
                        renameFontsInForm(form, key, createFontName);
                        targetFonts.add(createFontName, sourceFonts.get(key));
                    } else {
                        targetFonts.add(key, sourceFonts.get(key));
                    }
                }

                // With its fonts now in the page dictionary, the form's own Font entry is removed,
                // so the form draws with the page's fonts.
                formResources.remove("Font");
            }
        }
    }

    @Override
    Rectangle getSourceRect() {
        return pdfPage.getRect();
    }
}
