/*
 * Rewrites selected pages so that their original content is drawn through a form XObject under one
 * matrix. That matrix rotates, scales, aligns and offsets the content; the page boxes are then
 * resized to match, and annotations are moved by the same matrix. The work happens in
 * applyToPages, which runs from save(String), from saveToStream (and therefore save(OutputStream))
 * and from clearPages. The pages field chooses which page numbers are touched. Bits in flags add
 * per-page extras: 0x02 attaches a transition dictionary built by PageTransition, 0x01 adds its
 * duration, and 0x04 writes getRotation as the page's user unit.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.FormXObject;
import com.belvovio.comparison.internal.pdf.Matrix2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PageSize;
import com.belvovio.comparison.internal.pdf.PdfAnnotation;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.Point2;
import com.belvovio.comparison.internal.pdf.Rotation;
import com.belvovio.comparison.internal.pdf.TextAlignment2;
import com.belvovio.comparison.internal.pdf.VerticalAlignment;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.model.PdfBox;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class TransitionPdfSaver extends SaveableDocument {

    private static final Logger logger = Log.getLogger(TransitionPdfSaver.class.getName());
    /**
     * Bit set read in applyPage: 0x01 duration, 0x02 transition, 0x04 user unit.
     */
    private int flags = 0;
    private int rotation;
    private int transitionType;
    private int duration;
    /**
     * null selects every page from 1 to the page count; after clearPages this is an empty array,
     * which selects none.
     */
    private int[] pages = null;
    private int defaultRotation = 0;
    /**
     * Per-page rotation in degrees, keyed by 1-based page number; pages without an entry use
     * defaultRotation.
     */
    private Dictionary2<Integer, Integer> rotations = new Dictionary2();
    private float scale = 1.0f;
    /**
     * When null, the new page size comes from the rotated page box. A width or height of -1 falls
     * back to the page rect.
     */
    private PageSize targetSize;
    /**
     * Left and Bottom leave the content at x or y 0; Right, Top and Center shift it inside the new
     * page.
     */
    private TextAlignment2 horizontalAlign = TextAlignment2.Left;
    private VerticalAlignment verticalAlign = VerticalAlignment.Bottom;

    /**
     * Extra shift added after alignment; null means no shift.
     */
    private Point2 offset = null;
    private static final NameIndex BOX_NAMES = new NameIndex("Center", "Left", "Right", "Top", "Bottom", "trim", "art", "bleed", "crop", "media");

    /**
     * Gets the duration of the transition effect.
     *
     * @return the duration
     */
    public int getDuration() {
        // Each of these getters runs checkDocument before returning its field.
        checkDocument();
        return duration;
    }

    /**
     * Gets the type of the transition effect
     *
     * @return the transition type
     */
    public int getTransitionType() {
        checkDocument();
        return transitionType;
    }

    /**
     * Gets the rotation value applied to the pages.
     *
     * @return the rotation
     */
    public int getRotation() {
        checkDocument();
        return rotation;
    }

    /**
     * Applies the changes to the pages and then clears the page selection.
     */
    public void clearPages() {
        // Pending changes are applied to the current selection before it is emptied, so later
        // saves leave every page untouched.
        applyToPages();
        this.pages = new int[0];
    }

    Dictionary2<Integer, Integer> toIntArray() {
        checkDocument();
        // If the map has been set to null it is recreated, so callers always get a map to read or
        // fill.
        if (this.rotations == null) {
            this.rotations = new Dictionary2<Integer, Integer>();
        }
        return this.rotations;
    }

    /**
     * Sets resize coefficient
     *
     * @param scale the resize coefficient
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Sets the target size of the pages
     *
     * @param size the target page size
     */
    public void setTargetSize(PageSize size) {
        checkDocument();
        this.targetSize = size;
    }

    @Override
    public void save(String outputFile) {
        // Pages are transformed before the superclass writes, so the output holds the rewritten
        // pages.
        applyToPages();
        super.save(outputFile);
    }

    /**
     * Saves the document to the stream.
     *
     * @param outputStream Stream to save result
     */
    @Override
    public void save(OutputStream outputStream) {
        // The document is buffered through saveToStream, which applies the page changes, then
        // rewound and copied out. An IOException is logged and rethrown unchecked, so the caller
        // sees the failure.
        Stream stream = new MemoryStream();
        saveToStream(stream);
        try {
            // Rewinds to position 0 when the stream is seekable, so the copy starts at the first
            // byte.
            if (stream.canSeek()) {
                stream.seek(0, 0);
            }

            // The buffer is sized from available() and filled by a single read.
            byte[] myArray = new byte[stream.toInputStream().available()];
            stream.toInputStream().read(myArray);
            outputStream.write(myArray);
        } catch (IOException e) {
            logger.log(Level.INFO, "Exception occur.", e);
            throw new UncheckedIOException(e);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    @Override
    void saveToStream(Stream stream) {
        applyToPages();
        super.saveToStream(stream);
    }

    /**
     * Apply changes to pages
     */
    private void applyToPages() {
        checkDocument();
        if (pages == null) {
            // Page numbers are 1-based and run up to getSecurity().size().
            for (int i = 1; i <= getDocument().getSecurity().size(); i++) {
                applyPage(i);
            }
        } else {
            for (int page : pages) {
                applyPage(page);
            }
        }
    }

    private int getPageRotation(int pageNumber) {
        int rotate = defaultRotation;
        if (toIntArray().containsKey(pageNumber)) {
            rotate = toIntArray().get_Item(pageNumber);
        }
        // Java's remainder keeps the sign: 450 becomes 90, and -90 stays -90.
        return rotate % 360;
    }

    /**
     * Check if box is present
     *
     * @param page page to search in
     * @param name "CropBox", "ArtBox",...
     * @return true if the box entry is present
     */
    public static boolean hasBox(Page2 page, String name) {
        // Only the presence of the raw dictionary entry is tested; its value is not examined. The
        // page object is cast to PdfIndirectObject for this test.
        return TypeHelper.cast(page.getPageObject(), PdfIndirectObject.class).toDictionary().getValue(name) != null;
    }

    private static DoubleRectangle toRectangle(PdfBox box) {
        return new DoubleRectangle(box.getLlx(), box.getLly(), box.getUrx(), box.getUry());
    }

    /**
     * Gets the page box of the page, relative to the page rotation.
     *
     * @param page the page
     * @return the page box
     */
    public static DoubleRectangle getPageBox(Page2 page) {
        PdfBox box = null;
        if (page.getPageObject().getBoxes().getBox() != null) {
            box = page.getPageObject().getBoxes().getBox();
        }
        // When both boxes exist the preferred box wins, because it is assigned last.
        if (page.getPageObject().getBoxes().getPreferredBox() != null) {
            box = page.getPageObject().getBoxes().getPreferredBox();
        }

        DoubleRectangle boundingBox = toRectangle(box);
        // if rotated, the box is made relative to the rotated rectangle
        Matrix2 res = Matrix2.rotation(-Matrix2.toRadians(page.getRotation()));
        DoubleRectangle rect = res.transform(new DoubleRectangle(0, 0, boundingBox.getWidth(), boundingBox.getHeight()));
        // The lower-left corner of the transformed origin rectangle is subtracted from the
        // translation, so the result starts at the origin again.
        res.setE(res.getE() - rect.getLlx());
        res.setF(res.getF() - rect.getLly());

        return res.transform(boundingBox);
    }

    /**
     * @param index index of page
     */
    private void applyPage(int index) {
        Page2 page = getDocument().getSecurity().getPage(index);
        // The page's current content becomes a reusable template. SaveState inserted at position 1
        // and RestoreState appended at the end keep state changes inside it from leaking out.
        FormXObject pageTemplate = FormXObject.createForPage(page, getDocument());
        pageTemplate.getContents().insert(1, new SaveState());
        pageTemplate.getContents().add(new RestoreState());

        // The template must be in the page resources so the later invocation can find it by name.
        // Its BBox is the media box as it was before that box is replaced below.
        page.getResourcesField().getXObjects().add(pageTemplate);
        pageTemplate.setBBox(page.getMediaBoxEntry());
        page.rewriteContents();

        // scale matrix
        Matrix2 scaleTransform = new Matrix2(new double[]{scale, 0, 0, scale, 0, 0});

        // The angle is negated, then converted to radians on the next line: a stored 90 gives
        // -π/2.
        double degrees = -getPageRotation(index);
        Matrix2 rotation = Matrix2.rotation(Math.PI * degrees / 180); //get rotation matrix by angle
        // Rotation and scale are combined into one matrix, which later also receives the
        // translation.
        Matrix2 result = rotation.multiply(scaleTransform);

        DoubleRectangle cropbox = getPageBox(page);
        DoubleRectangle rect = new DoubleRectangle(cropbox.getLlx(), cropbox.getLly(), cropbox.getUrx(), cropbox.getUry());
        // rotated leaves out the scale and sets the default page size; real includes it and gives
        // the drawn content's size and position.
        DoubleRectangle rotated = rotation.transform(rect);
        DoubleRectangle real = result.transform(rect);

        // Moves the transformed content's lower-left corner to the origin; if real.llx is -800, E
        // becomes 800.
        result.setE(-real.getLlx());
        result.setF(-real.getLly());

        PageSize realPageSize;
        if (targetSize != null) {
            // A copy, so the -1 fallbacks below change this object rather than targetSize.
            realPageSize = new PageSize(targetSize.getWidth(), targetSize.getHeight());
        } else {
            // calculate the new page size from source pdf rect with applied rotation matrix
            realPageSize = new PageSize((float) rotated.getWidth(), (float) rotated.getHeight());
        }

        // -1 means take that dimension from the page rect. For a target of -1 by 500, the height
        // stays 500 and the width comes from the page rect.
        if (Float.compare(realPageSize.getWidth(), -1) == 0) {
            realPageSize.setWidth((float) page.getRect().getWidth());
        }
        if (Float.compare(realPageSize.getHeight(), -1) == 0) {
            realPageSize.setHeight((float) page.getRect().getHeight());
        }
        PageSize xObjectRealPageSize = new PageSize((float) real.getWidth(), (float) real.getHeight());
        Point2 xObjectRealLocation = new Point2(0, 0);

        // to place the page by horizontal line
        if (horizontalAlign == TextAlignment2.Right) {
            // Right: x = page width - content width. On a 612-wide page with 306-wide content that
            // gives 306; Center gives 153.
            xObjectRealLocation.setX(realPageSize.getWidth() - xObjectRealPageSize.getWidth());
        } else if (horizontalAlign == TextAlignment2.Center) {
            xObjectRealLocation.setX((realPageSize.getWidth() - xObjectRealPageSize.getWidth()) / 2);
        }
        // to place the page by vertical line
        if (verticalAlign == VerticalAlignment.Top) {
            // The same rule applies vertically; Bottom leaves y at 0.
            xObjectRealLocation.setY(realPageSize.getHeight() - xObjectRealPageSize.getHeight());
        } else if (verticalAlign == VerticalAlignment.Center) {
            xObjectRealLocation.setY((realPageSize.getHeight() - xObjectRealPageSize.getHeight()) / 2);
        }
        // shift by the alignment location
        result.setE(result.getE() + xObjectRealLocation.getX());
        result.setF(result.getF() + xObjectRealLocation.getY());
        if (offset != null) {
            // shift by the additional offset
            result.setE(result.getE() + offset.getX());
            result.setF(result.getF() + offset.getY());
        }

        // For pages whose own rotation is 90 or 270, width and height are swapped before the boxes
        // are written.
        if (page.getRotation() == Rotation.on270 || page.getRotation() == Rotation.on90) {
            realPageSize = new PageSize(realPageSize.getHeight(), realPageSize.getWidth());
        }
        // resize media box
        page.setMediaBox(new DoubleRectangle(0, 0, realPageSize.getWidth(), realPageSize.getHeight()));

        // Only boxes the page already has are reset, each to the same origin-based rectangle as
        // the media box; missing boxes are not added.
        if (hasBox(page, "CropBox")) {
            page.setCropBox(new DoubleRectangle(0, 0, realPageSize.getWidth(), realPageSize.getHeight()));
        }
        if (hasBox(page, "ArtBox")) {
            page.setArtBox(new DoubleRectangle(0, 0, realPageSize.getWidth(), realPageSize.getHeight()));
        }
        if (hasBox(page, "BleedBox")) {
            page.setBleedBox(new DoubleRectangle(0, 0, realPageSize.getWidth(), realPageSize.getHeight()));
        }
        if (hasBox(page, "TrimBox")) {
            page.setTrimBox(new DoubleRectangle(0, 0, realPageSize.getWidth(), realPageSize.getHeight()));
        }
        // apply presentation
        if ((flags & 0x02) != 0) {
            PageTransition trans = new PageTransition(getDocument(), getTransitionType());
            if ((flags & 0x01) != 0) {
                trans.setDuration(getDuration());
            }
            page.setTransition(trans.buildDictionary());
        }
        // Apply rotation
        if ((flags & 0x04) != 0) {
            // Bit 0x04 stores the getRotation value through setUserUnit.
            page.setUserUnit(getRotation());
        }

        // transform a page
        ArrayList page_operators = new ArrayList<>();
        // The content is replaced by four steps: save state, concatenate result, draw the
        // template, restore state. The save and restore keep the matrix from affecting anything
        // drawn after it, and the old drawing now lives only in the template.
        page_operators.add(new SaveState());
        page_operators.add(new ConcatenateMatrix(result));
        page_operators.add(new XObjectInvocation(pageTemplate.getName()));
        page_operators.add(new RestoreState());
        page.getContents().setOperators(page_operators);

        // apply the same results for annots
        for (PdfAnnotation ann : page.getAnnotations()) {
            // Annotation rects go through the same matrix so that they stay over the moved
            // content.
            ann.setRect(result.transform(ann.getRect()));

            for (String apKey : ann.getAppearance().getKeys()) {
                FormXObject apObj = ann.getAppearance().get(apKey);
                // A missing appearance matrix is replaced by a default Matrix2 before it is
                // combined with result.
                Matrix2 appearanceMat = apObj.getMatrix();
                if (appearanceMat == null) {
                    appearanceMat = new Matrix2();
                }

                if (apObj.getEngineObj().toDictionary().containsKey("BBox")) {
                    //Do Nothing
                }

                apObj.setMatrix(result.multiply(appearanceMat));
            }
        }
    }

    /**
     * Builds the Trans dictionary for one page from a type code and a duration.
     */
    private static class PageTransition {

        int type;
        PdfDocument document;
        /**
         * This default is written as D when setDuration is never called.
         */
        int duration = 1;

        /**
         * Initialize instance of class
         */
        public PageTransition(PdfDocument document, int type) {
            this.type = type;
            this.document = document;
        }

        /**
         * @param value the transition duration
         */
        public void setDuration(int value) {
            this.duration = value;
        }

        /**
         * Builds dictionary.
         */
        public ArtifactFactory buildDictionary() {
            PdfDictionary trans = new PdfDictionary(document.getStreamProvider().getRegistry());
            trans.add("Type", new PdfName("Trans"));
            trans.add("D", new PdfNumber(duration));
            String style = StringFormatter.EMPTY;
            String dimension = null;
            String motion = null;
            PdfNumber direction = null;
            // Type codes 1 to 16 choose the style and optional Dm, M and Di values. For example, 3
            // gives Split with Dm V and M I, and 10 gives Wipe with Di 180. Any other code leaves
            // style at StringFormatter.EMPTY and sets nothing else.
            switch (type) {
                case 1:
                    style = "Split";
                    dimension = "V";
                    motion = "O";
                    break;
                case 2:
                    style = "Split";
                    dimension = "H";
                    motion = "O";
                    break;
                case 3:
                    style = "Split";
                    dimension = "V";
                    motion = "I";
                    break;
                case 4:
                    style = "Split";
                    dimension = "H";
                    motion = "I";
                    break;
                case 5:
                    style = "Blinds";
                    dimension = "V";
                    break;
                case 6:
                    style = "Blinds";
                    dimension = "H";
                    break;
                case 7:
                    style = "Box";
                    motion = "I";
                    break;
                case 8:
                    style = "Box";
                    motion = "O";
                    break;
                case 9:
                    style = "Wipe";
                    direction = new PdfNumber(0.0);
                    break;
                case 10:
                    style = "Wipe";
                    direction = new PdfNumber(180.0);
                    break;
                case 11:
                    style = "Wipe";
                    direction = new PdfNumber(90.0);
                    break;
                case 12:
                    style = "Wipe";
                    direction = new PdfNumber(270.0);
                    break;
                case 13:
                    style = "Dissolve";
                    break;
                case 14:
                    style = "Glitter";
                    direction = new PdfNumber(0.0);
                    break;
                case 15:
                    style = "Glitter";
                    direction = new PdfNumber(270.0);
                    break;
                case 16:
                    style = "Glitter";
                    direction = new PdfNumber(315.0);
                    break;
            }
            trans.add("S", new PdfName(style));
            // Optional keys are added only when the chosen case set them, so Dissolve carries just
            // Type, D and S.
            if (dimension != null) {
                trans.add("Dm", new PdfName(dimension));
            }
            if (motion != null) {
                trans.add("M", new PdfName(motion));
            }
            if (direction != null) {
                trans.add("Di", direction);
            }

            return trans;
        }
    }
}
