/*
 * Wraps the single child of a VisualBrush.Visual XML element, which the choice annotations allow
 * to be a Canvas, Glyphs or Path element, each mapped to its class. The accessors store and return
 * the reference unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto;

import com.belvovio.comparison.internal.c.a.cd.internal.xml.AccessorType;
import com.belvovio.comparison.internal.c.a.cd.internal.xml.ChoiceElement;
import com.belvovio.comparison.internal.c.a.cd.internal.xml.TypeInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * Visual element configuration
 */
@CadSerializable
@AccessorType
@TypeInfo(elementName = "VisualBrush.Visual", nullable = false)
public class Visual {
    /**
     * Gets or sets the item.
     *
     * @return The item.
     */
    private Object item;

    /**
     * Gets or sets the item.
     *
     * @return The item.
     */
    @ChoiceElement.Choices(value = {@ChoiceElement(elementName = "Canvas", type = Canvas.class),
            @ChoiceElement(elementName = "Glyphs", type = Glyphs.class),
            @ChoiceElement(elementName = "Path", type = Path.class)})
    public final Object getItem() {
        // Null until setItem is called; callers must test the runtime class to know which of the
        // three kinds they got.
        return item;
    }

    /**
     * Gets or sets the item.
     */
    @ChoiceElement.Choices(value = {@ChoiceElement(elementName = "Canvas", type = Canvas.class),
            @ChoiceElement(elementName = "Glyphs", type = Glyphs.class),
            @ChoiceElement(elementName = "Path", type = Path.class)})
    public final void setItem(Object value) {
        // Accepts any Object; the three-way choice is only declared, not enforced.
        item = value;
    }
}
