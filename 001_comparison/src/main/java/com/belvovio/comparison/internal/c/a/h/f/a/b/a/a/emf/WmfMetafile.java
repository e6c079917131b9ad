/*
 * Loads a WMF metafile from a stream into an array of records and plays those records through a
 * MetafileRenderer onto a Graphics2D. The constructor reads the headers and records.
 * prepareRecords then derives bounds and unitsPerInch from the placeable header, from the
 * dimensions, or by measuring the records. Drawing scales user space by dpiX / unitsPerInch, so
 * 1440 units per inch at 96 dpi gives a scale of about 0.0667. render must run before renderRecord
 * and endRender, because both reuse the renderer it stores. When nested drawables are found, the
 * overridden size, bounds, record and render methods forward to the first of them.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import com.belvovio.comparison.internal.thirdparty.graphics.port.core.system.render.awt.image.ByteStreamWrapper;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.thirdparty.graphics.port.core.system.runtime.IndexOutOfRangeException;
import com.belvovio.comparison.internal.thirdparty.graphics.port.core.system.runtime.ProcessingException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class WmfMetafile extends Metafile {

    @Override
    public boolean isMetafile() {
        return true;
    }

    /**
     * Records in play order. The array is replaced with a new one when prepareRecords inserts
     * records or addRecord appends one.
     */
    MetafileRecord[] records;
    private WmfHeader header = null;
    private WmfPlaceableHeader placeableHeader = null;
    private WmfDimensions dimensions = null;
    /**
     * Size in metafile units, set by prepareRecords. getWidth, getHeight and the origin getters
     * read it, and render copies it into the renderer's window.
     */
    private Rectangle bounds;
    /**
     * Bounds measured by getBounds and rounded to whole units. null means the next call measures
     * again.
     */
    private Rectangle cachedBounds = null;
    /**
     * Metafile units per inch. Dividing a value by this and multiplying by dpiX converts metafile
     * units to pixels.
     */
    private float unitsPerInch;
    private float dpiX;
    /**
     * Only its low two bits choose a branch in prepareRecords. Nothing here assigns it, so it
     * stays 0, which selects the map-mode-1 branch.
     */
    private int stretchMode = 0;
    /**
     * When set, the overridden size, bounds, record and render methods forward to this metafile.
     */
    private Metafile delegate;
    /**
     * Fallback area of size ByteStreamWrapper.getDefaultSize() anchored at 0,0. It is used when
     * measuring gives no result, and as the window and device size in playRecords.
     */
    private Rectangle defaultBounds;
    private float dpiY;
    /**
     * bodyStart and endOfHeader both start as the index of the first WmfBodyMarker. offset is
     * never assigned here, so it stays 0 and gives a bias and offs of 1 in prepareRecords.
     */
    private int bodyStart, endOfHeader, offset;
    private List<WmfDrawable> nestedRecords;

    private static byte[] scratchBytes = null;

    /**
     * Candidate map-mode values, tried in this order until the scaled bounds fit in 16 bits.
     */
    private static int[] scaleSteps = new int[] { 6, 5, 3, 4, 2 };

    private static int[] bitCounts = new int[] { 0, 1, 1, 1, 1, 1, 2, 3 };

    private static HashSet<Integer> skippedRecordIds = new HashSet<Integer>();

    static {
        skippedRecordIds.add(1078);
        skippedRecordIds.add(764);
        skippedRecordIds.add(763);
        skippedRecordIds.add(247);
        skippedRecordIds.add(505);
        skippedRecordIds.add(762);
        skippedRecordIds.add(1791);
        skippedRecordIds.add(496);
        skippedRecordIds.add(322);
        skippedRecordIds.add(0);
        skippedRecordIds.add(1574);
        skippedRecordIds.add(529);
        skippedRecordIds.add(527);
        skippedRecordIds.add(53);
        skippedRecordIds.add(313);
        skippedRecordIds.add(295);
        skippedRecordIds.add(30);
        skippedRecordIds.add(1042);
        skippedRecordIds.add(1040);
        skippedRecordIds.add(301);
        skippedRecordIds.add(564);
        skippedRecordIds.add(513);
        skippedRecordIds.add(258);
        skippedRecordIds.add(329);
        skippedRecordIds.add(259);
        skippedRecordIds.add(561);
        skippedRecordIds.add(262);
        skippedRecordIds.add(261);
        skippedRecordIds.add(260);
        skippedRecordIds.add(263);
        skippedRecordIds.add(302);
        skippedRecordIds.add(264);
        skippedRecordIds.add(521);
        skippedRecordIds.add(522);
        skippedRecordIds.add(526);
        skippedRecordIds.add(525);
        skippedRecordIds.add(524);
        skippedRecordIds.add(523);
    }

    /**
     * Sets 96 dpi and the default bounds before any reading, because prepareRecords relies on dpiX
     * and defaultBounds.
     */
    private WmfMetafile() {
        records = null;
        initDefaults();
    }

    public WmfMetafile(InputStream input) throws EmfException {
        this();
        readRecords(input);
    }

    /**
     * Reads the headers, then reads records until the reader returns null or yields a record with
     * id 0. That terminating record is kept in the array.
     */
    private void readRecords(InputStream input) throws EmfException {
        WmfReader reader = new WmfReader();
        reader.read(input);

        header = reader.header;
        // The stream is rejected without a standard header, even if a placeable header was read.
        if (header == null) {
            throw new EmfException("Not WMF metafile");
        }

        placeableHeader = reader.placeableHeader;
        dimensions = reader.dimensions;

        ArrayList<MetafileRecord> recordList = new ArrayList<MetafileRecord>();
        MetafileRecord record = null;
        Dimension extDimension = null;

        do {
            record = reader.readRecord();
            if (record != null) {
                recordList.add(record);
                if (record instanceof WmfSetWindowExt && extDimension == null) {
                    WmfSetWindowExt windowExt = (WmfSetWindowExt) record;
                    extDimension = (Dimension) windowExt.value.clone();
                }
            }
        } while (record != null && record.getId() != 0);

        records = new MetafileRecord[recordList.size()];
        recordList.toArray(records);

        int i;
        // If no WmfBodyMarker exists, i ends at records.length, so both indices point past the
        // last record.
        for (i = 0; i < records.length; i++) {
            if (records[i] instanceof WmfBodyMarker) {
                break;
            }
        }
        bodyStart = i;
        endOfHeader = i;

        // Find nested records and delegate if necessary.
        List<WmfDrawable> nestedRecords = WmfRecordUtils.findNested(records);
        // Only the first nested drawable becomes the delegate; the full list is kept in
        // nestedRecords.
        if (!nestedRecords.isEmpty()) {
            delegate = nestedRecords.get(0);
        }
        this.nestedRecords = nestedRecords;

        // Derive bounds and units from the headers.
        prepareRecords();
    }

    /**
     * Sets bounds, floatBounds and unitsPerInch, then may splice setup and text records in front
     * of the body. The size comes from the placeable header first, then the dimensions, then
     * measured bounds, then defaultBounds.
     */
    private void prepareRecords() {
        // This is the default when neither header supplies units: one unit per pixel at dpiX.
        this.unitsPerInch = dpiX;
        bounds = null;
        floatBounds = null;

        if (placeableHeader != null) {
            bounds = placeableHeader.bounds;
            unitsPerInch = placeableHeader.unitsPerInch;
            defaultBounds = bounds;
        }
        else if (dimensions != null) {
            // Maps the unit code to units per inch; for example, code 6 gives 1440 and code 4
            // gives 100. Unknown codes keep dpiX.
            switch (dimensions.unit) {
                case 2:
                    unitsPerInch = 254f;
                    break;
                case 3:
                case 7:
                case 8:
                    unitsPerInch = 2540f;
                    break;
                case 4:
                    unitsPerInch = 100f;
                    break;
                case 5:
                    unitsPerInch = 1000f;
                    break;
                case 6:
                    unitsPerInch = 1440f;
                    break;
                default:
                    unitsPerInch = dpiX;
                    break;
            }

            // Negative dimensions are made positive, so -500 by 300 becomes a 500 by 300 area at
            // the origin.
            bounds = new Rectangle(0, 0, Math.abs(dimensions.width), Math.abs(dimensions.height));
        }

        // Neither header gave a size, so the records are measured by playing them. A measured zero
        // width or height counts as no result.
        if (bounds == null) {
            IntRectangle measured = getBounds();
            bounds = measured == null ? null : new Rectangle(
                measured.getX(),
                measured.getY(),
                measured.getWidth(),
                measured.getHeight());
            // Clears the measurement cache so that a later getBounds call measures again.
            cachedBounds = null;
            if (bounds != null && (bounds.width == 0 || bounds.height == 0)) {
                bounds = null;
            }
        }

        // Measured or default bounds are in pixels. They become floatBounds directly and are then
        // converted to units; for example, a width of 192 at dpiX 96 and 1440 units per inch gives
        // 2880.
        if (bounds == null) {
            IntRectangle measured = getBounds();
            Rectangle viewport = measured == null ? (Rectangle)defaultBounds.clone() : new Rectangle(
                measured.getX(),
                measured.getY(),
                measured.getWidth(),
                measured.getHeight());
            floatBounds = new Rectangle2D.Float(
                viewport.x,
                viewport.y,
                viewport.width,
                viewport.height);

            bounds = new Rectangle(
                Math.round(floatBounds.x / dpiX * unitsPerInch),
                Math.round(floatBounds.y / dpiX * unitsPerInch),
                Math.round(floatBounds.width / dpiX * unitsPerInch),
                Math.round(floatBounds.height / dpiX * unitsPerInch)
            );
        } else {
            // Converts units to pixels: a width of 2880 at 1440 units per inch and dpiX 96 becomes
            // 192.
            floatBounds = new Rectangle2D.Float(
                (bounds.x / unitsPerInch) * dpiX,
                (bounds.y / unitsPerInch) * dpiX,
                (bounds.width / unitsPerInch) * dpiX,
                (bounds.height / unitsPerInch) * dpiX);
        }

        // Continues only when the body marker index lies before endOfHeader; otherwise the record
        // array stays as read.
        if (bodyStart >= endOfHeader) {
            return;
        }

        // With offset at 0, bias and offs are both 1, so one padding record is added and the
        // restore record gets the value -1.
        int bias = (offset > 0 ? 0 : offset) + 1;
        int offs = 1 + (offset > 0 ? offset : 0);

        ArrayList<MetafileRecord> list = new ArrayList<MetafileRecord>(records.length + 30 - endOfHeader + bodyStart);

        // Padding records go first and shift both indices, so the copied header records still end
        // at bodyStart.
        if (bodyStart == endOfHeader) {
            bodyStart += bias;
            endOfHeader += bias;
            for (int p = bias; p-- > 0;) {
                list.add(new WmfPaddingRecord());
            }
        }

        for (int i = 0; i < bodyStart; i++) {
            list.add(records[i]);
        }

        int idx = bodyStart;

        // Setup records are inserted at idx, which advances after each insert so they stay in
        // order after the copied header records.
        WmfRestoreDC restore = new WmfRestoreDC();
        restore.value = (short)(-offs);
        list.add(idx++, restore);

        int stretchModeVal = (stretchMode & 3);
        int keepAspectRatio = (stretchMode & 4) != 0 ? 1 : 0;

        Rectangle adjustedBounds = null;

        // Mode 1 converts the pixel bounds back to units, then picks the first map-mode step whose
        // scaled bounds fit the signed 16-bit range.
        if (stretchModeVal == 1) {
            adjustedBounds = new Rectangle(
                (int)(0.5 + floatBounds.getMinX() * unitsPerInch / dpiX),
                (int)(0.5 + floatBounds.getMinY() * unitsPerInch / dpiY),
                (int)(0.5 + floatBounds.getWidth() * unitsPerInch / dpiX),
                (int)(0.5 + floatBounds.getHeight() * unitsPerInch / dpiY));

            // At the default dpi this is 96 / 25 = 3.84 on each axis.
            double scaleX = dpiX / 25.0F;
            double scaleY = dpiY / 25.0F;
            int selectedStep = scaleSteps[0];
            Rectangle scaledRect = null;
            for (int i = 0; i < scaleSteps.length; i++) {
                selectedStep = scaleSteps[i];
                Rectangle2D.Float scaledBounds = MetafileRenderer.scaledBounds(adjustedBounds, selectedStep, scaleX, scaleY);
                double minX = scaledBounds.getX();
                // Any coordinate or size outside -32768..32767 rejects this step and moves on to
                // the next one.
                if (minX < -32768 || minX > 32767) continue;
                double minY = scaledBounds.getY();
                if (minY < -32768 || minY > 32767) continue;
                double width = scaledBounds.getWidth();
                if (width < -32768 || width > 32767) continue;
                double height = scaledBounds.getHeight();
                if (height < -32768 || height > 32767) continue;

                scaledRect = new Rectangle(
                    (int)(0.5 + scaledBounds.getX()),
                    (int)(0.5 + scaledBounds.getY()),
                    (int)(0.5 + scaledBounds.getWidth()),
                    (int)(0.5 + scaledBounds.getHeight()));
                break;
            }
            // If no step found, scaledRect may remain null
            adjustedBounds = scaledRect;
            WmfSetMapMode setMapMode = new WmfSetMapMode();
            setMapMode.value = (short)selectedStep;
            list.add(idx++, setMapMode);
        } else if (stretchModeVal == 0) {
            WmfSetMapMode setMapMode = new WmfSetMapMode();
            setMapMode.value = 1;
            adjustedBounds = bounds;
            list.add(idx++, setMapMode);
        } else {
            // Modes 2 and 3 set map mode 7 or 8 and add a window extent and origin taken from
            // defaultBounds.
            WmfSetMapMode setMapMode = new WmfSetMapMode();
            setMapMode.value = (short)((stretchModeVal == 2) ? 7 : 8);
            list.add(idx++, setMapMode);
            adjustedBounds = bounds;

            WmfSetWindowExt setWindowExt = new WmfSetWindowExt();
            setWindowExt.value = defaultBounds.getSize();
            list.add(idx++, setWindowExt);

            WmfSetWindowOrg setWindowOrg = new WmfSetWindowOrg();
            setWindowOrg.value = defaultBounds.getLocation();
            list.add(idx++, setWindowOrg);
        }

        // These records set fixed text state for the three lines drawn below: background mode,
        // font, alignment, raster op, stretch mode, colour, character spacing and fill mode.
        WmfSetBkMode setBkMode = new WmfSetBkMode();
        setBkMode.value = 0;
        list.add(idx++, setBkMode);

        WmfFontRecord fontRecord = new WmfFontRecord();
        fontRecord.logFont = new LogFont();
        fontRecord.logFont.charSet = 2;
        fontRecord.logFont.faceName = "Courier";
        // Font height scales with the area: 2880 by 1440 gives min(1440/22, 2880/30) = min(65, 96)
        // = 65. A result of zero becomes 1.
        fontRecord.logFont.height = Math.min(Math.abs(adjustedBounds.height / 22), Math.abs(adjustedBounds.width / 30));
        if (fontRecord.logFont.height == 0) {
            fontRecord.logFont.height = 1;
        }
        fontRecord.logFont.italic = 1;
        fontRecord.logFont.quality = 2;
        fontRecord.logFont.weight = 400;
        list.add(idx++, fontRecord);

        WmfSetTextAlign setTextAlign = new WmfSetTextAlign();
        setTextAlign.value = 0;
        list.add(idx++, setTextAlign);

        WmfSetRop2 setRop2 = new WmfSetRop2();
        setRop2.value = 30;
        list.add(idx++, setRop2);

        WmfSetStretchMode setStretchMode = new WmfSetStretchMode();
        setStretchMode.value = 0;
        list.add(idx++, setStretchMode);

        WmfSetTextColor setTextColor = new WmfSetTextColor();
        setTextColor.value = new Color(255, 160, 200, 255);
        list.add(idx++, setTextColor);

        WmfSetTextCharExtra setTextCharExtra = new WmfSetTextCharExtra();
        setTextCharExtra.value = 1;
        list.add(idx++, setTextCharExtra);

        WmfSetPolyFillMode setPolyFillMode = new WmfSetPolyFillMode();
        setPolyFillMode.value = 13;
        list.add(idx++, setPolyFillMode);

        String[] text = new String[3];

        // Line height is, for example, min(1440/10, 2880/13) = min(144, 221) = 144, clamped to at
        // least 1.
        int h = Math.min(Math.abs(adjustedBounds.height / 10), Math.abs(adjustedBounds.width / 13));
        if (h == 0) h = 1;

        for (int i = 0; i < text.length; i++) {
            WmfTextOut textOut = new WmfTextOut();
            textOut.textData = new WmfTextData();
            textOut.textData.text = text[i].getBytes();
            // Each line is centred horizontally, and the block of lines is centred vertically:
            // with height 1440 and h of 144, line i sits at y + 504 + i × 144.
            textOut.textData.position = new Point(
                (int)Math.round(adjustedBounds.getCenterX()),
                adjustedBounds.y + (adjustedBounds.height - text.length * h) / 2 + i * h);
            list.add(idx++, textOut);
        }

        // Appends the body records after the inserted block, so the original play order resumes.
        for (int i = endOfHeader; i < records.length; i++) {
            list.add(records[i]);
        }

        // endOfHeader now marks the first record after the inserted block.
        endOfHeader = idx;

        records = new MetafileRecord[list.size()];
        records = list.toArray(records);
    }

    public boolean hasPlaceableHeader() {
        return (placeableHeader != null);
    }

    private void initDefaults() {
        dpiY = 96f;
        dpiX = 96f;
        Dimension defaultSize = ByteStreamWrapper.getDefaultSize();
        defaultBounds = new Rectangle(defaultSize);
    }

    /**
     * A null record array counts as zero records.
     */
    @Override
    public int getRecordCount() {
        if (delegate != null) {
            return delegate.getRecordCount();
        }
        return records == null ? 0 : records.length;
    }

    /**
     * An index at or past the record count throws IndexOutOfRangeException.
     */
    @Override
    public MetafileItem getRecord(int index) {
        if (delegate != null) {
            return delegate.getRecord(index);
        }
        if (index >= getRecordCount()) {
            throw new IndexOutOfRangeException("index out of range");
        }

        return records[index];
    }

    /**
     * When not delegating, both the x and y scales return unitsPerInch.
     */
    @Override
    public float getXScale() {
        if (delegate != null) {
            return delegate.getXScale();
        }
        return getUnitsPerInch();
    }

    @Override
    public float getYScale() {
        if (delegate != null) {
            return delegate.getYScale();
        }
        return getUnitsPerInch();
    }

    /**
     * Width and height come from bounds, in metafile units, truncated to int.
     */
    @Override
    public int getWidth() {
        if (delegate != null) {
            return delegate.getWidth();
        }
        return (int)bounds.getWidth();
    }

    @Override
    public int getHeight() {
        if (delegate != null) {
            return delegate.getHeight();
        }
        return (int)bounds.getHeight();
    }

    /**
     * The origin is the top-left corner of bounds.
     */
    @Override
    public float getOriginX() {
        if (delegate != null) {
            return delegate.getOriginX();
        }
        return (float)bounds.getMinX();
    }

    @Override
    public float getOriginY() {
        if (delegate != null) {
            return delegate.getOriginY();
        }
        return (float)bounds.getMinY();
    }

    @Override
    protected Rectangle2D.Float computeBounds() {
        if (delegate != null) {
            return delegate.computeBounds();
        }
        return super.computeBounds();
    }

    /**
     * Measures by replaying every record through a WmfBoundsCalculator and caching the result.
     * Empty output becomes a 1 by 1 box at the origin. A playback failure returns null and caches
     * nothing.
     */
    @Override
    public IntRectangle getBounds() {
        if (delegate != null) {
            return delegate.getBounds();
        }
        try {
            if (cachedBounds == null) {
                WmfBoundsCalculator calculator = new WmfBoundsCalculator();
                renderAll(calculator);
                Rectangle2D float1 = calculator.getBounds();
                if (float1 == null) {
                    float1 = new Rectangle2D.Float(0.0F, 0.0F, 1.0F, 1.0F);
                }
                // Adds 0.5 and truncates, so an x of 2.5 becomes 3 and a width of 10.4 becomes 10.
                cachedBounds = new Rectangle(
                    (int)(0.5 + float1.getX()),
                    (int)(0.5 + float1.getY()),
                    (int)(0.5 + float1.getWidth()),
                    (int)(0.5 + float1.getHeight()));
            }
            // A new IntRectangle is built on each call, so callers cannot change the cached
            // Rectangle.
            return new IntRectangle(cachedBounds.x, cachedBounds.y, cachedBounds.width, cachedBounds.height);
        } catch (EmfException ex) {
            return null;
        }
    }

    /**
     * Returns a clone, so changes made by the caller do not reach bounds.
     */
    public Rectangle getBoundsCopy() {
        return bounds == null ? null : (Rectangle)bounds.clone();
    }

    public float getDpiX() {
        return dpiX;
    }

    public float getUnitsPerInch() {
        return unitsPerInch;
    }

    /**
     * Starts incremental drawing. It stores the renderer and the caller's transform, which
     * renderRecord and endRender use afterwards.
     */
    @Override
    public void render(Graphics2D g) {
        if (delegate != null) {
            delegate.render(g);
            return;
        }
        savedTransform = g.getTransform();
        AffineTransform saved = savedTransform;
        // Uses dpiX for both axes; 1440 units per inch at 96 dpi scales by about 0.0667.
        // preConcatenate applies this scale before the caller's transform.
        AffineTransform scaleTransform = AffineTransform.getScaleInstance(dpiX / unitsPerInch, dpiX / unitsPerInch);
        if (saved != null) {
            scaleTransform.preConcatenate(saved);
        }
        g.setTransform(scaleTransform);

        renderer = new MetafileRenderer(g);
        renderer.state.mapMode = 8;
        renderer.state.windowRect = (Rectangle)bounds.clone();
        // The window and the viewport both start as copies of bounds.
        renderer.state.viewportRect = (Rectangle)renderer.state.windowRect.clone();
        renderer.stateStack.ensureCapacity(header.objectCount);
        renderer.inited = true;
        // Uses a fixed 1024 by 768 device. Its physical size in millimetres follows from
        // unitsPerInch; for example, 1024 / 96 × 25.4 + 0.5 truncates to 271.
        int screenResX = 1024;
        int screenResY = 768;
        renderer.deviceSize = new Dimension(screenResX, screenResY);
        renderer.physicalSize = new Dimension(
            (int)(renderer.deviceSize.width / unitsPerInch * 25.4 + 0.5),
            (int)(renderer.deviceSize.height / unitsPerInch * 25.4 + 0.5));
        renderer.dpiRatio = unitsPerInch / dpiX;
    }

    private MetafileRenderer renderer;
    private AffineTransform savedTransform;

    /**
     * Requires an earlier render call, which creates the renderer. It finishes that renderer and
     * puts back the saved transform.
     */
    @Override
    public void endRender(Graphics2D g) {
        if (delegate != null) {
            delegate.endRender(g);
            return;
        }
        renderer.finish();
        if (savedTransform != null) {
            g.setTransform(savedTransform);
        }
    }

    /**
     * Plays one record with running index 0. A failure finishes the renderer and is rethrown
     * unchecked as a ProcessingException that names the index.
     */
    @Override
    public void renderRecord(int index, MetafileItem item, Graphics2D g) {
        if (delegate != null) {
            delegate.renderRecord(index, item, g);
            return;
        }
        MetafileRecord record = (MetafileRecord)item;
        try {
            record.play(renderer, this, 0);
        } catch (EmfException ex) {
            renderer.finish();
            throw new ProcessingException(
                "Error playing metafile",
                new EmfException("Error rendering record type " + index, ex));
        }
    }

    /**
     * Unlike render, scales y by dpiY. The caller's transform is restored once playback returns
     * normally.
     */
    @Override
    public void renderAll(Graphics2D g) throws EmfException {
        if (delegate != null) {
            delegate.renderAll(g);
            return;
        }
        AffineTransform saved = g.getTransform();
        AffineTransform scaleTransform = AffineTransform.getScaleInstance(dpiX / unitsPerInch, dpiY / unitsPerInch);
        if (saved != null) {
            scaleTransform.preConcatenate(saved);
        }
        g.setTransform(scaleTransform);

        playRecords(g);

        g.setTransform(saved);
    }

    /**
     * Plays every record in order with a fresh renderer sized to defaultBounds, passing each
     * record its own index.
     */
    private void playRecords(Graphics2D graphics) throws EmfException {
        MetafileRenderer localRenderer = new MetafileRenderer(graphics);
        localRenderer.state.mapMode = 8;
        localRenderer.state.windowRect = (Rectangle)defaultBounds.clone();
        localRenderer.state.viewportRect = (Rectangle)defaultBounds.clone();
        localRenderer.stateStack.ensureCapacity(header.objectCount);
        localRenderer.inited = true;
        localRenderer.deviceSize = defaultBounds.getSize();
        // Physical size uses 25 per inch: a width of 800 at 96 dpi gives round(208.3) = 208, so
        // scaleX = 800 / 208 ≈ 3.85.
        localRenderer.physicalSize = new Dimension(
            (int)Math.round(defaultBounds.getWidth() * 25.0 / dpiX),
            (int)Math.round(defaultBounds.getHeight() * 25.0 / dpiY));
        localRenderer.scaleX = localRenderer.deviceSize.getWidth() / localRenderer.physicalSize.getWidth();
        localRenderer.scaleY = localRenderer.deviceSize.getHeight() / localRenderer.physicalSize.getHeight();
        localRenderer.dpiRatio = unitsPerInch / dpiX;
        int count = records.length;
        int i = 0;
        try {
            for (i = 0; i < count; i++) {
                MetafileRecord rec = records[i];
                rec.play(localRenderer, this, i);
            }
        } catch (EmfException ex) {
            localRenderer.finish();
            throw new EmfException("Error playing metafile",
                new EmfException("Error rendering record number " + i, ex));
        }
        localRenderer.finish();
    }

    /**
     * transform is concatenated after the current transform, so it acts on coordinates first. A
     * null transform just calls renderAll. The old transform is restored afterwards.
     */
    @Override
    public void renderWithTransform(Graphics2D g, AffineTransform transform) throws EmfException {
        if (delegate != null) {
            delegate.renderWithTransform(g, transform);
            return;
        }
        if (transform == null) {
            renderAll(g);
            return;
        }
        AffineTransform saved = g.getTransform();
        AffineTransform newTransform = (saved == null) ? new AffineTransform() : (AffineTransform)saved.clone();
        newTransform.concatenate(transform);
        g.setTransform(newTransform);
        renderAll(g);
        g.setTransform(saved);
    }

    public WmfHeader getHeader() {
        return header;
    }

    /**
     * Writes the placeable header, the standard header and each record. It first sizes one buffer
     * for the largest piece and fills in the header's size fields.
     */
    @Override
    protected void writeTo(BinaryWriter writer) {
        int bufferSize = 0;
        int total = 0;
        int placeableSize = 0;
        if (placeableHeader != null) {
            int size = placeableHeader.getSize();
            total += size;
            bufferSize = size > bufferSize ? size : bufferSize;
            placeableSize += size;
        }
        if (header != null) {
            int size = header.getSize();
            total += size;
            bufferSize = size > bufferSize ? size : bufferSize;
        }
        for (int i = 0; i < records.length; i++) {
            // Record sizes are padded by ByteUtil.paddedSize before being added to the totals.
            // maxRecordSize and sizeInWords are counted in 16-bit words.
            int size = ByteUtil.paddedSize(records[i].getSize());
            total += size;
            bufferSize = size > bufferSize ? size : bufferSize;
        }
        // sizeInWords leaves out the placeable header and rounds up, so 101 bytes give 51 words.
        header.sizeInWords = (total - placeableSize + 1) / 2;
        header.maxRecordSize = bufferSize / 2;
        final int off = 0;
        try {
            // A single buffer, sized to the largest padded piece, is reused for every write.
            byte[] bytes = new byte[bufferSize];
            if (placeableHeader != null) {
                int size = placeableHeader.getSize();
                int written = placeableHeader.writeTo(bytes, off);
                if (size != written) throw new AssertionError("Internal error writing WmfPlaceableHeader");
                writer.write(bytes, 0, written);
            }
            if (header != null) {
                int size = header.getSize();
                int written = header.writeTo(bytes, off);
                if (size != written) throw new AssertionError("Internal error writing WmfHeader");
                writer.write(bytes, 0, written);
            }
            // Each record gets a prefix: its size in words as a 32-bit int at byte 0 and its id as
            // 16 bits at byte 4, with the data starting at byte 6.
            for (int i = 0; i < records.length; i++) {
                int size = records[i].getSize();
                short id = (short)records[i].getId();
                ByteUtil.writeInt(bytes, 0, (size + 1) / 2);
                ByteUtil.writeShort(bytes, 4, id);
                int written = records[i].writeTo(bytes, off + 6);
                // writeTo returns the end offset, so that offset must equal getSize(), which
                // covers the prefix plus the data. Any mismatch throws an AssertionError.
                if (size != written) throw new AssertionError("Internal error writing WMF record (" + records[i].getId() + ")");
                ByteUtil.paddedSize(written);
                writer.write(bytes, 0, written);
            }
        } finally {
            // Flushes the writer even when a write or a size check throws.
            writer.flush();
        }
    }

    /**
     * Inserts the new item just before the last record, so the final record stays last: [A, B,
     * End] becomes [A, B, X, End].
     */
    @Override
    public void addRecord(MetafileItem item) {
        MetafileRecord[] newRecords = new MetafileRecord[records.length + 1];
        for (int i = 0; i < records.length - 1; i++) {
            newRecords[i] = records[i];
        }
        newRecords[records.length - 1] = (MetafileRecord)item;
        newRecords[records.length] = records[records.length - 1];
        records = newRecords;
    }
}
