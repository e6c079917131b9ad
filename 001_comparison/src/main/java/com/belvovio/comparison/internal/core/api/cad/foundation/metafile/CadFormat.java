/*
 * Builds the drawing state for one metafile and drives rendering into an ExtType backend. forType
 * picks a concrete subclass from the metafile type code. initialize fills the record table,
 * creates the marker and state stack, resets the box, prepares the backend, runs the subclass's
 * renderContent and reports done to the callback. During renderContent, subclasses call the
 * protected setters to change the marker, box, origin and records; the draw helpers scale boxes
 * through the marker before handing them to the backend. saveState and restoreState share one
 * stack and must be called in matching pairs.
 */
package com.belvovio.comparison.internal.core.api.cad.foundation.metafile;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.ConstructorMethodFlag;
import com.belvovio.comparison.internal.core.api.cad.foundation.collections.ObjectTable;
import com.belvovio.comparison.internal.core.api.cad.foundation.drawing.Border;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.api.cad.foundation.exceptions.FormatException;
import com.belvovio.comparison.internal.core.api.cad.foundation.imaging.Color2;
import com.belvovio.comparison.internal.core.api.cad.foundation.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

abstract class CadFormat {
    /**
     * Set by initialize; its type code chooses the record layout and whether the backend is
     * initialized, and its count sets how many placeholder records are added.
     */
    private MetafileInfo info;

    /**
     * Current marker; saveState swaps it for its parent and restoreState brings it back. Most
     * setters write to it, and several then commit it.
     */
    private MarkerA marker;

    /**
     * Holds box and marker pairs pushed by saveState, popped in reverse order by restoreState.
     */
    private ObjectTable stateStack;

    private MarkerB records;

    /**
     * initialize accepts null here, but saveState, restoreState and the draw helpers call it
     * directly.
     */
    protected ExtType ext;

    /**
     * Starts as a copy of EMPTY so it is never null before initialize. setOrigin and setSize
     * replace it with a new Box rather than changing it, so a box already pushed by saveState
     * keeps its values.
     */
    private Box box = Box.EMPTY.copy();

    /**
     * Passed to the initialize callback after renderContent returns; this class never sets it, so
     * subclasses must.
     */
    protected boolean done;

    /**
     * A private copy, so applyOrigin's copyTo writes into this instance and not into the shared
     * ZERO constant.
     */
    private Vector2 origin = Vector2.ZERO.copy();

    /**
     * Creates a <seealso cref="T:CadFormat"/> object according to the metafile type.
     *
     * @param type The type of metafile.
     * @return <seealso cref="T:CadFormat"/> object.
     */
    static CadFormat forType(final int type) {
        // Types 1 and 2 give a LayoutItem, 3 to 5 a LineReader; for example 4 yields a LineReader,
        // and 0 or 6 throws FormatException.
        switch (type) {
            case 1:
            case 2: {
                return new LayoutItem();
            }
            case 3:
            case 4:
            case 5: {
                return new LineReader();
            }
            default: {
                throw new FormatException("Unknown metafile type.");
            }
        }
    }

    /**
     * Must run once before the other members are used. Records are built before the marker, and
     * the box is reset before renderContent, so content always draws against fresh state.
     */
    void initialize(final MetafileInfo info, final ExtType ext, final Completion callBack) {
        this.info = info;
        this.ext = ext;

        // Uses the info's type code, not the subclass, to choose the record layout.
        switch (this.info.getType()) {
            case 1:
            case 2: {
                this.records = new MarkerB(false);
                addFillerRecords();
                break;
            }
            case 3:
            case 4:
            case 5: {
                this.records = new MarkerB(true);
                addStockObjects();
                break;
            }
            default: {
                throw new FormatException("Unknown metafile type.");
            }
        }
        this.marker = new MarkerA(this);
        this.stateStack = new ObjectTable();
        // Replaces the EMPTY box with one at position zero sized from MetafileInfo.DEFAULT.
        this.box = new Box(Vector2.ZERO.copy(), MetafileInfo.DEFAULT.toBox());

        // Type 1 skips backend initialization even when a backend is given.
        if (this.info.getType() != 1 && this.ext != null) {
            this.ext.initialize();
        }

        renderContent();
        callBack.accept(this.done);
    }

