/*
 * Reads a project from a set of binary entry streams and fills its tasks, resources, links,
 * assignments, report items, filters, fields, calendars and value sets through the hook methods it
 * overrides from ProjectReaderBase. initialize loads the task and resource property bags and then
 * calls applyResourceCalendars, which builds the helper readers and the three index tables that
 * readTasks, createTaskMap and readAssignments use, so those methods need initialize to have run
 * first. Most read methods follow one pattern: pair a metadata entry with a data entry from one
 * stream, walk the record keys, look up that key's property dictionary (often falling back to an
 * empty one), and hand the record bytes to a helper that fills one model object.
 * readExtendedAttributes sets the loaded flag that writeCalendarSections checks to choose between
 * its decoding path and the base behaviour.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.api.fields.runtime.collections.DictionaryIterator;
import com.belvovio.comparison.internal.core.api.fields.runtime.collections.GenericDictionary;
import com.belvovio.comparison.internal.core.api.fields.runtime.collections.GenericList;
import com.belvovio.comparison.internal.core.api.fields.runtime.collections.IGenericDictionary;
import com.belvovio.comparison.internal.core.api.fields.runtime.collections.IGenericList;
import com.belvovio.comparison.internal.core.api.fields.runtime.collections.KeyValuePair;
import com.belvovio.comparison.internal.core.api.fields.runtime.lang.BitUtils;
import com.belvovio.comparison.internal.core.api.fields.runtime.text.LogPrefix;
import com.belvovio.comparison.internal.core.api.fields.runtime.text.StringUtils;

class PngDecoder extends ProjectReaderBase
{
  /**
   * Helper for the link stream; readExceptions uses its readLink to resolve each link against the
   * node map.
   */
  private ScanlineDecoder scanlineDecoder;
  /**
   * Turns each source-range record into a RevisionNode in createTaskMap.
   */
  private PaletteBuilder paletteBuilder;
  /**
   * Fills one Calculation per target-range record in readAssignments.
   */
  private FieldTableWriter shapeBuilder;
  /**
   * Fills one ResourceAssignment per blob-stream record in readCostRates.
   */
  private FormatRecordReader textBuilder;
  /**
   * Index table read by createTaskMap; it supplies records, item data, offsets, aux data and
   * shared defaults per key, and is built in applyResourceCalendars.
   */
  private IndexRange sourceRange;
  /**
   * Index table read by readAssignments, built from the target stream in applyResourceCalendars.
   */
  private IndexRange targetRange;
  /**
   * Reads each filter-table record into an Artifact in readTasks.
   */
  private FlagHeaderReader scanlineFilter;
  /**
   * Declared as a FilterTable but assigned a RecordTableReader; readTasks takes both its record
   * bytes and its offsets by the same key.
   */
  private FilterTable filterTable;
  /**
   * Passed to ResourceLoader and ProjectBuilder.populate in readResources; applyResourceCalendars
   * replaces it with a new LookupOptions, so a value given through setContext before that call is
   * lost.
   */
  private LookupOptions context;

  void setContext(LookupOptions context)
  {
    this.context = context;
  }

  protected ScanlineDecoder getScanlineDecoder()
  {
    return scanlineDecoder;
  }

  protected void setScanlineDecoder(ScanlineDecoder scanlineDecoder)
  {
    this.scanlineDecoder = scanlineDecoder;
  }

  protected PaletteBuilder getPaletteBuilder()
  {
    return paletteBuilder;
  }

  protected void setPaletteBuilder(PaletteBuilder paletteBuilder)
  {
    this.paletteBuilder = paletteBuilder;
  }

  protected FieldTableWriter getShapeBuilder()
  {
    return shapeBuilder;
  }

  protected void setShapeBuilder(FieldTableWriter shapeBuilder)
  {
    this.shapeBuilder = shapeBuilder;
  }

  protected FormatRecordReader getTextBuilder()
  {
    return textBuilder;
  }

  protected void setTextBuilder(FormatRecordReader textBuilder)
  {
    this.textBuilder = textBuilder;
  }

  protected IndexRange getSourceRange()
  {
    return sourceRange;
  }

  protected void setSourceRange(IndexRange sourceRange)
  {
    this.sourceRange = sourceRange;
  }

  protected IndexRange getTargetRange()
  {
    return targetRange;
  }

  protected void setTargetRange(IndexRange targetRange)
  {
    this.targetRange = targetRange;
  }

  protected FlagHeaderReader getScanlineFilter()
  {
    return scanlineFilter;
  }

  protected void setScanlineFilter(FlagHeaderReader scanlineFilter)
  {
    this.scanlineFilter = scanlineFilter;
  }

  protected FilterTable getFilterTable()
  {
    return filterTable;
  }

  protected void setFilterTable(FilterTable filterTable)
  {
    this.filterTable = filterTable;
  }

  @Override
  protected void initialize()
  {
    // The two entry stores are loaded before super.initialize() and the property bags are built
    // after it; keep this order when adding steps, because getFieldsTable and getAltFieldsTable
    // are only read once base initialization has run.
    loadTaskData((EntryStore)getTaskNameField().openEntry(StringDecoder.decode(new byte[]{})));
    loadResourceData((EntryStore)getTaskNameField().openEntry(StringDecoder.decode(new byte[]{})));
    super.initialize();
    setTaskData(new PropertyBag2(loadEntryData(getFieldsTable(), PROPS_ENTRY)));
    setResourceData(new PropertyBag2(loadEntryData(getAltFieldsTable(), PROPS_ENTRY)));
    // The raw item maps are kept separately so later readers can fetch entries by numeric key, as
    // readResources does with the task data.
    setTaskDataBytes(getTaskData().getItemMap());
    setResourceDataBytes(getResourceData().getItemMap());
    getProject().setBoolean(MarkKeys.FORMAT_VERSION, Integer.valueOf(14));
    // Runs last, so the helper readers and index tables exist only after initialize completes; the
    // read hooks that call getScanlineFilter, getSourceRange and the other getters depend on this.
    applyResourceCalendars();
  }

  protected void applyResourceCalendars()
  {
    setScanlineDecoder(new ScanlineDecoder());
    setShapeBuilder(new FieldTableWriter(getProject()));
    setTextBuilder(new FormatRecordReader(getProject()));
    setPaletteBuilder(new PaletteBuilder(getProject()));
    setScanlineFilter(new FlagHeaderReader());
    // Each IndexRange pairs metadata and data entries taken from a single stream getter; the two
    // trailing integers are passed through unchanged to the IndexRange constructor.
    setSourceRange(new IndexRange(openEntryStream(getCodeStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getCodeStream(), StringDecoder.decode(new byte[]{})), openEntryStream(getCodeStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getCodeStream(), StringDecoder.decode(new byte[]{})), 47, 92));
    setFilterTable(new RecordTableReader(openEntryStream(getLabelStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getLabelStream(), StringDecoder.decode(new byte[]{})), 10, 12));
    setTargetRange(new IndexRange(openEntryStream(getTargetStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getTargetStream(), StringDecoder.decode(new byte[]{})), openEntryStream(getTargetStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getTargetStream(), StringDecoder.decode(new byte[]{})), 37, 50));
    // Resets the context even if setContext supplied one earlier.
    context = new LookupOptions();
  }

  @Override
  protected TaskWriterBase createTaskWriter()
  {
    return new DefaultTaskWriter(getProject());
  }

  @Override
  protected void readTasks()
  {
    EntryPair entries = new EntryPair(openEntryStream(getLabelStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getLabelStream(), StringDecoder.decode(new byte[]{})));
    // Keys come from the filter table built in applyResourceCalendars, and the per-key properties
    // come from the label stream read just above.
    DictionaryIterator iterator = getFilterTable().getRecords().getIterator();
    GenericList tasks = new GenericList();
    while (iterator.hasNext())
    {
      int intValue = (Integer)((KeyValuePair)iterator.next()).getKey();
      // Negative keys never become tasks and are not logged.
      if (intValue < 0)
        continue;
      Artifact artifact = new Artifact();
      // A key with no properties entry still gets read, with an empty dictionary, so readEntry
      // always receives a non-null map.
      IGenericDictionary properties = entries.getItemMap().containsKey(Integer.valueOf(intValue)) ? (IGenericDictionary)entries.getItemMap().get(Integer.valueOf(intValue)) : new GenericDictionary();
      getScanlineFilter().readEntry(artifact, properties, (byte[])getFilterTable().getRecords().get(Integer.valueOf(intValue)), (byte[])getFilterTable().getOffsets().get(Integer.valueOf(intValue)), getProject().getNodeStore().snapshot());
      // The UID is set after readEntry, so it always equals the record key whatever the reader
      // stored.
      artifact.setUid(intValue);
      // When the artifact's calendar shares its UID, the calendar UID is moved to 1; for example
      // an artifact with key 5 whose calendar also has UID 5 ends with calendar UID 1.
      if ((artifact.getCalendar() != null) && (artifact.getCalendar().getUid() == artifact.getUid()))
        artifact.getCalendar().setUid(1);
      // Only artifacts whose cache is not valid are kept, but every non-negative key is logged on
      // the next line.
      if (!artifact.isCacheValid())
        tasks.add(artifact);
      getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), StringUtils.format(CellPaint.TASK_READ_FORMAT, new Object[] { BitUtils.box(Integer.valueOf(artifact.getUid())) }) }));
    }
    // The kept artifacts are sorted with UidComparator before being wrapped, so the task
    // collection does not follow dictionary iteration order.
    tasks.sort(new UidComparator());
    getProject().setTasks(new TaskCollection(tasks, getProject()));
  }

  @Override
  protected void readResources()
  {
    getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.RESOURCES_START }));
    EntryPair entries = new EntryPair(openEntryStream(getPixelStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getPixelStream(), StringDecoder.decode(new byte[]{})));
    // Metadata, records, item data and offsets for resources all come from the pixel stream; the
    // same range feeds both the loader and ProjectBuilder.populate below.
    IndexRange range = new IndexRange(openEntryStream(getPixelStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getPixelStream(), StringDecoder.decode(new byte[]{})), openEntryStream(getPixelStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getPixelStream(), StringDecoder.decode(new byte[]{})), 10, 10);
    ResourceLoader loader = new ResourceLoader(context);
    // The loader combines the task-data item stored under key 37753740 with the pixel-stream
    // entries and range, and the result becomes the project's ResourceMap.
    getProject().setResources(new ResourceMap(loader.load((byte[])getTaskData().getItemMap().get(Integer.valueOf(37753740)), entries.getItemMap(), range.getRecords(), range.getItemMap(), range.getOffsets())));
    getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.RESOURCES_LOADED }));
    // processResources runs after the resources are set on the project and before populate and
    // ResourceIndex.apply, so those later steps work on the processed resources.
    processResources();
    ProjectBuilder.populate(getProject(), entries.getItemMap(), range.getRecords(), range.getItemMap(), range.getOffsets(), context);
    ResourceIndex.apply(getProject(), (byte[])getStreamMap().get(37753744));
  }

  @Override
  protected void readHeaderSections()
  {
    getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.HEADER_START }));
    // Header sections come from the code stream with section code 1; readFieldSections uses the
    // target stream with code 2 through the same writeBinaryField path.
    writeBinaryField(new TypeCodeReader(loadEntryData(getCodeStream(), StringDecoder.decode(new byte[]{}))), 1, new ProjectBuilder());
    getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.HEADER_END }));
  }

  @Override
  protected void readFieldSections()
  {
    getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.FIELDS_START }));
    writeBinaryField(new TypeCodeReader(loadEntryData(getTargetStream(), StringDecoder.decode(new byte[]{}))), 2, new ProjectBuilder());
    getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.FIELDS_END }));
  }

  @Override
  protected void readSummarySections()
  {
    getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.SUMMARY_START }));
    TypeCodeReader reader = new TypeCodeReader(loadEntryData(getBlobStream(), StringDecoder.decode(new byte[]{})));
    // The summary is read only when key 71303169 is present; otherwise just the start and end
    // messages are logged.
    if (reader.getItemMap().containsKey(Integer.valueOf(71303169)))
      new ProjectBuilder().readSummary(getProject(), (byte[])reader.getItemMap().get(Integer.valueOf(71303169)), 4);
    getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.SUMMARY_END }));
  }

  @Override
  protected GenericDictionary<Integer, RevisionNode> createTaskMap()
  {
    getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.TASK_MAP_START }));
    EntryPair entries = new EntryPair(openEntryStream(getCodeStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getCodeStream(), StringDecoder.decode(new byte[]{})));
    getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.TASK_MAP_META_READ }));
    getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.TASK_MAP_DATA_READ }));
    getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.TASK_MAP_NODES_READ }));
    // Unlike readTasks, no key is skipped here, so negative keys also produce nodes.
    DictionaryIterator iterator = getSourceRange().getRecords().getIterator();
    GenericDictionary nodes = new GenericDictionary();
    while (iterator.hasNext())
    {
      int intValue = (Integer)((KeyValuePair)iterator.next()).getKey();
      getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), StringUtils.format(CellPaint.NODE_READ_START_FORMAT, new Object[] { BitUtils.box(Integer.valueOf(intValue)) }) }));
      RevisionNode node = new RevisionNode();
      // Missing properties fall back to an empty dictionary, while the defaults taken from the
      // source range are shared by every node.
      IGenericDictionary properties = entries.getItemMap().containsKey(Integer.valueOf(intValue)) ? (IGenericDictionary)entries.getItemMap().get(Integer.valueOf(intValue)) : new GenericDictionary();
      byte[] record = (byte[])getSourceRange().getRecords().get(intValue);
      byte[] itemData = (byte[])getSourceRange().getItemMap().get(intValue);
      byte[] offsets = (byte[])getSourceRange().getOffsets().get(intValue);
      byte[] auxData = (byte[])getSourceRange().getAuxData().get(intValue);
      IGenericDictionary defaults = getSourceRange().getDefaults();
      // ReportFilter bundles this key's offsets, record, aux data, item data and properties
      // together with the shared defaults, so PaletteBuilder reads one node from a single object.
      ReportFilter filter = new ReportFilter(offsets, record, auxData, itemData, properties, defaults);
      getPaletteBuilder().readEntry(node, filter, getTaskData().getLookup());
      // Nodes are keyed by record key, while the end-of-read log shows the node's ID, and the two
      // may differ.
      nodes.put(Integer.valueOf(intValue), node);
      getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), StringUtils.format(CellPaint.NODE_READ_END_FORMAT, new Object[] { BitUtils.box(node.getValue(NodeKeys.ID)) }) }));
    }
    return nodes;
  }

  @Override
  protected TaskReader createTaskReader(IGenericDictionary<Integer, RevisionNode> nodes)
  {
    // Receives the node map that createTaskMap returned, keyed by record key.
    return new FieldProcessor(getProject(), nodes);
  }

  @Override
  protected void readExceptions(GenericDictionary<Integer, RevisionNode> nodes)
  {
    NodeCollector records = new NodeCollector(openEntryStream(getLinkStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getLinkStream(), StringDecoder.decode(new byte[]{})), 10);
    for (DictionaryIterator iterator = records.getRecords().getIterator(); iterator.hasNext(); )
    {
      int intValue = (Integer)((KeyValuePair)iterator.next()).getKey();
      byte[] record = (byte[])records.getRecords().get(intValue);
      // Records that are null or shorter than 18 bytes are skipped without logging; a 17-byte
      // record never yields a link.
      if ((record != null) && (record.length >= 18))
      {
        // Each link starts with no endpoints and type value 2; readLink fills it from the record
        // and resolves nodes through the map.
        LinkException link = new LinkException(null, null, 2);
        getScanlineDecoder().readLink(link, null, record, (byte[])records.getOffsets().get(intValue), nodes);
        // A link is kept only when its from-node resolved and has a positive ID, so links to
        // unknown nodes or to node ID 0 are dropped.
        if ((link.getFrom() != null) && (link.getFrom().getValue(NodeKeys.ID).intValue() > 0))
          getProject().getLinks().add(link);
      }
    }
  }

  @Override
  protected void readAssignments()
  {
    EntryPair entries = new EntryPair(openEntryStream(getTargetStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getTargetStream(), StringDecoder.decode(new byte[]{})));
    DictionaryIterator iterator = getTargetRange().getRecords().getIterator();
    IGenericList calculations = new GenericList();
    while (iterator.hasNext())
    {
      int intValue = (Integer)((KeyValuePair)iterator.next()).getKey();
      Calculation calculation = new Calculation();
      IGenericDictionary properties = entries.getItemMap().containsKey(Integer.valueOf(intValue)) ? (IGenericDictionary)entries.getItemMap().get(Integer.valueOf(intValue)) : new GenericDictionary();
      // Every target-range key yields a Calculation; nothing is filtered, so the assignment list
      // has one entry per key.
      getShapeBuilder().read(calculation, properties, (byte[])getTargetRange().getRecords().get(Integer.valueOf(intValue)), (byte[])getTargetRange().getOffsets().get(Integer.valueOf(intValue)), (byte[])getTargetRange().getAuxData().get(Integer.valueOf(intValue)), (byte[])getTargetRange().getItemMap().get(Integer.valueOf(intValue)));
      calculations.add(calculation);
      getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), StringUtils.format(CellPaint.CALCULATION_READ_FORMAT, new Object[] { BitUtils.box(calculation.getValue(CalculationKeys.ID)) }) }));
    }
    getProject().setAssignments(new ActivityList(calculations, getProject()));
  }

  @Override
  protected void readCostRates(GenericDictionary<Integer, RevisionNode> nodes)
  {
    EntryPair entries = new EntryPair(openEntryStream(getBlobStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getBlobStream(), StringDecoder.decode(new byte[]{})));
    // Records, offsets and properties all come from the blob stream; the integer arguments are
    // passed unchanged to RecordTableReader and BlockList.
    RecordTableReader table = new RecordTableReader(openEntryStream(getBlobStream(), StringDecoder.decode(new byte[]{})), loadEntryData(getBlobStream(), StringDecoder.decode(new byte[]{})), 34, 110);
    BlockList blocks = new BlockList(openEntryStream(getBlobStream(), StringDecoder.decode(new byte[]{})), 53);
    DictionaryIterator iterator = table.getRecords().getIterator();
    GenericList assignments = new GenericList();
    while (iterator.hasNext())
    {
      int intValue = (Integer)((KeyValuePair)iterator.next()).getKey();
      if (intValue < 0)
        continue;
      // blocks are stored one per positive key, starting at index 0
      byte[] block = (blocks.getList().size() > intValue - 1) && (intValue > 0) ? (byte[])blocks.getList().get(intValue - 1) : null;
      ResourceAssignment assignment = new ResourceAssignment();
      assignment.setProject(getProject());
      // Unlike most readers here, no empty-dictionary fallback is supplied for the properties.
      getTextBuilder().read(assignment, (IGenericDictionary)entries.getItemMap().get(Integer.valueOf(intValue)), (byte[])table.getRecords().get(Integer.valueOf(intValue)), (byte[])table.getOffsets().get(Integer.valueOf(intValue)), block, nodes);
      // Assignments without a RESOURCE property are dropped; the rest are sorted by
      // ResourceComparator before being stored.
      if (assignment.getProperty(ResourceAssignmentKeys.RESOURCE) != null)
        assignments.add(assignment);
    }
    assignments.sort(new ResourceComparator());
    getProject().setAssignmentsList(new AssignmentCollection(assignments, getProject()));
  }

  @Override
  protected void readExtendedAttributes()
  {
    PropertyBag2 props = new TypeCodeReader(openEntryStream(getTaskNameField(), StringDecoder.decode(new byte[]{})));
    // The header text is null when key 893386760 is absent.
    getProject().setHeaderText(props.getItemMap().containsKey(Integer.valueOf(893386760)) ? ByteReader.readString((byte[])props.getItemMap().get(Integer.valueOf(893386760))) : null);
    // Without the flag entry the method returns early, leaving the loaded flag and calendar data
    // untouched.
    if (!props.getItemMap().containsKey(893386752))
      return;
    // bit 6 of the flag byte selects the encoded reading path
    setLoaded((BitUtils.shiftRight(Byte.valueOf(ByteReader.readByte((byte[])props.getItemMap().get(Integer.valueOf(893386752)))), 6) & 1) != 0);
    if (isLoaded())
    {
      byte[] levelData = props.getItemMap().containsKey(Integer.valueOf(893386759)) ? (byte[])props.getItemMap().get(Integer.valueOf(893386759)) : null;
      // The level byte falls back to a fixed value computed by BitUtils.toByte when key 893386759
      // is absent.
      byte level = levelData == null ? BitUtils.toByte(Integer.valueOf(1), 9) : ByteReader.readByte(levelData);
      byte[] keyData = (byte[])props.getItemMap().get(893386756);
      // Groups must already be on the project; otherwise reading stops with LookupFailureException
      // before any calendar data is set.
      if (getProject().getGroups() == null)
        throw new LookupFailureException(StringDecoder.decode(new byte[]{}));
      setCalendarData(new FieldTableReader(getProject().getGroups(), level, keyData));
      // After the calendar data is set, the outline table must verify, or reading fails with
      // LinkStateException.
      if (!getOutlineTable().verify())
        throw new LinkStateException(StringDecoder.decode(new byte[]{}));
    }
  }

  @Override
  protected void readFilters()
  {
    // Records and properties both come from the meta stream, using the shared record and item
    // entry names.
    NodeCollector records = new NodeCollector(openEntryStream(getMetaStream(), RECORD_META_ENTRY), loadEntryData(getMetaStream(), RECORD_DATA_ENTRY), 10);
    EntryPair entries = new EntryPair(openEntryStream(getMetaStream(), ITEM_META_ENTRY), loadEntryData(getMetaStream(), ITEM_DATA_ENTRY));
    DictionaryIterator iterator = records.getRecords().getIterator();
    PropertyKeyReader barReader = new BarPropertyReader();
    while (iterator.hasNext())
    {
      int intValue = (Integer)((KeyValuePair)iterator.next()).getKey();
      byte[] offsets = (byte[])records.getOffsets().get(intValue);
      byte[] record = (byte[])records.getRecords().get(intValue);
      IGenericDictionary properties = entries.getItemMap().containsKey(Integer.valueOf(intValue)) ? (IGenericDictionary)entries.getItemMap().get(Integer.valueOf(intValue)) : new GenericDictionary();
      Bar bar = barReader.read(offsets, record, properties, getCalendarMap());
      // The index is set to the record key, and the bar keeps a ReportFilter over its raw offsets,
      // record and properties.
      bar.setIndex(intValue);
      bar.setSource(new ReportFilter(offsets, record, properties));
      getProject().getReportItems().add(bar);
      // Only the first bar processed while no stream table exists is used, through BitUtils.as, as
      // the project's stream table.
      if (getProject().getStreamTable() == null)
        getProject().setStreamTable(BitUtils.as(bar, TimelineSettings.class));
    }
  }

  @Override
  protected void readViews()
  {
    NodeCollector records = new NodeCollector(openEntryStream(getFilterStream(), RECORD_META_ENTRY), loadEntryData(getFilterStream(), RECORD_DATA_ENTRY), 10);
    EntryPair entries = new EntryPair(openEntryStream(getFilterStream(), ITEM_META_ENTRY), loadEntryData(getFilterStream(), ITEM_DATA_ENTRY));
    DictionaryIterator iterator = records.getRecords().getIterator();
    ViewReader viewReader = new DefaultViewReader(getProject());
    while (iterator.hasNext())
    {
      int intValue = (Integer)((KeyValuePair)iterator.next()).getKey();
      ViewFilter filter = viewReader.read((byte[])records.getOffsets().get(Integer.valueOf(intValue)), (byte[])records.getRecords().get(Integer.valueOf(intValue)), entries.getItemMap().containsKey(Integer.valueOf(intValue)) ? (IGenericDictionary)entries.getItemMap().get(Integer.valueOf(intValue)) : new GenericDictionary());
      // Filter type 1 goes to the main filter list, and any other type goes to the secondary list.
      if (filter.getFilterType() == 1)
        getProject().getFilters().add(filter);
      else
        getProject().getSecondaryFilters().add(filter);
    }
  }

  @Override
  protected void readWorkingTimes()
  {
    NodeCollector records = new NodeCollector(openEntryStream(getExtraStream(), RECORD_META_ENTRY), loadEntryData(getExtraStream(), RECORD_DATA_ENTRY), 10);
    EntryPair entries = new EntryPair(openEntryStream(getExtraStream(), PngDecoder.ITEM_META_ENTRY), loadEntryData(getExtraStream(), ITEM_DATA_ENTRY));
    DictionaryIterator iterator = records.getRecords().getIterator();
    FieldReader fieldReader = new DefaultFieldReader();
    while (iterator.hasNext())
    {
      int intValue = (Integer)((KeyValuePair)iterator.next()).getKey();
      byte[] record = (byte[])records.getRecords().get(intValue);
      byte[] offsets = (byte[])records.getOffsets().get(intValue);
      IGenericDictionary properties = entries.getItemMap().containsKey(Integer.valueOf(intValue)) ? (IGenericDictionary)entries.getItemMap().get(Integer.valueOf(intValue)) : null;
      // Records without a properties entry are skipped entirely, unlike readViews, which reads
      // them with an empty dictionary.
      if (properties != null)
      {
        Field field = fieldReader.read(offsets, record, properties);
        getProject().getFieldCache().add(field);
      }
    }
  }

  @Override
  protected void readExtendedAttributesDefaults()
  {
    NodeCollector records = new NodeCollector(openEntryStream(getNameStream(), RECORD_META_ENTRY), loadEntryData(getNameStream(), RECORD_DATA_ENTRY), 10);
    EntryPair entries = new EntryPair(openEntryStream(getNameStream(), ITEM_META_ENTRY), loadEntryData(getNameStream(), ITEM_DATA_ENTRY));
    DictionaryIterator iterator = records.getRecords().getIterator();
    ResourceItemReader itemReader = new DefaultResourceItemReader();
    while (iterator.hasNext())
    {
      int intValue = (Integer)((KeyValuePair)iterator.next()).getKey();
      IGenericDictionary properties = entries.getItemMap().containsKey(Integer.valueOf(intValue)) ? (IGenericDictionary)entries.getItemMap().get(Integer.valueOf(intValue)) : new GenericDictionary();
      ResourceItem item = itemReader.read((byte[])records.getOffsets().get(Integer.valueOf(intValue)), (byte[])records.getRecords().get(Integer.valueOf(intValue)), properties, getCalendarMap());
      // Type 0 items go to the first calendar list, and every other type goes to the second.
      if (item.getType() == 0)
        getProject().getCalendarsA().add(item);
      else
        getProject().getCalendarsB().add(item);
    }
  }

  @Override
  protected void readCalendars()
  {
    EntryPair entries = new EntryPair(openEntryStream(getValueSetStream(), ITEM_META_ENTRY), loadEntryData(getValueSetStream(), ITEM_DATA_ENTRY));
    // Property 6 of the entry stored under key 1 becomes the default calendar; that entry is still
    // read as a value set in the loop below.
    if (entries.getItemMap().containsKey(1))
    {
      IGenericDictionary properties = (IGenericDictionary)entries.getItemMap().get(Integer.valueOf(1));
      setDefaultCalendar((byte[])properties.get(Integer.valueOf(6)));
    }
    for (Integer key : entries.getItemMap().getKeys())
    {
      int intValue = key;
      IGenericDictionary properties = entries.getItemMap().containsKey(Integer.valueOf(intValue)) ? (IGenericDictionary)entries.getItemMap().get(Integer.valueOf(intValue)) : null;
      // Keys whose stored value is null are skipped, so only non-null property dictionaries become
      // value sets, each indexed by its key.
      if (properties != null)
      {
        ValueSet valueSet = new ValueSetReader().read(properties);
        valueSet.setIndex(intValue);
        getProject().getValueSets().add(valueSet);
      }
    }
  }

  @Override
  protected void writeCalendarSections()
  {
    // Depends on the loaded flag set in readExtendedAttributes; when that flag is false, the base
    // behaviour runs instead.
    if (isLoaded())
    {
      getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.PROTECTED_SECTIONS_START }));
      // The outline table is cast to FieldTableReader so both blocks can be decoded with the same
      // reader.
      FieldTableReader tableReader = BitUtils.as(getOutlineTable(), FieldTableReader.class);
      String emptyName = "";
      String emptyValue = "";
      byte[] firstBlock = ((BinaryBlockCache)getTaskNameField().openEntry("")).getBuffer();
      byte[] secondBlock = ((BinaryBlockCache)getTaskNameField().openEntry("")).getBuffer();
      // The first decoded block is applied with PropertyWriter2 and the second with
      // PropertyReader, in that order.
      new PropertyWriter2().apply(getProject(), tableReader.decode(firstBlock));
      new PropertyReader().apply(getProject(), tableReader.decode(secondBlock));
      getProjectInfo().log(StringUtils.join(new String[] { LogPrefix.get(), CellPaint.PROTECTED_SECTIONS_END }));
    }
    else
    {
      super.writeCalendarSections();
    }
  }

  @Override
  protected void readExtendedAttributesOverride()
  {
    super.readExtendedAttributesOverride();
  }
}
