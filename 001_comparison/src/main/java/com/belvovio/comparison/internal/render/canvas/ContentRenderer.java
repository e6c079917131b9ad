/*
 * Walks a page's content as a visitor and turns each operation into command tokens on commandSink,
 * passing paths, text, fills and styles to helper writers that share the same graphics state.
 * finish drives the walk: it pulls pages from the operations queue and lets each one call back
 * into the visit methods, then appends an end-of-file token whether or not the walk failed.
 * applyGraphicsState saves a copy of graphicsState on stateStack, but only when the update carries
 * a transform, while restoreGraphicsState always pops, so each restore needs an earlier push. Most
 * handlers send runtime errors to recordError, which either collects them or rethrows them.
 */
package com.belvovio.comparison.internal.render.canvas;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.shared.imaging.format.readers.StringReader;
import com.belvovio.comparison.internal.core.shared.imaging.format.readers.TextReader;
import com.belvovio.comparison.internal.core.shared.imaging.format.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.shared.imaging.format.exceptions.io.IoException;
import com.belvovio.comparison.internal.core.shared.imaging.format.positioning.HorizontalPosition;
import com.belvovio.comparison.internal.core.shared.imaging.format.positioning.StyleNode;
import com.belvovio.comparison.internal.rtf.control.DrawingFlag;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.core.shared.imaging.format.paths.ContextFactory;
import com.belvovio.comparison.internal.core.shared.imaging.format.paths.MarkerD;
import com.belvovio.comparison.internal.core.shared.imaging.format.paths.BaseRecord;
import com.belvovio.comparison.internal.core.shared.imaging.format.paths.Placement;
import com.belvovio.comparison.internal.core.shared.imaging.format.paths.GroupStart;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextLabel;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.core.shared.imaging.format.paths.WriteContext2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.Finishable;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.PclParser;
import com.belvovio.comparison.internal.core.shared.imaging.format.util.ItemQueue;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.core.shared.imaging.format.containers.CadStack;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.core.shared.imaging.format.transform.EncodingHelper;
import com.belvovio.comparison.internal.core.shared.imaging.format.records.TextRecordData;
import com.belvovio.comparison.internal.core.shared.imaging.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.shared.imaging.format.text.Encoding;
import com.belvovio.comparison.internal.core.shared.imaging.format.text.TextBuilder;
import com.belvovio.comparison.internal.concurrency.ManagedThread;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Content rendering visitor that processes page operations and executes appropriate rendering commands.
 * Orchestrates multiple specialized renderers for different aspects of content (paths, text, graphics state, etc.).
 */
public class ContentRenderer extends ShapeVisitor implements Finishable, RenderContext {
    /**
     * Used only to read the parser options that decide whether errors are collected or rethrown.
     */
    private PclParser context;
    /**
     * Source of pages for finish; a page whose isLocked returns true ends the walk.
     */
    private ItemQueue<Page2> operations;
    /**
     * Receives every emitted command in emission order; EndOp starts each page and an EOF token
     * ends the run.
     */
    private ItemQueue<Token> commandSink;
    private ViewportState viewState;
    private FillWriter fillState;
    private PathRenderer pathState;
    private PathRenderer2 strokeState;
    private PageContentWriter clipState;
    private ShapeStyleWriter styleState;
    private ColorIndexWriter imageState;
    private TextWriter textState;
    /**
     * Holds saved copies of graphicsState; pushed in applyGraphicsState and popped in
     * restoreGraphicsState.
     */
    private CadStack<GraphicsState> stateStack;
    /**
     * Live state read by the text and positioning code: scale, skew, offset, transform and clip
     * box.
     */
    private GraphicsState graphicsState;
    /**
     * Set once per page in executeOperation and subtracted from absolute positions in
     * drawGridLines.
     */
    private Vector2 currentOffset;
    /**
     * Reset to a fixed value on every page and emitted by drawBorder after scaling by 10.
     */
    private Vector2 pageSize;

