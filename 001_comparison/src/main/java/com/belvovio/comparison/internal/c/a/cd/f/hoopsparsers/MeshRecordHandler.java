/*
 * Reads a mesh-connectivity record and applies it to the parser's model and index list, not just
 * to the returned HandleRecord. A mode byte from 0 to 3 picks the layout. Modes 2 and 3 start with
 * a fresh index list. Every mode then walks a counted list of vertex entries, each linking up to
 * eight edges. Mode 3 then finishes the parser's mesh, and mode 1 puts an id at the front of the
 * index list. Attach only opens geometry, as GeometryOpenHandler does.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.lib.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.vendor.lib.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.HandleRecord;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.vendor.lib.cad.formats.topology.Handle;
import com.belvovio.comparison.internal.vendor.lib.cad.formats.topology.StyleInfo;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

/** HOOPS parsing implementation. */
public class MeshRecordHandler extends RecordParser {
    /** Create object to be attached to the classes object tree. */
    @Override
    public Shape2 createObject() {
        return new HandleRecord();
    }

    /** Parses next records using provided parser. */
    @Override
    public boolean read(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        HandleRecord mesh = TypeUtils.tryCast(item, HandleRecord.class);
        if (mesh == null)
            return false;
        if (parser.getReader() == null)
            return false;
        try {
            mesh.setMode(parser.getReader().readBytes(1)[0]);
            // Modes above 3 are not a known layout and abort the record.
            if ((mesh.getMode() & 0xFF) > 3)
                throw new ParseException2("Error format value.");
            if ((mesh.getMode() & 0xFF) >= 2) {
                int count = parser.getReader().readUnsignedShort() & 0xFFFF;
                // Clearing first means the list holds only this record's indices: an unsigned
                // short count followed by that many ints.
                parser.getIndexList().clear();
                for (int k = 0; k < count; k++) {
                    parser.getIndexList().addItem(parser.getReader().readInt());
                }
            }
            mesh.setCount(parser.getReader().readInt());
            mesh.setFlags((byte) 0);
            // The HandleRecord's kind serves as the loop counter, so one vertex entry is read per
            // unit of count.
            while (mesh.getKind() < mesh.getCount()) {
                // Stored positions are relative; adding the parser's offset turns them into an
                // index into the model's vertex list.
                int pos = parser.getReader().readInt() + parser.getOffset();
                mesh.setHandle((Handle)parser.getModel().getVertices().get_Item(pos));
                mesh.setFlags(parser.getReader().readBytes(1)[0]);
                // Mode 0 stores one int per edge, and the second argument to linkEdge stays 0;
                // other modes store two ints.
                int edgeCount = ((mesh.getMode() & 0xFF) == 0) ? 1 : 2;
                // Each set bit of the flags marks an edge that follows.
                for (int k = 0; k < 8; k++) {
                    // Example: flags 0x05 sets bits 0 and 2, so two edges are read and linked as
                    // edge 0 and edge 2.
                    if (((mesh.getFlags() & 0xFF) & (1 << k)) != 0) {
                        int[] sizeMesh = new int[2];
                        sizeMesh[1] = 0;
                        for (int m = 0; m < edgeCount; m++) {
                            sizeMesh[m] = parser.getReader().readInt();
                        }
                        parser.linkEdge(mesh.getHandle().getMesh(), k, sizeMesh[0], sizeMesh[1]);
                    }
                }
                if ((mesh.getMode() & 0xFF) > 0) {
                    byte style = parser.getReader().readBytes(1)[0];
                    if ((style & 0xFF) != 0) {
                        // A style object is created on demand, so a nonzero style byte always has
                        // somewhere to be stored.
                        if (mesh.getHandle().getStyle() == null)
                            mesh.getHandle().setStyle(new StyleInfo());
                        mesh.getHandle().getStyle().setIndex(style & 0xFF);
                    }
                }
                if ((mesh.getMode() & 0xFF) > 0 && mesh.getHandle().getStyle() != null) {
                    // Bit 0 of the style flags means getCount floats of style values follow for
                    // this vertex.
                    if ((mesh.getHandle().getStyle().getFlags() & 1) != 0) {
                        for (int k = 0; k < mesh.getHandle().getStyle().getCount(); k++) {
                            mesh.getHandle().getStyle().getValues()[k] = parser.getReader().readFloat();
                        }
                    }
                }
                mesh.setHandle(null);
                mesh.setKind(mesh.getKind() + 1);
            }
            if ((mesh.getMode() & 0xFF) == 3) {
                parser.getMesh().finish();
            }
            if ((mesh.getMode() & 0xFF) == 1) {
                int id = parser.getReader().readInt();
                parser.getIndexList().insertItem(0, id);
            }
            int lower = parser.getReader().readInt();
            parser.writeInt(lower);
            return true;
        } catch (RuntimeException exception) {
            return false;
        }
    }

    /** Attaches item to the classes object tree. */
    @Override
    public boolean attach(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        if (parser.isOpen())
            throw new ParseException2("Recursive geometry open.");
        parser.setOpen(true);
        return true;
    }
}
