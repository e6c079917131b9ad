/*
 * Rasterizes points, lines and triangles from a vertex source into a render target. Each public
 * render method checks the vertex count for its topology and walks the vertex indices. Each
 * primitive's vertices become clip-space interpolants through the interpolator. They are clipped
 * against six planes, then perspective-divided and mapped to the viewport by projectToScreen.
 * Pixels are then sampled through shadePixel, which drops out-of-bounds and depth-failing pixels
 * before plotting. Attributes travel divided by clip w next to a screen w holding 1/w, so dividing
 * an interpolated pair restores perspective-correct values.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.rasterizer;

import com.belvovio.comparison.internal.core.engine.imaging.framework.structs.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.structs.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.CadFormatException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.OverflowException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.EnumType;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.shared.platform.system.diagnostics.TraceLog;
import com.belvovio.comparison.internal.core.engine.imaging.framework.vectors.Vector3;
import com.belvovio.comparison.internal.core.engine.imaging.framework.vectors.Vertex;
import com.belvovio.comparison.internal.core.engine.imaging.framework.shading.Interpolant;
import com.belvovio.comparison.internal.core.engine.imaging.framework.shading.Interpolator;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

import java.lang.reflect.Array;

/**
 * All behaviour lives in static members; callers reach it through the render methods of the nested
 * LineRasterizer, TriangleRasterizer and PointRasterizer classes, each taking a render target, an
 * interpolator and a vertex source.
 */
public final class TopologyRasterizer<TVIn, TFIn extends Interpolant> {
    // Applies the perspective divide and maps the result to the viewport; the screen position keeps 1/w in its w component.
    private static <TFIn extends Interpolant<TFIn>> void projectToScreen(final RenderTarget renderTarget, final TFIn fragment, final TFIn[] projected, final Vertex[] screenPos) {
        float perspDivide = 1.0F / fragment.position().w;

        // The whole interpolant, attributes included, is multiplied by 1/w, so values stay linear
        // across the screen; for example w = 4 gives perspDivide 0.25 and an attribute of 8
        // becomes 2.
        projected[0] = fragment.scale(perspDivide);

        final Vertex copiedPos = projected[0].position().copy();
        Vertex.transform(renderTarget.viewport.toMatrix(), copiedPos.copy()).copyTo(screenPos[0]);
        // Replacing the transformed w with 1/w lets callers interpolate it next to the scaled
        // attributes and divide by it afterwards; with w = 4 the stored value is 0.25, and
        // dividing by it multiplies the attributes back by 4.
        screenPos[0].w = perspDivide;
    }

    /**
     * Reads the vertex at index id and converts it through the interpolator; the result is still
     * in clip space, before any divide.
     */
    private static <TVIn, TFIn extends Interpolant<TFIn>> TFIn fetchVertex(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final VertexSource<TVIn> vertexSource, final int id) {
        TVIn vIn = vertexSource.get(id);

        return interpolator.convert(vIn);
    }

    /**
     * Final stage for every primitive: the bounds check runs first so the depth test and plot only
     * see coordinates inside the target, and a failed depth test drops the pixel before the
     * interpolator turns the fragment into the plotted value.
     */
    private static <TVIn, TFIn extends Interpolant<TFIn>> void shadePixel(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final int x, final int y, final float z, final Interpolant fragment) {
        if (!renderTarget.inBounds(x, y)) {
            return;
        }

        if (!renderTarget.depthTest(x, y, z)) {
            return;
        }

        renderTarget.plot(x, y, ((Interpolator) interpolator).project(fragment).copy().copy());
    }

    /**
     * Draws segments given as index pairs; LineStrip and LineList differ only in how they pair
     * indices before calling renderLine.
     */
    public static class LineRasterizer {
        private static <TVIn, TFIn extends Interpolant<TFIn>> void renderLine(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final VertexSource<TVIn> vertexSource, final int pointId1, final int pointId2) {
            Interpolant fragment1 = fetchVertex(renderTarget, interpolator, vertexSource, pointId1);
            Interpolant fragment2 = fetchVertex(renderTarget, interpolator, vertexSource, pointId2);
            // Clips against plane bits 1, 2, 4, 8, 16 and 32 in turn; each pass may swap one
            // endpoint for its crossing point on that plane, and a segment wholly outside any
            // plane ends the draw with nothing plotted.
            for (int i = 0; i < 6; i++) {
                boolean eliminated;
                {
                    // One-element arrays let clipLine hand back a replaced endpoint; the values
                    // are read back into the locals right after the call so the next plane clips
                    // the already shortened segment.
                    final Interpolant[] fragment2TmpRef = new Interpolant[] { fragment1 };
                    final Interpolant[] fragment2TmpRef2 = new Interpolant[] { fragment2 };
                    eliminated = !ClipOutcodes.clipLine(renderTarget, (1 << i), fragment2TmpRef, fragment2TmpRef2);
                    fragment1 = fragment2TmpRef[0];
                    fragment2 = fragment2TmpRef2[0];
                }
                if (eliminated) {
                    return;
                }
            }
            final Vertex screenVertex1 = new Vertex();
            final Vertex screenVertex2 = new Vertex();
            Interpolant out1 = null;
            Interpolant out2 = null;
            {
                // The array is created with the fragment's runtime class as its component type so
                // it can hold the projected interpolant that projectToScreen stores into it.
                final Interpolant[] out1TmpRef = (Interpolant[])Array.newInstance(fragment1.getClass(), 1);
                final Vertex[] screenVertex1TmpRef = new Vertex[] { screenVertex1 };
                projectToScreen(renderTarget, fragment1, out1TmpRef, screenVertex1TmpRef);
                out1 = out1TmpRef[0];
                screenVertex1TmpRef[0].copyTo(screenVertex1);
            }
            {
                final Interpolant[] out2TmpRef = (Interpolant[])Array.newInstance(fragment2.getClass(), 1);
                final Vertex[] screenVertex2TmpRef = new Vertex[] { screenVertex2 };
                projectToScreen(renderTarget, fragment2, out2TmpRef, screenVertex2TmpRef);
                out2 = out2TmpRef[0];
                screenVertex2TmpRef[0].copyTo(screenVertex2);
            }
            // Built from the screen positions, so steps is one more than the larger integer extent
            // of the segment and equals the number of pixels the cursor visits.
            final LineState lineState = new LineState(screenVertex1.copy(), screenVertex2.copy());
            final LineState.LineCursor cursor = lineState.cursor();
            // Each pixel samples t at the centre of its share of the segment: with steps = 5, step
            // is 0.2 and t runs 0.1, 0.3, 0.5, 0.7, 0.9.
            final float step = 1.0F / lineState.steps;
            float t = step * 0.5F;
            do {
                final GridPoint destPoint = cursor.current();
                // Screen position, attributes divided by w, and 1/w are all lerped linearly;
                // dividing by the lerped 1/w gives perspective-correct attributes. With endpoint w
                // of 1 and 3, the lerped 1/w at t = 0.5 is 2/3, so perspDivide is 1.5.
                final Vertex lerpedVertex = screenVertex1.lerp(screenVertex2.copy(), t).copy();
                final Interpolant fragment = (Interpolant)out1.lerp(out2, t);
                final float perspDivide = 1.0F / lerpedVertex.w;
                final Interpolant shaded = (Interpolant)fragment.scale(perspDivide);
                // Depth comes from the lerped screen z, while x and y come from the integer cursor
                // rather than from the lerped position.
                shadePixel(renderTarget, interpolator, destPoint.x, destPoint.y, lerpedVertex.z, shaded);
                t += step;
            }
            while (cursor.advance());
        }

