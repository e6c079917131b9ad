/*
 * Builds a drawing model for PCL pages, turning text, raster and glyph-cache commands into shapes
 * inside element groups under one PathCollection. Commands come in through processCommand, which
 * either applies them to this controller or forwards them to an overlay PclCanvas while a frame is
 * open. Text is measured and merged into the current TextRun when the cursor allows it; raster
 * data goes through a BitmapLinearStream into ImageElement shapes. A live PageStore and a stack of
 * saved copies hold graphics state, with pageIndex as the nesting depth. Page size or rotation
 * changes open a new group, and pruneEmptyShapes trims the finished model.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas;

import com.belvovio.comparison.internal.shared.imaging.printing.engine.typeface.Font2;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.types.TypeUtils;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.errors.ArgumentException2;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.pagesetup.PageSpec;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PassthroughCommand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.PathRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.RenderSettings;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.codec.CacheRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.codec.Pcl6DocumentCache;
import com.belvovio.comparison.internal.fonts.cache.EmbeddedFontLoader;
import com.belvovio.comparison.internal.fonts.cache.FontRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.BitmapLinearStream;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.bitmapcodec.DocumentStyles;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.bitmapcodec.LayoutItem;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.bitmapcodec.LineReader;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageMetrics;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageStore;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.RotatedLayout;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.bitmapcodec.ScaleContext;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ScaleSource;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.bitmapcodec.StreamParser;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.units.measure.FontMetricsHelper;
import com.belvovio.comparison.internal.units.measure.FontSubstitutor;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.units.measure.PainterBase;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.units.measure.TextMeasurer;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.graphics.model.CacheEntry;
import com.belvovio.comparison.internal.graphics.model.Color2;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.graphics.model.DefaultShape;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.graphics.model.DrawElement;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.graphics.model.ElementGroup;
import com.belvovio.comparison.internal.graphics.model.GraphicsContext;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.graphics.model.ImageElement;
import com.belvovio.comparison.internal.graphics.model.PathCollection;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.graphics.model.ShapeContainer;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.graphics.model.ShapeFrame;
import com.belvovio.comparison.internal.graphics.model.TextFont;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.graphics.model.TextRun;
import com.belvovio.comparison.internal.graphics.operators.TranslateOperator;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.font.metrics.LayerSet;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.containers.CadStack;
import com.belvovio.comparison.internal.shared.imaging.printing.engine.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 Represents PCL page controller.
 */
public class PclPageController implements PageContent {
    /**
     * Pixel-to-point ratio; shape widths are stored as measured width times this value and divided
     * by it again when compared with cursor geometry.
     */
    public static final float unitScale = MeasureUnits.pixelToPointRatio();
    /**
     * Current text font; each new TextRun gets its own copy, so later font changes do not alter
     * runs already emitted.
     */
    private TextFont settings;
    /**
     * Saved graphics states pushed by pushPage and popped by startGroup; the live state is never
     * on this stack.
     */
    private CadStack<PageStore> stateStack;
    /**
     * Live graphics state read for clip region, raster op, pattern, coordinate system and
     * transparency while shapes are built.
     */
    private PageStore graphicsState;
    private LayoutItem pageModel;
    /**
     * Values above 1 make every new group rotate by 180 degrees.
     */
    private int rotation;
    private int orientation;
    private ScaleSource canvas;
    private BitmapLinearStream drawingDecoder;
    private PathRenderer textPainter;
    private EmbeddedFontLoader inputHandler;
    /**
     * Glyph cache entries keyed by id; addGlyph registers entries here and finishImage completes
     * the current one.
     */
    private Pcl6DocumentCache shapeList;
    /**
     * Root of the output model; every group from startNewGroup is added here and pruned later.
     */
    private PathCollection drawingRoot;
    private ElementGroup currentGroup;
    private DrawElement currentShape;
    private TextRun currentText;
    /**
     * Counts group-start marker containers inserted by appendCurrentShape.
     */
    private int groupCount;
    /**
     * When true, the next appended shape is preceded by a group-start marker container; set by
     * resetPage and cleared after the marker is added.
     */
    private boolean needsNewGroup;
    private FontSubstitutor renderer;
    /**
     * Measures a text string with the current font to get the box used for placement and cursor
     * advance.
     */
    private TextMeasurer glyphLayout;
    private String encoding;
    private byte[] data;
    /**
     * Every token applied directly to this controller is pushed here; resetCurrentState replaces
     * it with an empty stack.
     */
    private CadStack<Token> pendingHandlers;
    /**
     * Nesting depth of saved states: raised by pushPage, lowered by startGroup, used by
     * getPageStoreAt.
     */
    private int pageIndex;
    private boolean enabled = true;
    private ProcessorBase owner;
    /**
     * Overlay canvas active while a frame is open; when non-null, processCommand forwards non-PCL
     * tokens to it instead of handling them here.
     */
    PclCanvas pendingOverlay;

