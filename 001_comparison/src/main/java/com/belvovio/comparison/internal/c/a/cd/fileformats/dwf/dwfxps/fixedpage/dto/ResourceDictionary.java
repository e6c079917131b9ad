/*
 * Holds the contents of a ResourceDictionary XML element for the serializer driven by the class
 * and accessor annotations. Child elements go into one Object array. The Choices lists map each of
 * ten element names, such as Canvas, Path or SolidColorBrush, to the class used for that entry.
 * The source is carried as an anyURI element. The accessors only store and return references, with
 * no copying or checks, and both fields stay null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto;

import com.belvovio.comparison.internal.c.a.cd.internal.xml.AccessorType;
import com.belvovio.comparison.internal.c.a.cd.internal.xml.ChoiceElement;
import com.belvovio.comparison.internal.c.a.cd.internal.xml.Element;
import com.belvovio.comparison.internal.c.a.cd.internal.xml.TypeInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * ResourceDictionary element configuration
 */
@CadSerializable
@AccessorType
@TypeInfo(elementName = "ResourceDictionary", nullable = false)
public class ResourceDictionary {
    /**
     * Gets or sets the items.
     *
     * @return The items.
     */
    private Object[] items;

    /**
     * Gets or sets items as xml elements
     *
     * @return The items.
     */
    @ChoiceElement.Choices(value = {@ChoiceElement(elementName = "Canvas", type = Canvas.class),
            @ChoiceElement(elementName = "Glyphs", type = Glyphs.class),
            @ChoiceElement(elementName = "ImageBrush", type = ImageBrush.class),
            @ChoiceElement(elementName = "LinearGradientBrush", type = LinearGradientBrush.class),
            @ChoiceElement(elementName = "MatrixTransform", type = MatrixTransform.class),
            @ChoiceElement(elementName = "Path", type = Path.class),
            @ChoiceElement(elementName = "PathGeometry", type = PathGeometry.class),
            @ChoiceElement(elementName = "RadialGradientBrush", type = RadialGradientBrush.class),
            @ChoiceElement(elementName = "SolidColorBrush", type = SolidColorBrush.class),
            @ChoiceElement(elementName = "VisualBrush", type = VisualBrush.class)})
    public final Object[] getItems() {
        // Returns the stored array itself, so changes a caller makes to it show up in this object;
        // null when setItems was never called.
        return items;
    }

    /**
     * Gets or sets items as xml elements
     */
    @ChoiceElement.Choices(value = {@ChoiceElement(elementName = "Canvas", type = Canvas.class),
            @ChoiceElement(elementName = "Glyphs", type = Glyphs.class),
            @ChoiceElement(elementName = "ImageBrush", type = ImageBrush.class),
            @ChoiceElement(elementName = "LinearGradientBrush", type = LinearGradientBrush.class),
            @ChoiceElement(elementName = "MatrixTransform", type = MatrixTransform.class),
            @ChoiceElement(elementName = "Path", type = Path.class),
            @ChoiceElement(elementName = "PathGeometry", type = PathGeometry.class),
            @ChoiceElement(elementName = "RadialGradientBrush", type = RadialGradientBrush.class),
            @ChoiceElement(elementName = "SolidColorBrush", type = SolidColorBrush.class),
            @ChoiceElement(elementName = "VisualBrush", type = VisualBrush.class)})
    public final void setItems(Object[] value) {
        // Stores the array reference as given, and nothing checks that the entries are of the
        // listed classes. This Choices list matches the getter's, so both must be edited together
        // when an element type is added.
        items = value;
    }

    /**
     * Gets or sets the source.
     *
     * @return The source.
     */
    private String source;

    /**
     * Gets or sets the source.
     *
     * @return The source.
     */
    @Element(dataType = "anyURI")
    public final String getSource() {
        // Null unless setSource was called; the anyURI type is only declared for the serializer,
        // and the text is not parsed here.
        return source;
    }

    /**
     * Gets or sets the source.
     */
    @Element(dataType = "anyURI")
    public final void setSource(String value) {
        source = value;
    }
}
