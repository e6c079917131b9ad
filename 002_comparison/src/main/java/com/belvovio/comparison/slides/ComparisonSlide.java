/*
 * Wraps a qg slide so the comparison code can treat it as a ComparisonSlideBase: it wraps the
 * slide's shapes, gathers their text and runs a comparison against another slide. Each child of
 * slideModel.dOq() is wrapped by the first matching branch of a fixed chain of b.j tests;
 * getShapeList does this once and caches the result in shapes, while collectChildCells repeats it
 * fresh on every call and also appends a ComparisonSlideElement for each item of dOr(). getText
 * walks getShapes and joins the text of auto shapes, table cells, charts, picture frames and slide
 * elements. compareWith passes this slide and the target, each as a one-element array, to
 * PresentationComponentComparer with a ComponentComparisonStrategy and wraps the changes in a
 * SlidesCompareResult. addAutoShape and addTable create shapes on the model and append them to the
 * cache only once it exists.
 */
package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.a.s.gf;
import com.belvovio.comparison.internal.c.a.s.hf;
import com.belvovio.comparison.internal.c.a.s.iz;
import com.belvovio.comparison.internal.c.a.s.or;
import com.belvovio.comparison.internal.c.a.s.py;
import com.belvovio.comparison.internal.c.a.s.qg;
import com.belvovio.comparison.internal.c.a.s.qn;
import com.belvovio.comparison.internal.c.a.s.rd;
import com.belvovio.comparison.internal.c.a.s.vy;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.comparer.PresentationComponentComparer;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonAutoShapeBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonChartBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonCommentBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPictureFrameBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonShapeBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonSlideBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonTableBase;
import com.belvovio.comparison.slides.styles.ComparisonSlideStyle;

import java.util.List;

/**
 * Deprecated Model class of slide.
 */
@Deprecated
public class ComparisonSlide extends ComparisonSlideBase {
    /**
     * Filled only through addChildComponent; it is separate from the freshly built result of
     * collectChildCells and from the shapes cache.
     */
    private final n<ComparisonPresentationComponentBase> children = new n<ComparisonPresentationComponentBase>();
    /**
     * Set once, either from a new vy chain in the no-argument constructor or from the qg passed to
     * the other constructor.
     */
    private final qg slideModel;
    private com.belvovio.comparison.slides.contracts.styles.ComparisonSlideStyleBase style;
    private n<com.belvovio.comparison.common.changes.StyleChangeInfo> changes = new n<com.belvovio.comparison.common.changes.StyleChangeInfo>();
    /**
     * This stays null until getShapeList first runs, and the list is then built once and reused.
     * Shapes added later through addAutoShape or addTable are appended to it.
     */
    private n<ComparisonShapeBase> shapes = null;
    /**
     * Both constructors replace this initial instance through setCommentList, and setComments
     * replaces it again from a List.
     */
    private n<ComparisonCommentBase> comments = new n<ComparisonCommentBase>();

    @Override
    public n<StyleChangeInfo> getStyleChanges() {
        return changes;
    }

    @Override
    public void setStyleChanges(n<StyleChangeInfo> styleChangeList) {
        changes = styleChangeList;
    }

    /**
     * Gets <see cref="com.belvovio.comparison.slides.contracts.styles.ComparisonSlideStyleBase"/> style of the slide.
     */
    @Override
    @Public
    public com.belvovio.comparison.slides.contracts.styles.ComparisonSlideStyleBase getStyle() {
        return this.style;
    }

    /**
     * Sets <see cref="com.belvovio.comparison.slides.contracts.styles.ComparisonSlideStyleBase"/> style of the slide.
     */
    @Override
    @Public
    public void setStyle(com.belvovio.comparison.slides.contracts.styles.ComparisonSlideStyleBase value) {
        style = value;
    }

    /**
     * Creates new slide in a new underlying Aspose.Slides presentation.
     */
    @Public
    public ComparisonSlide() {
        // This constructor never calls setStyle, so getStyle returns null for a slide created this
        // way until a style is set.
        setStyleChanges(new n<com.belvovio.comparison.common.changes.StyleChangeInfo>());
        ComparisonLogger.info("creating slide.");
        // The slide model is reached through a new vy via dXU().HS(0); the slide is not tied to
        // any presentation the caller already holds.
        slideModel = new vy().dXU().HS(0);
        setType(5);
        setCommentList(new n<ComparisonCommentBase>());
        ComparisonLogger.info("slide was created.");
    }

    /**
     * Gets slide number.
     */
    @Override
    @Public
    public int getSlideNumber() {
        return slideModel.getSlideNumber();
    }

