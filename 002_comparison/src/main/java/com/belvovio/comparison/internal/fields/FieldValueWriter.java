/*
 * Fills a ResourceAssignment from one source element and attaches the collections that belong to
 * it. apply first stores the element, the target and the incoming values[0] in instance fields. It
 * then resolves a parent task and a resource by their ids, and reads a fixed sequence of child
 * values into the target's cache, keyed by TypeCodeTable constants. Each value is converted to its
 * kind on the way: int, boolean, typed value, quantity amount, span, duration, a percentage scaled
 * by 1/100, or a code looked up in one of four static text-to-int tables. Three private steps then
 * build the field records, the baselines and the timephased data from node lists selected out of
 * the stored element. Those steps read the fields that apply sets, so they only work after the
 * scalar reads.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.engine.shared.model.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.engine.shared.model.system.collections.LookupTable;
import com.belvovio.comparison.internal.engine.shared.model.system.globalization.Culture;
import com.belvovio.comparison.internal.engine.shared.model.system.runtime.TypeChecks;
import com.belvovio.comparison.internal.engine.shared.model.system.util.IntParser;
import com.belvovio.comparison.internal.engine.shared.model.system.util.ObjectUtils;
import com.belvovio.comparison.internal.engine.shared.model.system.util.StringUtils;
import com.belvovio.comparison.internal.engine.shared.model.system.xml.dom.nodes.SourceDocument;
import com.belvovio.comparison.internal.engine.shared.model.system.xml.dom.nodes.SourceNode;
import com.belvovio.comparison.internal.engine.shared.model.system.xml.dom.nodes.SourceNodeList;
import java.util.Iterator;

/**
 * The context and settings used throughout are inherited from FunctionBinding. Per-call state
 * lives in instance fields that apply overwrites, so overlapping apply calls on one instance would
 * mix elements.
 */
class FieldValueWriter extends FunctionBinding
{
    /**
     * Maps text to the codes cached under integerCode26. The static block fills it with codes 0
     * through 24, and lookups pass -1 as the fallback.
     */
    private static LookupTable<String, Integer> typeCodes;
    /**
     * Maps text to the code cached under integerCode53. The static block pairs it with codes 0 and
     * 1 only.
     */
    private static LookupTable<String, Integer> flagCodes;
    /**
     * Maps text to the code cached under integerCode50, with codes 0 through 8.
     */
    private static LookupTable<String, Integer> idCodes;
    /**
     * Maps text to the code cached under integerCode13, with codes 0 through 4.
     */
    private static LookupTable<String, Integer> modeCodes;

    /**
     * The values[0] that apply received. writeFields, notifyListeners and addBatch each restore
     * values[0] from it before collecting nodes.
     */
    private String fieldName;

    /**
     * The target of apply, cast to ResourceAssignment. It receives every cached value and all
     * three collections.
     */
    private ResourceAssignment fieldMap;
    /**
     * The element being read. The collection steps select their node lists from it, not from a
     * parameter.
     */
    private SourceDocument documentNode;

    /**
     * Only hands context and settings to the base class; the instance holds no element state until
     * apply runs.
     */
    public FieldValueWriter(ProjectModel context, ErrorHandler settings)
    {
        super(context, settings);
    }

