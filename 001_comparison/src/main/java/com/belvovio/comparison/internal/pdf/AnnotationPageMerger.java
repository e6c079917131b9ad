package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.providers.StreamProviderHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.utils.memory.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;

import java.util.ArrayList;
import java.util.List;

/**
 * Page merging annotation
 */
public final class AnnotationPageMerger extends AnnotationAppearance {

    /**
     * The page being merged
     */
    private Page2 page;

    /**
     * Cached form object created from the page
     */
    private FormXObject formObject = null;

    /**
     * Returns page
     */
    public Page2 getPage() {
        return page;
    }

    /**
     * Stores the page to merge and initializes a stream provider helper from the page document's
     * factory.
     */
    public AnnotationPageMerger(Page2 page) {
        this.page = page;

        StreamProviderHelper.create(page.document.getStreamProvider()
                .getFactory()).init();
    }

    /**
     * Read the entire content of a PDF stream into a byte array
     *
     * @param input the PDF stream to read
     * @return a byte list with the contents of the PDF stream
     */
    private byte[] readStreamBytes(PdfDictionary input) {
        // A MemoryStream is copied whole through toArray, whatever its position. Other streams are
        // rewound and read in 1024-byte chunks until read returns 0 or less, leaving the position
        // at the end.
        MemoryStream ms = null;
        byte[] data;
        if (TypeHelper.isInstance(input.getStreamObject().getStream(),
                MemoryStream.class))
            data = TypeHelper
                    .cast(input.getStreamObject().getStream(), MemoryStream.class)
                    .toArray();
        else {
            ms = new MemoryStream();
            byte[] buffer = new byte[1024];

            input.getStreamObject().getStream().seek(0, 0);
            int bytesRead;
            while ((bytesRead = input.getStreamObject().getStream()
                    .read(buffer, 0, buffer.length)) > 0) {
                ms.write(buffer, 0, bytesRead);
            }
            data = ms.toArray();
        }
        return data;
    }

    /**
     * Only an adjacent CR then LF counts; a lone CR or LF does not. Streams shorter than 2 bytes
     * return false because the loop stops one byte before the end.
     */
    private boolean hasLineBreakInStream(PdfDictionary stream) {
        byte[] data = this.readStreamBytes(stream);

        // search for a CR/LF pair (0D0A hex)
        for (int x = 0; x < data.length - 1; x++)
            if ((data[x] & 0xFF) == 0x0D && (data[x + 1] & 0xFF) == 0x0A)
                return true;

        return false;
    }

    /**
     * Checks if CR/LF line breaks are used in the content stream of a form
     * XObject
     *
     * @param input the PDF object to evaluate
     * @return true if a CR/LF pair was found, false otherwise
     */
    private boolean hasLineBreak(PdfObject input) {
        // object is a stream?
        if (input.asPdfDictionary() != null) {
            // Dictionaries are tested as streams first. Arrays are searched recursively, and the
            // first hit stops the search. Any other object returns false.
            return this.hasLineBreakInStream(input.asPdfDictionary());
        }

        // object is an array of objects
        ArrayObject inputArray = input.asArray();
        if (inputArray != null) {
            for (PdfObject obj : inputArray) {
                // recursively call this method
                if (this.hasLineBreak(obj)) {
                    return true;
                }
            }
        }

        // not a stream, no line breaks
        return false;
    }

    /**
     * Rewrites the contents of the form when its content stream contains
     * CR/LF line breaks.
     *
     * @param xForm The XForm with the content
     */
    private void prepareContents(FormXObject xForm) {
        // The contents are rewritten only when a CR/LF pair was found; otherwise they are left
        // untouched.
        if (!this.hasLineBreak(xForm.engineObj))
            return;

        ContentCollection content = xForm.getContents();
        content.beginUpdate();
        try {
            // The operators are copied out first, because clear empties the collection being
            // iterated. Re-adding them in the same order rebuilds the content.
            List<ContentOperator> buffer = new ArrayList<ContentOperator>();
            for (ContentOperator obj : content) {
                buffer.add(obj);
            }

            content.clear();
            content.addAll(buffer);
        } finally {
            // endUpdate runs even if the rewrite fails, so the collection never stays in update
            // mode.
            content.endUpdate();
        }
    }

    @Override
    DoubleRectangle getBounds() {
        // The bounds are the source page's rectangle; its lower-left corner drives the draw
        // offset.
        return page.getRect();
    }

