/*
 * Writes layout block records, and most of the work is in resolveReferences. It finds the matching
 * block entity writer, appends handle entries to the inherited entries list in a fixed order, and
 * sets entityCount, reactorCount and enabled. write then uses those values through the onInit and
 * onFinish hooks and writes the entries last in beforeWrite, so resolveReferences must run before
 * write. resolveBlockName shortens names with certain prefixes to the prefix alone.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.types.TypeUtils;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class BlockRecordLayout extends BlockRecordPreview {

	public BlockRecordLayout(CadBitStream buffer, CadBlockTableObject blockTable, ObjectContext context) {
		super(buffer, blockTable, context);

	}
 
	@Override
	public void resolveReferences(LayerAndLineTypeTable collection){
		
		// A block entity writer with this block's name must exist, because the result is
		// dereferenced further down and a null would throw a NullPointerException. The call also
		// fills description and xrefPathName, which onWriteData and write output later.
		BlockEntityRecord blockEntityRecord = this.findLayout(collection);
		
		if (!StringUtils.isNullOrEmpty(this.getBlockTable().getSoftOwner()))
        {
			// The soft owner is parsed as base 16 and kept in a one-element array so the anonymous
			// predicate can read it.
			final long[] handle = { HandleParser.parseHandle(getBlockTable().getSoftOwner(), 16)  };
            BlockRecordWriter objectBase4 = TypeUtils.tryCast(collection.getEntity(handle[0]), BlockRecordWriter.class);
            CadHandleInfo handleInfo = this.getEntries().find(new Predicate2<CadHandleInfo>(){
				@Override
				public boolean test(CadHandleInfo item) {
					return (item.getCode() == 4) && (item.getValue() == handle[0]);
				}
            });

            // The owner gets a code 4 entry only if it resolves to a BlockRecordWriter and no code
            // 4 entry with that handle exists, so repeated runs add no duplicate.
            if ((objectBase4 != null) && (handleInfo == null))
            {
                CadHandleInfo cadHandleInfo2 = new CadHandleInfo();
                cadHandleInfo2.setCode(4);
                cadHandleInfo2.setCount(this.significantByteCount(handle[0]));
                cadHandleInfo2.setValue(handle[0]);
                this.getEntries().addItem(cadHandleInfo2);
            }
        }
		// Only the first dictionary owned by this record is referenced.
		Iterator<CadObjectBase2> enumerator = collection.iterator();
        try
        {
            while (enumerator.hasNext())
            {
            	final CadObjectBase2 record = enumerator.next();
            	// tryCast gives null for records that aren't dictionary writers, and the condition
            	// skips those.
            	final CadDictionaryWriter[] dictionaryRecord = { TypeUtils.tryCast(record, CadDictionaryWriter.class) };
                // A dictionary counts as owned when its soft owner, parsed as base 16, equals this
                // record's position.
                if ((dictionaryRecord[0] != null) && !StringUtils.isNullOrEmpty(dictionaryRecord[0].getDictionaryView().getSoftOwner()) && (HandleParser.parseHandle(dictionaryRecord[0].getDictionaryView().getSoftOwner(), 16) == this.getPosition()))
                {
                    CadHandleInfo handleInfo3 = this.getEntries().find(new Predicate2<CadHandleInfo>(){
                        @Override
                        public boolean test( CadHandleInfo dictionary)
                        {
                            return (dictionary.getCode() == 3) && (dictionary.getValue() == dictionaryRecord[0].getPosition());
                        }
                    }
                   );
                    if (handleInfo3 == null)
                    {
                        CadHandleInfo cadHandleInfo3 = new CadHandleInfo();
                        cadHandleInfo3.setCode(3);
                        cadHandleInfo3.setCount(this.significantByteCount(dictionaryRecord[0].getPosition()));
                        cadHandleInfo3.setValue(dictionaryRecord[0].getPosition());
                        this.getEntries().addItem(cadHandleInfo3);
                        // Clearing enabled makes onInit write a false bit. The break stops only
                        // after a newly added dictionary, so a dictionary that is already listed
                        // does not end the search.
                        this.enabled = false;
                        break;
                    }
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable)enumerator).dispose();
            }
        }
        // Adds an empty code 5 entry (count 0, value 0) after the owner and dictionary entries
        // unless one is already present.
        CadHandleInfo handleInfo4 = this.getEntries().find(new Predicate2<CadHandleInfo>() {
        	 @Override
            public boolean test( CadHandleInfo item)
            {
                return ((item.getCode() == 5) && (item.getCount() == 0)) && (item.getValue() == 0L);
            }
        }
        );
        if (handleInfo4 == null)
        {
            CadHandleInfo cadHandleInfo4 = new CadHandleInfo();
            cadHandleInfo4.setCode(5);
            cadHandleInfo4.setCount(0);
            cadHandleInfo4.setValue(0L);
            this.getEntries().addItem(cadHandleInfo4);
        }
        // The block entity's own handle follows as a code 3 entry, skipped when it is blank or
        // already listed.
        if (!StringUtils.isNullOrEmpty(blockEntityRecord.getBlockEntity().getBlockHandle()))
        {
            
        	final long[] handle2 = { HandleParser.parseHandle(blockEntityRecord.getBlockEntity().getBlockHandle(), 16)  };
            CadHandleInfo handleInfo5 = this.getEntries().find(new Predicate2<CadHandleInfo>() {
            	 @Override
                public boolean test( CadHandleInfo item)
                {
                    return (item.getCode() == 3) && (item.getValue() == handle2[0]);
                }
            }
            );

            if (handleInfo5 == null)
            {
                CadHandleInfo cadHandleInfo5 = new CadHandleInfo();
                cadHandleInfo5.setCode(3);
                cadHandleInfo5.setCount(this.significantByteCount(handle2[0]));
                cadHandleInfo5.setValue(handle2[0]);
                this.getEntries().addItem(cadHandleInfo5);
            }
        }
        // Each entity's object handle is parsed in base 16 and becomes a code 3 entry, and the
        // list is sorted by value: handles 3A, 21 and 2F are listed as 21, 2F, 3A.
        List<CadHandleInfo> collection4 = blockEntityRecord.getBlockEntity().getEntities().stream().map(entity -> {
            CadHandleInfo record = new CadHandleInfo();
            long handle6 = HandleParser.parseHandle(entity.getObjectHandle(), 16);
            record.setCode(3);
            record.setCount(this.significantByteCount(handle6));
            record.setValue(handle6);
            return record;
        }).sorted(Comparator.comparingLong(CadHandleInfo::getValue)).collect(Collectors.toList());
        // The values from b() are added in their own order, without sorting and without a
        // duplicate check.
        List<CadHandleInfo> collection5 = new ItemList<>(blockEntityRecord.getBlockEntity().b()).stream().map(value -> {
            CadHandleInfo record2 = new CadHandleInfo();
            record2.setCode(3);
            record2.setCount(this.significantByteCount(value.longValue()));
            record2.setValue(value.longValue());
            return record2;
        }).collect(Collectors.toList());
        this.getEntries().addRange(ItemList.fromJava( collection4));
        this.getEntries().addRange(ItemList.fromJava(collection5));
        // Both lists are counted, so 5 entities plus 2 extra values give an entityCount of 7,
        // which onFinish writes for blocks that aren't xrefs.
        this.entityCount = collection4.size() + collection5.size();
        // The end-block handle is added as code 3 after all the entity handles, unless it is blank
        // or already listed with code 3.
        if (!StringUtils.isNullOrEmpty(blockEntityRecord.getBlockEntity().getEndBlockHandle()))
        {
           
        	final long[] handle3 = { HandleParser.parseHandle(blockEntityRecord.getBlockEntity().getEndBlockHandle(), 16) };


            CadHandleInfo handleInfo6 = this.getEntries().find(new Predicate2<CadHandleInfo>() {
            	@Override
                public boolean test( CadHandleInfo item)
                {
                    return ((item.getCode() == 3) && (item.getValue() == handle3[0]));
                }
            }
            );
            if (handleInfo6 == null)
            {
                CadHandleInfo cadHandleInfo8 = new CadHandleInfo();
                cadHandleInfo8.setCode(3);
                cadHandleInfo8.setCount(this.significantByteCount(handle3[0]));
                cadHandleInfo8.setValue(handle3[0]);
                this.getEntries().addItem(cadHandleInfo8);
            }
        }
        // Inserts that reference this block.
        List<CadHandleInfo> collection7 = new ItemList<>(collection).stream()
                .filter(x -> x != null && x.getClass() != null
                && (x.getClass().equals(CadInsertBase.class) || CadInsertBase.class.isAssignableFrom(x.getClass()))).map(x -> (CadInsertBase) x)
                .filter(insert -> StringUtils.equals(insert.getInsertObject().getName(), this.blockTable.getBlockName()))
                .map(insert -> {
                CadHandleInfo record3 = new CadHandleInfo();
                record3.setCode(4);
                record3.setCount(this.significantByteCount(insert.getPosition()));
                record3.setValue(insert.getPosition());
                return record3;
        }).sorted(Comparator.comparingLong(CadHandleInfo::getValue)).collect(Collectors.toList());
        
        // Matches any CadInsertBase instance, including subclasses, whose insert object's name
        // equals this block's name, and appends their positions as code 4 entries in ascending
        // order.
        this.getEntries().addRange(ItemList.fromJava(collection7));

        // reactorCount equals the number of matching inserts; BlockRecordPreview writes that many
        // 1 bytes.
        this.reactorCount = collection7.size();
        // When a layout pointer is set, a code 5 entry holding its handle is added only if the
        // pointer resolves to a LayoutWriter and no code 4 entry has that handle. When no pointer
        // is set, an empty code 5 entry is added instead.
        if (!StringUtils.isNullOrEmpty(this.getBlockTable().getHardPointerToLayout()))
        {
         
        	 final long[] handle4 = { HandleParser.parseHandle(this.getBlockTable().getHardPointerToLayout(), 16)  };
            LayoutWriter objectBase5 = TypeUtils.tryCast(collection.getEntity(handle4[0]), LayoutWriter.class);
            CadHandleInfo handleInfo8 = this.getEntries().find(new Predicate2<CadHandleInfo>() {
            	@Override
                public boolean test(CadHandleInfo item)
                {
                    return (item.getCode() == 4) && (item.getValue() == handle4[0]);
                }
            }
            );
            if (objectBase5 != null && handleInfo8 == null)
            {
                CadHandleInfo cadHandleInfo13 = new CadHandleInfo();
                cadHandleInfo13.setCode(5);
                cadHandleInfo13.setCount(this.significantByteCount(handle4[0]));
                cadHandleInfo13.setValue(handle4[0]);
                this.getEntries().addItem(cadHandleInfo13);
            }
        }
        else
        {
            CadHandleInfo cadHandleInfo14 = new CadHandleInfo();
            cadHandleInfo14.setCode(5);
            cadHandleInfo14.setCount(0);
            cadHandleInfo14.setValue(0L);
            this.getEntries().addItem(cadHandleInfo14);
        }
    
	}
	@Override
	protected  void onInit() {
        // True unless resolveReferences added an owned dictionary entry.
        this.writeBit(this.enabled);
    }
	 @Override
	 protected  void onFinish(boolean isXref) {
	        // Xref blocks leave out the entity count.
	        if (!isXref)
	        {
	            this.writeInt(this.entityCount);
	        }
	    }
	 
	 @Override
	 protected String resolveBlockName() {
		    // Example: '*Paper_Space3' is written as '*Paper_Space' and '*D12' as '*D', and other
		    // names pass through unchanged. Both tests read the table's name, not the result of
		    // the first test.
		    String blockName = this.getBlockTable().getBlockName();
		    if (StringUtils.startsWith(this.getBlockTable().getBlockName(), "*Paper_Space")) {
		      blockName = "*Paper_Space";
		    }

		    if (StringUtils.startsWith(this.getBlockTable().getBlockName(), "*D")) {
		      blockName = "*D";
		    }

		    return blockName;
         }

}
