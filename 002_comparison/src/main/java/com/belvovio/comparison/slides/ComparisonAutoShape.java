/*
 * Wraps a gf object for the slides comparison. Position and size are read and written straight
 * through to it, while style, type, style changes and added children live in this wrapper.
 * compareWith passes this shape and the other one to a new ComponentsComparer with a new
 * ComparisonStrategy and wraps the changes in a SlidesCompareResult. Text and child paragraphs are
 * rebuilt from shape.dNe() on every call, so they follow the wrapped object's current content.
 */
package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.s.gf;
import com.belvovio.comparison.internal.c.a.s.us;
import com.belvovio.comparison.internal.c.a.s.vy;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.comparer.ComponentsComparer;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonAutoShapeBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonTextFrameBase;
import com.belvovio.comparison.slides.contracts.style.ShapeStyleBase;
import com.belvovio.comparison.slides.style.ShapeStyle;

/**
 * Represents comparisonAutoShape
 */
@Deprecated
public class ComparisonAutoShape extends ComparisonAutoShapeBase {
    /**
     * Stays null for shapes made by the coordinate constructor until setStyle is called; only the
     * gf constructor fills it, with a ShapeStyle built from the wrapped object.
     */
    private ShapeStyleBase style;
    /**
     * Filled only through addChildComponent; collectChildCells neither reads nor changes it.
     */
    private final n<ComparisonPresentationComponentBase> children = new n<>(); // composite pattern: a reference to all the children (sub-elements) of type ComparisonPresentationComponentBase
    private n<StyleChangeInfo> styleChanges = new n<>();
    private final gf shape;
    /**
     * Both constructors set this to 5; it is kept here only and is separate from getShapeType,
     * which asks the wrapped object.
     */
    private int type;

    /**
     * create autoShape.
     *
     * @param x      x-coordinate.
     * @param y      y-coordinate.
     * @param width  width.
     * @param height height.
     */
    @Public
    public ComparisonAutoShape(float x, float y, float width, float height) {
        ComparisonLogger.info("creating autoShape.");

        // The wrapped object comes from a new vy through a fixed call chain, with 5 and then the
        // given x, y, width and height passed to c; no style is set here.
        vy pr = new vy();
        shape = pr.dXU().HS(0).dOq()
                .c(5, x, y, width, height);
        this.setType(5);
        this.setStyleChanges(new n<>());
        ComparisonLogger.info("autoShape was created.");
    }

    @Override
    @Public
    public float getWidth() {
        return this.shape.getWidth();
    }

    @Override
    @Public
    public void setWidth(float width) {
        this.shape.setWidth(width);
    }

    @Override
    @Public
    public float getHeight() {
        return this.shape.getHeight();
    }

    @Override
    @Public
    public void setHeight(float height) {
        this.shape.setHeight(height);
    }

    @Override
    @Public
    public float getX() {
        return this.shape.getX();
    }

    @Override
    @Public
    public void setX(float x) {
        this.shape.setX(x);
    }

    @Override
    @Public
    public float getY() {
        return this.shape.getY();
    }

    @Override
    @Public
    public void setY(float y) {
        this.shape.setY(y);
    }

    @Override
    @Public
    public ShapeStyleBase getStyle() {
        return style;
    }

    @Override
    @Public
    public void setStyle(ShapeStyleBase style) {
        this.style = style;
    }

    /**
     * compare autoShape with another autoShape.
     *
     * @return ISlidesCompareResult
     */
    @Override
    @Public
    public ISlidesCompareResult compareWith(ComparisonAutoShapeBase autoShape, SlidesComparisonSettings settings) throws Exception {
        ComparisonLogger.info("comparing autoShapes.");

        // Each side goes in as a one-element array, so the comparer receives exactly this shape
        // against the given one. A new comparer and strategy are made per call, so nothing carries
        // over between comparisons.
        n tempChanges = (new ComponentsComparer()).compare(
                new ComparisonPresentationComponentBase[]{this},
                new ComparisonPresentationComponentBase[]{autoShape},
                settings,
                new ComparisonStrategy());

        // The raw changes pass through n.p before SlidesCompareResult takes them, along with the
        // settings and the fixed values 0 and 3.
        SlidesCompareResult result = new SlidesCompareResult(settings, n.p(tempChanges), 0, 3);
        ComparisonLogger.info("autoShapes were compared.");
        return result;
    }

    @Override
    @Public
    public ComparisonTextFrameBase getTextFrame() {
        // A new ComparisonTextFrame is created on every call, so two calls never return the same
        // instance.
        return new ComparisonTextFrame(this.shape.dNe());
    }

    @Override
    @Public
    public ComparisonTextFrameBase addTextFrame(String textFrame) {
        // wI runs before the frame is built, so the returned frame reflects the content after that
        // call.
        shape.wI(textFrame);
        return this.getTextFrame();
    }

    @Override
    @Public
    public int getShapeType() {
        return shape.getShapeType();
    }

    @Override
    @Public
    public int getType() {
        return type;
    }

    @Override
    @Public
    public void setType(int value) {
        type = value;
    }

    /**
     * Gets the children.
     */
    @Override
    public n<ComparisonPresentationComponentBase> getChildComponents() {
        return this.children;
    }

    /**
     * Gets the style changes.
     */
    @Override
    public n<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    /**
     * Set the style changes.
     */
    @Override
    public void setStyleChanges(n<StyleChangeInfo> styleChangeInfos) {
        this.styleChanges = styleChangeInfos;
    }

    /**
     * create autoShape.
     */
    public ComparisonAutoShape(gf autoShape) {
        this.setStyleChanges(new n<>());
        this.setStyle(new ShapeStyle(autoShape));
        shape = autoShape;
        this.setType(5);
    }

    /**
     * adds a comparison element to the set of child components.
     */
    @Override
    public void addChildComponent(ComparisonPresentationComponentBase child) {
        this.children.addItem(child);
    }

    /**
     * collects all the comparison child elements representing everything that should be compared.
     */
    @Override
    public n<ComparisonPresentationComponentBase> collectChildCells() {
        n<ComparisonPresentationComponentBase> list = new n<>();

        // Builds a new list on each call, one ComparisonParagraph per element of
        // shape.dNe().dYJ(), in that order. The cast through raw Iterable lets the loop take the
        // elements as us.
        for (us paragraph : (Iterable<us>) (Iterable) shape.dNe().dYJ()) {
            list.addItem(new ComparisonParagraph(paragraph));
        }

        return list;
    }

    @Override
    public Object getAsposeObject() {
        // Returns the wrapped object itself, so changes made through it show up in this wrapper's
        // delegating getters.
        return shape;
    }

    @Override
    public String getText() {
        return getTextFrame().getText();
    }
}
