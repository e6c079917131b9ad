/*
 * Walks a rendered page tree and turns its text runs, paths and images into entries of one
 * AnnotationWriter, which later writes the whole document to a stream. Page and canvas start and
 * end callbacks set, commit and reset page size and graphics path on that shared writer, so node
 * callbacks act on whatever state the last start call left there. Text runs with per-glyph offsets
 * are cut into words, each with its own bounds, and every bounds is then mapped through the run's
 * font set before it is added. When the options carry a non-null password field, its value serves
 * as the base path for image files and the collected text.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.export.AnnotationWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.internal.foundation.drawing.FontSet;
import com.belvovio.comparison.internal.pdf.internal.foundation.drawing.LineBox;
import com.belvovio.comparison.internal.pdf.internal.foundation.rendering.ApsNode;
import com.belvovio.comparison.internal.pdf.internal.foundation.rendering.Bookmark;
import com.belvovio.comparison.internal.pdf.internal.foundation.rendering.Canvas;
import com.belvovio.comparison.internal.pdf.internal.foundation.rendering.GlyphOffsets;
import com.belvovio.comparison.internal.pdf.internal.foundation.rendering.Glyphs;
import com.belvovio.comparison.internal.pdf.internal.foundation.rendering.Image;
import com.belvovio.comparison.internal.pdf.internal.foundation.rendering.Page;
import com.belvovio.comparison.internal.pdf.internal.foundation.rendering.PageVisitor;
import com.belvovio.comparison.internal.pdf.internal.foundation.rendering.Path;
import com.belvovio.comparison.internal.pdf.internal.layout.LineBoxUtils;
import com.belvovio.comparison.internal.pdf.internal.tasks.TaskResult;
import com.belvovio.comparison.internal.pdf.internal.fonts.FontLoader;
import com.belvovio.comparison.internal.pdf.internal.geometry.Dimensions;
import com.belvovio.comparison.internal.pdf.internal.geometry.GeometryWriter;
import com.belvovio.comparison.internal.pdf.internal.geometry.PointF;
import com.belvovio.comparison.internal.pdf.internal.ms.System.CharUtils;
import com.belvovio.comparison.internal.pdf.internal.ms.System.FloatComparer;
import com.belvovio.comparison.internal.pdf.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Visits rendered page nodes and collects their text, paths and images into an annotation writer.
 */
public class PdfPageVisitor extends PageVisitor {

     
    private static final Logger logger = Log.getLogger(PdfPageVisitor.class.getName());
    private final SpreadsheetOptions outputOptions;
    /**
     * Content builder.
     */
     AnnotationWriter contentBuilder;

    /**
     * Number of the next image on the current page, starting at 1; it forms part of saved image
     * file names and is reset to 1 at each page end.
     */
    private int imageIndex = 1;
    /**
     * Page counter starting at 1, advanced at each page end; it is the middle part of saved image
     * file names.
     */
    private int pageNumber = 1;

    protected boolean enabled = false;
    /**
     * Initialize instance of converter.
     *
     * @param taskResult the task result.
     * @param options the export options.
     */
    public PdfPageVisitor(final TaskResult taskResult, final SpreadsheetOptions options) {
        outputOptions = options;
        this.contentBuilder = new AnnotationWriter();
    }


    

    /**
     * Page start.
     *
     * @param page the page.
     */
    @Override
    public void visitPageStart(Page page) {
        // The size set here only takes effect when visitPageEnd calls commitPageSize.
        this.contentBuilder.setPageSize(page);
    }

    public AnnotationWriter getContentBuilder(){
        return this.contentBuilder;
    }
    /**
     * Page finished.
     *
     * @param page the page.
     */
    @Override
    public void visitPageEnd(final Page page) {
        pageNumber++;
        // Images of the next page are numbered from 1 again, so the third image of page 2 is saved
        // as base_2_3.png.
        imageIndex = 1;
        contentBuilder.commitPageSize();
    }

    /**
     * Visit canvas start.
     *
     * @param canvas the canvas.
     */
    @Override
    public void visitCanvasStart(final Canvas canvas) {
        // The canvas graphics path stays on the writer until visitCanvasEnd resets it.
        this.contentBuilder.setGraphicsPath(canvas.getGraphicsPath());
    }

