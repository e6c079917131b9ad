package com.belvovio.comparison.internal.render.canvas;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.Matrix2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.ColorFill;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.MaterialBinding;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.errors.OverflowException2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.errors.io.ReadException;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.io.LineReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.io.LineSource;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.drawing.commands.PositionOperator;
import com.belvovio.comparison.internal.drawing.commands.RotateCommand;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.commands.StrokeStyleCommand;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.commands.FillRuleCommand;
import com.belvovio.comparison.internal.drawing.commands.SolidDashCommand;
import com.belvovio.comparison.internal.drawing.commands.BezierCommand;
import com.belvovio.comparison.internal.drawing.commands.ColorFillCommand;
import com.belvovio.comparison.internal.drawing.commands.PenNumber;
import com.belvovio.comparison.internal.drawing.commands.DashArrayCommand;
import com.belvovio.comparison.internal.drawing.commands.PatternUnitCommand;
import com.belvovio.comparison.internal.drawing.commands.DirectionCommand;
import com.belvovio.comparison.internal.drawing.commands.CharacterSize;
import com.belvovio.comparison.internal.drawing.commands.Label;
import com.belvovio.comparison.internal.drawing.commands.LabelTerminator;
import com.belvovio.comparison.internal.drawing.commands.PolygonModeCommand;
import com.belvovio.comparison.internal.drawing.commands.InputPointsCommand;
import com.belvovio.comparison.internal.drawing.commands.ShadowCommand;
import com.belvovio.comparison.internal.drawing.commands.InputWindowCommand;
import com.belvovio.comparison.internal.drawing.commands.InitializeCommand;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.TopMarker;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.BLevel;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.ParityFlag;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.transform.TransformMatrix;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.units.UnitConverter;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/// <summary>
/// Renders CAD path primitives such as bezier and text paths into a content command sink.
/// </summary>
public class PathRenderer2 extends ContentWriterBase {
    /// <summary>
    /// Gets the current transformation matrix applied to the graphics context.
    /// </summary>
    public final AffineTransform getCurrentMatrix() {
        return currentMatrix;
    }

    private AffineTransform currentMatrix;

    /// <summary>
    /// Assigns the specified affine transform as the container transformation.
    /// </summary>
    /// <param name="settings">The render settings.</param>
    /// <param name="value">The affine transform defining position, rotation angle, aspect ratio and scaling factors.</param>
    public final void setCurrentMatrix(CadSettingsObject settings, AffineTransform value) {
        // Unlike resetMatrix, this leaves the pending transform and any open frame unchanged.
        this.currentMatrix = value;
    }

    /// <summary>
    /// Gets the pending transformation matrix to be applied on the next rendering operation.
    /// </summary>
    public final AffineTransform getPendingMatrix() {
        return pendingMatrix;
    }

    private AffineTransform pendingMatrix;
    /// <summary>
    /// Gets the start point of the current layout.
    /// </summary>
    public final Vector2 getStartPoint() {
        return startPoint;
    }

    private Vector2 startPoint;
    /// <summary>
    /// Gets the end point of the current layout.
    /// </summary>
    public final Vector2 getEndPoint() {
        return endPoint;
    }

    private Vector2 endPoint;
    /// <summary>
    /// Gets a value indicating whether a frame is currently open.
    /// </summary>
    public final boolean getInitialized() {
        return initialized;
    }

    private boolean initialized;
    /// <summary>
    /// Replaces the current transform, clears the pending one and closes an open frame.
    /// </summary>
    /// <param name="settings">The settings.</param>
    /// <param name="matrix">New affine transform.</param>
    public final void resetMatrix(CadSettingsObject settings, AffineTransform matrix) {
        this.currentMatrix = matrix;
        pendingMatrix = null;
        if (initialized) {
            // Closing the frame makes the next draw call reinitialize it with the new current
            // transform.
            refresh();
        }
    }

    /// <summary>
    /// Applies a text transform by setting the pending transform and ensure initialization.
    /// </summary>
    public final void applyTextTransform(CompositePath textItem) {
        // Without a transform on the item, the previous pending transform stays in place and the
        // container offset is added to it.
        if (textItem.getTransform() != null) {
            pendingMatrix = new AffineTransform(textItem.getTransform());
        }
        if (textItem.getContainerGroup() != null) {
            pendingMatrix.translate(BoundsUtils.unionBounds(textItem.getContainerGroup()).copy());
        }
        // Initialize on first use, otherwise recompute the layout
        if (!initialized) {
            initialize();
        } else {
            applyLayout();
        }
    }

