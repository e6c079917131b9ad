/*
 * Turns a stream of tokens into a document of page sections, each holding bitmap, text-group and
 * shape elements. processCommand either decodes a byte token with the active charset and lays its
 * lines out as text, or lets the token apply itself back onto this canvas through the setters
 * below. Raster data goes through beginPage, writeBytes and finishElement into one BitmapElement
 * at a time. Every element reaches the page through commitCurrentElement, which first inserts a
 * marker group whenever resetElement has opened a new section. Page model or rotation changes
 * start a new PageSection, and compactDocument later prunes contentless elements and empty pages.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas;

import com.belvovio.comparison.internal.shaded.engine.page.render.bitmapcodec.ExtType;
import com.belvovio.comparison.internal.shaded.engine.page.render.bitmapcodec.PageCursor;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageMetrics;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PaperSizes;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.RasterDecoder;
import com.belvovio.comparison.internal.shaded.engine.page.render.bitmapcodec.RasterParser;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.RotatedLayout;
import com.belvovio.comparison.internal.shaded.engine.page.render.bitmapcodec.TextCursor;
import com.belvovio.comparison.internal.c.a.cd.f.codec.FrameCache;
import com.belvovio.comparison.internal.shaded.engine.page.render.codec.FrameSource;
import com.belvovio.comparison.internal.shaded.engine.page.render.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.shaded.engine.page.render.typeface.Font2;
import com.belvovio.comparison.internal.shaded.engine.page.render.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.fonts.cache.FontRegistry;
import com.belvovio.comparison.internal.shaded.engine.page.render.graphics.BitmapElement;
import com.belvovio.comparison.internal.graphics.model.Color2;
import com.belvovio.comparison.internal.shaded.engine.page.render.graphics.ElementGroup;
import com.belvovio.comparison.internal.graphics.model.GraphicsContext;
import com.belvovio.comparison.internal.shaded.engine.page.render.graphics.GraphicsElement;
import com.belvovio.comparison.internal.shaded.engine.page.render.graphics.PageSection;
import com.belvovio.comparison.internal.shaded.engine.page.render.graphics.PageSize;
import com.belvovio.comparison.internal.graphics.model.PathCollection;
import com.belvovio.comparison.internal.shaded.engine.page.render.graphics.TextElement;
import com.belvovio.comparison.internal.graphics.model.TextFont;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.RenderSettings;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.BytesValue;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PaperSource;
import com.belvovio.comparison.internal.shaded.engine.page.render.drawing.DrawingFrame;
import com.belvovio.comparison.internal.shaded.engine.page.render.drawing.TextLayout;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Transform2;
import com.belvovio.comparison.internal.shaded.engine.page.render.units.FontMetrics;
import com.belvovio.comparison.internal.units.measure.FontSubstitutor;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.units.measure.PainterBase;
import com.belvovio.comparison.internal.shaded.engine.page.render.units.TextLayouter;
import com.belvovio.comparison.internal.shaded.engine.page.render.options.AccessorAnnotation;
import com.belvovio.comparison.internal.shaded.engine.page.render.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.shaded.engine.page.render.containers.CadStack;
import com.belvovio.comparison.internal.shaded.engine.page.render.files.LineReader;
import com.belvovio.comparison.internal.shaded.engine.page.render.state.StateCommand;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * The constructor must run initializeState before it builds the cursor, parser and text layout,
 * because those take the page model and this canvas as they stand at that point.
 */