    /**
     * Visit canvas end.
     *
     * @param canvas the canvas.
     */
    @Override
    public void visitCanvasEnd(final Canvas canvas) {
        this.contentBuilder.resetPage();
    }

    /**
     * Render node.
     *
     * @param node the node
     */
    public void render(final ApsNode node) {

        // The node calls back whichever visit method matches its own type.
        node.accept(this);
    }

    /**
     * Visit text glyphs.
     *
     * @param glyphs the glyphs.
     */
    @Override
    public void visitGlyphs(final Glyphs glyphs) {
        // Runs made only of whitespace add nothing.
        if (glyphs.getText().trim().equals("")) {
            return;
        }
        // After this, emitText always finds a font set, so every annotation from this class is
        // mapped through one.
        if (glyphs.getFontSet() == null) {
            glyphs.setFontSet(new FontSet());
        }
        final boolean scaled0 = glyphs.getSpacing() != null && ((glyphs.getSpacing().getRatio() >= 1.0f));

        FontSet fontSet = glyphs.getFontSet();
        // Single-element arrays act as out-parameters filled by fitLineBox.
        LineBox[] lineBox0 = new LineBox[]{null};
        final boolean italic0 = false;
        final boolean[] italic = new boolean[]{italic0};
        // fitLineBox returns false only when the loaded line box has zero height; such a run is
        // dropped.
        final boolean fitBox = !fitLineBox(glyphs, fontSet, italic, lineBox0, scaled0);
        final LineBox lineBox = lineBox0[0];
        if (fitBox) {
            return;
        }

        String str = glyphs.getText();
        // s collects the current word, sk counts skipped leading spaces, x is the current word's
        // width and lw the width of the previous counted glyph.
        String s = "";
        int sk = 0;

        float x = 0.0f;

        float lw = 0.0f;

        // Bounds start as the text-state bounds and move right each time a word is cut off.
        GeometryWriter bounds = glyphs.getTextState().getBounds();

        if (glyphs.getPositions() != null) {
            GlyphOffsets gplacement = new GlyphOffsets(glyphs.getPositions(), str.length());
            // Skip leading spaces that have no explicit offset.
            for (int i = 0; i < gplacement.size() && i < str.length() && str.charAt(i) == ' ' && LineBoxUtils.isSpaceable(lineBox)
                    && FloatComparer.equal(gplacement.offset(i), -1); i++) {
                sk++;
            }

            for (int i = sk; i < gplacement.size(); i++) {
                if (i < str.length()) {
                    char ci = str.charAt(i);
                    final float wi = glyphs.getStyle().getGlyph(CharUtils.codePoint(ci)).getWidth();
                    float xi = gplacement.offset(i);

                    // Glyphs with zero offset and zero width are dropped, except combining
                    // diacritical marks (U+0300 to U+036F) and Devanagari (U+0900 to U+097F).
                    if (FloatComparer.equal(xi, 0) && FloatComparer.equal(wi, 0)
                            && (ci < '\u0300' || (ci > '\u036f' && ci < '\u0900') || ci > '\u097f')) {
                        continue;

                    }

                    // Bidirectional embedding and override controls U+202A to U+202E add neither
                    // text nor width.
                    if (ci < '\u202a' || ci > '\u202e') {

                        // An offset of -1 means no explicit offset, so the font's glyph width is
                        // used.
                        float wi2 = FloatComparer.equal(xi, -1) ? wi : xi;

                        Dimensions boxWidth = lineBox.getGlyphSize(CharUtils.codePoint(ci));
                        if (FloatComparer.equal(boxWidth.getHeight(), 0)) {
                            boxWidth.setWidth((float) (lineBox.getFont().getAscent() - lineBox.getFont().getDescent()) / lineBox.getFont().getUnitsPerEm());
                        }

                        // A space ends the word when the previous glyph had width and the space is
                        // wider than 1.3 times it, follows a leading hyphen, or follows another
                        // space; for example lw 4 and wi2 6 splits because 6 > 5.2.
                        if (ci == ' ' && lw != 0 && ((wi2 > lw * 1.3) || (i == 1 && isHyphen(glyphs.getText().charAt(0))) || (i > 0 && str.charAt(i - 1) == ' '))) {

                            GeometryWriter boundsNew = bounds.copy();
                            boundsNew.setWidth(x);

                            // Bounds move past the word and the space: with x 100, width 50, word
                            // width 20 and space 6, the new bounds start at 126 with width 24.
                            bounds = new GeometryWriter(bounds.getX() + x + wi2, bounds.getY(), bounds.getWidth() - x - wi2, bounds.getHeight());
                            x = 0;
                            wi2 = 0;

                            // A word is not emitted when it is one character long and the
                            // character before this space was also a space.
                            boolean wd = i == 0 || s.length() != 1 || str.charAt(i - 1) != ' ';

                            if (wd) {
                                emitText(s, boundsNew, glyphs);
                            }
                            s = "";
                        } else {
                            // When the run starts with a space, the bounds skip that first glyph's
                            // width and the word restarts empty.
                            if (i == 1 && glyphs.getText().charAt(0) == ' ') {
                                bounds = new GeometryWriter(bounds.getX() + lw, bounds.getY(), bounds.getWidth() - lw, bounds.getHeight());
                                x = 0;
                                s = "";
                            }
                            s += ci;
                        }
                        // After a split wi2 is 0, so lw becomes 0 and the very next space cannot
                        // split again.
                        x += wi2;
                        lw = wi2;
                    }
                }
            }
        } else {
            // Without offsets the whole run is one annotation whose width comes from the run's
            // size.
            s = str;
            Dimensions glyphSize = lineBox.getGlyphSize(glyphs.getText()).copy();

            // The recorded size is replaced when it is zero or the measured width is over twice it
            // (recorded 10, measured 25 gives 2.5); if only the height ratio exceeds 2, just the
            // height is replaced.
            if (FloatComparer.equal(glyphs.getSize().getWidth(), 0) || FloatComparer.equal(glyphs.getSize().getHeight(), 0)) {
                glyphs.setSize(glyphSize.copy());
            } else {

                if ((glyphSize.getWidth() / glyphs.getSize().getWidth()) > 2) {
                    glyphs.setSize(glyphSize.copy());
                } else if ((glyphSize.getHeight() / glyphs.getSize().getHeight()) > 2) {
                    glyphs.setSize(new Dimensions(glyphs.getSize().getWidth(), glyphSize.getHeight()));
                }
            }

            x = glyphs.getSize().getWidth();
        }

        if (x != 0) {
            bounds.setWidth(x);
        } else if (glyphs.getPositions() != null) {
            return;
        }

        emitText(s, bounds, glyphs);
    }

