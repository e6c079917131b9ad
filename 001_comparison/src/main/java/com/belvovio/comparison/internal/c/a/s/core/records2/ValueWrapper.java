/*
 * Turns a binary record stream into Record objects. readRecord reads a RecordHeader, createRecord
 * maps the header's type code to a concrete Record subclass, and the new record then reads its own
 * body from the same stream. For a few codes the class also depends on the parent record's class
 * or getHeaderSize() value, on the name held by the parent's first child, or on bytes that are
 * peeked from the stream and then rewound. A RecordStateTracker, when one is given, is passed to
 * the record types whose constructors take one. Runtime failures in any of these steps are
 * rethrown as BaseCopyTask, naming the record type reached.
 */
package com.belvovio.comparison.internal.c.a.s.core.records2;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidDataException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.core.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.BaseCopyTask;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Creates records from the type in their header and reads them from a stream.
 */
public class ValueWrapper
{
  /**
   * Maps the four tag names to indexes 0 to 3 in the listed order, so ___PPT9 is 0 and ___PPT12 is
   * 3. The 5003 case switches on these indexes to pick the tag data class.
   */
  private static final NameIndex PPT_NAMES = new NameIndex(
    "___PPT9", 
    "___PPT10", 
    "___PPT11", 
    "___PPT12");
  
  /**
   * Reads a top-level record with no parent and no state tracker, so any record type whose
   * constructor takes the tracker receives null.
   */
  public static Record readRecord(BinaryReader recordStream) {
    return readRecord(recordStream, null);
  }
  
  /**
   * Reads a record under the given parent without a state tracker. The parent matters for the type
   * codes whose class depends on it: 4040, 5000, 5002, 5003 and 61757.
   */
  public static Record readRecord(BinaryReader recordStream, Record parent) {
    return readRecord(recordStream, null, parent);
  }
  
  /**
   * Both other overloads end here. The header is read first and fixes the type code. createRecord
   * then builds an empty record whose parent is already set, and only after that does record.read
   * consume the body, so read can rely on the parent link.
   */
  public static Record readRecord(BinaryReader recordStream, RecordStateTracker stateTracker, Record parent) {
    // Stays as the label in the error message when the header read or createRecord fails, because
    // no record exists yet to name.
    String recordType = "NotDefined";
    try {
      RecordHeader r = new RecordHeader(recordStream);
      Record record = createRecord(r, stateTracker, parent, recordStream);
      // Captured before read so that a failure while reading the body still reports which record
      // class was being filled.
      recordType = record.toString();
      record.read(recordStream, r);
      return record;
    } catch (RuntimeException ex) {
      throw new BaseCopyTask(StringUtil.concat(new String[] { "Couldn't read [", recordType, "]" }), 
        ex);
    }
  }
  
