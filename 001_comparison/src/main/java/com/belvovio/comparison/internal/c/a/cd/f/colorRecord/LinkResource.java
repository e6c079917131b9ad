/*
 * Keeps an ordered array of DataSource records plus an index of them by unique id, and writes them
 * out as one resource. The constructor takes the kind of the first source as the resource type, or
 * 0 when there are none. Subclasses then call setType, which may fill in a type of 0 but refuses
 * to change any other. getDataSize sums each source's padded encoded size plus 8 bytes. save
 * writes the resource header, each source's record in array order, then trailing padding.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.imaging.engine.formats.exceptions.InvalidDataException2;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;

public abstract class LinkResource extends ResourceBase
{
    private final Dictionary2<GlobalIdFactory, DataSource> uniqueIdIndex;
    private int type;
    private DataSource[] dataSources;
    
    LinkResource(final DataSource[] dataSources) {
        this.uniqueIdIndex = new Dictionary2<GlobalIdFactory, DataSource>();
        // A null array is treated as empty, so the type stays 0 until setType fills it.
        final DataSource[] array = (dataSources == null) ? new DataSource[0] : dataSources;
        this.dataSources = array;
        this.type = ((array.length > 0) ? array[0].getSourceType() : 0);
        for (final DataSource item : array) {
            // getUniqueId throws for a source of type 0, so an array holding such a source fails
            // here.
            this.uniqueIdIndex.set_Item(item.getUniqueId().copy(), item);
        }
    }
    
    @Override
    public int getSignature() {
        return 943868237;
    }
    
    @Override
    public int getDataSize() {
        long dataSize = 0L;
        for (final DataSource dataSource : this.dataSources) {
            // The extra 8 bytes are the length field that writeTo puts before each record; for
            // example, a record with a padded length of 100 counts as 108.
            dataSize += dataSource.getEncodedSize() + 8L;
        }
        return (int)dataSize;
    }
    
    final void setType(final int value) {
        // Only a type of 0 can be replaced, and setting the current value again is accepted.
        if (this.type == 0) {
            this.type = value;
        }
        else if (this.type != value) {
            throw new InvalidDataException2("Cannot change type of the initialized link resource.");
        }
    }
    
    public final DataSource[] getDataSources() {
        return this.dataSources;
    }
    
    @Override
    public void save(final BinaryStream r, final int writingBlockSize) {
        // The header flag is set when writingBlockSize exceeds 1, and getTypeCode lets a subclass
        // write a different code in that case.
        this.writeResourceHeader(r, this.getTypeCode(writingBlockSize), writingBlockSize > 1);
        for (final DataSource dataSource : this.dataSources) {
            dataSource.writeTo(r);
        }
        ResourceUtil.writePadding(r, r.getPosition());
    }
    
    int getTypeCode(final int writingBlockSize) {
        return this.getSignature();
    }
    
    public final void addDataSource(final DataSource dataSource) {
        this.checkType(dataSource);
        // Rejects a source whose id already has an entry in the index.
        if (this.uniqueIdIndex.containsKey(dataSource.getUniqueId().copy())) {
            throw new InvalidStateException("Cannot add the data source because the specified uniqueId is not found.");
        }
        this.uniqueIdIndex.addItem(dataSource.getUniqueId().copy(), dataSource);
        // The array grows by one: the new source goes last and the earlier sources keep their
        // order.
        final int i = this.dataSources.length;
        final DataSource[] ds = new DataSource[i + 1];
        ds[i] = dataSource;
        for (int j = 0; j < i; ++j) {
            ds[j] = this.dataSources[j];
        }
        this.dataSources = ds;
    }
    
    final void addDataSources(final DataSource[] dataSources) {
        if (dataSources != null) {
            for (final DataSource dataSource : dataSources) {
                // This step only checks types; the constructors pass the same array to the base
                // constructor, which stores it.
                this.checkType(dataSource);
            }
        }
    }
    
    private void checkType(final DataSource dataSource) {
        // A source is accepted only when its kind equals this resource's type.
        if (this.type != dataSource.getSourceType() || this.type != dataSource.getSourceType()) {
            throw new InvalidStateException("The data source type is wrong.");
        }
    }
}