public class PclCanvas implements Context {
    /**
     * Element widths are stored as measured width times this factor, and hit-test rectangles
     * divide by it again, so both sides of each comparison stay in the same unit.
     */
    static final float unitScale = MeasureUnits.pixelToPointRatio();
    private ProcessorBase parent;
    /**
     * Chooses which of the two TextFont fields and which charset are active; switchToPrimary and
     * switchToAlternate change it.
     */
    private boolean primary = true;
    /**
     * Both charsets start as ISO-8859-1; activeCharset always points at one of them and decodes
     * every valid text token.
     */
    private AsciiDecoder defaultCharset = AsciiDecoder.forName("ISO-8859-1");
    private AsciiDecoder alternateCharset = AsciiDecoder.forName("ISO-8859-1");
    private AsciiDecoder activeCharset;
    /**
     * Whenever this is replaced by another existing object, copyStateTo is first called on the
     * outgoing settings with the incoming one as the argument.
     */
    private RenderSettings currentColor;
    /**
     * Key into savedStates for applyStateOp cases 2 and 6.
     */
    private int stateId = 0;
    private Dictionary2<Integer, RenderSettings> savedStates;
    private CadStack<RenderSettings> stateStack;
    /**
     * When false, a committed bitmap that has a fill colour is followed by a white, unfilled copy.
     */
    private boolean fillEnabled = true;
    private ExtType pageModel;
    /**
     * Values above 1 make startPage mark the new page as rotated by 180 degrees.
     */
    private int rotation;
    /**
     * Also overwritten with the paper-source value in applyDrawingOptions.
     */
    private int fontIndex;
    private TextCursor graphicsState;
    private RasterDecoder streamParser;
    private TextLayout textLayout;
    private RotatedLayout shapeBuilder;
    private FontRegistry commandHandler;
    private FrameCache brushRegistry;
    /**
     * Output of the canvas; each startPage appends a PageSection, and removeEmptyPages prunes it.
     */
    private PathCollection document;
    private PageSection currentPage;
    /**
     * Element currently being built; null means the next text line or raster opens a new one.
     */
    private GraphicsElement currentElement;
    /**
     * Text inside the current group that later text on the same line can be appended to.
     */
    private TextElement currentText;
    private FontSubstitutor zoomController;
    private TextLayouter textLayouter;
    private byte[] rawData;
    /**
     * Every processed token is pushed here; resetCurrentState replaces the stack with an empty
     * one.
     */
    private CadStack<Token> pendingCommands;
    private CadStack<Vector2> savedPositions;
    private TextFont primaryTransform;
    private TextFont secondaryTransform;
    /**
     * Counts the marker groups inserted by commitCurrentElement.
     */
    private int sectionCount = 0;
    /**
     * Set by resetElement and cleared once the marker group for the new section has been added.
     */
    private boolean needsNewSection = true;
    private boolean animated = false;
    private boolean updateEnabled = true;
    private boolean flipped = false;
    private int pendingCount = 0;
    boolean outputEnabled;
    boolean wrapLines;

    /**
     * Does not touch graphicsState, which is still null while the constructor runs this. Both
     * fonts are copies of TextStyle.DEFAULT_FONT, so later changes to them do not reach the shared
     * default.
     */
    private void initializeState() {
        this.primaryTransform = TextStyle.DEFAULT_FONT.copy();
        this.secondaryTransform = TextStyle.DEFAULT_FONT.copy();
        this.currentColor = new RenderSettings(1);
        this.pageModel = PaperSizes.getSize(2, 0);
        this.rotation = 0;
        this.fontIndex = 0;
        this.shapeBuilder = new RotatedLayout();
        this.commandHandler = new FontRegistry(this);
        this.brushRegistry = new FrameCache();
        this.zoomController = new FontSubstitutor(this);
        this.textLayouter = new TextLayouter();
        this.document = new PathCollection();
        this.savedStates = new Dictionary2<>();
        this.stateStack = new CadStack<>();
        this.pendingCommands = new CadStack<>();
        this.savedPositions = new CadStack<>();
    }

    @Override
    public final ProcessorBase getParent() {
        return parent;
    }

    @Override
    public boolean isPrimary() {
        return primary;
    }

    /**
     * Checked before each text line in processCommand; when it fails, the current element and text
     * are dropped so the line starts a fresh group.
     */
    private boolean canAdvance() {
        return MeasureUnits.isWithinBounds(graphicsState);
    }

    /**
     * Checked in beginPage after the parser has started a raster; a failure resets the current
     * state before the bitmap is created.
     */
    private boolean canAdvanceRows() {
        return MeasureUnits.fitsHorizontally(streamParser, graphicsState);
    }

    /**
     * Checked in selectFont; a failure resets the current state unless the index is -1.
     */
    private boolean canAdvanceColumns() {
        return MeasureUnits.overlapsPageArea(textLayout, graphicsState);
    }

    /**
     * Every text measurement, ascent, descent and copied text style uses this, so flipping primary
     * changes how all later text is laid out.
     */
    public TextFont getActiveTransform() {
        return primary ? primaryTransform : secondaryTransform;
    }

    void setDocument(PathCollection document) {
        this.document = document;
    }

    @Override
    public PainterBase getZoomHandler() {
        return zoomController;
    }

    @Override
    public TextFont getPrimaryTransform() {
        return this.primaryTransform;
    }

    /**
     * Unlike setTransform, this makes sure the font has measurement settings by creating them from
     * its own font when missing.
     */
    @Override
    public void setPrimaryTransform(TextFont primaryTransform) {
        this.primaryTransform = primaryTransform;
        if (!this.primaryTransform.hasMeasurementSettings()) {
            this.primaryTransform.setMeasurementSettings(this.primaryTransform.getFont().createMeasurementSettings());
        }
    }

    @Override
    public TextFont getSecondaryTransform() {
        return this.secondaryTransform;
    }

    @Override
    public void setSecondaryTransform(TextFont secondaryTransform) {
        this.secondaryTransform = secondaryTransform;
        if (!this.secondaryTransform.hasMeasurementSettings()) {
            this.secondaryTransform.setMeasurementSettings(this.secondaryTransform.getFont().createMeasurementSettings());
        }
    }