    /**
     * Get shapes.
     */
    @Override
    @Public
    public List<ComparisonShapeBase> getShapes() {
        // Builds a List from the cached shapes via n.e, so the first call here also triggers the
        // one-time wrapping in getShapeList.
        return n.e(getShapeList());
    }

    /**
     * Gets shapes.
     */
    @Override
    public n<ComparisonShapeBase> getShapeList() {
        // Built only on the first call; later calls return the same wrappers, so a shape put into
        // slideModel.dOq() by any route other than addAutoShape or addTable after that first call
        // never appears here.
        if (shapes == null) {
            shapes = new n<ComparisonShapeBase>();
            for (py shape : (Iterable<py>) slideModel.dOq()) {
                // The tests run in this order and the first that passes decides the wrapper, so a
                // shape passing both the gf and rd tests becomes a ComparisonAutoShape.
                if (b.j(shape, gf.class)) {
                    shapes.addItem(new ComparisonAutoShape((gf) shape));
                } else if (b.j(shape, rd.class)) {
                    shapes.addItem(new ComparisonTable((rd) shape));
                } else if (b.j(shape, qn.class)) {
                    shapes.addItem(new ComparisonGraphicShape((qn) shape));
                } else if (b.j(shape, hf.class)) {
                    shapes.addItem(new ComparisonChart((hf) shape));
                } else if (b.j(shape, or.class)) {
                    shapes.addItem(new ComparisonObjectShape((or) shape));
                } else {
                    // A shape that passes none of the tests still gets a wrapper, so every child
                    // of dOq() is represented once.
                    shapes.addItem(new ComparisonShape(shape));
                }
            }
        }
        return shapes;
    }

    /**
     * Removes slide from presentation.
     */
    @Override
    @Public
    public void remove() {
        ComparisonLogger.info("removing slide.");
        // Only the model is removed; the shapes cache and comments held by this object are left as
        // they were.
        slideModel.remove();
        ComparisonLogger.info("slide was removed.");
    }

    /**
     * Get comments.
     */
    @Override
    @Public
    public List<ComparisonCommentBase> getComments() {
        return n.e(getCommentList());
    }

    /**
     * Gets comment list.
     */
    @Override
    public n<ComparisonCommentBase> getCommentList() {
        return comments;
    }

    /**
     * Sets comments.
     */
    @Override
    @Public
    public void setComments(List<ComparisonCommentBase> value) {
        // The given List is converted through n.p and then handled exactly like setCommentList.
        setCommentList(n.p(value));
    }

    /**
     * Sets comment list.
     */
    @Override
    public void setCommentList(n<ComparisonCommentBase> value) {
        comments = value;
    }

    /**
     * Compares the source sequence of shapes with other sequence of to detect the differences.
     *
     * @param targetComponent Target compared component.
     * @param settings        Comparison settings.
     * @return Returns slides comparison result object.
     * @throws java.lang.Exception Throws when comparison fails.
     */
    @Override
    @Public
    public ISlidesCompareResult compareWith(ComparisonSlideBase targetComponent, SlidesComparisonSettings settings) throws Exception {
        ComparisonLogger.info("comparing slides.");

        // This local shadows the changes field, so the result is returned inside the
        // SlidesCompareResult and never stored in this slide's style changes.
        n<com.belvovio.comparison.common.changes.StyleChangeInfo> changes = new PresentationComponentComparer().compare(new ComparisonPresentationComponentBase[]{this}, new ComparisonPresentationComponentBase[]{targetComponent}, settings, new ComponentComparisonStrategy());

        SlidesCompareResult comparer = new SlidesCompareResult(settings, changes, 0, 3);

        ComparisonLogger.info("slides was compared.");

        return comparer;
    }

    private int type;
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
     * The style is built from the parameter before slideModel is assigned, so it relies on juid
     * directly and not on the field.
     */
    public ComparisonSlide(qg juid) {
        setStyle(new ComparisonSlideStyle(juid));
        setStyleChanges(new n<com.belvovio.comparison.common.changes.StyleChangeInfo>());
        this.slideModel = juid;
        // slideModel is the same reference as juid, so the two clear calls empty collections
        // reached through dOu() on the caller's own object as well.
        this.slideModel.dOu().dMO().clear();
        this.slideModel.dOu().dMN().clear();
        setType(5);
        setCommentList(new n<ComparisonCommentBase>());
    }

    @Override
    public n<ComparisonPresentationComponentBase> getChildComponents() {
        return children;
    }

    @Override
    public void addChildComponent(ComparisonPresentationComponentBase component) {
        children.addItem(component);
    }

