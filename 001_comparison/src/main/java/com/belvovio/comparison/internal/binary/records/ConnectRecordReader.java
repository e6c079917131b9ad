/*
 * Turns a byte array of connection records for one shape into Connect entries in a shared
 * collection. readData skips a 20-byte header and walks length-prefixed records. It handles only
 * records whose two type bytes are 3 and 0, splitting each into 12-byte entries.
 * virtualTryReadConnect validates an entry and sets its source sheet, and the source part and cell
 * then come from mapConnectorType and partName. The target side comes from the shape ID and the
 * Connection, through connectionXKey and getToPartId, and an entry equal to one already held
 * replaces it instead of being added beside it.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.visio.records.platform.lang.StringUtil;

/// <summary>
/// This class reads Connect records
/// </summary>
class ConnectRecordReader extends RecordParser {
    /**
     * Shape whose ID becomes the to-sheet of every connect read here and which is refused as a
     * from-sheet.
     */
    private Shape sheet;
    /**
     * Supplies the name, ID and IX that build the target cell key and part number.
     */
    private Connection connection;
    /**
     * Collection that readData updates in place; its context also creates each Connect.
     */
    private ConnectCollection connections;

    /// <summary>
    /// "Data will be read from this array"
    /// </summary>
    private byte[] data;

    /// <summary>
    /// Initializes a new instance of the <see cref='ConnectRecordReader'/> class.
    /// </summary>
    /// <param name="dest" type="Shape">
    ///     <para>
    /// The shape owning cells being loaded.
    /// </para>
    /// </param>
    /// <param name="src" type="Connection">
    ///     <para>
    /// The connection with additional knowledge about cells.
    /// </para>
    /// </param>
    /// <param name="conns" type="ConnectCollection">
    ///     <para>
    /// The connections container.
    /// </para>
    /// </param>
    /// <param name="data" type="[B">
    ///     <para>
    /// Data will be read from this array.
    /// </para>
    /// </param>
    public ConnectRecordReader(Shape dest, Connection src, ConnectCollection conns, byte[] data) throws Exception {
        super(
                src.getContext());
        sheet = dest;
        connection = src;
        connections = conns;
        this.data = data;
    }

    @Override
    protected void readData() throws Exception {
        short sz;
        // records start after a 20-byte header
        for (int ni = 20; ni < data.length - 4; ni += sz) {
            // The first two bytes of a record give its full length, header included; the loop adds
            // this to ni and stops once fewer than five bytes remain.
            sz = ByteConverter.toInt16(data, ni);
            // Sizes below 6 end the scan; a size of 0 or a negative one would otherwise keep ni in
            // place or move it backwards.
            if (sz < 6) {
                break;
            }

            byte tp = data[ni + 2];
            byte tpl = data[ni + 3];
            // Bytes 2 and 3 hold the record type; other types are skipped, and continue still runs
            // ni += sz, so the walk moves on.
            if ((tp & 0xff) != 3 || (tpl & 0xff) != 0) {
                continue;
            }

            // real connection, read connects
            int ii = ni + 4, et = ni + sz;
            // Entries sit every 12 bytes from offset 4 to the record end, and a tail shorter than
            // 12 bytes is ignored: with sz 30, entries start at ni+4 and ni+16 and the last 2
            // bytes are left.
            while ((ii + 12) <= et) {
                Connect cn = new Connect(connections.getContext());

                // A refused entry is skipped whole, and its Connect is dropped without being
                // added.
                if (virtualTryReadConnect(cn, ii) == false) {
                    ii += 12;
                    continue;
                }
                // The 16-bit value at entry offset 4 picks the source part: 513 maps to 12 and
                // cell name EndX, and 1 maps to 9 and BeginX. The value 9 maps to 100, for which
                // partName gives an empty string.
                int toPart = ByteConverter.toInt16(data, ii + 4);

                cn.setFromPart(mapConnectorType(toPart));
                cn.setFromCell(partName(cn.getFromPart()));

                // Every connect read here points at this shape and at the same cell key and part,
                // so entries differ only in their source side.
                cn.setToSheet((int) sheet.getID());
                cn.setToCell(connectionXKey());
                cn.setToPart(getToPartId());

                // When findEqual reports a match, the older entry is removed so the newer one
                // takes its place.
                Connect anotherCn = connections.findEqual(cn);
                if (anotherCn != null) {
                    connections.remove(anotherCn);
                }

                connections.add(cn);

                ii += 12;
            }
            // move to next record
        }
    }

    /**
     * Reads from-sheet at entry offset 0, from-cell at 2 and to-sheet at 6. The entry is refused
     * when from-sheet is -1, equals this shape's own ID or differs from the to-sheet value, or
     * when from-cell is 1. Only on success is dest changed.
     */
    private boolean virtualTryReadConnect(Connect dest, int sourceIndex) throws Exception {
        short fromSheet = ByteConverter.toInt16(data, sourceIndex + 0);
        short toSheet = ByteConverter.toInt16(data, sourceIndex + 6 + 0);
        short fromCell = ByteConverter.toInt16(data, sourceIndex + 2);

        // validate
        if (fromSheet == -1 || fromSheet == sheet.getID() || fromSheet != toSheet || fromCell == 1) {
            return false;
        }

        dest.setFromSheet(fromSheet);
        return true;
    }

    /**
     * Values other than 513, 769, 1 and 9 fall to the default of 9, the same result as 1.
     */
    static int mapConnectorType(int cellIndex) {
        int ret = 9;
        switch (cellIndex) {
            case 513:
            case 769:
                ret = 12;
                break;
            case 1:
                ret = 9;
                break;
            case 9:
                ret = 100;
                break;

            default:
                break;
        }

        return ret;
    }

    /**
     * Parts 7 and 9 both give BeginX, and parts 10 and 12 both give EndX; any value outside 1 to
     * 12 yields an empty string.
     */
    static String partName(int part) {
        String res = "";
        switch (part) {
            case 1:
                res = "Left";
                break;
            case 2:
                res = "Center";
                break;
            case 3:
                res = "Right";
                break;
            case 4:
                res = "Bottom";
                break;
            case 5:
                res = "Middle";
                break;
            case 6:
                res = "Top";
                break;
            case 7:
                res = "BeginX";
                break;
            case 8:
                res = "BeginY";
                break;
            case 9:
                res = "BeginX";
                break;
            case 10:
                res = "EndX";
                break;
            case 11:
                res = "EndY";
                break;
            case 12:
                res = "EndX";
                break;

            default:
                break;
        }
        return res;
    }

    /**
     * A named connection gives a key such as Connections.A.X for name A, while an empty name uses
     * IX plus one, so IX 0 gives Connections.X1. A null name is not equal to the empty string and
     * takes the named branch.
     */
    private String connectionXKey() {
        if (!"".equals(connection.getName())) {
            return StringUtil.format("Connections.{0}.X", new Object[]{connection.getName()});
        } else {
            return StringUtil.format("Connections.X{0}", new Object[]{Integer.valueOf(connection.getIX() + 1)});
        }
    }

    /**
     * Tests the name the same way as connectionXKey, so the part number follows the same branch as
     * the key: ID 1 on a named connection gives 100, and IX 2 on an unnamed one gives 102.
     */
    private int getToPartId() {
        if (!"".equals(connection.getName())) {
            return (100 + connection.getID() - 1);
        } else {
            return (100 + connection.getIX());
        }
    }
}
