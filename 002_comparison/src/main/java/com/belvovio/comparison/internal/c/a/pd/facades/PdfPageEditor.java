/*
 * Rewrites pages so their original content is scaled, rotated, aligned and optionally offset on a
 * new page size, and can add transition and display-duration entries. Settings stay in fields
 * until applyAll runs through applyChanges, save or writeTo; it transforms every page when no page
 * numbers are set, or only the listed ones. transformPage wraps the old content in an XForm,
 * resizes the page boxes and draws the form back through one matrix, which is also applied to
 * annotations. PageTransition turns a style number into a transition dictionary.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.Annotation;
import com.belvovio.comparison.internal.c.a.pd.IDocument;
import com.belvovio.comparison.internal.c.a.pd.Matrix;
import com.belvovio.comparison.internal.c.a.pd.Page;
import com.belvovio.comparison.internal.c.a.pd.PageSize;
import com.belvovio.comparison.internal.c.a.pd.Point;
import com.belvovio.comparison.internal.c.a.pd.Rectangle;
import com.belvovio.comparison.internal.c.a.pd.XForm;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.PdfBox;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameList;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pd.operators.Do;
import com.belvovio.comparison.internal.c.a.pd.operators.GRestore;
import com.belvovio.comparison.internal.c.a.pd.operators.GSave;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides facilities for performing page transformations such as zoom and rotate.
 * Additionally it allows to modify documents MediaBox and CropBox and add page transition properties and page duration.
 */
public final class PdfPageEditor extends SaveableFacade{

    private final static Logger logger = Logger.getLogger(PdfPageEditor.class.getName());

    private static final NameList knownNames;

    static {
        logger.setUseParentHandlers(false);
        knownNames = new NameList("Center", "Left", "Right", "Top", "Bottom", "trim", "art", "bleed", "crop", "media");
    }

    /**
     * Bit flags read in transformPage: 2 adds a transition dictionary, 1 adds its duration to it,
     * and 4 sets the page display duration.
     */
    private int transitionFlags = 0;
    private int displayDuration;
    private int transitionType;
    private int transitionDuration;
    private int[] pageNumbers = null;
    /**
     * Default rotation in degrees for pages with no entry in pageRotations.
     */
    private int rotation = 0;
    private Dictionary<Integer, Integer> pageRotations = new Dictionary<>();
    private float zoom = 1.F;
    private PageSize pageSize;
    /**
     * Alignment codes used in transformPage: horizontal 2 centres and 3 aligns right, and any
     * other value leaves content at the left; vertical 1 aligns to the top, 2 centres, and any
     * other value leaves it at the bottom.
     */
    private int horizontalAlignment = 1;
    private int verticalAlignment = 3;
    /**
     * Extra translation added after alignment; null adds none.
     */
    private Point offset = null;

    /**
     * Internal class used to store partial transition data
     */
    private static class PageTransition {
        public int style;
        /**
         * Written as the D entry when no duration is set.
         */
        public int duration = 1;
        public IDocument document;

