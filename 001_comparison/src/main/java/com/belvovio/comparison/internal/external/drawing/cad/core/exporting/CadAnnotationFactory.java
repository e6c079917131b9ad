/*
 * Export factory that extends CadTableFactory and swaps in a different header writer. It also adds
 * writers for attribute definitions, attributes, multiline styles, generic annotations, multiline
 * text and section view styles. Each override wraps the given bit stream, object and context in
 * one new writer. Every kind not overridden here is created by CadTableFactory or the classes it
 * builds on.
 */
package com.belvovio.comparison.internal.external.drawing.cad.core.exporting;

import com.belvovio.comparison.internal.external.drawing.cad.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.external.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.ModelDocViewStyle;
import com.belvovio.comparison.internal.cad.objectwriters.CadEntityRecordExtended;
import com.belvovio.comparison.internal.cad.objectwriters.CadMTextRecordWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadObjectBase2;
import com.belvovio.comparison.internal.external.drawing.cad.core.objectwriters.DocumentStyles;
import com.belvovio.comparison.internal.cad.objectwriters.MLineStyleRefWriter;
import com.belvovio.comparison.internal.cad.objectwriters.MTextEntity;
import com.belvovio.comparison.internal.external.drawing.cad.core.objectwriters.SectionViewEntityWriter;
import com.belvovio.comparison.internal.c.a.cd.f.xdatawriters.CadHeaderWriterLatest;
import com.belvovio.comparison.internal.external.drawing.cad.core.xdatawriters.HeaderWriterBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSectionViewStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;

class CadAnnotationFactory extends CadTableFactory {

    /**
     * Builds the header writer from the inherited stream, image and settings rather than from
     * arguments, so those must be set before this is called.
     */
    @Override
    public HeaderWriterBase createWriter() {
        return new CadHeaderWriterLatest(SeekableStream.wrap(stream), getImage(), settings);
    }

    /**
     * Attribute definitions go through DocumentStyles, while attributes below go through
     * MTextEntity, so the two kinds take separate paths.
     */
    @Override
    public CadObjectBase2 createAttDefEntity(CadBitStream stream, CadAttDef entity, ObjectContext settings) {
        return new DocumentStyles(stream, entity, settings);
    }

    @Override
    public CadObjectBase2 createAttribEntity(CadBitStream stream, CadAttrib attrib, ObjectContext settings) {
        return new MTextEntity(stream, attrib, settings);
    }

    @Override
    public CadObjectBase2 createMLineStyleEntity(CadBitStream stream, CadMLineStyleObject style, ObjectContext settings) {
        return new MLineStyleRefWriter(stream, style, settings);
    }

    /**
     * A ModelDocViewStyle is written through CadEntityRecordExtended, which also serves generic
     * annotations.
     */
    @Override
    public CadObjectBase2 createGenericAnnotation(CadBitStream stream, ModelDocViewStyle entity, ObjectContext settings) {
        return new CadEntityRecordExtended(stream, entity, settings);
    }

    @Override
    public CadObjectBase2 createMTextEntity(CadBitStream stream, CadMText text, ObjectContext settings) {
        return new CadMTextRecordWriter(stream, text, settings);
    }

    @Override
    public CadObjectBase2 createSectionViewEntity(CadBitStream stream, CadSectionViewStyle entity, ObjectContext settings) {
        return new SectionViewEntityWriter(stream, entity, settings);
    }

}
