/*
 * Maps numeric property ids to reads and writes on comparison sessions, text runs and comparison
 * elements. A subclass decides through isEnabled how many ids are available. The public read entry
 * points fill a one-slot result array and return whether the id was recognised. The write entry
 * points return whether the id was handled. Most accessors bracket their work between
 * document().beginUpdate() and finishAccess(), so the DocumentContext given to setDocument must be
 * assigned before any accessor runs. Several session setters do nothing while the document is
 * deferred, and many element setters recalculate dates, amounts, totals or zoom after storing the
 * value.
 */
package com.belvovio.comparison.internal.core.api.layout;

import com.belvovio.comparison.internal.core.api.layout.base.bitops.Iterables;
import com.belvovio.comparison.internal.core.api.layout.base.collections.ItemCollection;
import com.belvovio.comparison.internal.core.api.layout.base.defaults.Bound;
import com.belvovio.comparison.internal.core.api.layout.base.defaults.CloseableIterator;
import com.belvovio.comparison.internal.core.api.layout.base.defaults.DateTime;
import com.belvovio.comparison.internal.core.api.layout.base.defaults.EmptyValues;
import com.belvovio.comparison.internal.core.api.layout.base.defaults.Formatter2;
import com.belvovio.comparison.internal.core.api.layout.base.defaults.Measure;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import java.util.Iterator;

/**
 * Reads and writes the properties of sessions, runs and elements by numeric property id.
 */
abstract class PropertyHandler
{
    /**
     * One-element array holding this handler. The anonymous RuleChangeAction built in relink reads
     * it to form its delegate id from the handler's identity hash code.
     */
    private PropertyHandler[] _this = { this };
    /**
     * Document context used by nearly every accessor. It stays null until setDocument is called,
     * and document() simply returns it.
     */
    private DocumentContext document;

    // Reads a session property by id; success[0] is false for an unknown id.
    protected final Object getSessionValue(ComparisonSession session, byte propertyId, boolean[] success)
    {
        // The flag is set before the switch, so every recognised id leaves it true and only the
        // default branch clears it.
        success[0] = true;
        switch (propertyId)
        {
            // Ids 13 and 37 return new Measure objects filled by copyTo, id 23 a formatted amount
            // and id 30 the encoded session name.
            case 13:
                return readNRecordMeasure(session);
            case 23:
                return readAmountValue(session);
            case 30:
                return readName(session);
            case 37:
                return readRevisionMeasure(session);
            default:
                success[0] = false;
                return null;
        }
    }

    /**
     * Runs a ResourceResetter over the current document. setHighlightFlag calls it after
     * refreshing the root element and before recalculating the document.
     */
    protected final void resetResources()
    {
        new ResourceResetter(document()).execute();
    }

    // Reads a run property by id; success[0] is false for an unknown id.
    protected final Object getBagValue(TextRun run, byte propertyId, boolean[] success)
    {
        success[0] = true;
        switch (propertyId)
        {
            case 19:
                return readGroupMeasure(run);

            case 20:
                return readChildMeasure(run);

            case 25:
                return readUnitMeasure(run);

            case 54:
                return readNameValue(run);

            case 55:
                return readScore(run);

            case 58:
                return readName(run);

            case 65:
                return readComparison(run);

            default:
                success[0] = false;
                return null;
        }
    }

    /**
     * Derives REMAINING_TOTAL as TOTAL minus BASE_TOTAL, then lets TotalsCalculator recalculate
     * the node. setTotals and setScaleTotal call it after changing TOTAL so the remainder follows
     * the new value. For example, a TOTAL of 8 and a BASE_TOTAL of 3 store a remainder of 5.
     */
    private void refreshLayout(ComparisonElement node)
    {
        node.set(ElementKeys.REMAINING_TOTAL.key(), Measure.subtract(node.measureOf(ElementKeys.TOTAL), node.measureOf(ElementKeys.BASE_TOTAL)).copy());
        TotalsCalculator.recalculate(node);
    }

    // Reads an element property by id; success[0] is false for an unknown id.
    protected final Object getNodeValue(ComparisonElement node, byte propertyId, boolean[] success)
    {
        success[0] = true;
        switch (propertyId)
        {
            case 3:
                return readIndex(node);
            case 7:
                return readLabelText(node);
            case 8:
                return readValueText(node);
            case 12:
                return readStartTime(node);
            case 13:
                return readFinishTime(node);
            case 15:
                return readIndexAmount(node);
            case 20:
                return readFlagState(node);
            case 21:
                return readParentFlag(node);
            case 27:
                return readToggle(node);
            case 32:
                // Ids 32 and 33 return boxed booleans from hasData and hasChildren. Both are
                // listed in supportsCode, so they can be read even when the handler is disabled.
                return Boolean.valueOf(hasData(node));
            case 33:
                return Boolean.valueOf(hasChildren(node));
            case 44:
                // Span ids 44 to 47 convert the stored span to int and only then multiply by 10,
                // so the result is always a multiple of 10. A stored span of 3.0 reads as 30, and
                // writeNode divides by 10.0 on the way in.
                return Integer.valueOf(Iterables.convertToInt(Double.valueOf(node.spanOf(ElementKeys.FIRST_SPAN).toDouble()), 14) * 10);
            case 45:
                return Integer.valueOf(Iterables.convertToInt(Double.valueOf(node.spanOf(ElementKeys.SECOND_SPAN).toDouble()), 14) * 10);
            case 46:
                return Integer.valueOf(Iterables.convertToInt(Double.valueOf(node.spanOf(ElementKeys.THIRD_SPAN).toDouble()), 14) * 10);
            case 47:
                return Integer.valueOf(Iterables.convertToInt(Double.valueOf(node.spanOf(ElementKeys.FOURTH_SPAN).toDouble()), 14) * 10);
            case 77:
                return readWidthValue(node);
            case 101:
                return readName(node);
            case 106:
                return readSpacingValue(node);
            case 107:
                return readProducts(node);
            case 111:
                return readAltText(node);
            case 112:
                return readTag(node);
            case 121:
                // Id 121 reports whether RuleMatcher finds a rule matching the node.
                return Boolean.valueOf(readMatch(node));
            default:
                success[0] = false;
                return null;
        }
    }

    /**
     * Decides whether the full id set is available. When it is false, session and run reads report
     * nothing, element reads fall back to supportsCode, and the write entry points accept only the
     * few ids they handle before checking it.
     */
    abstract boolean isEnabled();