    /**
     * A charset with the same code page as the stored one is ignored. The active charset follows
     * only when the changed slot is the one in use, the default while primary and the alternate
     * otherwise; a change to the other slot takes effect at the next switch.
     */
    @Override
    public final void setCharset(AsciiDecoder charset, boolean isDefault) {
        if (isDefault) {
            if (charset.getCodePage() != this.defaultCharset.getCodePage()) {
                this.defaultCharset = charset;
                if (isPrimary()) {
                    this.activeCharset = this.defaultCharset;
                }
            }
        } else {
            if (charset.getCodePage() != this.alternateCharset.getCodePage()) {
                this.alternateCharset = charset;
                if (!isPrimary()) {
                    this.activeCharset = this.alternateCharset;
                }
            }
        }
    }

    @Override
    public RenderSettings getCurrentColor() {
        return this.currentColor;
    }

    /**
     * Null or equal settings are ignored, so an identical repeat does not run copyStateTo.
     */
    @Override
    public void setCurrentColor(RenderSettings currentColor) {
        if (currentColor == null || this.currentColor.equals(currentColor)) {
            return;
        }
        this.currentColor.copyStateTo(currentColor);
        this.currentColor = currentColor;
    }

    /**
     * A lookup that yields null leaves the current settings as they are.
     */
    @Override
    public void selectSavedState(int index) {
        RenderSettings saved = this.savedStates.get_Item(index);
        if (saved != null) {
            this.currentColor.copyStateTo(saved);
            this.currentColor = saved;
        }
    }

    @Override
    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    @Override
    public void setFillEnabled(boolean enabled) {
        this.fillEnabled = enabled;
    }

    @Override
    public PageMetrics getPageModel() {
        return pageModel;
    }

    /**
     * Anything that is not an ExtType is rejected with ArgumentException2. After the cursor takes
     * the new model, the element is reset and a new page is started, so later content always lands
     * on a fresh PageSection.
     */
    @Override
    public void setPageModel(PageMetrics pageMetrics) {
        ExtType ext = TypeUtils.asType(pageMetrics, ExtType.class);
        if (ext == null) {
            throw new ArgumentException2("Must be Pcl5PageModel");
        }
        pageModel = ext;
        graphicsState.setPageModel(ext);
        resetElement();
        startPage();
    }

    @Override
    public int getRotation() {
        return this.rotation;
    }

    /**
     * An unchanged rotation returns early, which avoids appending an empty page. The new model
     * keeps the current orientation and uses the new rotation; for example, going from 0 to 3
     * starts a page whose rotation field exceeds 1.
     */
    @Override
    public void setRotation(int rotation) {
        if (this.rotation == rotation) {
            return;
        }
        this.rotation = rotation;
        this.pageModel = PaperSizes.getSize(this.pageModel.getOrientation(), this.rotation);
        graphicsState.setPageModel(this.pageModel);
        resetElement();
        startPage();
    }

    @Override
    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    @Override
    public TextCursor getGraphicsState() {
        return this.graphicsState;
    }

    @Override
    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    /**
     * A negative option value means that the option is not set.
     */
    @Override
    public void applyDrawingOptions(AccessorAnnotation options) {
        boolean changed = false;
        boolean pageChange = false;
        // A rotation change on its own keeps the current page model and only sets the flags.
        if (options.getRotation() >= 0 && options.getRotation() != this.rotation) {
            this.rotation = options.getRotation();
            changed = true;
            pageChange = true;
        }
        // Builds the new model from the new orientation and the current rotation, carrying over
        // the cursor's margins.
        if (options.getOrientation() >= 0 && options.getOrientation() != this.pageModel.getOrientation()) {
            this.pageModel = (ExtType) PaperSizes.getSize(options.getOrientation(), this.rotation)
                    .withMargins(graphicsState.getMargins());
            graphicsState.setPageModel(this.pageModel);
            changed = true;
            pageChange = true;
        }
        if (options.getPaperSource() >= 0) {
            // The paper source is mapped through PaperSizes.getRotation and stored in fontIndex
            // when EnumHelper reports a difference.
            int paper = PaperSizes.getRotation(options.getPaperSource());
            if (!EnumHelper.areEqual(PaperSource.class, this.fontIndex, PaperSource.class, paper)) {
                this.fontIndex = paper;
            }
        }
        // The cursor is told whether the page changed; its return value decides whether it is
        // recalculated and the element reset below.
        boolean rotated = graphicsState.applyOptions(options, changed);
        // The new page is started before the rotated reset, so that reset applies to the new page.
        if (pageChange) {
            startPage();
        }
        if (rotated) {
            graphicsState.recalculate();
            graphicsState.resetState();
            resetElement();
        }
    }

