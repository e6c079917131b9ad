/*
 * Detects and reads STEP files. canRead compares the leading bytes with the ISO-10303-21 marker,
 * parses the file with StepFileReader and finds the FILE_SCHEMA header entity. It accepts the file
 * only if every schema name in that entity passes the checks. readObject applies the registry
 * entry keyed 13 and lets a new StepFileReader load the image.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.LoadOptions2;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.SeekableStream;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.value.HeaderEntity;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.StringValue;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.value.ValueNode;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.c.a.cd.f.ifcwriter.IfcPopulator;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.step.StepFileReader;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.fileformats.stp.StpImage;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class StpImageLoader implements ObjectReader {

    private String extension = ".stp";

    static {
        FileSignatureRegistry.addEntry(13, 5, 999445, -35);
    }

    //region Public Methods

    @Override
    public final boolean canRead(SeekableStream stream, LoadOptions2 options) {
        String signature = "ISO-10303-21";
        int signatureLength = signature.length();
        byte[] buffer = new byte[signatureLength];
        // The marker is 12 bytes long and the test is strict. At position 0 a stream needs at
        // least 13 bytes, so a stream holding only "ISO-10303-21" is rejected.
        if (stream.getPosition() + (long) signatureLength < stream.getLength()) {
            stream.read(buffer, 0, buffer.length);
            String decoded = AsciiDecoder.getInstance().decode(buffer);
            if (signature.equals(decoded)) {
                // Seeks back over the 12 bytes just read, so StepFileReader sees the stream from
                // the marker on.
                stream.seek((long) (-signatureLength), 1);
                StepFileReader reader = new StepFileReader(stream.getInputSource(), options);
                // The anonymous predicate casts each header entity and compares its name with
                // FILE_SCHEMA. A null result, checked below, means the file is rejected.
                HeaderEntity fileSchema = (HeaderEntity) reader.readStepFile().getHeaderEntities().find(new Predicate2() {
                    public boolean matches(HeaderEntity entity) {
                        return ("FILE_SCHEMA").equals(entity.getEntityName());
                    }

                    @Override
                    public boolean test(Object o) {
                        return matches((HeaderEntity) o);
                    }
                });
                if (fileSchema != null) {
                    Iterator iterator = fileSchema.getParameters().getItems().iterator();

                    try {
                        // an empty schema name or an IFC schema is not read as STP
                        while (true) {
                            // Reaching the end without a rejection accepts the file, so a
                            // FILE_SCHEMA with no parameters is accepted too.
                            if (!iterator.hasNext()) {
                                return true;
                            }

                            ValueNode node = (ValueNode) iterator.next();
                            // Each parameter is cast to a list whose first ValueNode is cast to a
                            // StringValue; any other shape fails the cast.
                            ListValue listValue = (ListValue) node;
                            ItemList items = listValue.getItems();
                            StringValue schemaName = (StringValue) (new EntityQuery<ValueNode>(ValueNode.class, items)).first();
                            if (IfcPopulator.defaultEnumFields(schemaName.getText())) {
                                return false;
                            }

                            // The name is passed through StringUtils.appName first, then rejected
                            // if the result starts with "IFC".
                            if (StringUtils.startsWith(StringUtils.appName(schemaName.getText()), "IFC")) {
                                return false;
                            }
                        }
                    } finally {
                        // Disposes the iterator when it is Disposable, on each return path out of
                        // the loop.
                        if (TypeUtils.isAssignable(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }

                    }
                }
            }
        }
        // Reached when the stream is too short, the marker differs, or no FILE_SCHEMA entity is
        // found.
        return false;
    }

    @Override
    public final Drawing readObject(SeekableStream stream, LoadOptions2 options) {
        FileSignatureRegistry.applyIfMatched(StpImage.class, stream, 13);
        StepFileReader reader = new StepFileReader(stream.getInputSource(), options);
        return reader.loadImage();
    }
    //endregion
}