    /// <summary>
    /// Finishes text drawing using the current graphics state.
    /// If a path is open, it is ended first. Then, if a brush is available, the fill style is applied,
    /// and if a pen is available, the stroke style is applied. Finally, the layout is recomputed
    /// with an identity pending transform and the frame is closed.
    /// </summary>
    ///
    /// <param name="textItem">The text item.</param>
    public final void drawText(CompositePath textItem) {
        if (pathOpen) {
            // Mode 2 ends an open path before text. startPath writes mode 0 and endPath writes
            // mode 1.
            addTextState(2);
            pathOpen = false;
            firstSegment = false;
        }
        // Fill styles
        if (textItem.getBrush() != null) {
            graphicsState.getClipState().applyBrush(textItem.getBrush(), true);
            FillRuleCommand fillRule = new FillRuleCommand();
            fillRule.setFillMode(textItem.getFillMode());
            fillRule.terminal = true;
            commandSink.add(fillRule);
        }
        // stroke styles
        if (textItem.getPen() != null) {
            graphicsState.getStyleState().applyStyle(textItem.getPen(), true);
            StrokeStyleCommand strokeStyle = new StrokeStyleCommand();
            commandSink.add(strokeStyle);
        }
        // apply last states
        graphicsState.getClipState().setEnabled(true);
        graphicsState.getStyleState().setOverprint(true);
        // The layout is recomputed with an identity pending transform. After that the frame is
        // closed, so the next draw starts a new one.
        pendingMatrix = new AffineTransform();
        applyLayout();
        closeFrame();
    }

    private boolean pathOpen;
    private boolean firstSegment;
    private boolean styleApplied;
    /// <summary>
    /// Begins a path. Initializes the renderer if needed and, if no path is open,
    /// emits the first point of the subpath and opens the path.
    /// </summary>
    ///
    /// <param name="subpath">The subpath.</param>
    public final void startPath(Subpath subpath) {
        if (!initialized) {
            initialize();
        }
        if (!pathOpen) {
            Vector2 nearest;
            boolean skipPoint = false;
            // An empty subpath, or one starting with another element type, opens the path without
            // writing a start point.
            if (subpath.childCount() > 0) {
                PathElement firstElement = subpath.getChild(0);
                nearest = Vector2.ZERO.copy();
                if (TypeUtils.isInstance(firstElement, PolyLineSegment2.class) && ((PolyLineSegment2) firstElement).getPoints().size() > 0) {
                    ((Vector3D) ((PolyLineSegment2) firstElement).getPoints().get_Item(0)).toVector2F().copyTo(nearest);
                } else if (TypeUtils.isInstance(firstElement, CubicSegment.class)) {
                    ((CubicSegment) firstElement).getControlPoints().getPoint1().toVector2F().copyTo(nearest);
                } else {
                    skipPoint = true;
                }
                if (!skipPoint) {
                    addPoint(nearest.getX(), nearest.getY());
                    DashArrayCommand moveTo = new DashArrayCommand();
                    commandSink.add(moveTo);
                }
            }
            addTextState(0);
            pathOpen = true;
        }
        // This is set even when a path is already open, so the first segment of each subpath
        // writes its start point again.
        firstSegment = true;
    }

    /// <summary>
    /// Ends the current path.
    /// If the path is not closed, adds the first point to complete the subpath.
    /// </summary>
    ///
    /// <param name="subpath">The subpath.</param>
    public final void endPath(Subpath subpath) {
        // An open subpath is closed by writing its first point again. firstPoint throws
        // OverflowException2 for segments other than polylines and beziers.
        if (!subpath.isClosed()) {
            Vector2 pt = firstPoint(subpath).copy();
            addPoint(pt.getX(), pt.getY());
        }
        addTextState(1);
    }

