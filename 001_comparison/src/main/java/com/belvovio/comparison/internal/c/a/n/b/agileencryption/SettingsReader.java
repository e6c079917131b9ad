/*
 * Builds a SettingsBlock from a property set. The block takes its id from the context and its
 * layout from the file source's root id, and then each property updates the block by id. 0x1cf6
 * runs a SectionBuilder for every child object of the context, 0x1cbe sets the default color and
 * 0x1e1e sets the enabled flag.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.core.drawing.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.FileDataSource;

class SettingsReader {

    private final FileDataSource source;
    private final PropertySetSource context;

    public SettingsReader(FileDataSource source, PropertySetSource context) {

        this.source = source;
        this.context = context;
    }

    public SettingsBlock read() {

        SettingsBlock block = new SettingsBlock(context.getId());
        block.setLayout(source.getRootId());

        for (Property prop : context.getPropertySet().getProperties()) {

            switch (prop.getPropertyId().getValue()) {

                case 0x1cbe:
                    // The color read falls back to a copy of ColorValue2.DEFAULT, the same value
                    // the block starts with.
                    block.setDefaults(PropertyValues.readColor(prop, ColorValue2.DEFAULT.copy()));
                    break;

                case 0x1cf6:
                    // The property's value is not read; its presence alone yields one Section per
                    // child object, each mapped through buildMapping with ObjectId.DEFAULT_ROOT. A
                    // second 0x1cf6 property would append every section again.
                    for (ObjectId element : context.getChildObjects()) {
                        PropertySetSource section = source.buildMapping(element, ObjectId.DEFAULT_ROOT);
                        SectionBuilder builder = new SectionBuilder(source, section);
                        block.getItems().addItem(builder.build());
                    }
                    break;

                case 0x1e1e:
                    block.setEnabled(PropertyValues.readBoolean(prop));
                    break;

                // Unlike the other readers here, this one ignores unknown ids instead of passing
                // them to handleOperation.
                default: break;
            }
        }
        return block;
    }
}
