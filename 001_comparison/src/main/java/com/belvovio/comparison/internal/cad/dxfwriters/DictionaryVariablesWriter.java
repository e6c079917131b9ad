/*
 * Writes a dictionary variable: the base object data, then the object schema number as a short at
 * 280 and the variable's string value at 1.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;

public class DictionaryVariablesWriter extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "DictionaryVariables";
    }

    @Override
    protected void writeObject(CadBaseObject cadBaseObject, DxfWriter writer) {
        // The base object data precedes the schema number and value.
        super.writeObject(cadBaseObject, writer);

        CadDictionaryVar cadDictionaryVar = (CadDictionaryVar) cadBaseObject;
        writer.writeShort(280, cadDictionaryVar.getObjectSchemaNumber());
        writer.writeString(1, cadDictionaryVar.getValue());
    }
}
