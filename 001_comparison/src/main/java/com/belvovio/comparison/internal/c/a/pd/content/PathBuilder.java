/*
 * A content node made of path construction and painting operators, whose drawable area is the
 * bounding box of the path they describe. The box is computed by replaying the operators into
 * GraphicsPathBuilder sub-paths, joining them into one path, transforming that path by the node's
 * graphics state and measuring it with a GeometryWriter. The joined path is kept after the first
 * computation, so later calls skip the replay and only transform and measure. createChild and the
 * Builder both produce nodes over the same operator list, differing only in their parent form.
 */
package com.belvovio.comparison.internal.c.a.pd.content;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.GraphicsPathBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.GeometryWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.GraphicsPath;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.Transform2D;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.Line2;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.Rectangle2;

import java.util.Iterator;

/**
 * Represents a content node that builds a path element from PDF operators.
 */
public final class PathBuilder extends ContentNode {
    // Path construction and painting operators; the index selects the switch branch.
    private static final NameIndex PATH_OPERATORS = new NameIndex("re", "m", "l", "c", "v",
            "y", "h", "S", "s", "f", "F", "f*", "B", "B*", "b", "b*");

    // Cached value of a path drawn by this builder.
    private GraphicsPath cachedPath;

    /**
     * The graphics state is taken from the context as is, with no matrix of the node's own folded
     * in.
     */
    private PathBuilder(ItemList<PdfObject> l, ResourceContext rc, ContentCollection contents, Page2 p) {
        super(l, rc, contents, p);
        this.graphicsState = rc.getGraphicsState();
    }

    @Override
    public DoubleRectangle getDrawable() {
        // Each call returns a new rectangle; the operators are replayed only while no path is
        // cached.
        return buildPath();
    }

