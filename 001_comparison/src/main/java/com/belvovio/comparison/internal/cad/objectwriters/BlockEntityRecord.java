/*
 * Writes a block entity's record from its block-name entity, passing type 4, and the body is just
 * the block name as an encoded string. postProcess clears the names on the name entity's extended
 * data. getBlockEntity exposes the entity that BlockRecordBase.findLayout matches by name.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.types.TypeUtils;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockNameEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;

import java.util.Iterator;

public class BlockEntityRecord extends CadEntityWriter2{

	private final CadBlockNameEntity nameEntity;
	private final CadBlockEntity blockEntity;
	
	public BlockEntityRecord(CadBitStream buffer, CadBlockEntity blockEntity, ObjectContext context) {
		super(buffer, blockEntity.getCadBlockNameEntity(), 4, context);
		this.nameEntity = null;
		this.blockEntity = blockEntity;
	}
	
	/**
	 * The block record's findLayout and resolveReferences read the block entity through this
	 * getter.
	 */
	public final CadBlockEntity getBlockEntity()
    {
        return this.blockEntity;
    }
	
	@Override
	protected boolean loadBody() {
		this.writeString(this.blockEntity.getName());
		return true;
	}
	
	@Override
	public void writeString(String value) {
		this.writeEncodedString(value);
	}
	
	  @Override
	  public void postProcess(LayerAndLineTypeTable collection) {
		    // Skipped when the container is missing or empty; otherwise the name of every xdata
		    // item is set to null.
		    if ((this.blockEntity.getCadBlockNameEntity().getXdataContainer() != null) && (this.blockEntity.getCadBlockNameEntity().getXdataContainer().a().size() > 0)) {
		      Iterator<CadXdata> enumerator = this.blockEntity.getCadBlockNameEntity().getXdataContainer().a().iterator();
		      try
		      {
		        while (enumerator.hasNext())
		        {
		          CadXdata xdat = enumerator.next();
		          xdat.setName(null);
		        }
		      } finally {
		        // The iterator is disposed in finally, and only if it implements Disposable, so a
		        // loop that throws still releases it.
		        if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
		          ((Disposable)enumerator).dispose();
		      }
		    }
		  }
	
}