        public static class LineStrip {
            /**
             * Fewer than two vertices give no segment, so the strip is rejected with an exception
             * instead of drawing nothing.
             */
            private static <TVSIn> void checkVertexCount(final VertexSource<TVSIn> vertices) {
                int count = vertices.count();
                if (count < 2) {
                    throw new ArgumentException2("line strip topology cannot be used to render less than 2 vertices");
                }
            }

            public static <TVIn, TFIn extends Interpolant<TFIn>> void render(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final VertexSource<TVIn> vertices) {
                checkVertexCount(vertices);
                // n vertices give n - 1 connected segments; with 4 vertices the pairs are (0,1),
                // (1,2) and (2,3).
                for (int vertexId = 0; vertexId < vertices.count() - 1; vertexId++) {
                    renderLine(renderTarget, interpolator, vertices, vertexId, vertexId + 1);
                }
            }
        }

        public static class LineList {
            private static <TVSIn> void checkVertexCount(final VertexSource<TVSIn> vertices) {
                int count = vertices.count();
                // An odd count would leave a last vertex without a partner; a count of zero passes
                // and draws nothing.
                if (count % 2 != 0) {
                    throw new ArgumentException2("line list topology cannot be used to render odd count of vertices");
                }
            }

            public static <TVIn, TFIn extends Interpolant<TFIn>> void render(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final VertexSource<TVIn> vertices) {
                checkVertexCount(vertices);
                // Pairs do not share vertices: 6 vertices give the segments (0,1), (2,3) and
                // (4,5).
                for (int vertexId = 0; vertexId < vertices.count(); vertexId += 2) {
                    renderLine(renderTarget, interpolator, vertices, vertexId, vertexId + 1);
                }
            }
        }

        /**
         * Keeps a segment's screen endpoints and the number of pixels a walk over it visits;
         * cursor() starts a new walk from these endpoints on each call.
         */
        private static class LineState extends DataObject implements Cloneable {
            private Vertex start = new Vertex();
            private Vertex end = new Vertex();
            public int steps = 0;

            public LineState() {
            }

            public LineState(final Vertex start, final Vertex end) {
                start.copyTo(this.start);
                end.copyTo(this.end);
                // Only integer pixel positions count toward steps, so sub-pixel endpoint offsets
                // do not change the pixel count.
                final int startX = TypeUtils.<Float>toInt(start.x);
                final int startY = TypeUtils.<Float>toInt(start.y);
                final int endX = TypeUtils.<Float>toInt(end.x);
                final int endY = TypeUtils.<Float>toInt(end.y);
                int deltaX = MathUtils.<Integer>abs(endX - startX);
                int deltaY = MathUtils.<Integer>abs(endY - startY);
                // After the swap deltaX holds the larger extent; from (0,0) to (4,2) the extents
                // are 4 and 2, so steps is 5, one pixel per column.
                if (deltaX < deltaY) {
                    final int[] deltaXTmpRef = new int[] { deltaX };
                    final int[] deltaYTmpRef = new int[] { deltaY };
                    swap(deltaXTmpRef, deltaYTmpRef);
                    deltaX = deltaXTmpRef[0];
                    deltaY = deltaYTmpRef[0];
                }
                this.steps = deltaX + 1;
            }

            public final LineCursor cursor() {
                // The cursor reads only integer coordinates from these copies, so each call
                // returns an independent walk starting at the start point.
                return new LineCursor(this.start.copy(), this.end.copy());
            }

            private static void swap(final int[] a, final int[] b) {
                final int temp = a[0];
                a[0] = b[0];
                b[0] = temp;
            }

            /**
             * Endpoint values are copied into the target's existing vertices rather than shared.
             */
            public void copyTo(final LineState obj) {
                this.start.copyTo(obj.start);
                this.end.copyTo(obj.end);
                obj.steps = this.steps;
            }

            public LineState copy() {
                final LineState cloned = new LineState();
                this.copyTo(cloned);
                return cloned;
            }

            @Override
            public Object clone() {
                return this.copy();
            }

            /**
             * Equality compares both endpoints and steps; equals handles identity and type before
             * reaching here.
             */
            private boolean sameAs(final LineState obj) {
                if (!(ObjectUtils.areEqual(obj.start, this.start))) {
                    return false;
                }

                if (!(ObjectUtils.areEqual(obj.end, this.end))) {
                    return false;
                }

                if (!(obj.steps == this.steps)) {
                    return false;
                }

                return true;
            }

            @Override
            public boolean equals(final Object obj) {
                if (this == obj) {
                    return true;
                }

                if (!(obj instanceof LineState)) {
                    return false;
                }

                return sameAs((LineState)obj);
            }

            @Override
            public int hashCode() {
                return (super.hashCode());
            }

            @Override
            public Object Clone() {
                return this.copy();
            }

