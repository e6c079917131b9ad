/*
 * Reports screen size and pixel-per-unit factors. Width and height start from the SystemInfo
 * defaults and are replaced by the AWT screen size only when a toolkit exists, the environment is
 * not headless and getScreenSize does not throw HeadlessException. The inch factor comes from the
 * DPI of a GraphicsHandle created and disposed on each call, and the cm, mm, pica and point
 * factors are derived from it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.lib.graphics.cad.core.drawing2d.GraphicsHandle;
import com.belvovio.comparison.internal.lib.graphics.cad.core.rendering.SystemInfo;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Toolkit;

final class ScreenUnits {
    private ScreenUnits() {
    }

    public static float getScreenWidth() {
        float viewportSize = SystemInfo.getDefaultScreenWidth();
        if (Toolkit.getDefaultToolkit() != null) {
            // Returning here keeps getScreenSize from being called where it would throw.
            if (GraphicsEnvironment.isHeadless() || GraphicsEnvironment.getLocalGraphicsEnvironment().isHeadlessInstance()) {
                return viewportSize;
            }

            try {
                viewportSize = (float) Toolkit.getDefaultToolkit().getScreenSize().width;
            } catch (HeadlessException ignored) {
            }
        }

        return viewportSize;
    }

    public static float getScreenHeight() {
        float viewportSize = SystemInfo.getDefaultScreenHeight();
        if (Toolkit.getDefaultToolkit() != null) {
            if (GraphicsEnvironment.isHeadless() || GraphicsEnvironment.getLocalGraphicsEnvironment().isHeadlessInstance()) {
                return viewportSize;
            }

            try {
                viewportSize = (float) Toolkit.getDefaultToolkit().getScreenSize().height;
            } catch (HeadlessException ignored) {
            }
        }

        return viewportSize;
    }

    public static float getPixelScale() {
        // Fixed at 1, so a CSS pixel maps to one device pixel.
        return 1.0F;
    }

    public static float getPixelsPerInch() {
        GraphicsHandle handle = GraphicsHandle.create();

        float result;
        try {
            result = handle.getDpi();
        } finally {
            // Disposed in finally, so the handle is released even if getDpi throws.
            handle.dispose();
        }

        return result;
    }

    public static float getPixelsPerCentimeter() {
        // 2.54 cm per inch; 96 DPI gives about 37.8 pixels per centimetre.
        return getPixelsPerInch() / 2.54F;
    }

    public static float getPixelsPerMillimeter() {
        return getPixelsPerCentimeter() / 10.0F;
    }

    public static float getPixelsPerPica() {
        // 6 picas per inch; 96 DPI gives 16.
        return getPixelsPerInch() / 6.0F;
    }

    public static float getPixelsPerPoint() {
        // 72 points per inch; 96 DPI gives about 1.333.
        return getPixelsPerInch() / 72.0F;
    }

    /**
     * Registers four named Integer constants with EnumBase.
     */
    public static final class SystemMetricIndex extends EnumBase {
        private SystemMetricIndex() {
        }

        static {
            register(new EnumBase.EnumDefinition(SystemMetricIndex.class, Integer.class) {
                {
                    this.addConstant("HorzRes", 8L);
                    this.addConstant("VertRes", 10L);
                    this.addConstant("DesktopVertRes", 117L);
                    this.addConstant("LogPixelSy", 90L);
                }
            });
        }
    }
}