    /**
     * With a false flag, commitElement finishes any pending bitmap with finishAndGetData before
     * the cursor moves to the next line using the active font's size, ascent, descent and width.
     */
    @Override
    public void renderTextLine(int index) {
        finishElement(false);
        Font2 font = getActiveTransform().getFont();
        graphicsState.advanceLine(index, TypeUtils.toFloat(font.getSize()),
                FontMetrics.getAscent(font),
                FontMetrics.getDescent(font), getActiveTransform().getWidth());
    }

    /**
     * While this is true, adjustZoom adds a spacer element over the distance the cursor moved.
     */
    @Override
    public void setAnimated(boolean animated) {
        this.animated = animated;
        zoomController.setBold(animated);
    }

    @Override
    public RasterParser getStreamParser() {
        return streamParser;
    }

    @Override
    public Transform2 getTextLayout() {
        return textLayout;
    }

    @Override
    public RotatedLayout getShapeBuilder() {
        return shapeBuilder;
    }

    @Override
    public FontRegistry getCommandHandler() {
        return commandHandler;
    }

    @Override
    public FrameSource getBrushRegistry() {
        return brushRegistry;
    }

    void setCurrentPage(PageSection currentPage) {
        this.currentPage = currentPage;
    }

    PclCanvas(ProcessorBase parent) {
        this.parent = parent;
        initializeState();
        this.primaryTransform.setMeasurementSettings(this.primaryTransform.getFont().createMeasurementSettings());
        this.secondaryTransform.setMeasurementSettings(this.secondaryTransform.getFont().createMeasurementSettings());
        this.activeCharset = this.defaultCharset;

        this.graphicsState = new PageCursor(pageModel);
        this.streamParser = new RasterDecoder(graphicsState);
        this.textLayout = new TextLayout(this);
        this.startPage();
    }

    PclCanvas() {
        this(null);
    }

    /**
     * In the animated case, x is read before and after the move and animateZoom adds a spacer over
     * the gap. For example, a horizontal move from x 10 to x 30 adds a spacer 20 wide. A zero or
     * negative factor only moves the cursor.
     */
    @Override
    public void adjustZoom(float factor, boolean horizontal) {
        if (animated && factor > 0) {
            float before = this.graphicsState.getPosition().getX();
            if (horizontal) {
                MeasureUnits.setCursorToMargin(graphicsState, factor);
            } else {
                MeasureUnits.shiftCursorVertical(graphicsState, factor);
            }

            float after = this.graphicsState.getPosition().getX();
            graphicsState.markMoved();
            animateZoom(before, after, horizontal);
        } else {
            if (horizontal) {
                MeasureUnits.setCursorToMargin(graphicsState, factor);
            } else {
                MeasureUnits.shiftCursorVertical(graphicsState, factor);
            }
        }
    }

    @Override
    public void scaleView(float factor, boolean horizontal) {
        if (horizontal) {
            MeasureUnits.setCursorToEdgeOffset(graphicsState, factor);
        } else {
            MeasureUnits.shiftCursorHorizontal(graphicsState, factor);
        }
    }

    /**
     * Offsets the cursor by the active font width divided by 1.1; with a width of 11 the offset is
     * 10.
     */
    @Override
    public void zoomIn() {
        MeasureUnits.offsetCursor(graphicsState, getActiveTransform().getWidth() / 1.1F);
    }

    /**
     * Half the zoomIn offset; a width of 11 gives 5.
     */
    @Override
    public void zoomOut() {
        MeasureUnits.offsetCursor(graphicsState, getActiveTransform().getWidth() / 1.1F * 0.5F);
    }

    @Override
    public void fitToWidth() {
        MeasureUnits.resetCursorToOrigin(graphicsState);
    }

    /**
     * Without a current text this only shifts the cursor by one. Otherwise the current element's
     * rectangle is tested against the cursor; on a hit a space is appended to the text, and both
     * the element width and the cursor advance by one character width in points.
     */
    @Override
    public void appendTextElement() {
        if (currentText == null) {
            MeasureUnits.shiftCursorByCount(graphicsState, 1);
        } else {
            // The stored width is divided by unitScale so that the rectangle is in the same unit
            // the cursor uses.
            Box box = MeasureUnits.createRect(currentElement.getX(), currentElement.getY(),
                    currentElement.getWidth() / unitScale, currentElement.getHeight()).copy();
            if (!MeasureUnits.hitTestRectShifted(graphicsState, box.copy(),
                    new Vector2(currentElement.getX(), currentElement.getY()),
                    currentText.getFont().getWidth(), currentText.getFont().getFontSize())) {
                MeasureUnits.shiftCursorByCount(graphicsState, 1);
            } else {
                float width = MeasureUnits.charWidthToPoints(graphicsState.getCharWidth());
                currentText.setText(StringUtils.concat(new String[]{currentText.getText(), " "}));
                currentElement.setWidth(currentElement.getWidth() + width);
                MeasureUnits.shiftCursorVertical(graphicsState, width);
            }
        }
    }