            @Override
            public void CloneTo(final Object obj) {
                this.copyTo((LineState)obj);
            }

            /**
             * Integer line walker: an error term accumulated against the major-axis length decides
             * whether each move is a straight step along the major axis or a diagonal step.
             */
            public static class LineCursor extends DataObject implements Cloneable {

                public LineCursor() {
                }

                LineCursor(final Vertex start, final Vertex end) {
                    final int startX = TypeUtils.<Float>toInt(start.x);
                    final int startY = TypeUtils.<Float>toInt(start.y);
                    final int endX = TypeUtils.<Float>toInt(end.x);
                    final int endY = TypeUtils.<Float>toInt(end.y);
                    final int deltaX = endX - startX;
                    final int deltaY = endY - startY;
                    // stepX and stepY form the diagonal move: the sign of each delta, or zero when
                    // that coordinate does not change.
                    this.stepX = 0;
                    this.stepY = 0;
                    this.errorStepX = 0;
                    this.errorStepY = 0;
                    if (deltaX < 0) {
                        this.stepX = -1;
                    }
                    else if (deltaX > 0) {
                        this.stepX = 1;
                    }

                    if (deltaY < 0) {
                        this.stepY = -1;
                    }
                    else if (deltaY > 0) {
                        this.stepY = 1;
                    }

                    // errorStepX and errorStepY form the straight move along the major axis; it
                    // starts on x and is moved to y below when y has the larger extent.
                    if (deltaX < 0) {
                        this.errorStepX = -1;
                    }
                    else if (deltaX > 0) {
                        this.errorStepX = 1;
                    }

                    this.majorDelta = MathUtils.<Integer>abs(deltaX);
                    this.minorDelta = MathUtils.<Integer>abs(deltaY);
                    // When |dy| exceeds |dx|, y becomes the major axis: the deltas swap and the
                    // straight move becomes a pure y step, so a line from (0,0) to (1,3) moves
                    // mostly in y.
                    if (this.majorDelta < this.minorDelta) {
                        final int[] majorDeltaTmpRef = new int[] { this.majorDelta };
                        final int[] minorDeltaTmpRef = new int[] { this.minorDelta };
                        LineState.swap(majorDeltaTmpRef, minorDeltaTmpRef);
                        this.majorDelta = majorDeltaTmpRef[0];
                        this.minorDelta = minorDeltaTmpRef[0];
                        if (deltaY < 0) {
                            this.errorStepY = -1;
                        }
                        else if (deltaY > 0) {
                            this.errorStepY = 1;
                        }

                        this.errorStepX = 0;
                    }

                    // Starting the error at half the major length places the diagonal moves
                    // between the ends rather than bunched at the start.
                    this.error = this.majorDelta >> 1;
                    this.index = 0;
                    this.x = startX;
                    this.y = startY;
                }

                /**
                 * Trace from (0,0) to (4,2): major 4, minor 2, error starts at 2. The successive
                 * advances give error 4 (diagonal to (1,1), error 0), 2 (straight to (2,1)), 4
                 * (diagonal to (3,2), error 0), then 2 (straight to (4,2)).
                 */
                public final boolean advance() {
                    this.error += this.minorDelta;
                    if (this.error < this.majorDelta) {
                        this.x += this.errorStepX;
                        this.y += this.errorStepY;
                    }
                    else {
                        this.error -= this.majorDelta;
                        this.x += this.stepX;
                        this.y += this.stepY;
                    }

                    this.index++;
                    // Returns false on the move past the end, so a do-while that reads current()
                    // before each advance visits majorDelta + 1 pixels, matching LineState.steps.
                    return this.index <= this.majorDelta;
                }

                public final GridPoint current() {
                    return new GridPoint(this.x, this.y);
                }

                private int stepX;

                private int stepY;

                private int errorStepX;

                private int errorStepY;

                /**
                 * Larger absolute extent of the segment; the walk ends after this many moves.
                 */
                private int majorDelta;

                private int minorDelta;

                /**
                 * Running error in units of the minor extent; it stays in [0, majorDelta) after
                 * each advance.
                 */
                private int error;

                /**
                 * Number of advances made so far, compared with majorDelta to end the walk.
                 */
                private int index;

                private int x;

                private int y;

                /**
                 * Copies every walk field, so the copy continues from the same pixel and error
                 * independently of the source.
                 */
                public void copyTo(final LineCursor obj) {
                    obj.stepX = this.stepX;
                    obj.stepY = this.stepY;
                    obj.errorStepX = this.errorStepX;
                    obj.errorStepY = this.errorStepY;
                    obj.majorDelta = this.majorDelta;
                    obj.minorDelta = this.minorDelta;
                    obj.error = this.error;
                    obj.index = this.index;
                    obj.x = this.x;
                    obj.y = this.y;
                }

                public LineCursor copy() {
                    final LineCursor cloned = new LineCursor();
                    this.copyTo(cloned);
                    return cloned;
                }

                @Override
                public Object clone() {
                    return this.copy();
                }

                private boolean sameAs(final LineCursor obj) {
                    if (!(obj.stepX == this.stepX)) {
                        return false;
                    }

                    if (!(obj.stepY == this.stepY)) {
                        return false;
                    }

                    if (!(obj.errorStepX == this.errorStepX)) {
                        return false;
                    }

                    if (!(obj.errorStepY == this.errorStepY)) {
                        return false;
                    }

                    if (!(obj.majorDelta == this.majorDelta)) {
                        return false;
                    }

                    if (!(obj.minorDelta == this.minorDelta)) {
                        return false;
                    }

                    if (!(obj.error == this.error)) {
                        return false;
                    }

                    if (!(obj.index == this.index)) {
                        return false;
                    }

                    if (!(obj.x == this.x)) {
                        return false;
                    }

                    if (!(obj.y == this.y)) {
                        return false;
                    }

                    return true;
                }

                @Override
                public boolean equals(final Object obj) {
                    if (this == obj) {
                        return true;
                    }

                    if (!(obj instanceof LineCursor)) {
                        return false;
                    }

                    return sameAs((LineCursor)obj);
                }

                @Override
                public int hashCode() {
                    return (super.hashCode());
                }

                @Override
                public Object Clone() {
                    return this.copy();
                }

