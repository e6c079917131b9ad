package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto;

import com.belvovio.comparison.internal.c.a.cd.internal.xml.AccessorType;
import com.belvovio.comparison.internal.c.a.cd.internal.xml.ChoiceElement;
import com.belvovio.comparison.internal.c.a.cd.internal.xml.Element;
import com.belvovio.comparison.internal.c.a.cd.internal.xml.TypeInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.internal.tasks.DefaultValue;

/**
 * VisualBrush element configuration
 */
@CadSerializable
@AccessorType
@TypeInfo(elementName = "VisualBrush", nullable = false)
public class VisualBrush {
    /**
     * Gets or sets the transform.
     *
     * @return The transform.
     */
    private Transform transform;

    /**
     * Gets or sets the transform.
     *
     * @return The transform.
     */
    @ChoiceElement(elementName = "VisualBrush.Transform")
    public final Transform getVisualBrushTransform() {
        // This child-element object is independent of the transformText string behind
        // getTransform. Setting one never updates the other.
        return transform;
    }

    /**
     * Gets or sets the transform.
     */
    @ChoiceElement(elementName = "VisualBrush.Transform")
    public final void setVisualBrushTransform(Transform value) {
        transform = value;
    }

    /**
     * Gets or sets the Visual.
     *
     * @return The Visual.
     */
    private Visual visual;

    /**
     * Gets or sets the Visual.
     *
     * @return The Visual.
     */
    @ChoiceElement(elementName = "VisualBrush.Visual")
    public final Visual getVisualBrushVisual() {
        // Independent of the visualText string behind getVisual; the two are stored and serialized
        // separately.
        return visual;
    }

    /**
     * Gets or sets the Visual.
     */
    @ChoiceElement(elementName = "VisualBrush.Visual")
    public final void setVisualBrushVisual(Visual value) {
        visual = value;
    }

    /**
     * Gets or sets the opacity.
     *
     * @return The opacity.
     */
    private double opacity = 1.0;

    /**
     * Gets or sets the opacity.
     *
     * @return The opacity.
     */
    @Element
    @DefaultValue(doubleValue = 1 /*double*/, type = double.class)
    public final double getOpacity() {
        // Starts at 1.0 to match the DefaultValue annotation. Change both together; no range is
        // enforced.
        return opacity;
    }

    /**
     * Gets or sets the opacity.
     */
    @Element
    @DefaultValue(doubleValue = 1 /*double*/, type = double.class)
    public final void setOpacity(double value) {
        opacity = value;
    }

    /**
     * Gets or sets the transform.
     *
     * @return The transform.
     */
    private String transformText;

    /**
     * Gets or sets the transform.
     *
     * @return The transform.
     */
    @Element
    public final String getTransform() {
        // Raw attribute text. It is not parsed into a matrix and is not kept in sync with the
        // Transform child object.
        return transformText;
    }

    /**
     * Gets or sets the transform.
     */
    @Element
    public final void setTransform(String value) {
        transformText = value;
    }

    /**
     * Gets or sets the viewbox.
     *
     * @return The viewbox.
     */
    private String viewbox;

    /**
     * Gets or sets the viewbox.
     *
     * @return The viewbox.
     */
    @Element
    public final String getViewbox() {
        // Raw text, null until set; its format is not checked here.
        return viewbox;
    }

    /**
     * Gets or sets the viewbox.
     */
    @Element
    public final void setViewbox(String value) {
        viewbox = value;
    }

    /**
     * Gets or sets the viewport.
     *
     * @return The viewport.
     */
    private String viewport;

    /**
     * Gets or sets the viewport.
     *
     * @return The viewport.
     */
    @Element
    public final String getViewport() {
        // Raw text, null until set; its format is not checked here.
        return viewport;
    }

    /**
     * Gets or sets the viewport.
     */
    @Element
    public final void setViewport(String value) {
        viewport = value;
    }

    /**
     * Gets or sets the type of the tile mode.
     *
     * @return The type of the tile mode.
     */
    private String tileMode = "None";

    /**
     * Gets or sets the type of the tile mode.
     *
     * @return The type of the tile mode.
     */
    @Element
    @DefaultValue(stringValue = "None", type = String.class)
    public final String getTileMode() {
        // Starts as "None", the same value named in the DefaultValue annotation. Any other string
        // is stored unchecked.
        return tileMode;
    }

    /**
     * Gets or sets the type of the tile mode.
     */
    @Element
    @DefaultValue(stringValue = "None", type = String.class)
    public final void setTileMode(String value) {
        tileMode = value;
    }

    /**
     * Gets or sets the viewbox units.
     *
     * @return The viewbox units.
     */
    private String viewboxUnits = "Absolute";

    /**
     * Gets or sets the viewbox units.
     *
     * @return The viewbox units.
     */
    @Element
    public final String getViewboxUnits() {
        // Starts as "Absolute" through the field initializer only; no DefaultValue annotation is
        // declared for this property.
        return viewboxUnits;
    }

    /**
     * Gets or sets the viewbox units.
     */
    @Element
    public final void setViewboxUnits(String value) {
        viewboxUnits = value;
    }

    /**
     * Gets or sets the viewport units.
     *
     * @return The viewport units.
     */
    private String viewportUnits = "Absolute";

    /**
     * Gets or sets the viewport units.
     *
     * @return The viewport units.
     */
    @Element
    public final String getViewportUnits() {
        // Starts as "Absolute" through the field initializer only; no DefaultValue annotation is
        // declared for this property.
        return viewportUnits;
    }

    /**
     * Gets or sets the viewport units.
     */
    @Element
    public final void setViewportUnits(String value) {
        viewportUnits = value;
    }

    /**
     * Gets or sets the visual.
     *
     * @return The visual.
     */
    private String visualText;

    /**
     * Gets or sets the visual.
     *
     * @return The visual.
     */
    @Element
    public final String getVisual() {
        // Raw text, separate from the Visual child object held in the visual field.
        return visualText;
    }

    /**
     * Gets or sets the visual.
     */
    @Element
    public final void setVisual(String value) {
        visualText = value;
    }
}