    @Override
    public void executeOperation(Page2 op) {

        try {
            // An error here goes to recordError, but the lines below still read getScale, so a
            // failed first update leaves them working with whatever scale is set.
            this.viewState.updateViewport(op);
        } catch (RuntimeException iae) {
            recordError(iae);
        }

        // The same fixed value on every page, whatever the viewport; drawBorder turns it into an x
        // of 0 and a y of about 86.4.
        this.pageSize = new Vector2(0.0f, 8.639999f);
        float offset_x = this.viewState.getScale().getExtent().getHeight() / 0.75f;

        this.currentOffset = new Vector2(offset_x, 0.0f);
    }

    @Override
    public void startPage(Page2 page2) {
        try {
            commandSink.add(new com.belvovio.comparison.internal.c.a.cd.f.operators.EndOp());
        } catch (RuntimeException iae) {
            recordError(iae);
        }
    }

    @Override
    public void applyGraphicsState(CadSettingsObject gsUpdate) {
        if (gsUpdate.getTransform() != null) {
            // The copy saved here is what restoreGraphicsState puts back.
            stateStack.push(graphicsState.copy());
            EncodingHelper t = TextRecordData.convert(gsUpdate.getTransform());
            graphicsState.getTransformState().append(t, InsertMode.Prepend.ordinal());

            // Clip
            if (gsUpdate.getContainerGroup() != null) {
                if (graphicsState.getClipBox().isEmpty()) {
                    Box group_box = ContentRenderer.computeBounds(gsUpdate.getContainerGroup()).copy();
                    graphicsState.setClipBox(group_box);
                } else {
                    Box first_box = ContentRenderer.computeBounds(gsUpdate.getContainerGroup()).copy();
                    Box result_box = ContentRenderer.unionBounds(graphicsState.getClipBox().copy(), first_box.copy()).copy();
                    graphicsState.setClipBox(result_box.copy());
                }
            }
        }

        try {
            // Runs even when the update carries no transform and nothing was pushed.
            this.strokeState.setCurrentMatrix(gsUpdate, this.graphicsState);
        } catch (RuntimeException iae) {
            recordError(iae);
        }

    }

    @Override
    public void restoreGraphicsState(CadSettingsObject state) {
        try {
            this.graphicsState = stateStack.pop();
            this.strokeState.resetMatrix(state, this.graphicsState);
        } catch (RuntimeException iae) {
            recordError(iae);
        }
    }

    @Override
    public void drawText(TextItem item) {
        super.drawText(item);
        try {

            if (this.graphicsState.getScaleX() == this.graphicsState.getScaleY() && this.graphicsState.getSkew() == 0.0f && item.getContainerGroup() == null && this.graphicsState.getClipBox().isEmpty() && (item.getTransform() == null || item.getTransform().isIdentity())) {
                // Any pending stroke output is flushed first, so the text commands follow it
                // rather than land inside it.
                if (this.strokeState.isInitialized()) {
                    this.strokeState.refresh();
                }

                drawTextBlock(item, false);
            } else {
                this.strokeState.drawTextLine(item);
            }
        } catch (RuntimeException iae) {
            recordError(iae);
        }
    }

    @Override
    public void applyTextTransform(CompositePath clipPath) {
        try {
            this.strokeState.applyTextTransform(clipPath);
        } catch (RuntimeException runtimeException) {

            recordError(runtimeException);
        }
    }

    @Override
    public void drawText(CompositePath clipPath) {
        try {
            this.strokeState.drawText(clipPath);
        } catch (RuntimeException runtimeException) {

            recordError(runtimeException);
        }
    }

    @Override
    public void beginFigure(Subpath path) {
        try {
            this.strokeState.startPath(path);
        } catch (RuntimeException runtimeException) {

            recordError(runtimeException);
        }
    }

    @Override
    public void endFigure(Subpath path) {
        try {
            this.strokeState.endPath(path);
        } catch (RuntimeException runtimeException) {

            recordError(runtimeException);
        }
    }

