/*
 * Splits a graphic data buffer into typed record objects. The buffer opens with its own total
 * length and a record count, both 4-byte ints, and each record then holds a size that includes its
 * 8-byte header, a type code and a payload. readEntities walks the buffer with one cursor, copies
 * each payload, picks a reader class by code and calls parseFields on it before adding it to the
 * result. Text records also receive the constructor's LayoutSettings for reading their strings.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.LayoutSettings;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

/// <summary>
/// Reads the entities of a graphic data buffer.
/// </summary>
public class GraphicDataReader {

    /**
     * The whole buffer; it is only read, through position, and never modified.
     */
    private byte[] data;
    /**
     * readEntities never resets this cursor, so a second call on the same instance continues from
     * wherever the first stopped.
     */
    private int position;
    /**
     * Passed unchanged to the text record constructors (codes 10, 11, 36 and 38).
     */
    private LayoutSettings handleSource;

    public GraphicDataReader(byte[] data, LayoutSettings source) {
        this.data = data;
        position = 0;
        handleSource = source;
    }

    public ItemList<BinaryObjectReader> readEntities()
    {
        ItemList<BinaryObjectReader> result = new ItemList<BinaryObjectReader>();

        // A null buffer, or one too short for the length field, gives an empty list rather than an
        // exception.
        if ((this.data == null) || (this.data.length < 4))
        {
            return result;
        }

        int length = this.readInt();
        // The leading length counts the entire buffer, itself included; for example, a 120-byte
        // array must start with 120.
        if (length != this.data.length)
        {
            throw new ParseException2("Error. Incorect size of graphic data.");
        }

        // The count isn't checked up front: zero or a negative value reads no records, while too
        // large a count runs out of bytes and readInt throws ParseException2.
        int count = this.readInt();

        for(int i = 0; i < count; i++)
        {
            int flag1 = this.readInt();
            // A size beyond the buffer makes the reader step back 12 bytes, to 8 before this
            // record's start, and take size and code from there; for example, a record at offset
            // 100 is re-read with its size from 92–95 and its code from 96–99.
            if (flag1 > data.length)
            {
                position = position - 12;
                flag1 = this.readInt();
            }
            int entityCode = this.readInt();
            // The size includes the 4-byte size and 4-byte code just read, so a size of 20 leaves
            // a 12-byte payload.
            length = flag1 - 8;
            // Rejects sizes below 8 and payloads that would run past the end, before anything is
            // copied.
            if ((length < 0) || (length > this.data.length - this.position))
            {
                throw new ParseException2("Error. Incorect size of graphic data entity.");
            }

            // Each record parses its own copy, so however much parseFields consumes, the outer
            // cursor moves exactly length bytes to the next record.
            byte[] entityData = new byte[length];
            ArrayUtils.copy(this.data, this.position, entityData, 0, length);
            this.position += length;

            // Every code reaches some case, the default included, so entity is never null when
            // parseFields is called.
            BinaryObjectReader entity = null;
            // codes as registered in EntityTypeCodes
            switch (entityCode)
            {
                case 2: // Circle
                {
                    entity = new ThicknessEntity(entityData);
                    break;
                }
                case 4: // CircularArc
                {
                    entity = new ExtendedThicknessEntity(entityData);
                    break;
                }
                case 6: // Polyline
                    {
                        entity = new PointListRecord6(entityData);
                        break;
                    }
                case 7: // Polygon
                {
                    entity = new Point3DListRecord(entityData);
                    break;
                }
                case 9: // Shell
                    {
                        entity = new PointListRecord9(entityData);
                        break;
                    }
                case 10: // Text
                {
                    entity = new TextEntity(entityData, handleSource);
                    break;
                }
                case 11: // Text2
                {
                    entity = new Text2Entity(entityData, handleSource);
                    break;
                }
                case 14: // SubentColor
                    {
                        entity = new IntRecord14(entityData);
                        break;
                    }
                case 16: // SubentLayerIndex
                    {
                        entity = new IntRecord16(entityData);
                        break;
                    }
                case 18: // SubentLineType
                    {
                        entity = new LongRecord18(entityData);
                        break;
                    }
                case 19: // SubentMarker
                    {
                        entity = new IntRecord19(entityData);
                        break;
                    }
                case 20: // SubentFillOn
                {
                    entity = new IntRecord20(entityData);
                    break;
                }
                case 22: // SubentTrueColor
                    {
                        entity = new SubentTrueColorEntity(entityData);
                        break;
                    }
                case 23: // SubentLineWeight
                    {
                        entity = new IntRecord23(entityData);
                        break;
                    }
                case 24: // SubentLTScale
                    {
                        entity = new DoubleRecord24(entityData);
                        break;
                    }
                case 25: // SubentThickness
                {
                    entity = new SubentThicknessEntity(entityData);
                    break;
                }
                case 26: // SubentPlstName
                    {
                        entity = new IntPairRecord(entityData);
                        break;
                    }
                case 27: // PushClip
                    {
                        entity = new ViewportEntity(entityData);
                        break;
                    }
                case 28: // PopClip
                    {
                        entity = new EmptyRecord28(entityData);
                        break;
                    }
                case 29: // ModelXFormPush
                {
                    entity = new MatrixRecord(entityData);
                    break;
                }
                case 30: // ModelXFormPush2
                {
                    entity = new ExtendedMatrixRecord(entityData);
                    break;
                }
                case 31: // ModelXFormPop
                    {
                        entity = new EmptyRecord31(entityData);
                        break;
                    }
                case 32: // PolylineWithNormal
                    {
                        entity = new ExtendedPointListRecord(entityData);
                        break;
                    }
                case 36: // TextUn
                    {
                        entity = new TextUnEntity(entityData, handleSource);
                        break;
                    }
                case 38: // TextUn2
                    {
                        entity = new TextUn2Entity(entityData, handleSource);
                        break;
                    }
                // Codes with no case, including 0 and gaps such as 1 or 8, keep their bytes in an
                // UnknownEntity instead of failing.
                default:
                {
                    entity = new UnknownEntity(entityData);
                    break;
                }
            }
            // Parsing is eager, so a failure inside any record's parseFields aborts the whole call
            // and no partial list is returned.
            entity.parseFields();
            result.addItem(entity);
        }

        return result;
    }

    private int readInt()
    {
        // Throws unless at least 4 bytes remain; comparing with length - 4, rather than adding 4
        // to position, keeps the test free of int overflow.
        if ((this.position < 0) || (this.position > this.data.length - 4))
        {
            throw new ParseException2("Error. Incorect size of graphic data.");
        }
        int result = CadBitPacker.toInt32(this.data, this.position);
        this.position += 4;
        return result;
    }
}
