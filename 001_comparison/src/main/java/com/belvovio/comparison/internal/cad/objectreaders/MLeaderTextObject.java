package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;

/**
 * Variant that reads one leading short, has no arrowhead list, and reads three attachment
 * directions after the text height.
 */
public class MLeaderTextObject extends MLeaderObject {
  public MLeaderTextObject(CadMLeader mLeader, int handle, ObjectContext ownerDictionary) {
    super(mLeader, handle, ownerDictionary);
  }

  @Override
  protected void readArrowheads() {
  }

  /**
   * No arrowhead count is written here, because readArrowheads reads none in this variant.
   */
  @Override
  protected void writeContentBlocks() {
    Writer.writeBitLong(0); // block attribute count
    Writer.writeBit(getMLeader().getTextDirectionNegative());
    Writer.writeBitShort(getMLeader().getTextAlignInIpe());
    Writer.writeBitShort(getMLeader().getTextAttachmentPoint());
    Writer.writeBitDouble(getMLeader().getTextHeight());
  }

  @Override
  protected void readAttachmentTail() {
    getMLeader().setTextAttachmentDirection(readBitShort());
    getMLeader().setTopTextAttachmentDirection(readBitShort());
    getMLeader().setBottomTextAttachmentDirection(readBitShort());
  }

  @Override
  protected void writeAttachmentTail() {
    Writer.writeBitShort(getMLeader().getTextAttachmentDirection());
    Writer.writeBitShort(getMLeader().getTopTextAttachmentDirection());
    Writer.writeBitShort(getMLeader().getBottomTextAttachmentDirection());
  }

  /**
   * The leading short is discarded on read and written as 0.
   */
  @Override
  protected void readLeaderHeader() {
    readBitShort();
  }

  @Override
  protected void writeLeaderHeader() {
    Writer.writeBitShort((short) 0);
  }
}
