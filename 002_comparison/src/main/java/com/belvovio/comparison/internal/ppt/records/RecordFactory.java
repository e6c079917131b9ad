/*
 * Turns the next record in a stream into a typed Record2. readRecord reads the header,
 * createRecord picks a subclass and links it to the parent, and the record then reads its own body
 * through Record2.readRecord. Most classes are chosen by the header's type code alone. A few codes
 * look further: at the parent's class or type code, at the text of the parent's first child, or at
 * bytes peeked from the stream and then rewound. Codes without a case become FixedRecord, and a
 * RuntimeException on the way is rethrown as InvalidElementException naming the record.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.ppt.base.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.office.ppt.base.lang.InvalidPathException;
import com.belvovio.comparison.internal.core.office.ppt.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.ppt.base.lang.io.SetFontNameOp;
import com.belvovio.comparison.internal.core.office.ppt.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.ppt.base.util.NameIndex;

/**
 * Has only static members; callers pass the parent record so that the context-dependent codes
 * 4040, 5000, 5002, 5003 and 61757 can resolve.
 */
public class RecordFactory {
    /**
     * Tag names looked up by position, 0 to 3, in case 5003; each parent kind maps only some
     * positions to a class and sends the rest to GenericTagRecord. Example: a first child reading
     * "___PPT10" has position 1, giving ShapeContainer2 under ExtensionTagContainer,
     * SlideContainer2 under TagContainer and DocumentContainer under ProgTagsContainer.
     */
    private static final NameIndex TAG_NAMES = new NameIndex(new String[]{"___PPT9", "___PPT10", "___PPT11", "___PPT12"});

    /**
     * Entry point for a record with no parent and no RecordState. With a null parent, types 4040
     * and 5003 throw InvalidElementException, types 5000 and 61757 fail on parent.getRecordType(),
     * and type 5002 becomes a FixedRecord; the failures reach the caller as
     * InvalidElementException.
     */
    public static Record2 readRecord(SetFontNameOp reader) {
        return readRecordWithParent(reader, (Record2) null);
    }

    /**
     * Reads a record whose parent is known but passes no RecordState, so classes built from
     * recordState (types 1011, 3998 to 4002, 4006 to 4008, 4010, 4056, 4063, 4082, 4087 to 4090
     * and 4117) receive null.
     */
    public static Record2 readRecordWithParent(SetFontNameOp reader, Record2 parent) {
        return readRecord(reader, (RecordState) null, parent);
    }

    public static Record2 readRecord(SetFontNameOp reader, RecordState recordState, Record2 parent) {
        // Placeholder that stays in the error message when the header read or createRecord throws
        // before any record exists.
        String recordName = "NotDefined";

        try {
            // The header is read once and handed to both createRecord and readRecord, so the
            // stream must be at the body's first byte when readBody starts; the peeking cases in
            // createRecord rewind to keep that true.
            RecordHeader header = new RecordHeader(reader);
            Record2 record = createRecord(header, recordState, parent, reader);
            // Captured before the body is read, so a failing body read still reports the record's
            // class name and header.
            recordName = record.toString();
            // Uses readRecord rather than read because the header is already consumed; it also
            // throws when the bytes read differ from the header length.
            record.readRecord(reader, header);
            return record;
        } catch (RuntimeException ex) {
            // Any RuntimeException from the header, the class choice or the body is wrapped here
            // with the record's description, keeping the original exception as the cause.
            throw new InvalidElementException(StringUtil.concatAll("Couldn\'t read [", recordName, "]"), ex);
        }
    }