    /// <summary>
    /// Adds a bezier curve to the current path.
    /// If no path is open, applies the line color to the styling.
    /// The control points are put into a float array. If no path is open, or this is the first
    /// segment of the path, the first point is emitted separately and dropped from the array.
    /// The curve is then appended to the command sink, and if no path is open the frame is closed.
    /// </summary>
    ///
    /// <param name="cubicSegment">The bezier segment to draw.</param>
    public final void drawBezier(CubicSegment cubicSegment) {
        if (!initialized) {
            initialize();
        }
        // Apply style
        if (!pathOpen) {
            if (cubicSegment.getLineColor() != null) {
                ColorFill colorFill = new ColorFill(cubicSegment.getLineColor());
                MaterialBinding mBind = new MaterialBinding(colorFill, 1f);
                graphicsState.getStyleState().applyStyle(mBind, true);
            }
        }
        // Get data from segment
        float[] temp = new float[8];
        temp[0] = (float) cubicSegment.getControlPoints().getPoint1().getX();
        temp[1] = (float) cubicSegment.getControlPoints().getPoint1().getY();
        temp[2] = (float) cubicSegment.getControlPoints().getPoint2().getX();
        temp[3] = (float) cubicSegment.getControlPoints().getPoint2().getY();
        temp[4] = (float) cubicSegment.getControlPoints().getPoint3().getX();
        temp[5] = (float) cubicSegment.getControlPoints().getPoint3().getY();
        temp[6] = (float) cubicSegment.getControlPoints().getPoint4().getX();
        temp[7] = (float) cubicSegment.getControlPoints().getPoint4().getY();
        // make points
        if (!pathOpen || (pathOpen && firstSegment)) {
            addPoint((float) cubicSegment.getControlPoints().getPoint1().getX(), (float) cubicSegment.getControlPoints().getPoint1().getY());
            DashArrayCommand moveTo = new DashArrayCommand();
            commandSink.add(moveTo);
            float[] source = temp;
            temp = new float[6];
            // This drops the leading x,y pair. For control points (0,0),(1,2),(3,4),(5,6), the
            // start point (0,0) is emitted first and the curve data becomes [1,2,3,4,5,6].
            ArrayUtils.arrayCopy(source, 2, temp, 0, temp.length);
            firstSegment = false;
        }
        // Add polygon command term
        BezierCommand cb = new BezierCommand();
        cb.setPoints(temp);
        cb.terminal = true;
        commandSink.add(cb);
        // A standalone segment closes its own frame right away. Segments inside a path leave the
        // frame open for drawText.
        if (!pathOpen) {
            closeFrame();
        }
    }

    /// <summary>
    /// Draws a polyline and applies the styling accordingly.
    /// If no path is open, applies the line color style. Each point is converted to a 2D coordinate
    /// and stored in a float array of interleaved x and y coordinates. If no path is open, or this is
    /// the first segment of the path, the first point is emitted separately and dropped from the array.
    /// If no path was open, closes the graphics frame.
    /// </summary>
    ///
    /// <param name="polyLineSegment2">The poly line segment 2.</param>
    public final void drawPolyline(PolyLineSegment2 polyLineSegment2) {
        if (!initialized) {
            initialize();
        }
        // Apply style
        if (!pathOpen) {
            if (polyLineSegment2.getLineColor() != null) {
                ColorFill colorFill = new ColorFill(polyLineSegment2.getLineColor());
                MaterialBinding mBind = new MaterialBinding(colorFill, 1f);
                graphicsState.getStyleState().applyStyle(mBind, true);
            }
        }
        // Get data from segment
        Vector2 pt;
        float[] points = new float[polyLineSegment2.getPoints().size() * 2];
        int index = 0;
        for (int i = 0; i < polyLineSegment2.getPoints().size(); i++) {
            pt = polyLineSegment2.getPoints().get_Item(i).toVector2F().copy();
            points[index++] = pt.getX();
            points[index++] = pt.getY();
        }
        // make points
        if (!pathOpen || (pathOpen && firstSegment)) {
            addPoint(polyLineSegment2.getPoints().get_Item(0).toVector2F().getX(), polyLineSegment2.getPoints().get_Item(0).toVector2F().getY());
            float[] source = points;
            // The first point is dropped in the same way as for a bezier. Three points give six
            // floats, shrinking to four. This branch reads point 0, so the segment must hold at
            // least one point here.
            points = new float[((polyLineSegment2.getPoints()).size() - 1) * 2];
            ArrayUtils.arrayCopy(source, 2, points, 0, points.length);
            firstSegment = false;
        }
        // Add polygon command term
        DashArrayCommand cb = new DashArrayCommand();
        cb.setValues(points);
        cb.terminal = true;
        commandSink.add(cb);
        if (!pathOpen) {
            closeFrame();
        }
    }

