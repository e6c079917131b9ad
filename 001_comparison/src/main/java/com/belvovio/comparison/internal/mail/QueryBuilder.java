/*
 * Extends MailMessage3 with nine comparison fields bound to this builder and combines filter
 * criteria kept in the inherited recipients collection. or merges two criteria into one
 * ExpressionCriteria, removes both inputs from the collection and adds the result if it is absent.
 * getQuery collapses the collection into one criteria. A single entry comes back as an
 * ExpressionCriteria, several are joined with '&' separators, and a null or empty collection
 * throws InvalidOperationException2.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.common.runtime.BitMask;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;

public final class QueryBuilder extends MailMessage3
{
    private final ContactField2 titleField;
    private final ContactField2 authorField;
    private final ContactField2 subjectField;
    private final ContactField2 keywordsField;
    private final TypedComparisonField sourceTypeField;
    private final NamedComparisonField2 dateField;
    private final NamedComparisonField2 sizeField;
    private final NamedComparisonField2 countField;
    private final IdentityComparisonField tagsField;
    
    public QueryBuilder() {
        this.titleField = new ContactField2(StringDecoder.decode(new byte[] {}), this);
        this.authorField = new ContactField2(StringDecoder.decode(new byte[] {}), this);
        this.subjectField = new ContactField2(StringDecoder.decode(new byte[] {}), this);
        this.keywordsField = new ContactField2(StringDecoder.decode(new byte[] {}), this);
        // Besides its name and owner, the source-type field carries the type info of StyleEnum.
        this.sourceTypeField = new TypedComparisonField(BitMask.typeOf(StyleEnum.class), StringDecoder.decode(new byte[] {}), this);
        this.dateField = new NamedComparisonField2(StringDecoder.decode(new byte[] {}), this);
        this.sizeField = new NamedComparisonField2(StringDecoder.decode(new byte[] {}), this);
        this.countField = new NamedComparisonField2(StringDecoder.decode(new byte[] {}), this);
        this.tagsField = new IdentityComparisonField(StringDecoder.decode(new byte[] {}), this);
    }
    
    @Override
    public final FilterCriteria or(final FilterCriteria filterCriteria, final FilterCriteria filterCriteria2) {
        if (filterCriteria == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }
        if (filterCriteria2 == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }
        ExpressionCriteria left = BitMask.asType(filterCriteria, ExpressionCriteria.class);
        ExpressionCriteria right = BitMask.asType(filterCriteria2, ExpressionCriteria.class);
        ExpressionCriteria o;
        // When both inputs are ExpressionCriteria, each left formula that does not both start with
        // '(' and end with ')' is rewritten through a format pattern. For example "a&b" is
        // rewritten and "(a)" is left as is. This rewrite changes the input objects themselves.
        if (left != null && right != null) {
            if (!StringUtils.startsWith(filterCriteria.getLeftFormula(), "(") || !StringUtils.endsWith(filterCriteria.getLeftFormula(), ")")) {
                filterCriteria.setLeftFormula(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { filterCriteria.getLeftFormula() }));
            }
            if (!StringUtils.startsWith(filterCriteria2.getLeftFormula(), "(") || !StringUtils.endsWith(filterCriteria2.getLeftFormula(), ")")) {
                filterCriteria2.setLeftFormula(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { filterCriteria2.getLeftFormula() }));
            }
            // Removing the inputs leaves only the combined result in recipients.
            this.getRecipients().removeItem(filterCriteria);
            this.getRecipients().removeItem(filterCriteria2);
            o = new ExpressionCriteria(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { filterCriteria.getLeftFormula(), filterCriteria2.getLeftFormula(), "" }));
        }
        else {
            // Otherwise each input that is not an ExpressionCriteria is wrapped from its left
            // formula, and the nested or call then receives two ExpressionCriteria and takes the
            // first branch.
            if (left == null) {
                left = new ExpressionCriteria(filterCriteria.getLeftFormula(), false);
            }
            if (right == null) {
                right = new ExpressionCriteria(filterCriteria2.getLeftFormula(), false);
            }
            this.getRecipients().removeItem(filterCriteria);
            this.getRecipients().removeItem(filterCriteria2);
            o = (ExpressionCriteria)this.or(left, right);
        }
        // In the wrapped path the nested call has already added o, so this check keeps the result
        // from being added a second time.
        if (!this.getRecipients().containsItem(o)) {
            this.getRecipients().addItem(o);
        }
        return o;
    }
    
    @Override
    public final FilterCriteria getQuery() {
        // A null or empty collection skips this block and reaches the exception at the end.
        if (this.getRecipients() != null && this.getRecipients().size() != 0) {
            String joined = StringUtils.EMPTY;
            String concat = StringUtils.EMPTY;
            if (this.getRecipients().size() == 1) {
                // A lone entry is returned as is when it is an ExpressionCriteria; otherwise a new
                // one is built from its left formula.
                return BitMask.isType(this.getRecipients().get_Item(0), ExpressionCriteria.class) ? (FilterCriteria)this.getRecipients().get_Item(0) : new ExpressionCriteria(((FilterCriteria)this.getRecipients().get_Item(0)).getLeftFormula(), false);
            }
            // The separator stays empty until joined has content, so the first entry is formatted
            // without '&' and each later entry is formatted with it.
            for (final FilterCriteria obj : this.getRecipients()) {
                if (!StringUtils.isNullOrEmpty(joined)) {
                    concat = "&";
                }
                // obj is passed as an object, so its own string form supplies the text here rather
                // than getLeftFormula.
                joined = StringUtils.concat(joined, StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { concat, obj }));
            }
            // The whole joined text is formatted once more and wrapped in a single new
            // ExpressionCriteria.
            return new ExpressionCriteria(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { joined }), false);
        }
        throw new InvalidOperationException2(StringDecoder.decode(new byte[] {}));
    }
}