    // Gets the bounding box of this node.
    private DoubleRectangle buildPath() {
        GeometryWriter drawer = new GeometryWriter();
        // The cached path was built from the operators' own coordinates; the state's six
        // coefficients are narrowed to float and applied through Transform2D on every call before
        // measuring.
        if (cachedPath != null) {
            cachedPath.transform(new Transform2D((float) graphicsState.getA(), (float) graphicsState.getB(),
									(float) graphicsState.getC(), (float) graphicsState.getD(),
									(float) graphicsState.getE(), (float) graphicsState.getF())).
							writeTo(drawer);
            return DoubleRectangle.fromRectangleF(drawer.getResult());
        }

        GraphicsPathBuilder main = new GraphicsPathBuilder();
        GraphicsPathBuilder current = null;
        // current is the sub-path being built and main collects finished sub-paths; an operator
        // that arrives with no open sub-path, such as l before any m, is ignored.
        Iterator iterator = getElementCollection().iterator();
        try {
            while (iterator.hasNext()) {
                PdfObject e = (PdfObject) iterator.next();
                // Operators whose name index matches none of the cases fall through the switch and
                // are skipped.
                switch (PATH_OPERATORS.indexOf(e.getValueString())) {
                    // append the rectangle as its own sub-path
                    case 0:
                        // For x 10, y 20, width 100 and height 50 the sub-path starts at (10, 20)
                        // and covers up to (110, 70), and it goes straight into main as a sub-path
                        // of its own.
                        AppendRectangle re = TypeHelper.cast(e, AppendRectangle.class);
                        GraphicsPathBuilder p1 = new GraphicsPathBuilder();
                        p1.moveTo((float) re.getX(), (float) re.getY());
                        p1.addRect((float) re.getX(), (float) re.getY(), (float) re.getWidth(), (float) re.getHeight());
                        main.append(p1);
                        // Resetting current without appending it means a sub-path left open before
                        // re is not part of the path, and a following l or c is ignored until the
                        // next m.
                        current = null;
                        break;

                    // start a new sub-path
                    case 1:
                        // A move appends the open sub-path, unclosed, to main and then starts a
                        // new sub-path.
                        MoveTo mt = TypeHelper.cast(e, MoveTo.class);
                        if (current != null) {
                            main.append(current);
                        }
                        // Each m starts a fresh builder, so points never connect across a move.
                        current = new GraphicsPathBuilder();
                        current.moveTo((float) mt.getX(), (float) mt.getY());
                        break;

                    // line to the next point
                    case 2: {
                        LineTo lt = TypeHelper.cast(e, LineTo.class);
                        if (current != null) {
                            current.lineTo((float) lt.getX(), (float) lt.getY());
                        }
                        break;
                    }

                    // draw the Bézier curve
                    case 3: {
                        CurveTo ct = TypeHelper.cast(e, CurveTo.class);
                        if (current != null) {
                            // All six control and end coordinates are narrowed from double to
                            // float.
                            current.curveTo((float) ct.x1, (float) ct.y1, (float) ct.x2, (float) ct.y2,
                                    (float) ct.x3, (float) ct.y3);
                        }
                        break;
                    }

                    case 4: {
                        // This case reads the operator as Line2 and adds a straight segment
                        // between its two stored points.
                        Line2 l = TypeHelper.cast(e, Line2.class);
                        if (current != null) {
                            current.addLine((float) l.getPoints()[0].getX(), (float) l.getPoints()[0].getY(),
                                    (float) l.getPoints()[1].getX(), (float) l.getPoints()[1].getY());
                        }
                        break;
                    }

                    case 5: {
                        // This case reads the operator as Rectangle2 and passes its two stored
                        // points as opposite corners.
                        Rectangle2 rect = TypeHelper.cast(e, Rectangle2.class);
                        if (current != null) {
                            current.addRectCorners((float) rect.getPoints()[0].getX(), (float) rect.getPoints()[0].getY(),
                                    (float) rect.getPoints()[1].getX(), (float) rect.getPoints()[1].getY());
                        }
                        break;
                    }

                    // close the sub-path
                    case 6:
                        // Closing appends the sub-path at once, so a paint operator that follows
                        // finds current null and does not add it a second time.
                        if (current != null) {
                            current.closePath();
                            main.append(current);
                        }
                        current = null;
                        break;

                    // paint the path
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        // Painting appends the open sub-path as it stands, without closing it;
                        // every painting operator takes this same branch, so the kind of painting
                        // does not change the bounds.
                        if (current != null) {
                            main.append(current);
                        }
                        current = null;
                        break;
                }
            }
        } finally {
            // The iterator is disposed even when the loop ends with an exception.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Only sub-paths appended to main reach the built path; one still open when the operators
        // run out is left out of the bounds.
        cachedPath = main.build();
        cachedPath.transform(new Transform2D((float) graphicsState.getA(), (float) graphicsState.getB(),
								(float) graphicsState.getC(), (float) graphicsState.getD(),
								(float) graphicsState.getE(), (float) graphicsState.getF())).
						writeTo(drawer);
        // The writer's single-precision result rectangle becomes the double rectangle returned.
        return DoubleRectangle.fromRectangleF(drawer.getResult());
    }

    @Override
    ContentNode createChild(FormElement p) {
        // The new node shares this node's operator list but starts with no cached path, so it
        // replays the operators on its first getDrawable call.
        PathBuilder n = new PathBuilder(getElementCollection(), resourceContext, contents, page);
        n.setParent(p);
        return n;
    }

    static Builder newBuilder(ItemList<PdfObject> operations, ResourceContext rs, ContentCollection contents, Page2 page) {
        return new Builder(operations, rs, contents, page);
    }

    /**
     * A builder for path content node.
     */
    static class Builder {
        private final PathBuilder path;

        Builder(ItemList<PdfObject> operations, ResourceContext initRs, ContentCollection contents, Page2 page) {
            this.path = new PathBuilder(operations, initRs, contents, page);
        }

        /**
         * apply only sets the parent; build returns the same node on every call.
         */
        final Builder apply(FormElement p) {
            path.setParent(p);
            return this;
        }

        final PathBuilder build() {
            return path;
        }
    }
}
