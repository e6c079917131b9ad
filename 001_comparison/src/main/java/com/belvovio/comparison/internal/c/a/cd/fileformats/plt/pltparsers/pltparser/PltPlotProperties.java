package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser;

import com.belvovio.comparison.internal.c.a.cd.core.transform.Transformation;
import com.belvovio.comparison.internal.c.a.cd.core.color.Color;
import com.belvovio.comparison.internal.c.a.cd.core.pen.Pen;
import com.belvovio.comparison.internal.components.core.imaging.drawing.layout.PlotLayout;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.c.a.cd.core.font.Font;
import com.belvovio.comparison.internal.vendor.lib.printing.render.drawing.DrawingOptions;
import com.belvovio.comparison.internal.c.a.cd.core.brush.Brush;
import com.belvovio.comparison.internal.plt.plot.PltEntityList;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;

import java.util.Iterator;

/**
 * Current drawing state for plot objects. The copy constructor copies each member, so a duplicate
 * can be changed without touching its source.
 */
public class PltPlotProperties {

    private Dictionary2<Integer, int[][]> linePatterns;
    private Pen pen;
    private Brush brush;
    private Brush backBrush;
    private Dictionary2<Integer, double[]> userLineTypes;
    private Color color;
    private Transformation transformation;
    private Font font;
    private DrawingOptions charProperties;
    private PlotLayout windowProperties;
    private int chordMode;
    private PltEntityList polygonMode;
    private boolean transparencyMode;
    private int lineWeight;
    private Vector2 position = new Vector2();

    /**
     * Defaults: line weight 300, chord mode 0, transparency on, no brush or back brush, and empty
     * line pattern and user line type maps.
     */
    protected PltPlotProperties() {
        this.setPenProperties_internalized(new Pen());
        this.setPosition(new Vector2(0, 0));
        this.setFontProperties_internalized(new Font());
        this.setWindowProperties_internalized(new PlotLayout());
        this.setCharProperties_internalized(new DrawingOptions());
        this.setChordMode(0);
        this.setPolygonMode_internalized(new PltEntityList());
        this.setColor(Color.defaultColor());
        this.setBrush((Brush) null);
        this.setBackBrush((Brush) null);
        this.linePatterns = new Dictionary2<>();
        this.setTransparencyMode(true);
        this.userLineTypes = new Dictionary2<>();
        this.setTransformation(new Transformation());
        this.setLineWeight(300);
    }

    /**
     * Creates the default properties.
     */
    public static PltPlotProperties create() {
        return new PltPlotProperties();
    }

    /**
     * Creates copy of properties.
     *
     * @param properties The properties.
     */
    public static PltPlotProperties copy(PltPlotProperties properties) {
        return new PltPlotProperties(properties);
    }

    /**
     * Each reference member goes through its own copy constructor or copy method. Position is
     * copied through Vector2.copy().
     */
    protected PltPlotProperties(PltPlotProperties properties) {
        this.setPenProperties_internalized(new Pen(properties.getPen()));
        this.setPosition(properties.getPosition().copy());
        this.setFontProperties_internalized(new Font(properties.getFont()));
        this.setWindowProperties_internalized(new PlotLayout(properties.getWindowProperties()));
        this.setCharProperties_internalized(new DrawingOptions(properties.getCharProperties()));
        this.setChordMode(properties.getChordMode_internalized());
        this.setPolygonMode_internalized(new PltEntityList(properties.getPolygonMode()));
        this.setColor(Color.copy(properties.getColor()));
        // A null brush stays null; Brush.copy is called only on a non-null brush.
        this.setBrush(properties.getBrush() == null ? null : Brush.copy(properties.getBrush()));
        this.setBackBrush(properties.getBackBrush() == null ? null : Brush.copy(properties.getBackBrush()));
        // Rebuilt into a new dictionary, so adding or removing keys on the copy leaves the
        // source's key set alone.
        this.linePatterns = new Dictionary2<>(properties.getLinePatterns());
        this.setTransparencyMode(properties.getTransparencyMode_internalized());
        this.userLineTypes = new Dictionary2<>(properties.getUserLineType_internalized());
        this.setTransformation(new Transformation(properties.getTransformation()));
        this.setLineWeight(properties.getLineWeight());
    }

    final boolean getTransparencyMode_internalized() {
        return transparencyMode;
    }

    public final void setTransparencyMode(boolean value) {
        this.transparencyMode = value;
    }

    /**
     * Gets or sets the line weight. Default is 300.
     */
    public final int getLineWeight() {
        return this.lineWeight;
    }

    /**
     * Gets or sets the line weight. Default is 300.
     */
    public final void setLineWeight(int value) {
        this.lineWeight = value;
    }

    /**
     * Gets or set brush.
     */
    public final Brush getBrush() {
        return this.brush;
    }

    /**
     * Gets or set brush.
     */
    public final void setBrush(Brush value) {
        this.brush = value;
    }

    /**
     * Gets or set back brush.
     */
    public final Brush getBackBrush() {
        return this.backBrush;
    }

    /**
     * Gets or set back brush.
     */
    public final void setBackBrush(Brush value) {
        this.backBrush = value;
    }

    /**
     * Gets or sets the drawing color of entities and texts.
     */
    public final Color getColor() {
        return this.color;
    }

    /**
     * Gets or sets the drawing color of entities and texts.
     */
    public final void setColor(Color value) {
        // A null color is ignored and the previous color is kept.
        if (value == null) {
            return;
        }

        this.color = value;
    }