    /**
     * Reads the values of the source element into the target's cached values,
     * then loads its field records, baselines and timephased data.
     * {@code values[0]} is overwritten before each read.
     */
    @Override
    public void apply(SourceDocument documentNode, Object target, String[] values)
    {
        // These three assignments must come first, because the private collection steps at the end
        // of apply read the fields instead of taking parameters.
        this.documentNode = documentNode;
        // The cast throws ClassCastException if target is any other type, before anything is
        // cached.
        this.fieldMap = (ResourceAssignment) target;
        // Captured before values[0] is first overwritten, since from the next statement on
        // fieldName is the only copy of the incoming value.
        this.fieldName = values[0];

        values[0] = StringUtils.concat(new String[]{});
        // Reads the parent task id as an int; it is resolved to an object before anything is
        // cached.
        int parentTaskId = ArgumentReader.parseInt(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})));
        values[0] = StringUtils.concat(new String[]{});
        int resourceId = ArgumentReader.parseInt(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})));
        // The id is looked up among the root task's child nodes, so the cache holds the found node
        // rather than the raw number.
        RevisionNode parentTask = this.context.getRootTask().getChildNodes().getById(parentTaskId);
        // The resource id is resolved through the context's activity list in the same way.
        Calculation resource = this.context.getActivityList().findById(resourceId);
        this.fieldMap.setCachedValue(TypeCodeTable.docKindCode2, parentTask);
        this.fieldMap.setCachedValue(TypeCodeTable.pageKindCode3, resource);

        // Unlike most steps, values[0] is built from fieldName plus a decoded part here; the same
        // pattern recurs before numberCode15, numberCode45 and numberCode48.
        values[0] = StringUtils.concat(new String[]{this.fieldName, StringDecoder.decode(new byte[]{})});
        // integerCode1 is cached first among the plain values. addBatch reads it back with
        // intValue as the first argument of SeriesCollection, so the timephased step depends on
        // this read having run.
        this.fieldMap.setCachedValue(TypeCodeTable.integerCode1, Integer.valueOf(ArgumentReader.parseInt(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.integerCode4, Integer.valueOf(ArgumentReader.parseInt(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))));
        values[0] = StringUtils.concat(new String[]{});
        // parseTyped wraps the text, and only the unwrapped getTypedValue result is cached; every
        // nodeKindCode entry follows this pattern.
        this.fieldMap.setCachedValue(TypeCodeTable.nodeKindCode5, ArgumentReader.parseTyped(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{}))).getTypedValue());
        values[0] = StringUtils.concat(new String[]{});
        // readQuantity is given the target and settings as well as the text, and only the amount
        // of the result is kept; all leafKindCode entries use this form.
        this.fieldMap.setCachedValue(TypeCodeTable.leafKindCode6, ValueReader.readQuantity(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getAmount());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.nodeKindCode7, ArgumentReader.parseTyped(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{}))).getTypedValue());
        values[0] = StringUtils.concat(new String[]{});
        // Span entries take four steps: readSpan parses the text, getUnitValue takes its unit
        // value, context.spanForUnitAlt maps that value, and whatever copy() returns is stored.
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode56, this.context.spanForUnitAlt(ValueReader.readSpan(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getUnitValue()).copy());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.leafKindCode8, ValueReader.readQuantity(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getAmount());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode9, this.context.spanForUnitAlt(ValueReader.readSpan(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getUnitValue()).copy());
        values[0] = StringUtils.concat(new String[]{});
        // The parsed double is divided by 100 before caching, so a source value of 75 is stored as
        // 0.75 and 100 as 1.0. numberCode14, 15, 51 and 52 are scaled the same way.
        this.fieldMap.setCachedValue(TypeCodeTable.numberCode10, Double.valueOf(ValueReader.readDouble(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings) / 100.0));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.flagCode11, Boolean.valueOf(ArgumentReader.parseBoolean(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.nodeKindCode12, ArgumentReader.parseTyped(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{}))).getTypedValue());
        values[0] = StringUtils.concat(new String[]{});
        // The text is looked up in modeCodes with -1 passed as the default, so the cached Integer
        // is one of the table's codes 0 to 4, or that -1.
        this.fieldMap.setCachedValue(TypeCodeTable.integerCode13, (Integer) ArgumentReader.getOrDefault(modeCodes, ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), Integer.valueOf(-1)));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.numberCode14, Double.valueOf(ValueReader.readDouble(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings) / 100.0));
        values[0] = StringUtils.concat(new String[]{this.fieldName, StringDecoder.decode(new byte[]{})});
        this.fieldMap.setCachedValue(TypeCodeTable.numberCode15, Double.valueOf(ValueReader.readDouble(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings) / 100.0));
        values[0] = StringUtils.concat(new String[]{});
        // The text is parsed as an int and passed with the context to IsoDuration.ofUnit; the
        // result of copy() is what gets cached.
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode16, IsoDuration.ofUnit(this.context, ArgumentReader.parseInt(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))).copy());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.leafKindCode17, ValueReader.readQuantity(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getAmount());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode18, IsoDuration.ofUnit(this.context, ArgumentReader.parseInt(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))).copy());
        values[0] = StringUtils.concat(new String[]{});
        // Text entries are cached exactly as readText returned them, with no conversion.
        this.fieldMap.setCachedValue(TypeCodeTable.textCode19, ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.textCode20, ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.textCode21, ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})));
        values[0] = StringUtils.concat(new String[]{});
        // This duration is built by IsoDuration.ofMillis from a double, unlike the int-based
        // ofUnit entries.
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode22, IsoDuration.ofMillis(this.context, ValueReader.readDouble(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings)).copy());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.flagCode23, Boolean.valueOf(ArgumentReader.parseBoolean(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.flagCode24, Boolean.valueOf(ArgumentReader.parseBoolean(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode25, IsoDuration.ofUnit(this.context, ArgumentReader.parseInt(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))).copy());
        values[0] = StringUtils.concat(new String[]{});
        // Code lookup in typeCodes, again with -1 as the default for the lookup.
        this.fieldMap.setCachedValue(TypeCodeTable.integerCode26, (Integer) ArgumentReader.getOrDefault(typeCodes, ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), Integer.valueOf(-1)));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.flagCode27, Boolean.valueOf(ArgumentReader.parseBoolean(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.flagCode28, Boolean.valueOf(ArgumentReader.parseBoolean(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.textCode29, ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.flagCode30, Boolean.valueOf(ArgumentReader.parseBoolean(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.nodeKindCode31, ArgumentReader.parseTyped(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{}))).getTypedValue());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode32, this.context.spanForUnitAlt(ValueReader.readSpan(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getUnitValue()).copy());
        values[0] = StringUtils.concat(new String[]{});
        // Unlike the percentage entries, this double and numberCode45, 46 and 48 are cached
        // without division by 100.
        this.fieldMap.setCachedValue(TypeCodeTable.numberCode33, Double.valueOf(ValueReader.readDouble(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings)));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode34, this.context.spanForUnitAlt(ValueReader.readSpan(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getUnitValue()).copy());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.nodeKindCode35, ArgumentReader.parseTyped(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{}))).getTypedValue());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.nodeKindCode36, ArgumentReader.parseTyped(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{}))).getTypedValue());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode37, this.context.spanForUnitAlt(ValueReader.readSpan(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getUnitValue()).copy());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode38, this.context.spanForUnitAlt(ValueReader.readSpan(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getUnitValue()).copy());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.flagCode39, Boolean.valueOf(ArgumentReader.parseBoolean(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.leafKindCode40, ValueReader.readQuantity(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getAmount());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.leafKindCode41, ValueReader.readQuantity(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getAmount());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.leafKindCode42, ValueReader.readQuantity(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getAmount());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode43, IsoDuration.ofUnit(this.context, ArgumentReader.parseInt(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))).copy());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.flagCode44, Boolean.valueOf(ArgumentReader.parseBoolean(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))));
        values[0] = StringUtils.concat(new String[]{this.fieldName, StringDecoder.decode(new byte[]{})});
        this.fieldMap.setCachedValue(TypeCodeTable.numberCode45, Double.valueOf(ValueReader.readDouble(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings)));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.numberCode46, Double.valueOf(ValueReader.readDouble(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings)));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.flagCode47, Boolean.valueOf(ArgumentReader.parseBoolean(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))));
        values[0] = StringUtils.concat(new String[]{this.fieldName, StringDecoder.decode(new byte[]{})});
        this.fieldMap.setCachedValue(TypeCodeTable.numberCode48, Double.valueOf(ValueReader.readDouble(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings)));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode49, this.context.spanForUnitAlt(ValueReader.readSpan(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getUnitValue()).copy());
        values[0] = StringUtils.concat(new String[]{});
        // Code lookup in idCodes, so the cached value is one of 0 to 8 or the -1 default.
        this.fieldMap.setCachedValue(TypeCodeTable.integerCode50, (Integer) ArgumentReader.getOrDefault(idCodes, ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), Integer.valueOf(-1)));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.numberCode51, Double.valueOf(ValueReader.readDouble(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings) / 100.0));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.numberCode52, Double.valueOf(ValueReader.readDouble(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings) / 100.0));
        values[0] = StringUtils.concat(new String[]{});
        // Code lookup in flagCodes, so the cached value is 0, 1 or the -1 default.
        this.fieldMap.setCachedValue(TypeCodeTable.integerCode53, (Integer) ArgumentReader.getOrDefault(flagCodes, ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), Integer.valueOf(-1)));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode54, this.context.spanForUnitAlt(ValueReader.readSpan(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getUnitValue()).copy());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode55, this.context.spanForUnitAlt(ValueReader.readSpan(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getUnitValue()).copy());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.leafKindCode57, ValueReader.readQuantity(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getAmount());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.textCode58, ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.textCode59, ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})));
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.nodeKindCode60, ArgumentReader.parseTyped(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{}))).getTypedValue());
        values[0] = StringUtils.concat(new String[]{});
        this.fieldMap.setCachedValue(TypeCodeTable.objectCode61, this.context.spanForUnitAlt(ValueReader.readSpan(this.fieldMap, StringDecoder.decode(new byte[]{}), ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})), this.settings).getUnitValue()).copy());
        values[0] = StringUtils.concat(new String[]{});
        // This is the last scalar read; every cached value above is in place before any collection
        // is built.
        this.fieldMap.setCachedValue(TypeCodeTable.integerCode62, Integer.valueOf(ArgumentReader.parseInt(ArgumentReader.readText(documentNode, StringDecoder.decode(new byte[]{})))));

        // The three steps run in this order. Each one resets values[0] to fieldName itself, so
        // whatever one step's collectNodes call leaves in the array does not feed into the next.
        // After apply returns, values[0] holds whatever the last step left there.
        writeFields(values);
        notifyListeners(values);
        addBatch(values);
    }

    /**
     * Order matters here: resolveFieldIds walks the records that addField and collectFields put in
     * place, so it must run last.
     */
    private void writeFields(String[] fieldIds)
    {
        // Restores the name that apply overwrote, before it is passed on to addField.
        fieldIds[0] = this.fieldName;
        addField(fieldIds[0]);
        collectFields();
        resolveFieldIds();
    }

    private void addField(String name)
    {
        // Selects the record nodes from the stored element with a decoded path.
        SourceNodeList taskBatch = documentNode.selectNodes(StringDecoder.decode(new byte[]{}));

        // A one-element array, so that collectNodes receives both the current name and the array
        // holding it.
        String[] outFieldName = new String[] {name};
        // Each selected node is handed to a ValueRecordReader with FieldEntry as the element type.
        // The collected list is wrapped in a RecordList tied to fieldMap and installed as the
        // target's record list.
        this.fieldMap.setRecordList(new RecordList(ArgumentReader.collectNodes(
                taskBatch,
                new ValueRecordReader(this.context, this.settings),
                ObjectUtils.getType(new FieldEntry()),
                outFieldName[0],
                StringDecoder.decode(new byte[]{}),
                outFieldName
        ), this.fieldMap));
        String resolvedName = outFieldName[0];
    }

    /**
     * Adds a field record for every child element whose name parses as a known field id.
     */
    private void collectFields()
    {
        // Only direct children of the stored element are scanned, not deeper descendants.
        for (SourceNode node : (Iterable<SourceNode>) documentNode.getChildNodes())
        {
            // Children that are not SourceDocument instances are skipped before any parsing.
            if (!TypeChecks.isInstance(node, SourceDocument.class))
            {
                continue;
            }

            // One-element array used as the out parameter for tryParse.
            int[] fieldId = new int[] {0};
            // The element name is parsed with style 515 and the default culture. The parsed value
            // lands in fieldId[0], and the return value reports success.
            boolean parsed = IntParser.tryParse(node.getName(), 515, Culture.getDefault(), fieldId);
            int id = fieldId[0];
            // Both checks must pass: the parse must succeed and backward must give a nonzero
            // result for the id. For example, a child named "12" yields id 12 and is added only if
            // backward(12) is not 0, while a child named "abc" fails the parse and is skipped.
            if (parsed && BidiCodeTable.getInstance().backward(id) != 0)
            {
                FieldEntry entry = new FieldEntry();
                // The entry stores IntParser.valueOf of the parsed int, not the raw element name.
                entry.setFieldId(IntParser.valueOf(id));
                // The child's text becomes the entry value unparsed.
                entry.setValue(node.getText());
                this.fieldMap.getHelper().addRecord(entry);
            }
        }

        // Sorting happens once, after all additions, so records from addField and from this scan
        // are ordered together.
        this.fieldMap.getHelper().sortRecords();
    }

    /**
     * Attaches a definition from the context's calendar settings to each field record whose id
     * translates to a nonzero value.
     */
    private void resolveFieldIds()
    {
        // Nothing is done if either the calendar settings or the record list is empty.
        if (this.context.getCalendarSettings().size() > 0 && this.fieldMap.getHelper().size() > 0)
        {
            for (Iterator iterator = this.fieldMap.getHelper().iterator(); iterator.hasNext();)
            {
                FieldEntry entry = (FieldEntry) iterator.next();
                // forward translates the stored id. A result of 0 leaves the entry without a
                // definition.
                int fieldId = BidiCodeTable.getInstance().forward(entry.getFieldId());
                if (fieldId != 0)
                {
                    // The definition is found in the calendar settings by the translated id, not
                    // by the stored one.
                    entry.setDefinition(this.context.getCalendarSettings().find(fieldId));
                }
            }
        }
    }

    /**
     * Builds the target's baselines from selected nodes and links each baseline back to the
     * target.
     */
    private void notifyListeners(String[] outValues)
    {
        // Resets values[0] to the original name before it is passed as the current value to
        // collectNodes.
        outValues[0] = this.fieldName;
        SourceNodeList baselineNodes = this.documentNode.selectNodes(StringDecoder.decode(new byte[]{}));
        // Nodes are read through a StringPairWriter into TimephasedBaseline items, and the list is
        // wrapped in an EmptyRecord bound to fieldMap.
        this.fieldMap.setBaselines(new EmptyRecord(this.fieldMap, ArgumentReader.collectNodes(
                baselineNodes,
                new StringPairWriter(this.context, this.settings),
                ObjectUtils.getType(new TimephasedBaseline()),
                outValues[0],
                StringDecoder.decode(new byte[]{}),
                outValues
        )));

        // Runs after setBaselines, so it walks the collection just installed and passes fieldMap
        // to setCalendar on every baseline.
        for (TimephasedBaseline timephasedBaseline : this.fieldMap.getBaselines())
        {
            timephasedBaseline.setCalendar(this.fieldMap);
        }
    }

    /**
     * Builds the target's timephased data from selected nodes.
     */
    private void addBatch(String[] outValues)
    {
        // Same reset as in the other collection steps, so this step starts from the original name.
        outValues[0] = this.fieldName;
        SourceNodeList valueNodes = this.documentNode.selectNodes(StringDecoder.decode(new byte[]{}));
        // The first SeriesCollection argument is the integerCode1 value cached early in apply. The
        // nodes are read through a TaskFieldReader into TimephasedValue items.
        this.fieldMap.setTimephasedData(new SeriesCollection(this.fieldMap.getCachedValue(TypeCodeTable.integerCode1).intValue(), ArgumentReader.collectNodes(
                valueNodes,
                new TaskFieldReader(this.context, this.settings),
                ObjectUtils.getType(new TimephasedValue()),
                outValues[0],
                StringDecoder.decode(new byte[]{}),
                outValues
        )));
    }

    /**
     * Runs once when the class is initialised, before any apply call, so the four code tables are
     * filled before any lookup uses them.
     */
    static
    {
        // idCodes calls pass the integers 0 through 8, each with a decoded key.
        idCodes = new HashLookupTable<String, Integer>();
        idCodes.b(StringDecoder.decode(new byte[]{}), 0);
        idCodes.b(StringDecoder.decode(new byte[]{}), 1);
        idCodes.b(StringDecoder.decode(new byte[]{}), 2);
        idCodes.b(StringDecoder.decode(new byte[]{}), 3);
        idCodes.b(StringDecoder.decode(new byte[]{}), 4);
        idCodes.b(StringDecoder.decode(new byte[]{}), 5);
        idCodes.b(StringDecoder.decode(new byte[]{}), 6);
        idCodes.b(StringDecoder.decode(new byte[]{}), 7);
        idCodes.b(StringDecoder.decode(new byte[]{}), 8);
        // flagCodes calls pass only 0 and 1.
        flagCodes = new HashLookupTable<String, Integer>();
        flagCodes.b(StringDecoder.decode(new byte[]{}), 0);
        flagCodes.b(StringDecoder.decode(new byte[]{}), 1);
        // typeCodes calls pass 0 through 24 in order, and then 12 once more with another decoded
        // key.
        typeCodes = new HashLookupTable<String, Integer>();
        typeCodes.b(StringDecoder.decode(new byte[]{}), 0);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 1);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 2);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 3);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 4);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 5);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 6);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 7);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 8);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 9);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 10);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 11);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 12);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 13);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 14);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 15);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 16);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 17);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 18);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 19);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 20);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 21);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 22);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 23);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 24);
        typeCodes.b(StringDecoder.decode(new byte[]{}), 12);
        // modeCodes calls pass 0 through 4.
        modeCodes = new HashLookupTable<String, Integer>();
        modeCodes.b(StringDecoder.decode(new byte[]{}), 0);
        modeCodes.b(StringDecoder.decode(new byte[]{}), 1);
        modeCodes.b(StringDecoder.decode(new byte[]{}), 2);
        modeCodes.b(StringDecoder.decode(new byte[]{}), 3);
        modeCodes.b(StringDecoder.decode(new byte[]{}), 4);
    }
}
