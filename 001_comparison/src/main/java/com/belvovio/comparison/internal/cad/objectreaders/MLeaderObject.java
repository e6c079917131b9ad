/*
 * Reads and writes a multileader entity into a CadMLeader. readData runs a header hook and hands
 * the shared bit array and current offset to a context reader. It then resumes at the offset where
 * that reader stopped and reads the default text and then the body. writeData emits the same
 * sections in the same order. Overridable hooks for the header, arrowheads, content blocks,
 * attachment tail, leader extension and string setup let subclasses add, drop or replace fields.
 * Text goes through a string table that read loads first and write flushes last, and
 * resolveReferences turns code-5 handles into style, linetype and arrowhead ids.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.common.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.cad.dwg.reader.ObjectFactory;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderBlock;

import java.util.Iterator;

public class MLeaderObject extends CadEntity {
  protected final CadMLeader getMLeader() {
    return mLeader;
  }

  protected CadMLeader mLeader;

  /**
   * Context reader built by the ObjectFactory for the owner context; it reads and writes the
   * context data section of the same leader.
   */
  private MLeaderContextReader mLeaderHelper;

  public MLeaderObject(CadMLeader mLeader, int handle, ObjectContext ownerDictionary) {
    super(mLeader, handle, ownerDictionary);
    this.mLeader = mLeader;
    mLeaderHelper = ObjectFactory.forContext(ownerDictionary).createContextReader(mLeader, ownerDictionary);
  }

  @Override
  public boolean readData() {
    // Runs before the context section, so any subclass header field is consumed at the current
    // offset first.
    readLeaderHeader();
    // The helper reads from this reader's bit array starting at the current offset.
    mLeaderHelper.setBitArray(getBitArray());
    mLeaderHelper.setOffset(getOffset());
    mLeaderHelper.read();
    // Copying the helper's end offset back is what moves this reader past the context bytes;
    // without it, the default text and body would be read from the start of the context section.
    setOffset(mLeaderHelper.getOffset());
    // The default text sits right after the context section, so it must be read only after the
    // offset has been taken back.
    mLeader.getContextData().setDefaultText(readText());
    readMLeaderBody();
    return true;
  }

  /**
   * Field order here must match writeData field for field; every call advances the stream, so
   * reordering or dropping one shifts all later values.
   */
  protected void readMLeaderBody() {
    mLeader.setPropertyOverrideFlag(readBitLong());
    mLeader.setLeaderType(readBitShort());
    mLeader.setLeaderLineColor(readCmColor());
    // Line weight arrives as a bit long and is narrowed to short, so larger values wrap; for
    // example, 70000 becomes 70000 - 65536 = 4464.
    mLeader.setLeaderLineWeight((short) (int) readBitLong());
    mLeader.setEnableLanding(readBit());
    mLeader.setEnableDogleg(readBit());
    mLeader.setDoglegLength(readBitDouble());
    mLeader.setArrowheadSize(readBitDouble());
    mLeader.setContentType(readBitShort());
    mLeader.setTextLeftAttachmentType(readBitShort());
    mLeader.setTextRightAttachmentType(readBitShort());
    mLeader.setTextAngleType(readBitShort());
    mLeader.setTextAlignmentType(readBitShort());
    mLeader.setTextColor(readCmColor());
    mLeader.setEnableFrameText(readBit());
    mLeader.setBlockContentColor(readCmColor());
    readBitDouble3(mLeader.getBlockContentScale());
    // The stream holds radians and the model degrees; for example, 1.5708 radians is stored as
    // about 90.
    mLeader.setBlockContentRotation(AngleConversion.radiansToDegrees(readBitDouble()));
    mLeader.setBlockContentConnectionType(readBitShort());
    mLeader.setEnableAnnotationScale(readBit());
    readArrowheads();

    // Number of block attribute entries; zero or a negative count skips the loop and adds no
    // blocks.
    int count = readBitLong();
    for (int i = 0; i < count; i++) {
      // The string index is reset to 0 just before the first block's text, and only when at least
      // one block follows.
      if (i == 0)
        setStrIndex(0);

      CadMLeaderBlock leaderBlock = new CadMLeaderBlock();
      leaderBlock.setBlockAttributeTextString(readText());
      leaderBlock.setBlockAttributeIndex(readBitShort());
      leaderBlock.setBlockAttributeWidth(readBitDouble());
      // Each block is appended to the leader's existing collection; nothing is cleared first.
      mLeader.getLeaderBlocks().addItem(leaderBlock);
    }

    mLeader.setTextDirectionNegative(readBit());
    mLeader.setTextAlignInIpe(readBitShort());
    mLeader.setTextAttachmentPoint(readBitShort());
    mLeader.setTextHeight(readBitDouble());
    // Subclass hooks for the attachment directions and the trailing extension bit; both are empty
    // here.
    readAttachmentTail();
    readLeaderExtension();
  }

  /**
   * Mirrors readData: header hook, context section through the helper, default text, then the body
   * fields in read order.
   */
  @Override
  protected boolean writeData(CadBitStream bitStream) {
    writeLeaderHeader();
    mLeaderHelper.write(bitStream);
    writeText(mLeader.getContextData().getDefaultText());

    Writer.writeBitLong(mLeader.getPropertyOverrideFlag());
    Writer.writeBitShort(mLeader.getLeaderType());
    Writer.writeCmColor(mLeader.getLeaderLineColor());
    Writer.writeBitLong(mLeader.getLeaderLineWeight());
    Writer.writeBit(mLeader.getEnableLanding());
    Writer.writeBit(mLeader.getEnableDogleg());
    Writer.writeBitDouble(mLeader.getDoglegLength());
    Writer.writeBitDouble(mLeader.getArrowheadSize());
    Writer.writeBitShort(mLeader.getContentType());
    Writer.writeBitShort(mLeader.getTextLeftAttachmentType());

    // The right attachment type is cast to short before writing as a bit short.
    Writer.writeBitShort((short) mLeader.getTextRightAttachmentType());
    Writer.writeBitShort(mLeader.getTextAngleType());
    Writer.writeBitShort(mLeader.getTextAlignmentType());
    Writer.writeCmColor(mLeader.getTextColor());
    Writer.writeBit(mLeader.getEnableFrameText());
    Writer.writeCmColor(mLeader.getBlockContentColor());
    Writer.writeBitDouble3(mLeader.getBlockContentScale());
    // Converts the stored degrees back to radians, the inverse of the conversion on read.
    Writer.writeBitDouble(AngleConversion.degreesToRadians(mLeader.getBlockContentRotation()));

    Writer.writeBitShort(mLeader.getBlockContentConnectionType());
    Writer.writeBit(mLeader.getEnableAnnotationScale());

    // Writes the arrowheads, block attributes and four text fields, then the attachment tail hook,
    // in the same order readMLeaderBody reads them.
    writeContentBlocks();
    writeAttachmentTail();
    return true;
  }

  @Override
  public void resolveReferences(CadObjectCollection objectCollection) {
    super.resolveReferences(objectCollection);

    // Scans every recorded handle reference; the finally block disposes the iterator when it
    // implements Disposable.
    Iterator iterator = getHandleReferences().iterator();
    try {
      while (iterator.hasNext()) {
        CadHandleInfo handleInfo = (CadHandleInfo) iterator.next();

        if (handleInfo.getCode() == 5) {
          // A zero handle value is skipped without any lookup.
          if (handleInfo.getValue() != 0) {
            // The same handle is tried as four reader types, and each type that matches sets its
            // own id. A later code-5 handle of the same type overwrites an id set by an earlier
            // one.
            BlockEntityBase arrowHeadBlockRef =
                TypeUtils.asType(
                    objectCollection.findByHandle(handleInfo.getValue()),
                    BlockEntityBase.class);

            CadTableStyleObject tableStyleObjectReader =
                TypeUtils.asType(
                    objectCollection.findByHandle(handleInfo.getValue()),
                    CadTableStyleObject.class);

            LineTypeObjectReader lineTypeBlockRef = TypeUtils.asType(objectCollection.findByHandle(handleInfo.getValue()),
                LineTypeObjectReader.class);

            CadMLeaderBase dimStyleBlockRef = TypeUtils.asType(objectCollection.findByHandle(handleInfo.getValue()),
                CadMLeaderBase.class);

            if (arrowHeadBlockRef != null) {
              mLeader.setArrowHeadId1(arrowHeadBlockRef.getBlockTableObject().getObjectHandle());
            }
            if (tableStyleObjectReader != null) {
              mLeader.getContextData().setTextStyleID(tableStyleObjectReader.getStyleObject().getObjectHandle());
            }

            if (lineTypeBlockRef != null) {
              mLeader.setLeaderLineTypeID(lineTypeBlockRef.getLineTypeTable().getObjectHandle());
            }

            if (dimStyleBlockRef != null) {
              mLeader.setLeaderStyleId(dimStyleBlockRef.getMLeaderStyle().getObjectHandle());
            }
          }
        }
      }
    } finally {
      // The iterator may hold resources that have to be released.
      if (TypeUtils.isType(iterator, Disposable.class)) {
        ((Disposable) iterator).dispose();
      }
    }
  }

  /**
   * Empty header hooks; subclasses that carry an extra leading field override both so read and
   * write stay paired.
   */
  protected void readLeaderHeader() {
  }

  protected void writeLeaderHeader() {
  }

  /**
   * Reads a count and then one bit per arrowhead. Each bit overwrites arrowheadIndex, so only the
   * last survives: bits 1 then 0 leave 0, and a count of 0 leaves the value unchanged.
   */
  protected void readArrowheads() {
    int arrowheadCount = readBitLong();
    for (int i = 0; i < arrowheadCount; i++) {
      mLeader.setArrowheadIndex(readBit() ? 1 : 0);
    }
  }

  /**
   * Writes a fixed arrowhead count of 1 with one bit taken from arrowheadIndex, then a block
   * attribute count of 0, so the loop body never runs. The four text fields read after the block
   * loop follow.
   */
  protected void writeContentBlocks() {
    int i1 = 1; //arrowheads count
    Writer.writeBitLong(i1);
    for (int i = 0; i < i1; i++) {
      Writer.writeBit(mLeader.getArrowheadIndex() != 0);
    }

    i1 = 0; //block attribute count
    Writer.writeBitLong(i1);
    for (int i = 0; i < i1; i++) {
      writeText(null);
      Writer.writeBitShort((short) 0);
      Writer.writeBitDouble(0);
    }
    Writer.writeBit(mLeader.getTextDirectionNegative());
    Writer.writeBitShort(mLeader.getTextAlignInIpe());
    Writer.writeBitShort(mLeader.getTextAttachmentPoint());
    Writer.writeBitDouble(mLeader.getTextHeight());
  }

  /**
   * Empty hooks for the attachment tail and leader extension; readMLeaderBody calls them last, in
   * this order.
   */
  protected void readAttachmentTail() {
  }

  protected void readLeaderExtension() {
  }

  protected void writeAttachmentTail() {
  }

  /**
   * initReadStrings runs before super.read so a subclass can replace or skip loading the string
   * table.
   */
  @Override
  public void read() {
    initReadStrings();
    super.read();
  }

  protected void initReadStrings() {
    loadStringTable();
  }

  @Override
  public void write(CadBitStream bitWriterStream) {
    // The table must be set up before any writeText call in the body and flushed only after the
    // whole body is written.
    initWriteStringTable();
    super.write(bitWriterStream);
    flushStringTable();
  }

  @Override
  public String readText() {
    return readStringFromTable();
  }

  @Override
  public void writeText(String defaultValue) {
    addStringToTable(defaultValue);
  }

  @Override
  protected void readTrailer() {
    // Seeks to the owner handle position before the inherited trailer read starts.
    seekToOwnerHandle();
    super.readTrailer();
  }

  @Override
  protected void writeTrailer(CadBitStream bitWriterStream) {
    // Records the offset before the inherited trailer is written, mirroring the seek in
    // readTrailer.
    markWrittenOffset();
    super.writeTrailer(bitWriterStream);
  }
}