    @Override
    public void fitToPage() {
        MeasureUnits.shiftCursorBack(graphicsState);
    }

    @Override
    public void fitToHeight() {
        // Shifts the cursor by a count of 8, where appendTextElement uses 1.
        MeasureUnits.shiftCursorByCount(graphicsState, 8);
    }

    /**
     * The cursor is invalidated only when the value actually changes.
     */
    @Override
    public void setUpdateEnabled(boolean updateEnabled) {
        if (this.updateEnabled != updateEnabled) {
            this.updateEnabled = updateEnabled;
            graphicsState.invalidate();
        }
    }

    @Override
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    @Override
    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    /**
     * Stores a new Vector2 built from the coordinates, not the cursor's own position object, so
     * later moves do not alter the saved entry.
     */
    @Override
    public void pushPosition() {
        savedPositions.push(new Vector2(graphicsState.getPosition().getX(), graphicsState.getPosition().getY()));
    }

    @Override
    public void popPosition() {
        graphicsState.setPosition(savedPositions.pop().copy());
    }

    /**
     * The flag is set before onFlagChanged runs, and the charset follows so that later text tokens
     * decode with the default charset.
     */
    @Override
    public void switchToPrimary() {
        primary = true;
        onFlagChanged(primary);
        activeCharset = defaultCharset;
    }

    @Override
    public void switchToAlternate() {
        primary = false;
        onFlagChanged(primary);
        activeCharset = alternateCharset;
    }

    @Override
    public final void onIndexChanged(int index) {
    }

    @Override
    public final void compactDocument() {
        removeEmptyPages();
    }

    /**
     * Commands 1 and 2 leave state untouched; any other value drops the current element, text and
     * pending commands.
     */
    @Override
    public final void onCommand(int command) {
        switch (command) {
            case 1:
            case 2: {
                break;
            }

            default: {
                resetCurrentState();
                break;
            }
        }
    }

    @Override
    public void resetCurrentState() {
        resetElement();
        resetText(true);
        pendingCommands = new CadStack<>();
    }

    @Override
    public void onFlagChanged(boolean flag) {
    }

    /**
     * The parser is set up from the current settings before the raster starts. The bitmap takes an
     * angle only when the parser's angle is positive, and a fill colour from the palette only when
     * the current brush frame is not empty. It is committed at once, and commitElement later fills
     * this same object with data.
     */
    @Override
    public void beginPage(int index) {
        streamParser.applyOptions(currentColor);
        streamParser.beginPage(index);
        if (!canAdvanceRows()) {
            resetCurrentState();
        }

        BitmapElement bitmap = new BitmapElement();
        if (streamParser.getAngle() > 0) {
            bitmap.setAngle(streamParser.getAngle());
        }

        if (!brushRegistry.getCurrentFrame().isEmpty()) {
            bitmap.setFillColor(brushRegistry.getColor(currentColor.getPaletteIndex()));
            bitmap.setFillEnabled(true);
        }

        currentElement = bitmap;
        commitCurrentElement();
    }

    /**
     * When no element is current, a raster is begun lazily on the parser's page number, so the
     * decoded bytes always have a bitmap to end up in.
     */
    @Override
    public void writeBytes(byte[] data, int length, boolean flag) {
        if (currentElement == null) {
            beginPage(streamParser.getPageNumber());
        }

        streamParser.decode(data, length, flag);
    }

    @Override
    public void finishElement(boolean flag) {
        commitElement(flag, true);
    }

    /**
     * Does nothing unless the current element is a bitmap. A true flag takes data through
     * flushData with flag2, and false finishes the raster. The size is parser size times scale, so
     * a width of 100 at scale 2 gives 200. The element is cleared at the end, so the next
     * writeBytes starts a new bitmap.
     */
    private void commitElement(boolean flag, boolean flag2) {
        if (currentElement != null && TypeUtils.isInstance(currentElement, BitmapElement.class)) {
            BitmapElement bitmap = (BitmapElement) currentElement;
            if (flag) {
                bitmap.setData(streamParser.flushData(flag2));
            } else {
                bitmap.setData(streamParser.finishAndGetData());
            }

            bitmap.setX(streamParser.getBounds().getX());
            bitmap.setY(streamParser.getBounds().getY());
            bitmap.setScale(streamParser.getScale());
            currentElement.setWidth(streamParser.getWidth() * streamParser.getScale());
            currentElement.setHeight(streamParser.getHeight() * streamParser.getScale());
            // With fill disabled, a white copy with fill off is committed after the original; both
            // stay on the page.
            if (bitmap.getFillColor() != null && !fillEnabled) {
                BitmapElement copy = (BitmapElement) bitmap.copy();
                copy.setFillColor(new Color2((short) 255, (short) 255, (short) 255));
                copy.setFillEnabled(false);
                currentElement = copy;
                commitCurrentElement();
            }

            currentElement = null;
        }
    }