    /**
     * Gets or sets the type adjacent points are connected when drawing an arc,circle or ellipses.
     */
    final int getChordMode_internalized() {
        return this.chordMode;
    }

    /**
     * Gets or sets the type adjacent points are connected when drawing an arc,circle or ellipses.
     */
    public final void setChordMode(int value) {
        // Only 0 and 1 are accepted. Any other value is ignored silently and the previous mode is
        // kept.
        if ((value < 0) || (value > 1)) {
            return;
        }

        this.chordMode = value;
    }

    /**
     * Gets or sets the type adjacent points are connected when writing a polygon.
     */
    public final PltEntityList getPolygonMode() {
        return this.polygonMode;
    }

    /**
     * Gets or sets the type adjacent points are connected when writing a polygon.
     */
    final void setPolygonMode_internalized(PltEntityList value) {
        // A null argument is ignored, as in the other reference setters of this class.
        if (value == null) {
            return;
        }

        this.polygonMode = value;
    }

    /**
     * Gets or sets the pen used when drawing lines and frames.
     */
    public final Pen getPen() {
        return this.pen;
    }

    /**
     * Gets or sets the pen used when drawing lines and frames.
     */
    final void setPenProperties_internalized(Pen value) {
        if (value == null) {
            return;
        }

        this.pen = value;
    }

    /**
     * Gets or sets the current drawing position.
     */
    public final Vector2 getPosition() {
        // Returns a copy, so callers cannot move the stored position through the returned vector.
        return this.position.copy();
    }

    /**
     * Gets or sets the current drawing position.
     */
    public final void setPosition(Vector2 value) {
        // Stores a copy of the argument. A null value throws NullPointerException.
        this.position = value.copy();
    }

    /**
     * Gets or sets the transformation.
     */
    public final Transformation getTransformation() {
        return this.transformation;
    }

    /**
     * Gets or sets the transformation.
     */
    public final void setTransformation(Transformation value) {
        if (value == null) {
            return;
        }

        this.transformation = value;
    }

    /**
     * Gets or set font you want to use.
     */
    public final Font getFont() {
        return this.font;
    }

    /**
     * Gets or set font you want to use.
     */
    final void setFontProperties_internalized(Font value) {
        if (value == null) {
            return;
        }

        this.font = value;
    }

    /**
     * Gets or set char properties.
     */
    public final DrawingOptions getCharProperties() {
        return this.charProperties;
    }

    /**
     * Gets or set char properties.
     */
    final void setCharProperties_internalized(DrawingOptions value) {
        if (value == null) {
            return;
        }

        this.charProperties = value;
    }

    /**
     * Gets set window properties.
     */
    public final PlotLayout getWindowProperties() {
        return this.windowProperties;
    }

    /**
     * Gets set window properties.
     */
    final void setWindowProperties_internalized(PlotLayout value) {
        if (value == null) {
            return;
        }

        this.windowProperties = value;
    }

    /**
     * Gets the line patterns. Use setLinePattern() to add or update patterns.
     */
    public final Dictionary2<Integer, int[][]> getLinePatterns() {
        // Returns the live dictionary, not a copy.
        return this.linePatterns;
    }

    final Dictionary2<Integer, double[]> getUserLineType_internalized() {
        return this.userLineTypes;
    }

    public final void clearUserLineTypes() {
        this.userLineTypes.clear();
    }

    /**
     * An empty argument list removes the key if it is present. Otherwise the values are stored,
     * replacing any existing entry. A null array throws NullPointerException.
     */
    public final void setUserLineType(int key, double... value) {
        if (value.length <= 0) {
            if (this.userLineTypes.containsKey(key)) {
                this.userLineTypes.removeItemByKey(key);
            }
        } else {
            if (this.userLineTypes.containsKey(key)) {
                this.userLineTypes.set_Item(key, value);
            } else {
                this.userLineTypes.addItem(key, value);
            }
        }
    }

    public PltPlotProperties duplicate() {
        return new PltPlotProperties(this);
    }

    /**
     * Resets all line patterns.
     */
    public final void resetLinePatterns() {
        // Every existing key becomes a 1x1 pattern whose single cell is 0, because no values are
        // passed. The key set itself is not changed.
        Iterator iterator = this.linePatterns.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                this.setLinePattern(TypeUtils.unbox(iterator.next(), int.class).intValue(), 1, 1);
            }
        } finally {
            // Disposes the iterator even when the loop throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Resets the line pattern of the given key.
     *
     * @param key The line style key.
     */
    public final void clearLinePattern(int key) {
        this.setLinePattern(key, 1, 1);
    }

    /**
     * Sets line pattern with specified width, height and values.
     *
     * @param key    The line style key.
     * @param width  The width of pattern.
     * @param height The height of pattern.
     * @param values Pattern values.
     */
    public final void setLinePattern(int key, int width, int height, int... values) {
        // Filled row by row from values. Missing cells become 0 and surplus values are ignored.
        // For example, width 3, height 2 and values {1,2,3,4} give [[1,2,3],[4,0,0]]. A negative
        // size throws NegativeArraySizeException.
        int[][] mi = new int[height][width];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                if ((i * width + j) < values.length) {
                    mi[i][j] = values[i * width + j];
                } else {
                    mi[i][j] = 0;
                }
            }
        }

        if (this.linePatterns.containsKey(key)) {
            this.linePatterns.set_Item(key, mi);
        } else {
            this.linePatterns.addItem(key, mi);
        }
    }
}
