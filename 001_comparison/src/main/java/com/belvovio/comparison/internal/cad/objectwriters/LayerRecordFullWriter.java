/*
 * Writes a layer record in the full layout and collects the handle references it needs. write puts
 * the inherited body between writeHeader and flushContext, and writeHandles calls advancePosition
 * before the inherited handle output. resolveReferences looks up the layer's owner, plot style,
 * material and line type handles in the entity list and appends CadHandleInfo items in a fixed
 * order. It also clears the inherited flag when a hard owner is given. Strings go out through
 * writeString2, and short values passed to writeValue produce no output.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.cad.cadtables.CadLayerTable;

import java.util.Iterator;

/// <summary>
/// Table entry writer of layer object
/// </summary>
public class LayerRecordFullWriter extends LayerRecordFlagsWriter
{
    /// <summary>
    /// Initializes a new instance of the <see cref="LayerRecordFullWriter" /> class.
    /// </summary>
    /// <param name="b">Bit stream to write.</param>
    /// <param name="layer">The entity to write.</param>
    /// <param name="context">Context of the object to define limits of the writing data.</param>
    public LayerRecordFullWriter(CadBitStream b, CadLayerTable layer, ObjectContext context)
        {
            super(b, layer, context);
            // Starts true; resolveReferences sets it back to false once the layer names a hard
            // owner.
            flag = true;
        }

    /// <inheritdoc />
    @Override
    public void write()
        {
            // The header must come before the inherited body and flushContext after it, so the
            // record is framed around everything the base classes write.
            writeHeader();
            super.write();
            flushContext();
        }

    /// <inheritdoc />
    @Override
    public void resolveReferences(EntityList list)
        {
            // Holds a parsed handle; assigning it inside the plot style and material conditions
            // lets the parsed value be reused after the check.
            long[] handle;
            DrawableEntity entity;

            if (!StringUtils.isNullOrEmpty(getLayer().getSoftOwner()))
                {
                    // Owner strings are parsed as hexadecimal, so "1F" gives 31.
                    final long softHandle = HandleParser.parseLong(getLayer().getSoftOwner(), 16);
                    LayerTableWriter tEntity = TypeUtils.asType(list.getEntity(softHandle), LayerTableWriter.class);
                    // An existing code 4 item for the same handle is looked up first, so a
                    // repeated resolveReferences call adds no duplicate.
                    CadHandleInfo item = (CadHandleInfo)getItems().find(new Predicate2<CadHandleInfo>() {
                        @Override
                        public boolean matches(CadHandleInfo e) {
                            return e.getCode() == 4 && e.getValue() == softHandle;
                        }
                        });
                    // Added only when the soft owner resolves to a layer table writer; an unknown
                    // handle or any other entity type leaves the list unchanged.
                    if (tEntity != null && item == null)
                        {
                            CadHandleInfo h = new CadHandleInfo();
                            h.setCode(4);
                            h.setCount(significantByteCount(softHandle));
                            h.setValue(softHandle);
                            getItems().addItem(h);
                        }
                }

            if (!StringUtils.isNullOrEmpty(getLayer().getHardOwner()))
                {
                    // Cleared whenever a hard owner string is present, even if the handle then
                    // turns out not to be in the entity list.
                    flag = false;
                    final long hardHandle = HandleParser.parseLong(getLayer().getHardOwner(), 16);
                    entity = list.getEntity(hardHandle);
                    CadHandleInfo item = (CadHandleInfo)getItems().find(new Predicate2<CadHandleInfo>() {
                        @Override
                        public boolean matches(CadHandleInfo e) {
                            return e.getCode() == 3 && e.getValue() == hardHandle;
                        }
                        });

                    // Unlike the soft owner, any entity found at the handle is accepted here, and
                    // the item gets code 3.
                    if (entity != null && item == null)
                        {
                            CadHandleInfo h = new CadHandleInfo();
                            h.setCode(3);
                            h.setCount(significantByteCount(hardHandle));
                            h.setValue(hardHandle);
                            getItems().addItem(h);
                        }
                }

            // Fixed code 5 entry with zero count and value, appended on every call ahead of the
            // optional references.
            CadHandleInfo entry = new CadHandleInfo();
            entry.setCode(5);
            entry.setCount(0);
            entry.setValue(0);
            getItems().addItem(entry);

            // The plot style slot is added before its condition is tested, so it holds its place
            // in the list even when no dictionary matches and then keeps the count and value a new
            // CadHandleInfo starts with.
            entry = new CadHandleInfo();
            entry.setCode(5);
            getItems().addItem(entry);

            // The && short-circuits, so the handle is parsed only for a non-empty string, and the
            // slot is filled only when the entity at that handle is a dictionary object writer.
            if (!StringUtils.isNullOrEmpty(getLayer().getPlotStyleHandle()) && 
                (TypeUtils.asType(list.getEntity((handle = new long[] { HandleParser.parseLong(getLayer().getPlotStyleHandle(), 16) })[0]), DictionaryObjectWriter.class) != null))
                {
                    entry.setCount(significantByteCount(handle[0]));
                    entry.setValue(handle[0]);
                }

            // Material slot, added and filled the same way, but only for a material record writer.
            entry = new CadHandleInfo();
            entry.setCode(5);
            getItems().addItem(entry);

            if (!StringUtils.isNullOrEmpty(getLayer().getMaterialHanlde()) && (TypeUtils.asType(list.getEntity((handle = new long[] { HandleParser.parseLong(getLayer().getMaterialHanlde(), 16) })[0]), CadMaterialRecordWriter.class) != null))
                {
                    entry.setCount(significantByteCount(handle[0]));
                    entry.setValue(handle[0]);
                }

            // Linear search for the first line type writer whose line type name equals the layer's
            // line type name.
            Iterator<DrawableEntity> enumerator = list.iterator();
            try
                {
                    while (enumerator.hasNext())
                        {
                            DrawableEntity e = enumerator.next();
                            final LineTypeTableWriter t;

                            if ((t = TypeUtils.asType(e, LineTypeTableWriter.class)) != null 
                                && StringUtils.areEqual(getLayer().getLineTypeName(), t.getLineType().getName()))
                                {
                                    // Any code 5 item with the same value counts as a duplicate,
                                    // including the zero entries added above, so a line type at
                                    // position 0 adds nothing.
                                    if (getItems().find(new Predicate2<CadHandleInfo>() {
                                        @Override
                                        public boolean matches(CadHandleInfo i) {
                                            return i.getCode() == 5 && i.getValue() == t.getPosition();
                                        }
                                        }) == null)
                                        {
                                            entry = new CadHandleInfo();
                                            entry.setCode(5);
                                            entry.setCount(significantByteCount(t.getPosition()));
                                            entry.setValue(t.getPosition());
                                            getItems().addItem(entry);
                                        }
                                    // Stops at the first name match, even when its entry was
                                    // already present.
                                    break;
                                }
                        }
                }
            finally
                {
                    // The iterator is disposed if it supports it, whether or not the loop finished
                    // normally.
                    if (TypeUtils.isOfType(enumerator, Disposable.class))
                        {
                            Disposable disposable = (Disposable)enumerator;
                            disposable.dispose();
                        }
                }

            // Closing code 5 entry with zero count and value, appended after any line type entry.
            entry = new CadHandleInfo();
            entry.setCode(5);
            entry.setCount(0);
            entry.setValue(0);

            getItems().addItem(entry);
        }

    /// <inheritdoc />
    @Override
    public void writeString(String value)
        {
            // Sends every string this writer emits through writeString2.
            writeString2(value);
        }

    /// <inheritdoc />
    @Override
    protected void writeValue(short value)
        {
        }

    @Override
    protected void writeHandles() 
        {
            advancePosition();
            super.writeHandles();
        }
}