  /**
   * Builds the record for one header but does not fill it. Most type codes map to a single class.
   * The inputStream is read only for codes 11003 and 61762, and in those cases it is moved back to
   * its starting position whenever a record is made.
   */
  static Record createRecord(RecordHeader recordHeader, RecordStateTracker recordTracker, Record parentRecord, BinaryReader inputStream)
  {
    Record record;
    // Codes not listed fall through to RawRecord at the end, so an unknown type still yields a
    // record rather than an error. The explicit throws are all in the context-dependent cases
    // below.
    switch (recordHeader.getRecordType()) {
    case 1000: record = new LoadFormatInfo(); break;
    case 1001: record = new ItemList(); break;
    case 1002: record = new Record1002(); break;
    case 1006: record = new PdfFormat(); break;
    case 1007: record = new Record1007(); break;
    case 1008: record = new Record1008(); break;
    case 1009: record = new Record1009(); break;
    case 1010: record = new HeaderOnlyRecordData(); break;
    case 1011: record = new Record1011(recordTracker); break;
    case 1016: record = new Record1016(); break;
    case 1017: record = new Record1017(); break;
    case 1018: record = new Record1018(); break;
    case 1019: record = new MessageInfo(); break;
    case 1021: record = new Record1021(); break;
    case 1022: record = new FlagsRecord(); break;
    case 1023: record = new ColorProvider(); break;
    case 1024: record = new Record1024(); break;
    case 1025: record = new ImageDataRecord(); break;
    case 1026: record = new Record1026(); break;
    case 1030: record = new Record1030(); break;
    case 1031: record = new Record1031(); break;
    case 1032: record = new WriteContext2(); break;
    case 1033: record = new Record1033(); break;
    case 1034: record = new Cell(); break;
    case 1035: record = new PdfXmlFormat(); break;
    case 1036: record = new Record1036(); break;
    case 1037: record = new Record1037(); break;
    case 1038: record = new InstantMessenger(); break;
    case 1039: record = new Record1039(); break;
    case 1040: record = new Record1040(); break;
    case 1041: record = new Record1041(); break;
    case 1042: record = new Record1042(); break;
    case 1043: record = new ShapeRecord(); break;
    case 1044: record = new Record1044(); break;
    case 1045: record = new MarkerC(); break;
    case 1052: record = new Record1052(); break;
    case 1053: record = new Record1053(); break;
    case 1054: record = new Record1054(); break;
    case 1055: record = new Record1055(); break;
    case 1056: record = new ProjectInfo(); break;
    case 1058: record = new Record1058(); break;
    case 1059: record = new Record1059(); break;
    case 1060: record = new Record1060(); break;
    case 1061: record = new AssociatedPerson(); break;
    case 1062: record = new Record1062(); break;
    case 1063: record = new Record1063(); break;
    case 1064: record = new OdfAttribute(); break;
    case 2000: record = new LoadOptions2(); break;
    case 2005: record = new RectangleKind(); break;
    case 2006: record = new Record2006(); break;
    case 2020: record = new Record2020(0); break;
    case 2021: record = new RecordGroup(); break;
    case 2022: record = new Record2022(0); break;
    case 2023: record = new Record2023(); break;
    case 2032: record = new Record2032(); break;
    case 2040: record = new Record2040(); break;
    case 2041: record = new Record2041(); break;
    case 3009: record = new Record3009(); break;
    case 3011: record = new Record3011(); break;
    case 3035: record = new Record3035(); break;
    case 3036: record = new Record3036(); break;
    case 3037: record = new Record3037(); break;
    case 3998: record = new StringUtils(recordTracker); break;
    case 3999: record = new Record3999(recordTracker); break;
    case 4000: record = new Record4000(recordTracker); break;
    case 4001: record = new Record4001(recordTracker); break;
    case 4002: record = new Record4002(recordTracker); break;
    case 4003: record = new Record4003(); break;
    case 4004: record = new Record4004(); break;
    case 4005: record = new Record4005(); break;
    case 4006: record = new Record4006(recordTracker); break;
    case 4007: record = new Record4007(recordTracker); break;
    case 4008: record = new Record4008(recordTracker); break;
    case 4009: record = new TextRecord(); break;
    case 4010: record = new Palette(recordTracker); break;
    case 4011: record = new MarkerA(); break;
    case 4012: record = new Record4012(); break;
    case 4013: record = new Record4013(); break;
    case 4014: record = new Record4014(); break;
    case 4015: record = new Record4015(); break;
    case 4016: record = new ConversionOptions2(); break;
    case 4017: record = new Record4017(); break;
    case 4018: record = new Record4018(); break;
    case 4019: record = new Record4019(); break;
    case 4020: record = new Record4020(); break;
    case 4021: record = new AllSlidesRange(); break;
    case 4022: record = new ClipRecord(); break;
    case 4023: record = new Record4023(); break;
    case 4024: record = new Record4024(); break;
    case 4026: record = new Record4026(); break;
    case 4033: record = new ArcRecordData(); break;
    case 4035: record = new PaletteHeaderRecord(); break;
    // Code 4040 has no class of its own. It becomes HeaderOnlyChildRecord under a
    // HeaderOnlyRecordData parent and PdfLoaderChildRecord under a PdfDocumentLoader parent,
    // checked in that order; under any other parent it throws DuplicateElementException.
    case 4040: {
        if (TypeChecks.isInstanceOf(parentRecord, HeaderOnlyRecordData.class)) {
          record = new HeaderOnlyChildRecord();
          break;
        }
        if (TypeChecks.isInstanceOf(parentRecord, PdfDocumentLoader.class)) {
          record = new PdfLoaderChildRecord();
          break;
        }
        throw new DuplicateElementException();
    }
    case 4041: record = new Record4041(); break;
    case 4044: record = new Record4044(0); break;
    case 4045: record = new Record4045(); break;
    case 4046: record = new Record4046(0); break;
    case 4049: record = new Record4049(); break;
    case 4050: record = new Record4050(); break;
    case 4051: record = new Record4051(); break;
    case 4055: record = new MarkerB(); break;
    case 4056: record = new Record4056(recordTracker); break;
    case 4057: record = new Record4057(); break;
    case 4058: record = new Record4058(); break;
    case 4063: record = new Record4063(recordTracker); break;
    case 4068: record = new Record4068(); break;
    case 4071: record = new Record4071(); break;
    case 4074: record = new DocumentRecord(0); break;
    case 4078: record = new LegendOverlay(0); break;
    case 4080: record = new Record4080(); break;
    case 4081: record = new Record4081(); break;
    case 4082: record = new Record4082(recordTracker); break;
    case 4083: record = new Record4083(); break;
    case 4085: record = new Record4085(); break;
    case 4086: record = new Record4086(); break;
    case 4087: record = new LayoutRenderer(recordTracker); break;
    case 4088: record = new Size2(recordTracker); break;
    case 4089: record = new LayerSet(recordTracker); break;
    case 4090: record = new Record4090(recordTracker); break;
    case 4091: record = new Record4091(); break;
    case 4100: record = new Record4100(); break;
    case 4101: record = new InfoRecord(0); break;
    case 4102: record = new Record4102(0); break;
    case 4103: record = new Record4103(0); break;
    case 4109: record = new LinkNode(); break;
    case 4110: record = new Record4110(); break;
    case 4111: record = new Record4111(0); break;
    case 4112: record = new Record4112(0); break;
    case 4113: record = new Record4113(); break;
    case 4114: record = new ContentSource(); break;
    case 4115: record = new Record4115(); break;
    case 4116: record = new NumericValue(); break;
    case 4117: record = new Record4117(recordTracker); break;
    case 4120: record = new Record4120(); break;
    // The class is chosen by the parent's getHeaderSize() value, so a parent is required: a null
    // parent raises NullPointerException, which readRecord wraps. Values 1000 and 2000 give
    // RootTagContainer; 1006, 1008, 1016 and 4041 give PageTagContainer; 61457 gives
    // ShapeTagContainer; any other value throws.
    case 5000: {
      switch (parentRecord.getHeaderSize()) {
      case 1000: record = new RootTagContainer(); break;
      case 1006: record = new PageTagContainer(); break;
      case 1008: record = new PageTagContainer(); break;
      case 61457: record = new ShapeTagContainer(); break;
      case 1016: record = new PageTagContainer(); break;
      case 2000: record = new RootTagContainer(); break;
      case 4041: record = new PageTagContainer(); break;
      default: throw new DuplicateElementException();
      }
      break;
    }
    case 5001: record = new Record5001(); break;
    // Picks the tag record that matches the container it sits in: ShapeTagRecord in a
    // ShapeTagContainer, PageTagRecord in a PageTagContainer, and EncodingHelper in a
    // RootTagContainer. Unlike 4040 and 5000, other parents do not cause a throw here; they fall
    // back to RawRecord.
    case 5002: {
      if (TypeChecks.isInstanceOf(parentRecord, ShapeTagContainer.class)) {
        record = new ShapeTagRecord();
        break;
      }
      if (TypeChecks.isInstanceOf(parentRecord, PageTagContainer.class)) {
        record = new PageTagRecord();
        break;
      }
      if (TypeChecks.isInstanceOf(parentRecord, RootTagContainer.class)) {
        record = new EncodingHelper();
        break;
      }
      record = new RawRecord();
      break;
    }
    // The data class depends on both the kind of parent tag record and the name held by that
    // parent's first child, which must be a Record4026 or the cast fails. The name's position in
    // PPT_NAMES selects the class, and any other result gives OtherTagData.
    case 5003: {
        if (TypeChecks.isInstanceOf(parentRecord, ShapeTagRecord.class)) {
          switch (PPT_NAMES.indexOf(((Record4026) TypeChecks.cast(parentRecord, ShapeTagRecord.class).getChildren().get_Item(0)).getName()))
          {
            case 0: record = new ShapePpt9Data(); break;
            case 1: record = new ShapePpt10Data(); break;
            case 2: record = new ShapePpt11Data(); break;
            default: record = new OtherTagData(); break;
          }
          break;
        }
        if (TypeChecks.isInstanceOf(parentRecord, PageTagRecord.class)) {
          switch (PPT_NAMES.indexOf(((Record4026) TypeChecks.cast(parentRecord, PageTagRecord.class).getChildren().get_Item(0)).getName()))
          {
            case 0: record = new PagePpt9Data(); break;
            case 1: record = new PagePpt10Data(); break;
            case 3: record = new PagePpt12Data(); break;
            default: record = new OtherTagData(); break;
          }
          break;
        }
        if (TypeChecks.isInstanceOf(parentRecord, EncodingHelper.class)) {
          switch (PPT_NAMES.indexOf(((Record4026) TypeChecks.cast(parentRecord, EncodingHelper.class).getChildren().get_Item(0)).getName()))
          {
            case 0: record = new PdfDocumentLoader(); break;
            case 1: record = new RootPpt10Data(); break;
            case 2: record = new RootPpt11Data(); break;
            case 3: record = new RootPpt12Data(); break;
            default: record = new OtherTagData(); break;
          }
          break;
        }
        // Reached only when the parent is none of the three tag record kinds.
        throw new DuplicateElementException();
      }
    case 6000: record = new MessageItem(); break;
    case 6002: record = new Record6002(); break;
    case 6010: record = new PdfOptions(); break;
    case 6011: record = new ShapeProperties(); break;
    case 6013: record = new CellsFormatLoader(); break;
    case 6014: record = new Record6014(); break;
    case 6020: record = new RenderMode(); break;
    case 6021: record = new SimpleRecord(); break;
    // Two unsigned 32-bit values are read ahead of the body. The second chooses the family, and
    // the first matters only when the second is 1.
    case 11003: {
      // The casts keep the low 32 bits, so a value of 4294967295 becomes -1. Since only 1, 2 and 5
      // are matched, such large values go to the default branches.
      int firstValue = (int) inputStream.readUInt32();
      int secondValue = (int) inputStream.readUInt32();
      // Worked cases: first 5 and second 1 gives LoadFormatInfo2; first 7 and second 1 gives
      // Record11003Kind1; second 2 gives Record11003Kind2 whatever the first is; second 3 gives
      // Record11003Other.
      switch (secondValue)
      {
        case 1: 
          switch (firstValue) {
          case 5: 
            record = new LoadFormatInfo2();
            break;
          default: 
            record = new Record11003Kind1();
            break;
          }
          
          break;
        case 2: 
          record = new Record11003Kind2();
          break;
        default: 
          record = new Record11003Other();
          break;
      }
      // The two values were only peeked to pick the type; step back so the record reads them itself.
      inputStream.getBaseStream().seek(-8L, 1);
      
      break;
    }
    case 11008: record = new LineProps(); break;
    case 11009: record = new Record11009(); break;
    case 11010: record = new MessageLoader(); break;
    case 11011: record = new Record11011(); break;
    case 11012: record = new Record11012(); break;
    case 11013: record = new Record11013(); break;
    case 11014: record = new Record11014(); break;
    case 11015: record = new OdfDocumentReader(); break;
    case 11016: record = new Record11016(); break;
    case 11017: record = new StreamHolder(); break;
    case 11018: record = new Record11018(); break;
    case 11019: record = new Record11019(); break;
    case 11021: record = new Record11021(); break;
    case 12000: record = new Record12000(); break;
    case 12001: record = new ParagraphFormat(); break;
    case 12004: record = new Record12004(); break;
    case 12005: record = new Record12005(); break;
    case 12006: record = new Record12006(); break;
    case 12007: record = new MarkupNode(); break;
    case 12010: record = new Document2(); break;
    case 12012: record = new Record12012(); break;
    case 12017: record = new ChartExtensionList(); break;
    case 12052: record = new CadFormat(); break;
    case 13000: record = new BorderStyle(); break;
    case 14000: record = new TextRun2(); break;
    case 14001: record = new Record14001(); break;
    case 14002: record = new Triple(); break;
    case 14003: record = new Record14003(); break;
    case 14100: record = new Record14100(); break;
    case 61440: record = new CellsLoadOptions(); break;
    case 61441: record = new TypeCodes2(); break;
    case 61442: record = new Record61442(); break;
    case 61443: record = new GroupRecord(); break;
    case 61444: record = new ParentRecord(); break;
    case 61445: record = new Record61445(); break;
    case 61446: record = new Record61446(); break;
    case 61447: record = new Record61447(); break;
    case 61448: record = new Record61448(); break;
    case 61449: record = new Record61449(); break;
    case 61450: record = new Record61450(); break;
    case 61451: record = new ShapeStyle(); break;
    case 61453: record = new Record61453(); break;
    case 61455: record = new Record61455(); break;
    case 61456: record = new Record61456(); break;
    case 61457: record = new Record61457(); break;
    case 61458: record = new Record61458(); break;
    case 61460: record = new Record61460(); break;
    case 61463: record = new Record61463(); break;
    case 61466: record = new Record61466(); break;
    case 61467: record = new ByteStringConverter(); break;
    case 61468: record = new SeekableStream(); break;
    // Two distinct type codes share the PropertyBag class.
    case 61482: case 61469: record = new PropertyBag(); break;
    case 61470: record = new Record61470(); break;
    case 61471: record = new Property(); break;
    case 61481: record = new ReservedRecord(); break;
    case 61720: record = new Record61720(); break;
    case 61722: record = new Record61722(); break;
    case 61725: record = new Record61725(); break;
    case 61726: record = new Record61726(); break;
    case 61729: record = new Record61729(); break;
    case 61730: record = new StyleNode(); break;
    case 61733: record = new InstantMessengerType(); break;
    case 61735: record = new AccessorAnnotation(); break;
    case 61736: record = new Record61736(); break;
    case 61737: record = new Record61737(); break;
    case 61738: record = new Record61738(); break;
    case 61739: record = new Record61739(); break;
    case 61740: record = new PropertyWriter(); break;
    case 61741: record = new AnnotationPageMerger(); break;
    case 61742: record = new Record61742(); break;
    case 61743: record = new Record61743(); break;
    case 61744: record = new Record61744(); break;
    case 61745: record = new Record61745(); break;
    case 61746: record = new ElementBase(); break;
    case 61747: record = new Record61747(); break;
    case 61748: record = new Record61748(); break;
    case 61749: record = new Record61749(); break;
    case 61750: record = new Record61750(); break;
    case 61751: record = new Record61751(); break;
    case 61752: record = new Record61752(); break;
    case 61753: record = new MarkerD(); break;
    case 61754: record = new RenderingSettings(); break;
    case 61755: record = new CellRange(); break;
    case 61756: record = new Record61756(); break;
    // Like 5000, this reads parent.getHeaderSize() and so needs a non-null parent, but it has a
    // default. 61738 gives Record61757Of61738, 61764 and 61765 both give Record61757Of61764, and
    // anything else gives plain Record61757.
    case 61757: {
      switch (parentRecord.getHeaderSize()) {
      case 61738: record = new Record61757Of61738(); break;
      case 61764: record = new Record61757Of61764(); break;
      case 61765: record = new Record61757Of61764(); break;
      default: record = new Record61757(); break;
      }
      break;
    }
    case 61758: record = new MoveTo(); break;
    case 61759: record = new Record61759(); break;
    case 61760: record = new Record61760(); break;
    case 61761: record = new Record61761(); break;
    case 61762: {
      // A single type byte is read ahead of the body to choose the class.
      byte ty = inputStream.readByte();
      // Masking with 0xFF treats the byte as unsigned 0 to 255, so only byte values 0 to 3 are
      // accepted.
      switch (ty & 0xFF)
      {
        case 0: record = new TimeVariantType0(); break;
        case 1: record = new TimeVariantType1(); break;
        case 2: record = new PageSetup(); break;
        case 3: record = new TimeVariantType3(); break;
        // The message formats the signed byte, so a byte of 0x80 is reported as -128 even though
        // the switch saw 128. This throw happens before the seek below, which leaves the stream
        // one byte further on.
        default: throw new InvalidDataException(StringUtil.format("Unknown TimeVariant type: {0}", new Object[] { Byte.valueOf(ty) }));
      }
      // The type byte was only peeked; step back so the record reads it itself.
      inputStream.getBaseStream().seek(-1L, 1);
      break;
    }
    case 61763: record = new ContextHost(); break;
    case 61764: record = new Record61764(); break;
    case 61765: record = new Record61765(); break;
    // Fallback for every unlisted code, including gaps such as 1003 to 1005.
    default: record = new RawRecord(); break;
    }
    // Runs for every branch that did not throw, so each returned record, RawRecord included,
    // carries the parent passed in. That parent may be null for top-level reads.
    record.setParent(parentRecord);
    return record;
  }
}