                @Override
                public void CloneTo(final Object obj) {
                    this.copyTo((LineCursor)obj);
                }

            }

        }

    }

    /**
     * Projected corners of one triangle: positions are in screen space with 1/w in w, and
     * attributes are already divided by clip w. The fill reads attributes by barycentric weights
     * against these positions, not against the sorted span vertices.
     */
    private static class TriangleState extends DataObject implements Cloneable {
        public Vertex pos0 = new Vertex();

        public Vertex pos1 = new Vertex();

        public Vertex pos2 = new Vertex();

        public Interpolant attr0;

        public Interpolant attr1;

        public Interpolant attr2;

        public TriangleState() {
        }

        /**
         * Attributes are shared by reference, while positions are copied into the target's own
         * vertex objects.
         */
        public void copyTo(final TriangleState obj) {
            obj.attr0 = this.attr0;
            obj.attr1 = this.attr1;
            obj.attr2 = this.attr2;
            this.pos0.copyTo(obj.pos0);
            this.pos1.copyTo(obj.pos1);
            this.pos2.copyTo(obj.pos2);
        }

        public TriangleState copy() {
            final TriangleState cloned = new TriangleState();
            this.copyTo(cloned);
            return cloned;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean sameAs(final TriangleState obj) {
            if (!(ObjectUtils.areEqual(obj.attr0, this.attr0))) {
                return false;
            }

            if (!(ObjectUtils.areEqual(obj.attr1, this.attr1))) {
                return false;
            }

            if (!(ObjectUtils.areEqual(obj.attr2, this.attr2))) {
                return false;
            }

            if (!(ObjectUtils.areEqual(obj.pos0, this.pos0))) {
                return false;
            }

            if (!(ObjectUtils.areEqual(obj.pos1, this.pos1))) {
                return false;
            }

            if (!(ObjectUtils.areEqual(obj.pos2, this.pos2))) {
                return false;
            }

            return true;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof TriangleState)) {
                return false;
            }

            return sameAs((TriangleState)obj);
        }

        @Override
        public int hashCode() {
            return (super.hashCode());
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(final Object obj) {
            this.copyTo((TriangleState)obj);
        }

    }

    public static class TriangleRasterizer {
        // Clips the triangle against the planes planeId..0; a clip that leaves a quad yields a second triangle.
        private static <TVIn, TFIn extends Interpolant<TFIn>> void renderClipped(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final Interpolant[] fragment1, final Interpolant[] fragment2, final Interpolant[] fragment3, final int planeId) {
            Interpolant extraFragment = null;
            // A negative plane id means every plane has been applied, so the surviving triangle
            // goes straight to projection and filling.
            if (planeId < 0) {
                renderTriangle(renderTarget, interpolator, fragment1, fragment2, fragment3);
                return;
            }

            final Interpolant[] extraFragmentRef = new Interpolant[] { extraFragment };
            // 1 << planeId turns ids 5 down to 0 into plane bits 32 (far), 16 (near), 8, 4, 2 and
            // 1 (left), matching the ClipRegion values.
            final int clipOutcode = ClipOutcodes.clipTriangle(renderTarget, (1 << planeId), fragment1, fragment2, fragment3, extraFragmentRef);
            extraFragment = extraFragmentRef[0];
            if (clipOutcode == 0) {
                return;
            }

            final int nextPlane = planeId - 1;
            // Code 3 means one triangle remains, possibly shrunk in place in the arrays, and it
            // continues to the next plane alone.
            if (clipOutcode == 3) {
                renderClipped(renderTarget, interpolator, fragment1, fragment2, fragment3, nextPlane);
                return;
            }

            // The first triangle gets fresh arrays so deeper clipping cannot rewrite fragment1..3,
            // which the second triangle of the quad still needs.
            final Interpolant newFragment1 = fragment1[0];
            final Interpolant newFragment2 = fragment2[0];
            final Interpolant newFragment3 = fragment3[0];
            renderClipped(renderTarget, interpolator, new Interpolant[] { newFragment1 }, new Interpolant[] { newFragment2 }, new Interpolant[] { newFragment3 }, nextPlane);
            // Code 4 arises when corner 1 or 3 was outside. For corner 1 the quad is (f1', f2, f3,
            // extra) with f1' on edge 1-2 and extra on edge 1-3, so the second triangle is (f1',
            // f3, extra).
            if (clipOutcode == 4) {
                extraFragmentRef[0] = extraFragment;
                renderClipped(renderTarget, interpolator, fragment1, fragment3, extraFragmentRef, nextPlane);
            }
            else {
                // Code -4 arises when corner 2 was outside: f2' lies on edge 1-2 and extra on edge
                // 2-3, so the quad (f1, f2', extra, f3) splits into (f1, f2', f3) and (f2', extra,
                // f3).
                TraceLog.checkWithMessage((clipOutcode == -4), "Reverse triangle should come with code -4.");
                extraFragmentRef[0] = extraFragment;
                renderClipped(renderTarget, interpolator, fragment2, extraFragmentRef, fragment3, nextPlane);
            }

        }

        /**
         * Projects all three corners into a TriangleState, asks the target whether the screen
         * triangle is culled, and fills it only when it is not.
         */
        private static <TVIn, TFIn extends Interpolant<TFIn>> void renderTriangle(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final Interpolant[] fragment1, final Interpolant[] fragment2, final Interpolant[] fragment3) {
            final TriangleState triangle = new TriangleState();
            {
                final Interpolant[] projectedAttrTmpRef = new Interpolant[] { triangle.attr0 };
                final Vertex[] projectedVertexTmpRef = new Vertex[] { triangle.pos0 };
                projectToScreen(renderTarget, fragment1[0], projectedAttrTmpRef, projectedVertexTmpRef);
                triangle.attr0 = projectedAttrTmpRef[0];
                projectedVertexTmpRef[0].copyTo(triangle.pos0);
            }
            {
                final Interpolant[] projectedAttrTmpRef2 = new Interpolant[] { triangle.attr1 };
                final Vertex[] projectedVertexTmpRef2 = new Vertex[] { triangle.pos1 };
                projectToScreen(renderTarget, fragment2[0], projectedAttrTmpRef2, projectedVertexTmpRef2);
                triangle.attr1 = projectedAttrTmpRef2[0];
                projectedVertexTmpRef2[0].copyTo(triangle.pos1);
            }
            {
                final Interpolant[] projectedAttrTmpRef3 = new Interpolant[] { triangle.attr2 };
                final Vertex[] projectedVertexTmpRef3 = new Vertex[] { triangle.pos2 };
                projectToScreen(renderTarget, fragment3[0], projectedAttrTmpRef3, projectedVertexTmpRef3);
                triangle.attr2 = projectedAttrTmpRef3[0];
                projectedVertexTmpRef3[0].copyTo(triangle.pos2);
            }
            if (renderTarget.isCulled(triangle.pos0.copy(), triangle.pos1.copy(), triangle.pos2.copy())) {
                return;
            }

            final TriangleState[] triangleTmpRef = new TriangleState[] { triangle };
            renderSortedTriangle(renderTarget, interpolator, triangleTmpRef);
        }