    /**
     * Chooses the record class by the header type and, for some types, by the parent record
     * or by data peeked from the reader.
     */
    static Record2 createRecord(RecordHeader recordHeader, RecordState recordState, Record2 parent, SetFontNameOp reader) {
        // Assigned by exactly one branch below; the branches that cannot decide throw instead.
        Record2 record;
        // getSize() holds the record type code here, the same value Record2.getRecordType reads;
        // BinaryRecord, for example, sets 4071 with setType and is created by case 4071.
        switch (recordHeader.getSize()) {
            // Type 1000 records, as parents, turn a child of type 5000 into a MainMasterContainer.
            case 1000:
                record = new PresentationDocument();
                break;
            case 1001:
                record = new Record1001();
                break;
            case 1002:
                record = new Record1002();
                break;
            // Records of types 1006, 1008, 1016 and 4041, as parents, turn a child of type 5000
            // into a TagListContainer.
            case 1006:
                record = new Record1006();
                break;
            case 1007:
                record = new Record1007();
                break;
            case 1008:
                record = new RootStorage();
                break;
            case 1009:
                record = new SlideSequenceAtom();
                break;
            // An EnvironmentContainer parent makes a child of type 4040 an EmbedContainer.
            case 1010:
                record = new EnvironmentContainer();
                break;
            // First of the cases that pass recordState through; it is null when the read began at
            // readRecordWithParent or readRecord(reader).
            case 1011:
                record = new FirstPart(recordState);
                break;
            case 1016:
                record = new SlideContainer();
                break;
            case 1017:
                record = new TabStop();
                break;
            case 1018:
                record = new ResourceLoader();
                break;
            case 1019:
                record = new TimeScaleAtom();
                break;
            case 1021:
                record = new StyleRecord();
                break;
            case 1022:
                record = new Table2();
                break;
            case 1023:
                record = new Record1023();
                break;
            case 1024:
                record = new Record1024();
                break;
            case 1025:
                record = new Record1025();
                break;
            case 1026:
                record = new TabStopsRecord();
                break;
            case 1030:
                record = new EnvironmentContainer3();
                break;
            case 1031:
                record = new TextRecord();
                break;
            case 1032:
                record = new Record1032();
                break;
            case 1033:
                record = new RecordIndex();
                break;
            case 1034:
                record = new CountRecord();
                break;
            case 1035:
                record = new DrawingGroupContainer();
                break;
            case 1036:
                record = new DrawingContainer();
                break;
            case 1037:
                record = new PairRecord1037();
                break;
            case 1038:
                record = new StyleDataRecord();
                break;
            case 1039:
                record = new StringAtom();
                break;
            case 1040:
                record = new DocumentAtomContainer();
                break;
            case 1041:
                record = new SlideShowContainer();
                break;
            case 1042:
                record = new RawLongArrayAtom();
                break;
            case 1043:
                record = new Record1043();
                break;
            case 1044:
                record = new TransitionContainer();
                break;
            case 1045:
                record = new SlideTransition();
                break;
            case 1052:
                record = new LongValueRecord();
                break;
            case 1053:
                record = new UInt32Atom();
                break;
            case 1054:
                record = new RecordGroup();
                break;
            case 1055:
                record = new DoubleValueRecord();
                break;
            case 1056:
                record = new ShortValueRecord();
                break;
            case 1058:
                record = new CompoundAtom();
                break;
            case 1059:
                record = new FontDataRecord();
                break;
            case 1060:
                record = new ByteValueRecord();
                break;
            case 1061:
                record = new ByteAtom();
                break;
            case 1062:
                record = new ColorRecord();
                break;
            case 1063:
                record = new ImageDataRecord();
                break;
            case 1064:
                record = new RecordList();
                break;
            // Type 2000 parents, like type 1000, give a child of type 5000 the class
            // MainMasterContainer.
            case 2000:
                record = new DocumentContainer4();
                break;
            case 2005:
                record = new BuildList();
                break;
            case 2006:
                record = new TimingRecord2006();
                break;
            case 2020:
                // Record2020, Record2022 and the classes at 4044, 4046, 4074, 4078, 4101 to 4103,
                // 4111 and 4112 receive the constant 0, not recordState.
                record = new Record2020(0);
                break;
            case 2021:
                record = new Record2021();
                break;
            case 2022:
                record = new Record2022(0);
                break;
            case 2023:
                record = new Record2023();
                break;
            case 2032:
                record = new StartOp();
                break;
            case 2040:
                record = new TimeNodeContainer();
                break;
            case 2041:
                record = new Page2();
                break;
            case 3009:
                record = new SequenceRecord();
                break;
            case 3011:
                record = new SlideIdAtom();
                break;
            case 3035:
                record = new TabRecord();
                break;
            case 3036:
                record = new IndentRecord();
                break;
            case 3037:
                record = new IntValueRecord();
                break;
            // From here through 4008 the cases pass recordState, except 4003 to 4005.
            case 3998:
                record = new IntAtom(recordState);
                break;
            case 3999:
                record = new IntProperty(recordState);
                break;
            case 4000:
                record = new StringProperty(recordState);
                break;
            case 4001:
                record = new FooterPart(recordState);
                break;
            case 4002:
                record = new ShapeEntryList(recordState);
                break;
            case 4003:
                record = new LevelStyle();
                break;
            case 4004:
                record = new Record4004();
                break;
            case 4005:
                record = new Record4005();
                break;
            case 4006:
                record = new FieldPart(recordState);
                break;
            case 4007:
                record = new ItemPart(recordState);
                break;
            case 4008:
                record = new TextRun(recordState);
                break;
            case 4009:
                record = new DocumentContainer3();
                break;
            case 4010:
                record = new ComplexPropertyContainer(recordState);
                break;
            case 4011:
                record = new ExMediaContainer();
                break;
            case 4012:
                record = new BulletList();
                break;
            case 4013:
                record = new LevelListProperty();
                break;
            case 4014:
                record = new RecordSearch();
                break;
            case 4015:
                record = new PairAtom();
                break;
            case 4016:
                record = new ColorProperty();
                break;
            case 4017:
                record = new Record4017();
                break;
            case 4018:
                record = new BorderProperty();
                break;
            case 4019:
                record = new ImageRecord();
                break;
            case 4020:
                record = new SpacingProperty();
                break;
            case 4021:
                record = new ChartRecord();
                break;
            case 4022:
                record = new Record4022();
                break;
            case 4023:
                record = new OleObjectHeader();
                break;
            case 4024:
                record = new BinaryDataRecord();
                break;
            // StringRecord2 is the class case 5003 expects as the parent's first child; its text
            // picks the tag class.
            case 4026:
                record = new StringRecord2();
                break;
            case 4033:
                record = new SlideFlagsAtom();
                break;
            case 4035:
                record = new MapModeRecord();
                break;
            // Chooses by the parent's class; a parent that is neither EnvironmentContainer nor
            // DocumentContainer2, including null, throws InvalidElementException.
            case 4040:
                if (parent instanceof EnvironmentContainer) {
                    record = new EmbedContainer();
                } else {
                    if (!(parent instanceof DocumentContainer2)) {
                        throw new InvalidElementException();
                    }

                    record = new EmbedContainer2();
                }
                break;
            case 4041:
                record = new ShapeOptionList();
                break;
            case 4044:
                record = new SettingsContainer(0);
                break;
            case 4045:
                record = new SettingsRecord();
                break;
            case 4046:
                record = new RecordTable(0);
                break;
            case 4049:
                record = new ViewRecord();
                break;
            case 4050:
                record = new Record4050();
                break;
            case 4051:
                record = new CounterRecord();
                break;
            case 4055:
                record = new CountedItemContainer();
                break;
            case 4056:
                record = new BulletNone(recordState);
                break;
            case 4057:
                record = new Record4057();
                break;
            case 4058:
                record = new FlagsAtom();
                break;
            case 4063:
                record = new PairProperty(recordState);
                break;
            case 4068:
                record = new CountContainer();
                break;
            // BinaryRecord's constructor also sets type 4071, but readRecord replaces its header
            // with the one read here.
            case 4071:
                record = new BinaryRecord();
                break;
            case 4074:
                record = new ExControlContainer(0);
                break;
            case 4078:
                record = new FormatContainer(0);
                break;
            case 4080:
                record = new Record4080();
                break;
            case 4081:
                record = new ExtendedStyleRecord();
                break;
            case 4082:
                record = new RunPartHolder(recordState);
                break;
            case 4083:
                record = new RunStyle();
                break;
            case 4085:
                record = new EditRecord();
                break;
            case 4086:
                record = new CurrentUserAtom();
                break;
            case 4087:
                record = new ByteFlagsAtom(recordState);
                break;
            case 4088:
                record = new ContainerRecord4088(recordState);
                break;
            case 4089:
                record = new ContainerRecord4089(recordState);
                break;
            case 4090:
                record = new ContainerRecord4090(recordState);
                break;
            case 4091:
                record = new IdRecord();
                break;
            case 4100:
                record = new ReferenceRecord();
                break;
            case 4101:
                record = new ExControl(0);
                break;
            case 4102:
                record = new GroupContainer(0);
                break;
            case 4103:
                record = new ShapeContainer(0);
                break;
            case 4109:
                record = new StyleContainer();
                break;
            case 4110:
                record = new TableContainer();
                break;
            case 4111:
                record = new ExTransitionContainer(0);
                break;
            case 4112:
                record = new OptionContainer(0);
                break;
            case 4113:
                record = new ExternalStorageAtom();
                break;
            case 4114:
                record = new TimeRecord();
                break;
            case 4115:
                record = new SlideTimeAtom();
                break;
            case 4116:
                record = new NodeImpl();
                break;
            // FileNameAtom presets its own type as well, which the header read here replaces.
            case 4117:
                record = new FileNameAtom(recordState);
                break;
            case 4120:
                record = new OffsetRecord();
                break;
            // Chooses by the parent's type code through getRecordType, so a null parent throws
            // NullPointerException, and a parent code without a case throws
            // InvalidElementException. Example: inside a 1016 record (SlideContainer) it becomes a
            // TagListContainer.
            case 5000:
                switch (parent.getRecordType()) {
                    case 1000:
                    case 2000:
                        record = new MainMasterContainer();
                        break;
                    case 1006:
                    case 1008:
                    case 1016:
                    case 4041:
                        record = new TagListContainer();
                        break;
                    // A 61457 parent gives TextExtension, the class that case 5002 checks for
                    // first.
                    case 61457:
                        record = new TextExtension();
                        break;
                    default:
                        throw new InvalidElementException();
                }
                break;
            case 5001:
                record = new Record5001();
                break;
            // Chooses by the parent's class; a null or unmatched parent falls back to FixedRecord
            // instead of throwing, unlike cases 4040, 5000 and 5003.
            case 5002:
                if (parent instanceof TextExtension) {
                    record = new ExtensionTagContainer();
                } else if (parent instanceof TagListContainer) {
                    record = new TagContainer();
                } else if (parent instanceof MainMasterContainer) {
                    record = new ProgTagsContainer();
                } else {
                    // Also taken for a null parent, since instanceof is false for null.
                    record = new FixedRecord();
                }
                break;
            case 5003:
                // the first child of the parent holds the tag name that selects the record class
                if (parent instanceof ExtensionTagContainer) {
                    // Under ExtensionTagContainer only positions 0 to 2 have classes; position 3
                    // and any other result go to GenericTagRecord. A first child that is not a
                    // StringRecord2 makes the cast throw ClassCastException, which readRecord
                    // wraps.
                    switch (TAG_NAMES.indexOf(((StringRecord2) (parent instanceof ExtensionTagContainer ? (ExtensionTagContainer) parent : null).getChildren().get_Item(0)).getText())) {
                        case 0:
                            record = new SlideContainer3();
                            break;
                        case 1:
                            record = new ShapeContainer2();
                            break;
                        case 2:
                            record = new PictureContainer();
                            break;
                        default:
                            record = new GenericTagRecord();
                    }
                } else if (parent instanceof TagContainer) {
                    // Under TagContainer positions 0, 1 and 3 have classes; position 2 and any
                    // other result go to GenericTagRecord.
                    switch (TAG_NAMES.indexOf(((StringRecord2) (parent instanceof TagContainer ? (TagContainer) parent : null).getChildren().get_Item(0)).getText())) {
                        case 0:
                            record = new EnvironmentContainer2();
                            break;
                        case 1:
                            record = new SlideContainer2();
                            break;
                        case 3:
                            record = new LayoutContainer();
                            break;
                        default:
                            record = new GenericTagRecord();
                    }
                } else {
                    // A parent of none of the three tag container classes, including null, throws.
                    if (!(parent instanceof ProgTagsContainer)) {
                        throw new InvalidElementException();
                    }

                    // All four positions have classes here. Example chain: a 5000 record inside a
                    // 1000 record becomes MainMasterContainer, and a 5002 inside that becomes
                    // ProgTagsContainer. A 5003 inside that, whose first child reads "___PPT9",
                    // becomes DocumentContainer2, and a 4040 inside that becomes EmbedContainer2.
                    switch (TAG_NAMES.indexOf(((StringRecord2) (parent instanceof ProgTagsContainer ? (ProgTagsContainer) parent : null).getChildren().get_Item(0)).getText())) {
                        case 0:
                            record = new DocumentContainer2();
                            break;
                        case 1:
                            record = new DocumentContainer();
                            break;
                        case 2:
                            record = new ViewContainer();
                            break;
                        case 3:
                            record = new ByteContainer();
                            break;
                        default:
                            record = new GenericTagRecord();
                    }
                }
                break;
            case 6000:
                record = new Record6000();
                break;
            case 6002:
                record = new PersistDirectoryAtom();
                break;
            case 6010:
                record = new Record6010();
                break;
            case 6011:
                record = new TimingRecord6011();
                break;
            case 6013:
                record = new TimingRecord6013();
                break;
            case 6014:
                record = new NodeVisitor();
                break;
            case 6020:
                record = new AbstractGraphics();
                break;
            case 6021:
                record = new Record6021();
                break;
            case 11003:
                // peek at the next two values to pick the class, then rewind
                int flag1 = BitOps.shiftRight(reader.readUInt32(), 10);
                int flag2 = BitOps.shiftRight(reader.readUInt32(), 10);
                switch (flag2) {
                    case 1:
                        switch (flag1) {
                            case 5:
                                record = new ReadOnlyRecord();
                                break;
                            default:
                                record = new WritableRecord();
                        }
                        break;
                    case 2:
                        record = new WideRecord();
                        break;
                    default:
                        record = new MultiLongRecord();
                }

                // Steps back over the 8 peeked bytes relative to the current position; without
                // this, readRecord would start after the body's first 8 bytes, and the body would
                // be read misaligned and end up 8 bytes off the header length.
                reader.getBaseStream().seek(-8L, 1);
                break;
            case 11008:
                record = new UnsignedLongAtom();
                break;
            case 11009:
                record = new SingleLongRecord();
                break;
            case 11010:
                record = new SectionRecord();
                break;
            case 11011:
                record = new Record11011();
                break;
            case 11012:
                record = new PlaceholderRecord();
                break;
            case 11013:
                record = new EmptyRecord();
                break;
            case 11014:
                record = new SlideListAtom();
                break;
            case 11015:
                record = new SlideShowContainer2();
                break;
            case 11016:
                record = new DocumentSettingsContainer();
                break;
            case 11017:
                record = new DocumentSettings();
                break;
            case 11018:
                record = new ProgTagsAtom();
                break;
            case 11019:
                record = new FixedSizeRecord();
                break;
            case 11021:
                record = new LongValueAtom();
                break;
            case 12000:
                record = new SetFontHeaderOp();
                break;
            case 12001:
                record = new ShapeFrameAtom();
                break;
            case 12004:
                record = new EmptyRecord2();
                break;
            case 12005:
                record = new SetFontFamilyOp();
                break;
            case 12006:
                record = new DocumentEncryptionAtom();
                break;
            case 12007:
                record = new HeadersFootersAtom();
                break;
            case 12010:
                record = new Record12010();
                break;
            case 12012:
                record = new DocumentInfoContainer();
                break;
            case 12017:
                record = new Record12017();
                break;
            case 12052:
                record = new CStringRecord();
                break;
            case 13000:
                record = new TimingRecord13000();
                break;
            case 14000:
                record = new TimingRecord14000();
                break;
            case 14001:
                record = new PersistPtrAtom();
                break;
            case 14002:
                record = new GuideContainer();
                break;
            case 14003:
                record = new Record14003();
                break;
            case 14100:
                record = new ParagraphRecord();
                break;
            // From 61440 upward the codes map one to one like the rest; 61457, 61738, 61764 and
            // 61765 also matter as parent codes for cases 5000 and 61757.
            case 61440:
                record = new Record61440();
                break;
            case 61441:
                record = new Record61441();
                break;
            case 61442:
                record = new Record61442();
                break;
            case 61443:
                record = new Record61443();
                break;
            case 61444:
                record = new GroupShape();
                break;
            case 61445:
                record = new Record61445();
                break;
            case 61446:
                record = new Record61446();
                break;
            case 61447:
                record = new Record61447();
                break;
            case 61448:
                record = new Record61448();
                break;
            case 61449:
                record = new Record61449();
                break;
            case 61450:
                record = new Record61450();
                break;
            case 61451:
                record = new ColorSchemeAtom();
                break;
            case 61453:
                record = new Record61453();
                break;
            case 61455:
                record = new Record61455();
                break;
            case 61456:
                record = new Record61456();
                break;
            case 61457:
                record = new Record61457();
                break;
            case 61458:
                record = new Record61458();
                break;
            case 61460:
                record = new Record61460();
                break;
            case 61463:
                record = new Record61463();
                break;
            case 61466:
                record = new Record61466();
                break;
            case 61467:
                record = new Record61467();
                break;
            case 61468:
                record = new Record61468();
                break;
            case 61469:
                record = new Record61469();
                break;
            case 61470:
                record = new Record61470();
                break;
            case 61471:
                record = new Record61471();
                break;
            case 61720:
                record = new TimingRecord61720();
                break;
            case 61722:
                record = new Record61722();
                break;
            case 61725:
                record = new TimingRecord61725();
                break;
            case 61726:
                record = new Record61726();
                break;
            case 61729:
                record = new Record61729();
                break;
            case 61730:
                record = new EffectState();
                break;
            case 61733:
                record = new GroupContainer2();
                break;
            case 61735:
                record = new BrushRecord();
                break;
            case 61736:
                record = new BoundsRecord();
                break;
            case 61737:
                record = new PairRecord();
                break;
            // A ShapeStyle parent turns a child of type 61757 into ArcRecord.
            case 61738:
                record = new ShapeStyle();
                break;
            case 61739:
                record = new ShapeContainer3();
                break;
            case 61740:
                record = new Record61740();
                break;
            case 61741:
                record = new TextContainer();
                break;
            case 61742:
                record = new PictureContainer2();
                break;
            case 61743:
                record = new PathRecord();
                break;
            case 61744:
                record = new RectangleRecord();
                break;
            case 61745:
                record = new ImageRecord2();
                break;
            case 61746:
                record = new ShapeContainer4();
                break;
            case 61747:
                record = new Record61747();
                break;
            case 61748:
                record = new ShapeFlags();
                break;
            case 61749:
                record = new Record61749();
                break;
            case 61750:
                record = new OptionsRecord();
                break;
            case 61751:
                record = new FloatRecord();
                break;
            case 61752:
                record = new PointRecord();
                break;
            case 61753:
                record = new RectRecord2();
                break;
            case 61754:
                record = new TextRecord2();
                break;
            case 61755:
                record = new FlagRecord();
                break;
            case 61756:
                record = new ContainerRecord2();
                break;
            case 61757:
                // Needs a non-null parent. Example: inside a 61738 record it becomes ArcRecord,
                // inside 61764 or 61765 a GroupRecord, and elsewhere a ShapeRecord.
                switch (parent.getRecordType()) {
                    case 61738:
                        record = new ArcRecord();
                        break;
                    case 61764:
                    case 61765:
                        record = new GroupRecord();
                        break;
                    default:
                        record = new ShapeRecord();
                }
                break;
            case 61758:
                record = new EllipseRecord();
                break;
            case 61759:
                record = new PlaceholderGroup();
                break;
            case 61760:
                record = new RectRecord();
                break;
            case 61761:
                record = new LineRecord();
                break;
            case 61762:
                // peek at the variant type byte, then rewind
                byte variantType = reader.readByte();
                // The byte shifted right by 6 selects the class; for example, 0x40 gives 1 and
                // IntValue. A result outside 0 to 3 throws InvalidPathException, showing the byte
                // as unsigned.
                switch (BitOps.shiftRight(variantType, 6)) {
                    case 0:
                        record = new BoolValue();
                        break;
                    case 1:
                        record = new IntValue();
                        break;
                    case 2:
                        record = new FloatValue();
                        break;
                    case 3:
                        record = new ImageData();
                        break;
                    default:
                        throw new InvalidPathException(StringUtil.format("Unknown TimeVariant type: {0}", BitOps.toUnsigned(Byte.valueOf(variantType))));
                }

                // Steps back over the peeked byte so that the body read starts with it and the
                // length check still matches.
                reader.getBaseStream().seek(-1L, 1);
                break;
            case 61763:
                record = new IntegerAtom();
                break;
            // Records of this type and of 61765, as parents, turn a child of type 61757 into
            // GroupRecord.
            case 61764:
                record = new TimingContainer();
                break;
            case 61765:
                record = new ContainerRecord();
                break;
            // Codes without a case, such as 1003 or any other gap between cases, become
            // FixedRecord, the same class that case 5002 falls back to and that BinaryRecord
            // extends.
            default:
                record = new FixedRecord();
        }

        // Set before readRecord(reader, recordState, parent) reads the body, so body code can
        // already reach the parent through getParent.
        record.setParent(parent);
        return record;
    }
}
