/*
 * Loads a WMF stream into a MetafileDocument, works out its size in metafile units and in pixels,
 * and plays its records to a BaseRenderer. Loading reads records up to a type-0 record. It then
 * picks one of two RenderSource implementations: an adapter over the embedded EmfMetafile when
 * there is one and no placeable header, or else an inner source that plays the records itself
 * through a WmfPlayer. computeScale then sets unitScale, bounds2 and the pixel bounds, measuring
 * the drawing with a BoundsRecorder when no header gives a size. The geometry and playback
 * overrides forward to the chosen source, and record-by-record playback must run beginPlayback,
 * playRecord, then endPlayback because these share the player and iterator fields.
 */
package com.belvovio.comparison.internal.metafile;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.BaseRenderer;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.engine.imaging.vector.drawing.formats.RenderSettings;
import com.belvovio.comparison.internal.engine.imaging.vector.drawing.formats.images.metafiles.DeviceDefaults;
import com.belvovio.comparison.internal.engine.imaging.vector.drawing.formats.images.metafiles.common.document.records.MetafileDocument;
import com.belvovio.comparison.internal.engine.imaging.vector.drawing.formats.images.metafiles.common.document.records.PlaybackRecordIterator;
import com.belvovio.comparison.internal.engine.imaging.vector.drawing.formats.images.metafiles.common.document.records.RecordIterator;
import com.belvovio.comparison.internal.engine.imaging.vector.drawing.formats.images.metafiles.common.geometry.IntRect;
import com.belvovio.comparison.internal.engine.imaging.vector.drawing.formats.images.metafiles.wmf.render.bounds.measure.BoundsRecorder;
import com.belvovio.comparison.internal.engine.imaging.vector.drawing.formats.images.metafiles.wmf.render.emf.records.window.EmfWindowExtRecord;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.engine.imaging.vector.drawing.formats.images.metafiles.wmf.render.player.WmfPlayer;
import com.belvovio.comparison.internal.imaging.wmf.reader.WmfReader;
import com.belvovio.comparison.internal.engine.imaging.vector.drawing.formats.images.metafiles.wmf.render.records.base.BaseRecord;
import com.belvovio.comparison.internal.wmf.header.WmfHeader;
import com.belvovio.comparison.internal.wmf.header.WmfPlaceableHeader;
import com.belvovio.comparison.internal.wmf.records.standard.WindowExtRecord;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Represents a WMF metafile read from a stream and played back through a render source.
 */
public final class WmfRenderer extends Metafile {
    /**
     * The parsed metafile records.
     */
    private MetafileDocument metafile;
    /**
     * The image bounds in metafile units.
     */
    private Rectangle bounds2;
    
    /**
     * Page rectangle in device units, starting from DeviceDefaults.defaultSize(); a placeable
     * header replaces it with bounds2, computeBounds may shift its origin, and createPlayer clones
     * it as the player's window and viewport.
     */
    private Rectangle pageBounds;
    /**
     * Metafile units per inch.
     */
    private float unitScale;
    /**
     * Default device resolution.
     */
    private float dpiX;
    /**
     * Set to 96 together with dpiX by initDefaults and never changed afterwards.
     */
    private float dpiY;
    private static byte[] buffer = null;
    /**
     * Transform restored on the renderer at the end of playback.
     */
    private AffineTransform transform;
    // Lazy converted bounds
    private Rectangle cachedBounds = null;
    /**
     * Chosen once by chooseSource during loading; every geometry and playback override delegates
     * to it.
     */
    private RenderSource source;
    /**
     * Set by beginPlayback and then used by playRecord and endPlayback, so those two only work
     * after a beginPlayback call.
     */
    private WmfPlayer player;
    private PlaybackRecordIterator recordIterator;

    /**
     * Defaults must be in place before loading, because computeScale reads dpiX and computeBounds
     * reads pageBounds.
     */
    private WmfRenderer() {
        initDefaults();
    }

    /**
     * Constructs with a stream as image data.
     * It opens and parses the input stream and reads description info like bounds.
     * 
     * @param stream
     *            the input stream
     * @throws WmfException
     */
    public WmfRenderer(InputStream stream) throws WmfException {
        this();
        load2(stream);
    }

