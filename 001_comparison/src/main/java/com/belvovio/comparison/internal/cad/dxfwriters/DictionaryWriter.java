/*
 * Writes a dictionary: the base object data, the hard owner flag (280) and the cloning flag (281).
 * Then each entry follows as a name at group 3 and a value whose group code comes from the stored
 * key.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryBase;

public abstract class DictionaryWriter extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbDictionary";
    }

    @Override
    protected void writeObject(CadBaseObject cadBaseObject, DxfWriter writer) {
        super.writeObject(cadBaseObject, writer);

        CadDictionaryBase cadDictionaryBase = (CadDictionaryBase) cadBaseObject;
        writer.writeShort(280, cadDictionaryBase.getHardOwnerFlag());
        writer.writeShort(281, cadDictionaryBase.getCloningFlag());

        // Names and values are matched by position i. An entry that is skipped still consumes its
        // index, which keeps the later pairs aligned.
        for (int i = 0; i < cadDictionaryBase.getEntryNames().size(); i++) {
            // decompose data entries are not written
            if ("AcDsDecomposeData".equals(cadDictionaryBase.getEntryNames().get_Item(i))) {
                continue;
            }

            writer.writeString(3, cadDictionaryBase.getEntryNames().get_Item(i));
            // A name with no value at its index is written alone. For example, names [A, B, C]
            // with values [v0, v1] give A v0, B v1, C.
            if (cadDictionaryBase.getEntryValues().size() > i) {
                // The value's key is used as the group code, so each entry can choose its own
                // code.
                writer.writeString(cadDictionaryBase.getEntryValues().get_Item(i).getKey(), cadDictionaryBase.getEntryValues().get_Item(i).getValue());
            }
        }
    }
}
