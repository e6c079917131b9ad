/*
 * Places a width-by-height rectangle at (offsetX, offsetY). buildShape returns a graphics context
 * holding one filled line along the bottom edge, its origin shifted by multiples of height
 * according to rotation. buildPage returns a section whose transform rotates by the negative
 * rotation around a given point and then translates to the offsets. The section holds a rectangle
 * path filled with the border and drawn without a pen. buildPage raises width and height to at
 * least 1, which also carries into later buildShape calls.
 */
package com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.format.drawing.Border;
import com.belvovio.comparison.internal.core.engine.imaging.format.drawing.Matrix2;
import com.belvovio.comparison.internal.core.engine.imaging.format.drawing.Pen;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.graphics.model.Color2;
import com.belvovio.comparison.internal.graphics.model.GraphicsContext;
import com.belvovio.comparison.internal.core.engine.imaging.format.graphics.LineSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;

public class RotatedLayout {

    private float offsetX;
    private float offsetY;
    private float width;
    private float height;

    /**
     * Smallest width and height that buildPage lets through.
     */
    private static float MIN_SIZE = 1.0f;

    public void setOffsetX(float value) {
        offsetX = value;
    }

    public void setOffsetY(float value) {
        offsetY = value;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    /**
     * Example: offsets (10, 50), height 5 and rotation 90 give origin (20, 45); rotation 0 or any
     * unlisted value gives (10, 55).
     */
    public GraphicsContext buildShape(Color2 color2, int rotation) {
        float gap;
        float lineThickness;
        switch(rotation) {
            case 180:
                lineThickness = offsetX;
                gap = offsetY;
                gap -= height * 3;
                break;
            case 90:
                lineThickness = offsetX;
                lineThickness += height * 2;
                gap = offsetY;
                gap -= height;
                break;
            case 270:
                lineThickness = offsetX;
                lineThickness -= height * 2;
                gap = offsetY;
                gap -= height;
                break;
            default:
                lineThickness = offsetX;
                gap = offsetY;
                gap += height;
                break;
        }

        GraphicsContext shape = new GraphicsContext(width, height);
        shape.setOriginX(lineThickness);
        shape.setOriginY(gap);
        // Runs along y = height, from x 0 to width, in the shape's own coordinates.
        LineSegment segment = new LineSegment(0.0f, height, width, height);
        segment.getStyle().setColor(color2);
        segment.getStyle().setFilled(true);
        shape.getPathSegments().addItem(segment);
        return shape;
    }

    public final CadSettingsObject buildPage(Border border, int rotation, Vector2 location) {
        float lineThickness;
        float gap;
        // Every rotation keeps the unshifted offsets; the rotation is applied by the matrix below
        // instead.
        switch(rotation) {
            case 180:
                lineThickness = offsetX;
                gap = offsetY;
                break;
            case 90:
                lineThickness = offsetX;
                gap = offsetY;
                break;
            case 270:
                lineThickness = offsetX;
                gap = offsetY;
                break;
            default:
                lineThickness = offsetX;
                gap = offsetY;
                break;
        }

        Matrix2 rotationMatrix = new Matrix2();
        rotationMatrix.rotate(-rotation, new Vector3D(location.getX(), location.getY()));
        Matrix2 translationMatrix = new Matrix2();
        translationMatrix.translate(lineThickness, gap);
        // The translation is appended after the rotation.
        rotationMatrix.append(translationMatrix, InsertMode.Append);
        CadSettingsObject section = new CadSettingsObject();
        section.setTransform(rotationMatrix);

        // The clamps write back to the fields.
        if (width < MIN_SIZE)
            width = MIN_SIZE;

        if (height < MIN_SIZE)
            height = MIN_SIZE;

        CompositePath path = CompositePath.fromRect(new Box(0.0f, 0.0f, width, height).toRectangle());
        path.setBrush(border);
        path.setPen((Pen) null);
        section.addChild(path);
        return section;
    }
}
