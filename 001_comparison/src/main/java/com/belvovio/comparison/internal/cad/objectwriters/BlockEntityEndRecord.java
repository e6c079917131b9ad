/*
 * Writes a block's end record: the inherited body gets a header before it and a context flush
 * after it, and strings go through writeString2. Before writing, resolveReferences may add one
 * owner entry to the inherited records list, and beforeWrite advances the position before the
 * inherited beforeWrite runs.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;

public class BlockEntityEndRecord extends BlockEntityRecord {

	public BlockEntityEndRecord(CadBitStream buffer, CadBlockEntity blockEntity, ObjectContext context) {
		super(buffer, blockEntity, context);
	}
	
	@Override
	public void write() {
	    writeHeader();
	    super.write();
	    flushContext();
	  }

	  @Override
	  public void writeString(String value)
	  {
	    writeString2(value);
	  }

	  @Override
	  protected void beforeWrite() {
	    advancePosition();
	    super.beforeWrite();
	  }

	  @Override
	  public void resolveReferences(LayerAndLineTypeTable collection)
	  {
	    if (!StringUtils.isNullOrEmpty(getBlockEntity().getSoftOwner()))
	    {
	    	// The soft owner is parsed as a base-16 handle and kept in a one-element array so the
	    	// predicate below can read it.
	    	final long[] handle = new long[] { HandleParser.parseHandle(getBlockEntity().getSoftOwner(), 16) };
	      CadObjectBase2 record = collection.getEntity(handle[0]);
	      CadHandleInfo handleInfo = records.find(new Predicate2<CadHandleInfo>() { @Override
			public boolean test(CadHandleInfo item) {
					
			            return item.getValue() == handle[0];

			}});

	      // An entry is added only when the end-name entity also has a soft owner, the owner
	      // resolves in the collection, and no entry already holds that raw handle.
	      if ((!StringUtils.isNullOrEmpty(getBlockEntity().getCadEndBlockNameEntity().getSoftOwner())) && (record != null) && (handleInfo == null))
	      {
	        // Code 8 when the owner directly precedes this object, otherwise an offset with code 12.
	        long value = (getPosition() - 1L != handle[0])? getPosition() - handle[0] : 0L;
	        CadHandleInfo cadHandleInfo = new CadHandleInfo();

	        // Example: at position 20, an owner at 19 gives value 0 and code 8, and an owner at 15
	        // gives value 5 and code 12.
	        cadHandleInfo.setCode(value == 0L ? 8 : 12);
	        cadHandleInfo.setCount(significantByteCount(value));
	        cadHandleInfo.setValue(value);
	        records.addItem(cadHandleInfo);
	      }
	    }
	    super.resolveReferences(collection);
	  }
	  
}