    /**
     * Order matters here: the canvas is built from pageModel before its cursor can seed the saved
     * position, the decoder needs the canvas, and the first group is opened last so shapes always
     * have a target.
     */
    public PclPageController(ProcessorBase owner) {
        this.owner = owner;
        settings = TextStyle.DEFAULT_FONT.copy();
        stateStack = new CadStack<PageStore>();
        graphicsState = new PageStore();
        pageModel = LineReader.create(2, 0);
        rotation = 0;
        orientation = 0;
        inputHandler = new EmbeddedFontLoader(this);
        drawingRoot = new PathCollection();
        groupCount = 0;
        needsNewGroup = true;
        renderer = new FontSubstitutor(this);
        glyphLayout = new TextMeasurer();
        encoding = "ISO-8859-1";
        pendingHandlers = new CadStack<Token>();

        canvas = new ScaleSource(pageModel);
        graphicsState.setSavedPosition(canvas.getCursor().cloneVector());
        graphicsState.setTextFont(settings);

        drawingDecoder = new BitmapLinearStream(canvas);
        textPainter = new PathRenderer(this);
        shapeList = new Pcl6DocumentCache(this);

        startNewGroup();
    }

    public PclPageController() {
        this(null);
    }

    @Override
    public final ProcessorBase getParent() {
        return owner;
    }

    /**
     * Returns true when the token was consumed. With no overlay the token is applied here; with an
     * overlay, non-PCL tokens go to it and passthrough commands are dropped. Any other PCL command
     * closes the overlay, restores the saved state through startGroup, and returns false so the
     * caller handles that command again.
     */
    @Override
    public boolean processCommand(Token value) {
        if (pendingOverlay == null) {
            deferHandler(value);
            return true;
        }
        if (!TypeUtils.isInstanceOf(value, PclCommand.class)) {
            pendingOverlay.processCommand(value);
            return true;
        }
        if (TypeUtils.isInstanceOf(value, PassthroughCommand.class)) {
            return true;
        }
        pendingOverlay = null;
        startGroup();
        return false;
    }

    @Override
    public void adjustZoom(float l, boolean cardPct) {
        // cardPct selects an absolute move to the margin offset; otherwise the cursor moves
        // vertically by l relative to its position.
        if (cardPct)
            MeasureUnits.setCursorToMargin(canvas, l);
        else
            MeasureUnits.shiftCursorVertical(canvas, l);
    }

    @Override
    public void scaleView(float delta, boolean principal) {
        // After the horizontal move, the cursor is rescaled by the zoom factor and the
        // coordinate-system direction signs, with Y also negated, and the text painter origin is
        // reset to the device point of (0,0) under the new mapping.
        if (principal)
            MeasureUnits.setCursorToEdgeOffset(canvas, delta);
        else
            MeasureUnits.shiftCursorHorizontal(canvas, delta);

        float offsetX = canvas.getCursor().getX()
                * canvas.getZoomFactor() * graphicsState.getCoordinateSystem().getXDirection();

        float offsetY = canvas.getCursor().getY()
                * (-canvas.getZoomFactor()
                * graphicsState.getCoordinateSystem().getYDirection());

        canvas.setCursor(new Vector2(offsetX, offsetY));
        textPainter.setOrigin(MeasureUnits.toDevicePoint(canvas, graphicsState, 0.0F, 0.0F).cloneVector());
    }

    @Override
    public void zoomIn() {
        // Advances the cursor by one full character width of the current font; zoomOut below uses
        // half that width.
        MeasureUnits.offsetCursor(canvas, getSettings().getWidth());
    }

    @Override
    public void zoomOut() {
        MeasureUnits.offsetCursor(canvas, getSettings().getWidth() * 0.5F);
    }