        public PageTransition(IDocument doc, int transitStyle) {
            this.style = transitStyle;
            this.document = doc;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Builds a PDF transition dictionary: Type Trans and D are always written, S names the
         * style, and Dm, M and Di are added only when the chosen style sets them. Style 3, for
         * instance, gives S Split, Dm V and M I; a style outside 1 to 16 keeps s at its initial
         * value and adds none of the optional keys.
         */
        public PdfDictionary buildDictionary() {
            PdfActionDictionary trDict = new PdfActionDictionary(document.getEngineDoc().getPdfFile());
            trDict.put("Type", new PdfString("Trans"));
            trDict.put("D", new EngineKerning(duration));

            String s = StringHelper.EMPTY;
            String dm = null;
            String m = null;
            EngineKerning angle = null;

            switch (style) {
                case 1:
                    s = "Split";
                    dm = "V";
                    m = "O";
                    break;
                case 2:
                    s = "Split";
                    dm = "H";
                    m = "O";
                    break;
                case 3:
                    s = "Split";
                    dm = "V";
                    m = "I";
                    break;
                case 4:
                    s = "Split";
                    dm = "H";
                    m = "I";
                    break;
                case 5:
                    s = "Blinds";
                    dm = "V";
                    break;
                case 6:
                    s = "Blinds";
                    dm = "H";
                    break;
                case 7:
                    s = "Box";
                    m = "I";
                    break;
                case 8:
                    s = "Box";
                    m = "O";
                    break;
                case 9:
                    s = "Wipe";
                    angle = new EngineKerning(0.0);
                    break;
                case 10:
                    s = "Wipe";
                    angle = new EngineKerning(180.0);
                    break;
                case 11:
                    s = "Wipe";
                    angle = new EngineKerning(90.0);
                    break;
                case 12:
                    s = "Wipe";
                    angle = new EngineKerning(270.0);
                    break;
                case 13:
                    s = "Dissolve";
                    break;
                case 14:
                    s = "Glitter";
                    angle = new EngineKerning(0.0);
                    break;
                case 15:
                    s = "Glitter";
                    angle = new EngineKerning(270.0);
                    break;
                case 16:
                    s = "Glitter";
                    angle = new EngineKerning(315.0);
                    break;
            }

            trDict.put("S", new PdfString(s));

            if (dm != null)
                trDict.put("Dm", new PdfString(dm));
            if (m != null)
                trDict.put("M", new PdfString(m));
            if (angle != null)
                trDict.put("Di", angle);

            return trDict;
        }
    }

    /**
     * Transition duration.
     */
    public int getTransitionDuration() {
        checkState();
        return transitionDuration;
    }

    /**
     * Transition type
     */
    public int getTransitionType() {
        checkState();
        return transitionType;
    }

    /**
     * Duration after which open next page
     */
    public int getDisplayDuration() {
        checkState();
        return displayDuration;
    }

    Dictionary<Integer, Integer> getRotations() {
        checkState();
        // Recreates the map if it was cleared, so callers never get null.
        if (pageRotations == null)
            pageRotations = new Dictionary<Integer, Integer>();
        return pageRotations;
    }

    /**
     * Specifies the zoom applied to pages. The default value is 1.
     */
    public void setZoom(float value) {
        this.zoom = value;
    }

    /**
     * Sets a <see cref="PageSize"/> value that determines a new size of the document pages.
     * <p/>
     * Default value is NULL, meaning that the original size of the document's pages is kept.
     * <p/>
     * The horizontal and vertical alignment settings adjust the position of the
     * original page content on the new page size.
     */
    public void setPageSize(PageSize value) {
        checkState();
        this.pageSize = value;
    }

    /**
     * Saves the document data to a file.
     *
     * @param outputFile Name of the output file.
     */
    @Override
    public void save(String outputFile) {
        // Changes are applied before the base save runs.
        applyAll();
        super.save(outputFile);
    }