        private static <TVIn, TFIn extends Interpolant<TFIn>> void renderSortedTriangle(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final TriangleState[] triangle) {
            // Only copies of the positions are sorted; attributes stay in the TriangleState and
            // are later picked by barycentric weights, so the sort need not carry them.
            Vertex v0 = triangle[0].pos0.copy();
            Vertex v1 = triangle[0].pos1.copy();
            Vertex v2 = triangle[0].pos2.copy();
            Vertex tmp;
            // Three compare-and-swaps sort the corners by screen y so that v0.y <= v1.y <= v2.y.
            if (v1.y < v0.y) {
                tmp = v1.copy();
                v1 = v0.copy();
                v0 = tmp.copy();
            }

            if (v2.y < v1.y) {
                tmp = v2.copy();
                v2 = v1.copy();
                v1 = tmp.copy();
            }

            if (v1.y < v0.y) {
                tmp = v1.copy();
                v1 = v0.copy();
                v0 = tmp.copy();
            }

            // Corners within 0.0001 in y count as one horizontal edge; the two upper corners are
            // ordered left to right so v0 is the left end of the flat edge.
            if (MathUtils.<Float>abs(v0.y - v1.y) < 0.0001F) {
                if (v1.x < v0.x) {
                    tmp = v1.copy();
                    v1 = v0.copy();
                    v0 = tmp.copy();
                }

                renderFlatTop(renderTarget, interpolator, triangle, v0.copy(), v1.copy(), v2.copy());
            }
            else if (MathUtils.<Float>abs(v1.y - v2.y) < 0.0001F) {
                if (v2.x < v1.x) {
                    tmp = v2.copy();
                    v2 = v1.copy();
                    v1 = tmp.copy();
                }

                renderFlatBottom(renderTarget, interpolator, triangle, v1.copy(), v2.copy(), v0.copy());
            }
            else {
                // A general triangle is split at v1's height along the long edge v0 to v2; with y
                // values 0, 2 and 8, alpha is 0.25 and the split point sits a quarter of the way
                // along that edge.
                final float alpha = (v1.y - v0.y) / (v2.y - v0.y);
                final Vertex splitVertex = v0.lerp(v2.copy(), alpha).copy();
                // The left and right edges of both halves are chosen by comparing v1 with the
                // split point in x, since spans are filled from left to right.
                if (v1.x < splitVertex.x) {
                    renderFlatBottom(renderTarget, interpolator, triangle, v1.copy(), splitVertex.copy(), v0.copy());
                    renderFlatTop(renderTarget, interpolator, triangle, v1.copy(), splitVertex.copy(), v2.copy());
                }
                else {
                    renderFlatBottom(renderTarget, interpolator, triangle, splitVertex.copy(), v1.copy(), v0.copy());
                    renderFlatTop(renderTarget, interpolator, triangle, splitVertex.copy(), v1.copy(), v2.copy());
                }
            }

        }

        /**
         * Clipping starts at plane 5, so renderClipped applies the far plane first and the left
         * plane last.
         */
        private static <TVIn, TFIn extends Interpolant<TFIn>> void renderIndexed(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final VertexSource<TVIn> vertexSource, final int pointId1, final int pointId2, final int pointId3) {
            final Interpolant fragment1 = fetchVertex(renderTarget, interpolator, vertexSource, pointId1);
            final Interpolant fragment2 = fetchVertex(renderTarget, interpolator, vertexSource, pointId2);
            final Interpolant fragment3 = fetchVertex(renderTarget, interpolator, vertexSource, pointId3);
            final int planeId = 5;
            renderClipped(renderTarget, interpolator, new Interpolant[] { fragment1 }, new Interpolant[] { fragment2 }, new Interpolant[] { fragment3 }, planeId);
        }

        /**
         * v0 and v1 form the horizontal edge at the smaller y, v0 on the left, and v2 is the lower
         * apex; dv0 and dv1 are the per-unit-y changes along the two edges toward v2. With v0.y =
         * 0 and v2.y = 4, each edge vertex moves a quarter of its edge per row.
         */
        private static <TVIn, TFIn extends Interpolant<TFIn>> void renderFlatTop(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final TriangleState[] triangle, final Vertex v0, final Vertex v1, final Vertex v2) {
            float deltaTop = v2.y - v0.y;
            Vertex dv0 = Vertex.divide(Vertex.subtract(v2, v0), deltaTop).copy();
            Vertex dv1 = Vertex.divide(Vertex.subtract(v2, v1), deltaTop).copy();
            fillSpans(renderTarget, interpolator, triangle, v0.copy(), v1.copy(), dv0.copy(), dv1.copy(), deltaTop);
        }

        /**
         * v2 is the apex with the smaller y, and v0 and v1 are the left and right ends of the
         * horizontal edge below it; both edges therefore start at the apex.
         */
        private static <TVIn, TFIn extends Interpolant<TFIn>> void renderFlatBottom(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final TriangleState[] triangle, final Vertex v0, final Vertex v1, final Vertex v2) {
            float deltaBottom = v0.y - v2.y;
            Vertex dv0 = Vertex.divide(Vertex.subtract(v0, v2), deltaBottom).copy();
            Vertex dv1 = Vertex.divide(Vertex.subtract(v1, v2), deltaBottom).copy();
            fillSpans(renderTarget, interpolator, triangle, v2.copy(), v2.copy(), dv0.copy(), dv1.copy(), deltaBottom);
        }