    @Override
    public void fitToWidth() {
        MeasureUnits.resetCursorToOrigin(canvas);
    }

    @Override
    public void appendTextElement() {
        // With no open run the cursor just moves one position. With an open run, canAppendSpace
        // decides whether the cursor still lines up with the run's end; if so a space is added to
        // the run and the shape widened instead, keeping the text in one run.
        if (currentText == null) {
            MeasureUnits.shiftCursorByCount(canvas, 1);
        } else {
            // Width is divided by unitScale to get back to measurement units, since shape widths
            // are stored scaled up.
            Box crop = MeasureUnits.createRect(currentShape.getX(),
                    currentShape.getY(), currentShape.getWidth() / unitScale,
                    currentShape.getHeight()).cloneBox();

            if (!MeasureUnits.canAppendSpace(canvas, graphicsState.getCoordinateSystem().getPrintDirection(), crop.cloneBox(),
                    new Vector2(currentShape.getX(), currentShape.getY()),
                    currentText.getFont().getWidth(),
                    currentText.getFont().getHeight(), getSettings().getSpacingMode())) {

                MeasureUnits.shiftCursorByCount(canvas, 1);
            } else {
                // The canvas character width is converted to points once and used both to widen
                // the shape and to move the cursor, keeping the two in step.
                float width = MeasureUnits.charWidthToPoints(canvas.getCharacterWidth());

                currentText.setText(StringUtils.concat(new String[]{
                        currentText.getText(),
                        " "}));

                currentShape.setWidth(currentShape.getWidth() + width);
                MeasureUnits.shiftCursorVertical(canvas, width);
            }
        }
    }

    @Override
    public void fitToPage() {
        MeasureUnits.shiftCursorBack(canvas);
    }

    @Override
    public void fitToHeight() {
        // Moves the cursor forward by eight positions.
        MeasureUnits.shiftCursorByCount(canvas, 8);
    }

    @Override
    public void setUpdateEnabled(boolean value) {
    }

    @Override
    public void setFlipped(boolean value) {
    }

    @Override
    public void setPendingCount(int value) {
    }

    @Override
    public void pushPosition() {
    }

    @Override
    public void popPosition() {
    }

    @Override
    public void switchToPrimary() {
    }

    @Override
    public boolean isPrimary() {
        return true;
    }

    @Override
    public void switchToAlternate() {
    }

    /**
     * Drops the open shape and run and clears recorded tokens; the next shape appended starts a
     * new group marker.
     */
    @Override
    public void resetCurrentState() {
        resetPage();
        clearText(true);
        pendingHandlers = new CadStack<Token>();
    }

    /**
     * Pending text shapes are flushed with the cursor returned to their start before the glyph
     * cache closes the page.
     */
    @Override
    public void onIndexChanged(int index) {
        loadTextElements(true);
        shapeList.finishPage();
    }

    @Override
    public final void compactDocument() {
        // Called once the model is complete; removes empty groups and shapes.
        pruneEmptyShapes();
    }

    @Override
    public final void onCommand(int command) {
    }

    @Override
    public void onFlagChanged(boolean flag1) {
    }

    /**
     * Creates a fresh image shape from the decoder and appends it at once, so later raster data
     * has a target already in the group.
     */
    @Override
    public void beginPage(int index) {
        beginNewShape();
        appendCurrentShape();
    }

    @Override
    public final void writeBytes(byte[] data, int len, boolean flag) {
        // Raster data may arrive without an explicit page start; a shape is then created for the
        // decoder's current page number first.
        if (currentShape == null)
            beginPage(drawingDecoder.getPageNumber());

        drawingDecoder.decode(data, len, flag);
    }