    private boolean isHyphen(char c1) {
        // Character U+0095 counts as a hyphen as well as '-'.
        return c1 == '-' || c1 == '\u0095';
    }

    private void emitText(String value, GeometryWriter bounds, Glyphs glyphs) {
        boolean highlight = false;
        // Bounds shorter than the style's font size grow to it and are flagged for highlight.
        if (glyphs.getStyle().getSize() > bounds.getHeight()) {
            highlight = true;
            bounds.setHeight(glyphs.getStyle().getSize());
        }

        if (glyphs.getFontSet() != null) {
            bounds = glyphs.getFontSet().transform(bounds);
            // The baseline is the y of the glyph location after the font set transform, and the
            // height becomes style size times font-set height.
            bounds.setBaseline(glyphs.getFontSet().transform(new PointF(glyphs.getLocation().getX(), glyphs.getLocation().getY())).getLocation().getY());
            highlight = true;
            bounds.setHeight(glyphs.getStyle().getSize() * glyphs.getFontSet().getHeight());
        }

        String link = null;
        if(glyphs.getLink() != null)
        {
            link = glyphs.getLink().getUri();
        }
                
        // The link URI is null when the run has no link.
        contentBuilder.addAnnotation(value, bounds, glyphs, highlight, link);
    }

    private boolean fitLineBox(Glyphs node, FontSet fontSet, boolean[] italic, LineBox[] lineBox, boolean scaled) {

        // Italic is forced off, so size is the mean of the rounded font-set size and height times
        // style size; rounded values 1.0 and 1.2 with style size 10 give 11.
        italic[0] = false;
        float size = italic[0] ? NumberRounder.roundValue(fontSet.getSize()) * node.getStyle().getSize() : ((NumberRounder.roundValue(fontSet.getSize()) + NumberRounder.roundValue(fontSet.getHeight())) / 2.0f * node.getStyle().getSize());
        int lineBoxStyle = node.getStyle().getFlags();
        lineBox[0] = FontLoader.getInstance().loadLineBox(node.getStyle().getName(), size, lineBoxStyle);
        if(FloatComparer.equal(lineBox[0].getHeight(), 0)){
            return false;
        }
        // Height is snapped by its fractional part: 12.2 becomes 12, 12.3 becomes 12.5, 12.8
        // becomes 13, and 0.1 becomes 0.5 so it never reaches zero.
        float height = (float)NumberRounder.truncate(lineBox[0].getHeight());
        float heightF = lineBox[0].getHeight() - height;

        // Snap the height to a multiple of 0.5.
        if (heightF <= 0.25) {
            if (!FloatComparer.equal(height, 0)) {
                lineBox[0].setHeight(height);
            } else {

                lineBox[0].setHeight(0.5f);
            }
        } else if (heightF <= 0.75) {
            lineBox[0].setHeight(height + 0.5f);
        } else {
            lineBox[0].setHeight(height + 1);
        }
        return true;
    }

