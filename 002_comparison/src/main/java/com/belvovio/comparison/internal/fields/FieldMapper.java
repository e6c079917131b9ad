/*
 * Copies one source element's attributes and child lists onto a ContentNode. apply stores the
 * source document, the node and the incoming path[0] in fields, then reads a long fixed sequence
 * of attributes. It converts each one by kind: plain string, parsed int or boolean, code-table
 * lookup, unit value, span, duration, date-time, a number divided by 100, or an id looked up in
 * the context's table. It then reads four child node lists through dedicated readers into a
 * SeparatorNode, a RecordList, a TimephasedValueList and a FieldCommand. The last three are built
 * in mapAttributes, mapChildren and mapContent, which rely on the target, context2 and prefix
 * fields set at the start of apply. path[0] is rewritten before each read and handed to the list
 * readers, so the caller's one-slot array is both input and output.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.engine.formats.project.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.engine.formats.project.system.collections.IndexTable;
import com.belvovio.comparison.internal.engine.formats.project.system.errors.FormatException;
import com.belvovio.comparison.internal.engine.formats.project.system.errors.ParseException2;
import com.belvovio.comparison.internal.engine.formats.project.system.formatting.FormatProvider;
import com.belvovio.comparison.internal.engine.formats.project.system.lang.ObjectUtils;
import com.belvovio.comparison.internal.engine.formats.project.system.lang.StringUtils;
import com.belvovio.comparison.internal.engine.formats.project.system.markup.model.nodes.NodeList;
import com.belvovio.comparison.internal.engine.formats.project.system.markup.model.nodes.SourceDocument;
import com.belvovio.comparison.internal.engine.formats.project.system.reflection.BitUtils;

/**
 * A FunctionBinding whose instance fields are only meaningful after apply has started. The private
 * helpers read target, context2 and prefix rather than taking them as arguments. Calling apply
 * again on the same instance overwrites all three.
 */