        private static <TVIn, TFIn extends Interpolant<TFIn>> void fillSpans(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final TriangleState[] triangle, final Vertex v0, final Vertex v1, final Vertex dv0, final Vertex dv1, final float delta) {
            // Rows run from floor(start y) up to but excluding floor(start y + delta); for a start
            // at 2.3 and delta 3 the rows are 2, 3 and 4.
            final int startY = TypeUtils.<Float>toInt(MathUtils.floor(v0.y));
            final int endY = TypeUtils.<Float>toInt(MathUtils.floor(v0.y + delta));
            Vertex vertex0;
            Vertex vertex1;
            // Move both edge starts to the centre of the first scanline.
            vertex0 = Vertex.add(v0, Vertex.scale(dv0, startY - v0.y + 0.5F));
            // The moved starts are written back into v0 and v1, and each row below is reached by
            // adding whole row offsets to them.
            vertex0.copyTo(v0);
            vertex1 = Vertex.add(v1, Vertex.scale(dv1, startY - v1.y + 0.5F));
            vertex1.copyTo(v1);
            for (int screenY = startY; screenY < endY; screenY++) {
                final Vertex verticalEdge0 = Vertex.add(v0, Vertex.scale(dv0, screenY - startY)).copy();
                final Vertex verticalEdge1 = Vertex.add(v1, Vertex.scale(dv1, screenY - startY)).copy();
                // Columns run from floor(left x) up to but excluding floor(right x); when both
                // floor to the same value the span is empty, which also covers dx = 0.
                final int startX = TypeUtils.<Float>toInt(MathUtils.floor(verticalEdge0.x));
                final int endX = TypeUtils.<Float>toInt(MathUtils.floor(verticalEdge1.x));
                final float dx = verticalEdge1.x - verticalEdge0.x;
                // Per-unit-x change across the span, so each column adds one dScreenEdge to move z
                // and 1/w along the row.
                final Vertex dScreenEdge = Vertex.divide(Vertex.subtract(verticalEdge1, verticalEdge0), dx).copy();
                Vertex screenEdge = verticalEdge0.copy();
                for (int screenX = startX; screenX < endX; screenX++) {
                    final float currentDepth = screenEdge.z;
                    // Weights come from the current span position measured against the three
                    // projected corners, then blend the three divided attributes.
                    final Vector3 barycentric = barycentric(triangle[0].pos0.toVector3().copy(), triangle[0].pos1.toVector3().copy(), triangle[0].pos2.toVector3().copy(), screenEdge.toVector3().copy()).copy();
                    final Interpolant attribute = (Interpolant)triangle[0].attr0.combine(triangle[0].attr1, triangle[0].attr2, barycentric.copy());
                    // screenEdge.w carries the interpolated 1/w, so dividing by it restores
                    // perspective-correct attributes before shading.
                    final Interpolant attribute2 = (Interpolant)attribute.scale(1.0F / screenEdge.w);
                    shadePixel(renderTarget, interpolator, screenX, screenY, currentDepth, attribute2);
                    // Advances the span position by one column, so depth and w stay in step with
                    // screenX.
                    Vertex.add(screenEdge, dScreenEdge).copyTo(screenEdge);
                }
            }
        }

        /**
         * Solves for weights bv and bw of the edges p2 - p1 and p3 - p1 through dot products, with
         * bu = 1 - bv - bw. For corners (0,0,0), (1,0,0), (0,1,0) and pt (0.25,0.5,0) it returns
         * (0.25, 0.25, 0.5). Collinear corners make the determinant zero, giving non-finite
         * weights.
         */
        private static Vector3 barycentric(final Vector3 p1, final Vector3 p2, final Vector3 p3, final Vector3 pt) {
            final Vector3 v0 = Vector3.subtract(p2, p1).copy();
            final Vector3 v1 = Vector3.subtract(p3, p1).copy();
            final Vector3 v2 = Vector3.subtract(pt, p1).copy();
            final float d00 = Vector3.dot(v0.copy(), v0.copy());
            final float d01 = Vector3.dot(v0.copy(), v1.copy());
            final float d11 = Vector3.dot(v1.copy(), v1.copy());
            final float d20 = Vector3.dot(v2.copy(), v0.copy());
            final float d21 = Vector3.dot(v2.copy(), v1.copy());
            final float denom = 1.0F / (d00 * d11 - d01 * d01);
            final float bv = (d11 * d20 - d01 * d21) * denom;
            final float bw = (d00 * d21 - d01 * d20) * denom;
            final float bu = 1.0F - bv - bw;
            return new Vector3(bu, bv, bw);
        }

        public static class TriangleList {
            private static <TVSIn> void checkVertexCount(final VertexSource<TVSIn> vertices) {
                int count = vertices.count();
                // Every three vertices form one triangle, so a count not divisible by 3 is
                // rejected; zero passes and draws nothing.
                if (count % 3 != 0) {
                    throw new ArgumentException2(StringUtils.<Integer>format("triangle list topology cannot be used to render {0} vertices. It has to be able to be divided by 3", new Object[] { vertices.count() }));
                }
            }

            public static <TVIn, TFIn extends Interpolant<TFIn>> void render(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final VertexSource<TVIn> vertices) {
                checkVertexCount(vertices);
                // Triangles share no vertices: 6 vertices give the faces (0,1,2) and (3,4,5).
                for (int faceId = 0; faceId < vertices.count(); faceId += 3) {
                    TriangleRasterizer.<TVIn, TFIn>renderIndexed(renderTarget, interpolator, vertices, faceId, faceId + 1, faceId + 2);
                }
            }
        }

        public static class TriangleStrip {
            private static <TVSIn> void checkVertexCount(final VertexSource<TVSIn> vertices) {
                int count = vertices.count();
                // Fewer than three vertices cannot form a triangle, so the strip is rejected with
                // an exception.
                if (count < 3) {
                    throw new ArgumentException2("triangle strip topology cannot be used to render less than 3 vertices");
                }
            }

