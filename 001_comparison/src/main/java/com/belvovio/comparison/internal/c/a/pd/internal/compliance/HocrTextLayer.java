/*
 * Adds a searchable OCR text layer to PDF pages. processDocument goes through each page and turns
 * either the whole rendered page or each placed image into a BufferedImage. It hands that image to
 * the caller's callback, which returns hOCR markup. renderHocr picks out the ocrx_word spans,
 * scales each word's pixel box into the page box, and draws the word as a Paragraph through a
 * PageDrawer into a separate operator collection. That collection is then appended to the page
 * inside a save/restore pair, with invisible text rendering and a matrix derived from the page's
 * own transforms. setRawImage must be called before processing to have any effect.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.compliance;

import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.pdf.ContentPlacement;
import com.belvovio.comparison.internal.pdf.ContentStreamWalker;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.Matrix2;
import com.belvovio.comparison.internal.pdf.PageDrawer;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.Paragraph;
import com.belvovio.comparison.internal.pdf.PointD;
import com.belvovio.comparison.internal.pdf.TextRenderMode;
import com.belvovio.comparison.internal.c.a.pd.devices.BmpDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.RenderHelper;
import com.belvovio.comparison.internal.c.a.pd.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PageCanvas;
import com.belvovio.comparison.internal.c.a.pd.internal.images.ImageLoaderHandle;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfStreamType;
import com.belvovio.comparison.internal.c.a.pd.internal.operators.RestoreStateOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.operators.SaveStateOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.regex.Regex;
import com.belvovio.comparison.internal.c.a.pd.internal.rendering.RenderResult;
import com.belvovio.comparison.internal.c.a.pd.internal.textstate.TextRenderModeOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNamespaceManager;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNodeList;
import com.belvovio.comparison.internal.xml.XmpDocument;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class HocrTextLayer {

    private static final Logger LOGGER = Log.getLogger(HocrTextLayer.class.getName());

    /**
     * Exactly one of the two callbacks is set, by whichever constructor was used; recognize
     * prefers this one when it is present.
     */
    private Document2.TextCallback textCallback;
    private Document2.ImageCallback imageCallback;
    /**
     * Read only by writeTextLayer, where false adds an invisible text render mode in front of the
     * layer's operators.
     */
    private boolean visibleText = false;
    /**
     * When true, images are loaded at their own resolution and handed to the callback without any
     * rotation.
     */
    private boolean rawImage = false;

    /**
     * Creates instance of HocrTextLayer.
     *
     * @param callback Callback for getting hocr string from image.
     */
    public HocrTextLayer(Document2.TextCallback callback) {
        // Rejecting null here guarantees that recognize always has a callback to call.
        if (callback == null) {
            throw new ArgumentNullException("getCallBackHocr");
        }

        textCallback = callback;
    }

    /**
     * Creates instance of HocrTextLayer.
     *
     * @param callback Callback for getting hocr string from image.
     */
    public HocrTextLayer(Document2.ImageCallback callback) {
        if (callback == null) {
            throw new ArgumentNullException("getCallBackHocr");
        }

        imageCallback = callback;
    }

    /**
     * Skips token 0, which holds the bbox keyword, and parses tokens 1 to 4 as x0, y0, x1 and y1.
     * For example, the title "bbox 10 20 110 40; x_wconf 95" gives [10, 20, 110, 40]. Fewer than
     * five tokens makes the index run past the array.
     */
    private static double[] parseBbox(String[] bbox) {
        double[] result = new double[4];
        for (int i = 0; i <= 3; ++i) {
            result[i] = NumberFormatter.toDouble(bbox[i + 1]);
        }

        return result;
    }

    public static void renderHocr(String hocrString, DoubleRectangle box, int width, int height, Page2 page, PageDrawer pageDrawer) {
        // Same as the full overload, with an angle of 0.
        renderHocr(hocrString, box, width, height, page, pageDrawer, 0.0f);
    }

    public static void renderHocr(String hocrString, DoubleRectangle box, int width, int height, Page2 page, PageDrawer pageDrawer, float angle) {
        // Null or empty markup draws nothing and never takes the drawer lock.
        if (StringFormatter.isNullOrEmpty(hocrString)) {
            return;
        }

        // drop the DOCTYPE and keep only the html element
        hocrString = Regex.compile("<!DOCTYPE[^>]+>").replace(hocrString, StringFormatter.EMPTY);
        // The +6 is the length of "/html>", so the cut keeps the closing tag. Any text before
        // <html or after it is dropped so that the XML parser sees a single root.
        hocrString = hocrString.substring(hocrString.indexOf("<html"), hocrString.indexOf("/html>") + 6);

        XmpDocument doc = new XmpDocument();
        doc.loadXml(hocrString);

        XmlNamespaceManager namespaceManager = new XmlNamespaceManager(doc.getNameTable());
        namespaceManager.addNamespace("ns", "http://www.w3.org/1999/xhtml");

        // hOCR is usually XHTML, so spans are first looked up in that namespace. If none match,
        // the query is repeated without a namespace for markup that declares none.
        XmlNodeList nodes = doc.selectNodes("//ns:span[@class='ocrx_word']", namespaceManager);
        if (nodes == null || nodes.getCount() == 0) {
            nodes = doc.selectNodes("//span[@class='ocrx_word']");
        }

        // All words are added to the shared drawer under its context lock. The finally block
        // releases the lock even when a word's title fails to parse.
        pageDrawer.getContext().getLock().lock();
        try {
            // The words are bracketed by SaveState and RestoreState so that the text state they
            // set does not leak into operators added later.
            PdfBridge.getOperators(pageDrawer).add(new SaveState());

            for (XmlNode node : (Iterable<XmlNode>) nodes) {
                // Spans with empty text have no glyphs to place, so they are skipped before their
                // title is parsed.
                if (node.getInnerText().equals("")) {
                    continue;
                }

                // Every word span must carry a title attribute whose leading tokens form the bbox.
                double[] nodeBbox = parseBbox(StringFormatter.split(node.getAttributes().getNamedItem("title").getValue(), ' ', ';'));

                Paragraph paragraph = new Paragraph(node.getInnerText());
                // Whether this red is ever seen depends on the render mode that the later
                // writeTextLayer step puts in front of these operators.
                paragraph.getTextState().setForegroundColor(PdfColor.red());
                paragraph.getTextState().setStrokingColor(PdfColor.red());

                // scale the image coordinates of the word box to the page box
                DoubleRectangle pbox = page.getRotationMatrix().transform(box);
                // These factors convert image pixels to page units. For example, a 612-unit-wide
                // box over a 2550-pixel image gives factorX 0.24, so a word at x0 = 100 starts 24
                // units right of llx.
                double factorX = pbox.getWidth() / width;
                double factorY = pbox.getHeight() / height;

                // Image y grows downward and PDF y grows upward, so the bottom edge y1 gives lly
                // and the top edge y0 gives ury. For example, with ury 792, factorY 0.24, y0 = 100
                // and y1 = 150, the box runs from y 756 to y 768.
                DoubleRectangle nodeBbox1 = new DoubleRectangle(
                        pbox.getLlx() + nodeBbox[0] * factorX,
                        pbox.getUry() - nodeBbox[3] * factorY,
                        pbox.getLlx() + nodeBbox[2] * factorX,
                        pbox.getUry() - nodeBbox[1] * factorY);

                // The font size is chosen so that the word's text fills its scaled box, then
                // narrowed to float for the text state.
                paragraph.getTextState().setFontSize(NumberFormatter.toSingle(paragraph.getTextState().measureFontSize(node.getInnerText(), nodeBbox1)));
                paragraph.setPosition(new PointD(nodeBbox1.getLlx(), nodeBbox1.getLly()));

                pageDrawer.add(paragraph);
            }

            PdfBridge.getOperators(pageDrawer).add(new RestoreState());
        } finally {
            pageDrawer.getContext().getLock().unlock();
        }
    }

    /** Get or set flag for output visible text on image (false - text is colorless, but can be copied). Default false. */
    public void setVisibleText(boolean value) {
        visibleText = value;
    }

    /** Get or set flag for rendering method. 	 * Possible values:
     * false - render with page resolution;
     * true - render with image resolution. Default false. */
    public void setRawImage(boolean value) {
        rawImage = value;
    }

    /** Get or set flag for output visible text on image (false - text is colorless, but can be copied). Default false. */
    public boolean isVisibleText() {
        return visibleText;
    }
    
    /**
     * Get or set flag for rendering method.
     * <p/>
     * <p>Possible values:</p>
     * <ul>
     * <li>false - render with page resolution.</li>
     * <li>true - render with image resolution.</li>
     * </ul><p>Default false.</p>
     */
    public boolean isRawImage() {
        return rawImage;
    }

    /**
     * Wraps the drawn operators in save/restore and adds the invisible render mode unless
     * visibleText is set. It appends the result to the page's operators and then updates them so
     * the change is kept.
     */
    public void writeTextLayer(ContentCollection operators, Page2 page) {
        ItemList clone = new ItemList<>();
        clone.addItem(PdfBridge.wrap(new SaveStateOperator()));

        if (!visibleText) {
            clone.addItem(PdfBridge.wrap(new TextRenderModeOperator(TextRenderMode.Invisible)));
        }

        clone.addRange(operators.toList());
        clone.addItem(PdfBridge.wrap(new RestoreStateOperator()));

        page.getOperators().addRange(clone);
        page.getOperators().update();
    }

    /**
     * Unlike writeTextLayer, this always makes the text invisible, whatever visibleText is. It
     * first concatenates the matrix from computeMatrix so that the layer's coordinates are
     * rescaled against the page's own transforms.
     */
    public static void writeTextLayerWithMatrix(ContentCollection operators, Page2 page) {
        ItemList clone = new ItemList<>();
        clone.addItem(PdfBridge.wrap(new SaveStateOperator()));

        Matrix2 matrix = computeMatrix(page);
        clone.addItem(new ConcatenateMatrix(matrix));

        clone.addItem(PdfBridge.wrap(new TextRenderModeOperator(TextRenderMode.Invisible)));

        clone.addRange(operators.toList());
        clone.addItem(PdfBridge.wrap(new RestoreStateOperator()));

        page.getOperators().addRange(clone);
        page.getOperators().update();
    }

    /**
     * Replays the page's cm operators, pushing the current matrix at each SaveState and popping it
     * at each RestoreState, so the result is the matrix still in effect after the last content
     * item. A RestoreState with no earlier SaveState makes pop throw EmptyStackException.
     */
    private static Matrix2 computeMatrix(Page2 page) {
        Matrix2 ctm = new Matrix2(new double[] {1.0, 0.0, 0.0, 1.0, 0.0, 0.0});
        Matrix2 transform = null;

        Stack<Matrix2> matrixStack = new Stack<Matrix2>();
        for (Object content : page.getContents()) {
            PdfObject item = (PdfObject) content;
            if (item instanceof ConcatenateMatrix) {
                Matrix2 itemMatrix = ((ConcatenateMatrix) item).getMatrix();
                if (transform == null) {
                    transform = itemMatrix;
                }
                ctm = ctm.multiply(itemMatrix);
            }

            if (item instanceof SaveState) {
                if (matrixStack.isEmpty()) {
                    transform = ctm;
                }

                matrixStack.push(ctm);
            }

            if (item instanceof RestoreState) {
                ctm = matrixStack.pop();
            }
        }

        // keep only the inverse scale of the accumulated matrix
        ctm.setA(1.0 / ctm.getA());
        ctm.setD(1.0 / ctm.getD());

        return ctm;
    }

    /**
     * Runs the same replay as computeMatrix and returns the accumulated matrix unchanged, with no
     * scale inversion.
     */
    private static Matrix2 accumulateMatrix(Page2 page) {
        Matrix2 ctm = new Matrix2(new double[] {1.0, 0.0, 0.0, 1.0, 0.0, 0.0});
        Matrix2 transform = null;

        Stack<Matrix2> matrixStack = new Stack<Matrix2>();
        for (Object content : page.getContents()) {
            PdfObject item = (PdfObject) content;
            if (item instanceof ConcatenateMatrix) {
                Matrix2 itemMatrix = ((ConcatenateMatrix) item).getMatrix();
                if (transform == null) {
                    transform = itemMatrix;
                }
                ctm = ctm.multiply(itemMatrix);
            }

            if (item instanceof SaveState) {
                matrixStack.push(ctm);
            }

            if (item instanceof RestoreState) {
                ctm = matrixStack.pop();
            }
        }

        return ctm;
    }

    public boolean processDocument(PdfDocument document, boolean textOnImages, boolean ignoreErrors) {
        for (Page2 page : document.getPages()) {
            // Null pages and pages without content are skipped.
            if (page != null && page.getContents().size() != 0) {
                // Unless the item at index 1 is already a SaveState, the existing content is
                // wrapped in a save/restore pair. This way the layer appended after it starts from
                // the page's original graphics state.
                if (!(page.getContents().getItem(1) instanceof SaveState)) {
                    page.getOperators().insertFirst(new SaveState());
                    page.getOperators().addLast(new RestoreState());
                }

                // Words are drawn into this fresh collection, bound to the page's resources,
                // instead of straight into the page. writeTextLayerWithMatrix appends it
                // afterwards.
                ContentCollection operators = PdfBridge.createContents((PdfDictionaryType) PdfBridge.toInternal(page.getResources()), (PdfStreamType) null);
                PageDrawer pageDrawer = new PageDrawer(page, operators);

                ContentStreamWalker walker = new ContentStreamWalker();
                page.accept(walker);
                // A page with no image placements stops the whole run with false. Later pages are
                // not processed, while earlier pages keep their layers.
                if (walker.getPlacements().size() == 0) {
                    return false;
                }

                // True when any placed image has a mask, a stencil mask or a soft mask.
                boolean imagesAvailable = false;
                for (Object placement : walker.getPlacements()) {
                    ImageLoaderHandle img = PdfBridge.getImageLoader(((ContentPlacement) placement).getImage());
                    if (img.getMask() != null || img.isStencilMask() || img.getSoftMask() != null) {
                        imagesAvailable = true;
                        break;
                    }
                }

                // Masked images are recognized from a render of the whole page, so that the
                // recognized bitmap reflects how the page actually draws them. Otherwise each
                // image is recognized on its own.
                if (textOnImages && imagesAvailable) {
                    renderPage(operators, page, pageDrawer);
                } else {
                    renderImages(operators, page, pageDrawer, walker, ignoreErrors);
                }

                writeTextLayerWithMatrix(operators, page);
            }
        }

        return true;
    }

    private void renderPage(ContentCollection operators, Page2 page, PageDrawer pageDrawer) {
        // The page is rendered to a bitmap, and that bitmap's pixel size is what renderHocr scales
        // against the page rectangle.
        RenderResult surface = RenderHelper.renderPage(new BmpDevice(), page);
        try {
            operators.add(new SaveState());
            PageCanvas iCanvas = surface.getGraphics().getImage();
            int width = iCanvas.getWidth();
            int height = iCanvas.getHeight();

            try {
                String hocrString = recognize(iCanvas, page, 0.0f);
                renderHocr(hocrString, PdfBridge.getPageRect(page), width, height, page, pageDrawer);
            } finally {
                if (iCanvas != null) {
                    iCanvas.dispose();
                }
            }

            operators.add(new RestoreState());
            surface.dispose();
        } finally {
            if (surface != null) {
                surface.dispose();
            }
        }
    }

    /**
     * With ignoreErrors set, a failing image is logged at INFO and the loop moves to the next one.
     * Without it, the first exception leaves processDocument.
     */
    private void renderImages(ContentCollection operators, Page2 page, PageDrawer pageDrawer, ContentStreamWalker walker, boolean ignoreErrors) {
        for (Object placement : walker.getPlacements()) {
            ContentPlacement cp = (ContentPlacement) placement;
            if (ignoreErrors) {
                try {
                    renderImage(page, pageDrawer, cp);
                } catch (Exception exception) {
                    LOGGER.log(Level.INFO, "Exception occur.", exception);
                }
            } else {
                renderImage(page, pageDrawer, cp);
            }
        }
    }

    private String recognize(PageCanvas iCanvas, Page2 page, float angle) {
        // The angle is truncated to int, so only exact values of 90, 180 and 270 rotate the
        // bitmap.
        BufferedImage image = toBufferedImage(iCanvas, (int) angle);

        if (textCallback != null) {
            return textCallback.invoke(image);
        } else {
            return imageCallback.invoke(image, page);
        }
    }

    /**
     * When rawImage is set, the image is loaded at its own resolution instead of the page
     * resolution. The size is read after recognize turns the bitmap, so it is the size the word
     * boxes are given in.
     */
    private void renderImage(Page2 page, PageDrawer pageDrawer, ContentPlacement cp) {
        PageCanvas iCanvas = PdfBridge.loadImage(cp.getImage(), rawImage);
        String hocrString = recognize(iCanvas, page, cp.getRotation());
        int width = iCanvas.getWidth();
        int height = iCanvas.getHeight();
        renderHocr(hocrString, cp.getRectangle(), width, height, page, pageDrawer, cp.getRotation());
    }

    private BufferedImage toBufferedImage(PageCanvas iCanvas, int angle) {
        // Raw images are returned as they are, without rotation and without the save-and-reload
        // round trip.
        if (rawImage) {
            return iCanvas.getBufferedImage();
        }

        switch (angle) {
            case 90:
                iCanvas.rotateFlip(1);
                break;
            case 180:
                iCanvas.rotateFlip(2);
                break;
            case 270:
                iCanvas.rotateFlip(3);
                break;
        }

        // The canvas is encoded in the default image format and read back with ImageIO to get a
        // BufferedImage.
        MemoryStream imageStream = new MemoryStream();
        iCanvas.save(imageStream, ImageFormat.getDefault());

        try {
            return ImageIO.read(new ByteArrayInputStream(imageStream.toArray()));
        } catch (IOException exception) {
            // A read failure is only logged, and null is returned and passed on to the callback.
            LOGGER.log(Level.INFO, "Exception occur.", exception);
        }

        return null;
    }
}
