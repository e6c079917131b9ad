/*
 * Places a subclass-supplied appearance on a page as a content-stream block that invokes a named
 * XObject, using the page's resources and matrix. drawAt drives the work. It asks getExtGStateName
 * for a graphics-state resource carrying opacity, stroke opacity and line width. It asks
 * getAppearanceMatrix for the scale, rotation, alignment translation and inverse page matrix. It
 * then queues marked-content operators on the page's ContentWriter. The rotation matrix and
 * rotated bounds are cached: setRotation clears both, and setScaleX and setScaleY clear the bounds
 * only. The indirect graphics-state object is cached until setOpacity or a document change in
 * updateAnnotation clears it.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.pdf.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;
import com.belvovio.comparison.internal.pdf.internal.util.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfActionContext;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.internal.builders.Flags;
import com.belvovio.comparison.internal.pdf.internal.math.PdfString;
import com.belvovio.comparison.internal.pdf.internal.operands.PdfValue;
import com.belvovio.comparison.internal.pdf.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;

import java.util.Iterator;

public abstract class AnnotationAppearance {
    private boolean hidden;
    private double opacity = 1d;
    private double strokeOpacity = 1d;
    private double lineWidth = 1d;
    private double rotation;
    private double offsetX;
    private double offsetY;
    /**
     * cachedMatrix is the shifted rotation matrix from getRotationMatrix. cachedBounds is the box
     * of the scaled, rotated appearance that computeOrigin aligns.
     */
    private Matrix2 cachedMatrix = null;
    private DoubleRectangle cachedBounds = null;

    /**
     * One-element holder; when its entry is set, drawAt writes it as the MCID property of the
     * Artifact marked-content block.
     */
    protected Integer[] mcid = new Integer[1];

    TextAlignment2 horizontalAlignment = TextAlignment2.None;
    VerticalAlignment verticalAlignment = VerticalAlignment.None;
    private double leftMargin = 0d;
    private double rightMargin = 0d;
    private double topMargin = 0d;
    private double bottomMargin = 0d;
    private double scaleX = 1d;
    private double scaleY = 1d;

    private int stampId = 0;
    /**
     * cachedAppearance is the indirect ExtGState object reused by getExtGStateName.
     * cachedAnnotationDict is the last document passed to updateAnnotation.
     */
    private PdfIndirectObject cachedAppearance = null;
    private PdfDocument cachedAnnotationDict = null;

    public boolean isHidden() {
        return hidden;
    }

    public double getOpacity() {
        return opacity;
    }

    /**
     * The value is clamped to the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0; the cached
     * graphics-state object is dropped so the next draw writes the new ca value.
     */
    public void setOpacity(double value) {
        opacity = value;
        clearCachedAppearance();
        if (opacity < 0) {
            opacity = 0;
        } else if (opacity > 1) {
            opacity = 1;
        }
    }

    public double getStrokeOpacity() {
        return strokeOpacity;
    }

    public double getLineWidth() {
        return lineWidth;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Used to align the resulting annotation relatively to page
     */
    public TextAlignment2 getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(TextAlignment2 value) {
        horizontalAlignment = value;
    }

    /**
     * Used to align the resulting annotation relatively to page
     */
    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(VerticalAlignment value) {
        verticalAlignment = value;
    }

    /**
     * This value is used when HorizontalAlignment is set to Left
     */
    public double getLeftMargin() {
        return leftMargin;
    }

    /**
     * This value is used when HorizontalAlignment is set to Right
     */
    public double getRightMargin() {
        return rightMargin;
    }

    /**
     * This value is used when VerticalAlignment is set to Bottom
     */
    public double getBottomMargin() {
        return bottomMargin;
    }

    /**
     * This value is used when VerticalAlignment is set to Bottom
     */
    public void setBottomMargin(double bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * This value is used when VerticalAlignment is set to Top
     */
    public double getTopMargin() {
        return topMargin;
    }

    public double getScaleX() {
        return scaleX;
    }

    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
        cachedBounds = null;
    }

    /**
     * Width of appearance.
     */
    public double getWidth() {
        return getBounds().getWidth() * getScaleX();
    }

    /**
     * Width of appearance.
     */
    public void setWidth(double value) {
        // Sets the scale from the unscaled bounds width: bounds 200 wide and value 100 give scaleX
        // 0.5; a zero-width bounds makes the double division give Infinity or NaN.
        setScaleX(value / getBounds().getWidth());
    }

    /**
     * Height of appearance.
     */
    public double getHeight() {
        return getBounds().getHeight() * getScaleY();
    }

    /**
     * Height of appearance.
     */
    public void setHeight(double value) {
        setScaleY(value / getBounds().getHeight());
    }

    public double getScaleY() {
        return scaleY;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
        cachedBounds = null;
    }

    /**
     * Rotation angle in degrees.
     */
    public double getRotation() {
        return normalizeAngle(rotation);
    }

    /**
     * Rotation angle in degrees.
     */
    public void setRotation(double degrees) {
        // Both caches depend on the angle, so both are reset.
        rotation = normalizeAngle(degrees);
        cachedMatrix = null;
        cachedBounds = null;
    }

    /**
     * Render the annotation to the page
     */
    public abstract void render(Page2 page);

    abstract DoubleRectangle getBounds();

    /**
     * Returns where the scaled, rotated box must be translated to, in the space of the page
     * matrix, so that it lands at the chosen alignment inside the media box.
     */
    Point2 computeOrigin(Page2 page) {
        double x = 0d;
        double y = 0d;
        DoubleRectangle pageBox = getPageInfo(page).transformRectangle(page.getMediaBoxRect());
        // Rotated bounds are cached. setScaleX, setScaleY and setRotation clear them.
        if (cachedBounds == null) {
            // The four corners of the scaled box are pushed through the rotation matrix and their
            // extremes are kept, giving the axis-aligned box of the rotated appearance.
            DoubleRectangle scaledBounds = getScaleMatrix().transformRectangle(getBounds());
            double minX = 0;
            double minY = 0;
            double maxX = 0;
            double maxY = 0;
            boolean first = true;
            Matrix2 matrix = getRotationMatrix();
            for (double cornerX : new double[]{0, scaledBounds.getWidth()}) {
                for (double cornerY : new double[]{0, scaledBounds.getHeight()}) {
                    Point2 corner = matrix.transformPoint(new Point2(cornerX, cornerY));
                    if (first) {
                        minX = maxX = corner.getX();
                        minY = maxY = corner.getY();
                        first = false;
                    } else {
                        minX = NumberRounder.min(minX, corner.getX());
                        maxX = NumberRounder.max(maxX, corner.getX());
                        minY = NumberRounder.min(minY, corner.getY());
                        maxY = NumberRounder.max(maxY, corner.getY());
                    }
                }
            }
            cachedBounds = new DoubleRectangle(minX, minY, maxX, maxY);
        }

        // With page width 600, box width 100, left margin 20 and right margin 40: Center gives 20
        // + (600-100-20-40)/2 = 240, and Right gives 600-100-40 = 460; None uses offsetX
        // unchanged.
        switch (getHorizontalAlignment()) {
            case None:
                x = getOffsetX();
                break;
            case Left:
                x = getLeftMargin();
                break;
            case Center:
                x = getLeftMargin() + (pageBox.getWidth() - cachedBounds.getWidth() - getLeftMargin() - getRightMargin()) / 2d;
                break;
            case Right:
                x = pageBox.getWidth() - cachedBounds.getWidth() - getRightMargin();
                break;
        }
        // Same scheme vertically: with page height 800, box height 100, bottom margin 10 and top
        // margin 30, Center gives 10 + (800-100-30-10)/2 = 340, and Top gives 800-100-30 = 670.
        switch (getVerticalAlignment()) {
            case None:
                y = getOffsetY();
                break;
            case Bottom:
                y = getBottomMargin();
                break;
            case Center:
                y = getBottomMargin() + (pageBox.getHeight() - cachedBounds.getHeight() - getTopMargin() - getBottomMargin()) / 2d;
                break;
            case Top:
                y = pageBox.getHeight() - cachedBounds.getHeight() - getTopMargin();
                break;
        }

        // Subtracting the rotated box's own lower-left cancels its offset, so that corner lands at
        // x, y measured from the page box's lower-left.
        return new Point2(pageBox.getLlx() + x - cachedBounds.getLlx(), pageBox.getLly() + y - cachedBounds.getLly());
    }

    /**
     * The cached graphics-state object was numbered by the registrar of the earlier document, so
     * it is dropped when the new document's registrar differs or the stored one has no stream
     * provider; on the first call nothing is cleared.
     */
    void updateAnnotation(PdfDocument document) {
        if (cachedAnnotationDict != null) {
            if (cachedAnnotationDict.getStreamProvider() == null || document.getStreamProvider().getTrailer().getRegistrar() != cachedAnnotationDict.getStreamProvider().getTrailer().getRegistrar()) {
                clearCachedAppearance();
            }
        }
        cachedAnnotationDict = document;

    }

    void clearCachedAppearance() {
        cachedAppearance = null;
    }

    /**
     * Walks up the Parent chain, starting with node itself, to the first dictionary with a
     * Resources entry, since pages can inherit resources; it returns null when the chain ends
     * without one.
     */
    ArtifactFactory findResources(ArtifactFactory node) {
        ArtifactFactory found = null;
        while (node != null) {
            if (node.containsKey("Resources")) {
                found = node.get("Resources").toDictionary();
                break;
            }
            if (node.containsKey("Parent")) {
                node = node.get("Parent").toDictionary();
            } else {
                break;
            }
        }
        return found;
    }

    /**
     * Uses the page's own Resources, else inherited ones, and only when neither exists adds an
     * empty Resources dictionary to the page itself.
     */
    ArtifactFactory getOrCreateResources(Page2 page) {
        ArtifactFactory dict = TypeHelper.as(TypeHelper.as(page.getPageObject(), PdfIndirectObject.class).getObject(), ArtifactFactory.class);
        ArtifactFactory resources = null;
        if (dict.containsKey("Resources")) {
            resources = dict.get("Resources").toDictionary();
        } else {
            resources = findResources(dict);
        }
        if (resources == null) {
            PdfDictionary z = new PdfDictionary(TypeHelper.as(page.getPageObject(), PdfDictionaryType.class));
            dict.add("Resources", z);
            resources = z;
        }
        return resources;
    }

    /**
     * Reuses an ExtGState entry that has exactly the keys ca, CA and LW with matching values;
     * otherwise it registers the cached state object under the first unused name.
     */
    String getExtGStateName(Page2 page) {
        ArtifactFactory resources = getOrCreateResources(page);
        if (!resources.containsKey("ExtGState")) {
            resources.add("ExtGState", new PdfDictionary(TypeHelper.as(page.getPageObject(), PdfDictionaryType.class)));
        }
        ArtifactFactory extGState = resources.get("ExtGState").toDictionary();
        Iterator iterator = extGState.getKeys().iterator();
        while (iterator.hasNext()) {
            String res = (String) iterator.next();
            ArtifactFactory gsDict = extGState.get(res).toDictionary();
            if (gsDict != null && gsDict.getKeys().size() == 3 && gsDict.containsKey("ca") && gsDict.containsKey("CA") && gsDict.containsKey("LW")) {
                PdfObject caValue = gsDict.get("ca");
                PdfObject strokeValue = gsDict.get("CA");
                PdfObject lineWidthValue = gsDict.get("LW");
                // Values are compared exactly with Double.compare, so 0.5 does not match
                // 0.5000001.
                if (caValue.isNumber() && Double.compare(caValue.toNumber().toDouble(), getOpacity()) == 0 &&
                        Double.compare(strokeValue.toNumber().toDouble(), getStrokeOpacity()) == 0 &&
                        Double.compare(lineWidthValue.toNumber().toDouble(), getLineWidth()) == 0) {
                    return res;
                }
            }
        }
        // Counts up from GS0: with GS0 and GS1 present, the new name is GS2.
        int i = 0;
        String freeName;
        while (true) {
            freeName = StringFormatter.concat(new Object[]{"GS", Integer.valueOf(i)});
            if (!extGState.containsKey(freeName)) {
                break;
            }
            i++;
        }
        // The state object is built once per opacity value and shared by every later page this
        // appearance is drawn on.
        if (cachedAppearance == null) {
            PdfDictionaryType documentInformation = TypeHelper.as(page.getPageObject(), PdfDictionaryType.class);
            PdfDictionary gsState = new PdfDictionary(documentInformation);
            gsState.add("LW", new PdfNumber(getLineWidth()));
            gsState.add("CA", new PdfNumber(getStrokeOpacity()));
            gsState.add("ca", new PdfNumber(getOpacity()));
            // The object number comes from the registrar of the page's document, with generation
            // 0; updateAnnotation relies on this tie.
            cachedAppearance = Flags.createIndirectObject(documentInformation, documentInformation.getRegistrar().getNextObjectNumber(), 0, gsState);

        }
        // Each call adds the same indirect object under the new name, so several names can share
        // one state object.
        extGState.add(freeName, cachedAppearance);
        return freeName;
    }

    /**
     * Chains scale, shifted rotation, the alignment translation from computeOrigin and the inverse
     * page matrix into the single matrix drawAt writes with cm.
     */
    Matrix2 getAppearanceMatrix(Page2 page) {
// translate the appearance inside the frame
        Matrix2 rotMatrix = getRotationMatrix();

        DoubleRectangle bounds = getBounds();
// align to the page
        Point2 origin = computeOrigin(page);
        Matrix2 trans = new Matrix2(1, 0, 0, 1, origin.getX(), origin.getY());

// scale
        Matrix2 scaleMatrix = getScaleMatrix();

// page info
        Matrix2 pageMatrix = getPageInfo(page).inverse();
        return identityMatrix().multiply(scaleMatrix).multiply(rotMatrix).multiply(trans).multiply(pageMatrix);
    }

    Matrix2 getRotationMatrix() {
        if (cachedMatrix == null) {
            // Converts degrees to radians, for example 90 to π/2.
            double radians = Math.PI * getRotation() / 180.0d;
            cachedMatrix = Matrix2.createRotation(radians);
            // The translation is shifted by the rotated bounds' lower-left so the rotated box
            // starts at the origin; this uses unscaled bounds and is cached until setRotation.
            DoubleRectangle r = cachedMatrix.transformRectangle(getBounds());
            cachedMatrix.setDx(cachedMatrix.getDx() - r.getLlx());
            cachedMatrix.setDy(cachedMatrix.getDy() - r.getLly());
        }
        return cachedMatrix;
    }

    Matrix2 getPageInfo(Page2 page) {
        return page.getPageMatrix();
    }

    Matrix2 getScaleMatrix() {
        return new Matrix2(getScaleX(), 0, 0, getScaleY(), 0, 0);

    }

    Matrix2 identityMatrix() {
        return new Matrix2();
    }

    void draw(Page2 page, String name) {
        drawAt(page, name, 0, 0);
    }

    void drawAt(Page2 page, String name, double x, double y) {
        ContentWriter contents = page.getContentWriter();

        // Wraps the existing page content in one save/restore pair, but only when the content
        // holds no SaveState yet, so queued operators start from the untouched graphics state.
        if (!isHidden() && !containsMarkedContent(page)) {
            contents.addLeadingElement(new SaveState());
            contents.addTrailingElement(new RestoreState());
        }

        ItemList commands = new ItemList<>();
        if (mcid[0] != null) {

            Dictionary2 mcidDict = new Dictionary2<>();
            mcidDict.addItem("MCID", new PdfValue(mcid[0].intValue()));

            commands.addItem(new BeginMarkedContent("Artifact", new PdfValue(mcidDict)));

        } else {
            commands.addItem(new BeginMarkedContent("Artifact"));
        }

        commands.addItem(new SaveState());
        commands.addItem(new SetGraphicsState(getExtGStateName(page)));

        Matrix2 matrix = getAppearanceMatrix(page);

        // An extra translation is applied only when x or y differs from 0 by at least the 0.001
        // tolerance.
        if (!PdfString.areClose(x, 0.0d, 0.001d) || !PdfString.areClose(y, 0.0d, 0.001d))
            matrix = matrix.multiply(new Matrix2(1, 0, 0, 1, x, y));

        commands.addItem(new ConcatenateMatrix(matrix));
        commands.addItem(new XObjectInvocation(name));
        commands.addItem(new RestoreState());
        commands.addItem(new EndMarkedContent());
        // Hidden appearances go before the existing content, so the page paints over them; visible
        // ones go after it.
        if (isHidden()) {
            contents.addLeadingElements(commands);
        } else {
            contents.addTrailingElements(commands);
        }
        contents.flush();
    }

    /**
     * Value written as the StampId entry.
     */
    public int getStampId() {
        return stampId;
    }

    /**
     * Resolves an indirect object, then writes StampId into its dictionary or stream dictionary;
     * the object must be one of these, or dict stays null. A positive stamp id is written as a
     * number, otherwise a PdfActionContext value.
     */
    void applyStampId(PdfObject obj) {
        ArtifactFactory dict = null;
        if (obj.isIndirect()) {
            obj = TypeHelper.as(obj.toIndirect().getObject(), PdfObject.class);
        }
        if (obj.isDictionary()) {
            dict = obj.toDictionary();
        }
        if (obj.isStream()) {
            dict = TypeHelper.as(obj.toStream(), ArtifactFactory.class);
        }
        if (getStampId() > 0) {
            dict.add("StampId", new PdfNumber(getStampId()));
        } else {
            dict.add("StampId", new PdfActionContext());
        }
    }

    /**
     * Maps any angle into 0 up to 360: -90 gives -0.25, floor -1, so 0.75 × 360 = 270; 450 gives
     * 0.25 × 360 = 90.
     */
    private double normalizeAngle(double angle) {
        double value = angle / 360d;
        return (value - NumberRounder.floor(value)) * 360d;
    }

    // Checks whether the page content already holds a save-state operator.
    private boolean containsMarkedContent(Page2 page) {
        // Empty content gives false; the first SaveState element found ends the scan.
        ContentWriter contents = page.getContentWriter();
        for (int i = 0; i < contents.getElements().size(); i++) {
            Operator element = TypeHelper.as(contents.getElements().get_Item(i), Operator.class);
            if (element instanceof SaveState) {
                return true;
            }
        }
        return false;
    }
}
