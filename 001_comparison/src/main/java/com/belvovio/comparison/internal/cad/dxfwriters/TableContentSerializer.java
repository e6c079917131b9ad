/*
 * Writes a table-content object by emitting, after the inherited fields, four lists of ready-made
 * code/value pairs in the order title, header, data, other. Each pair already carries its group
 * code, so this class adds none of its own. It does not override getDxfName, so the record name
 * comes from CadObjectWriterBase.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTableContent;
import com.belvovio.comparison.internal.converters.formats.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

public class TableContentSerializer extends CadObjectWriterBase {
    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        super.writeFields(obj, writer);

        CadTableContent tableContent = (CadTableContent) obj;

        // Each list is walked in its own try/finally, so its iterator is disposed before the next
        // list starts, even if a write fails.
        Iterator titleIterator = tableContent.getTitleValues().iterator();
        try {
            while (titleIterator.hasNext()) {
                // Elements must be CadCodeValue instances; anything else throws ClassCastException
                // here.
                writer.writeCodeValue((CadCodeValue) titleIterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(titleIterator, Disposable.class)) {
                ((Disposable) titleIterator).dispose();
            }
        }

        Iterator headerIterator = tableContent.getHeaderValues().iterator();
        try {
            while (headerIterator.hasNext()) {
                writer.writeCodeValue((CadCodeValue) headerIterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(headerIterator, Disposable.class)) {
                ((Disposable) headerIterator).dispose();
            }
        }

        Iterator dataIterator = tableContent.getDataValues().iterator();
        try {
            while (dataIterator.hasNext()) {
                writer.writeCodeValue((CadCodeValue) dataIterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(dataIterator, Disposable.class)) {
                ((Disposable) dataIterator).dispose();
            }
        }

        // An empty list writes nothing; with all four lists empty the output holds only the base
        // fields.
        Iterator otherIterator = tableContent.getOtherValues().iterator();
        try {
            while (otherIterator.hasNext()) {
                writer.writeCodeValue((CadCodeValue) otherIterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(otherIterator, Disposable.class)) {
                ((Disposable) otherIterator).dispose();
            }
        }
    }
}