    @Override
    public void applyClip(PolyLineSegment2 coverageZone) {
        try {
            this.strokeState.drawPolyline(coverageZone);
        } catch (RuntimeException runtimeException) {

            recordError(runtimeException);
        }
    }

    @Override
    public void applyImage(CubicSegment portion) {
        try {
            this.strokeState.drawBezier(portion);
        } catch (RuntimeException runtimeException) {

            recordError(runtimeException);
        }
    }

    @Override
    public void applyFill(ContextFactory markLabel) {
        try {
            if (this.strokeState.isInitialized()) {
                this.strokeState.refresh();
            }

            drawBorder();
            this.fillState.apply(markLabel, graphicsState);

        } catch (RuntimeException runtimeException) {

            recordError(runtimeException);
        }
    }

    @Override
    public void applyMarker(Placement placement) {
    }

    @Override
    public void applyLink(TextLabel label) {
        try {
            pathState.drawLabel(label);
        } catch (RuntimeException runtimeException) {

            recordError(runtimeException);
        }
    }

    @Override
    public void finishLayer(WriteContext2 entry) {
        super.finishLayer(entry);
    }

    @Override
    public void finishGroup(GroupStart groupStart) {
        super.finishGroup(groupStart);
    }

    @Override
    public void finishBlock(BaseRecord entry) {
        super.finishBlock(entry);
    }

    @Override
    public boolean enter(MarkerD section) {
        return super.enter(section);
    }

    @Override
    public void finish() {
        try {
            Page2 currentFrame = this.operations.next();
            do {
                currentFrame.accept(this);
                // Gives the thread a point where an interrupt can surface as
                // ThreadInterruptedError, which the catch below turns into ParseException2.
                ManagedThread.sleepFor(0);
            } while (!(currentFrame = this.operations.next()).isLocked());
        } catch (ThreadInterruptedError ex) {
            throw new ParseException2("Exception catched: ", ex);
        } finally {
            // Runs on success and on failure, so the consumer of commandSink always receives an
            // end marker.
            com.belvovio.comparison.internal.c.a.cd.f.tokens.EofToken eof = new com.belvovio.comparison.internal.c.a.cd.f.tokens.EofToken();
            try {
                this.commandSink.add(eof);
            } catch (ThreadInterruptedError ex) {
                throw new ParseException2("Exception cought: ", ex);
            }
        }
    }

    /**
     * When the options are enabled the exception is added to the error list and processing goes on
     * with the next operation; otherwise the same exception is rethrown to the caller.
     */
    private void recordError(RuntimeException iae) {
        if (this.context.getOptions().isEnabled()) {
            this.context.getOptions().getErrors().addItem(iae);
        } else {
            throw iae;
        }
    }

    @Override
    public void drawBorder() {
        HorizontalPosition xCall = new HorizontalPosition();
        xCall.setValue(this.pageSize.getX() * 10);
        xCall.setFlag(true);
        xCall.dirty = true;

        this.commandSink.add(xCall);

        StyleNode yCall = new StyleNode();
        yCall.setValue(this.pageSize.getY() * 10);
        yCall.setFlag(true);
        yCall.dirty = true;

        this.commandSink.add(yCall);
    }

    // Emits the horizontal and vertical position commands for the given coordinates
    public void drawGridLines(float x, float y, boolean vertical) {
        float scale = 0.32f;

        float curr_x_offset = 0.0f;
        float curr_y_offset = 0.0f;
        if (vertical) {
            curr_x_offset = this.currentOffset.getX();
            curr_y_offset = this.currentOffset.getY();
        }
        // When vertical is false, an axis whose coordinate is zero emits nothing.
        if (x != 0.0f || vertical) {
            HorizontalPosition xCall = new HorizontalPosition();
            xCall.setValue((((this.graphicsState.getOffsetX() * scale) + (x * scale)) - curr_x_offset) * 10);
            xCall.setFlag(vertical);
            xCall.dirty = true;

            this.commandSink.add(xCall);
        }

        if (y != 0.0f || vertical) {
            StyleNode yCall = new StyleNode();
            yCall.setValue((((this.graphicsState.getOffsetY() * scale) + (y * scale)) - curr_y_offset) * 10);
            yCall.setFlag(vertical);
            yCall.dirty = true;

            this.commandSink.add(yCall);
        }
    }

