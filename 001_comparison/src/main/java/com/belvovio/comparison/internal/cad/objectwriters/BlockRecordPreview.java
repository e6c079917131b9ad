/*
 * Block record writer that fills BlockRecordBase's hooks: a cleared bit after the xref flags, then
 * a data block of reactor markers, the description and the preview image.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;

public class BlockRecordPreview extends BlockRecordBase {


	public BlockRecordPreview(CadBitStream buffer, CadBlockTableObject blockTable, ObjectContext context) {
		super(buffer, blockTable, context);
	}
	
	@Override
	protected void onPostLoad() {
		this.writeBit(false);
	}
	
	@Override
	protected  void onWriteData() {
        // Example: a reactorCount of 3 writes the bytes 1, 1, 1 and then the 0 terminator.
        for (int i = 0; i < this.reactorCount; i++)
        {
           this.writeByte((byte)1);
        }
        this.writeByte((byte)0);
        this.writeString(this.description);
        // Missing preview data writes length 0 and appends no bits.
        int imageLen = this.getBlockTable().getBitmapPreviewData() != null ? this.getBlockTable().getBitmapPreviewData().length : 0;
        this.writeInt(imageLen);
        if (imageLen > 0)
        {
            this.getBuffer().appendBits(CadBitPacker.pack(this.getBlockTable().getBitmapPreviewData()));
        }
    }
	
}
