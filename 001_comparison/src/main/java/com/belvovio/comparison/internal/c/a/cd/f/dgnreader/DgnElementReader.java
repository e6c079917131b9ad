/*
 * Turns a stream of DGN element records into element objects. readElement pulls one record through
 * readElementMetadata and picks a class from the record's type code. For compound, surface,
 * B-spline and multi-text types it then reads the following records recursively from the same
 * stream as children. The stream position is therefore the only shared state, and records must be
 * consumed in file order. readElements works on already gathered header holders instead: it finds
 * a palette, then hands the entries stored under key 0 to a DeferredElementReader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgnreader;

import com.belvovio.comparison.internal.c.a.cd.internal.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadByteUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.elements.DgnTextNodeElement;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.PaletteTable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadLineStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnElementMetadata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnElementProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnSurface3DType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.Dgn3DSurfaceElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnArcElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnBSplineCurveElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnCellHeaderElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnCompoundElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnConeElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnCoreElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnCurveLineElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnDigitizerElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnDimensionElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnDrawableEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnElementBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnEllipseElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnLineElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnMultiTextElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnPolyLineElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnRootElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnShapeElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnSharedCellDefinitionElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnSharedCellElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnSplineKnotElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnSplinePoleElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnSplineWeightFactorElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnSurfaceElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnSymbologyLevelElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnTagSetElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnTagValueElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnTextElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.ICompositeDgnElement;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Optional;

public class DgnElementReader {

    /**
     * Builds the element list only from entries whose key is 0; entries under other keys can at
     * most supply the palette. Results from each key-0 entry are appended in the dictionary's
     * iteration order.
     */
    final ItemList<DgnElementBase> readElements(Dictionary2<Integer, ItemList<IHeaderHolder>> values) {
        // The palette is searched across every entry, whatever its key, and a default one stands
        // in when none exists, so the copy on the next line never runs on null.
        final PaletteTable palette = findFirstPrimitive(values);
        final PaletteTable paletteTable = palette.copy();
        // One deferred reader is built here and reused for every key-0 entry, so any state it
        // keeps carries over from one entry to the next.
        final DeferredElementReader deffered = new DeferredElementReader(paletteTable.copy());
        ItemList<DgnElementBase> result = new ItemList<DgnElementBase>();

        Dictionary2.DictionaryIterator itor = values.iterator();
        try {
            while (itor.hasNext()) {
                KeyValuePair2 keyValuePair = itor.nextPair();
                if (((Integer) keyValuePair.getKey()).intValue() == 0) {
                    result.addRange(deffered.read(keyValuePair.copy()));
                }
            }
        } finally {
            // Disposal runs in finally, so the iterator is released even when reading throws;
            // iterators that are not Disposable are left alone.
            if (TypeUtils.is(itor, Disposable.class)) {
                itor.dispose();
            }
        }
        return result;
    }

    /**
     * Walks the lists in dictionary order and returns the first entry, in list order, that is a
     * PaletteTable or a subclass of it; null entries are skipped by the filter. If no list holds
     * one, a fresh PaletteTable is returned, so the result is never null.
     */
    private static PaletteTable findFirstPrimitive(Dictionary2<Integer, ItemList<IHeaderHolder>> values) {
        Dictionary2.DictionaryIterator itor = values.iterator();
        try {
            while (itor.hasNext()) {
                ItemList<IHeaderHolder> elementPrimitives = (ItemList<IHeaderHolder>) itor.nextPair().getValue();
                Optional<PaletteTable> primitive = elementPrimitives.stream()
                        .filter(x -> {
                            return x != null && x.getClass() != null && (x.getClass().equals(PaletteTable.class) || PaletteTable.class.isAssignableFrom(x.getClass()));
                        }).map(x -> (PaletteTable) x).findFirst();
                if (primitive.isPresent()) {
                    return primitive.get();
                }
            }
        } finally {
            if (TypeUtils.is(itor, Disposable.class)) {
                itor.dispose();
            }
        }
        return new PaletteTable();
    }

    /**
     * Reads one record at the current stream position and returns its element. It returns null at
     * end of input, for type 127 and for any type code not listed below. A null still consumes the
     * record, because readElementMetadata has already read its body. onlyMetadata is passed
     * unchanged to every constructor and recursive read.
     */
    public DgnElementBase readElement(final InputSource2 handler, final boolean onlyMetadata) {
        final DgnElementMetadata metadata = readElementMetadata(handler);
        if (metadata == null) {
            return null;
        }

        boolean isCompoundElement = false;
        DgnElementBase obj;
        switch (metadata.getType()) {
            // Types 2 and 34 are the only ones flagged as compound; their children are collected
            // after the switch rather than by the element itself.
            case 2: {
                isCompoundElement = true;
                obj = new DgnCellHeaderElement(metadata.d(), onlyMetadata);
            }
            break;
            case 3:
                obj = DgnLineElement.a(metadata.d(), onlyMetadata, false);
                break;
            case 4:
                obj = new DgnPolyLineElement(metadata.d(), onlyMetadata);
                break;
            case 5: {
                // Type 5 splits on metadata.a(): a value of 1 gives a text node, anything else
                // falls back to a core element.
                if (metadata.a() == 1) {
                    obj = new DgnTextNodeElement(metadata.d());
                } else {
                    obj = new DgnCoreElement(metadata.d());
                }
            }
            break;
            case 6:
                obj = DgnShapeElement.a(metadata.d(), onlyMetadata);
                break;
            case 7:
                obj = readMultiTextElement(metadata.d(), handler, onlyMetadata);
                break;
            case 8:
                obj = new DgnDigitizerElement(metadata.d());
                break;
            case 9:
                obj = new DgnRootElement(metadata.d());
                break;
            case 10:
                obj = new DgnSymbologyLevelElement(metadata.d());
                break;
            case 11:
                obj = new DgnCurveLineElement(metadata.d(), onlyMetadata);
                break;
            case 12:
            case 14:
                // Types 12 and 14 hand the element a callback that reads further records from this
                // same stream, so the compound element itself decides how many following records
                // it consumes.
                obj = DgnCompoundElement.a(metadata.d(), new ElementSource() {
                    @Override
                    public DgnElementBase readNext() {
                        return readElement(handler, onlyMetadata);
                    }
                }, onlyMetadata);
                break;
            case 15:
                obj = DgnEllipseElement.a(metadata.d(), onlyMetadata);
                break;
            case 16:
                obj = DgnArcElement.a(metadata.d(), onlyMetadata);
                break;
            case 17:
                obj = new DgnTextElement(metadata.d(), onlyMetadata);
                break;
            case 18:
                // Types 18 and 19 differ only in the surface kind passed; both pull their children
                // through the same recursive callback.
                obj = Dgn3DSurfaceElement.a(metadata.d(), DgnSurface3DType.Surface, new ElementSource() {
                    @Override
                    public DgnElementBase readNext() {
                        return readElement(handler, onlyMetadata);
                    }
                }, onlyMetadata);
                break;
            case 19:
                obj = Dgn3DSurfaceElement.a(metadata.d(), DgnSurface3DType.Solid, new ElementSource() {
                    @Override
                    public DgnElementBase readNext() {
                        return readElement(handler, onlyMetadata);
                    }
                }, onlyMetadata);
                break;
            case 21:
                obj = new DgnSplinePoleElement(metadata.d(), onlyMetadata);
                break;
            case 23:
                obj = new DgnConeElement(metadata.d(), onlyMetadata);
                break;
            case 24:
                obj = readSurfaceElement(metadata.d(), handler, onlyMetadata);
                break;
            case 26:
                obj = new DgnSplineKnotElement(metadata.d());
                break;
            case 27:
                obj = readBSplineCurveElement(metadata.d(), handler, onlyMetadata);
                break;
            case 28:
                obj = new DgnSplineWeightFactorElement(metadata.d());
                break;
            case 33:
                obj = DgnDimensionElement.a(metadata.d());
                break;
            case 34:
                isCompoundElement = true;
                obj = DgnSharedCellDefinitionElement.a(metadata.d());
                break;
            case 35:
                obj = DgnSharedCellElement.a(metadata.d(), onlyMetadata);
                break;
            case 37:
                obj = new DgnTagValueElement(metadata.d());
                break;
            case 38:
            case 107: {
                obj = new DgnCoreElement(metadata.d());
            }
            break;
            case 66:
                // Type 66 becomes a tag set only when metadata.a() is 24, which also reads the
                // properties attribute; any other value gives a plain core element.
                if (metadata.a() == 24) {
                    obj = DgnTagSetElement.a(metadata.d(), metadata.getProperties().getAttribute());
                } else {
                    obj = new DgnCoreElement(metadata.d());
                }
                break;
            // Type 127 is read and dropped like an unknown type; from the null alone a caller
            // cannot tell the two apart.
            case 127: {
                return null;
            }

            default:
                /*
                Unknown elements, just skip them.
                 */
                return null;
        }
        // Children of a compound are the records that directly follow it with the part-of-compound
        // bit set; the first record without that bit ends the list.
        if (isCompoundElement) {
            // lastIndex always holds the position just before the record about to be read, which
            // is where the stream must return if that record turns out not to be a child.
            long lastIndex = handler.getPosition();
            DgnElementBase firstChild = null;
            ICompositeDgnElement cell = ((ICompositeDgnElement) obj);
            do {
                firstChild = readElement(handler, onlyMetadata);
                // A null child, whether from end of input, type 127 or an unknown type, also ends
                // the loop. Its bytes were already consumed and there is nothing to re-read, so
                // the stream is not moved back for it.
                if (firstChild == null || !firstChild.getMetadata().isPartOfCompound()) {
                    break;
                }
                cell.addChild(firstChild);
                lastIndex = handler.getPosition();
            } while (true);
            /* Step back so the element that ended the compound is read again */
            if (firstChild != null) {
                // Example: a cell header followed by two flagged lines and an unflagged arc stops
                // at the arc. The stream returns to the arc's first header byte, so the next
                // top-level readElement returns the arc.
                handler.seek(lastIndex, 0);
            }
        }
        // Callers receive the value built by obj.a(metadata); for compounds this happens only
        // after all children have been added.
        return obj.a(metadata);
    }

    /**
     * Reads a surface and the records after it in a fixed order. First comes an optional knot
     * record, then getBoundElementsCount() bound elements. Then come the pole records, each
     * followed by a weight factor record when the surface is rational. One record is read ahead to
     * test for the knot.
     */
    private DgnElementBase readSurfaceElement(byte[] data, final InputSource2 handler, final boolean onlyMetadata) {
        DgnSurfaceElement elem = new DgnSurfaceElement(data);
        // If the look-ahead in temp is not a knot, it is kept and used in place of the next read.
        // It becomes the first bound element, or the first pole when there are no bound elements.
        DgnElementBase temp = readElement(handler, onlyMetadata);
        DgnSplineKnotElement knotArray = TypeUtils.as(temp, DgnSplineKnotElement.class);
        if (knotArray != null) {
            // Only a knot record clears the uniform flag; without one the flag stays as the
            // constructor left it.
            elem.setUniform(false);
            elem.a(knotArray);
            temp = null;
        }
        for (int i = 0; i < elem.getBoundElementsCount(); i++) {
            if (temp != null) {
                elem.a((DgnDrawableEntityBase) temp);
                temp = null;
            } else {
                elem.a((DgnDrawableEntityBase) readElement(handler, onlyMetadata));
            }
        }

        // The pole count is masked to its low 16 bits and treated as unsigned, so a stored 16-bit
        // -1 gives 65535 iterations, not zero.
        for (int i = 0; i < (elem.getPolesCountV() & 0xFFFF); i++) {
            if (temp != null) {
                elem.a((DgnSplinePoleElement) temp);
                temp = null;
            } else {
                elem.a((DgnSplinePoleElement) readElement(handler, onlyMetadata));
            }
            if (elem.isRational()) {
                // The weight factor is always a fresh read, never the look-ahead, because the
                // first pole has used up the look-ahead at the latest.
                elem.a((DgnSplineWeightFactorElement) readElement(handler, onlyMetadata));
            }
        }

        return elem;
    }

    /**
     * Reads a B-spline curve and up to two following records. If the next record has type 26, it
     * becomes the knot and the record after it is taken as the pole; if it is a pole, it is used
     * directly. Any other record, or null, is consumed and dropped, leaving the curve without knot
     * or pole. Weight factor records are not read here.
     */
    private DgnElementBase readBSplineCurveElement(byte[] data, final InputSource2 handler, final boolean onlyMetadata) {
        DgnBSplineCurveElement bspline = new DgnBSplineCurveElement(data);
        DgnElementBase temp = readElement(handler, onlyMetadata);
        if (temp != null && temp.getMetadata().getType() == 26) {
            bspline.setKnotElement((DgnSplineKnotElement) temp);
            bspline.setPoleElement((DgnSplinePoleElement) readElement(handler, onlyMetadata));
        } else if (TypeUtils.isInstance(temp, DgnSplinePoleElement.class)) {
            bspline.setPoleElement((DgnSplinePoleElement) temp);
        }
        return bspline;
    }

    /**
     * Makes exactly getLinesNumber() top-level reads after the multi-text record and keeps only
     * the drawable entities. Everything else read, including nulls, is consumed and discarded.
     */
    private DgnElementBase readMultiTextElement(byte[] data, final InputSource2 handler, final boolean onlyMetadata) {
        DgnMultiTextElement textElement = new DgnMultiTextElement(data, onlyMetadata);
        for (int i = 0; i < textElement.getLinesNumber(); i++) {
            DgnElementBase entity = readElement(handler, onlyMetadata);
            if (TypeUtils.isInstance(entity, DgnDrawableEntityBase.class)) {
                textElement.addEntity((DgnDrawableEntityBase) entity);
            }
        }
        return textElement;
    }

    /**
     * Parses the 4-byte record header and the body it announces, returning null if either is cut
     * short by end of input. The full body is always read, so the stream ends at the next record
     * even when the caller then discards the element.
     */
    private DgnElementMetadata readElementMetadata(InputSource2 handler) {
        byte[] data = new byte[4];
        if (handler.read(data, 0, data.length) < data.length) {
            /* Not enough data, EOF, so just skip */
            return null;
        }
        // Byte 0: the low 6 bits give the level and the top bit marks the record as part of a
        // compound; bit 6 is ignored. For 0x85 the level is 5 and the compound flag is set.
        int level = data[0] & 0xFF & 0x3F;
        boolean bIsPartOfCompound = (data[0] & 0xFF & 0x80) > 0 ? true : false;

        // Byte 1: the low 7 bits are the type code used by readElement's switch, and the top bit
        // marks deletion. For example, 0x83 is type 3 flagged deleted. The flag is stored but
        // never used to skip a record here.
        int type = data[1] & 0xFF & 0x7F;
        boolean bIsDeleted = (data[1] & 0xFF & 0x80) > 0 ? true : false;
        DgnElementMetadata metaData = new DgnElementMetadata();
        metaData.a(level);
        metaData.setType(type);
        metaData.setDeleted(bIsDeleted);
        metaData.setPartOfCompound(bIsPartOfCompound);
        // Bytes 2 and 3 hold the body length in 16-bit words, read as unsigned and doubled. A
        // value of 16 gives a 32-byte body, 65535 gives 131070 bytes, and 0 gives an empty body.
        int dataSize = (CadByteUtils.toInt16(data, 2) & 0xFFFF) * 2;
        data = new byte[dataSize];
        if (handler.read(data, 0, data.length) < data.length) {
            /* Not enough data, EOF, so just skip */
            return null;
        }
        // The fixed fields below are read only when metaData.e() is true and the body has at least
        // 32 bytes, which covers offset 31, the highest one used. Otherwise those fields keep
        // their defaults.
        if (dataSize >= 32 && metaData.e()) {
            metaData.b(CadByteUtils.toInt16(data, 24) & 0xFFFF);
            metaData.a(new DgnElementProperties(CadByteUtils.toInt16(data, 28), data));
            // Byte 30 packs two values: the low 3 bits index CadLineStyle and the upper 5 bits
            // give the line weight. For 0x2B the style index is 3 and the weight is 5.
            metaData.setLineStyle(CadLineStyle.values()[data[30] & 0xFF & 0x07]);
            metaData.setLineWeight((byte) (((data[30] & 0xFF) & 0xF8) >> 3));
            metaData.a(data[31]);
        }
        // The whole body is stored on the metadata whether or not the fixed fields were parsed.
        metaData.a(data);
        return metaData;
    }
}