    private void addFillerRecords() {
        // Adds null placeholders, one per pass, until TypeUtils.convert(i, 10) is no longer below
        // the info's count.
        for (long i = 0; TypeUtils.convert(i, 10) < this.info.getCount(); i++) {
            this.records.add(null);
        }
    }

    @ConstructorMethodFlag
    protected abstract void renderContent();

    /**
     * Pushes box before marker so that restoreState pops the marker first; the backend is told to
     * finish only after the marker has moved to its parent.
     */
    void saveState() {
        this.stateStack.push(this.box);
        this.stateStack.push(this.marker);
        this.marker = this.marker.getParent();
        this.ext.finish();
    }

    /**
     * Undoes saveState in reverse: closes the backend, then pops the marker and the box.
     */
    void restoreState() {
        this.ext.close();
        this.marker = (MarkerA) this.stateStack.pop();
        this.box = TypeUtils.cast(this.stateStack.pop(), Box.class);
    }

    /**
     * Keeps width and height and replaces only the position; a box (0, 0, 100, 50) with origin
     * (10, 20) becomes (10, 20, 100, 50).
     */
    void setOrigin(final Vector2 origin) {
        this.box = new Box(origin.getX(), origin.getY(), this.box.getWidth(), this.box.getHeight());
    }

    /**
     * Keeps the position and replaces only width and height.
     */
    void setSize(final Border size) {
        this.box = new Box(this.box.getX(), this.box.getY(), size.getWidth(), size.getHeight());
    }

    private void addRectangleRecord(final Color2 toChange) {
        final RectangleKind rect = new RectangleKind();

        // A transparent color sets style 1 and no color; any other color is stored and the style
        // is left as is.
        if (Color2.isEqual(toChange, Color2.TRANSPARENT)) {
            rect.setStyle(1);
        } else {
            rect.setColor(toChange);
        }

        this.records.add(rect);
    }

    private void addColorRecord(final Color2 color) {
        final ColorProvider colorProvider = new ColorProvider();

        // A transparent color sets index 5 instead of a color.
        if (Color2.isEqual(color, Color2.TRANSPARENT)) {
            colorProvider.setIndex(5);
        }
        else {
            colorProvider.setColor(color);
        }

        this.records.add(colorProvider);
    }

    private void addFontRecord(final String name) {
        final Placeholder font = new Placeholder();
        font.setName(name);
        this.records.add(font);
    }

    private void addQuantizationRecord() {
        final QuantizationOptions quality = new QuantizationOptions();
        this.records.add(quality);
    }

    /**
     * Appends twenty stock records in a fixed order: six rectangles, four colors, five fonts, one
     * state record, two fonts, then two quantization records. Changing the order shifts every
     * later entry's position.
     */
    private void addStockObjects() {
        addRectangleRecord(Color2.WHITE);
        addRectangleRecord(new Color2(192, 192, 192));
        addRectangleRecord(Color2.GRAY);
        addRectangleRecord(new Color2(64, 64, 64));
        addRectangleRecord(Color2.BLACK);
        addRectangleRecord(Color2.TRANSPARENT);

        addColorRecord(Color2.WHITE);
        addColorRecord(Color2.BLACK);
        addColorRecord(Color2.TRANSPARENT);
        addColorRecord(Color2.TRANSPARENT);

        addFontRecord("Microsoft Sans Serif");
        addFontRecord("Courier New");
        addFontRecord("Microsoft Sans Serif");
        addFontRecord("Tahoma");
        addFontRecord("Microsoft Sans Serif");

        // Sits between the fifth and sixth font records, so it must stay at this point.
        this.records.add(new StateRecord());

        addFontRecord("Microsoft Sans Serif");
        addFontRecord("Microsoft Sans Serif");

        addQuantizationRecord();
        addQuantizationRecord();
    }

    MetafileInfo getInfo() {
        return this.info;
    }

    MarkerA getMarker() {
        return this.marker;
    }

    Box getBox() {
        return this.box;
    }

    /**
     * The box is mapped to device space through the marker's scale before the backend sees it.
     */
    protected void drawBounds(final Box bounds) {
        this.ext.drawBounds(toDeviceBox(bounds));
    }

    protected void fillBounds(final Box bounds) {
        this.ext.fillBounds(toDeviceBox(bounds));
    }