    /**
     * Renders to page object
     *
     * @param m The PageBase container.
     */
    @Override
    public void render(Page2 m) {
        // The offsets move the source media box origin to 0,0. With llx 10 and lly 20, the form is
        // drawn at (-10, -20).
        double offsetX = 0;
        double offsetY = 0;

        DoubleRectangle bounds = this.getBounds();
        // Mediabox offset
        offsetX -= bounds.getLlx();
        offsetY -= bounds.getLly();

        // Every enterScope is paired with exitScope in the finally block, even when rendering
        // throws.
        PdfDocumentBase.enterScope();
        try {
            // Create form object from page
            if (formObject == null)
                if (m.document.hasSignature())
                    formObject = FormXObject.createFromAnnotation(this.page,
                            TypeHelper.<PdfDictionaryType>cast(m.getPageObject(),
                                    PdfDictionaryType.class),
                            m.document.getPageLabels());
                else
                    formObject = FormXObject.createFromAnnotation(this.page,
                            TypeHelper.<PdfDictionaryType>cast(m.getPageObject(),
                                    PdfDictionaryType.class));
            prepareContents(formObject);
            prepareObject(formObject.engineObj);
            // The name is cleared before the form is added to the resources. drawAt reads the name
            // only after the add, so it uses whatever name the resources assign.
            formObject.setName(null);
            m.getResources().getXObjects().add(formObject);

            // Draw XForm
            this.drawAt(m, formObject.getName(), offsetX, offsetY);

            // Only for document versions below 1.3 are the form fonts moved into the page
            // resources.
            if (m.document.getStreamProvider().getVersion() < 1.3) {
                // Merge resources for versions below 1.3
                mergeResources(m, this.formObject);
            }

            // Recreate link annotations
            copyLinkAnnotations(page.getAnnotations(), m);

            // Copy page content
            com.belvovio.comparison.internal.c.a.pd.options.PdfHelper.copyPageContent(page, m, formObject);
        } finally {
            PdfDocumentBase.exitScope();
        }
    }

    /**
     * Replaces font name in setfont operator
     */
    private void replaceFontName(FormXObject xform, String oldFontName,
                                 String newFontName) {
        // Content operators are indexed from 1 to size.
        for (int j = 1; j <= xform.getContents().size(); j++) {
            ContentOperator operator = xform.getContents().get(j);
            if (operator instanceof SetFont
                    && StringFormatter
                    .equals(TypeHelper.<SetFont>cast(operator, SetFont.class).getName(),
                            oldFontName)) {
                xform.getContents().set(
                        j,
                        new SetFont(newFontName,
                                TypeHelper.<SetFont>cast(operator, SetFont.class)
                                        .getFontSize()));
            }
        }
    }

    /**
     * Clears cached appearance.
     */
    @Override
    void clearCachedAppearance() {
        // Dropping the cached form makes the next render build it again from the page.
        super.clearCachedAppearance();
        formObject = null;
    }

    /**
     * Merges the fonts of the form resources into the page resources
     */
    private void mergeResources(Page2 page, FormXObject xform) {
        // Merges only when both resources have a Font dictionary. A key missing from the page is
        // copied as is. A clashing key gets the smallest free suffix: if the page has F1 and F1_1,
        // the form's F1 becomes F1_2 and its SetFont operators are rewritten. The form's Font
        // entry is removed afterwards.
        ArtifactFactory xFormResources = xform.getResources().dictionary;
        ArtifactFactory pageResources = page.getResources().dictionary;

        if (xFormResources != null && pageResources != null
                && xFormResources.containsKey("Font") && pageResources.containsKey("Font")) {
            ArtifactFactory xFormFonts = xFormResources.get("Font").asDictionary();
            ArtifactFactory pageFonts = pageResources.get("Font").asDictionary();
            if (xFormFonts != null && pageFonts != null) {
                for (String key : xFormFonts.getKeys()) {
                    if (pageFonts.containsKey(key)) {
                        // rename duplicate fonts
                        int i = 1;
                        while (pageFonts.containsKey(StringFormatter.concat(
                                key, "_", Integer.valueOf(i)))) {
                            i++;
                        }

                        // replace setfont operators
                        String fontName = StringFormatter.concat(key, "_",
                                Integer.valueOf(i));

                        // replace font entries
                        replaceFontName(xform, key, fontName);

                        // add font to pageBase dictionary
                        pageFonts.put(fontName, xFormFonts.get(key));
                    } else {
                        pageFonts.put(key, xFormFonts.get(key));
                    }
                }

                // remove entry font as it was merged with the pageBase one
                xFormResources.remove("Font");
            }
        }
    }

    /**
     * Copies link annotations with URI actions to the target page.
     *
     * @param annotations The annotations of the source page.
     * @param target      The target page.
     */
    private void copyLinkAnnotations(AnnotationCollection annotations,
                                     Page2 target) {
        // Only annotations that yield an ElementExtras with a UriAction are recreated; all others
        // are skipped.
        for (Annotation origin : annotations) {
            ElementExtras originLink = TypeHelper.<ElementExtras>cast(origin, ElementExtras.class);
            if (originLink != null) {
                UriAction uri = TypeHelper.<UriAction>cast(originLink.getAction(),
                        UriAction.class);

                if (uri != null) {
                    ElementExtras link = new ElementExtras(target,
                            originLink.getRect());
                    link.setName(origin.getName());
                    // The copy gets a new UriAction with the same URI, not the source's action
                    // object.
                    link.setAction(new UriAction(uri.getUri()));
                    link.setHighlighting(originLink.getHighlighting());
                    link.setBorder(origin.getBorder());
                    link.setColor(origin.getColor());
                    link.setFlags(origin.getFlags());
                    link.setZIndex(origin.getZIndex());
                    link.setMargin(origin.getMargin());
                    target.getAnnotations().add(link);
                }
            }
        }
    }
}