            public static <TVIn, TFIn extends Interpolant<TFIn>> void render(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final VertexSource<TVIn> vertices) {
                checkVertexCount(vertices);
                // Triangles come from consecutive triples (0,1,2), (2,1,3) and so on, n - 2 in
                // all; odd triangles swap their first two vertices to keep the strip's winding.
                for (int faceId = 0; faceId < vertices.count() - 2; faceId++) {
                    // With 5 vertices the faces are (0,1,2), (2,1,3) and (2,3,4).
                    if ((faceId & 1) == 0) {
                        renderIndexed(renderTarget, interpolator, vertices, faceId, faceId + 1, faceId + 2);
                    }
                    else {
                        renderIndexed(renderTarget, interpolator, vertices, faceId + 1, faceId, faceId + 2);
                    }
                }
            }
        }

    }

    /**
     * Draws each vertex as a single pixel; there is no count check, so an empty source draws
     * nothing.
     */
    public static class PointRasterizer {
        private static <TVIn, TFIn extends Interpolant<TFIn>> void renderPoint(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final VertexSource<TVIn> vertexSource, final int id) {
            Vertex screenVertex = null;
            screenVertex = new Vertex();
            final TFIn fragment = fetchVertex(renderTarget, interpolator, vertexSource, id);
            // A point cannot be partly clipped, so it is dropped if it lies outside any one of the
            // six planes.
            for (int i = 0; i < 6; i++) {
                if (ClipOutcodes.<TVIn, TFIn>isOutside(renderTarget, (1 << i), fragment.position().copy())) {
                    return;
                }
            }

            final TFIn[] screenVertexTmpRef = (TFIn[])Array.newInstance(fragment.getClass(), 1);
            final Vertex[] screenVertexTmpRef2 = new Vertex[] { screenVertex };
            projectToScreen(renderTarget, fragment, screenVertexTmpRef, screenVertexTmpRef2);
            screenVertexTmpRef2[0].copyTo(screenVertex);
            // screenVertex.w holds 1/w, so this multiplies by clip w and undoes the divide in
            // projectToScreen; with w = 4 the attributes were scaled by 0.25 and are now scaled
            // back by 4.
            final float perspDivide = 1.0F / screenVertex.w;
            final Interpolant out = screenVertexTmpRef[0].scale(perspDivide);
            // The pixel position comes from converting the screen x and y to int, and the depth is
            // the projected z.
            shadePixel(renderTarget, interpolator, TypeUtils.<Float>toInt(screenVertex.x), TypeUtils.<Float>toInt(screenVertex.y), screenVertex.z, out);
        }

        public static <TVIn, TFIn extends Interpolant<TFIn>> void render(final RenderTarget renderTarget, final Interpolator<TVIn, TFIn> interpolator, final VertexSource<TVIn> vertices) {
            for (int i = 0; i < vertices.count(); i++) {
                renderPoint(renderTarget, interpolator, vertices, i);
            }
        }
    }

    /**
     * Named bit values for the six clip planes; ClipOutcodes switches on the same numbers, and the
     * rasterizers produce them as 1 << i. The constants are registered when the class is
     * initialized.
     */
    @EnumType
    private static final class ClipRegion extends EnumBase {
        static {
            EnumBase.register(new ClipRegionConstants());
        }

        private static final class ClipRegionConstants extends EnumBase.Definition {
            ClipRegionConstants() {
                super(ClipRegion.class, Integer.class);
                this.addConstant("Inside", 0L);
                this.addConstant("Left", 1L);
                this.addConstant("Right", 2L);
                this.addConstant("Bottom", 4L);
                this.addConstant("Top", 8L);
                this.addConstant("Near", 16L);
                this.addConstant("Far", 32L);
            }
        }
    }

    private static class ClipOutcodes {
        // planeId is one of the ClipRegion bit values.
        public static <TVIn, TFIn> boolean isOutside(final RenderTarget renderTarget, final int planeId, final Vertex vertex) {
            // Tests run in homogeneous clip space, where a point is inside when each of x and y
            // lies within [-w, w].
            switch (planeId) {
                case 0: // inside
                    return false;
                case 1: // left
                    return vertex.x < -vertex.w;
                case 2: // right
                    return vertex.x > vertex.w;
                case 4: // bottom
                    return vertex.y < -vertex.w;
                case 8: // top
                    return vertex.y > vertex.w;
                case 16: // near
                    // With zero-to-one depth the near plane is z = 0, so only negative z is
                    // outside; otherwise the near limit is z = -w.
                    if (renderTarget.zeroToOneDepth) {
                        return vertex.z < 0.0F;
                    }

                    return vertex.z < -vertex.w;
                case 32: // far
                    return vertex.z > vertex.w;
                default:
                    throw new CadFormatException();
            }

        }

        /**
         * Returns t in [0,1] where the segment from a to b crosses the plane, as the signed
         * distance at a divided by the difference of distances. For the left plane with a = (x -2,
         * w 1) and b = (x 0, w 1) the distances are -1 and 1, so t is 0.5.
         */
        private static <TVIn, TFIn> float intersectionFactor(final RenderTarget renderTarget, final int planeId, final Vertex a, final Vertex b) {
            switch (planeId) {
                case 0: // inside
                    return Float.NaN;
                case 1: // left
                    return (a.x + a.w) / (a.x - b.x + a.w - b.w);
                case 2: // right
                    return (a.x - a.w) / (a.x - b.x - a.w + b.w);
                case 4: // bottom
                    return (a.y + a.w) / (a.y - b.y + a.w - b.w);
                case 8: // top
                    return (a.y - a.w) / (a.y - b.y - a.w + b.w);
                case 16: // near
                    if (renderTarget.zeroToOneDepth) {
                        return a.z / (a.z - b.z);
                    }

                    return (a.z + a.w) / (a.z - b.z + a.w - b.w);
                case 32: // far
                    return (a.z - a.w) / (a.z - b.z - a.w + b.w);
                default:
                    throw new CadFormatException();
            }

        }