    /// <summary>
    /// Draws one or more lines of text within the current graphics context.
    /// Initializes the render state if needed, computes any transformations, registers borders and fills,
    /// processes the text string into individual lines, and finally issues low‐level commands to render each line.
    /// </summary>
    ///
    /// <param name="textItem">The text item.</param>
    public final void drawTextLine(TextItem textItem) {
        if (!initialized) {
            initialize();
        }
        // Compute the transform
        float rotate = 0.0f;
        Matrix2 mTran = null;
        AffineTransform matrix;
        if (textItem.getTransform() != null) {
            matrix = new AffineTransform(textItem.getTransform());
            if (matrix.getRotation() % 90.0f != 0.0f) {
                mTran = textItem.getTransform().copy();
                // The rotation is split into a whole multiple of 90 kept in the matrix and a
                // remainder sent separately as a text direction. For a rotation of 120, the
                // transform is rotated back by 30 (prepended), the matrix keeps 90, and rotate
                // becomes 30.
                mTran.rotate(-matrix.getRotation() % 90.0f, InsertMode.Prepend);
                rotate = matrix.getRotation() % 90.0f;
                matrix = new AffineTransform(mTran);
            }
        } else {
            matrix = new AffineTransform();
        }
        if (textItem.getContainerGroup() != null) {
            matrix.translate(BoundsUtils.unionBounds(textItem.getContainerGroup()).copy());
        }
        // Adjust the matrix
        AffineTransform adjMatrix = adjustMatrix(matrix);
        float scaleX = adjMatrix.getScaleX();
        float scaleY = adjMatrix.getScaleY();
        // A matrix at 90 degrees flips the vertical scale, and one at 270 flips the horizontal
        // scale. This matches adjustMatrix and computeLayout.
        if (adjMatrix.getRotation() == 90.f) {
            scaleY = -scaleY;
        } else if (adjMatrix.getRotation() == 270.f) {
            scaleX = -scaleX;
        }
        // Record the font
        DirectionCommand dirCom1 = null;
        DirectionCommand dirCom2 = new DirectionCommand();
        if (rotate != 0.0f) {
            float x = (float) MathUtils.cos(rotate * Math.PI / 180.0);
            if (rotate == 90.0f || rotate == 270.0f) {
                x = 0.0f;
            }
            float y = -(float) MathUtils.sin(rotate * Math.PI / 180.0);
            if (rotate == 180.0f) {
                y = 0.0f;
            }
            // The direction vector is (cos, -sin) of the remainder angle. For rotate 30 it is
            // about (0.866, -0.5). It is written before each label, and dirCom2, a default
            // DirectionCommand, is written after each label to restore the direction.
            dirCom1 = new DirectionCommand();
            dirCom1.setDirectionX(x);
            dirCom1.setDirectionY(y);
            dirCom1.terminal = true;
        }
        graphicsState.getTextState().applyFont(textItem.getFont(), scaleX, scaleY);
        // Record the weighting
        if (textItem.getAscent() != 0.0f) {
            // A character-size command is written only when the space width minus the ascent lies
            // between 0.1 and 1.0 in magnitude. A space width of 0.6 with ascent 0.2 writes 0.4.
            float val = textItem.getFont().getCharWidth(' ') - textItem.getAscent();
            if (MathUtils.abs(val) >= 0.1f && MathUtils.abs(val) <= 1.0f) {
                CharacterSize charSize = new CharacterSize();
                charSize.setWidth(val);
                charSize.terminal = true;
                commandSink.add(charSize);
            }
        }
        // Typography
        ColorFillCommand renderMode = new ColorFillCommand();
        // The foreground is 2 for a border only, 0 for a border with a fill (the fill index goes
        // in the background), and 1 for a fill only. When the border is empty, the fill type must
        // be non-null.
        if (!textItem.getBorderType().isEmpty()) {
            graphicsState.getImageState().registerImage(textItem.getBorderType(), true);
            if (textItem.getFillType() == null || textItem.getFillType().isEmpty()) {
                renderMode.setForeground(2);
            } else {
                int val = graphicsState.getImageState().registerImage(textItem.getFillType(), true);
                renderMode.setForeground(0);
                renderMode.setBackground(val);
            }
            renderMode.terminal = true;
        } else if (!textItem.getFillType().isEmpty()) {
            int val = graphicsState.getImageState().registerImage(textItem.getFillType(), true);
            renderMode.setForeground(1);
            renderMode.setBackground(val);
            renderMode.terminal = true;
        }
        // terminal is set only in the border or fill branches, so text with neither writes no
        // render mode.
        if (renderMode.terminal) {
            commandSink.add(renderMode);
        }

        // Process text for linebreaker
        Label label;
        LabelTerminator terminator = new LabelTerminator();
        int count = 0;
        Iterator iterator = layoutLines(textItem, scaleX, scaleY, rotate).iterator();
        try {
            while (iterator.hasNext()) {
                TextItem fontLine = (TextItem) iterator.next();
                // Only the first line uses the unscaled factor 0.125, and later lines divide it by
                // the absolute scale. With line height 10 and scaleX 2, the first line shifts x by
                // 1.25 and later lines by 0.625. The y shift is further multiplied by 0.32, so the
                // first line shifts y by 0.4.
                float newX = 0.125f / MathUtils.abs(scaleX);
                float newY = 0.125f / MathUtils.abs(scaleY);
                if (count == 0) {
                    newX = 0.125f;
                    newY = 0.125f;
                }
                float x = (float) (fontLine.getOrigin().getX() - textItem.getFont().getLineHeight() * newX);
                float y = (float) (fontLine.getOrigin().getY() - textItem.getFont().getLineHeight() * newY * 0.32f);

                PatternUnitCommand patUnit = new PatternUnitCommand();
                patUnit.setValues(new float[]{x, y});
                // Each label is bracketed by a relative move to (x, y) and the opposite move (-x,
                // -y). This brings the position back to where it started for the next line.
                commandSink.add(patUnit);
                if (dirCom1 != null) {
                    commandSink.add(dirCom1);
                }
                // Label data (Text)
                label = new Label();
                label.setTerminator(terminator);
                label.setText(fontLine.getText());
                commandSink.add(label);

                if (dirCom1 != null) {
                    commandSink.add(dirCom2);
                }
                patUnit = new PatternUnitCommand();
                patUnit.setValues(new float[]{-x, -y});
                commandSink.add(patUnit);
                count++;
            }
        } finally {
            // The iterator is disposed even if a command throws while lines are written.
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // After text
        renderMode = new ColorFillCommand();
        commandSink.add(renderMode);
        CharacterSize charSizeEnd = new CharacterSize();
        commandSink.add(charSizeEnd);
        PositionOperator posOp = new PositionOperator();
        commandSink.add(posOp);
        SolidDashCommand solidCom = new SolidDashCommand();
        commandSink.add(solidCom);
    }

    /// <summary>
    /// Layout the lines.
    /// </summary>
    ///
    /// <param name="textItem">The text item.</param>
    /// <param name="scaleX">The scale x-direction.</param>
    /// <param name="scaleY">The scale y-direction.</param>
    /// <param name="rotate">The rotation.</param>
    /// <returns>The collection of laid out lines.</returns>
    private ItemCollection<TextItem> layoutLines(TextItem textItem, float scaleX, float scaleY,
                                                 float rotate) {
        // Process text for linebreaker
        ItemList<TextItem> lst = new ItemList<TextItem>();
        LineSource lineReader = new LineReader(textItem.getText());
        float displacement = 0;
        String textLine;
        ItemList<String> lines = new ItemList<String>();
        try {
            while ((textLine = lineReader.readLine()) != null) {
                lines.addItem(textLine);
            }
            lineReader.close();
        } catch (ReadException ex) {
            // lst is still empty at this point, so any read failure returns the original item
            // alone as one unsplit line.
            if (lst.size() == 0) {
                lst.addItem(textItem);
                return lst;
            }
        }
        TextItem item;
        // A negative vertical scale lays the lines out in reverse order
        if (scaleY < 0) {
            lines.reverse();
        }
        Iterator iterator = lines.iterator();
        try {
            while (iterator.hasNext()) {
                String line = (String) iterator.next();
                // Origin coordinates are divided by 0.75 before rotation. For example, an origin x
                // of 30 becomes 40.
                Vector2 pt = computePoint((float) (textItem.getOrigin().getX() / 0.75), (float) ((textItem.getOrigin().getY() + displacement) / 0.75), rotate).copy();
                if (scaleY < 0) {
                    computePoint((float) (textItem.getOrigin().getX() / 0.75), (float) ((textItem.getOrigin().getY() + displacement + textItem.getFont().getLineHeight()) / 0.75), rotate).copyTo(pt);
                }
                Border border = textItem.getFont().measureText(line).copy();
                item = new TextItem(textItem.getFont(), textItem.getBorderType(), textItem.getFillType(), new Vector3D(pt.getX(), pt.getY()), line, border.copy(), textItem.getAscent());
                lst.addItem(item);
                float bearing = textItem.getFont().getLineSpacing();
                if (scaleY < 0) {
                    bearing = -textItem.getFont().getLineSpacing();
                }
                // Each line moves down by one line spacing, or up when scaleY is negative. With
                // spacing 12, the displacements are 0, 12, 24, or 0, -12, -24.
                displacement += bearing;
            }
        } finally {
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return lst;
    }

    /// <summary>
    /// Rotates the given point about the origin by the given angle in degrees.
    /// </summary>
    private Vector2 computePoint(float pointX, float pointY, float angle) {
        double hypnot = MathUtils.sqrt(MathUtils.pow(pointX, 2) + MathUtils.pow(pointY, 2));
        double opposite = 0;
        if (pointX != 0f || pointY != 0f) {
            opposite = (Math.atan2(pointY, pointX));
        }
        // The point is rebuilt from its length and angle. For (3,4) at angle 0, the length is 5
        // and atan(4/3) is about 0.927, which gives back (3,4). atan2 covers all four
        // quadrants. At the origin, the base angle is taken as 0.
        opposite = Math.PI / 2 - (opposite + angle * Math.PI / 180);
        float x = (float) (MathUtils.sin(opposite) * hypnot);
        float y = (float) (MathUtils.cos(opposite) * hypnot);
        return new Vector2(x, y);
    }

    /// <summary>
    /// Begin a new frame.
    /// </summary>
    public final void beginFrame() {
        // styleApplied is only ever set here and never cleared. The top marker, level 1 and
        // initialize command are therefore written only for the first frame of this renderer, and
        // later frames get level 0.
        if (!styleApplied) {
            TopMarker topMark = new TopMarker();
            commandSink.add(topMark);
        }
        BLevel bLev = new BLevel();
        bLev.setLevel(1);
        if (styleApplied) {
            bLev.setLevel(0);
        }
        bLev.terminal = true;
        commandSink.add(bLev);
        if (!styleApplied) {
            InitializeCommand idOp = new InitializeCommand();
            commandSink.add(idOp);
            styleApplied = true;
        }
        initialized = true;
    }

    /**
     * Closes the current frame.
     */
    public final void refresh() {
        closeFrame();
    }

    /// <summary>
    /// Applies the layout.
    /// </summary>
    private void applyLayout() {
        computeLayout();
    }
    /// <summary>
    /// Peforms the initialization actions.
    /// </summary>
    private void initialize() {
        // The order is fixed: the frame header first, then the layout, then the default pen.
        beginFrame();
        computeLayout();
        PenNumber pnNum = new PenNumber();
        pnNum.setPen(RenderDefaults.defaultPen);
        pnNum.terminal = true;
        commandSink.add(pnNum);
    }

    /// <summary>
    /// Closes the current frame.
    /// </summary>
    private void closeFrame() {
        ParityFlag emuAO = new ParityFlag();
        emuAO.setIndex(0);
        commandSink.add(emuAO);
        // Clearing this flag makes the next draw call run initialize again, which opens a new
        // frame.
        initialized = false;
    }

    /// <summary>
    /// Computes the layout based on current and pending transforms.
    /// Calculates a combined transform, scales factors, computes start and end points,
    /// sets the rotation, shadow and pushes any clip rectangle commands to the command sink.
    /// </summary>
    private void computeLayout() {
        // Compute the transform matrix
        float splitX = 4.5155554f;
        float yTmp = -4.5155554f;
        // The pending transform is prepended to the current one. Both must be non-null here;
        // resetMatrix clears the pending one, so a pending transform must be set again before the
        // next frame.
        TransformMatrix tmp = this.currentMatrix.getMatrix().copy();
        tmp.multiply(this.pendingMatrix.getMatrix(), InsertMode.Prepend.ordinal());
        AffineTransform matrix = new AffineTransform(tmp);
        float x = matrix.getOffsetX();
        float y = matrix.getOffsetY();
        float angle = matrix.getRotation();
        float scaleX = matrix.getScaleX();
        float scaleY = matrix.getScaleY();
        if (angle == 90.0f) {
            scaleY = -scaleY;
        } else if (angle == 270.0f) {
            scaleX = -scaleX;
        } else if (angle % 90.0f != 0.0f) {
            // A rotation that is not a multiple of 90 is sent as a fraction of 90, so 45 becomes
            // 0.5.
            angle = angle / 90.0f;
        }
        float px = (UnitConverter.toPoints(graphicsState.getViewState()
                .getLayout().getMargins().getTop()) / 0.75f);
        float py = (UnitConverter.toPoints(graphicsState.getViewState().getLayout()
                .getDimensions().getHeight()) / 0.75f);
        float sx = (UnitConverter.toPoints(UnitConverter.toUnits(TypeUtils.toFloat(graphicsState.getViewState()
                .getPosition().getRight()) - 2.0f * graphicsState.getViewState().getLayout().getMargins().getLeft())));
        float sy = (UnitConverter.toPoints(UnitConverter.toUnits(TypeUtils.toFloat(graphicsState.getViewState()
                .getPosition().getBottom()) - graphicsState.getViewState().getLayout().getMargins().getVertical())));
        // Offsets are scaled by 4.5155554, with y negated. An offset x of 10 becomes about 45.16.
        x = x * splitX;
        y = y * yTmp;
        // compute points
        InputPointsCommand fillCom = new InputPointsCommand();
        if (angle == 90.0f) {
            startPoint = new Vector2(sy - (py - y), sx - x);
            endPoint = new Vector2(0.0f, px);
        } else if ((angle == 0.0f && scaleY < 0) || angle == 180.0f) {
            startPoint = new Vector2(x - px, sy - (py - y));
            endPoint = new Vector2(sx, 0.0f);
        } else if (angle == 270.0f) {
            float w = (graphicsState.getViewState()
                    .getLayout().getMargins().getWidth() * MathUtils.abs(yTmp)
                    - graphicsState.getViewState().getLayout().getMargins()
                    .getHeight()
                    * MathUtils.abs(splitX));
            startPoint = new Vector2(py - y - w, x - px);
            endPoint = new Vector2(0.0f, 0.0f);
        } else {
            startPoint = new Vector2(x - px, sy - (py - y));
            endPoint = new Vector2(sx, 0.0f);
        }
        // Start and end point data
        fillCom.setValues(new float[] { startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY() });
        fillCom.terminal = true;
        commandSink.add(fillCom);
        // Determine the angle
        if (angle >= 360.0f) {
            // Only angles of 360 or more are reduced, by division: 450 becomes 1.25.
            angle = angle / 360.0f;
        }
        // Angle data
        RotateCommand ray1Com = new RotateCommand();
        ray1Com.setRotation(TypeUtils.toFloat(angle));
        ray1Com.terminal = true;
        commandSink.add(ray1Com);
        // Scale data
        ShadowCommand shaAOCom = new ShadowCommand();
        shaAOCom.setValues(new float[] { 0.0f, scaleX * splitX, 0.0f,
                scaleY * yTmp });
        shaAOCom.setType(2);
        shaAOCom.terminal = true;
        commandSink.add(shaAOCom);
        // Include a clip rectangle
        Box bounds = Box.EMPTY.copy();
        if (!currentMatrix.getBounds().isEmpty()) {
            currentMatrix.getBounds().include(bounds);
            if (!pendingMatrix.getBounds().isEmpty()) {
                BoundsUtils.union(bounds.copy(), pendingMatrix
                        .getBounds().copy()).include(bounds);
            }
        } else {
            pendingMatrix.getBounds().include(bounds);
        }
        if (!bounds.isEmpty()) {
            // Write a window
            InputWindowCommand winCom = new InputWindowCommand();
            winCom.setValues(new float[] { bounds.getX(), bounds.getY(),
                    bounds.getX() + bounds.getWidth(),
                    bounds.getY() + bounds.getHeight() });
            winCom.terminal = true;
            commandSink.add(winCom);
        }

    }

    /// <summary>
    /// Adjusts the transformation matrix by combining the current transform with the provided matrix.
    /// Additional adjustments are applied for rotations of 90, 180, and 270 degrees and scaling,
    /// and relevant graphics commands are pushed to update the command sink.
    /// </summary>
    ///
    /// <param name="calcMatrix">The calculate matrix.</param>
    /// <returns>The adjusted affine matrix.</returns>
    private AffineTransform adjustMatrix(AffineTransform calcMatrix) {
        // Compute the transform matrix
        float splitX = 3.3866665f;
        // Offsets below are scaled by this value divided by 0.75, about 4.5155553, which matches
        // computeLayout. The scale data uses the undivided 3.3866665.
        float yTmp = -3.3866665f;
        TransformMatrix tmp = this.currentMatrix.getMatrix().copy();
        // Unlike computeLayout, this combines with the given matrix and not the pending one. It
        // still writes layout commands to the sink and overwrites startPoint and endPoint.
        tmp.multiply(calcMatrix.getMatrix(), InsertMode.Prepend.ordinal());
        AffineTransform matrix = new AffineTransform(tmp);
        float x = matrix.getOffsetX();
        float y = matrix.getOffsetY();
        float angle = matrix.getRotation();
        float scaleX = matrix.getScaleX();
        float scaleY = matrix.getScaleY();
        if (angle == 90.0f) {
            scaleY = -scaleY;
        } else if (angle == 270.0f) {
            scaleX = -scaleX;
        } else if (angle % 90.0f != 0.0f) {
            // If the angle is not multiple of 90
            angle = angle / 90.0f;
        }
        float px = (UnitConverter.toPoints(graphicsState.getViewState()
                .getLayout().getMargins().getTop()) / 0.75f);
        float py = (UnitConverter.toPoints(graphicsState.getViewState().getLayout()
                .getDimensions().getHeight()) / 0.75f);
        float sx = (UnitConverter.toPoints(UnitConverter.toUnits(graphicsState.getViewState()
                .getPosition().getRight() - graphicsState.getViewState().getLayout().getMargins().getHorizontal())));
        float sy = (UnitConverter.toPoints(UnitConverter.toUnits(graphicsState.getViewState()
                .getPosition().getBottom() - graphicsState.getViewState().getLayout().getMargins().getVertical())));
        x = x * (splitX / 0.75f);
        y = y * (yTmp / 0.75f);
        // compute points
        InputPointsCommand fillCom = new InputPointsCommand();
        if (angle == 90.0f) {
            startPoint = new Vector2(sy - (py - y), sx - x);
            endPoint = new Vector2(0.0f, px);
        } else if ((angle == 0.0f && scaleY < 0) || angle == 180.0f) {
            startPoint = new Vector2(x - px, sy - (py - y));
            endPoint = new Vector2(sx, 0.0f);
        } else if (angle == 270.0f) {
            float w = (graphicsState.getViewState()
                    .getLayout().getMargins().getWidth() * MathUtils.abs(yTmp)
                    - graphicsState.getViewState().getLayout().getMargins()
                    .getHeight()
                    * MathUtils.abs(splitX));
            startPoint = new Vector2(py - y - w, x - px);
            endPoint = new Vector2(0.0f, 0.0f);
        } else {
            startPoint = new Vector2(x - px, sy - (py - y));
            endPoint = new Vector2(sx, 0.0f);
        }
        // Start and end point data
        fillCom.setValues(new float[] { startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY() });
        fillCom.terminal = true;
        commandSink.add(fillCom);
        // Determine the angle
        if (angle >= 360.0f) {
            angle = angle / 360.0f;
        }
        // Angle data
        RotateCommand ray1Com = new RotateCommand();
        ray1Com.setRotation(TypeUtils.toFloat(angle));
        ray1Com.terminal = true;
        commandSink.add(ray1Com);
        // Scale data
        ShadowCommand shaAOCom = new ShadowCommand();
        shaAOCom.setValues(new float[] { 0.0f, scaleX * splitX, 0.0f,
                scaleY * yTmp });
        shaAOCom.setType(2);
        shaAOCom.terminal = true;
        commandSink.add(shaAOCom);
        // Include a clip rectangle
        Box bounds = Box.EMPTY.copy();
        if (!currentMatrix.getBounds().isEmpty()) {
            currentMatrix.getBounds().include(bounds);
            if (!calcMatrix.getBounds().isEmpty()) {
                BoundsUtils.union(bounds.copy(), calcMatrix
                        .getBounds().copy()).include(bounds);
            }
        } else {
            calcMatrix.getBounds().include(bounds);
        }
        if (!bounds.isEmpty()) {
            // Write a window
            InputWindowCommand winCom = new InputWindowCommand();
            // Window coordinates here are divided by 0.75, so a box x of 3 becomes 4.
            winCom.setValues(new float[] { bounds.getX() / 0.75f,
                    bounds.getY() / 0.75f, (bounds.getX() + bounds.getWidth()) / 0.75f,
                    (bounds.getY() + bounds.getHeight()) / 0.75f });
            winCom.terminal = true;
            commandSink.add(winCom);
        }
        // The combined matrix is returned before the 90/270 sign flips. Callers apply those flips
        // themselves.
        return matrix;
    }

    private void addTextState(int mode) {
        PolygonModeCommand polyCom = new PolygonModeCommand();
        polyCom.setMode(mode);
        polyCom.terminal = true;
        commandSink.add(polyCom);
    }

    private void addPoint(float x, float y) {
        PatternUnitCommand patComm = new PatternUnitCommand();
        patComm.setValues(new float[] { x, y });
        patComm.terminal = true;
        commandSink.add(patComm);
    }

    /// <summary>
    /// Retrieves the first coordinate point from the provided subpath.
    /// Supports polyline or bezier segments and throws an exception for unsupported types.
    /// </summary>
    ///
    /// <param name="subpath">The subpath.</param>
    /// <returns>The first point.</returns>
    private Vector2 firstPoint(Subpath subpath) {
        Vector2 tmp;
        PathElement seg = subpath.getChild(0);
        if (TypeUtils.isInstance(seg, CubicSegment.class)) {
            tmp = ((CubicSegment) seg).getControlPoints().getPoint1().toVector2F();
        } else if (TypeUtils.isInstance(seg, PolyLineSegment2.class)) {
            tmp = ((PolyLineSegment2) seg).getPoints().get_Item(0).toVector2F();
        } else {
            throw new OverflowException2(StringUtils.concat(new String[]{"Only Polyline and Bezier segments are supported, but it is ",
                                                               ObjectUtils.typeOf(seg).getName()}));
        }
        return tmp;
    }
}