    /**
     * Copies decoded data, format, position and size from the decoder into the open image shape.
     * Scales are stored as reciprocals, so a decoder scale of 2 gives 0.5. currentShape is always
     * cleared at the end, so later data needs a new shape.
     */
    @Override
    public void finishElement(boolean flag) {
        if (currentShape != null && TypeUtils.isInstanceOf(currentShape, ImageElement.class)) {
            ImageElement image = (ImageElement) currentShape;
            image.setImageData(drawingDecoder.finishAndGetData());
            image.setImageFormat(drawingDecoder.getFlags());
            image.setX(drawingDecoder.getBounds().getX());
            image.setY(drawingDecoder.getBounds().getY());
            image.setScaleX(1.0F / drawingDecoder.getScale());
            image.setScaleY(1.0F / drawingDecoder.getBaseScale());
            image.setWidth(drawingDecoder.getHorizontalScale());
            image.setHeight(drawingDecoder.getVerticalScale());

            // A masked image drawn while the source is not transparent gets an extra opaque copy
            // with a white mask color appended after the original.
            if (image.getMask() != null && !graphicsState.isSourceTransparent()) {
                ImageElement clone = (ImageElement) image.cloneElement();

                clone.setMaskColor(new Color2((short) 255, (short) 255,(short) 255));
                clone.setTransparent(false);
                currentShape = clone;
                appendCurrentShape();
            }
        }

        currentShape = null;
    }

    @Override
    public final void addGlyph(int key, int pgvg) {
        // A new shape is begun for the glyph; the cache entry records the decoder size, scales,
        // raster op and, only when one is set, a copy of the clip region, then is stored under key
        // in the table selected by pgvg and made current so finishImage can complete it.
        beginNewShape();

        if (currentShape == null || !TypeUtils.isInstanceOf(currentShape, ImageElement.class)) {
            return;
        }

        CacheEntry index = new CacheEntry(key, drawingDecoder.getWidth(),
                drawingDecoder.getHeight());

        index.setHorizontalScale(drawingDecoder.getHorizontalScale());
        index.setVerticalScale(drawingDecoder.getVerticalScale());
        index.setRasterOp(graphicsState.getRasterOp());

        if (!graphicsState.getClipRegion().isEmpty())
            index.setClipRegion(graphicsState.getClipRegion().cloneRegion());

        shapeList.getEntries(pgvg).addItem(Integer.valueOf(key), index);

        shapeList.setCurrentEntry(index);
    }

    @Override
    public void finishImage() {
        // The shape is captured before finishElement clears currentShape; it is needed to copy its
        // cache key to the current cache entry.
        DrawElement shape = currentShape;
        finishElement(false);

        if (shape == null || !TypeUtils.isInstanceOf(shape, ImageElement.class)) {
            return;
        }

        ImageElement image = (ImageElement) shape;

        if (image.getCacheKey() == null) {
            return;
        }

        CacheEntry index = (CacheEntry) shapeList.getCurrentEntry();
        index.setCacheKey(image.getCacheKey());
        index.setCacheIndex(image.getCacheIndex());
    }

    @Override
    public void selectFont(int index) {
        textPainter.initState(index);
    }