        /**
         * Returns false only when both endpoints are outside the plane; when one is outside, that
         * endpoint is replaced in its array by the crossing point and true is returned.
         */
        public static <TVIn, TFIn extends Interpolant> boolean clipLine(final RenderTarget renderTarget, final int planeId, final TFIn[] fragment1, final TFIn[] fragment2) {
            final boolean inside1 = !isOutside(renderTarget, planeId, fragment1[0].position().copy());
            final boolean inside2 = !isOutside(renderTarget, planeId, fragment2[0].position().copy());
            if (inside1 && inside2) {
                return true;
            }

            if (!inside1 && !inside2) {
                return false;
            }

            if (inside1) {
                // t is measured from fragment1 toward fragment2, so lerping from the inside
                // endpoint by t lands on the plane.
                fragment2[0] = (TFIn)fragment1[0].lerp(fragment2[0], intersectionFactor(renderTarget, planeId, fragment1[0].position().copy(), fragment2[0].position().copy()));
            }
            else {
                fragment1[0] = (TFIn)fragment1[0].lerp(fragment2[0], intersectionFactor(renderTarget, planeId, fragment1[0].position().copy(), fragment2[0].position().copy()));
            }

            return true;
        }

        // Returns 0 when the triangle is fully outside, 3 when one (possibly shrunk) triangle remains,
        // and 4 or -4 when the clip leaves a quad whose second triangle uses newFragment.
        public static <TVIn, TFIn extends Interpolant> int clipTriangle(final RenderTarget renderTarget, final int planeId, final TFIn[] fragment1, final TFIn[] fragment2, final TFIn[] fragment3, final TFIn[] newFragment) {
            final boolean inside1 = !isOutside(renderTarget, planeId, fragment1[0].position().copy());
            final boolean inside2 = !isOutside(renderTarget, planeId, fragment2[0].position().copy());
            final boolean inside3 = !isOutside(renderTarget, planeId, fragment3[0].position().copy());
            int inCount = 0;
            if (inside1) {
                inCount++;
            }

            if (inside2) {
                inCount++;
            }

            if (inside3) {
                inCount++;
            }

            // All three inside leaves the triangle as it is; newFragment is cleared so the caller
            // receives no second triangle.
            if (inCount == 3) {
                newFragment[0] = null;
                return 3;
            }

            if (inCount == 0) {
                newFragment[0] = null;
                return 0;
            }

            // With one corner inside, the two outside corners move onto the plane along their
            // edges to the inside corner, keeping the corner order and winding.
            if (inCount == 1) {
                if (inside1) {
                    fragment2[0] = (TFIn)fragment1[0].lerp(fragment2[0], intersectionFactor(renderTarget, planeId, fragment1[0].position().copy(), fragment2[0].position().copy()));
                    fragment3[0] = (TFIn)fragment1[0].lerp(fragment3[0], intersectionFactor(renderTarget, planeId, fragment1[0].position().copy(), fragment3[0].position().copy()));
                    newFragment[0] = null;
                    return 3;
                }
                else if (inside2) {
                    fragment1[0] = (TFIn)fragment2[0].lerp(fragment1[0], intersectionFactor(renderTarget, planeId, fragment2[0].position().copy(), fragment1[0].position().copy()));
                    fragment3[0] = (TFIn)fragment2[0].lerp(fragment3[0], intersectionFactor(renderTarget, planeId, fragment2[0].position().copy(), fragment3[0].position().copy()));
                    newFragment[0] = null;
                    return 3;
                }
                else if (inside3) {
                    fragment1[0] = (TFIn)fragment3[0].lerp(fragment1[0], intersectionFactor(renderTarget, planeId, fragment3[0].position().copy(), fragment1[0].position().copy()));
                    fragment2[0] = (TFIn)fragment3[0].lerp(fragment2[0], intersectionFactor(renderTarget, planeId, fragment3[0].position().copy(), fragment2[0].position().copy()));
                    newFragment[0] = null;
                    return 3;
                }

            }

            // With two corners inside, the outside corner becomes two crossing points, one stored
            // in place and one in newFragment, forming a quad; the sign of 4 tells renderClipped
            // how to order the second triangle.
            if (!inside1) {
                newFragment[0] = (TFIn)fragment1[0].lerp(fragment3[0], intersectionFactor(renderTarget, planeId, fragment1[0].position().copy(), fragment3[0].position().copy()));
                fragment1[0] = (TFIn)fragment1[0].lerp(fragment2[0], intersectionFactor(renderTarget, planeId, fragment1[0].position().copy(), fragment2[0].position().copy()));
                return 4;
            }
            else if (!inside2) {
                newFragment[0] = (TFIn)fragment2[0].lerp(fragment3[0], intersectionFactor(renderTarget, planeId, fragment2[0].position().copy(), fragment3[0].position().copy()));
                fragment2[0] = (TFIn)fragment1[0].lerp(fragment2[0], intersectionFactor(renderTarget, planeId, fragment1[0].position().copy(), fragment2[0].position().copy()));
                return -4;
            }
            else if (!inside3) {
                newFragment[0] = (TFIn)fragment1[0].lerp(fragment3[0], intersectionFactor(renderTarget, planeId, fragment1[0].position().copy(), fragment3[0].position().copy()));
                fragment3[0] = (TFIn)fragment2[0].lerp(fragment3[0], intersectionFactor(renderTarget, planeId, fragment2[0].position().copy(), fragment3[0].position().copy()));
                return 4;
            }

            throw new OverflowException2("Invalid logic path.");
        }
    }

    /**
     * Integer pixel position produced by LineCursor.current, a new instance on each call; equality
     * compares x and y.
     */
    private static class GridPoint extends DataObject implements Cloneable {
        public int x;

        public int y;

        public GridPoint() {
        }

        public GridPoint(final int x, final int y) {
            this.x = x;
            this.y = y;
        }

        public void copyTo(final GridPoint obj) {
            obj.x = this.x;
            obj.y = this.y;
        }

        public GridPoint copy() {
            final GridPoint cloned = new GridPoint();
            this.copyTo(cloned);
            return cloned;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean sameAs(final GridPoint obj) {
            if (!(obj.x == this.x)) {
                return false;
            }

            if (!(obj.y == this.y)) {
                return false;
            }

            return true;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof GridPoint)) {
                return false;
            }

            return sameAs((GridPoint)obj);
        }

        @Override
        public int hashCode() {
            return (super.hashCode());
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(final Object obj) {
            this.copyTo((GridPoint)obj);
        }

    }

}