    /**
     * Saves the document data to a stream.
     */
    @Override
    public void save(OutputStream outputStream) {
        Stream stream = new MemoryStream();

        // writeTo applies the pending changes and writes the document into memory before it is
        // copied to the caller's stream.
        writeTo(stream);

        try {
            if (stream.canSeek()) stream.seek(0L, 0);
            byte[] bytOut = new byte[stream.toInputStream().available()];
            stream.toInputStream().read(bytOut);
            outputStream.write(bytOut);
        } catch (IOException e) {
            logger.log(Level.INFO, "Exception occur", e);
            throw new RuntimeException(e);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    @Override
    void writeTo(Stream stream) {
        applyAll();
        super.writeTo(stream);
    }

    /**
     * Applies all changes made to pages.
     */
    public void applyChanges() {
        applyAll();
        // An empty list after applying means a later save or writeTo transforms no pages, so the
        // same changes are not applied twice.
        pageNumbers = new int[0];
    }

    private void applyAll() {
        checkState();
        // Null page numbers mean every page, numbered from 1 to the page count.
        if (pageNumbers == null) {
            for (int i = 1; i <= this.getDocument().getPages().size(); i++)
                transformPage(i);
        } else {
            for (int i : pageNumbers) {
                transformPage(i);
            }
        }
    }

    private int getRotation(int pageNumber) {
        // A per-page entry overrides the default. The result is taken modulo 360, so 450 becomes
        // 90, while Java keeps the sign, so -90 stays -90.
        int result = rotation;
        if (getRotations().containsKey(pageNumber))
            result = getRotations().get_Item(pageNumber);
        result = result % 360;
        return result;
    }

    private boolean hasBox(Page page, String boxName) {
        // True when the box key is present in the page's own dictionary.
        return TypeHelper.cast(page.EnginePage, EngineAnnotation.class).getDictionary().get(boxName) != null;
    }

    private Rectangle toRectangle(PdfBox box) {
        return new Rectangle(
                box.getLLX(),
                box.getLLY(),
                box.getURX(),
                box.getURY());
    }

    private Rectangle getPageRectangle(Page page) {
        PdfBox pageBox = null;
        // The media box is checked last, so it wins whenever both boxes exist; the crop box is
        // used only when there is no media box.
        if (page.EnginePage.getBoxes().getCropBox() != null)
            pageBox = page.EnginePage.getBoxes().getCropBox();
        if (page.EnginePage.getBoxes().getMediaBox() != null)
            pageBox = page.EnginePage.getBoxes().getMediaBox();
        Rectangle rect = toRectangle(pageBox);

        // Turns the box by the reverse of the page's rotation angle, then shifts the matrix so
        // that a box of the same size placed at the origin lands back with its lower-left corner
        // at (0,0).
        Matrix invert = Matrix.rotation(-Matrix.getAngle(page.getRotate()));
        Rectangle alignRect = new Rectangle(0, 0, rect.getWidth(), rect.getHeight());
        Rectangle transformedRect = invert.transform(alignRect);
        invert.setE(invert.getE() - transformedRect.getLLX());
        invert.setF(invert.getF() - transformedRect.getLLY());
        return invert.transform(rect);
    }

    private void transformPage(int pageNumber) {
        Page page = getDocument().getPages().get_Item(pageNumber);

        // The page's current content becomes a form wrapped in a save/restore pair, so its
        // graphics state changes stay inside it; its BBox is the page's media box from before any
        // resizing.
        XForm form = XForm.createNewForm(page, getDocument());

        form.getContents().insert(1, new GSave());
        form.getContents().add(new GRestore());

        page.getResources().getForms().add(form);
        form.setBBox(page.getMediaBox());

        // The old content is cleared so the form, drawn once below, is what the page shows.
        page.clearContents();

        Matrix scale = new Matrix(new double[]{zoom, 0, 0, zoom, 0, 0});

        // The rotation in degrees is converted to radians with its sign flipped, then combined
        // with the scale into one transform.
        Matrix rotation = Matrix.rotation(-Math.PI * getRotation(pageNumber) / 180);
        Matrix transform = rotation.multiply(scale);

        Rectangle rect = getPageRectangle(page);

        Rectangle bbox = new Rectangle(rect.getLLX(), rect.getLLY(), rect.getURX(), rect.getURY());

        // rotated has the unscaled size used for the page, and newSize has the scaled size of the
        // drawn content; the translation then moves newSize's lower-left corner to the origin.
        Rectangle rotated = rotation.transform(bbox);
        Rectangle newSize = transform.transform(bbox);

        transform.setE(-newSize.getLLX());
        transform.setF(-newSize.getLLY());

        PageSize realPageSize;
        // Without an explicit page size the page takes the rotated but unscaled size, so zoom
        // shrinks or grows the content and not the page. A width or height of -1 keeps the page's
        // current value.
        if (pageSize != null)
            realPageSize = new PageSize(pageSize.getWidth(), pageSize.getHeight());
        else
            realPageSize = new PageSize((float) rotated.getWidth(), (float) rotated.getHeight());

        if (Float.compare(realPageSize.getWidth(), -1) == 0)
            realPageSize.setWidth((float) page.getRect().getWidth());
        if (Float.compare(realPageSize.getHeight(), -1) == 0)
            realPageSize.setHeight((float) page.getRect().getHeight());

        PageSize imageSize = new PageSize((float) newSize.getWidth(), (float) newSize.getHeight());
        Point moveBy = new Point(0, 0);

        // For example, a 600 by 800 page at zoom 0.5 and rotation 0 gives 300 by 400 content on a
        // 600 by 800 page; centring horizontally moves it by 150, and the default vertical code
        // leaves it at y 0.
        if (horizontalAlignment == 3)
            moveBy.setX(realPageSize.getWidth() - imageSize.getWidth());
        else if (horizontalAlignment == 2)
            moveBy.setX((realPageSize.getWidth() - imageSize.getWidth()) / 2);

        if (verticalAlignment == 1)
            moveBy.setY(realPageSize.getHeight() - imageSize.getHeight());
        else if (verticalAlignment == 2)
            moveBy.setY((realPageSize.getHeight() - imageSize.getHeight()) / 2);

        transform.setE(transform.getE() + moveBy.getX());
        transform.setF(transform.getF() + moveBy.getY());
        if (offset != null) {
            transform.setE(transform.getE() + offset.getX());
            transform.setF(transform.getF() + offset.getY());
        }

        // pages rotated by 90 or 270 degrees swap width and height
        if (page.getRotate() == 3 || page.getRotate() == 1)
            realPageSize = new PageSize(realPageSize.getHeight(), realPageSize.getWidth());

        // The media box is reset to the new size at the origin; crop, art, bleed and trim boxes
        // are reset too, but only if the page already defines them.
        page.setMediaBox(new Rectangle(0, 0, realPageSize.getWidth(), realPageSize.getHeight()));
        if (hasBox(page, "CropBox"))
            page.setCropBox(new Rectangle(0, 0, realPageSize.getWidth(), realPageSize.getHeight()));
        if (hasBox(page, "ArtBox"))
            page.setArtBox(new Rectangle(0, 0, realPageSize.getWidth(), realPageSize.getHeight()));
        if (hasBox(page, "BleedBox"))
            page.setBleedBox(new Rectangle(0, 0, realPageSize.getWidth(), realPageSize.getHeight()));
        if (hasBox(page, "TrimBox"))
            page.setTrimBox(new Rectangle(0, 0, realPageSize.getWidth(), realPageSize.getHeight()));

        // A transition is written only when bit 2 is set; without bit 1 its duration stays at the
        // default of 1.
        if ((transitionFlags & 2) != 0)
        {
            PageTransition _tr = new PageTransition(getDocument(), getTransitionType());
            if ((transitionFlags & 1) != 0)
                _tr.setDuration(this.getTransitionDuration());
            page.setTransition(_tr.buildDictionary());
        }
        if ((transitionFlags & 4) != 0)
            page.setDuration(this.getDisplayDuration());
        // Draws the form once inside save/restore, with the combined transform concatenated first.
        ArrayList ops = new ArrayList<>();
        ops.add(new GSave());
        ops.add(new ConcatenateMatrix(transform));
        ops.add(new Do(form.getName()));
        ops.add(new GRestore());
        page.getContents().add(ops);

        Iterator annotIterator = page.getAnnotations().iterator();
        while (annotIterator.hasNext()) {
            Annotation annot = (Annotation) annotIterator.next();
            // Each annotation's rectangle and the matrix of every appearance form get the same
            // transform, prefixed to the existing matrix or to a new default Matrix when none is
            // set, so annotations stay over the moved content.
            annot.setRect(transform.transform(annot.getRect()));
            Iterator keyIterator = annot.getAppearance().getKeys().iterator();
            while (keyIterator.hasNext()) {
                String k = (String) keyIterator.next();
                XForm formx = annot.getAppearance().get_Item(k);

                Matrix appMatrix = formx.getMatrix();
                if (appMatrix == null)
                    appMatrix = new Matrix();

                if (formx.getEngineObj().getDictionary().hasKey("BBox")) {
                }
                formx.setMatrix(transform.multiply(appMatrix));
            }
        }
    }
}