class FieldMapper
    extends FunctionBinding
{
    /**
     * Built once by buildTypeCodes: three decoded keys mapped to 0, 1 and 2. apply uses it only to
     * set integerProperty3.
     */
    private static IndexTable<String, Integer> typeCodes;
    /**
     * Built once by buildColorCodes: three decoded keys mapped to 0, 1 and 2. apply uses it only
     * to set integerProperty49.
     */
    private static IndexTable<String, Integer> colorCodes;
    /**
     * Built once by buildAlignCodes: eight decoded keys mapped to 0 through 7. apply uses it only
     * to set integerProperty70.
     */
    private static IndexTable<String, Integer> alignCodes;
    /**
     * Built once by buildStyleCodes: twenty-six keys, with values 0 through 24 plus a second key
     * that also maps to 12. apply uses it for oProperty14 and integerProperty77, and getStyleCodes
     * exposes it to the rest of the package.
     */
    private static IndexTable<String, Integer> styleCodes;
    /**
     * Node being filled by the current apply call, cast from the Object argument. The helper
     * methods add their lists to it.
     */
    private ContentNode target;
    /**
     * Source document of the current apply call. The helper methods select their child nodes from
     * it instead of receiving it as a parameter.
     */
    private SourceDocument context2;
    /**
     * path[0] as it was on entry to apply, saved before the first overwrite. It is the base of the
     * few composed paths and is restored by mapChildren and mapContent.
     */
    private String prefix;

    /**
     * Hands both arguments to FunctionBinding and sets none of its own fields, so target, context2
     * and prefix stay null until apply runs.
     */
    public FieldMapper(Context p0, Reference p1)
    {
        super(p0, p1);
    }

    /**
     * Returns a new HashLookupTable in which each decoded key maps to its insertion position, 0, 1
     * and 2. A stored result of -1 can never come from this table.
     */
    private static IndexTable<String, Integer> buildTypeCodes()
    {
        IndexTable<String, Integer> v7 = new HashLookupTable<String, Integer>();
        v7.add(StringDecoder.decode(new byte[] {}), 0);
        v7.add(StringDecoder.decode(new byte[] {}), 1);
        v7.add(StringDecoder.decode(new byte[] {}), 2);
        return v7;
    }

    /**
     * Same shape as buildTypeCodes, with its own three decoded keys valued 0, 1 and 2.
     */
    private static IndexTable<String, Integer> buildColorCodes()
    {
        IndexTable<String, Integer> v7 = new HashLookupTable<String, Integer>();
        v7.add(StringDecoder.decode(new byte[] {}), 0);
        v7.add(StringDecoder.decode(new byte[] {}), 1);
        v7.add(StringDecoder.decode(new byte[] {}), 2);
        return v7;
    }

    /**
     * Eight decoded keys with values in insertion order, 0 through 7, so any mapped result lies in
     * 0..7.
     */
    private static IndexTable<String, Integer> buildAlignCodes()
    {
        IndexTable<String, Integer> v7 = new HashLookupTable<String, Integer>();
        v7.add(StringDecoder.decode(new byte[] {}), 0);
        v7.add(StringDecoder.decode(new byte[] {}), 1);
        v7.add(StringDecoder.decode(new byte[] {}), 2);
        v7.add(StringDecoder.decode(new byte[] {}), 3);
        v7.add(StringDecoder.decode(new byte[] {}), 4);
        v7.add(StringDecoder.decode(new byte[] {}), 5);
        v7.add(StringDecoder.decode(new byte[] {}), 6);
        v7.add(StringDecoder.decode(new byte[] {}), 7);
        return v7;
    }

    /**
     * Twenty-five keys valued 0 through 24 in insertion order, then a twenty-sixth key also valued
     * 12. Two keys therefore produce the same integer, and a stored 12 cannot be turned back into
     * a single key.
     */
    private static IndexTable<String, Integer> buildStyleCodes()
    {
        IndexTable<String, Integer> v7 = new HashLookupTable<String, Integer>();
        v7.add(StringDecoder.decode(new byte[] {}), 0);
        v7.add(StringDecoder.decode(new byte[] {}), 1);
        v7.add(StringDecoder.decode(new byte[] {}), 2);
        v7.add(StringDecoder.decode(new byte[] {}), 3);
        v7.add(StringDecoder.decode(new byte[] {}), 4);
        v7.add(StringDecoder.decode(new byte[] {}), 5);
        v7.add(StringDecoder.decode(new byte[] {}), 6);
        v7.add(StringDecoder.decode(new byte[] {}), 7);
        v7.add(StringDecoder.decode(new byte[] {}), 8);
        v7.add(StringDecoder.decode(new byte[] {}), 9);
        v7.add(StringDecoder.decode(new byte[] {}), 10);
        v7.add(StringDecoder.decode(new byte[] {}), 11);
        v7.add(StringDecoder.decode(new byte[] {}), 12);
        v7.add(StringDecoder.decode(new byte[] {}), 13);
        v7.add(StringDecoder.decode(new byte[] {}), 14);
        v7.add(StringDecoder.decode(new byte[] {}), 15);
        v7.add(StringDecoder.decode(new byte[] {}), 16);
        v7.add(StringDecoder.decode(new byte[] {}), 17);
        v7.add(StringDecoder.decode(new byte[] {}), 18);
        v7.add(StringDecoder.decode(new byte[] {}), 19);
        v7.add(StringDecoder.decode(new byte[] {}), 20);
        v7.add(StringDecoder.decode(new byte[] {}), 21);
        v7.add(StringDecoder.decode(new byte[] {}), 22);
        v7.add(StringDecoder.decode(new byte[] {}), 23);
        v7.add(StringDecoder.decode(new byte[] {}), 24);
        // Second key for value 12, added after 24. Mapping from key to number still works, but
        // number 12 no longer identifies one key.
        v7.add(StringDecoder.decode(new byte[] {}), 12);
        return v7;
    }

    /**
     * Fills the ContentNode from the source element in one pass: state fields first, then scalar
     * attributes, then the TaskBaseline list, then the three helpers. path must have at least one
     * element, because path[0] is read on entry. node must be a ContentNode, or the cast throws
     * ClassCastException before anything is set. Several reads depend on values stored earlier in
     * this method, so the order of the statements matters.
     */
    @Override
    public void apply(final SourceDocument source, final Object node, final String[] path) {
        // Saved before the first write to path[0] below. Without it the caller's value would be
        // lost, and mapChildren and mapContent could not restore it.
        this.prefix = path[0];
        this.target = (ContentNode)node;
        this.context2 = source;
        // Done before any attribute is read, so the target already carries this binding's context
        // when it is passed to ValueReader and when later reads use this.context.
        this.target.setContext(this.context);
        // Every read is preceded by a write to path[0]. A few writes join prefix with a decoded
        // segment, as here. Most call StringUtils.concat with an empty array, so the prefix is not
        // part of them.
        path[0] = StringUtils.concat(new String[] { this.prefix, StringDecoder.decode(new byte[] {}) });
        // integerProperty0 is read back by mapChildren to build the TimephasedValueList. It must
        // therefore be set here, before the helpers run at the end of apply.
        this.target.set(AttrKeys.integerProperty0, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))));
        path[0] = StringUtils.concat(new String[] { this.prefix, StringDecoder.decode(new byte[] {}) });
        this.target.set(AttrKeys.integerProperty1, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.stringProperty2, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        path[0] = StringUtils.concat(new String[0]);
        // parseBoolean returns a wrapper, and only its getValue result is stored on the target.
        // All the rProperty reads below follow the same pattern.
        this.target.set(AttrKeys.rProperty106, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        // The code from typeCodes is cast to Integer. -1 lies outside every value the table holds
        // (0 to 2), so a stored -1 is distinguishable from any mapped key.
        this.target.set(AttrKeys.integerProperty3, (Integer)ArgumentReader.lookup(FieldMapper.typeCodes, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), -1));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty4, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        // readUnitValue receives the target, a decoded name, the raw attribute string and the
        // binding's settings. Only getResult is kept, the same as for every abProperty below.
        this.target.set(AttrKeys.abProperty5, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.stringProperty6, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        path[0] = StringUtils.concat(new String[] { this.prefix, StringDecoder.decode(new byte[] {}) });
        this.target.set(AttrKeys.stringProperty7, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.stringProperty8, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.stringProperty9, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.integerProperty10, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.integerProperty11, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty12, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty13, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty14, (Integer)ArgumentReader.lookup(FieldMapper.styleCodes, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), -1));
        this.target.set(AttrKeys.integerProperty16, this.context.createDuration(ValueReader.readSpanValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getAmount(), this.target.get(AttrKeys.oProperty14).intValue()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        path[0] = StringUtils.concat(new String[0]);
        // Span reads use only getAmount from readSpanValue, passed to context.createSpan. The
        // result of toValue is what the target holds.
        this.target.set(AttrKeys.oProperty17, this.context.createSpan(ValueReader.readSpanValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getAmount()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty18, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty19, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty20, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty21, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty22, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty24, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty25, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty26, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty27, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty28, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.stringProperty31, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.stringProperty34, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty36, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty37, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty38, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty39, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty40, IsoDuration.create(this.context, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})))).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty41, IsoDuration.create(this.context, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})))).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty42, IsoDuration.create(this.context, ValueReader.readNumber(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings)).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.integerProperty44, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.integerProperty45, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))));
        path[0] = StringUtils.concat(new String[0]);
        // Percent-style numbers are stored as fractions: a raw 75 read by readNumber becomes 75 /
        // 100.0 = 0.75. The same division applies to doubleProperty68, 69, 86 and 87.
        this.target.set(AttrKeys.doubleProperty48, ValueReader.readNumber(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings) / 100.0);
        path[0] = StringUtils.concat(new String[0]);
        // Code from colorCodes, whose values are 0 to 2, with the same -1 convention as the
        // typeCodes read.
        this.target.set(AttrKeys.integerProperty49, (Integer)ArgumentReader.lookup(FieldMapper.colorCodes, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), -1));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.integerProperty50, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.integerProperty51, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))));
        path[0] = StringUtils.concat(new String[0]);
        // parseDateTime returns a wrapper, and only getDateTime is stored. The other aeProperty
        // reads below use the same two-step form.
        this.target.set(AttrKeys.aeProperty52, ArgumentReader.parseDateTime(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getDateTime());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.aeProperty53, ArgumentReader.parseDateTime(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getDateTime());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty61, this.context.createSpan(ValueReader.readSpanValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getAmount()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty54, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty55, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty56, this.context.createDuration(ValueReader.readSpanValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getAmount()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.aeProperty57, ArgumentReader.parseDateTime(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getDateTime());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.aeProperty58, ArgumentReader.parseDateTime(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getDateTime());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty59, this.context.createSpan(ValueReader.readSpanValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getAmount()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty60, this.context.createSpan(ValueReader.readSpanValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getAmount()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty62, this.context.createSpan(ValueReader.readSpanValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getAmount()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty63, this.context.createDuration(ValueReader.readSpanValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getAmount()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.aeProperty64, ArgumentReader.parseDateTime(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getDateTime());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty65, this.context.createSpan(ValueReader.readSpanValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getAmount()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.aeProperty67, ArgumentReader.parseDateTime(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getDateTime());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty66, this.context.createSpan(ValueReader.readSpanValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getAmount()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.doubleProperty68, ValueReader.readNumber(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings) / 100.0);
        // One of the few later reads whose path is built from the saved prefix plus a decoded
        // segment rather than from the empty concat.
        path[0] = StringUtils.concat(new String[] { this.prefix, StringDecoder.decode(new byte[] {}) });
        this.target.set(AttrKeys.doubleProperty69, ValueReader.readNumber(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings) / 100.0);
        path[0] = StringUtils.concat(new String[0]);
        // Code from alignCodes, whose values are 0 to 7, with the same -1 convention as the other
        // table lookups.
        this.target.set(AttrKeys.integerProperty70, (Integer)ArgumentReader.lookup(FieldMapper.alignCodes, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), -1));
        path[0] = StringUtils.concat(new String[0]);
        // The parsed int is used as an id in the context's table, and the object findById returns
        // is stored, not the number itself.
        this.target.set(AttrKeys.hProperty71, this.context.getTable().findById(ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})))));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty72, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty73, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty74, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty75, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.integerProperty77, (Integer)ArgumentReader.lookup(FieldMapper.styleCodes, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), -1));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty76, IsoDuration.create(this.context, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))), this.target.get(AttrKeys.integerProperty77).intValue()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty78, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty79, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.stringProperty80, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.stringProperty81, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.stringProperty82, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty83, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.stringProperty100, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty84, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty85, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.doubleProperty86, ValueReader.readNumber(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings) / 100.0);
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.doubleProperty87, ValueReader.readNumber(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings) / 100.0);
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.integerProperty88, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.integerProperty89, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty90, this.context.createSpan(ValueReader.readSpanValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getAmount()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty91, this.context.createSpan(ValueReader.readSpanValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getAmount()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty92, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.stringProperty93, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty94, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty95, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.integerProperty96, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty102, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.abProperty103, ValueReader.readUnitValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getResult());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.oProperty104, this.context.createDuration(ValueReader.readSpanValue(this.target, StringDecoder.decode(new byte[] {}), ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), this.settings).getAmount()).toValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.rProperty107, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {}))).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.integerProperty46, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), 0));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.integerProperty47, ArgumentReader.parseInt(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), 0));
        path[0] = StringUtils.concat(new String[0]);
        // The two-argument parseBoolean overload is given true, unlike every earlier boolean read,
        // which uses the single-argument form.
        this.target.set(AttrKeys.rProperty108, ArgumentReader.parseBoolean(ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})), true).getValue());
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.stringProperty109, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        path[0] = StringUtils.concat(new String[0]);
        this.target.set(AttrKeys.stringProperty110, ArgumentReader.getAttribute(source, StringDecoder.decode(new byte[] {})));
        // Child nodes are selected from the source element. The AssignmentWriter shares the
        // context, the target and the settings, so each item it reads is tied to this target.
        final NodeList nodes = source.selectNodes(StringDecoder.decode(new byte[] {}));
        final AssignmentWriter assignmentWriter = new AssignmentWriter(this.context, this.target, this.settings);
        path[0] = StringUtils.concat(new String[0]);
        // readList receives the nodes, the reader, TaskBaseline as the element type, the current
        // path[0], a decoded name and the path array itself, so it can write to path[0] too. Its
        // result becomes a SeparatorNode owned by the target.
        this.target.add(new SeparatorNode(this.target, ArgumentReader.readList(nodes, assignmentWriter, BitUtils.typeOf(TaskBaseline.class), path[0], StringDecoder.decode(new byte[] {}), path)));
        // The helpers run in a fixed order after all scalar attributes are set. Each one sets
        // path[0] itself before reading, and mapChildren depends on integerProperty0 from the
        // start of apply.
        this.mapAttributes(path);
        this.mapChildren(path);
        this.mapContent(path);
    }

    /**
     * Reads the FieldEntry list into a RecordList on the target, then links each entry to a
     * FieldRecord from the context. For entries whose record has cfType 1, it also normalises the
     * value as a date-time.
     */
    private void mapAttributes(final String[] path) {
        path[0] = StringUtils.concat(new String[0]);
        // Nodes come from context2, the document stored by apply, so this method gives wrong or
        // null results if called before apply.
        final NodeList nodes = this.context2.selectNodes(StringDecoder.decode(new byte[] {}));
        final ValueRecordReader valueRecordReader = new ValueRecordReader(this.context, this.settings);
        // The RecordList is added before the emptiness check below, so the target receives it even
        // when no linking takes place.
        this.target.add(new RecordList(ArgumentReader.readList(nodes, valueRecordReader, BitUtils.typeOf(FieldEntry.class), path[0], StringDecoder.decode(new byte[] {}), path), this.target));
        // Nothing can be linked if either the context has no field records or the target has no
        // field entries, so the loop is skipped. Both counts are re-read from their owners here.
        if (this.context.getFieldRecords().size() <= 0 || this.target.getFieldEntries().size() <= 0) {
            return;
        }
        // Every entry is checked against every record until a match, so the cost grows with
        // entries times records.
        for (final FieldEntry fieldEntry : this.target.getFieldEntries()) {
            final String fieldId = fieldEntry.getFieldId();
            // link the entry to the first field record with the same id
            if (!StringUtils.isNullOrEmpty(fieldId)) {
                for (final FieldRecord fieldRecord : this.context.getFieldRecords()) {
                    if (StringUtils.areEqual(fieldRecord.getFieldId(), fieldId)) {
                        fieldEntry.setRecord(fieldRecord);
                        break;
                    }
                }
            }
            // Entries with a null or empty id never reach the inner loop and keep whatever record
            // they already had. Only entries whose record reports cfType 1 go on to the date
            // reformatting.
            if (fieldEntry.getRecord() == null || fieldEntry.getRecord().getCfType() != 1) {
                continue;
            }
            try {
                // A parsable value such as a stored date-time is parsed and re-written with
                // FormatProvider.getDefault(), replacing the original text in place.
                fieldEntry.setValue(ArgumentReader.parseDateTime(fieldEntry.getValue()).format(FormatProvider.getDefault()));
            }
            catch (FormatException e) {
                // A FormatException while producing the text clears the value to
                // StringUtils.EMPTY, whereas a ParseException2 leaves the original text untouched.
                fieldEntry.setValue(StringUtils.EMPTY);
            }
            catch (ParseException2 e) {
                // unparsable values are left unchanged
            }
        }
    }

    /**
     * Restores path[0] to the saved prefix, then reads TimephasedValue items through a
     * TaskFieldReader. They are wrapped in a TimephasedValueList together with the int held in
     * integerProperty0.
     */
    private void mapChildren(final String[] path) {
        path[0] = this.prefix;
        final NodeList nodes = this.context2.selectNodes(StringDecoder.decode(new byte[] {}));
        final TaskFieldReader taskFieldReader = new TaskFieldReader(this.context, this.settings);
        this.target.add(new TimephasedValueList(this.target.get(AttrKeys.integerProperty0).intValue(), ArgumentReader.readList(nodes, taskFieldReader, BitUtils.typeOf(TimephasedValue.class), path[0], StringDecoder.decode(new byte[] {}), path)));
    }

    /**
     * Sets path[0] to the prefix while selecting the nodes, then overwrites it before readList.
     * The FieldValueLoader2 results go into a FieldCommand that the target receives through
     * addCommand rather than add.
     */
    private void mapContent(final String[] path) {
        path[0] = this.prefix;
        final NodeList nodes = this.context2.selectNodes(StringDecoder.decode(new byte[] {}));
        path[0] = StringUtils.concat(new String[0]);
        final FieldValueLoader2 fieldValueLoader2 = new FieldValueLoader2(this.context, this.settings);
        // Here the element type comes from ObjectUtils.typeOf on a new FieldOptions instance, not
        // from BitUtils.typeOf on a class as in the other reads.
        this.target.addCommand(new FieldCommand(ArgumentReader.readList(nodes, fieldValueLoader2, ObjectUtils.typeOf(new FieldOptions()), path[0], StringDecoder.decode(new byte[] {}), path)));
    }

    /**
     * Returns the same instance held in the static field, not a copy, so any change made through
     * it is also seen by the oProperty14 and integerProperty77 lookups in apply.
     */
    static IndexTable<String, Integer> getStyleCodes() {
        return FieldMapper.styleCodes;
    }

    static {
        // The four tables are built once when the class is initialized, before any apply call can
        // use them. Each builder is independent, so their order here has no effect on the results.
        FieldMapper.typeCodes = buildTypeCodes();
        FieldMapper.colorCodes = buildColorCodes();
        FieldMapper.alignCodes = buildAlignCodes();
        FieldMapper.styleCodes = buildStyleCodes();
    }
}
