/*
 * Builds a PropertyEntry for an object id from a frame. The name is the frame layout's name,
 * resolved through the text factory's string items with the frame's context and index 0, and kept
 * alongside the raw text. The timestamp comes from the layout's primary style.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertyEntry;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.StringProperty;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

class TextModelFactory implements ElementConverter {
    private final Frame section;
    private final ObjectId context;
    private final ShapeFactory textFactory;

    public TextModelFactory(Frame section, ObjectId context, ShapeFactory textFactory) {
        this.section = section;
        this.context = context;
        this.textFactory = textFactory;
    }

    public PropertyEntry createModel() {
        // The local variable section shadows the Frame field, which is reached only as
        // this.section in this method.
        PropertyEntry section = new PropertyEntry(this.context);

        String nameContent = this.section.getLayout().getName();
        section.setName(new StringProperty(this.textFactory.getStringItems().resolve(this.section.getContext(), 0, nameContent),
                nameContent));

        section.setTimestamp(this.section.getLayout().getPrimaryStyle().getTimestamp());

        return section;
    }

    @Override
    public Object create() {
        return createModel();
    }
}