    /**
     * Visit path start.
     *
     * @param path path
     */
    @Override
    public void visitPathStart(final Path path) {
        // Paths are added whole at their start; the end callback does nothing.
        this.contentBuilder.addPath(path);
    }

    /**
     * Visit path end, no action here.
     *
     * @param path path
     */
    @Override
    public void visitPathEnd(final Path path) {
        // No action required
    }

    private String imageExtension(Image image) {
        // Image type codes 5 to 8 map to png, bmp, gif and tiff; any other code gives jpeg.
        switch (image.getType()) {
            case 5:
                return "png";
            case 6:
                return "bmp";
            case 7:
                return "gif";
            case 8:
                return "tiff";
            default:
                return "jpeg";
        }
    }

    @Override
    public void visitImage(Image image) {

        // The index is advanced only after saving, so the file name uses this image's own number.
        contentBuilder.addText(image, imageExtension(image));
        saveImage(image);
        imageIndex++;
    }

    /**
     * Writes content into file.
     *
     * @param fileName the path of result document
     * @param content the text.
     */
    private static void saveText(String fileName, String content) {
        // Write errors are swallowed, and the writer is closed in finally even when writing fails.
        BufferedWriter writer = null;
        try {

            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(fileName), "UTF-8"));
            writer.write(content);

        } catch (IOException ex) {
            // ignored
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                /*ignore*/ }
        }
    }

   

    

    public void writeOutput(SpreadsheetOptions outputOptions, Stream outStream) {
        
        // The text file is written only when the password field is set, and that field is used as
        // its file path.
        if(outputOptions != null && outputOptions.password != null){
            saveText(outputOptions.password, contentBuilder.getText());
        }
        
        // The document is written to the stream in every case.
        contentBuilder.writeDocument(outputOptions, outStream);
    }


   

    @Override
    public void visitBookmark(Bookmark bookmark) {
       
    }

    private void saveImage(Image image) {
        try {
            

            if (outputOptions != null && outputOptions.password != null) {
                FileOutputStream output = null;
                try {
                    // Files are named base_page_image.png, so base "out", page 2, image 3 gives
                    // out_2_3.png.
                    output = new FileOutputStream(outputOptions.password + "_" + pageNumber + "_" + imageIndex + ".png");
                    output.write(image.getData());
                } finally {
                    if (output != null) {
                        output.close();
                    }
                }

            }
        } catch (IOException e) {
            // IO failures are logged and not rethrown, so visiting goes on after a failed image
            // save.
            logger.log(Level.INFO, "Exception occur.", e);
            com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log.logException(e);
        }
    }
}
