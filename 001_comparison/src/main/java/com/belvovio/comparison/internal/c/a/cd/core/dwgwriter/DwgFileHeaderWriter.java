/*
 * Patches the fixed fields near the start of an already written DWG output stream. It seeks to
 * absolute offset 11 and writes, in order, version bytes, the summary-info address, the code page
 * bytes, zero fields, the header size, the VBA address, the second header address and the object
 * free space address. The addresses come from the reader context's page and section maps. It then
 * hands the same stream to DwgHeaderWriter, which writes the encoded header block. The sequence of
 * writes fixes the byte layout, so reordering them shifts every later field.
 */
package com.belvovio.comparison.internal.c.a.cd.core.dwgwriter;

import com.belvovio.comparison.internal.components.imaging.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.CodePageConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DoubleParser;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.components.imaging.cad.impl.functions.VertexTransformer;
import com.belvovio.comparison.internal.components.imaging.cad.impl.structure.RecordEntry;
import com.belvovio.comparison.internal.components.imaging.cad.impl.structure.HandleEntry;
import com.belvovio.comparison.internal.components.imaging.cad.impl.structure.TableEntry;
import com.belvovio.comparison.internal.components.imaging.cad.impl.structure.ReaderSource;
import com.belvovio.comparison.internal.components.imaging.cad.impl.writers.CadWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public class DwgFileHeaderWriter implements CadWriter{

    private CadImage image;
    private InputSource2 stream;
    private ReaderSource document;

    protected final CadImage getImage() {
        return image;
    }

    private void setImage(CadImage value) {
        image = value;
    }

    public DwgFileHeaderWriter(InputSource2 stream, CadImage image, ReaderSource document) {
        this.stream = stream;
        this.document = document;

        setImage(image);
    }

    @Override
    public final void write() {

        // The image's code page is converted to its numeric code and packed into bytes, which are
        // written after the two version bytes.
        byte[] codeByte = CadBitPacker.getBytes(CodePageConverter.toCodeValue(getImage().getViewSettings().getCodePage()));

        int headerSize = 288;

        // With no summary section the size defaults to 128, giving 288 + 32 + 128 = 448; a section
        // of size 512 gives 832.
        int summaryInfoAddr = headerSize + 32 + getSummaryInfoOffset();

        int vbaProjectAddr = getVbaOffset();

        // Requires the page map to hold entries at indexes 2 and 3; each stored address is that
        // page's offset plus 32, so an offset of 1000 gives 1032.
        int secondHeaderAddress = ((TableEntry)document.getReaderContext().getPageMap().getPages().get_Item(2)).getOffset() + 32;
        int objectFreeSpaceAddress =  ((TableEntry)document.getReaderContext().getPageMap().getPages().get_Item(3)).getOffset() + 32;

        byte[] dwgHeaderB = new byte[] {0, 0, 0};

        stream.seek(11, 0);
        // The maintenance version is written here and again right after the DWG version byte.
        stream.writeByte((byte)document.getObjectContext().getMaintenanceVersion());
        stream.writeByte((byte)3);

        CadBitPacker.writeInt(stream, summaryInfoAddr, 4);

        stream.writeByte((byte)document.getObjectContext().getDwgVersion());
        stream.writeByte((byte)document.getObjectContext().getMaintenanceVersion());

        stream.write(codeByte, 0, codeByte.length);
        stream.write(dwgHeaderB, 0, dwgHeaderB.length);
        CadBitPacker.writeInt(stream, 0, 4); // 0x0
        CadBitPacker.writeInt(stream, 0, 4);

        CadBitPacker.writeInt(stream, headerSize, 4);
        CadBitPacker.writeInt(stream, vbaProjectAddr, 4);
        CadBitPacker.writeInt(stream, 128, 4);
        CadBitPacker.writeInt(stream, secondHeaderAddress, 4);
        CadBitPacker.writeInt(stream, objectFreeSpaceAddress, 4);

        // DwgHeaderWriter seeks on its own, so where this method leaves the stream position does
        // not affect it.
        DwgHeaderWriter headerWriter = new DwgHeaderWriter(stream, getImage(), document);

        headerWriter.write();
    }

    // SummaryInfo
    private int getSummaryInfoOffset() {
        // 128 is returned when no section is named "AcDb:SummaryInfo"; otherwise the first
        // matching section's size is returned.
        int result = 128;

        // The iterator is disposed in finally when it implements Disposable, even if a cast inside
        // the loop throws.
        Iterator it = document.getReaderContext().getSectionMap().getSections().iterator();
        try {
            while (it.hasNext()) {
                RecordEntry item = (RecordEntry)it.next();
                if ("AcDb:SummaryInfo".equals(item.getName())) {
                    result = item.getSize();
                    break;
                }
            }
        } finally {
            if (TypeUtils.asType((it), Disposable.class)) {
                ((Disposable)it).dispose();
            }
        }
        return result;
    }


    // VbaProject
    private int getVbaOffset() {
        // Looks for the first section named "AcDb:VBAProject"; without one the VBA address is 0.
        RecordEntry xRecord = (RecordEntry)new EntityQuery<RecordEntry>(RecordEntry.class,
                document.getReaderContext().getSectionMap().getSections()).firstOrDefault(new VertexTransformer.Converter() {

            public Boolean matches(RecordEntry recordEntry) {
                return "AcDb:VBAProject".equals(recordEntry.getName());
            }

            @Override
            public Object convert(Object recordEntry) {
                return matches((RecordEntry)recordEntry);
            }
        });

        if (xRecord == null) {
            return 0;
        }
        
        
        // The section's handles are each turned into a DoubleParser and combined by
        // DoubleParser.aggregate into one value, which is then matched against page ids.
        final int ownerHandle = DoubleParser.aggregate(new EntityQuery<HandleEntry>(HandleEntry.class,
                xRecord.getHandles()).select(new VertexTransformer.Converter<HandleEntry, DoubleParser>() {

            @Override
            public DoubleParser convert(HandleEntry handleEntry) {
                return DoubleParser.valueOf(handleEntry.getHandle());
            }

        }));

        // Returns the first page whose id equals that value, offset by 32 as for the other
        // addresses; without a match the result is 0.
        TableEntry blockHeader = (TableEntry)new EntityQuery<TableEntry>(TableEntry.class,
                document.getReaderContext().getPageMap().getPages()).firstOrDefault(new VertexTransformer.Converter<TableEntry, Boolean>() {

            @Override
            public Boolean convert(TableEntry tableEntry) {
                return tableEntry.getId() == ownerHandle;
            }

        });

        if (blockHeader == null)
            return 0;

        return blockHeader.getOffset() + 32;

    }
    
}
