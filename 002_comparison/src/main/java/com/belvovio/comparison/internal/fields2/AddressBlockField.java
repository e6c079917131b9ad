/*
 * Builds the merged address block for the current mail-merge record, and describes the field's
 * switches and merge labels to callers. createResult takes the record from the update context.
 * Without a record it falls back to a placeholder; otherwise it hands the record to
 * AddressBlockBuilder. The name-and-address format is the \f switch argument, and getMergeFormat
 * returns that same string. formatVariable and the static labels table serve merge-format callers
 * through MergeFormatProvider.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.StringDictionary;
import com.belvovio.comparison.internal.datetime.StringUtil;

public class AddressBlockField extends Field implements MergeFormatProvider, SwitchTypeProvider {
    /**
     * Filled once by the static initializer below with nineteen merge keys. Keys ending in 0 carry
     * the person's labels and keys ending in 1 the spouse's.
     */
    private static StringDictionary labels;
    private static final AttributeIndex switches = new AttributeIndex(new String[]{"\\d", "\\c", "\\e", "\\f", "\\l"});

    @Override
    final FieldResult createResult() throws Exception {
        MergeRecord record = (MergeRecord) getDocumentContext().getValueProvider().getRecord(this);
        // Without a record there is nothing to merge, so the result is the literal placeholder
        // text instead of an address.
        if (record == null) {
            return BorderWriter.createPlaceholderResult(this, "«AddressBlock»");
        }

        // Runs before the builder is created, so whatever prepare sets up on the field is in place
        // when the block is built.
        BorderWriter.prepare(this);

        AddressBlockBuilder scheme = new AddressBlockBuilder(this, record);
        return new ValueResult(this, scheme.build());
    }

    public String getNameAndAddressFormat() throws Exception {
        return getCodeParser().getSwitchArgument("\\f", false);
    }

    @Override
    @Deprecated
    public int getSwitchType(String switchName) {
        // \d gives 1; \c, \e, \f and \l give 2; any other name gives 0. For example "\f", the
        // switch read with getSwitchArgument in getNameAndAddressFormat, lands in case 3 and
        // returns 2.
        switch (switches.indexOf(switchName)) {
            case 0:
                return 1;
            case 1:
            case 2:
            case 3:
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    @Deprecated
    public int getTranslatableArgumentType(int n) {
        return 0;
    }

    @Override
    @Deprecated
    public Document2 getDocument() {
        return getBegin().getDocument();
    }

    @Override
    @Deprecated
    public String formatVariable(MergeValueSource source, TemplateVariable variable) throws Exception {
        String value = source.getValue(variable.getName());
        // An empty value drops the variable's surrounding text as well. Otherwise the three parts
        // are joined in order, so before "(", value "Smith" and after ")" give "(Smith)".
        if (StringUtil.isNotEmpty(value)) {
            return StringCompare.format("{0}{1}{2}", variable.getTextBefore(), value, variable.getTextAfter());
        }
        return "";
    }

    @Override
    @Deprecated
    public String getMergeFormat() throws Exception {
        return getNameAndAddressFormat();
    }

    @Override
    @Deprecated
    public StringDictionary getLabels() {
        return labels;
    }

    static {
        labels = new StringDictionary(false);
        labels.add("TITLE0", "Courtesy Title");
        labels.add("NICK0", "Nickname");
        labels.add("FIRST0", "First Name");
        labels.add("MIDDLE0", "Middle Name");
        labels.add("LAST0", "Last Name");
        labels.add("SUFFIX0", "Suffix");
        labels.add("TITLE1", "Spouse Courtesy Title");
        labels.add("NICK1", "Spouse Nickname");
        labels.add("FIRST1", "Spouse First Name");
        labels.add("MIDDLE1", "Spouse Middle Name");
        labels.add("LAST1", "Spouse Last Name");
        labels.add("SUFFIX1", "Spouse Suffix");
        labels.add("COMPANY", "Company");
        labels.add("STREET1", "Address 1");
        labels.add("STREET2", "Address 2");
        labels.add("CITY", "City");
        labels.add("STATE", "State");
        labels.add("POSTAL", "Postal Code");
        labels.add("COUNTRY", "Country or Region");
    }
}
