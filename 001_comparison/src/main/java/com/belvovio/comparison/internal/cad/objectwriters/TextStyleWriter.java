/*
 * Writes a text style table record and resolves its handles, using the items list it inherits from
 * OwnedObjectRecord. isExtended writes the style's shape and vertical bits, sizes and font names,
 * while isEnabled and isVisible read bits of the same style flag. resolveReferences adds a code-4
 * owner handle only when the owner in the table is a style table control writer, and ensures one
 * zero code-5 entry. postProcess clears xdata names.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;

import java.util.Iterator;

/**
 * Text style writer
 */
public class TextStyleWriter extends OwnedObjectRecord {
    private final CadStyleTableObject styleTable;

    /**
     * Initializes a new instance of the class.
     *
     * @param stream the stream
     * @param table the table object
     * @param context the context
     */
    public TextStyleWriter(CadBitStream stream, CadStyleTableObject table, ObjectContext context) {
        super(stream, table, 53, context);
        this.styleTable = table;

    }

    /**
     * Gets the style table.
     *
     * @return the style table.
     */
    public final CadStyleTableObject getStyleTable() {
        return styleTable;
    }

    /**
     * Writes the extended style data. Always returns true.
     *
     */
    @Override
    public boolean isExtended() {
        // Style flag bits: 1 marks a shape and 4 marks vertical text; e.g. flag 5 sets both, and
        // flag 4 sets only vertical.
        boolean isShape = (this.getStyleTable().getStyleFlag() & 1) != 0;
        boolean isVertical = (this.getStyleTable().getStyleFlag() & 4) != 0;
        // Calling this method writes to the stream, so each call appends these fields again.
        this.writeBit(isShape);
        this.writeBit(isVertical);
        this.writeDouble(this.getStyleTable().getFixedHeight());
        this.writeDouble(this.getStyleTable().getWidthFactor());
        this.writeDouble(this.getStyleTable().getObliqueAngle());
        // The byte cast keeps only the low eight bits of the generation flag.
        this.writeByte((byte) this.getStyleTable().getTextGenerationFlag());
        this.writeDouble(this.getStyleTable().getLastHeight());
        // Font names go through writeString, which this class sends to writeEncodedString.
        this.writeString(this.getStyleTable().getPrimaryFontName());
        this.writeString(this.getStyleTable().getBigFontName());
        return true;
    }

    @Override
    protected boolean isEnabled() {
        // Bit 0x40 of the style flag; e.g. 0x50 is enabled and visible, and 0x10 is only visible.
        return (this.getStyleTable().getStyleFlag() & 0x40) != 0;
    }

    @Override
    protected boolean isVisible() {
        // Bit 0x10 of the same flag.
        return (this.getStyleTable().getStyleFlag() & 0x10) != 0;
    }

    /**
     * Gets the object's name
     *
     * @return the object name
     */
    @Override
    protected String getName5() {
        return this.getStyleTable().getStyleName();
    }

    /**
     * Resolve references in Text style, and other objects. Get owner table.
     *
     * @param table the layers table
     */
    @Override
    public void resolveReferences(LayerAndLineTypeTable table) {

        if (!StringUtils.isNullOrEmpty(this.getStyleTable().getSoftOwner())) {
            // Held in a one-element final array so the anonymous predicate below can read it.
            final long[] handles = {HandleParser.parse(this.getStyleTable().getSoftOwner(), 16)};

            // Looks up the owner's handle in the table and casts the entity to
            // StyleTableControlWriter; only a non-null result lets the handle be added below.
            StyleTableControlWriter existingTableStyle = TypeUtils.castTo(table.getEntity(handles[0]), StyleTableControlWriter.class);
            com.belvovio.comparison.internal.c.a.cd.core.system.Predicate<CadHandleInfo> itemPredicate = new com.belvovio.comparison.internal.c.a.cd.core.system.Predicate<CadHandleInfo>() {
                public boolean test(CadHandleInfo o) {
                    return o.getCode() == 4 && o.getValue() == handles[0];
                }
            };
            CadHandleInfo existingHandle = this.getItems().find(itemPredicate);
            // The code-4 handle is added only if the owner resolves to a style table control and
            // no code-4 item with that value is already present, so repeated calls add it once.
            if (existingTableStyle != null && existingHandle == null) {
                CadHandleInfo item = new CadHandleInfo();
                item.setCode(4);
                item.setCount(this.significantByteCount(handles[0]));
                item.setValue(handles[0]);
                this.getItems().addItem(item);
            }
        }

        com.belvovio.comparison.internal.c.a.cd.core.system.Predicate<CadHandleInfo> itemPredicate2 = new com.belvovio.comparison.internal.c.a.cd.core.system.Predicate<CadHandleInfo>() {
            public boolean test(CadHandleInfo o) {
                return o.getCode() == 5 && o.getCount() == 0 && o.getValue() == 0;
            }
        };
        // An existing code-5 item with zero count and value ends the method, so this method adds
        // at most one such entry however often it runs.
        CadHandleInfo it = this.getItems().find(itemPredicate2);
        if (it != null) {
            return;
        }
        it = new CadHandleInfo();
        it.setCode(5);
        it.setCount(0);
        it.setValue(0L);
        this.getItems().addItem(it);

    }

    /**
     * Post processing operations. Clears the names of the xdata entries.
     *
     */
    @Override
    public void postProcess(LayerAndLineTypeTable table) {
        // A null container or an empty list is skipped; otherwise each xdata entry's name is set
        // to null.
        if (this.getStyleTable().getXdataContainer() != null && this.getStyleTable().getXdataContainer().getXdataList().size() > 0) {
            Iterator iterator = this.getStyleTable().getXdataContainer().getXdataList().iterator();
            try {
                while (iterator.hasNext()) {
                    ((CadXdata) iterator.next()).setName(null);
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Write the string data in stream to specified archive
     *
     * @param value the string data
     */
    @Override
    public void writeString(String value) {
        this.writeEncodedString(value);
    }
}