    /**
     * Moves shapes buffered by the text painter into the current group; with update true the
     * cursor first returns to the painter's start position. Nothing happens when the painter holds
     * no elements.
     */
    @Override
    public void loadTextElements(boolean update) {
        if (!textPainter.hasElements()) {
            return;
        }

        if (update) {
            canvas.setCursor(new Vector2(textPainter.getStartPosition().getX(), textPainter.getStartPosition().getY()));
        }

        Iterator iterator = textPainter.getPendingShapes().iterator();
        try {
            while (iterator.hasNext()) {
                addShape((GraphicsContext) iterator.next());
            }
        } finally {
            // The iterator is disposed in finally, so it is released even if adding a shape
            // throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void drawShape(int id) {
    }

    private void addShape(GraphicsContext shape) {
        currentShape = shape;
        appendCurrentShape();
    }

    /**
     * The decoder is started with the live graphics state, then a shape is created taking the
     * decoder's angle when positive and the state's pattern only when its type is 5, which also
     * makes the shape opaque.
     */
    private void beginNewShape() {
        drawingDecoder.begin(graphicsState);

        ImageElement shape = new DefaultShape();

        if (drawingDecoder.getAngle() > 0) {
            shape.setAngle(drawingDecoder.getAngle());
        }

        if (graphicsState.getPattern() != null &&
                graphicsState.getPattern().getPatternType() == 5) {
            shape.setPattern(graphicsState.getPattern());
            shape.setTransparent(false);
        }

        currentShape = shape;
    }

    /**
     * The token is recorded before it is applied. Any token that is not a TranslateOperator closes
     * the open text run, so only cursor moves allow later text to join the same run.
     */
    private void deferHandler(Token value) {
        pendingHandlers.push(value);

        if (!TypeUtils.isInstanceOf(value, TranslateOperator.class)) {
            clearText(false);
        }

        value.apply(this);
    }

    /**
     * Glyph-based drawing goes to the text painter when the flag is set or when shouldDrawText
     * allows it. Otherwise the string is measured and either starts a new text shape or is joined
     * to the open run if canAppendText confirms the cursor sits at the run's end.
     */
    @Override
    public void drawText(char[] val, int[] s, int[] l, boolean flag) {
        if (shouldDrawText(s, l) || flag) {
            textPainter.appendGlyphs(val, s, l, flag);
            return;
        }

        String text = StringUtils.fromChars(val);
        Box crop = glyphLayout.measure(text, getSettings()).cloneBox();

        if (currentText != null && currentShape != null) {
            Box box = MeasureUnits.createRect(currentShape.getX(), currentShape.getY(),
                    currentShape.getWidth() / unitScale, currentShape.getHeight()).cloneBox();

            if (!MeasureUnits.canAppendText(canvas, graphicsState.getCoordinateSystem().getPrintDirection(), box.cloneBox(),
                    new Vector2(currentShape.getX(), currentShape.getY()),
                    currentText.getFont().getWidth(), currentText.getFont().getHeight(), getSettings().getSpacingMode())) {

                appendText(text, crop.cloneBox());
            } else {
                // Joining: the cursor goes back to the shape's X, the crop width becomes the run's
                // total width, and the cursor moves by that total afterwards. For example, an
                // existing width of 20 measurement units plus new text of 10 gives a crop width of
                // 30, and the cursor ends 30 units right of the shape's start.
                currentText.setText(StringUtils.concat(new String[]{
                        currentText.getText(), passThrough(text)}));
                canvas.setCursor(new Vector2(currentShape.getX(), canvas.getCursor().getY()));
                float advance = crop.getWidth() * unitScale;
                crop.setWidth(currentShape.getWidth() / unitScale +
                        crop.getWidth());
                currentShape.setWidth(currentShape.getWidth() + advance);
            }
        } else {
            appendText(text, crop.cloneBox());
        }

        MeasureUnits.shiftCursorVertical(canvas, crop.getWidth());
    }

    /**
     * Creates the overlay once, writing into the same drawing root, then points it at the current
     * group and copies the cursor so overlay output continues at the same position; line wrapping
     * is switched on only while a new group is still pending.
     */
    @Override
    public void startFrame() {
        if (pendingOverlay == null) {
            pendingOverlay = new PclCanvas(getParent());
            pendingOverlay.setOutputEnabled(true);
            pendingOverlay.setDocument(drawingRoot);
        }

        if (needsNewGroup)
            pendingOverlay.setWrapLines(true);

        pendingOverlay.setCurrentPage(currentGroup);
        pendingOverlay.getGraphicsState().setCursor(canvas.getCursor().cloneVector());
    }

    /**
     * Returns false only when a soft font is loaded and its data is a LayerSet; in that case text
     * is measured and placed here instead of being sent to the glyph painter.
     */
    private boolean shouldDrawText(int[] s, int[] l) {
        boolean result = true;

        if (getSettings().getSoftFontLoaded() &&
                getSettings().getFontData() != null &&
                TypeUtils.isInstanceOf(getSettings().getFontData(), LayerSet.class)) {
            result = false;
        }

        return result;
    }

    /**
     * Places a new text shape at the baseline origin worked out from the font's ascent and
     * descent, appends it to the group, then attaches a run with a copy of the current font that
     * later text may join.
     */
    private void appendText(String text, Box crop) {
        Vector2 pos = MeasureUnits.baselineOrigin(canvas,
                -getSettings().getAscent(), -getSettings().getDescent(),
                crop.getWidth()).cloneVector();

        startNewShape();

        currentShape.setX(pos.getX());
        currentShape.setY(pos.getY());
        // Width is stored scaled by unitScale; code that compares geometry divides it back out.
        currentShape.setWidth(crop.getWidth() * unitScale);
        currentShape.setHeight(crop.getHeight());

        appendCurrentShape();

        text = passThrough(text);

        if (text != null) {
            currentText = new TextRun(text);
            currentText.setFont(getSettings().copy());
            textPainter.applyStyle(currentText.getFont());
            ((ShapeContainer) currentShape).getRuns().addItem(currentText);
        }
    }

    /**
     * Every shape added to a group goes through here, so a group-start marker is always placed
     * before the first shape after a reset.
     */
    private void appendCurrentShape() {
        if (needsNewGroup) {
            // A new group starts with a container holding one empty text run
            TextRun text = new TextRun();
            ShapeContainer obj = new ShapeContainer();

            obj.getRuns().addItem(text);

            obj.setGroupStart(true);
            currentGroup.getShapes().addItem(obj);
            ++groupCount;
            needsNewGroup = false;
        }

        currentGroup.getShapes().addItem(currentShape);
    }

    /**
     * Creates an empty text container and makes it current without appending it; callers append it
     * once it is positioned.
     */
    final void startNewShape() {
        ShapeContainer obj = new ShapeContainer();

        currentShape = obj;

        if (graphicsState.getCoordinateSystem().getPrintDirection() != 0) {
            obj.setPrintDirection(graphicsState.getCoordinateSystem().getPrintDirection());
        }
    }

    /**
     * Opens a new group framed to the current page model size and adds it to the root; later
     * shapes go into this group.
     */
    final void startNewGroup() {
        currentGroup = new ElementGroup();
        drawingRoot.getItems().addItem(currentGroup);

        if (rotation > 1) {
            currentGroup.setRotation(180.0F);
        }

        ShapeFrame frame = new ShapeFrame();
        frame.setHeight(pageModel.getHeight());
        frame.setWidth(pageModel.getWidth());
        currentGroup.setFrame(frame);
    }

    public TextFont getSettings() {
        return settings;
    }

    private static String passThrough(String text) {
        return text;
    }

    /**
     * Drops the open shape and marks the next appended shape to start with a group marker; the
     * group itself is kept.
     */
    final void resetPage() {
        currentShape = null;
        needsNewGroup = true;
        canvas.resetPosition();
    }

    private void clearText(boolean flag) {
        if (currentText != null && currentShape != null) {
        }

        currentText = null;

        if (flag) currentShape = null;
    }

    /**
     * Runs in two passes: per group, shapes for which isRemovable returns false are collected and
     * removed, then groups with no shapes or with no shape for which it returned true are
     * collected and removed from the root at the end. A trailing group-start marker whose first
     * run has null text is also removed.
     */
    public void pruneEmptyShapes() {
        // Groups are collected first and removed after the loop so the index-based iteration over
        // the root stays valid.
        ItemList<ElementGroup> list = new ItemList<ElementGroup>();

        for (int i = 0; i < drawingRoot.getItems().size(); ++i) {
            ElementGroup group = (ElementGroup)
                    drawingRoot.getItems().get_Item(i);

            if (group.getShapes().size() == 0) {
                list.addItem(group);
                continue;
            }

            boolean hasUserData = false;
            ItemList<DrawElement> innerList = new ItemList<DrawElement>();

            for (int j = 0; j < group.getShapes().size(); ++j) {
                DrawElement shape = (DrawElement)
                        group.getShapes().get_Item(j);

                if (!isRemovable(shape)) {
                    innerList.addItem(shape);
                    continue;
                }

                hasUserData = true;
            }

            Iterator iterator = innerList.iterator();
            try {
                while (iterator.hasNext()) {
                    DrawElement shape = (DrawElement) iterator.next();
                    group.getShapes().removeItem(shape);
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            if (!hasUserData) {
                list.addItem(group);
            }

            if (group.getShapes().size() > 0) {
                DrawElement obj = (DrawElement)
                        group.getShapes().get_Item(group.getShapes().size() - 1);

                if (TypeUtils.isInstanceOf(obj, ShapeContainer.class) &&
                        obj.isGroupStart() && ((TextRun)
                        ((ShapeContainer) obj).getRuns().get_Item(0))
                        .getText() == null) {

                    group.getShapes().removeItem(obj);
                }
            }
        }

        Iterator iterator = list.iterator();
        try {
            while (iterator.hasNext()) {
                ElementGroup group = (ElementGroup) iterator.next();
                drawingRoot.getItems().removeItem(group);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns true for a group-start marker, a container with a run holding non-blank text or a
     * font with effects, any image, or a drawing with paths or children; everything else returns
     * false.
     */
    private static boolean isRemovable(DrawElement shape) {
        ShapeContainer obj = TypeUtils.asType(shape, ShapeContainer.class);

        if (obj != null) {
            if (obj.isGroupStart()) {
                return true;
            }

            if (obj.getRuns().size() != 0) {
                for (int i = 0; i < obj.getRuns().size(); ++i) {
                    TextRun text = (TextRun) obj.getRuns().get_Item(i);

                    if (StringUtils.trim(text.getText())
                            .length() > 0) {
                        return true;
                    }

                    if (text.getFont().hasEffects()) {
                        return true;
                    }
                }
            }
        }

        if (TypeUtils.asType(shape, ImageElement.class) != null) {
            return true;
        }

        GraphicsContext drawing = TypeUtils.asType(shape,
                GraphicsContext.class);

        if (drawing != null && (drawing.getPaths().size() > 0 ||
                drawing.getChildren().size() > 0)) {
            return true;
        }

        return false;
    }

    @Override
    public PainterBase getZoomHandler() {
        return renderer;
    }

    /**
     * All three transform getters hand back the single current font; there is no separate
     * secondary font, so that getter returns null.
     */
    @Override
    public TextFont getTransform(boolean flag) {
        return settings;
    }

    @Override
    public void setTransform(TextFont appearance, boolean flag) {
        settings = appearance;
    }

    @Override
    public TextFont getPrimaryTransform() {
        return settings;
    }

    @Override
    public void setPrimaryTransform(TextFont value) {
        settings = value;
    }

    @Override
    public TextFont getSecondaryTransform() {
        return null;
    }

    @Override
    public void setSecondaryTransform(TextFont value) {
    }

    @Override
    public final void setCharset(AsciiDecoder value, boolean flag) {
    }

    @Override
    public final DocumentStyles getPageStore() {
        return graphicsState;
    }

    @Override
    public final DocumentStyles getPageStoreAt(int index) {
        // The live state is not on stateStack, so the current level is answered directly. Lower
        // levels step the cursor pageIndex - index - 1 times. For example, pageIndex 3 and index 1
        // make one step before next(). An index above pageIndex makes no steps and returns the
        // first saved state.
        if (index == pageIndex) {
            return graphicsState;
        }

        CadStack.StackCursor cursor = stateStack.iterator().toCursor();

        // Step the cursor down to the requested nesting level
        for (int i = pageIndex; i > index + 1; --i) {
            cursor.next();
        }

        return (DocumentStyles) cursor.next();
    }

    @Override
    public final int getPageIndex() {
        return pageIndex;
    }

    /**
     * Saves the cursor into the live state, pushes a copy of the state, releases the current cache
     * entry and raises the depth by one; startGroup undoes each step in reverse.
     */
    @Override
    public void pushPage() {
        graphicsState.setSavedPosition(new Vector2(canvas.getCursor().getX(),
                canvas.getCursor().getY()));
        stateStack.push((PageStore) graphicsState.cloneState());
        shapeList.releaseCurrent();
        ++pageIndex;
    }

    /**
     * Must follow a matching pushPage, since it pops the saved state and restores the cursor saved
     * with it.
     */
    @Override
    public void startGroup() {
        shapeList.releaseCurrent();
        graphicsState = stateStack.pop();
        canvas.setCursor(new Vector2(graphicsState.getSavedPosition().getX(),
                graphicsState.getSavedPosition().getY()));
        --pageIndex;
    }

    @Override
    public void startPage() {
        // Replaces the live state with defaults; saved states on the stack are not touched.
        graphicsState = new PageStore();
    }

    @Override
    public RenderSettings getCurrentColor() {
        return null;
    }

    @Override
    public void setCurrentColor(RenderSettings value) {
    }

    @Override
    public void selectSavedState(int stateId) {
    }

    @Override
    public void saveColor() {
    }

    @Override
    public void restoreColor() {
    }

    @Override
    public void applyStateOp(int value) {
    }

    @Override
    public void setStateId(int value) {
    }

    @Override
    public void setFillEnabled(boolean value) {
        graphicsState.setFillMode(value);
    }

    @Override
    public PageMetrics getPageModel() {
        return pageModel;
    }

    /**
     * Only LayoutItem models are accepted; anything else throws ArgumentException2. A valid model
     * is applied to the canvas and opens a new group.
     */
    @Override
    public void setPageModel(PageMetrics value) {
        LayoutItem pageModel = TypeUtils.asType(value,
                LayoutItem.class);

        if (pageModel == null) {
            throw new ArgumentException2(
                    "Must be Pcl6PageModel");
        }

        this.pageModel = pageModel;
        canvas.applyPageModel(pageModel);
        resetPage();
        startNewGroup();
    }

    @Override
    public int getRotation() {
        return rotation;
    }

    /**
     * Setting the same rotation does nothing; otherwise the page model is rebuilt for the current
     * paper size with the new rotation and a new group is opened.
     */
    @Override
    public void setRotation(int value) {
        if (rotation == value) {
            return;
        }

        rotation = value;
        pageModel = LineReader
                .create(pageModel.getPaperSize(), rotation);

        canvas.applyPageModel(pageModel);
        resetPage();
        startNewGroup();
    }

    @Override
    public void setFontIndex(int value) {
        orientation = value;
    }

    @Override
    public ScaleContext getGraphicsState() {
        return canvas;
    }

    @Override
    public void setRawData(byte[] value) {
        data = value;
    }

    /**
     * Negative values in the spec mean not set. A numeric paper size wins over a paper name, the
     * name is used only without a size, and the custom width and height are used only when neither
     * produced a model and both dimensions are positive. A change of rotation or size opens a new
     * group first, then the canvas layout and position are reset.
     */
    @Override
    public void applyFrame(PageSpec model) {
        boolean needsNewContext = false;
        // This local shadows the field; the field itself only changes through resetPage at the
        // end.
        boolean needsNewGroup = false;

        if (model.getRotation() >= 0 && model.getRotation() != rotation) {
            rotation = model.getRotation();
            needsNewContext = true;
            needsNewGroup = true;
        }

        if (model.getPaperSize() >= 0 && model.getPaperSize() !=
                pageModel.getPaperSize()) {
            // The new model keeps the canvas's current resolution so a size change does not change
            // the resolution.
            pageModel = (LayoutItem) LineReader.create(model.getPaperSize(), rotation).withResolution(canvas.getResolution());
            canvas.applyPageModel(pageModel);
            needsNewContext = true;
            needsNewGroup = true;
        }

        LayoutItem spec = null;

        if (model.getPaperSize() < 0 && model.getPaperName() != null) {
            spec = LineReader.fromName(model.getPaperName(), rotation);

            if (spec != null) {
                pageModel = (LayoutItem) spec.withResolution(canvas.getResolution());
                canvas.applyPageModel(pageModel);
                needsNewContext = true;
                needsNewGroup = true;
            }
        }

        if (model.getPaperSize() < 0 && spec == null && model.getWidth() > 0.0F && model.getHeight() > 0.0F) {
            // This branch only replaces pageModel; the canvas is not updated and no new group is
            // opened.
            pageModel = LineReader.createCustom(model.getWidth(),
                    model.getHeight(), model.getPaperName(), rotation);
        }

        if (model.getOrientation() >= 0) {
            int value = LineReader.toOrientation(model.getOrientation());

            if (orientation != value) {
                orientation = value;
            }
        }

        if (needsNewGroup) {
            startNewGroup();
        }

        if (needsNewContext) {
            canvas.updateLayout();
            canvas.resetPosition();
            resetPage();
        }
    }

    @Override
    public void renderTextLine(int index) {
        // Closes any open element, then moves the canvas to the given line using the system font's
        // size, ascent and descent with the current font width.
        finishElement(false);

        Font2 font = getSettings().getSystemFont();
        canvas.moveToLine(index, TypeUtils.convert(font.getSize()),
                FontMetricsHelper.ascentOf(font),
                FontMetricsHelper.descentOf(font), getSettings().getWidth());
    }

    @Override
    public void setAnimated(boolean value) {
    }

    @Override
    public StreamParser getStreamParser() {
        return this.drawingDecoder;
    }

    @Override
    public Transform2 getTextLayout() {
        return this.textPainter;
    }

    @Override
    public RotatedLayout getShapeBuilder() {
        return null;
    }

    @Override
    public FontRegistry getCommandHandler() {
        return this.inputHandler;
    }

    @Override
    public CacheRegistry getBrushRegistry() {
        return this.shapeList;
    }

    /**
     * Sets layout mode 0 and 300 as the resolution, and empties the glyph cache.
     */
    @Override
    public void resetDefaults() {
        this.canvas.setLayoutMode(0);
        this.canvas.setResolution(300.0F);
        this.shapeList.clear();
    }
}