    /**
     * The header check comes first, so a stream without a WMF header throws before any document is
     * built.
     */
    private void load2(InputStream stream) throws WmfException {
        WmfReader reader = new WmfReader();
        reader.open(stream);

        WmfHeader header = reader.getMetaHeader();
        if (header == null) {
            throw new WmfException("Not WMF metafile");
        }

        metafile = new MetafileDocument(reader.getMetaHeader(), reader.getPlaceableHeader());

        BaseRecord record = null;
        // Reading stops after the record of type 0
        do {
            // The do-while appends the terminating type-0 record before the loop condition stops
            // reading; a null record ends reading without being appended.
            record = reader.nextRecord();
            if (record != null) {
                metafile.appendRecord(record);
            }
        }
        while (record != null && record.getType() != 0);

        metafile.finish();
        // The source has to exist before computeScale, because computeBounds reaches
        // getBoundsRecord through it.
        chooseSource();
        computeScale();
    }

    private void chooseSource() {
        if (useRecordBounds()) {
            source = new RecordSourceAdapter(metafile.getEmfMetafile());
        } else {
            source = new BoundsRecordSource();
        }
    }

    /**
     * Resolves units per inch and bounds in this order: placeable header, then header map mode,
     * then drawing bounds measured by playback. For example, map mode 6 gives 1440 units per inch,
     * so a 2880-unit-wide header becomes 2880 / 1440 * 96 = 192 pixels.
     */
    private void computeScale() {
        unitScale = dpiX;
        bounds2 = null;
        bounds = null;

        if (hasPlaceable()) {
            bounds2 = getPlaceable().bounds;
            unitScale = getPlaceable().unitsPerInch;
            pageBounds = bounds2;
        }
        else if (metafile.getHeaderInfo() != null) {
            // Units per inch for the header's map mode
            switch (metafile.getHeaderInfo().getMapMode()) {
                case 2:
                    unitScale = 254.0f;
                    break;
                case 3:
                case 7:
                case 8:
                    unitScale = 2540f;
                    break;
                case 4:
                    unitScale = 100f;
                    break;
                case 5:
                    unitScale = 1000f;
                    break;
                case 6:
                    unitScale = 1440f;
                    break;
                default:
                    unitScale = dpiX;
                    break;
            }
            // The header branch always sets bounds2, even with a zero size, so computeBounds runs
            // only when there is neither a placeable header nor header info.
            bounds2 = new Rectangle(0, 0,
                  Math.abs(metafile.getHeaderInfo().getWidth()),
                  Math.abs(metafile.getHeaderInfo().getHeight()));
        }

        if (bounds2 == null) {
          computeBounds();
        }

        // If header and placeable headers are both missing and bounds still is not found
        if (bounds2 == null) {
            // This path is reached only without either header, so unitScale still equals dpiX and
            // the pixel and unit rectangles come out the same, for example 96 / 96 * 96 = 96.
            Rectangle rectangle = new Rectangle(getBoundsRecord().getX(), getBoundsRecord().getY(), 
                                    getBoundsRecord().getWidth(), getBoundsRecord().getHeight());
            bounds = new Rectangle2D.Float(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
            bounds2 = new Rectangle(Math.round(bounds.x / dpiX * unitScale), Math.round(bounds.y / dpiX * unitScale),
                                    Math.round(bounds.width / dpiX * unitScale), Math.round(bounds.height / dpiX * unitScale));
        }
        else {
            bounds = new Rectangle2D.Float(bounds2.x / unitScale * dpiX, bounds2.y / unitScale * dpiX,
                                          bounds2.width / unitScale * dpiX, bounds2.height / unitScale * dpiX);
        }
    }

    /**
     * Takes the measured record bounds, or a 1x1 rectangle when measuring fails and returns null.
     * It clears the measurement cache so the next getBoundsRecord call measures again. bounds2 is
     * set to null when either side is zero, which sends computeScale to its last-resort branch.
     */
    private void computeBounds() {
        IntRect bounds = getBoundsRecord();

        bounds2 = (bounds == null)
                ? new Rectangle(0, 0, 1, 1)
                : new Rectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        cachedBounds = null;

        Dimension size = null;
        // If several window-extent records are present, the last one seen decides size. Type 524
        // is read as a WindowExtRecord and type 9 as an EmfWindowExtRecord.
        Iterator<MetafileRecord> it = iterateRecords();
        while (it.hasNext()) {
            MetafileRecord rec = (MetafileRecord)it.next();
            if (rec.getType() == 524) {
                size = ((WindowExtRecord)rec).getSize();
            }
            else if (rec.getType() == 9) {
                size = ((EmfWindowExtRecord)rec).getSize();
            }
        }

        // When a window extent wider or taller than the page exists, the measured bounds are kept
        // as they are; otherwise they are clamped to the page.
        if (size != null && (size.width > pageBounds.width || size.height > pageBounds.height)) { }
        else {
            // Limiting bounds to the page size
            if (bounds2.width > pageBounds.width) {
                // Centres the oversized drawing on the page: with a page 800 wide and bounds 1000
                // wide, pageBounds.x moves left by (1000 - 800) / 2 = 100 and the width drops to
                // 800.
                pageBounds.x = (int)(pageBounds.x - (bounds2.width - pageBounds.width) / 2.0f);
                bounds2.width = pageBounds.width;
            }
            if (bounds2.height > pageBounds.height) {
                pageBounds.y = (int)(pageBounds.y - (bounds2.height - pageBounds.height) / 2.0f);
                bounds2.height = pageBounds.height;
            }
        }

        if (bounds2.width == 0 || bounds2.height == 0) {
            bounds2 = null;
        }
    }

    private void initDefaults() {
        dpiX = dpiY = 96.0f;
        Dimension dimension = DeviceDefaults.defaultSize();
        pageBounds = new Rectangle(dimension);
    }

    public WmfHeader getHeader() {
        return metafile.getWmfHeader();
    }

    private WmfPlaceableHeader getPlaceable() {
        return metafile.getPlaceableHeader();
    }

    public boolean hasPlaceable() {
        return getPlaceable() != null;
    }

    public boolean hasHeader() {
        // True when the document holds an EmfMetafile, not when a WMF header exists, since load2
        // already rejects streams without one.
        return metafile.getEmfMetafile() != null;
    }

    public boolean isAdapted() {
        return source instanceof RecordSourceAdapter;
    }

    public boolean isDefault() {
        // Decides whether the record-based source reports the fixed 72 dpi when
        // RenderSettings.useDefaultDpi is on.
        return !hasPlaceable() && !hasHeader();
    }

    private boolean useRecordBounds() {
        return !hasPlaceable() && hasHeader();
    }

    @Override
    public boolean isRasterized() {
        return true;
    }

    /**
     * Gets the horizontal resolution.
     */
    @Override
    public float getDpiX() {
        return source.getDpiX();
    }
    @Override
    public float getDpiY() {
        return source.getDpiY();
    }

    /**
     * Gets the image float x-coordinate in outer context.
     */
    @Override
    public float getX() {
        return source.getX();
    }
    /**
     * Gets the image float y-coordinate in outer context.
     */
    @Override
    public float getY() {
        return source.getY();
    }

    /**
     * Gets the image integer width in outer context.
     */
    @Override
    public int getIntWidth() {
        return source.getIntWidth();
    }
    /**
     * Gets the image integer height in outer context.
     */
    @Override
    public int getIntHeight() {
        return source.getIntHeight();
    }

    /**
     * For the record-based source this may replay the whole metafile when nothing is cached, so it
     * costs a full playback.
     */
    public IntRect getBoundsRecord() {
        return source.getBoundsRecord();
    }

    /**
     * Returns the image bounds in pixels.
     */
    @Override
    public Rectangle2D.Float getBounds() {
        return source.getBounds();
    }

    @Override
    public Iterator<MetafileRecord> beginPlayback(BaseRenderer m) {
        return source.beginPlayback(m);
    }

    @Override
    public void endPlayback(BaseRenderer m) {
        source.endPlayback(m);
    }

    @Override
    public void playRecord(int index, MetafileRecord record, BaseRenderer m) {
        source.playRecord(index, record, m);
    }

    @Override
    public void play(BaseRenderer m, AffineTransform transform) throws WmfException {
        source.play(m, transform);
    }

    /**
     * Gets an iterator over all metafile records.
     * 
     * @return the metafile record iterator
     */
    public Iterator<MetafileRecord> iterateRecords() {
        return metafile.getRecordIterator();
    }

    @Override
    public void addRecord(MetafileRecord record) {
        metafile.addRecord(record);
    }

    /**
     * Returns the fixed 96 default, unlike getDpiX, which asks the source and can return 72 or
     * unitScale.
     */
    public float getDpiX2() {
        return dpiX;
    }
    public float getUnitScale() {
        return unitScale;
    }

    private interface RenderSource {
        float getDpiX();
        float getDpiY();
        int getIntWidth();
        int getIntHeight();
        float getX();
        float getY();
        IntRect getBoundsRecord();
        Rectangle2D.Float getBounds();

        Iterator<MetafileRecord> beginPlayback(BaseRenderer m);
        void endPlayback(BaseRenderer m);
        void playRecord(int index, MetafileRecord record, BaseRenderer m);
        void play(BaseRenderer m, AffineTransform transform) throws WmfException;
    }

    /**
     * Plays the document's records itself, scaling metafile units by dpiX / unitScale into pixels.
     * Its geometry comes from the outer bounds2 and bounds.
     */
    private class BoundsRecordSource implements RenderSource {
        @Override
        public float getDpiX() {
            // Reports unitScale, for example 1440 for map mode 6. It reports 72 only when the
            // default-DPI setting is on and the document has neither a placeable header nor an
            // EmfMetafile.
            return RenderSettings.useDefaultDpi && isDefault()
                ? 72.0f
                : getUnitScale();
        }
        @Override
        public float getDpiY() {
            return RenderSettings.useDefaultDpi && isDefault()
                ? 72.0f
                : getUnitScale();
        }
        @Override
        public float getX() {
            return (int)bounds2.getMinX();
        }
        @Override
        public float getY() {
            return (int)bounds2.getMinY();
        }
        @Override
        public int getIntWidth() {
            return (int)bounds2.getWidth();
        }
        @Override
        public int getIntHeight() {
            return (int)bounds2.getHeight();
        }

        /**
         * Measures by playing every record into a BoundsRecorder, with 0.5 added before
         * truncation, so x 10.6 becomes 11 and width 3.4 becomes 3. The result is kept in
         * cachedBounds and a new IntRect is returned each time. A playback failure yields null,
         * which computeBounds turns into a 1x1 rectangle.
         */
        @Override
        public IntRect getBoundsRecord() {
            try {
                if (cachedBounds != null) {
                    // cache
                }
                else {
                    BoundsRecorder r = new BoundsRecorder();
                    play(BaseRenderer.of(r), null);

                    Rectangle2D rect = r.getBounds();
                    if (rect == null) {
                        rect = new Rectangle2D.Float(0, 0, 1, 1);
                    }

                    cachedBounds = new Rectangle(
                        (int)(rect.getX() + 0.5),
                        (int)(rect.getY() + 0.5),
                        (int)(rect.getWidth() + 0.5),
                        (int)(rect.getHeight() + 0.5));
                }

                return new IntRect(cachedBounds.x, cachedBounds.y, 
                                        cachedBounds.width, cachedBounds.height);
            }
            catch (WmfException ex) {
                return null;
            }
        }
        @Override
        public Rectangle2D.Float getBounds() {
            return bounds;
        }

        @Override
        public Iterator<MetafileRecord> beginPlayback(BaseRenderer m) {
            // Both axes use dpiX here, while play scales Y by dpiY; the two hold the same value
            // because initDefaults sets both.
            AffineTransform matrix = AffineTransform.getScaleInstance(dpiX / unitScale, dpiX / unitScale);
            player = createPlayer(m, Matrix.wrap(matrix));
            // The cast relies on the document handing out a PlaybackRecordIterator; playRecord
            // later passes this same iterator to playOne.
            recordIterator = (PlaybackRecordIterator)metafile.getRecordIterator();
            return recordIterator;
        }

        @Override
        public void endPlayback(BaseRenderer m) {
            if (player != null) {
                player.finishPage();
            }
            // Restores the outer transform field on the renderer only when that field is set; the
            // player's page is finished first.
            if (transform != null) {
                m.setTransform(Matrix.wrap(transform));
            }
        }

        @Override
        public void playRecord(int index_0rel, MetafileRecord record, BaseRenderer m) {
            // The supplied index and renderer are ignored; the record is played with the player
            // and iterator from beginPlayback and index 0.
            playOne(record, player, recordIterator, 0);
        }

        @Override
        public void play(BaseRenderer m, AffineTransform transform) throws WmfException {
            // preConcatenate applies the caller's transform after the unit scaling: with unitScale
            // 1440 and 96 dpi, a point at 1440 units first becomes 96 pixels and is then
            // transformed.
            AffineTransform matrix = AffineTransform.getScaleInstance(dpiX / unitScale, dpiY / unitScale);
            if (transform != null) {
                matrix.preConcatenate(transform);
            }

            WmfPlayer player = createPlayer(m, Matrix.wrap(matrix));

            RecordIterator recordIterator = metafile.getRecordIterator();
            int index = 0;
            try {
                while (recordIterator.hasNext()) {
                    MetafileRecord rec = recordIterator.next();
                    // index is incremented as the argument is passed, so when the first record
                    // fails the message reports 1, which is the failing record's 1-based position.
                    playOne(rec, player, recordIterator, index++);
                }
            }
            catch (WmfException ex) {
                throw new WmfException("Error playing metafile",
                                       new WmfException("Error rendering record number " + index, ex));
            }
            finally {
                // Runs even when a record fails, so the page is always finished before the wrapped
                // exception propagates.
                player.finishPage();
            }
        }

        private WmfPlayer createPlayer(BaseRenderer m, Matrix matrix) {
            WmfPlayer player = new WmfPlayer(m, matrix);

            player.getState().mapMode = 8;
            // The rectangles are clones, so changes the player makes to its window or viewport do
            // not reach pageBounds.
            player.getState().window = (Rectangle)pageBounds.clone();
            player.getState().viewport = (Rectangle)pageBounds.clone();
            player.setFastText(true);

            player.setRefSize(pageBounds.getSize());

            // The alternate size is the page size times 25 divided by the resolution: a 960-pixel
            // page at 96 dpi gives 250.
            player.setAltSize(new Dimension(
                (int)Math.round(pageBounds.getWidth() * 25.0 / dpiX),
                (int)Math.round(pageBounds.getHeight() * 25.0 / dpiY)));

            // With the figures above, the unit is 960 / 250 = 3.84 reference units per alternate
            // unit on each axis.
            player.setUnitX(player.getRefSize().getWidth() / player.getAltSize().getWidth());
            player.setUnitY(player.getRefSize().getHeight() / player.getAltSize().getHeight());

            // The inverse of the playback matrix scale: 1440 units per inch at 96 dpi gives 15.
            player.setScale(unitScale / dpiX);

            return player;
        }
    }

    /**
     * Used when the document carries an EmfMetafile and no placeable header; every call is
     * forwarded to that EmfMetafile unchanged, including its own bounds and playback state.
     */
    private class RecordSourceAdapter implements RenderSource {
        private EmfMetafile emfMetafile;

        public RecordSourceAdapter(EmfMetafile emfMetafile) {
            this.emfMetafile = emfMetafile;
        }

        @Override
        public float getDpiX() {
            return emfMetafile.getDpiX();
        }
        @Override
        public float getDpiY() {
            return emfMetafile.getDpiY();
        }
        @Override
        public int getIntWidth() {
            return emfMetafile.getIntWidth();
        }
        @Override
        public int getIntHeight() {
            return emfMetafile.getIntHeight();
        }
        @Override
        public float getX() {
            return emfMetafile.getX();
        }
        @Override
        public float getY() {
            return emfMetafile.getY();
        }
        @Override
        public IntRect getBoundsRecord() {
            return emfMetafile.getBounds2();
        }
        @Override
        public Rectangle2D.Float getBounds() {
            return emfMetafile.getBounds();
        }

        @Override
        public Iterator<MetafileRecord> beginPlayback(BaseRenderer m) {
            return emfMetafile.beginPlayback(m);
        }
        @Override
        public void endPlayback(BaseRenderer m) {
            emfMetafile.endPlayback(m);
        }
        @Override
        public void playRecord(int index_0rel, MetafileRecord record, BaseRenderer m) {
            emfMetafile.playRecord(index_0rel, record, m);
        }
        @Override
        public void play(BaseRenderer m, AffineTransform matrix) throws WmfException {
            emfMetafile.play(m, matrix);
        }
    }

}
