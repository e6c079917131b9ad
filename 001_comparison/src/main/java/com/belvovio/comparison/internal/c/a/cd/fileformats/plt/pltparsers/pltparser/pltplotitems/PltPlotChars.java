/*
 * Represents a run of plotted text as a plot object whose extent comes from measuring the text
 * with the currently selected font. The constructor records the pen position before rotation,
 * replaces the pen position with its rotated form, stores the text, and then builds the far corner
 * and the min/max bounds in updateBounds. The start point is the rotated pen position and the end
 * point is the rotated far corner, so the bounds are the axis-aligned box of those two points.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems;

import com.belvovio.comparison.internal.c.a.cd.f.fonts.Font2;
import com.belvovio.comparison.internal.c.a.cd.f.fontcache.PropertyWriter;
import com.belvovio.comparison.internal.c.a.cd.f.fontspecs.ContextFactory;
import com.belvovio.comparison.internal.c.a.cd.core.pltplot.PltPlotHandler;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

public class PltPlotChars extends PltPlotObject {
    private String text;
    private Vector2 upperPoint;
    private Vector2 lowerPoint;
    private Vector2 minPoint;
    private Vector2 maxPoint;

    private PltPlotChars(PltPlotProperties properties, String text) {
        super(properties);
        upperPoint = new Vector2();
        lowerPoint = new Vector2();
        minPoint = new Vector2();
        maxPoint = new Vector2();
        // lowerPoint briefly holds the pen position before rotation; updateBounds reads it to
        // build the far corner and then overwrites it with the rotated pen position.
        getProperties().getPen().getPosition().copyTo(lowerPoint);
        getProperties().getPen().setPosition(rotate(getProperties().getPen().getPosition().copy()).copy());
        setText(text);
        updateBounds();
    }

    public static PltPlotChars create(PltPlotProperties properties, String str) {
        return new PltPlotChars(properties, str);
    }

    public final String getText() {
        return text;
    }

    private void setText(String value) {
        this.text = value;
    }

    @Override
    public Vector2 getStartPoint() {
        return lowerPoint;
    }

    @Override
    public Vector2 getEndPoint() {
        return upperPoint;
    }

    @Override
    Vector2 getMinPoint_internalized() {
        return minPoint;
    }

    @Override
    Vector2 getMaxPoint_internalized() {
        return maxPoint;
    }

    @Override
    void accept_internalized(PltPlotHandler handler) {
        if (handler == null) {
            return;
        }
        handler.handlePlotObject(this);
    }

    /**
     * Width comes from measuring the text and height from the font size. Example: unrotated pen
     * (100, 50), width 30 and size 12 give upperPoint = rotate((130, 62)). This must run after
     * setText, because it measures getText().
     */
    private void updateBounds() {
        ContextFactory fontSpec;
        if (getProperties().getFont().isAlternateSelected()) {
            fontSpec = getProperties().getFont().getAlternateFont();
        } else {
            fontSpec = getProperties().getFont().getStandardFont();
        }
        String name = fontSpec.getFontFamily().getName();
        float size = fontSpec.getSize();
        int style = fontSpec.getStyle();
        Font2 font = PropertyWriter.getInstance().createFont(name, size, style);
        float x = 0;
        x = font.measureString(getText()).getWidth();
        rotate(new Vector2(lowerPoint.getX() + x, lowerPoint.getY() + size)).copyTo(upperPoint);
        getProperties().getPen().getPosition().copyTo(lowerPoint);
        minPoint = new Vector2(MathUtils.min(getStartPoint().getX(), getEndPoint().getX()), MathUtils.min(getStartPoint().getY(), getEndPoint().getY()));
        maxPoint = new Vector2(MathUtils.max(getStartPoint().getX(), getEndPoint().getX()), MathUtils.max(getStartPoint().getY(), getEndPoint().getY()));
    }
}
