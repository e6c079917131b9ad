/*
 * Serializes a drawing entity's common fields into a bit stream and collects the handle references
 * it will emit. resolveReferences turns the entity's owner, reactor, group, hard-owner, color,
 * layer, material and line-type strings into ordered CadHandleInfo records in the shared records
 * list, finding targets in the EntityList. write then emits the common fields and, only when a
 * subclass makes hasBeforeWrite return true, those records in list order, so resolution has to run
 * first. postProcess binds named xdata to application-id entries. writeCommonData is a separate
 * flag-driven layout whose optional parts subclasses feed through collectFlags and isWritable.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadValueCodec;
import com.belvovio.comparison.internal.codec.errors.resource.ImageException;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntitySpaceMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.cad.handles.HandleMap;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.cad.runtime.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.Optional;

public abstract class CadEntityWriter2 extends DrawableEntity implements Marker
{
    /**
     * Source of every value written and every handle string resolved; it is never replaced after
     * construction.
     */
    private final CadEntityBase entity;
    /**
     * Insertion order is output order in beforeWrite. Codes added here: 3 for the hard owner, 4
     * for absolute soft owner, reactor and group handles, 5 for color, layer, material, line type
     * and app id, 8 and 12 for the short soft-owner forms.
     */
    protected ItemList<CadHandleInfo> records;
    /**
     * Read by writeCommonData whenever a matching layer or line-type record exists, but never
     * assigned in this class, so a subclass must set it before that call.
     */
    protected HandleMap handleMap;

    protected CadEntityWriter2(CadBitStream stream, CadEntityBase entity, int typeCode, ObjectContext context) {
        super(typeCode, context);
        setBuffer(stream);
        this.entity = entity;
        this.records = new ItemList<CadHandleInfo>();
    }

    @Override
    public void write()
    {
        writeXdata(this.entity.getXdataContainer());

        // Proxy data is written only when the count is non-null and positive and the byte array is
        // non-empty; for example a count of 0 or an empty array gives the single false bit in the
        // else branch.
        if (this.entity.getProxyBytesCount() != null && NullCoalescer.coalesce(this.entity.getProxyBytesCount(), 0) > 0
                && this.entity.getProxyData().length > 0)
        {
            this.writeBit(true);
            // The byte count is written ahead of the raw bits appended on the next line.
            dataWriter.writeValue((long) this.entity.getProxyBytesCount());
            getBuffer().appendBits(CadBitPacker.toBits(this.entity.getProxyData()));
        }
        else
        {
            this.writeBit(false);
        }
        dataWriter.writeValue(0);
        // Only the low 8 bits of entmode are kept, so 0x102 is written as 0x02.
        this.writeInt16((short) (this.entity.getEntmode() & 0xFF));
        this.writeInt(this.entity.getNumreactors());
        dataWriter.writeFlags(this.entity.getXDirMissingFlag());
        dataWriter.writeValue(this.entity.getStorageFlag());

        dataWriter.writeByLayer(this.entity.isByLayer());

        dataWriter.writeNoLinks(this.entity.isNoLinks());

        // The last argument says whether the color comes from a handle. resolveReferences sets
        // colorValue to 0 once that handle resolves, so calling it before write changes the value
        // written here.
        this.writeObjectReference(this.entity.getColorId(), this.entity.getColorValue(), this.entity.getTransparency(), !StringUtils.isNullOrEmpty(this.entity.getColorHandle()));

        this.writeDouble(this.entity.getLineScale());

        dataWriter.writeFlags(this.entity.isByLayer(), this.entity.getLType());
        dataWriter.writeValue(this.entity.getPlotStyleFlag());
        dataWriter.writeValue(0, (byte) 0, false, false, false);
        writeShortValue(this.entity.getVisible());

        // Visibility values above 60 end the method here, so neither the line weight nor any
        // handle record is written for them.
        if (this.entity.getVisible() > 60)
            return;

        byte lineWeightByte = CadValueCodec.toByteCode(this.entity.getLineWeight());
        dataWriter.writeFlags(lineWeightByte);
        // Off by default, so records built by resolveReferences reach the stream through write
        // only in subclasses that return true.
        if (this.hasBeforeWrite())
        {
            this.beforeWrite();
        }
    }

	@Override
    public void resolveReferences(EntityList entityList)
    {
        if (!StringUtils.isNullOrEmpty(this.entity.getSoftOwner()))
        {
        	// A one-element array so the anonymous predicates below can read the parsed value from
        	// an effectively final variable; the same pattern is used for every handle in this
        	// method.
        	final long[] softOwnerHandle = new long[] {HandleParser.parse(this.entity.getSoftOwner(), 16)};
        	DrawableEntity owner = entityList.getEntity(softOwnerHandle[0]);

            // The soft owner may already be present as an absolute code-4 record, a code-12 offset
            // from this position, or a code-8 record with value 0; any of the three stops a second
            // owner record from being added.
            CadHandleInfo ownerRecord = records.find(new Predicate2<CadHandleInfo>()  {
				@Override
				public boolean test(CadHandleInfo x) {
					return x.getCode() == 4 && x.getValue() == softOwnerHandle[0];
				}
            	});
            CadHandleInfo relativeRecord = records.find(new Predicate2<CadHandleInfo>()  {
						@Override
						public boolean test(CadHandleInfo x) {
							return x.getCode() == 12 && x.getValue() == getPosition() - softOwnerHandle[0];
						}
            		});
            CadHandleInfo nextRecord = records.find(new Predicate2<CadHandleInfo>() {
						@Override
						public boolean test(CadHandleInfo x) {
							return x.getCode() == 8 && x.getValue() == 0;
						}
            		});

            String spaceMarker = this.getSpaceMarker();
            String spacePaperSpace = StringUtils.concat(new String[] {spaceMarker, "paper_space"});
            String spaceModelSpace = StringUtils.concat(new String[] {spaceMarker, "model_space"});
            boolean isNotPaperSpaceOrModelSpace = true;

            // Only a block record can be the paper-space or model-space owner; any other owner
            // type leaves the flag true.
            BlockRecordBase blk = TypeUtils.as(entityList.getEntity(softOwnerHandle[0]), BlockRecordBase.class);
            if (blk != null)
            {
                // The block name is lowercased before an ordinal compare, so with the "*" marker a
                // name such as "*Model_Space" matches "*model_space".
                String name = StringUtils.toLower(blk.getBlockTable().getBlockName());
                isNotPaperSpaceOrModelSpace = !StringUtils.equalsOrdinal(name, spacePaperSpace) && !StringUtils.equalsOrdinal(name, spaceModelSpace);
            }

            if (owner != null && ownerRecord == null && relativeRecord == null && nextRecord == null && isNotPaperSpaceOrModelSpace)
            {
                long diff = this.getPosition() - softOwnerHandle[0];
                // The shortest form is chosen first. With position 0x2A and owner 0x29, diff is 1
                // and a bare code-8 record is added. A larger diff uses code 12 only if
                // significantByteCount reports one byte. Otherwise the absolute handle is stored
                // under code 4.
                if (diff == 1)
                {
                    CadHandleInfo info = new CadHandleInfo();
                    info.setCode(8);
                    this.records.addItem(info);
                }
                else if (this.significantByteCount(diff) == 1)
                {
                    CadHandleInfo info = new CadHandleInfo();
                    info.setCode(12);
                    info.setCount(this.significantByteCount(diff));
                    info.setValue(diff);
                    this.records.addItem(info);
                }
                else
                {
                    CadHandleInfo info = new CadHandleInfo();
                    info.setCode(4);
                    info.setCount(this.significantByteCount(softOwnerHandle[0]));
                    info.setValue(softOwnerHandle[0]);
                    this.records.addItem(info);
                }
            }
            // Reactor handles are read only when a soft owner is set. Each is parsed as hex and
            // appended as an absolute code-4 record, with no check for an existing record.
            Iterator<String> xpbeIterator = entity.getReactorHandles().iterator();
            try
            {
                while (xpbeIterator.hasNext())
                {
                    String xpbeId = xpbeIterator.next();
                    long xpbeIdValue = HandleParser.parse(xpbeId, 16);
                    CadHandleInfo info = new CadHandleInfo();
                    info.setCode(4);
                    info.setCount(this.significantByteCount(xpbeIdValue));
                    info.setValue(xpbeIdValue);
                    this.records.addItem(info);
                }
            }
            finally
            {
                // The finally block disposes the iterator when it implements Disposable, even if
                // parsing a handle throws.
                if (TypeUtils.is(xpbeIterator, Disposable.class)) { ((Disposable) xpbeIterator).dispose(); }
            }
        }

        if (!StringUtils.isNullOrEmpty(this.entity.getGroupHandle()))
        {
        	final long[] groupHandle = new long[] {HandleParser.parse(this.entity.getGroupHandle(), 16)};
        	DrawableEntity group = entityList.getEntity(groupHandle[0]);

            // The group record is added only if the handle names an existing entity and no code-4
            // record already holds that value.
            if (group != null && records.find(new Predicate2<CadHandleInfo>() {
				@Override
				public boolean test(CadHandleInfo x) {
					return x.getCode() == 4 && x.getValue() == groupHandle[0];
				}
            	}) == null
                )
            {
                CadHandleInfo info = new CadHandleInfo();
                info.setCode(4);
                info.setCount(this.significantByteCount(groupHandle[0]));
                info.setValue(groupHandle[0]);
                this.records.addItem(info);
            }
        }

        if (!StringUtils.isNullOrEmpty(this.entity.getHardOwner()))
        {
        	final long[] hardOwnerHandle = new long[] {HandleParser.parse(this.entity.getHardOwner(), 16)};
        	DrawableEntity hollowOwner = entityList.getEntity(hardOwnerHandle[0]);

			// The hard owner uses code 3 and follows the same rule: the target must exist and the
			// value must not already be recorded.
			if (hollowOwner != null && records.find(new Predicate2<CadHandleInfo>() {
				@Override
				public boolean test(CadHandleInfo x) {
					return  x.getCode() == 3 && x.getValue() == hardOwnerHandle[0];
				}
			}) == null) {
				CadHandleInfo info = new CadHandleInfo();
				info.setCode(3);
				info.setCount(this.significantByteCount(hardOwnerHandle[0]));
				info.setValue(hardOwnerHandle[0]);
				this.records.addItem(info);

			}
        }

        if (!StringUtils.isNullOrEmpty(this.entity.getColorHandle()))
        {
        	final long[] colorHandle = new long[] {HandleParser.parse(this.entity.getColorHandle(), 16)};
        	DrawableEntity colorProperty = entityList.getEntity(colorHandle[0]);

        	if (colorProperty != null && records.find(new Predicate2<CadHandleInfo>() {
				@Override
				public boolean test(CadHandleInfo x) {
					return  x.getCode() == 5 && x.getValue() == colorHandle[0];
				}
			}) == null)
            {
                CadHandleInfo info = new CadHandleInfo();
                info.setCode(5);
                info.setCount(this.significantByteCount(colorHandle[0]));
                info.setValue(colorHandle[0]);
                this.records.addItem(info);

                // Once the color handle is recorded, the inline color value is cleared to 0 so
                // that write outputs 0 in its place.
                this.entity.setColorValue(0);
            }
        }

        // Stays 0 when the entity has no layer name or no layer matches; that case throws below.
        final long[] layerHandle =  new long[]  {0} ;

        if (entityList != null && this.entity != null && !StringUtils.isNullOrEmpty(this.entity.getLayerName()))
        {
            LayerRecordWriter layer = entityList.getLayer(this.entity.getLayerName());
            if (layer == null)
            {
                // On a cache miss, every entity is scanned for a layer writer whose name matches
                // ignoring case. addLayer registers the first match so later getLayer calls find
                // it directly.
                Iterator<DrawableEntity> iteratorByLayerName = entityList.iterator();
                try
                {
                    while (iteratorByLayerName.hasNext())
                    {
                    	DrawableEntity node = iteratorByLayerName.next();
                        LayerRecordWriter lkp = TypeUtils.as(node, LayerRecordWriter.class);
                        if (lkp != null && StringUtils.equalsIgnoreCase(this.entity.getLayerName(), lkp.getLayer().getName()))
                        {
                            entityList.addLayer(lkp);
                            layerHandle[0] = lkp.getPosition();
                            break;
                        }
                    }
                }
                finally
                {
                    if (TypeUtils.is(iteratorByLayerName, Disposable.class)) { ((Disposable) iteratorByLayerName).dispose(); }
                }
            }
            else
            {
                layerHandle[0] = layer.getPosition();
            }
        }
        if (layerHandle[0] == 0L)
        {
            throw new ImageException("Not found layer object.");
        }
        // A code-5 record with the layer's value is reused if one exists, for example one added
        // earlier for a color or material with the same handle. Otherwise a new record is
        // appended. Either way its value and byte count are set from the layer handle.
        CadHandleInfo layer5 = records.find(new Predicate2<CadHandleInfo>() {

			@Override
			public boolean test(CadHandleInfo x) {
				return x.getCode() == 5 && x.getValue() == layerHandle[0];
			}	
		});
        if (layer5 == null)
        {
            layer5 = new CadHandleInfo();
            layer5.setCode(5);
            this.records.addItem(layer5);
        }
        layer5.setValue(layerHandle[0]);
        layer5.setCount(this.significantByteCount(layerHandle[0]));

        if (!StringUtils.isNullOrEmpty(this.entity.getMaterialHandle()))
        {
        	final long[] materialHandle = new long[] {HandleParser.parse(this.entity.getMaterialHandle(), 16)};
        	DrawableEntity material = entityList.getEntity(materialHandle[0]);
            if (material != null && this.records.find(new Predicate2<CadHandleInfo>() {

				@Override
				public boolean test(CadHandleInfo x) {
					return x.getCode() == 5 && x.getValue() == materialHandle[0];
				}
            	}) == null) 
            {
                CadHandleInfo info = new CadHandleInfo();
                info.setCode(5);
                info.setCount(this.significantByteCount(materialHandle[0]));
                info.setValue(materialHandle[0]);
                this.records.addItem(info);
            }
        }

        // A line-type record is added only when the low byte of LType is 3 and a name is set. The
        // lookup mirrors the layer one, but when nothing matches a record with value 0 is still
        // appended instead of throwing.
        if (!StringUtils.isNullOrEmpty(this.entity.getLineTypeName()) && ((this.entity.getLType() & 0xFF) == 3) && entityList != null)
        {
        	long lineTypeHandle = 0L;
            LineTypeTableWriter linetype = entityList.getLineType(this.entity.getLineTypeName());
            if (linetype == null)
            {
                Iterator<DrawableEntity> iterator = entityList.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                    	DrawableEntity node = iterator.next();
                        LineTypeTableWriter lkp = TypeUtils.as(node, LineTypeTableWriter.class);
                        if (lkp != null && StringUtils.equalsIgnoreCase(this.entity.getLineTypeName(), lkp.getLineType().getName()))
                        {
                            entityList.addLineType(lkp);
                            lineTypeHandle = lkp.getPosition();
                            break;
                        }
                    }
                }
                finally
                {
                    if (TypeUtils.is(iterator, Disposable.class)) { ((Disposable) iterator).dispose(); }
                }
            }
            else
            {
                lineTypeHandle = linetype.getPosition();
            }

            CadHandleInfo info = new CadHandleInfo();
            info.setCode(5);
            info.setCount(this.significantByteCount(lineTypeHandle));
            info.setValue(lineTypeHandle);
            this.records.addItem(info);
        }
    }

    @Override
    public void postProcess(EntityList entityList)
    {
        // Each xdata item that has a name and no app-id handle yet is matched, ignoring case, to
        // the first AppIdTableItem or subclass in the entity list. A match becomes a code-5 handle
        // holding that item's position.
        if (this.entity != null && this.entity.getXdataContainer() != null && this.entity.getXdataContainer().getItems().size() > 0)
        {
            Iterator<CadXdata> xpbeIterator = this.entity.getXdataContainer().getItems().iterator();
            try
            {
                while (xpbeIterator.hasNext())
                {
                	CadXdata x = xpbeIterator.next();
                    if (!StringUtils.isNullOrEmpty(x.getName()) && x.appIdHandle == null)
                    {
                        Optional<AppIdTableItem> res = new ItemList<DrawableEntity>(entityList).stream().filter(t -> t != null && t.getClass() != null && (t.getClass().equals(AppIdTableItem.class) || AppIdTableItem.class.isAssignableFrom(t.getClass()))).map(o -> (AppIdTableItem)o).filter(y -> StringUtils.equalsIgnoreCase(y.getAppId().getAppName(), x.getName())).findFirst();
                        if (res.isPresent())
                        {
                            x.appIdHandle = new CadHandleInfo();
                            x.appIdHandle.setCode(5);
                            x.appIdHandle.setCount(this.significantByteCount(res.get().getPosition()));
                            x.appIdHandle.setValue(res.get().getPosition());
                        }
                    }
                    // The name is cleared on every item, matched or not, so a later pass skips
                    // items that already went through this loop.
                    x.setName(null);

                }
            }
            finally
            {
                if (TypeUtils.is(xpbeIterator, Disposable.class)) { ((Disposable) xpbeIterator).dispose(); }
            }
        }
    }

    protected final String getSpaceMarker()
    {
        // Returns "$" for the three listed version strings and "*" for every other version;
        // resolveReferences puts this marker in front of the space block names.
        return ("AC1009".equals(getStream().getVersion()) || "AC1010".equals(getStream().getVersion()) || "AC1011".equals(getStream().getVersion())) ? "$" : "*";
    }

    protected boolean hasBeforeWrite()
    {
        return false;
    }

    @Override
    protected void beforeWrite()
    {
        // Writes every record in list order; the finally block disposes the iterator when it
        // implements Disposable.
        Iterator<CadHandleInfo> iterator = this.records.iterator();
        try
        {
            while (iterator.hasNext())
            {
                this.writeHandle(iterator.next());
            }
        }
        finally
        {
            if (TypeUtils.is(iterator, Disposable.class)) { ((Disposable) iterator).dispose(); }
        }
    }

    protected final void writeCommonData()
    {
        int nstype = 0;
        byte fl = 0;
        short layerid = 0;
        short linetypeid = 0;
        short plotstyleid = 0;
        byte flags = 0;
        // The layer record is picked by count 2 and code 5. Its index is then read from handleMap
        // under category 1.
        CadHandleInfo layer5 = this.records.find(new Predicate2<CadHandleInfo>() {
            @Override
            public boolean test(CadHandleInfo x) { return x.getCount() == 2 && x.getCode() == 5; } });
        if (layer5 != null)
        {
            layerid = (short) this.handleMap.getIndex(layer5.getValue(), 1);
        }
        // Xdata sets bit 0x40 in fl, which writes the flags byte, and bit 2 in flags, which writes
        // the xdata. For example, xdata with colorId 7 in a non-model space gives fl = 0x40 | 0x01
        // | 0x04 = 0x45.
        if (this.entity.getXdataContainer().getItems().size() > 0)
        {
            fl |= 0x40;
            flags |= 2;
        }
        if (this.entity.getColorId() != 256)
        {
            fl |= 1;
        }
        // LType low byte 1 gives the fixed id 0x7ffe. Low byte 3 looks up a code-5 record with
        // count 0 in handleMap under category 3. The id is written only if bit 2 of fl is set,
        // which in this method can only come from collectFlags.
        if ((this.entity.getLType() & 0xFF) == 1)
        {
            linetypeid = 0x7ffe;
        }
        else if ((this.entity.getLType() & 0xFF) == 3)
        {
            CadHandleInfo linetype = this.records.find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean test(CadHandleInfo x) { return x.getCount() == 0 && x.getCode() == 5; } });
            if (linetype != null)
            {
                linetypeid = (short) this.handleMap.getIndex(linetype.getValue(), 3);
            }
        }
        int x_a = 0;
        int y_a = 0;
        ValueHolder<Double> objectXValueHolder = new ValueHolder<Double>();
        ValueHolder<Double> objectYValueHolder = new ValueHolder<Double>();
        // Single-element arrays act as out-parameters. collectFlags may add flag bits, change the
        // plot style id and fill the X and Y holders, and the results are copied back afterwards.
        byte[] extraFlags = new byte[] {0};
        short[] plotStyleIds = new short[] { plotstyleid };
        ValueHolder[] params = new ValueHolder[] {objectXValueHolder};
        ValueHolder[] value2 = new ValueHolder[] {objectYValueHolder};
        collectFlags(extraFlags, plotStyleIds, params, value2);
        plotstyleid = plotStyleIds[0];
        objectXValueHolder = params[0];
        objectYValueHolder = value2[0];
        fl |= extraFlags[0];

        if (objectXValueHolder.hasValue())
        {
            fl |= 4;
        }

        if (objectYValueHolder.hasValue())
        {
            fl |= 8;
        }

        if (!StringUtils.isNullOrEmpty(this.entity.getObjectHandle()))
        {
            fl |= 0x20;
        }
        int space = 0;
        // Non-model space sets the same bit 4 that a present X value sets, so the two cannot be
        // told apart in fl.
        if (this.entity.getSpaceMode() != CadEntitySpaceMode.ModelSpace)
        {
            fl |= 4;
            space = 1;
        }

        // The fixed prefix is the nstype byte, fl, a zero short, the layer id and the plot style
        // id. The optional fields then follow in the order of the flag tests below.
        this.writeByte((byte) nstype);
        this.writeByte(fl);
        this.writeRawShort((short) 0);
        this.writeRawShort(layerid);
        this.writeRawShort(plotstyleid);

        if ((fl & 0xFF & 0x40) > 0)
        {
            this.writeByte(flags);
        }

        if ((flags & 0xFF & 2) > 0)
        {
            this.writeXdata(this.entity.getXdataContainer());
        }

        if ((fl & 0xFF & 1) > 0)
        {
            this.writeByte((byte) this.entity.getColorId());
        }

        if ((fl & 0xFF & 2) > 0)
        {
            this.writeRawShort(linetypeid);
        }

        // X is written only when bit 4 is set and nstype is above 2 and not 22; nstype is 0 in
        // this method.
        if ((fl & 0xFF & 4) > 0 && (nstype & 0xFF) > 2 && (nstype & 0xFF) != 22)
        {
            this.writeBitDouble(objectXValueHolder.getValue());
        }

        if ((fl & 0xFF & 8) > 0)
        {
            this.writeBitDouble(objectYValueHolder.getValue());
        }

        if ((fl & 0xFF & 0x20) > 0)
        {
            int handle = NumberParser.parse(this.entity.getObjectHandle(), 0x203);
            CadHandleInfo obj = new CadHandleInfo();
            obj.setValue(handle);
            this.writeHandleRef(obj);
        }

        if ((flags & 0xFF & 4) > 0)
        {
            this.writeRawShort((short) space);
        }

        // Passes the final flags, plot style id and coordinates to the hook, using 0.0 for an
        // absent value; its result is not used here.
        this.isWritable(getBuffer(), fl, plotstyleid, objectXValueHolder.hasValue() ? objectXValueHolder.getValue().doubleValue() : 0.0, objectYValueHolder.hasValue() ? objectYValueHolder.getValue().doubleValue() : 0.0);
    }

    /**
     * The default adds no flags and leaves the id and both holders as they are.
     */
    protected void collectFlags(byte[] args1, short[] id, ValueHolder<Double>[] fl, ValueHolder<Double>[] st)
    {
    }

    protected boolean isWritable(CadBitStream bb, byte fl, short id, double x, double y)
    {
        return true;
    }
}