    /**
     * The first position is the item's location scaled by the current scale, with the font size
     * added to y before scaling. Each text line is written as Latin-1 bytes, and y moves down by
     * the scaled leading after every line. For example, y 10, size 12, scale 1 and leading 14 give
     * 22 for the first line and 36 for the next. The block ends with drawBorder, like applyFill.
     */
    public final void drawTextBlock(TextItem item, boolean gridlines) {
        Vector2 pos = item.getLocation().toVector2F().copy();
        float x = pos.getX() * this.graphicsState.getScaleX();
        float y = (pos.getY() + (item.getFont().getSize())) * this.graphicsState.getScaleY();

        drawGridLines(x, y, true);

        // The border type wins over the fill type, and neither selects a colour when both are
        // null.
        if (item.getBorderType() != null) {
            this.imageState.selectColor(item.getBorderType());
        } else if (item.getFillType() != null) {
            this.imageState.selectColor(item.getFillType());
        }

        this.textState.writeText(item.getFont());
        // When gridlines is true, the lines sit between a DrawingFlag at depth 0 and a GroupEnd.
        if (gridlines) {
            DrawingFlag ops = new DrawingFlag();
            ops.setDepth(0);
            ops.dirty = true;

            this.commandSink.add(ops);
        }
        Iterator lineIterator = readLines(item).iterator();
        try {
            while (lineIterator.hasNext()) {
                String line = (String) lineIterator.next();
                com.belvovio.comparison.internal.c.a.cd.f.tokens.BytesValue token = new com.belvovio.comparison.internal.c.a.cd.f.tokens.BytesValue();
                Encoding encoding = Encoding.forName("ISO-8859-1");

                // Tabs are removed before encoding, so they never reach the output bytes.
                token.setBytes(encoding.encode(ContentRenderer.stripTabs(line)));

                this.commandSink.add(token);

                y += item.getFont().getLeading() * this.graphicsState.getScaleY();
                drawGridLines(x, y, true);
            }
        } finally {
            // The iterator is disposed even if writing a line throws.
            if (TypeUtils.isInstanceOf(lineIterator, Disposable.class)) {
                ((Disposable) lineIterator).dispose();
            }
        }
        if (gridlines) {
            com.belvovio.comparison.internal.core.shared.imaging.format.control.GroupEnd ops = new com.belvovio.comparison.internal.core.shared.imaging.format.control.GroupEnd();
            this.commandSink.add(ops);
        }

        drawBorder();
    }

    /**
     * Splits the item text into lines. If the reader fails, the lines read so far are returned,
     * and if none were read the list holds the one value currentLine had.
     */
    private ItemCollection<String> readLines(TextItem item) {
        TextReader stringElement = new StringReader(item.getText());
        String currentLine = null;

        ItemList<String> coll = new ItemList<>();
        try {
            while ((currentLine = stringElement.readLine()) != null) {
                coll.addItem(currentLine);
            }
            stringElement.close();
        } catch (IoException ioe) {
            if (coll.size() == 0) {
                coll.addItem(currentLine);
                return coll;
            }
        }

        return coll;
    }

