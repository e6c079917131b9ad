/*
 * Reads and writes a line annotation's entries in its engine dictionary: the four-number L array
 * holding the start and end points, the LE ending styles, the IC interior color, leader-line
 * lengths, caption settings, intent and a Measure dictionary. Getters convert entries on demand,
 * and several fall back to a neutral value plus an INFO log when an entry can't be read. The
 * setters rebuild the whole L array, so each reads the other endpoint back first. writeDetails
 * serializes the entries as attributes of a "line" element, while createAppearance and
 * createAppearanceOperators build a form box around the line and the operators that draw it and
 * its endings.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.ContentWriter;
import com.belvovio.comparison.internal.c.a.pd.operators.GRestore;
import com.belvovio.comparison.internal.c.a.pd.operators.GSave;
import com.belvovio.comparison.internal.c.a.pd.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pd.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pd.operators.SetDash;
import com.belvovio.comparison.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.Stroke;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// Represents a line annotation.
/// </summary>
public final class LineAnnotation extends MarkupAnnotation {
    private static final Logger logger = Logger.getLogger(LineAnnotation.class.getName());

    static {
        // With parent handlers off, the INFO records from the getters' fallback paths appear only
        // if a handler is attached to this logger itself.
        logger.setUseParentHandlers(false);
    }

    /**
     * Filled lazily by getMeasure and then reused; nothing here resets it, so later edits to the
     * Measure entry are not picked up.
     */
    private Measure measure = null;

    /// <summary>
    /// Gets starting point of the line.
    /// </summary>
    public Point getStarting() {
        try {
            // L holds [x1 y1 x2 y2], and the start is entries 0 and 1. Any failure, such as a
            // missing entry or a short array, is caught as a general Exception and yields
            // Point.getTrivial().
            com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray points = getEngineDict().get("L").toArray();
            return new Point(points.get(0).toNumber().toDouble(), points.get(1).toNumber().toDouble());
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occur", e);
            return Point.getTrivial();
        }
    }

    /// <summary>
    /// Sets starting point of the line.
    /// </summary>
    public void setStarting(Point value) {
        // A fresh four-entry array replaces L instead of patching entries 0 and 1, so the current
        // end is read back through getEnding first; with no readable L the end becomes
        // Point.getTrivial(). Example: start (1,2), end (3,4), setStarting((5,6)) stores [5 6 3
        // 4].
        com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray points = new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineStringArray(
                getEngineObj());
        points.add(new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(value.getX()));
        points.add(new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(value.getY()));
        points.add(new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(getEnding().getX()));
        points.add(new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(getEnding().getY()));
        getEngineDict().set("L", points);
    }

    /// <summary>
    /// Gets starting line ending style.
    /// </summary>
    public int getStartingStyle() {
        try {
            // LE is a two-name array, [start style, end style], and entry 0 goes through
            // LineEndingConverter. Only InvalidCastException is caught, returning 0, which
            // LineEnding registers as None, so the appearance code leaves that end unshortened.
            return LineEndingConverter.toEnum(getEngineDict().get("LE").toArray().get(0)
                    .toName().toString());
        } catch (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidCastException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return 0;
        }
    }

    /// <summary>
    /// Gets ending of the line.
    /// </summary>
    public Point getEnding() {
        try {
            com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray points = getEngineDict().get("L").toArray();
            // The end coordinates are entries 2 and 3 of L, with the same fallback as getStarting.
            return new Point(points.get(2).toNumber().toDouble(), points.get(3).toNumber().toDouble());
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occur", e);
            return Point.getTrivial();
        }
    }

    /// <summary>
    /// Sets ending of the line.
    /// </summary>
    public void setEnding(Point value) {
        // Mirror of setStarting: the start is read back with getStarting so both points survive,
        // e.g. start (1,2), setEnding((7,8)) stores [1 2 7 8].
        com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray points = new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineStringArray(
                getEngineObj());
        points.add(new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(getStarting().getX()));
        points.add(new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(getStarting().getY()));
        points.add(new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(value.getX()));
        points.add(new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(value.getY()));
        getEngineDict().set("L", points);
    }

    /// <summary>
    /// Gets ending line ending style.
    /// </summary>
    public int getEndingStyle() {
        try {
            // Entry 1 of LE, with the same conversion and 0 fallback as getStartingStyle.
            return LineEndingConverter.toEnum(getEngineDict().get("LE").toArray().get(1)
                    .toName().toString());
        } catch (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidCastException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return 0;
        }
    }

    /// <summary>
    /// Gets color of the annotation’s interior.
    /// </summary>
    public Color getInteriorColor() {
        // Returns null when IC is absent; otherwise each array number becomes one color component,
        // so a three-number IC gives a three-component Color.
        if (getEngineDict().containsKey("IC")) {
            com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray comps = getEngineDict().get("IC").toArray();
            double[] colorComps = new double[comps.size()];
            for (int index = 0; index < comps.size(); index++) {
                colorComps[index] = comps.get(index).toNumber().toDouble();
            }
            return new Color(colorComps);
        }
        return null;
    }

    /// <summary>
    /// Gets the length of leader lines in points.
    /// </summary>
    public double getLeaderLine() {
        try {
            // LL is read as a number; an InvalidCastException yields 0.
            return getEngineDict().get("LL").toNumber().toDouble();
        } catch (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidCastException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return 0;
        }
    }

    /// <summary>
    /// Gets the length of leader line extensions in points.
    /// </summary>
    public double getLeaderLineExtension() {
        return com.belvovio.comparison.internal.c.a.pd.internal.util.DocumentIdentifier.getDouble(getEngineDict(), "LLE", 0d);
    }

    /// <summary>
    /// Gets visibility of caption.
    /// </summary>
    public boolean getShowCaption() {
        return com.belvovio.comparison.internal.c.a.pd.internal.util.DocumentIdentifier.getBoolean(getEngineDict(), "Cap", false);
    }

    /// <summary>
    /// Gets the length of the leader line offset in points.
    /// </summary>
    public double getLeaderLineOffset() {
        return com.belvovio.comparison.internal.c.a.pd.internal.util.DocumentIdentifier.getDouble(getEngineDict(), "LLO", 0d);
    }

    /// <summary>
    /// Gets the offset of caption text from line.
    /// </summary>
    public Point getCaptionOffset() {
        try {
            // CO is read as [horizontal, vertical], which writeDetails emits as caption-offset-h
            // and caption-offset-v; a cast failure yields Point.getTrivial().
            com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray offset = getEngineDict().get("CO").toArray();
            return new Point(offset.get(0).toNumber().toDouble(), offset.get(1).toNumber().toDouble());
        } catch (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidCastException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return Point.getTrivial();
        }
    }

    /// <summary>
    /// Gets caption position.
    /// </summary>
    public int getCaptionPosition() {
        return CaptionPositionConverter.toEnum(
                com.belvovio.comparison.internal.c.a.pd.internal.util.DocumentIdentifier.getName(getEngineDict(), "CP"));
    }

    /// <summary>
    /// Gets measurement properties of the line
    /// </summary>
    public Measure getMeasure() {
        // The Measure is built on the first call where the entry exists and converts to a
        // dictionary; otherwise null is returned and the check runs again on the next call.
        if (measure == null && getEngineDict().containsKey("Measure") &&
                getEngineDict().getValue("Measure").toDictionary() != null) {
            measure = new Measure(getEngineDict().getValue("Measure").toDictionary());
        }

        return measure;
    }

    /**
     * Package-private constructor wrapping an existing engine annotation.
     */
    LineAnnotation(com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation engineAnnot, IDocument document) {
        super(engineAnnot, document);
    }

    public int getIntent() {
        return LineIntentConverter
                .toEnum(com.belvovio.comparison.internal.c.a.pd.internal.util.DocumentIdentifier.getName(getEngineDict(), "IT"));
    }

    @Override
    void writeDetails(ContentWriter writer) {
        // The element is opened and the base attributes written before the L check, so a missing L
        // throws after the start tag is already out. Every attribute must precede the border,
        // measure and base child elements written further down.
        writer.writeStartElement("line");
        writeBaseAttributes(writer);
        if (!getEngineDict().containsKey("L")) {
            throw new IllegalStateException("Required entry is absent in annotation dictionary");
        }

        // Start and end are formatted as "x,y" with the inherited culture, e.g. a start of (10,20)
        // gives "10,20".
        writer.writeAttribute(
                "start",
                com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.format(culture, "{0},{1}",
                        new Object[]{getStarting().getX(), getStarting().getY()}));
        writer.writeAttribute(
                "end",
                com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.format(culture, "{0},{1}",
                        new Object[]{getEnding().getX(), getEnding().getY()}));

        // Each optional entry becomes an attribute only when its key is present, so absent entries
        // are left out rather than written with the getters' fallback values.
        if (getEngineDict().containsKey("LE")) {
            writer.writeAttribute("head", LineEndingConverter.toString(getStartingStyle()));
            writer.writeAttribute("tail", LineEndingConverter.toString(getEndingStyle()));
        }

        if (getEngineDict().containsKey("IC")) {
            writer.writeAttribute("interior-color", getInteriorColor().toString());
        }

        if (getEngineDict().containsKey("LL")) {
            writer.writeAttribute("leaderLength", com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleHelper.toString(getLeaderLine(), culture));
        }

        if (getEngineDict().containsKey("LLE")) {
            writer.writeAttribute("leaderExtend",
                    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleHelper.toString(getLeaderLineExtension(), culture));
        }

        if (getEngineDict().containsKey("Cap")) {
            writer.writeAttribute("caption", getShowCaption() ? "yes" : "no");
        }

        if (getEngineDict().containsKey("IT")) {
            writer.writeAttribute("intent", LineIntentConverter.toString(getIntent()));
        }

        if (getEngineDict().containsKey("LLO")) {
            writer.writeAttribute("leader-offset",
                    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleHelper.toString(getLeaderLineOffset(), culture));
        }

        if (getEngineDict().containsKey("CP")) {
            writer.writeAttribute("caption-style", CaptionPositionConverter.toString(getCaptionPosition()));
        }

        if (getEngineDict().containsKey("CO")) {
            writer.writeAttribute("caption-offset-h", com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleHelper.toString(getCaptionOffset().getX(), culture));
            writer.writeAttribute("caption-offset-v", com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleHelper.toString(getCaptionOffset().getY(), culture));
        }

        // The border, the measure element and the base elements are child content, so they come
        // after all attributes.
        if (getEngineDict().containsKey("BS")) {
            getBorder().writeTo(writer);
        }

        if (getEngineDict().containsKey("Measure")) {
            writer.writeStartElement("measure");
            getMeasure().writeTo(writer);
            writer.writeEndElement();
        }

        writeBaseElements(writer);

        writer.writeEndElement();
    }

    @Override
    boolean isFixedSize() {
        return isDefaultFixedSize();
    }

    /**
     * Moves the line so the lower-left corner of its bounds (the smaller x and the smaller y of
     * the two points) lands on the rectangle's lower-left corner, keeping direction and length.
     * Example: start (10,20), end (50,5), LL (100,200): minimum (10,5), shift (90,195), giving
     * start (100,215) and end (140,200).
     */
    @Override
    void fitToRectangle(Page page, Rectangle pageRect) {
        //LL
        double startX = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtil.min(getStarting().getX(), getEnding().getX());
        double startY = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtil.min(getStarting().getY(), getEnding().getY());

        double dX = pageRect.getLLX() - startX;
        double dY = pageRect.getLLY() - startY;

        // setStarting keeps the old end, then setEnding reads back the new start, so both points
        // move by the same (dX, dY).
        setStarting(new Point(getStarting().getX() + dX, getStarting().getY() + dY));
        setEnding(new Point(getEnding().getX() + dX, getEnding().getY() + dY));
    }

    @Override
    XForm createAppearance(String id, Annotation annotation) {
        XForm form = super.createAppearance(id, annotation);

        // The box spans both points padded by five line widths on every side. Example: width 1,
        // start (10,20), end (50,5) gives BBox (5,0,55,25).
        double offset = 5 * getLineWidth();
        form.setBBox(
                new Rectangle(
                        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtil.min(getStarting().getX(), getEnding().getX()) - offset,
                        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtil.min(getStarting().getY(), getEnding().getY()) - offset,
                        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtil.max(getStarting().getX(), getEnding().getX()) + offset,
                        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtil.max(getStarting().getY(), getEnding().getY()) + offset));
        // The matrix is a pure translation by the negated lower-left corner of the box, (-5,0) in
        // that example.
        form.setMatrix(new Matrix(1, 0, 0, 1, -form.getBBox().getLLX(), -form.getBBox().getLLY()));

        // Now as appearance is correct, set the annotation Rect equal to BBox
        annotation.setRect(form.getBBox());

        return form;
    }

    /**
     * Everything sits between GSave and GRestore, so the colors, width and dash set here don't
     * carry into later content.
     */
    ErrorList<Operator> createAppearanceOperators(AnnotationContext ctx, Annotation annotation) {
        ErrorList<Operator> operators = new ErrorList<Operator>();

        operators.addItem(new GSave());
        operators.addItem(new SetRGBColor(getColor().toRgb()));
        operators.addItem(new SetRGBColorStroke(getColor().toRgb()));

        // Line coords with border width
        double dX = getEnding().getX() - getStarting().getX();
        double dY = getEnding().getY() - getStarting().getY();
        // D is the line's length, and dividing by it gives the unit direction. Example: start
        // (0,0), end (30,40): D = 50, u = (0.6,0.8), and a border width of 2 makes u (1.2,1.6).
        double D = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtil.sqrt(dX * dX + dY * dY);

        // Get unit direction vector
        double uX = dX / D, uY = dY / D;
        if (getBorder() != null) {
            // Add border width
            uX *= getBorder().getWidth();
            uY *= getBorder().getWidth();
        }

        Point p1 = getStarting();
        // Only an end with a non-zero style is pulled inward by one step u, so in the example with
        // both styles set the stroked segment runs from (1.2,1.6) to (28.8,38.4). An end with
        // style 0 keeps its exact point.
        if (getStartingStyle() != 0) {
            p1 = new Point(getStarting().getX() + uX, getStarting().getY() + uY);
        }

        Point p2 = getEnding();
        if (getEndingStyle() != 0) {
            p2 = new Point(getEnding().getX() - uX, getEnding().getY() - uY);
        }

        // Line points for line endings drawing (Depending on border width)
        Point ptEP1 = new Point(p1.getX() + uX, p1.getY() + uY);
        Point ptEP2 = new Point(p2.getX() - uX, p2.getY() - uY);

        if (getBorder() != null) {
            operators.addItem(new SetLineWidth(getBorder().getWidth()));
            // The dash pattern takes the border's on and off lengths with phase 0.
            if (getBorder().getDash() != null) {
                operators.addItem(new SetDash(
                        new int[]{getBorder().getDash().getOn(), getBorder().getDash().getOff()}, 0));
            }
            operators.addItem(new SetLineWidth(getBorder().getWidth()));
        }

        // Draw line
        operators.addItem(new MoveTo(p1.getX(), p1.getY()));
        operators.addItem(new LineTo(p2.getX(), p2.getY()));

        operators.addItem(new Stroke());

        // Draw endings
        operators.addRange(ErrorList.fromJava(
                drawLineEnding(ptEP2, ptEP1, getEndingStyle()))
        );

        operators.addRange(ErrorList.fromJava(
                drawLineEnding(ptEP1, ptEP2, getStartingStyle()))
        );

        operators.addItem(new GRestore());

        return operators;
    }

    @Override
    public int getAnnotationType() {
        return 4;
    }

    @Override
    List getAppearanceOperators(AnnotationContext ctx, Annotation annotation) {
        return createAppearanceOperators(ctx, annotation);
    }
}
