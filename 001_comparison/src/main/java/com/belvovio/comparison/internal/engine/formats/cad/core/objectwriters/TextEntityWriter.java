/*
 * Base writer for text entities. writeData calls the legacy-fields hook and then the text-fields
 * hook; both are empty here, so each subclass fills the one that matches its layout.
 * resolveReferences adds the handle of the text's style after the superclass's references. The
 * CadText is kept in a protected field for subclasses, and strings go through writeEncodedString
 * unless a subclass overrides writeString.
 */
package com.belvovio.comparison.internal.engine.formats.cad.core.objectwriters;

import com.belvovio.comparison.internal.engine.formats.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.engine.formats.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class TextEntityWriter extends CadEntityWriter2 {

    protected final CadText text;

    public TextEntityWriter(CadBitStream bstream, CadText text, ObjectContext context) {
        super(bstream, text, 1, context);
        this.text = text;
    }

    @Override
    protected boolean writeData() {
        this.writeLegacyFields();
        this.writeTextFields();
        return true;
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable objectMap) {
        super.resolveReferences(objectMap);

        // A text without a style name, or a map without any TextStyleWriter, adds no style record
        // beyond what the superclass added.
        if (StringUtils.isEmpty(this.text.getStyleType())) {
            return;
        }

        ItemList<TextStyleWriter> listTS = objectMap.getEntities(TextStyleWriter.class);
        if (listTS.size() <= 0) {
            return;
        }

        Iterator iterator = listTS.iterator();
        try {
            while (iterator.hasNext()) {
                TextStyleWriter tsw = (TextStyleWriter) iterator.next();
                // Each writer whose style name matches adds its own code-5 record at that writer's
                // position. Two styles with the same name therefore give two records, and no match
                // gives none.
                if (StringUtils.isEqual(tsw.getStyleTable().getStyleName(), this.text.getStyleType())) {
                    CadHandleInfo handleRecord = new CadHandleInfo();
                    handleRecord.setCode(5);
                    handleRecord.setCount(this.significantByteCount(tsw.getPosition()));
                    handleRecord.setValue(tsw.getPosition());
                    this.records.addItem(handleRecord);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    protected void writeLegacyFields() {
    }

    protected void writeTextFields() {
    }

    @Override
    public void writeString(String value) {
        this.writeEncodedString(value);
    }
}