    /**
     * Draws a point on the marker's canvas at the size scaled per axis; a size of 10 by 20 with
     * scales 2 and 3 gives the point (20, 60).
     */
    protected void setScaledBox(final Border size) {
        this.marker.getCanvas()
                        .drawPoint((float) (size.getWidth() * this.marker.getScale().getScaleX()),
                                        (float) (size.getHeight()
                                                        * this.marker.getScale().getScaleY()));
    }

    /**
     * Adds the color without committing, unlike setMode, setPoint and setBox.
     */
    protected void setBrushColor(final Color2 value) {
        this.marker.add(value);
    }

    protected void setMode(final int value) {
        this.marker.setMode(value);
        this.marker.commit();
    }

    protected void setPoint(final Vector2 point) {
        this.marker.setPosition(point);
        this.marker.commit();
    }

    protected void setBox(final Border box) {
        this.marker.setBox(box);
        this.marker.commit();
    }

    /**
     * Moves the format's box, not the marker's position, then commits the marker.
     */
    protected void setPointCommit(final Vector2 point) {
        setOrigin(point);
        this.marker.commit();
    }

    /**
     * Sets the box size from the given <seealso cref="T:Size"/> structure and commits the marker.
     *
     * @param size The <seealso cref="T:Size"/> structure.
     */
    protected void setBoxCommit(final Border size) {
        setSize(size);
        this.marker.commit();
    }

    protected void addRecord(final BaseRecord record) {
        this.records.add(record);
    }

    /**
     * The code is stored as the marker's brush index, with no commit.
     */
    protected void setRop(final int code) {
        this.marker.setBrushIndex(code);
    }

    /**
     * Goes to the record table, not the marker.
     */
    protected void setFlag(final int flag) {
        this.records.setFlag(flag);
    }

    protected void setIndex(final int index) {
        this.marker.setPenStyle(index);
    }

    protected void setPen(final Color2 value) {
        this.marker.setPenColor(value);
    }

    protected void setStyle(final int style) {
        this.marker.setFillMode(style);
    }

    /**
     * Stores the point as the origin, then turns backend antialiasing off.
     */
    protected void prepareDraw(final Vector2 value) {
        applyOrigin(value);
        this.ext.setAntialias(false);
    }

    /**
     * The backend moves first, and only then is the origin updated.
     */
    protected void moveAndPrepare(final Vector2 position) {
        this.ext.moveTo(position);
        applyOrigin(position);
    }

    protected void clipTo(final Box box) {
        this.ext.setClip(box);
    }

    Vector2 getOrigin() {
        return this.origin;
    }

    void applyOrigin(final Vector2 pointA) {
        // Copies the values, so later changes to pointA do not reach the stored origin; getOrigin,
        // however, returns the live instance.
        pointA.copyTo(this.origin);
    }

    MarkerB getRecords() {
        return this.records;
    }

    static int toFillMode(final int mode) {
        // Maps mode 1 to 0 and mode 2 to 1; any other value throws, with the mode in the message.
        switch (mode) {
            case 1: {
                return 0;
            }
            case 2: {
                return 1;
            }
            default: {
                throw new FormatException(
                                StringUtils.format("Unknown GDI fill mode[{0}].", new Object[] {mode}));
            }
        }
    }

    private Box toDeviceBox(final Box bounds) {
        // Takes the top-left corner and the corner at x plus width, y plus height; under a plain
        // scale of 2, box (1, 2, 3, 4) gives corners (2, 4) and (8, 12) before fromCorners
        // rebuilds it.
        final Vector3D[] corner = new Vector3D[] {
                new Vector3D(bounds.getX(), bounds.getY()),
                new Vector3D(bounds.getX() + bounds.getWidth(),
                                bounds.getY() + bounds.getHeight())
        };

        getMarker().getScale().transform(corner);
        return Box.fromCorners((float) corner[0].getX(), (float) corner[0].getY(),
                        (float) corner[1].getX(),
                        (float) corner[1].getY());
    }

    /**
     * Sets the box size, passes the size to the marker and commits it.
     *
     * @param newSize The <seealso cref="T:Size"/> structure.
     */
    protected void setScaledBoxCommit(final Border newSize) {
        // The format's size is set before the marker receives the scaled size, and the commit
        // comes last.
        final Border size = newSize;

        setSize(size);
        this.marker.setScaledSize(size);
        this.marker.commit();
    }
}
