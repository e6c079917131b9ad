/*
 * Helps turn brushes into canvas gradients. It sizes a linear brush by its geometry bounds, picks
 * start points either on a box's corners or on a circle around the box, and fills a CanvasGradient
 * with color stops. applyGradient uses one stop source in a fixed priority: explicit stops from
 * the inner brush, then a linear brush's first and end colors, then a radial brush's center and
 * edge colors. Every stop added has an offset between 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render3;

import com.belvovio.comparison.internal.core.api.imaging.framework.media.Brush;
import com.belvovio.comparison.internal.core.api.imaging.framework.media.GradientStop;
import com.belvovio.comparison.internal.core.api.imaging.framework.media.RadialGradientBrush;
import com.belvovio.comparison.internal.core.api.imaging.framework.media.LinearGradientBrush;
import com.belvovio.comparison.internal.core.api.imaging.framework.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.api.imaging.framework.paths.BoundsBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.api.imaging.framework.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.GeometryUtils;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.c.a.cd.f.canvas.CanvasGradient;

public final class GradientHelper
{
    public static float brushRadius(LinearGradientBrush brush)
    {
        if (brush == null)
        {
            throw new ArgumentNullException("brush");
        }

        Box box = new BoundsBuilder().withGeometry(brush.getGeometry()).build();
        // The radius is half the bounds diagonal: a 6 by 8 box gives hypot 10 and a radius of 5.
        return MathUtils.hypot(box.getWidth(), box.getHeight()) / 2.0F;
    }

    public static void applyGradient(CanvasGradient gradient, Brush brush)
    {
        if (gradient == null)
        {
            throw new ArgumentNullException("gradient");
        }

        if (brush == null)
        {
            throw new ArgumentNullException("brush");
        }

        // Explicit stops win even for linear or radial brushes; a brush of neither type and
        // without stops adds nothing, leaving the gradient empty.
        if (brush.getInnerBrush() != null)
        {
            addStops(gradient, brush.getInnerBrush());
        }
        else if (TypeUtils.isInstanceOf(brush, LinearGradientBrush.class))
        {
            addLinearStops(gradient, (LinearGradientBrush) brush);
        }
        else if (TypeUtils.isInstanceOf(brush, RadialGradientBrush.class))
        {
            addRadialStops(gradient, (RadialGradientBrush) brush);
        }
    }

    public static Vector2 edgePoint(double angle, Box box)
    {
        // Each quarter-turn of angle maps to one corner, checked from the lowest bound up: 45
        // gives left-bottom, 135 right-bottom, 200 right-top, and anything over 270 left-top;
        // negative angles also land on left-bottom.
        if (angle <= 90.0)
        {
            return new Vector2(box.getLeft(), box.getBottom());
        }

        if (angle <= 180.0)
        {
            return new Vector2(box.getRight(), box.getBottom());
        }

        if (angle <= 270.0)
        {
            return new Vector2(box.getRight(), box.getTop());
        }

        return new Vector2(box.getLeft(), box.getTop());
    }

    public static Vector2 circlePoint(double angle, Box box)
    {
        // The radius is the full diagonal, twice brushRadius's value, so the point lies outside
        // the box; at angle 0, a 6 by 8 box gives its center shifted 10 along x.
        float radius = MathUtils.hypot(box.getWidth(), box.getHeight());
        double radians = GeometryUtils.toRadians(angle);
        float cx = box.getCenterX() + (float) MathUtils.cos(radians) * radius;
        float cy = box.getCenterY() + (float) MathUtils.sin(radians) * radius;
        return new Vector2(cx, cy);
    }

    // Only stops with an offset inside [0, 1] are added
    private static void addStops(CanvasGradient gradient, GradientStop[] stops)
    {
        for (GradientStop stop : stops)
        {
            if (stop.getOffset() >= 0 && stop.getOffset() <= 1.0f)
            {
                gradient.addColorStop(stop.getOffset(), stop.getColor());
            }
        }
    }

    private static void addLinearStops(CanvasGradient gradient, LinearGradientBrush brush)
    {
        // The first stop color is added only when the array has entries, while the end color is
        // added regardless.
        if (brush.getStopColors() != null && brush.getStopColors().length > 0)
        {
            gradient.addColorStop(0, brush.getStopColors()[0]);
        }

        gradient.addColorStop(1.0f, brush.getEndColor());
    }

    private static void addRadialStops(CanvasGradient gradient, RadialGradientBrush brush)
    {
        gradient.addColorStop(0, brush.getCenterColor());
        gradient.addColorStop(1.0f, brush.getEdgeColor());
    }
}