    /**
     * Replaces the run's existing calendar rule with a new one. A null rule falls back to the
     * document default. A rule that needs copying is replaced by a copy added to the rule list
     * under the run's text; otherwise the given rule is used as is. In both of those cases the old
     * rule is removed from the rule list first, if it is still registered there. The chosen target
     * then becomes the run's hyperlink target, gets the run as listener, and RangeBuilder.apply
     * rewires ranges from the old rule to the new one.
     */
    private void relink(TextRun run, CalendarRule newRule, CalendarRule existingRule)
    {
        CalendarRule target;
        if (newRule == null)
        {
            // With no new rule, the default rule takes over and the old rule stays in the rule
            // list.
            target = document().getDefaultRule();
        }
        else if (newRule.needsCopy())
        {
            if (document().getRules().findById(existingRule.getId()) != null)
            {
                document().getRules().removeItem(existingRule);
            }
            // The rule returned by addCopy, not newRule itself, becomes the target that the run is
            // wired to.
            target = document().getRules().addCopy(run.getText(), newRule);
        }
        else
        {
            if (document().getRules().findById(existingRule.getId()) != null)
            {
                document().getRules().removeItem(existingRule);
            }
            target = newRule;
        }
        run.setHyperlinkTarget(target);
        target.setListener(run);
        // The action's invoke does nothing. RangeBuilder receives it with a delegate id built from
        // this handler's identity hash code.
        RangeBuilder.apply(run, existingRule, target, new RuleChangeAction()
        {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(PropertyHandler.this._this[0]) + StringDecoder.decode(new byte[] {});
            }

            @Override
            public void invoke()
            {
            }
        });
    }

    // Ends the update that document().beginUpdate() started.
    final void finishAccess()
    {
        document().endUpdate(this);
    }

    /**
     * Session read entry point. When enabled, it delegates to getSessionValue and returns its
     * found flag. When disabled, it clears result[0] and returns false without looking at the id.
     * result needs at least one slot.
     */
    public boolean readSessionValue(ComparisonSession session, byte propertyId, Object[] result)
    {
        if (isEnabled())
        {
            boolean[] found = { false };
            result[0] = getSessionValue(session, propertyId, found);
            return found[0];
        }
        result[0] = null;
        return false;
    }

    /**
     * Returns a new Measure filled by copyTo. In deferred mode, unless the session is in page
     * mode, the value comes from LayoutCalculator instead of the session's stored record.
     */
    protected Measure readNRecordMeasure(ComparisonSession x)
    {
        Measure measure = new Measure();
        document().beginUpdate();
        if (document().isDeferred() && !x.isPageMode())
        {
            LayoutCalculator.getResult(x).copyTo(measure);
        }
        else
        {
            x.getNRecord().copyTo(measure);
        }
        finishAccess();
        return measure;
    }

    /**
     * Same shape as readNRecordMeasure but uses the secondary measure. In deferred mode it takes
     * LayoutCalculator's secondary result with no page-mode exception.
     */
    protected Measure readRevisionMeasure(ComparisonSession x)
    {
        document().beginUpdate();
        Measure measure = new Measure();
        if (document().isDeferred())
        {
            LayoutCalculator.getSecondaryResult(x).copyTo(measure);
        }
        else
        {
            x.getSecondaryMeasure().copyTo(measure);
        }
        finishAccess();
        return measure;
    }

    /**
     * Returns the options' default amount in two cases: when the session has no revision, the
     * document's current amount is zero and the base and revision-reference magnitudes match; or
     * whenever the session is in page mode. Otherwise it subtracts the first annotation segment's
     * amount from the session's AMOUNT and formats the difference. For example, an AMOUNT of 10
     * with a first segment of 4 yields 6. No update is opened here.
     */
    private FormattedNumber readAmountValue(ComparisonSession x)
    {
        if (x.getRevision() == null && x.getDocument().getCurrentAmount().isZero() && Bound.areEqual(x.getDocument().getBaseAmount().getMagnitude(), x.getRevisionRef().getMagnitude()))
        {
            return x.getOptions().getDefaultAmount();
        }
        if (x.isPageMode())
        {
            return x.getOptions().getDefaultAmount();
        }
        // When there is no first segment, the null check below uses Bound.ZERO, so the full AMOUNT
        // is returned.
        Segment revisionSegment = x.getAnnotations().itemAt(0);
        Bound bound = (revisionSegment != null ? revisionSegment.getAmount().getMagnitude() : Bound.ZERO).copy();
        Bound l = Bound.subtract(x.get(FieldTags.AMOUNT.key()).getMagnitude(), bound).copy();
        return x.getOptions().toAmount(l.copy());
    }

    /**
     * Shared by session, run and element reads (ids 30, 58 and 101). A null name gives null; any
     * other name is passed through Encoder.encode.
     */
    private String readName(Named named)
    {
        document().beginUpdate();
        String str = null;
        String name = named.getName();
        if (name != null)
        {
            str = Encoder.encode(name);
        }
        finishAccess();
        return str;
    }

    /**
     * Chooses the concrete handler by context. Values 1 and 2 select dedicated handlers, and any
     * other value, including 0 or a negative number, gives a TagHandler. The result still needs
     * setDocument before its accessors can run.
     */
    static PropertyHandler createHandler(int context)
    {
        switch (context)
        {
            case 1:
                return new RevisionStateHandler();
            case 2:
                return new FormulaPropertyWriter();
            default:
                return new TagHandler();
        }
    }

    /**
     * Id 33: true when the element has at least one child. Unlike most reads, it opens no update.
     */
    private boolean hasChildren(ComparisonElement node)
    {
        return node.getChildren().size() > 0;
    }

    /**
     * Finds the element that should become node's parent when node moves to the given outline
     * level. Level 1 maps to the root. For other levels it takes the descendants accepted by the
     * matcher for level - 1 and walks back from the end of that list, skipping every candidate
     * whose POSITION is not smaller than node's. If none is left, it tries the root's child at
     * POSITION - 1, and falls back to the root when that is null as well.
     */
    private ComparisonElement findLevelParent(ComparisonElement node, int level)
    {
        if (level == 1)
        {
            return document().getRootElement();
        }
        ItemCollection parentsAtLevel = ValueHelper.filter(ComparisonElement.descendantsOf(document().getRootElement()), new IntValueMatcher(level - 1));
        ComparisonElement parent = null;
        int count = parentsAtLevel.size();
        // For example, with candidate positions 2, 5 and 9 and a node at position 7, the loop
        // drops 9 (count goes from 3 to 2), stops at 5, and the element at position 5 becomes the
        // parent.
        while (count > 0 && ((ComparisonElement) parentsAtLevel.get(count - 1)).get(ElementKeys.POSITION.key()).intValue() >= node.get(ElementKeys.POSITION.key()).intValue())
        {
            count--;
        }
        if (count > 0)
        {
            parent = (ComparisonElement) parentsAtLevel.get(count - 1);
        }
        if (parent == null)
        {
            // Indexes the root's children by POSITION - 1, so a node at position 4 looks at index
            // 3. A null result reaches the root fallback below.
            parent = document().getRootElement().getChildren().getByIndex(node.get(ElementKeys.POSITION.key()).intValue() - 1);
        }
        ComparisonElement result = parent;
        if (result == null)
        {
            result = document().getRootElement();
        }
        return result;
    }

    /**
     * Returns the context set by setDocument, or null before that.
     */
    final DocumentContext document()
    {
        return this.document;
    }

    final void setDocument(DocumentContext value)
    {
        this.document = value;
    }

    /**
     * Run counterpart of readSessionValue, with the same disabled behaviour and result-slot rule.
     */
    public boolean readBagValue(TextRun run, byte propertyId, Object[] result)
    {
        if (isEnabled())
        {
            boolean[] found = { false };
            result[0] = getBagValue(run, propertyId, found);
            return found[0];
        }
        result[0] = null;
        return false;
    }

    /**
     * For a run whose KIND is 2 and whose SHARED_FLAG left part is set, adds up the ITEMS measure
     * of the root's sessions whose revision refers to this run. Any other run gets a Measure built
     * the same way as the starting value.
     */
    protected Measure readChildMeasure(TextRun run)
    {
        Measure sizeMeasure = new Measure(StringDecoder.decode(new byte[] {})).copy();
        document().beginUpdate();
        if (run.get(PropertyNames.KIND.key()).intValue() == 2 && run.get(PropertyNames.SHARED_FLAG.key()).getLeft())
        {
            // Walks all sessions of the document root, not only the run's own sessions, and keeps
            // those whose revision refers to this run.
            Iterator iterator = run.getContext().getRootElement().getSessions().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ComparisonSession revision = (ComparisonSession) iterator.next();
                    if (revision.getRevision().refersTo(run))
                    {
                        // The sum is copied back into sizeMeasure, so accumulating 3 and then 2
                        // leaves 5.
                        Measure.add(sizeMeasure, revision.measureOf(FieldTags.ITEMS)).copyTo(sizeMeasure);
                    }
                }
            }
            finally
            {
                // Iterators that implement CloseableIterator are disposed even if the loop throws.
                // Every iterator loop in this class uses the same finally pattern.
                if (Iterables.isInstanceOf(iterator, CloseableIterator.class))
                {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }
        else
        {
            new Measure(StringDecoder.decode(new byte[] {})).copyTo(sizeMeasure);
        }
        finishAccess();
        return sizeMeasure;
    }

    /**
     * Uses the opposite KIND test from readChildMeasure. For a run whose KIND is not 2 and whose
     * SHARED_FLAG left part is set, it adds the GROUP_AMOUNT magnitude of each root session whose
     * revision refers to the run, then formats the total through the run's context. Any other run
     * gets the context's zero amount.
     */
    protected FormattedNumber readGroupMeasure(TextRun run)
    {
        document().beginUpdate();
        if (run.get(PropertyNames.KIND.key()).intValue() != 2 && run.get(PropertyNames.SHARED_FLAG.key()).getLeft())
        {
            Bound bound = Bound.ZERO.copy();
            Iterator iterator = run.getContext().getRootElement().getSessions().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ComparisonSession elm = (ComparisonSession) iterator.next();
                    if (elm.getRevision().refersTo(run))
                    {
                        Bound.add(bound, elm.get(FieldTags.GROUP_AMOUNT.key()).getMagnitude()).copyTo(bound);
                    }
                }
            }
            finally
            {
                if (Iterables.isInstanceOf(iterator, CloseableIterator.class))
                {
                    ((CloseableIterator) iterator).dispose();
                }
            }
            FormattedNumber result = run.getContext().toAmount(bound.copy()).copy();
            finishAccess();
            return result;
        }
        return run.getContext().toAmount(Bound.ZERO.copy());
    }

    /**
     * A run whose KIND is not 2 takes FormulaCalculator's result. A KIND 2 run sums the OUTPUT
     * measure of its own sessions, so a run without sessions keeps the starting measure.
     */
    protected Measure readUnitMeasure(TextRun run)
    {
        document().beginUpdate();
        Measure sizeMeasure = new Measure(StringDecoder.decode(new byte[] {})).copy();
        if (run.get(PropertyNames.KIND.key()).intValue() != 2)
        {
            FormulaCalculator.computeResult(run).copyTo(sizeMeasure);
        }
        else
        {
            Iterator iterator = run.getSessions().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    Measure.add(sizeMeasure, ((ComparisonSession) iterator.next()).measureOf(FieldTags.OUTPUT)).copyTo(sizeMeasure);
                }
            }
            finally
            {
                if (Iterables.isInstanceOf(iterator, CloseableIterator.class))
                {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }
        finishAccess();
        return sizeMeasure;
    }

    /**
     * Only a run with KIND 0 exposes NAME_VALUE; any other kind reads as null.
     */
    protected String readNameValue(TextRun run)
    {
        String str = null;
        document().beginUpdate();
        if (run.get(PropertyNames.KIND.key()).intValue() == 0)
        {
            str = run.get(PropertyNames.NAME_VALUE.key());
        }
        finishAccess();
        return str;
    }

    /**
     * A non-negative SCORE is returned as stored. A negative SCORE instead asks the run for its
     * width at the document's REFERENCE_DATE, or at the current time when that date is UNSET.
     */
    protected double readScore(TextRun run)
    {
        document().beginUpdate();
        double score = run.get(PropertyNames.SCORE.key()).doubleValue();
        if (score < 0.0)
        {
            DateTime targetTime = run.getContext().dateOf(DocumentContext2.REFERENCE_DATE).copy();
            if (DateTime.areEqual(targetTime, DateTime.UNSET))
            {
                DateTime.now().copyTo(targetTime);
            }
            return run.getWidthAt(targetTime.copy());
        }
        finishAccess();
        return score;
    }

    /**
     * Returns ValueHelper.percentage of LABEL_AMOUNT against VALUE_AMOUNT, rounded by Formatter2
     * and converted to int.
     */
    protected int readComparison(TextRun run)
    {
        document().beginUpdate();
        FormattedNumber labelResult = run.get(PropertyNames.LABEL_AMOUNT.key()).copy();
        FormattedNumber valueResult = run.get(PropertyNames.VALUE_AMOUNT.key()).copy();
        int result = Iterables.convertToInt(Double.valueOf(Formatter2.round(ValueHelper.percentage(labelResult.copy(), valueResult.copy()))), 14);
        finishAccess();
        return result;
    }

    /**
     * Only the document's root element yields TotalsCalculator's products. Any other element gets
     * the measure that Iterables.convertToMeasure builds from 0.
     */
    protected Measure readProducts(ComparisonElement node)
    {
        document().beginUpdate();
        Measure m = Iterables.convertToMeasure(0, 9).copy();
        if (document().getRootElement().isSameAs(node))
        {
            TotalsCalculator.computeProducts(node).copyTo(m);
        }
        finishAccess();
        return m;
    }

    /**
     * For the root, TreeProcessor.prepare runs before SPACING is read. Any other element reports
     * the document's zero amount.
     */
    protected FormattedNumber readSpacingValue(ComparisonElement node)
    {
        document().beginUpdate();
        FormattedNumber result = new FormattedNumber();
        if (document().getRootElement().isSameAs(node))
        {
            TreeProcessor.prepare(node);
            node.get(ElementKeys.SPACING.key()).copyTo(result);
        }
        else
        {
            document().toAmount(Bound.ZERO.copy()).copyTo(result);
        }
        finishAccess();
        return result;
    }

    /**
     * Unlike the session and run reads, an element read also goes ahead for a disabled handler
     * when supportsCode accepts the id.
     */
    public boolean readValue(ComparisonElement node, byte propertyId, Object[] result)
    {
        if (isEnabled() || supportsCode(propertyId))
        {
            boolean[] found = { false };
            result[0] = getNodeValue(node, propertyId, found);
            return found[0];
        }
        result[0] = null;
        return false;
    }

    /**
     * Subtracts the first node's amount (zero when there is none) from the element's AMOUNT and
     * formats the result through the element. For example, an AMOUNT of 12 with a first node of 5
     * gives 7.
     */
    protected FormattedNumber readIndexAmount(ComparisonElement node)
    {
        document().beginUpdate();
        ComparisonNode indexNode = node.getNodes().itemAt(0);
        Bound indexSpan = (indexNode != null ? indexNode.getAmount().getMagnitude() : Bound.ZERO).copy();
        FormattedNumber fmt = node.toAmount(Bound.subtract(node.get(ElementKeys.AMOUNT.key()).getMagnitude(), indexSpan).copy()).copy();
        finishAccess();
        return fmt;
    }

    /**
     * An END_TEXT equal to EmptyValues.EMPTY means no finish date and yields a copy of UNSET.
     * Otherwise a copy of the END date is returned.
     */
    protected final DateTime readFinishTime(ComparisonElement node)
    {
        DateTime result;
        document().beginUpdate();
        if (EmptyValues.areEqual(node.get(ElementKeys.END_TEXT.key()), EmptyValues.EMPTY))
        {
            result = DateTime.UNSET.copy();
        }
        else
        {
            result = node.getDate(ElementKeys.END.key()).copy();
        }
        finishAccess();
        return result;
    }

    /**
     * Returns the raw END_TEXT that setTag writes and readFinishTime tests.
     */
    private String readTag(ComparisonElement node)
    {
        document().beginUpdate();
        String result = node.get(ElementKeys.END_TEXT.key());
        finishAccess();
        return result;
    }

    /**
     * A container is never required and MODE 2 always is. Any other element takes the left part of
     * MODE_FLAG. The answer is wrapped in a new BooleanPair.
     */
    protected BooleanPair readFlagState(ComparisonElement node)
    {
        boolean required;
        document().beginUpdate();
        if (node.get(ElementKeys.IS_CONTAINER.key()).booleanValue())
        {
            required = false;
        }
        else if (node.get(ElementKeys.MODE.key()).intValue() == 2)
        {
            required = true;
        }
        else
        {
            required = node.get(ElementKeys.MODE_FLAG.key()).getLeft();
        }
        finishAccess();
        return new BooleanPair(required);
    }

    /**
     * True when the DATA entry is non-null.
     */
    protected boolean hasData(ComparisonElement node)
    {
        document().beginUpdate();
        boolean result = node.get(ElementKeys.DATA.key()) != null;
        finishAccess();
        return result;
    }

    /**
     * Starts from a copy of the element's own PARENT_FLAG and forces its left part to true when
     * the direct parent's PARENT_FLAG left part is set. Only one level up is checked.
     */
    protected BooleanPair readParentFlag(ComparisonElement node)
    {
        document().beginUpdate();
        BooleanPair result = node.get(ElementKeys.PARENT_FLAG.key()).copy();
        if (node.getParent() != null && node.getParent().get(ElementKeys.PARENT_FLAG.key()).getLeft())
        {
            result.setLeft(true);
        }
        finishAccess();
        return result;
    }

    protected boolean readToggle(ComparisonElement node)
    {
        document().beginUpdate();
        boolean result = node.get(ElementKeys.TOGGLE.key()).booleanValue();
        finishAccess();
        return result;
    }

    /**
     * A container reports a zero amount that keeps the stored WIDTH's format code. Any other
     * element reports a copy of WIDTH.
     */
    protected FormattedNumber readWidthValue(ComparisonElement node)
    {
        document().beginUpdate();
        FormattedNumber result = node.get(ElementKeys.WIDTH.key()).copy();
        if (node.get(ElementKeys.IS_CONTAINER.key()).booleanValue())
        {
            document().createAmount(0.0d, result.getFormatCode()).copyTo(result);
        }
        finishAccess();
        return result;
    }

    /**
     * Mirrors readFinishTime, using START_TEXT and START, and reads START through getDateRaw with
     * false. The single copy at the end means the UNSET constant itself is never handed out.
     */
    protected final DateTime readStartTime(ComparisonElement node)
    {
        document().beginUpdate();
        DateTime startTime;
        if (EmptyValues.areEqual(node.get(ElementKeys.START_TEXT.key()), EmptyValues.EMPTY))
        {
            startTime = DateTime.UNSET;
        }
        else
        {
            startTime = node.getDateRaw(ElementKeys.START.key(), false);
        }
        startTime = startTime.copy();
        finishAccess();
        return startTime;
    }

    /**
     * Returns the raw START_TEXT that setAltText writes.
     */
    private String readAltText(ComparisonElement node)
    {
        document().beginUpdate();
        String result = node.get(ElementKeys.START_TEXT.key());
        finishAccess();
        return result;
    }

    /**
     * Reads MODE raw. A container with any MODE other than -1 reports 1, so a container with MODE
     * 2 reads 1, while -1 passes through unchanged.
     */
    protected int readIndex(ComparisonElement node)
    {
        document().beginUpdate();
        int result = node.getRaw(ElementKeys.MODE.key(), false).intValue();
        if (node.get(ElementKeys.IS_CONTAINER.key()).booleanValue() && result != -1)
        {
            result = 1;
        }
        finishAccess();
        return result;
    }

    /**
     * Delegates to a new TextPropertyResolver, passing this handler along with the node. No update
     * is opened here.
     */
    protected String readLabelText(ComparisonElement node)
    {
        return new TextPropertyResolver().readLabel(PropertyHandler.this, node);
    }

    protected String readValueText(ComparisonElement node)
    {
        return new TextPropertyResolver().readValue(PropertyHandler.this, node);
    }

    protected boolean readMatch(ComparisonElement node)
    {
        document().beginUpdate();
        boolean result = RuleMatcher.hasMatchingRule(node);
        finishAccess();
        return result;
    }

    // Element property ids that can be read even when the handler is not enabled.
    protected boolean supportsCode(byte code)
    {
        // Ids 3, 7, 32, 33 and 101 correspond to getNodeValue's index, label text, data, children
        // and name cases. Every other id returns false.
        switch (code)
        {
            case 3:
            case 7:
            case 32:
            case 33:
            case 101:
                return true;

            default:
                return false;
        }
    }

    /**
     * Decides whether applyCondition goes on to apply the level type. It returns false for an
     * UNSET date, and for a locked node unless the document's OPTION_FLAG left part is set.
     * Otherwise it returns true only when FIXED_START is still UNSET.
     */
    private boolean needsUpdate(ComparisonElement node, DateTime dateTime)
    {
        if (DateTime.areEqual(dateTime, DateTime.UNSET))
        {
            return false;
        }
        if (!node.getDocument().get(DocumentContext2.OPTION_FLAG.key()).getLeft() && node.isLocked())
        {
            return false;
        }
        return DateTime.isSame(node.getDate(ElementKeys.FIXED_START.key()), DateTime.UNSET);
    }

    /**
     * Moves node under the parent that findLevelParent picks for the requested level. If that
     * parent is already node's parent, only LEVEL is updated, to the parent's LEVEL + 1. Otherwise
     * node is detached and appended to the new parent, and then one of two things happens. A
     * container that jumps more than one level below its old parent hands its children to the
     * parent found for level - 1. In every other case, the old parent's children positioned after
     * node follow it.
     */
    private void insertNode(ComparisonElement node, int level)
    {
        ComparisonElement targetLevel = findLevelParent(node, level);
        ComparisonElement sibling = node.getParent();
        if (targetLevel.isSameAs(sibling))
        {
            node.set(ElementKeys.LEVEL.key(), Integer.valueOf(targetLevel.get(ElementKeys.LEVEL.key()).intValue() + 1));
            return;
        }
        sibling.getChildren().remove(node);
        targetLevel.getChildren().add(node);
        // For example, with the old parent at LEVEL 1 and a requested level of 3, 1 + 1 < 3 holds
        // and a container's children move to the level-2 parent. A requested level of 2 takes the
        // else branch instead.
        if (node.get(ElementKeys.IS_CONTAINER.key()).booleanValue() && sibling.get(ElementKeys.LEVEL.key()).intValue() + 1 < level)
        {
            ComparisonElement sourceLevel = findLevelParent(node, level - 1);
            Iterator childrenEnum = node.getChildren().iterator();
            try
            {
                while (childrenEnum.hasNext())
                {
                    ComparisonElement child = (ComparisonElement) childrenEnum.next();
                    sourceLevel.getChildren().add(child);
                }
            }
            finally
            {
                if (Iterables.isInstanceOf(childrenEnum, CloseableIterator.class))
                {
                    ((CloseableIterator) childrenEnum).dispose();
                }
            }
            node.setChildren(new ContainerItemList(node));
        }
        else
        {
            // Later siblings are collected in a buffer and only removed from the old parent after
            // the loop, so the old parent's child list is not changed while it is being iterated.
            ItemCollection buffer = new ItemCollection<>();
            Iterator finalChildren = sibling.getChildren().iterator();
            try
            {
                while (finalChildren.hasNext())
                {
                    ComparisonElement child2 = (ComparisonElement) finalChildren.next();
                    if (child2.get(ElementKeys.POSITION.key()).intValue() > node.get(ElementKeys.POSITION.key()).intValue())
                    {
                        buffer.addItem(child2);
                        targetLevel.getChildren().add(child2);
                    }
                }
            }
            finally
            {
                if (Iterables.isInstanceOf(finalChildren, CloseableIterator.class))
                {
                    ((CloseableIterator) finalChildren).dispose();
                }
            }
            Iterator bufferEnum = buffer.itemIterator();
            try
            {
                while (bufferEnum.hasNext())
                {
                    ComparisonElement child3 = (ComparisonElement) bufferEnum.next();
                    sibling.getChildren().remove(child3);
                }
            }
            finally
            {
                if (Iterables.isInstanceOf(bufferEnum, CloseableIterator.class))
                {
                    ((CloseableIterator) bufferEnum).dispose();
                }
            }
        }
        // Rebuilding and renumbering happen only on the move path. The early return above skips
        // them when the parent stays the same.
        document().rebuildOutline();
        document().renumber();
    }

    /**
     * Stores time as the session DATE and clears its segments. An UNSET time also sets RESET_DATE,
     * MARK_DATE and MARK_END to UNSET and stops there. Any other time copies DATE into MAX_DATE,
     * sets MARK_DATE to time and MARK_END to the tree's mapping of it, then refreshes insertions
     * and applies the date, in that order.
     */
    protected final void setDateState(ComparisonSession x, DateTime time)
    {
        x.set(FieldTags.DATE.key(), time.copy());
        x.setSegments((SegmentList) null);
        if (DateTime.areEqual(time, DateTime.UNSET))
        {
            x.set(FieldTags.RESET_DATE.key(), DateTime.UNSET.copy());
            x.set(FieldTags.MARK_DATE.key(), DateTime.UNSET.copy());
            x.set(FieldTags.MARK_END.key(), DateTime.UNSET.copy());
            return;
        }
        // DATE was written above, so MAX_DATE ends up equal to time here.
        x.set(FieldTags.MAX_DATE.key(), x.dateOf(FieldTags.DATE).copy());
        x.set(FieldTags.MARK_DATE.key(), time.copy());
        x.set(FieldTags.MARK_END.key(), x.getTree().mapDate(time.copy()).copy());
        x.refreshInsertions();
        x.applyDate(time.copy());
    }

    /**
     * Ignored while the document is deferred; otherwise stores a copy of size as TARGET_MEASURE
     * inside an update. setSourceMeasure, setItems, setOutput, setSpan, setFrame and setOffset
     * follow the same pattern for their own fields.
     */
    protected void setTargetMeasure(ComparisonSession x, Measure size)
    {
        if (document().isDeferred())
        {
            return;
        }
        document().beginUpdate();
        x.set(FieldTags.TARGET_MEASURE.key(), size.copy());
        finishAccess();
    }

    /**
     * Does nothing in this class. writeSession calls it for id 6, and setStartRange calls it for
     * an element with exactly one session, so a subclass override takes effect on both paths.
     */
    protected void setStart(ComparisonSession x, DateTime time)
    {
    }

    protected void setSourceMeasure(ComparisonSession x, Measure size)
    {
        if (document().isDeferred())
        {
            return;
        }
        document().beginUpdate();
        x.set(FieldTags.SOURCE_MEASURE.key(), size.copy());
        finishAccess();
    }

    /**
     * No-op here; reached through id 10 of writeSession.
     */
    protected void setAmount(ComparisonSession x, FormattedNumber value)
    {
    }

    protected void setEnd(ComparisonSession x, DateTime time)
    {
    }

    protected void setRate(ComparisonSession x, FormattedNumber value)
    {
    }

    protected void setItems(ComparisonSession x, Measure size)
    {
        if (document().isDeferred())
        {
            return;
        }
        document().beginUpdate();
        x.set(FieldTags.ITEMS.key(), size.copy());
        finishAccess();
    }

    protected void setRatio(ComparisonSession x, FormattedNumber value)
    {
    }

    /**
     * Ids 21, 30 and 31 are written whether or not the handler is enabled. Every other id needs
     * isEnabled and is unboxed to the setter's parameter type, and an unknown id returns false.
     * The direct (String) and (Integer) casts throw ClassCastException for a value of another
     * type.
     */
    public boolean writeSession(ComparisonSession session, byte propertyId, Object value)
    {
        switch (propertyId)
        {
            case 21:
                setTitle(session, (String) value);
                return true;
            case 30:
                setAltTitle(session, (String) value);
                return true;
            case 31:
                setCaption(session, (String) value);
                return true;
            default:
                if (isEnabled())
                {
                    switch (propertyId)
                    {
                        case 4:
                            // Measure, DateTime and FormattedNumber values are passed to the
                            // setters as copies made here.
                            setIndex(session, Iterables.unboxTo(value, int.class).intValue());
                            return true;
                        case 5:
                            setTargetMeasure(session, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        case 6:
                            setStart(session, Iterables.unboxTo(value, DateTime.class).copy());
                            return true;
                        case 7:
                            setSourceMeasure(session, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        case 8:
                            setEnd(session, Iterables.unboxTo(value, DateTime.class).copy());
                            return true;
                        case 9:
                            setRate(session, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 10:
                            setAmount(session, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 13:
                            setOutput(session, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        case 14:
                            // Ids 14 and 52 cast straight to Integer instead of using unboxTo, so
                            // they need an Integer value, not some other numeric type.
                            setIndexValue(session, ((Integer) value).intValue());
                            return true;
                        case 17:
                            setShare(session, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 18:
                            setLimit(session, Iterables.unboxTo(value, DateTime.class).copy());
                            return true;
                        case 33:
                            setSpan(session, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        case 34:
                            setWeight(session, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 36:
                            setBias(session, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 37:
                            setFrame(session, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        case 38:
                            setOffset(session, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        case 39:
                            setFactor(session, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 40:
                            setDelta(session, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 42:
                            setMaxValue(session, Iterables.unboxTo(value, DateTime.class).copy());
                            return true;
                        case 48:
                            setFraction(session, Iterables.unboxTo(value, double.class).doubleValue());
                            return true;
                        case 51:
                            setGain(session, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 52:
                            setOrderValue(session, ((Integer) value).intValue());
                            return true;
                        case 61:
                            setRatio(session, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 62:
                            setItems(session, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        default:
                            return false;
                    }
                }
                return false;
        }
    }

    /**
     * Same deferred-mode guard as setTargetMeasure. The OUTPUT stored here is what readUnitMeasure
     * sums for KIND 2 runs.
     */
    protected void setOutput(ComparisonSession x, Measure value)
    {
        if (document().isDeferred())
        {
            return;
        }
        document().beginUpdate();
        x.set(FieldTags.OUTPUT.key(), value.copy());
        finishAccess();
    }

    /**
     * Writing the current INDEX is a no-op. A changed value first clears the session's revision
     * and then stores the new index. The update is closed on both paths.
     */
    protected void setIndexValue(ComparisonSession x, int value)
    {
        document().beginUpdate();
        if (x.get(FieldTags.INDEX.key()).intValue() == value)
        {
            finishAccess();
            return;
        }
        x.setRevision((Revision) null);
        x.set(FieldTags.INDEX.key(), Integer.valueOf(value));
        finishAccess();
    }

    protected void setShare(ComparisonSession x, FormattedNumber value)
    {
    }

    /**
     * An unchanged LIMIT returns early. When the getDate() parts of the old and new values differ,
     * resetDate receives the old LIMIT before the new one is stored.
     */
    protected void setLimit(ComparisonSession x, DateTime time)
    {
        document().beginUpdate();
        DateTime value = x.getDate(FieldTags.LIMIT.key()).copy();
        if (DateTime.areEqual(value, time))
        {
            finishAccess();
            return;
        }
        if (DateTime.areNotEqual(value.getDate(), time.getDate()))
        {
            x.resetDate(value.copy());
        }
        x.set(FieldTags.LIMIT.key(), time.copy());
        finishAccess();
    }

    /**
     * Writes TITLE, and the first time a non-null title arrives also TITLE_ORIGINAL, which later
     * writes leave alone. A null title sets TITLE to null and keeps TITLE_ORIGINAL.
     */
    private void setTitle(ComparisonSession x, String value)
    {
        x.setTyped(String.class, FieldTags.TITLE.key(), value);
        if (value != null && x.get(FieldTags.TITLE_ORIGINAL.key()) == null)
        {
            x.setTyped(String.class, FieldTags.TITLE_ORIGINAL.key(), value);
        }
    }

    /**
     * Keeps CAPTION and CAPTION_ENCODED in step. A plain caption is stored, and its Encoder.encode
     * form goes to CAPTION_ENCODED. Null clears both.
     */
    private void setCaption(ComparisonSession x, String value)
    {
        if (value == null)
        {
            x.setTyped(String.class, FieldTags.CAPTION.key(), null);
            x.setTyped(String.class, FieldTags.CAPTION_ENCODED.key(), null);
            return;
        }
        x.setTyped(String.class, FieldTags.CAPTION.key(), value);
        x.setTyped(String.class, FieldTags.CAPTION_ENCODED.key(), Encoder.encode(value));
    }

    /**
     * Inverse of setCaption. The value is taken as already encoded and stored in CAPTION_ENCODED,
     * and its decoded form goes to CAPTION, so ids 30 and 31 both end up writing the same two
     * fields.
     */
    private void setAltTitle(ComparisonSession x, String value)
    {
        if (value == null)
        {
            x.setTyped(String.class, FieldTags.CAPTION.key(), null);
            x.setTyped(String.class, FieldTags.CAPTION_ENCODED.key(), null);
            return;
        }
        x.setTyped(String.class, FieldTags.CAPTION_ENCODED.key(), value);
        x.setTyped(String.class, FieldTags.CAPTION.key(), Encoder.decode(value));
    }

    protected void setSpan(ComparisonSession x, Measure span)
    {
        if (document().isDeferred())
        {
            return;
        }
        document().beginUpdate();
        x.set(FieldTags.SPAN.key(), span.copy());
        finishAccess();
    }

    protected void setWeight(ComparisonSession x, FormattedNumber value)
    {
    }

    protected void setIndex(ComparisonSession x, int value)
    {
    }

    protected void setBias(ComparisonSession x, FormattedNumber value)
    {
    }

    protected void setFrame(ComparisonSession x, Measure size)
    {
        if (document().isDeferred())
        {
            return;
        }
        document().beginUpdate();
        x.set(FieldTags.FRAME.key(), size.copy());
        finishAccess();
    }

    protected void setOffset(ComparisonSession x, Measure position)
    {
        if (document().isDeferred())
        {
            return;
        }
        document().beginUpdate();
        x.set(FieldTags.OFFSET.key(), position.copy());
        finishAccess();
    }

    protected void setFactor(ComparisonSession x, FormattedNumber value)
    {
    }

    protected void setDelta(ComparisonSession x, FormattedNumber value)
    {
    }

    /**
     * Same scheme as setLimit, applied to MAX_DATE.
     */
    protected void setMaxValue(ComparisonSession x, DateTime time)
    {
        document().beginUpdate();
        DateTime value = x.getDate(FieldTags.MAX_DATE.key()).copy();
        if (DateTime.areEqual(value, time))
        {
            finishAccess();
            return;
        }
        if (DateTime.areNotEqual(value.getDate(), time.getDate()))
        {
            x.resetDate(value.copy());
        }
        x.set(FieldTags.MAX_DATE.key(), time.copy());
        finishAccess();
    }

    protected void setFraction(ComparisonSession x, double value)
    {
    }

    protected void setGain(ComparisonSession x, FormattedNumber value)
    {
    }

    protected void setOrderValue(ComparisonSession x, int value)
    {
    }

    /**
     * Aligns every session's DATE with the element's FIXED_START. setDateState runs only for
     * sessions whose DATE differs, so unchanged sessions keep their segments.
     */
    private void updateSessionItems(ComparisonElement node)
    {
        DateTime max = node.dateOf(ElementKeys.FIXED_START).copy();
        Iterator sessionEnum = node.getSessions().iterator();
        try
        {
            while (sessionEnum.hasNext())
            {
                ComparisonSession revision = (ComparisonSession) sessionEnum.next();
                if (DateTime.areNotEqual(revision.dateOf(FieldTags.DATE), max))
                {
                    setDateState(revision, max.copy());
                }
            }
        }
        finally
        {
            if (Iterables.isInstanceOf(sessionEnum, CloseableIterator.class))
            {
                ((CloseableIterator) sessionEnum).dispose();
            }
        }
    }

    /**
     * Applies a condition date according to the node's level type. Types 2 and 3 set START or END
     * directly and recalculate from that side. Types 4 and 5 move START only in one direction.
     * Types 6 and 7 update the range fields through the node's rule. Any other type changes
     * nothing. After any type other than -1, 0 and 1, ConstraintChecker checks the node.
     */
    private void applyLevelType(ComparisonElement node, DateTime value)
    {
        CalendarRule settings = node.getRule();
        int levelType = node.getLevelType();
        boolean explicitAlignment = levelType != -1 && levelType != 0 && levelType != 1;

        switch (levelType)
        {
            case 2:
                node.set(ElementKeys.START.key(), value.copy());
                node.recalculateFromStart();
                break;
            case 3:
                node.set(ElementKeys.END.key(), value.copy());
                node.recalculateFromEnd();
                break;
            case 4:
                updateStart(node, value.copy());
                break;
            case 5:
                updateEnd(node, value.copy());
                break;
            case 6:
                applyStartRange(node, value.copy(), settings);
                break;
            case 7:
                applyEndRange(node, value.copy(), settings);
                break;
            default:
                break;
        }
        if (explicitAlignment)
        {
            ConstraintChecker.check(node);
        }
    }

    /**
     * Stores HIGHLIGHT and recomputes AMOUNT from the base amount, passing the flag's left part to
     * FormattedNumber.withRounding.
     */
    protected void setHighlightValue(ComparisonElement node, BooleanPair flag)
    {
        document().beginUpdate();
        node.putTyped(BooleanPair.class, ElementKeys.HIGHLIGHT.key(), flag.copy());
        node.putTyped(FormattedNumber.class, ElementKeys.AMOUNT.key(), FormattedNumber.withRounding(node.getBaseAmount(), flag.getLeft()));
        finishAccess();
    }

    /**
     * Used when the run has no rule yet. It stores value as RULE. A non-null rule also gets the
     * run as listener and is parented to the document's DEFAULT_RULE unless their ids match; with
     * no default rule, its parent is cleared.
     */
    private void setRuleValue(TextRun run, CalendarRule value)
    {
        CalendarRule rootRule = document().getTyped(CalendarRule.class, DocumentContext2.DEFAULT_RULE.key());
        run.setTyped(CalendarRule.class, PropertyNames.RULE.key(), value);
        if (value != null)
        {
            value.setListener(run);
            if (rootRule != null)
            {
                if (value.getId() != rootRule.getId())
                {
                    value.setParent(rootRule);
                }
            }
            else
            {
                value.setParent((CalendarRule) null);
            }
        }
    }

    /**
     * Ids 44, 57 and 58 are written regardless of isEnabled. Among the ids that need isEnabled, 2,
     * 3, 25, 60, 69 and 70 report true without storing anything.
     */
    public boolean writeBag(TextRun run, byte propertyId, Object value)
    {
        switch (propertyId)
        {
            case 44:
                setDescription(run, (String) value);
                return true;
            case 57:
                setEncodedName(run, (String) value);
                return true;
            case 58:
                setRawName(run, (String) value);
                return true;
            default:
                if (isEnabled())
                {
                    switch (propertyId)
                    {
                        case 0:
                            setFormattedText(run, (String) value);
                            return true;
                        case 2:
                        case 3:
                        case 25:
                        case 60:
                        case 69:
                        case 70:
                            return true;
                        case 21:
                            assignRule(run, (CalendarRule) value);
                            return true;
                        case 27:
                            setComputedMeasure(run, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        case 37:
                            setKindFlag(run, Iterables.unboxTo(value, BooleanPair.class).copy());
                            return true;
                        case 42:
                            setDisplayName(run, (String) value);
                            return true;
                        case 61:
                            setEmptyTotals(run, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        case 74:
                            setFinalTotals(run, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        case 77:
                            setKind(run, ((Integer) value).intValue());
                            return true;
                        default:
                            return false;
                    }
                }
                return false;
        }
    }

    /**
     * Rejects a non-null empty rule with FormatArgumentException before opening an update, while a
     * null value is allowed. A run without a rule goes to setRuleValue; a run that already has one
     * goes through relink, which also rewires ranges.
     */
    private void assignRule(TextRun run, CalendarRule value)
    {
        if (value != null && value.isEmpty())
        {
            throw new FormatArgumentException(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        }
        document().beginUpdate();
        CalendarRule rootRule = run.getTyped(CalendarRule.class, PropertyNames.RULE.key());
        if (rootRule == null)
        {
            setRuleValue(run, value);
        }
        else
        {
            relink(run, value, rootRule);
        }
        finishAccess();
    }

    /**
     * Delegates to FormulaCalculator.applyMeasure without opening an update of its own.
     */
    protected final void setComputedMeasure(TextRun run, Measure size)
    {
        FormulaCalculator.applyMeasure(run, size.copy());
    }

    /**
     * Stores DISPLAY_NAME and, when the run has a RULE, renames that rule too, so both names stay
     * equal.
     */
    protected void setDisplayName(TextRun run, String value)
    {
        document().beginUpdate();
        run.set(PropertyNames.DISPLAY_NAME.key(), value);
        if (run.get(PropertyNames.RULE.key()) != null)
        {
            run.get(PropertyNames.RULE.key()).setName(value);
        }
        finishAccess();
    }

    /**
     * Same first-value rule as setTitle, applied to DESCRIPTION and DESCRIPTION_ORIGINAL.
     */
    private void setDescription(TextRun run, String value)
    {
        run.put(PropertyNames.DESCRIPTION.key(), value);
        if (value != null && run.get(PropertyNames.DESCRIPTION_ORIGINAL.key()) == null)
        {
            run.put(PropertyNames.DESCRIPTION_ORIGINAL.key(), value);
        }
    }

    /**
     * A set left part also forces KIND to 2; a cleared one leaves KIND unchanged. KIND_FLAG is
     * stored either way.
     */
    protected void setKindFlag(TextRun run, BooleanPair value)
    {
        document().beginUpdate();
        if (value.getLeft())
        {
            run.set(PropertyNames.KIND.key(), Integer.valueOf(2));
        }
        run.set(PropertyNames.KIND_FLAG.key(), (Object) value.copy());
        finishAccess();
    }

    /**
     * Stores the text. Non-empty text also stores its substring from 0 to 1 as INITIAL and
     * resolves references. Null or empty text leaves INITIAL untouched.
     */
    protected void setFormattedText(TextRun run, String value)
    {
        document().beginUpdate();
        run.set(PropertyNames.FORMATTED_TEXT.key(), value);
        if (!EmptyValues.isNullOrEmpty(value))
        {
            run.set(PropertyNames.INITIAL.key(), EmptyValues.substring(value, 0, 1));
            ReferenceResolver.resolve(run);
        }
        finishAccess();
    }

    /**
     * Stores the plain name as NAME_TEXT and its Encoder.encode form as NAME_ENCODED.
     */
    private void setEncodedName(TextRun run, String value)
    {
        if (value == null)
        {
            run.putTyped(String.class, PropertyNames.NAME_TEXT.key(), null);
            run.putTyped(String.class, PropertyNames.NAME_ENCODED.key(), null);
        }
        run.putTyped(String.class, PropertyNames.NAME_TEXT.key(), value);
        run.putTyped(String.class, PropertyNames.NAME_ENCODED.key(), Encoder.encode(value));
    }

    /**
     * Inverse of setEncodedName. It treats value as encoded, stores it as NAME_ENCODED and stores
     * its decoded form as NAME_TEXT. Null clears both.
     */
    private void setRawName(TextRun run, String value)
    {
        if (value == null)
        {
            run.putTyped(String.class, PropertyNames.NAME_TEXT.key(), null);
            run.putTyped(String.class, PropertyNames.NAME_ENCODED.key(), null);
            return;
        }
        run.putTyped(String.class, PropertyNames.NAME_ENCODED.key(), value);
        run.putTyped(String.class, PropertyNames.NAME_TEXT.key(), Encoder.decode(value));
    }

    /**
     * After storing EMPTY_TOTALS and recalculating the run's formula, it resets the layout state
     * of each of the run's sessions and accumulates metrics for that session's document.
     */
    protected void setEmptyTotals(TextRun run, Measure value)
    {
        document().beginUpdate();
        run.set(PropertyNames.EMPTY_TOTALS.key(), value.copy());
        FormulaCalculator.calculate(run);
        Iterator revisionEnum = run.getSessions().iterator();
        try
        {
            while (revisionEnum.hasNext())
            {
                ComparisonSession revision = (ComparisonSession) revisionEnum.next();
                LayoutCalculator.resetState(revision);
                SummaryCalculator.accumulateMetrics(revision.getDocument());
            }
        }
        finally
        {
            if (Iterables.isInstanceOf(revisionEnum, CloseableIterator.class))
            {
                ((CloseableIterator) revisionEnum).dispose();
            }
        }
        finishAccess();
    }

    /**
     * Same as setEmptyTotals but for FINAL_TOTALS, and it also clears each session's revision
     * before resetting its layout state.
     */
    protected void setFinalTotals(TextRun run, Measure value)
    {
        document().beginUpdate();
        run.set(PropertyNames.FINAL_TOTALS.key(), value.copy());
        FormulaCalculator.calculate(run);
        Iterator revisionEnum = run.getSessions().iterator();
        try
        {
            while (revisionEnum.hasNext())
            {
                ComparisonSession revision = (ComparisonSession) revisionEnum.next();
                revision.setRevision((Revision) null);
                LayoutCalculator.resetState(revision);
                SummaryCalculator.accumulateMetrics(revision.getDocument());
            }
        }
        finally
        {
            if (Iterables.isInstanceOf(revisionEnum, CloseableIterator.class))
            {
                ((CloseableIterator) revisionEnum).dispose();
            }
        }
        finishAccess();
    }

    /**
     * A value equal to the current KIND is a no-op. Switching to KIND 2 also sets KIND_FLAG to
     * true; moving away from 2 leaves KIND_FLAG as it was.
     */
    protected void setKind(TextRun run, int value)
    {
        document().beginUpdate();
        if (run.get(PropertyNames.KIND.key()).intValue() == value)
        {
            finishAccess();
            return;
        }
        run.set(PropertyNames.KIND.key(), Integer.valueOf(value));
        if (value == 2)
        {
            run.set(PropertyNames.KIND_FLAG.key(), (Object) new BooleanPair(true));
        }
        finishAccess();
    }

    /**
     * Stores HIGHLIGHT_FLAG and, for a container, pushes it down the tree with HighlightVisitor.
     * It then refreshes the root, resets resources and recalculates the document, in that order.
     */
    protected void setHighlightFlag(ComparisonElement node, BooleanPair flag)
    {
        document().beginUpdate();
        node.set(ElementKeys.HIGHLIGHT_FLAG.key(), (Object) flag.copy());
        if (node.get(ElementKeys.IS_CONTAINER.key()).booleanValue())
        {
            TreeWalker.visitTree(node, new HighlightVisitor(), 0);
        }
        document().getRootElement().refreshAll();
        resetResources();
        document().recalculate();
        finishAccess();
    }

    /**
     * Does nothing when the magnitude equals the stored TOTAL_AMOUNT. Otherwise it stores the
     * value and its format code, and lowers AMOUNT and AMOUNT_SNAPSHOT to it when it is smaller. A
     * zero value also clears both percents and the fixed, marker and limit dates. Amounts are then
     * updated and the zoom set to value as a percentage of AMOUNT.
     */
    protected void setFormatTotals(ComparisonElement node, FormattedNumber value)
    {
        document().beginUpdate();
        if (Bound.areEqual(value.getMagnitude(), node.get(ElementKeys.TOTAL_AMOUNT.key()).getMagnitude()))
        {
            finishAccess();
            return;
        }
        node.setTyped(FormattedNumber.class, ElementKeys.TOTAL_AMOUNT.key(), value.copy());
        node.setFormat(value.getFormatCode());
        // For example, a new total of 5 against an AMOUNT of 8 lowers AMOUNT to 5, so the zoom
        // below compares 5 with 5.
        if (Bound.isLess(value.getMagnitude(), node.get(ElementKeys.AMOUNT.key()).getMagnitude()))
        {
            node.set(ElementKeys.AMOUNT.key(), value.copy());
            node.set(ElementKeys.AMOUNT_SNAPSHOT.key(), value.copy());
        }
        if (Bound.areEqual(value.getMagnitude(), Bound.ZERO))
        {
            node.set(ElementKeys.PERCENT.key(), Integer.valueOf(0));
            node.set(ElementKeys.SECOND_PERCENT.key(), Integer.valueOf(0));
            node.set(ElementKeys.FIXED_START.key(), DateTime.UNSET.copy());
            node.set(ElementKeys.FIXED_END.key(), DateTime.UNSET.copy());
            node.set(ElementKeys.MARKER.key(), DateTime.UNSET.copy());
            node.set(ElementKeys.MARKER_LIMIT.key(), DateTime.UNSET.copy());
        }
        TreeProcessor.updateAmounts(node);
        LayoutEngine.applyZoom(node, ValueHelper.percentage(value.copy(), node.get(ElementKeys.AMOUNT.key()).copy()));
        finishAccess();
    }

    /**
     * Always stores value as FIXED_END, and an UNSET value stops there. Otherwise it fills
     * FIXED_START from START if unset, and sets MARKER, MARKER_LIMIT and END to value. It then
     * recalculates, passes value to setStart when the element has exactly one session, and zooms
     * to 100.
     */
    protected void setStartRange(ComparisonElement node, DateTime value)
    {
        document().beginUpdate();
        node.set(ElementKeys.FIXED_END.key(), value.copy());
        if (DateTime.areEqual(value, DateTime.UNSET))
        {
            finishAccess();
            return;
        }
        // The guard is closed in the finally block even if recalculation or zooming throws.
        RecalculationGuard guard = new RecalculationGuard(document());
        try
        {
            if (DateTime.areEqual(node.dateOf(ElementKeys.FIXED_START), DateTime.UNSET))
            {
                node.set(ElementKeys.FIXED_START.key(), node.dateOf(ElementKeys.START).copy());
            }
            node.set(ElementKeys.MARKER.key(), value.copy());
            node.set(ElementKeys.MARKER_LIMIT.key(), value.copy());
            node.set(ElementKeys.END.key(), value.copy());
            node.recalculate();
            if (node.getSessions().size() == 1)
            {
                setStart(node.getSessions().itemAt(0), value.copy());
            }
            LayoutEngine.applyZoom(node, 100.0d);
        }
        finally
        {
            guard.close();
        }
        finishAccess();
    }

    protected void setSize(ComparisonElement node, FormattedNumber amount)
    {
        document().beginUpdate();
        node.set(ElementKeys.SIZE.key(), amount.copy());
        finishAccess();
    }

    /**
     * An unchanged FIXED_START returns early, and an UNSET value is stored and zooms to 0. Any
     * other value aligns the sessions' dates to it and copies it into START and MARKER.
     * MARKER_LIMIT becomes the rule's next boundary when the rule reports a boundary at value, and
     * value itself otherwise. After recalculating from the start, the range and initial-start
     * fields record the resulting START and END.
     */
    protected void setTimeStart(ComparisonElement node, DateTime value)
    {
        document().beginUpdate();
        if (DateTime.areEqual(node.dateOf(ElementKeys.FIXED_START), value))
        {
            finishAccess();
            return;
        }
        node.set(ElementKeys.FIXED_START.key(), value.copy());
        if (DateTime.areNotEqual(value, DateTime.UNSET))
        {
            DateTime targetDate;
            CalendarRule settings = node.getRule();
            // updateSessionItems reads FIXED_START, so it must run after FIXED_START is stored
            // above.
            updateSessionItems(node);
            node.set(ElementKeys.START.key(), node.dateOf(ElementKeys.FIXED_START).copy());
            node.set(ElementKeys.MARKER.key(), value.copy());
            if (settings.hasBoundaryAt(value.copy()))
            {
                targetDate = settings.findNextBoundary(value.copy());
            }
            else
            {
                targetDate = value;
            }
            node.set(ElementKeys.MARKER_LIMIT.key(), targetDate.copy());
            node.recalculateFromStart();
            node.set(ElementKeys.RANGE_START.key(), node.dateOf(ElementKeys.START).copy());
            node.set(ElementKeys.RANGE_END.key(), node.dateOf(ElementKeys.END).copy());
            node.set(ElementKeys.INITIAL_START.key(), node.dateOf(ElementKeys.START).copy());
        }
        else
        {
            LayoutEngine.applyZoom(node, 0.0d);
        }
        finishAccess();
    }

    /**
     * Keeps the previous REST_AMOUNT, stores the new one and updates the length. Lengths and zoom
     * are refreshed only when the new amount is non-zero and smaller than the old one, with zoom
     * set to amount as a percentage of MARGIN. Shrinking from 10 to 4 triggers this; growing from
     * 4 to 10 does not.
     */
    protected void setTimeEnd(ComparisonElement node, FormattedNumber amount)
    {
        document().beginUpdate();
        FormattedNumber duration = node.get(ElementKeys.REST_AMOUNT.key()).copy();
        node.set(ElementKeys.REST_AMOUNT.key(), amount.copy());
        ScoreAdjuster.updateLength(node, amount.copy());
        if (Bound.areNotEqual(amount.getMagnitude(), Bound.ZERO) && Bound.isGreater(duration.getMagnitude(), amount.getMagnitude()))
        {
            TreeProcessor.updateLengths(node);
            LayoutEngine.applyZoom(node, ValueHelper.percentage(amount.copy(), node.get(ElementKeys.MARGIN.key()).copy()));
        }
        finishAccess();
    }

    protected void setPadding(ComparisonElement node, Measure value)
    {
        document().beginUpdate();
        node.set(ElementKeys.PADDING.key(), value.copy());
        finishAccess();
    }

    protected void setSpacing(ComparisonElement node, FormattedNumber value)
    {
        document().beginUpdate();
        node.set(ElementKeys.SPACING.key(), value.copy());
        finishAccess();
    }

    /**
     * Ids 24, 81, 101 and 102 are handled before isEnabled is checked. Every other id needs
     * isEnabled, and an unknown id returns false.
     */
    public boolean writeNode(ComparisonElement node, byte propertyId, Object value)
    {
        switch (propertyId)
        {
            case 24:
                setHighlightValue(node, ((BooleanPair) value).copy());
                return true;
            case 81:
                setAltTag(node, (String) value);
                return true;
            case 101:
                setRawTag(node, (String) value);
                return true;
            case 102:
                setEncodedTag(node, (String) value);
                return true;
            default:
                if (isEnabled())
                {
                    switch (propertyId)
                    {
                        // Id 1 goes to unsupported, which throws LicenseException in this class.
                        case 1:
                            unsupported(node, Iterables.unboxTo(value, int.class).intValue());
                            return true;
                        case 3:
                            // setChildCount takes an int, so the Integer is unboxed and a null
                            // value throws NullPointerException.
                            setChildCount(node, (Integer) value);
                            return true;
                        case 10:
                            setLevelCount(node, Iterables.unboxTo(value, int.class).intValue());
                            return true;
                        case 12:
                            setEndValue(node, Iterables.unboxTo(value, DateTime.class).copy());
                            return true;
                        case 13:
                            setStatus(node, Iterables.unboxTo(value, DateTime.class).copy());
                            return true;
                        case 14:
                            setLayoutValue(node, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 16:
                            setMargin(node, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 17:
                            updateMarker(node, Iterables.unboxTo(value, DateTime.class).copy());
                            return true;
                        case 24:
                            setHighlightValue(node, Iterables.unboxTo(value, BooleanPair.class).copy());
                            return true;
                        case 44:
                            // Span writes divide the integer by 10.0, so 25 stores a span of 2.5.
                            // They write directly, without beginUpdate.
                            node.set(ElementKeys.FIRST_SPAN.key(), Bound.fromDouble(((Integer) value).intValue() / 10.0).copy());
                            return true;
                        case 45:
                            node.set(ElementKeys.SECOND_SPAN.key(), Bound.fromDouble(((Integer) value).intValue() / 10.0).copy());
                            return true;
                        case 46:
                            node.set(ElementKeys.THIRD_SPAN.key(), Bound.fromDouble(((Integer) value).intValue() / 10.0).copy());
                            return true;
                        case 47:
                            node.set(ElementKeys.FOURTH_SPAN.key(), Bound.fromDouble(((Integer) value).intValue() / 10.0).copy());
                            return true;
                        case 48:
                            setScaleTotal(node, Iterables.unboxTo(value, double.class).doubleValue());
                            return true;
                        case 50:
                            setZoom(node, Iterables.unboxTo(value, int.class).intValue());
                            return true;
                        case 51:
                            setPercent(node, Iterables.unboxTo(value, int.class).intValue());
                            return true;
                        case 52:
                        // Ids 52 and 57 both go to setTotals.
                        case 57:
                            setTotals(node, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        case 53:
                            setFlagScale(node, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        case 54:
                            setTimeStart(node, Iterables.unboxTo(value, DateTime.class).copy());
                            return true;
                        case 55:
                            setStartRange(node, Iterables.unboxTo(value, DateTime.class).copy());
                            return true;
                        case 56:
                            setFormatTotals(node, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 59:
                            setTimeEnd(node, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 60:
                            setSize(node, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 61:
                            setGroupFlag(node, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 63:
                            setRange(node, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 66:
                            setLength(node, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 67:
                            setBorder(node, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        case 71:
                            applyStyleIndex(node, ((Integer) value).intValue());
                            return true;
                        case 72:
                            setRule(node, (CalendarRule) value);
                            return true;
                        case 73:
                            applyCondition(node, Iterables.unboxTo(value, DateTime.class).copy());
                            return true;
                        case 74:
                            setDateEnd(node, Iterables.unboxTo(value, DateTime.class).copy());
                            return true;
                        case 77:
                            setWidthNode(node, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 106:
                            setSpacing(node, Iterables.unboxTo(value, FormattedNumber.class).copy());
                            return true;
                        case 107:
                            setPadding(node, Iterables.unboxTo(value, Measure.class).copy());
                            return true;
                        case 110:
                            setHighlightFlag(node, Iterables.unboxTo(value, BooleanPair.class).copy());
                            return true;
                        case 111:
                            setAltText(node, (String) value);
                            return true;
                        case 112:
                            setTag(node, (String) value);
                            return true;
                        default:
                            return false;
                    }
                }
                return false;
        }
    }

    /**
     * Rejects an empty rule in the same way as assignRule, then stores RULE and notifies
     * SummaryCalculator.
     */
    protected void setRule(ComparisonElement node, CalendarRule value)
    {
        if (value != null && value.isEmpty())
        {
            throw new FormatArgumentException(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        }
        document().beginUpdate();
        node.set(ElementKeys.RULE.key(), value);
        SummaryCalculator.onRuleChanged(node);
        finishAccess();
    }

    /**
     * For a non-container whose parent's START differs from its own, it records START as the
     * condition date with condition type 4. If that START is earlier than the document's
     * BOUNDARY_START, the boundary moves back to it.
     */
    protected final void markRecurring(ComparisonElement node)
    {
        if (!node.get(ElementKeys.IS_CONTAINER.key()).booleanValue() && node.getParent() != null && DateTime.areNotEqual(node.dateOf(ElementKeys.START), node.getParent().dateOf(ElementKeys.START)))
        {
            node.set(ElementKeys.CONDITION_DATE.key(), node.dateOf(ElementKeys.START).copy());
            node.set(ElementKeys.CONDITION_TYPE.key(), Integer.valueOf(4));
            if (DateTime.isEarlier(node.dateOf(ElementKeys.START), document().dateOf(DocumentContext2.BOUNDARY_START)))
            {
                document().set(DocumentContext2.BOUNDARY_START.key(), node.dateOf(ElementKeys.START).copy());
            }
        }
    }

    /**
     * Stores the condition date first, so it is kept even when needsUpdate rules out further
     * changes. Otherwise it applies the level type and resets WIDTH to a zero amount in WIDTH's
     * current format.
     */
    protected void applyCondition(ComparisonElement node, DateTime value)
    {
        node.getDocument().beginUpdate();
        node.set(ElementKeys.CONDITION_DATE.key(), value.copy());
        if (!needsUpdate(node, value.copy()))
        {
            finishAccess();
            return;
        }
        applyLevelType(node, value.copy());
        node.set(ElementKeys.WIDTH.key(), document().createAmount(0.0d, node.get(ElementKeys.WIDTH.key()).getFormatCode()).copy());
        finishAccess();
    }

    protected void applyStyleIndex(ComparisonElement node, int value)
    {
        // CONDITION_TYPE is written before StyleApplier runs with the same value.
        document().beginUpdate();
        node.set(ElementKeys.CONDITION_TYPE.key(), Integer.valueOf(value));
        new StyleApplier().applyStyle(node, value);
        finishAccess();
    }

    /**
     * Makes sure TOTAL is set, then records TOTAL_PART: the whole value for a fresh node,
     * otherwise the difference from the old TOTAL. TOTAL is then replaced, and refreshLayout
     * recomputes REMAINING_TOTAL.
     */
    protected void setTotals(ComparisonElement node, Measure value)
    {
        document().beginUpdate();
        if (Measure.areEqual(node.measureOf(ElementKeys.TOTAL), Measure.UNSET))
        {
            node.set(ElementKeys.TOTAL.key(), new Measure(StringDecoder.decode(new byte[] {})).copy());
        }
        if (node.isFresh())
        {
            node.set(ElementKeys.TOTAL_PART.key(), Double.valueOf(Iterables.convertToDouble(value, 15)));
        }
        else
        {
            // The difference must be taken before TOTAL is overwritten below. An old TOTAL of 6
            // and a new value of 9 store 3.
            node.set(ElementKeys.TOTAL_PART.key(), Double.valueOf(Iterables.convertToDouble(Measure.subtract(value, node.measureOf(ElementKeys.TOTAL)), 15)));
        }
        node.set(ElementKeys.TOTAL.key(), value.copy());
        refreshLayout(node);
        finishAccess();
    }

    protected void setDateEnd(ComparisonElement node, DateTime value)
    {
        document().beginUpdate();
        node.set(ElementKeys.DATE_END.key(), value.copy());
        finishAccess();
    }

    /**
     * Saves the old AMOUNT for onAmountChanged, then stores the new amount as AMOUNT and
     * AMOUNT_SNAPSHOT. A non-zero amount updates amounts and recalculates from the start or the
     * end depending on FORWARD_FLAG. For a non-container it also checks constraints, updates
     * dependents, and marks a boundary change when the amount is fractional. Finally PERCENT is
     * computed from TOTAL_AMOUNT against the new amount.
     */
    protected void setLayoutValue(ComparisonElement node, FormattedNumber amount)
    {
        document().beginUpdate();
        FormattedNumber finalDuration = node.get(ElementKeys.AMOUNT.key()).copy();
        node.set(ElementKeys.AMOUNT_SNAPSHOT.key(), amount.copy());
        node.set(ElementKeys.AMOUNT.key(), amount.copy());
        if (Bound.areNotEqual(amount.getMagnitude(), Bound.ZERO))
        {
            TreeProcessor.updateAmounts(node);
            if (node.getDocument().get(DocumentContext2.FORWARD_FLAG.key()).getLeft())
            {
                node.recalculateFromStart();
            }
            else
            {
                node.recalculateFromEnd();
            }
            if (!node.get(ElementKeys.IS_CONTAINER.key()).booleanValue())
            {
                ConstraintChecker.check(node);
                node.updateDependents();
                if (amount.isFractional())
                {
                    markBoundaryChange(node);
                }
            }
        }
        node.onAmountChanged(finalDuration.copy(), amount.copy());
        // A zero amount resets TOTAL_AMOUNT to the document default before the percentage below
        // uses it.
        if (Bound.areEqual(amount.getMagnitude(), Bound.ZERO))
        {
            if (node.get(ElementKeys.PERCENT.key()).intValue() > 0)
            {
                node.set(ElementKeys.PERCENT.key(), Integer.valueOf(100));
            }
            node.set(ElementKeys.TOTAL_AMOUNT.key(), document().getDefaultAmount().copy());
        }
        node.set(ElementKeys.PERCENT.key(), Integer.valueOf(Iterables.convertToInt(Double.valueOf(Formatter2.round(ValueHelper.percentage(node.get(ElementKeys.TOTAL_AMOUNT.key()).copy(), amount.copy()))), 14)));
        finishAccess();
    }

    /**
     * A time whose time of day is zero gets the document's DEFAULT_END_TIME time of day added. END
     * is then stored and END_TEXT cleared, the node is recalculated from its end and checked, and
     * its dependents are updated.
     */
    protected void setStatus(ComparisonElement node, DateTime time)
    {
        document().beginUpdate();
        if (Bound.areEqual(time.getTimeOfDay(), Bound.ZERO))
        {
            // time is modified in place. writeNode passes a copy here, so the caller's object is
            // not touched.
            time.addSpan(document().dateOf(DocumentContext2.DEFAULT_END_TIME).getTimeOfDay().copy()).copyTo(time);
        }
        node.set(ElementKeys.END.key(), time.copy());
        node.set(ElementKeys.END_TEXT.key(), (Object) null);
        node.recalculateFromEnd();
        ConstraintChecker.check(node);
        node.updateDependents();
        finishAccess();
    }

    /**
     * Level type 6. It pushes END out to value if END is earlier, then stores value as RANGE_END,
     * and stores as RANGE_START the date the rule calculates from value and AMOUNT.
     */
    private void applyStartRange(ComparisonElement node, DateTime value, CalendarRule rule)
    {
        if (DateTime.isEarlier(node.dateOf(ElementKeys.END), value))
        {
            node.set(ElementKeys.END.key(), value.copy());
            node.recalculateFromEnd();
        }
        node.set(ElementKeys.RANGE_END.key(), value.copy());
        node.set(ElementKeys.RANGE_START.key(), rule.calculateDate(node, value.copy(), node.get(ElementKeys.AMOUNT.key()).copy()).copy());
    }

    /**
     * Level type 7. If END is later than value, it pulls END back to value, recalculates from the
     * end, checks constraints and stops. Otherwise it sets the second range from value and the
     * rule's calculated date.
     */
    private void applyEndRange(ComparisonElement node, DateTime value, CalendarRule rule)
    {
        if (DateTime.isLater(node.dateOf(ElementKeys.END), value))
        {
            node.set(ElementKeys.END.key(), value.copy());
            node.recalculateFromEnd();
            ConstraintChecker.check(node);
            return;
        }
        node.set(ElementKeys.SECOND_RANGE_END.key(), value.copy());
        node.set(ElementKeys.SECOND_RANGE_START.key(), rule.calculateDate(node, value.copy(), node.get(ElementKeys.AMOUNT.key()).copy()).copy());
    }

    /**
     * An END_TEXT equal to EmptyValues.EMPTY also resets END to UNSET, which matches how
     * readFinishTime reads it.
     */
    protected void setTag(ComparisonElement node, String value)
    {
        document().beginUpdate();
        node.set(ElementKeys.END_TEXT.key(), value);
        if (EmptyValues.areEqual(value, EmptyValues.EMPTY))
        {
            node.set(ElementKeys.END.key(), DateTime.UNSET.copy());
        }
        finishAccess();
    }

    /**
     * Replaces this node's share of TOTAL: subtracts the old TOTAL_PART, stores the new value as
     * TOTAL_PART and adds it back. For example, a TOTAL of 10 with a TOTAL_PART of 4 and a new
     * value of 6 gives 10 - 4 + 6 = 12.
     */
    protected void setScaleTotal(ComparisonElement node, double value)
    {
        document().beginUpdate();
        if (Measure.areEqual(node.measureOf(ElementKeys.TOTAL), Measure.UNSET))
        {
            node.set(ElementKeys.TOTAL.key(), new Measure(StringDecoder.decode(new byte[] {})).copy());
        }
        node.set(ElementKeys.TOTAL.key(), Measure.subtract(node.measureOf(ElementKeys.TOTAL), Iterables.convertToMeasure(node.get(ElementKeys.TOTAL_PART.key()), 14)).copy());
        node.set(ElementKeys.TOTAL_PART.key(), Double.valueOf(value));
        node.set(ElementKeys.TOTAL.key(), Measure.add(node.measureOf(ElementKeys.TOTAL), Iterables.convertToMeasure(Double.valueOf(value), 14)).copy());
        refreshLayout(node);
        finishAccess();
    }

    /**
     * Same first-value rule as setTitle, applied to ALT_TAG and ALT_TAG_ORIGINAL.
     */
    private void setAltTag(ComparisonElement node, String value)
    {
        node.putTyped(String.class, ElementKeys.ALT_TAG.key(), value);
        if (value != null && node.get(ElementKeys.ALT_TAG_ORIGINAL.key()) == null)
        {
            node.putTyped(String.class, ElementKeys.ALT_TAG_ORIGINAL.key(), value);
        }
    }

    /**
     * Rejects id 1 by throwing LicenseException; a subclass can override it to accept the value.
     */
    protected void unsupported(ComparisonElement node, int value)
    {
        throw new LicenseException(StringDecoder.decode(new byte[] {}));
    }

    /**
     * Stores WIDTH, and a container stops there. With FORWARD_FLAG set, a negative width is
     * replaced by a zero-magnitude amount; any other width moves START by its magnitude, and
     * RANGE_START and RANGE_END record the recalculated result. Without FORWARD_FLAG the sign test
     * flips: a positive width is zeroed, otherwise END moves and SECOND_RANGE_START and
     * SECOND_RANGE_END record the result.
     */
    protected void setWidthNode(ComparisonElement node, FormattedNumber value)
    {
        document().beginUpdate();
        node.set(ElementKeys.WIDTH.key(), value.copy());
        if (node.get(ElementKeys.IS_CONTAINER.key()).booleanValue())
        {
            finishAccess();
            return;
        }
        if (document().get(DocumentContext2.FORWARD_FLAG.key()).getLeft())
        {
            if (value.getNumericValue() < 0.0)
            {
                node.set(ElementKeys.WIDTH.key(), FormattedNumber.withMagnitude(node.getAmount().copy(), Bound.ZERO.copy()).copy());
                finishAccess();
                return;
            }
            // Condition types 0 and -1 keep the stored width. Any other type replaces it with the
            // node amount passed through FormattedNumber.withFormat with code 5.
            int conditionType = node.get(ElementKeys.CONDITION_TYPE.key()).intValue();
            if (conditionType != 0 && conditionType != -1)
            {
                node.set(ElementKeys.WIDTH.key(), FormattedNumber.withFormat(node.getAmount().copy(), (byte) 5).copy());
            }
            node.set(ElementKeys.START.key(), node.dateOf(ElementKeys.START).addAmount(value.getMagnitude().toDouble()).copy());
            node.recalculateFromStart();
            node.set(ElementKeys.RANGE_START.key(), node.dateOf(ElementKeys.START).copy());
            node.set(ElementKeys.RANGE_END.key(), node.dateOf(ElementKeys.END).copy());
        }
        else
        {
            if (value.getNumericValue() > 0.0)
            {
                node.set(ElementKeys.WIDTH.key(), FormattedNumber.withMagnitude(node.getAmount().copy(), Bound.ZERO.copy()).copy());
                finishAccess();
                return;
            }
            // On this branch the exempt condition types are 1 and -1 rather than 0 and -1.
            if (node.get(ElementKeys.CONDITION_TYPE.key()).intValue() != 1 && node.get(ElementKeys.CONDITION_TYPE.key()).intValue() != -1)
            {
                node.set(ElementKeys.WIDTH.key(), FormattedNumber.withFormat(node.getAmount().copy(), (byte) 5).copy());
            }
            node.set(ElementKeys.END.key(), node.dateOf(ElementKeys.END).addAmount(value.getMagnitude().toDouble()).copy());
            node.recalculateFromEnd();
            node.set(ElementKeys.SECOND_RANGE_START.key(), node.dateOf(ElementKeys.START).copy());
            node.set(ElementKeys.SECOND_RANGE_END.key(), node.dateOf(ElementKeys.END).copy());
        }
        finishAccess();
    }

    /**
     * Same pair-keeping scheme as setCaption, applied to TAG_TEXT and TAG_ENCODED.
     */
    private void setEncodedTag(ComparisonElement node, String value)
    {
        if (value == null)
        {
            node.put(ElementKeys.TAG_TEXT.key(), null);
            node.put(ElementKeys.TAG_ENCODED.key(), null);
            return;
        }
        node.put(ElementKeys.TAG_TEXT.key(), value);
        node.put(ElementKeys.TAG_ENCODED.key(), Encoder.encode(value));
    }

    /**
     * Same scheme as setAltTitle: the value is taken as encoded and its decoded form goes to
     * TAG_TEXT.
     */
    private void setRawTag(ComparisonElement node, String value)
    {
        if (value == null)
        {
            node.put(ElementKeys.TAG_TEXT.key(), null);
            node.put(ElementKeys.TAG_ENCODED.key(), null);
            return;
        }
        node.put(ElementKeys.TAG_ENCODED.key(), value);
        node.put(ElementKeys.TAG_TEXT.key(), Encoder.decode(value));
    }

    /**
     * Stores LEVEL. A value of zero or less instead sets LEVEL to the parent's LEVEL + 1 when
     * there is a parent. A positive value moves the node to that level through insertNode. The
     * update is closed through the handler that document().getPropertyHandler() returned before
     * the update opened.
     */
    private void setLevelCount(ComparisonElement node, int value)
    {
        PropertyHandler util = document().getPropertyHandler();
        document().beginUpdate();
        node.set(ElementKeys.LEVEL.key(), Integer.valueOf(value));
        if (value <= 0)
        {
            if (node.getParent() != null)
            {
                node.set(ElementKeys.LEVEL.key(), Integer.valueOf(node.getParent().get(ElementKeys.LEVEL.key()).intValue() + 1));
            }
        }
        else
        {
            insertNode(node, value);
        }
        util.finishAccess();
    }

    protected void setFlagScale(ComparisonElement node, Measure z)
    {
        document().beginUpdate();
        node.set(ElementKeys.FLAG_SCALE.key(), z.copy());
        finishAccess();
    }

    protected void setGroupFlag(ComparisonElement node, FormattedNumber amount)
    {
        document().beginUpdate();
        node.set(ElementKeys.GROUP_AMOUNT.key(), amount.copy());
        finishAccess();
    }

    /**
     * A value equal to PERCENT is a no-op; otherwise LayoutEngine.applyZoom applies it.
     */
    protected void setZoom(ComparisonElement node, int value)
    {
        document().beginUpdate();
        if (node.get(ElementKeys.PERCENT.key()).intValue() == value)
        {
            finishAccess();
            return;
        }
        LayoutEngine.applyZoom(node, value);
        finishAccess();
    }

    /**
     * A value of exactly 100 first clears PERCENT_FLAG. LayoutEngine.applyPercent runs for every
     * value.
     */
    protected void setPercent(ComparisonElement node, int value)
    {
        document().beginUpdate();
        if (value == 100)
        {
            node.set(ElementKeys.PERCENT_FLAG.key(), (Object) new BooleanPair(false));
        }
        LayoutEngine.applyPercent(node, value);
        finishAccess();
    }

    /**
     * Stores RANGE_AMOUNT and sets AMOUNT to RANGE_AMOUNT plus TOTAL_AMOUNT, converted with the
     * value's format code, so 3 plus 5 gives 8. A range of zero or less overrides this: AMOUNT
     * becomes RANGE_AMOUNT alone and REST_AMOUNT is zeroed.
     */
    protected void setRange(ComparisonElement node, FormattedNumber amount)
    {
        document().beginUpdate();
        node.set(ElementKeys.RANGE_AMOUNT.key(), amount.copy());
        node.set(ElementKeys.AMOUNT.key(), document().spanToAmount(Bound.add(node.get(ElementKeys.RANGE_AMOUNT.key()).getMagnitude(), node.get(ElementKeys.TOTAL_AMOUNT.key()).getMagnitude()).copy(), amount.getFormatCode()).copy());
        if (Bound.isLessOrEqual(amount.getMagnitude(), Bound.ZERO))
        {
            node.set(ElementKeys.AMOUNT.key(), document().convertAmount(node.get(ElementKeys.RANGE_AMOUNT.key()).copy(), amount.getFormatCode()).copy());
            node.set(ElementKeys.REST_AMOUNT.key(), document().toAmount(Bound.ZERO.copy()).copy());
        }
        finishAccess();
    }

    protected void setBorder(ComparisonElement node, Measure value)
    {
        document().beginUpdate();
        node.set(ElementKeys.BORDER.key(), value.copy());
        finishAccess();
    }

    protected void setLength(ComparisonElement node, FormattedNumber amount)
    {
        document().beginUpdate();
        node.set(ElementKeys.LENGTH.key(), amount.copy());
        finishAccess();
    }

    /**
     * Works like setStatus on the start side. A zero time of day gets DEFAULT_START_TIME's time of
     * day added, then START is stored, START_TEXT cleared and the node recalculated from its
     * start.
     */
    protected void setEndValue(ComparisonElement node, DateTime value)
    {
        document().beginUpdate();
        if (Bound.areEqual(value.getTimeOfDay(), Bound.ZERO))
        {
            value.addSpan(document().dateOf(DocumentContext2.DEFAULT_START_TIME).getTimeOfDay().copy()).copyTo(value);
        }
        node.set(ElementKeys.START.key(), value.copy());
        node.set(ElementKeys.START_TEXT.key(), (Object) null);
        node.recalculateFromStart();
        ConstraintChecker.check(node);
        node.updateDependents();
        finishAccess();
    }

    /**
     * Level type 4. It only ever moves START later; a value at or before START changes nothing.
     */
    private void updateStart(ComparisonElement node, DateTime value)
    {
        if (DateTime.isEarlier(node.dateOf(ElementKeys.START), value))
        {
            node.set(ElementKeys.START.key(), value.copy());
            node.recalculateFromStart();
        }
    }

    /**
     * Level type 5. If START is later than value, it pulls START back, recalculates and checks
     * constraints. Otherwise it stores value as SECOND_RANGE_START and the result of
     * AccessorHelper.calculateEnd as SECOND_RANGE_END.
     */
    private void updateEnd(ComparisonElement node, DateTime value)
    {
        if (DateTime.isLater(node.dateOf(ElementKeys.START), value))
        {
            node.set(ElementKeys.START.key(), value.copy());
            node.recalculateFromStart();
            ConstraintChecker.check(node);
            return;
        }
        node.set(ElementKeys.SECOND_RANGE_START.key(), value.copy());
        node.set(ElementKeys.SECOND_RANGE_END.key(), AccessorHelper.calculateEnd(node, value.copy()).copy());
    }

    /**
     * Start-side counterpart of setTag, using START_TEXT and START.
     */
    protected void setAltText(ComparisonElement node, String value)
    {
        document().beginUpdate();
        node.set(ElementKeys.START_TEXT.key(), value);
        if (EmptyValues.areEqual(value, EmptyValues.EMPTY))
        {
            node.set(ElementKeys.START.key(), DateTime.UNSET.copy());
        }
        finishAccess();
    }

    /**
     * A marker earlier than START is stored as UNSET. Otherwise the zoom becomes the rule's span
     * from START to MARKER as a rounded percentage of AMOUNT. A marker 3 units after START on an
     * AMOUNT of 12 zooms to 25.
     */
    protected void updateMarker(ComparisonElement node, DateTime value)
    {
        document().beginUpdate();
        node.set(ElementKeys.MARKER.key(), value.copy());
        if (DateTime.isEarlier(value, node.dateOf(ElementKeys.START)))
        {
            node.set(ElementKeys.MARKER.key(), DateTime.UNSET.copy());
        }
        else
        {
            LayoutEngine.applyZoom(node, Iterables.convertToInt(Double.valueOf(Formatter2.round(ValueHelper.spanPercentage(node.getRule().spanBetween(node.dateOf(ElementKeys.START).copy(), node.dateOf(ElementKeys.MARKER).copy()).copy().copy(), node.get(ElementKeys.AMOUNT.key()).getMagnitude().copy()))), 14));
        }
        finishAccess();
    }

    /**
     * Accepts any count for an element that is neither a group nor a container, and only count 1
     * for other elements; anything else throws LicenseException. The count is stored in MODE, and
     * count 2 also sets MODE_FLAG to true.
     */
    protected void setChildCount(ComparisonElement node, int count)
    {
        if (!node.isGroup() && !node.get(ElementKeys.IS_CONTAINER.key()).booleanValue() || count == 1)
        {
            document().beginUpdate();
            node.put(ElementKeys.MODE.key(), Integer.valueOf(count));
            if (count == 2)
            {
                node.set(ElementKeys.MODE_FLAG.key(), (Object) new BooleanPair(true));
            }
            finishAccess();
            return;
        }
        throw new LicenseException(StringDecoder.decode(new byte[] {}));
    }

    /**
     * Stores MARGIN, and a non-zero margin updates lengths. A non-zero GROUP_AMOUNT updates
     * groups; failing that, a non-zero margin is also kept in MARGIN_SNAPSHOT.
     * TreeProcessor.refresh runs in every case.
     */
    protected void setMargin(ComparisonElement node, FormattedNumber value)
    {
        document().beginUpdate();
        node.set(ElementKeys.MARGIN.key(), value.copy());
        if (Bound.areNotEqual(value.getMagnitude(), Bound.ZERO))
        {
            TreeProcessor.updateLengths(node);
        }
        if (Bound.areNotEqual(node.get(ElementKeys.GROUP_AMOUNT.key()).getMagnitude(), Bound.ZERO))
        {
            TreeProcessor.updateGroups(node);
        }
        else if (Bound.areNotEqual(value.getMagnitude(), Bound.ZERO))
        {
            node.set(ElementKeys.MARGIN_SNAPSHOT.key(), value.copy());
        }
        TreeProcessor.refresh(node);
        finishAccess();
    }

    protected final void setFlagUpdate(ComparisonElement node)
    {
        FlagUpdater.update(node);
    }

    /**
     * Called from setLayoutValue for a fractional amount. When BooleanPair.isBoth holds for
     * FORWARD_FLAG, END becomes the condition date with type 6; otherwise START does, with type 5.
     * BOUNDARY_END is then moved to END if END is later.
     */
    protected final void markBoundaryChange(ComparisonElement node)
    {
        if (BooleanPair.isBoth(document().get(DocumentContext2.FORWARD_FLAG.key())))
        {
            node.set(ElementKeys.CONDITION_DATE.key(), node.dateOf(ElementKeys.END).copy());
            node.set(ElementKeys.CONDITION_TYPE.key(), Integer.valueOf(6));
        }
        else
        {
            node.set(ElementKeys.CONDITION_DATE.key(), node.dateOf(ElementKeys.START).copy());
            node.set(ElementKeys.CONDITION_TYPE.key(), Integer.valueOf(5));
        }
        if (DateTime.isLater(node.dateOf(ElementKeys.END), document().dateOf(DocumentContext2.BOUNDARY_END)))
        {
            document().set(DocumentContext2.BOUNDARY_END.key(), node.dateOf(ElementKeys.END).copy());
        }
    }

    // Copies the parent's highlight flag to every element below the top level.
    private static final class HighlightVisitor extends TreeVisitor
    {
        /**
         * Skips null and parentless elements. Entries at depth 0 keep their own flag, so only
         * deeper elements take a copy of their parent's flag.
         */
        public void visit(ComparisonElement node, int depth)
        {
            if (node == null || node.getParent() == null)
            {
                return;
            }
            if (depth > 0)
            {
                node.set(ElementKeys.HIGHLIGHT_FLAG.key(), (Object) node.getParent().get(ElementKeys.HIGHLIGHT_FLAG.key()).copy());
            }
        }

        /**
         * Passes the untyped visitor callback on to visit. An item that is not a ComparisonElement
         * fails in the cast.
         */
        @Override
        public void visitItem(Object item, int depth)
        {
            visit((ComparisonElement) item, depth);
        }
    }
}
