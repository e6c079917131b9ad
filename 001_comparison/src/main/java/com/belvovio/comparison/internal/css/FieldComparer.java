/*
 * Compares two field nodes during document comparison and marks a field as removed and re-inserted
 * when they differ. compareNodes logs both field codes, optionally lowercases them with the
 * invariant locale, then picks one check by field type: type 88 goes to compareTextRuns, differing
 * codes are reported, type 13 compares separator presence and display text, and format-sensitive
 * types compare start-node formats. When no difference is found, every type other than 33 has its
 * result region compared recursively through EditApplier under an extra log indent.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.LocaleInfo;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class FieldComparer extends ComparisonVisitor
{
    // .ctor

    FieldComparer(ComparisonContext context)
    {
        super(context);
    }

    // ComparisonVisitor

    @Override
    protected final void compareNodes(DocNode node1, DocNode node2) throws Exception
    {
        TextXForm fx1 = (TextXForm)node1;
        TextXForm fx2 = (TextXForm)node2;

        FieldInfo field1 = fx1.getField();
        FieldInfo field2 = fx2.getField();
        // A node without a field is skipped silently rather than reported.
        if (field1 == null || field2 == null)
            return;

        String instrText1 = field1.getFieldCode();
        String instrText2 = field2.getFieldCode();
        Logger2.writeLine(StringFormatter.format("\n{{Field}} '{{{0}|{1}}}' -> '{{{2}|{3}}}'", Logger2.quote(instrText1), Logger2.quote(field1.getResult()), Logger2.quote(instrText2), Logger2.quote(field2.getResult())));

        String normText1 = instrText1;
        String normText2 = instrText2;
        if (getContext().options.isIgnoreCase())
        {
            normText1 = StringFormatter.toLower(instrText1, LocaleInfo.getInvariant());
            normText2 = StringFormatter.toLower(instrText2, LocaleInfo.getInvariant());
        }

        // Type 88 is checked before plain code equality, so its codes may differ without the field
        // being replaced outright.
        if (field1.getType() == 88 && field2.getType() == 88)
        {
            compareTextRuns(field1, normText1, field2, normText2);
        }
        else if (!StringFormatter.areEqual(normText1, normText2))
        {
            reportDifference(field1, field2);
        }
        else if (field1.getType() == 13)
        {
            if (!isSameStyleRun(field1, field2))
                reportDifference(field1, field2);
        }
        else if (FieldTypeInfo.isFormatSensitive(field1.getType()) && !hasSameFormat(field1, field2))
        {
            reportDifference(field1, field2);
        }
        else if (field1.getType() != 33)
        {
            compareParagraphs(field1, field2, getContext());
        }
    }

    private void compareTextRuns(FieldInfo field1, String normText1, FieldInfo field2, String normText2) throws Exception
    {
        // Codes are compared after normalization while results are compared raw; both must match
        // for only the result regions to be compared.
        boolean normEqual = StringFormatter.areEqual(StringFormatter.normalize(normText1), StringFormatter.normalize(normText2));
        boolean isName = StringFormatter.areEqual(field1.getResult(), field2.getResult());
        if (normEqual && isName)
        {
            compareParagraphs(field1, field2, getContext());
            return;
        }

        // The size counts the field start's unrevised text plus the common code prefix; for
        // example 40 characters and codes "abc x" versus "abc y" give 40 + 4 = 44, which is small.
        boolean smallField = (countTextLength(field1.getStart()) + commonPrefixLength(normText1, normText2)) <= 100;

        // insert or delete small field
        if (smallField && !normEqual)
        {
            reportDifference(field1, field2);
            return;
        }

        // Larger or code-equal fields are compared in two parts, the code region first and then
        // the result region.
        compareFields(field1, field2, getContext());

        compareParagraphs(field1, field2, getContext());
    }

    private static int countTextLength(TextXForm fx)
    {
        int count = 0;

        // Runs carrying an insert or delete revision are skipped, so only unrevised text is
        // counted.
        for (DocNode f = fx.getFirstNode(); f != null; f = f.getNextNode())
        {
            RevisionNode run = TypeCast.asType(f, RevisionNode.class);
            if (run != null && (run.getInsertRevision() != null || run.getDeleteRevision() != null))
                continue;

            count += f.getTextLength();
        }

        return count;
    }

    private static int commonPrefixLength(String s1, String s2)
    {
        // Equal strings yield 0, not their length, so identical codes add nothing to the size.
        if (StringFormatter.areEqual(s1, s2))
            return 0;

        int i;
        for (i = 0; i < s1.length() && i < s2.length(); i++)
        {
            if (s1.charAt(i) != s2.charAt(i))
                return i;
        }
        // When one string is a prefix of the other the shorter length is returned, so "ab" and
        // "abc" give 2.
        return i;
    }

    private void reportDifference(FieldInfo field1, FieldInfo field2) throws Exception
    {
        NodeComparerHelper.markRemoved(field1, getContext());

        // The new field is inserted at the point derived from the old field's end, placing it
        // right after what was marked removed.
        NodeComparerHelper.markInserted(field2, NodeComparerHelper.getInsertionPoint(field1.getEnd()), getContext());
    }

    private static void compareParagraphs(FieldInfo fx1, FieldInfo fx2, ComparisonContext context) throws Exception
    {
        // Without a separator on both sides there is no result region to compare.
        if (fx1.getSeparator() == null || fx2.getSeparator() == null)
            return;

        // The region runs from the separator to the field end.
        ChartNode bp1 = new ChartNode(fx1.getSeparator(), false, fx1.getEnd(), true);
        ChartNode bp2 = new ChartNode(fx2.getSeparator(), false, fx2.getEnd(), true);

        Logger2.indent();

        EditApplier.runOnDocuments(bp1, bp2, context);

        Logger2.unindent();
    }

    private static void compareFields(FieldInfo fx1, FieldInfo fx2, ComparisonContext context) throws Exception
    {
        if (fx1.getSeparator() == null || fx2.getSeparator() == null)
            return;

        // The region runs from the field start to the separator, covering the field code.
        ChartNode bp1 = new ChartNode(fx1.getStart(), false, fx1.getSeparator(), false);
        ChartNode bp2 = new ChartNode(fx2.getStart(), false, fx2.getSeparator(), false);

        Logger2.indent();

        EditApplier.runOnDocuments(bp1, bp2, context);

        Logger2.unindent();
    }

    private static boolean isSameStyleRun(FieldInfo run1, FieldInfo run2) throws Exception
    {
        // Two fields without separators count as the same, exactly one separator counts as
        // different, and two separators defer to display text equality.
        if (TypeCast.bothNull(run1.getSeparator(), run2.getSeparator()))
            return true;

        if (!TypeCast.bothNotNull(run1.getSeparator(), run2.getSeparator()))
            return false;

        return StringFormatter.areEqual(run1.getDisplayText(), run2.getDisplayText());
    }

    private static boolean hasSameFormat(FieldInfo field1, FieldInfo field2)
    {
        NodeFormat style1 = field1.getStart().getFormat();
        NodeFormat style2 = field2.getStart().getFormat();
        // If either start node has no format the formats are treated as matching.
        if (!TypeCast.bothNotNull(style1, style2))
            return true;

        return style1.getProperties().isSameAs(style2.getProperties());
    }
}