    /**
     * A negative index first forces rotation 3, which starts a new page unless the rotation is
     * already 3.
     */
    @Override
    public void selectFont(int index) {
        if (index < 0) {
            setRotation(3);
        }

        textLayout.applySettings(currentColor);
        textLayout.begin(index);
        // Index -1 skips the reset even when the columns check fails.
        if (canAdvanceColumns() || index == -1) {
            return;
        }

        resetCurrentState();
    }

    /**
     * The current settings are taken over from the text layout, without copyStateTo. When flag is
     * true the cursor moves to the layout's position. Each layout element is then committed in
     * order.
     */
    @Override
    public void loadTextElements(boolean flag) {
        currentColor = textLayout.getSettings();
        if (flag) {
            graphicsState.setPosition(new Vector2(textLayout.getPosition().getX(), textLayout.getPosition().getY()));
        }

        Iterator iterator = textLayout.getElements().iterator();
        try {
            while (iterator.hasNext()) {
                GraphicsContext element = (GraphicsContext) iterator.next();
                addElement(element);
            }
        } finally {
            // The iterator is disposed only when it implements Disposable.
            if (TypeUtils.implementsInterface(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // A negative layout status sets rotation back to 0, which starts a new page if the
        // rotation was different.
        if (textLayout.getStatus() < 0) {
            setRotation(0);
        }
    }

    /**
     * The brush frame is always created and given the palette index, but a shape is added only
     * when the builder has a positive width or height, so a zero-size shape leaves the page
     * unchanged.
     */
    @Override
    public void drawShape(int index) {
        DrawingFrame frame = brushRegistry.createFrame(index);
        frame.setPaletteIndex(currentColor.getPaletteIndex());
        Color2 color = frame.getColor();
        shapeBuilder.setOffsetX(graphicsState.getPosition().getX());
        shapeBuilder.setOffsetY(graphicsState.getPosition().getY());
        if (shapeBuilder.getWidth() > 0 || shapeBuilder.getHeight() > 0) {
            GraphicsContext context = shapeBuilder.buildShape(color, graphicsState.getDirection());
            context.getStyle().setDirection(graphicsState.getDirection());
            addElement(context);
        }
    }

    private void addElement(GraphicsContext element) {
        currentElement = element;
        commitCurrentElement();
    }

    /**
     * Valid tokens are assumed to be BytesValue and are cast without a check. Their decoded text
     * is split into lines, and each line is checked with canAdvance before it is appended. Other
     * tokens clear the current text, except state commands, and then apply themselves to this
     * canvas. The result is always true.
     */
    @Override
    public boolean processCommand(Token token) {
        pendingCommands.push(token);
        if (token.isValid()) {
            String text = decodeText(((BytesValue) token).getBytes());
            LineReader reader = new LineReader(text);
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (!canAdvance()) {
                    resetCurrentState();
                }

                appendText(line);
            }

            reader.close();
        } else {
            if (!TypeUtils.isInstance(token, StateCommand.class)) {
                resetText(false);
            }

            token.apply(this);
        }

        return true;
    }

    /**
     * On a hit against the current element, the text is appended to the current text and the
     * cursor moves back to the element's x. For example, a stored width of 40·unitScale plus a
     * line of 10 gives a line width of 50 and a stored width of 50·unitScale, and the final shift
     * then moves the cursor 50 from the element's start.
     */
    public void appendText(String text) {
        Box line = textLayouter.measure(text, getActiveTransform()).copy();
        if (currentText != null && currentElement != null) {
            Box shifted = MeasureUnits.createRect(currentElement.getX(), currentElement.getY(),
                    currentElement.getWidth() / unitScale, currentElement.getHeight()).copy();
            if (!MeasureUnits.hitTestRect(graphicsState, shifted.copy(),
                    new Vector2(currentElement.getX(), currentElement.getY()),
                    currentText.getFont().getWidth(), currentText.getFont().getFontSize())) {
                addTextLine(text, line.copy());
            } else {
                currentText.setText(StringUtils.concat(new String[]{currentText.getText(), passThrough(text)}));
                graphicsState.setPosition(new Vector2(currentElement.getX(), graphicsState.getPosition().getY()));
                float advance = line.getWidth() * unitScale;
                line.setWidth(currentElement.getWidth() / unitScale + line.getWidth());
                currentElement.setWidth(currentElement.getWidth() + advance);
            }
        } else {
            addTextLine(text, line.copy());
        }

        MeasureUnits.shiftCursorVertical(graphicsState, line.getWidth());
    }

    /**
     * Uses whichever charset the primary flag last selected.
     */
    private String decodeText(byte[] bytes) {
        return activeCharset.decode(bytes);
    }

    /**
     * The origin comes from the cursor with the negated ascent and descent of the active font. The
     * group is committed to the page before its text is added, so the text reaches the group after
     * the group is already in the page list.
     */
    private void addTextLine(String text, Box line) {
        Vector2 origin = MeasureUnits.computeOrigin(graphicsState, -getActiveTransform().getAscent(),
                -getActiveTransform().getDescent(), line.getWidth()).copy();
        startGroup();
        currentElement.setX(origin.getX());
        currentElement.setY(origin.getY());
        currentElement.setWidth(line.getWidth() * unitScale);
        currentElement.setHeight(line.getHeight());
        commitCurrentElement();
        String label = passThrough(text);
        // passThrough returns its input unchanged, so this is null only when the given text is
        // null.
        if (label != null) {
            currentText = new TextElement(label);
            currentText.setFont(getActiveTransform().copy());
            // The text takes a copy of the active font, with its fill colour taken from the
            // palette entry of the current settings.
            currentText.getFont().setFillColor(brushRegistry.getColor(currentColor.getPaletteIndex()));
            ((ElementGroup) currentElement).getTexts().addItem(currentText);
        }
    }

    /**
     * currentPage must be set. A marker group holding one new TextElement goes in once per
     * section, just before that section's first element; removeEmptyPages may strip it later.
     */
    private void commitCurrentElement() {
        if (needsNewSection) {
            TextElement textElement = new TextElement();
            ElementGroup group = new ElementGroup();
            group.getTexts().addItem(textElement);
            group.setMarker(true);
            currentPage.getElements().addItem(group);
            sectionCount++;
            needsNewSection = false;
        }

        currentPage.getElements().addItem(currentElement);
    }

    /**
     * Only creates the group and makes it current; the caller positions and commits it.
     */
    void startGroup() {
        ElementGroup group = new ElementGroup();
        currentElement = group;
        if (graphicsState.getDirection() != 0) {
            group.setDirection(graphicsState.getDirection());
        }
    }

    /**
     * A new section is appended even when the previous one is still empty, which leaves the
     * pruning to removeEmptyPages. The page size comes from the current page model.
     */
    void startPage() {
        currentPage = new PageSection();
        document.getItems().addItem(currentPage);
        if (rotation > 1) {
            currentPage.setRotation(180F);
        }

        PageSize pageSize = new PageSize();
        pageSize.setHeight(pageModel.getHeight());
        pageSize.setWidth(pageModel.getWidth());
        currentPage.setPageSize(pageSize);
    }

    private static String passThrough(String text) {
        return text;
    }

    /**
     * Besides clearing the element, this makes the next committed element start a new section with
     * its own marker group.
     */
    void resetElement() {
        currentElement = null;
        needsNewSection = true;
        graphicsState.resetState();
    }

    /**
     * False keeps the current element, so only text merging stops.
     */
    private void resetText(boolean resetElement) {
        currentText = null;
        if (resetElement) {
            currentElement = null;
        }
    }

    /**
     * Sections are collected during the scan and removed only afterwards, so the indexes stay
     * valid. For example, a section with a marker and a blank text group loses the group, then its
     * trailing marker with null text, and ends up empty and removed.
     */
    void removeEmptyPages() {
        ItemList emptySections = new ItemList();
        for (int i = 0; i < document.getItems().size(); i++) {
            PageSection section = (PageSection) document.getItems().get_Item(i);
            if (section.getElements().size() == 0) {
                emptySections.addItem(section);
            } else {
                boolean keptAny = false;
                ItemList toRemove = new ItemList();
                for (int j = 0; j < section.getElements().size(); j++) {
                    GraphicsElement element = (GraphicsElement) section.getElements().get_Item(j);
                    // Contentless elements are collected first and removed after the inner loop,
                    // for the same index reason.
                    if (!hasContent(element)) {
                        toRemove.addItem(element);
                    } else {
                        keptAny = true;
                    }
                }

                Iterator iterator = toRemove.iterator();
                try {
                    while (iterator.hasNext()) {
                        GraphicsElement element = (GraphicsElement) iterator.next();
                        section.getElements().removeItem(element);
                    }
                } finally {
                    if (TypeUtils.implementsInterface(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }

                // Markers count as kept, so a section holding only a marker reaches the check
                // below instead.
                if (!keptAny) {
                    emptySections.addItem(section);
                }

                // A trailing marker group whose first text is null is dropped, and the section is
                // removed too if nothing else remains.
                if (section.getElements().size() > 0) {
                    GraphicsElement last = (GraphicsElement) section.getElements().get_Item(section.getElements().size() - 1);
                    if (TypeUtils.isInstance(last, ElementGroup.class) && last.isMarker()
                            && ((TextElement) ((ElementGroup) last).getTexts().get_Item(0)).getText() == null) {
                        section.getElements().removeItem(last);
                        if (section.getElements().size() == 0) {
                            emptySections.addItem(section);
                        }
                    }
                }
            }
        }

        Iterator iterator = emptySections.iterator();
        try {
            while (iterator.hasNext()) {
                PageSection section = (PageSection) iterator.next();
                document.getItems().removeItem(section);
            }
        } finally {
            if (TypeUtils.implementsInterface(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    // Elements for which this returns false are dropped from their page.
    private static boolean hasContent(GraphicsElement element) {
        // A marker group always counts.
        ElementGroup group = TypeUtils.asType(element, ElementGroup.class);
        if (group != null) {
            if (group.isMarker()) {
                return true;
            }

            if (group.getTexts().size() != 0) {
                for (int i = 0; i < group.getTexts().size(); i++) {
                    TextElement text = (TextElement) group.getTexts().get_Item(i);
                    // A group counts when any of its texts is non-blank after trimming or uses a
                    // bold font; a group that fails falls through to the checks below.
                    if (StringUtils.trim(text.getText()).length() > 0) {
                        return true;
                    }

                    if (text.getFont().isBold()) {
                        return true;
                    }
                }
            }
        }

        // Bitmaps always count, even without data.
        BitmapElement bitmap = (BitmapElement) TypeUtils.asType(element, BitmapElement.class);
        if (bitmap != null) {
            return true;
        }

        // Other elements count only as a GraphicsContext with at least one path or image.
        GraphicsContext context = TypeUtils.asType(element, GraphicsContext.class);
        return context != null && (context.getPaths().size() > 0 || context.getImages().size() > 0);
    }

    /**
     * In the vertical case the end is from plus the after value; for instance, from 10 and 5 gives
     * 15 and a spacer 5 wide. No spacer is added when the end does not exceed the start.
     */
    private void animateZoom(float from, float to, boolean horizontal) {
        if (!horizontal) {
            to = from + to;
        }

        if (from >= to) {
            return;
        }

        addElement(textLayouter.createSpacer(to - from, getActiveTransform()));
    }

    @Override
    public TextFont getTransform(boolean primary) {
        if (primary) {
            return this.primaryTransform;
        }

        return this.secondaryTransform;
    }

    /**
     * Unlike setPrimaryTransform and setSecondaryTransform, this stores the font without adding
     * measurement settings.
     */
    @Override
    public void setTransform(TextFont transform, boolean primary) {
        if (primary) {
            this.primaryTransform = transform;
        } else {
            this.secondaryTransform = transform;
        }
    }

    /**
     * Pushes the current object itself, so later in-place changes to it also show in the saved
     * entry.
     */
    @Override
    public void saveColor() {
        this.stateStack.push(this.currentColor);
    }

    /**
     * A null pop leaves the current settings unchanged; otherwise copyStateTo runs before the
     * swap.
     */
    @Override
    public void restoreColor() {
        RenderSettings color = this.stateStack.pop();
        if (color != null) {
            this.currentColor.copyStateTo(color);
            this.currentColor = color;
        }
    }

    /**
     * Case 0 clears saved states, installs fresh settings and resets the id. Case 1 empties the
     * save stack. Case 2 removes the entry for a non-zero id and installs fresh settings. Case 6
     * stores a copy of the current settings under stateId, replacing any entry. Fresh settings
     * here skip copyStateTo, and all other values are ignored.
     */
    @Override
    public void applyStateOp(int op) {
        switch (op) {
            case 0:
                savedStates.clear();
                currentColor = new RenderSettings(1);
                stateId = 0;
                break;
            case 1:
                stateStack.clear();
                break;

            case 2:
                if (stateId != 0) {
                    if (savedStates.containsKey(stateId)) {
                        savedStates.removeItemByKey(stateId);
                    }
                }

                currentColor = new RenderSettings(1);
                break;
            case 6:
                RenderSettings color = (RenderSettings) currentColor.copy();
                if (savedStates.containsKey(stateId)) {
                    savedStates.set_Item(stateId, color);
                } else {
                    savedStates.addItem(stateId, color);
                }

                break;

            default:
                break;
        }
    }

    public final void setOutputEnabled(boolean outputEnabled) {
        this.outputEnabled = outputEnabled;
    }

    public final void setWrapLines(boolean wrapLines) {
        this.wrapLines = wrapLines;
    }
}