    /**
     * Finds the axis-aligned bounds of a composite path. It uses each polyline point and, for a
     * cubic segment, only the label's matrix point and position point, not its curve. Points (1,5)
     * and (4,2) give a box at (1,2) with width 3 and height 3.
     */
    public static Box computeBounds(CompositePath clipPath) {
        float startX = Float.MAX_VALUE;
        float startY = Float.MAX_VALUE;
        float endX = -Float.MAX_VALUE;
        float endY = -Float.MAX_VALUE;

        // Every child is cast to Subpath, so any other child type throws ClassCastException.
        for (int i = 0; i < clipPath.childCount(); i++) {
            Subpath subPath = (Subpath) clipPath.getChild(i);
            for (int j = 0; j < subPath.childCount(); j++) {
                PathElement curr = subPath.getChild(j);

                if (TypeUtils.isOfType(curr, PolyLineSegment2.class)) {
                    ItemList<Vector2> bezierSegments = new ItemList<>();
                    Iterator pointIterator = ((PolyLineSegment2) curr).getPoints().iterator();
                    try {
                        while (pointIterator.hasNext()) {
                            bezierSegments.addItem(((Vector3D) pointIterator.next()).toVector2F().copy());
                        }
                    } finally {
                        if (TypeUtils.isInstanceOf(pointIterator, Disposable.class)) {
                            ((Disposable) pointIterator).dispose();
                        }
                    }

                    for (int p = 0; p < bezierSegments.size(); p++) {
                        Vector2 pos = bezierSegments.get_Item(p).copy();

                        if (pos.getX() < startX) {
                            startX = pos.getX();
                        }
                        if (pos.getY() < startY) {
                            startY = pos.getY();
                        }
                        if (pos.getX() > endX) {
                            endX = pos.getX();
                        }
                        if (pos.getY() > endY) {
                            endY = pos.getY();
                        }
                    }
                }

                if (TypeUtils.isOfType(curr, CubicSegment.class)) {
                    Vector2 topleftBb = ((CubicSegment) curr).getLabel().getMatrix().toVector2F().copy();
                    if (topleftBb.getX() < startX) {
                        startX = topleftBb.getX();
                    }
                    if (topleftBb.getY() < startY) {
                        startY = topleftBb.getY();
                    }
                    if (topleftBb.getX() > endX) {
                        endX = topleftBb.getX();
                    }
                    if (topleftBb.getY() > endY) {
                        endY = topleftBb.getY();
                    }

                    Vector2 bottomleftBb = ((CubicSegment) curr).getLabel().getPosition().toVector2F();
                    // The position overwrites the first point, so the same four checks run for the
                    // second point.
                    topleftBb.setValues(bottomleftBb);
                    if (topleftBb.getX() < startX) {
                        startX = topleftBb.getX();
                    }
                    if (topleftBb.getY() < startY) {
                        startY = topleftBb.getY();
                    }
                    if (topleftBb.getX() > endX) {
                        endX = topleftBb.getX();
                    }
                    if (topleftBb.getY() > endY) {
                        endY = topleftBb.getY();
                    }
                }
            }
        }

        // With no measured points, start stays at Float.MAX_VALUE and end at its negative, and the
        // difference overflows to an infinite width and height.
        return new Box(startX, startY, MathUtils.abs(endX - startX), MathUtils.abs(endY - startY));
    }

    public static Box unionBounds(Box firstBox, Box secondBox) {
        // Builds a new box from the first box's values, so the union does not change the caller's
        // firstBox.
        Box result = new Box(firstBox.getX(), firstBox.getY(), firstBox.getWidth(), firstBox.getHeight());
        result.union(secondBox.copy());
        return result;
    }

    private static String stripTabs(String value) {

        TextBuilder sb = new TextBuilder();
        for (char c : StringUtils.toCharArray(value)) {
            if (c != '\t') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public ViewportState getViewState() {
        return viewState;
    }

    @Override
    public PathRenderer2 getStrokeState() {
        return strokeState;
    }

    @Override
    public FillWriter getFillState() {
        return fillState;
    }

    @Override
    public PageContentWriter getClipState() {
        return clipState;
    }

    @Override
    public ShapeStyleWriter getStyleState() {
        return styleState;
    }

    @Override
    public ColorIndexWriter getImageState() {
        return imageState;
    }

    @Override
    public TextWriter getTextState() {
        return textState;
    }

    @Override
    public GraphicsState getGraphicsState() {
        return graphicsState;
    }

    @Override
    public Vector2 getCurrentOffset() {
        return currentOffset;
    }

}