    @Override
    public n<ComparisonPresentationComponentBase> collectChildCells() {
        // New wrappers are built on every call without touching the shapes cache, so these objects
        // are not the ones getShapeList returns.
        n<ComparisonPresentationComponentBase> _posterity = new n<ComparisonPresentationComponentBase>();

        for (py shape : (Iterable<py>) slideModel.dOq()) {
            if (b.j(shape, gf.class)) {
                _posterity.addItem(new ComparisonAutoShape((gf) shape));
            } else if (b.j(shape, rd.class)) {
                _posterity.addItem(new ComparisonTable((rd) shape));
            } else if (b.j(shape, qn.class)) {
                _posterity.addItem(new ComparisonGraphicShape((qn) shape));
            } else if (b.j(shape, hf.class)) {
                _posterity.addItem(new ComparisonChart((hf) shape));
            } else if (b.j(shape, or.class)) {
                _posterity.addItem(new ComparisonObjectShape((or) shape));
            } else {
                _posterity.addItem(new ComparisonShape(shape));
            }
        }

        // The dOr() items follow all dOq() shapes, so slide elements always come after the
        // ordinary shapes in the result.
        for (iz shape : (Iterable<iz>) slideModel.dOr()) {
            _posterity.addItem(new ComparisonSlideElement(shape));
        }
        return _posterity;
    }

    @Override
    public Object getAsposeObject() {
        return slideModel;
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        // getShapes is called twice per pass, and each call builds a new List from the same cached
        // shapes.
        for (int i = 0; i < getShapes().size(); i++) {

            ComparisonShapeBase shape = getShapes().get(i);

            // These are separate if statements, not else-if, so a shape that passes several tests
            // adds text once for each.
            if (b.j(shape, ComparisonAutoShapeBase.class)) {
                ComparisonAutoShapeBase autoShapeModel = (ComparisonAutoShapeBase) shape;
                // An auto shape without a text frame is skipped, while table cells below are read
                // without such a check.
                if (autoShapeModel.getTextFrame() != null) {
                    sb.append(autoShapeModel.getTextFrame().getText());
                    sb.append(" ");
                }
            }

            if (b.j(shape, ComparisonTableBase.class)) {
                ComparisonTableBase currentTableModel = (ComparisonTableBase) shape;

                // Cells are read row by row and each cell's text is followed by a space; a 2x2
                // table holding a, b, c and d yields "a b c d ".
                for (int currentRow = 0; currentRow < currentTableModel.getRows().size(); currentRow++) {

                    for (int currentCell = 0; currentCell < currentTableModel.getRows().get(currentRow).size(); currentCell++) {
                        sb.append(currentTableModel.getRows().get(currentRow).getItem(currentCell).getTextFrame().getText());
                        sb.append(" ");
                    }
                }
            }

            // Chart, picture frame and slide element text is appended with no separating space,
            // unlike auto shape and table text.
            if (b.j(shape, ComparisonChartBase.class)) {
                sb.append(b.g(shape, ComparisonChartBase.class).getText());
            }

            if (b.j(shape, ComparisonPictureFrameBase.class)) {
                sb.append(b.g(shape, ComparisonPictureFrameBase.class).getText());
            }

            if (b.j(shape, ComparisonSlideElement.class)) {
                sb.append(b.g(shape, ComparisonSlideElement.class).getText());
            }
        }

        return sb.toString();
    }


    @Override
    @Public
    public ComparisonAutoShapeBase addAutoShape(int shapeType, float x, float y, float width, float height) {
        ComparisonLogger.info("adding autoShape.");
        // The new shape goes into the slide and into a shape list already cached by getShapeList.
        gf shapeBase = slideModel.dOq().c(shapeType, x, y, width, height);
        ComparisonAutoShape autoShape = new ComparisonAutoShape(shapeBase);
        // When no cache exists yet the new shape is left out, because the next getShapeList call
        // will pick it up from the model; adding it here would list it twice.
        if (shapes != null) {
            shapes.addItem(autoShape);
        }
        ComparisonLogger.info("autoShape was added.");
        return autoShape;
    }

    @Override
    @Public
    public ComparisonTableBase addTable(float x, float y, double[] columnWidth, double[] rowHeight) {
        ComparisonLogger.info("adding table.");
        // As with addAutoShape, the new table is added to any shape list that was cached
        // earlier.
        rd tableModel = slideModel.dOq().a(x, y, columnWidth, rowHeight);
        ComparisonTable table = new ComparisonTable(tableModel);
        // Same rule as in addAutoShape: appending only to an existing cache keeps the table from
        // being wrapped twice once getShapeList runs.
        if (shapes != null) {
            shapes.addItem(table);
        }
        ComparisonLogger.info("table was added.");
        return table;
    }
}
