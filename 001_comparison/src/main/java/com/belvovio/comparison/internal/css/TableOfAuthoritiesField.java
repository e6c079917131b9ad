/*
 * Fills a citation field with formatted entries for one or more bibliography sources. buildResult
 * takes the source tag from the first argument, and buildCitations turns it and any \m tags into
 * CitationEntry objects carrying author flags and per-entry switch options. Each entry is encoded
 * as a "Citation" record, and the field helper formats every record. Then, inside a context scope,
 * an optional space goes in before the target and the first block of each formatted record is
 * copied in at the target. A missing or unknown tag gives an ErrorResult, and an invalid helper
 * gives null.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.c.a.w.b.ValueHolder;
import com.belvovio.comparison.internal.crypto.internal.ScopeGuard;
import com.belvovio.comparison.internal.crypto.internal.ListScope;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.CountingSet;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class TableOfAuthoritiesField extends FieldBase implements FieldClassifier {

    @Override
    final FieldResult buildResult() throws Exception {
        ArrayList<ByteWriter> citations;
        TableOfAuthoritiesField field = this;
        FieldHelper helper;
        // An invalid helper returns null, not an ErrorResult, before any argument is checked.
        if (!(helper = field.getNode().getDocument().getFieldHelper()).isValid()) {
            return null;
        }

        String source;
        if (StringFormatter.isNullOrEmpty(source = field.getSource())) {
            return new ErrorResult(field, "No source specified.");
        }

        // buildCitations returns null when the first-argument tag or any \m tag matches no source,
        // so one bad tag fails the whole field.
        if ((citations = field.buildCitations(helper.getSources(), source)) == null) {
            return new ErrorResult(field, "Invalid source specified.");
        }

        ArrayList<ByteWriter> records;
        // The raw citation records are only needed until they are formatted; this scope disposes
        // them in finally whether resolveSources returns or throws.
        ListScope citationsScope = new ListScope<ByteWriter>(citations);
        try {
            records = TableOfAuthoritiesField.resolveSources(citations, helper);
        } finally {
            citationsScope.dispose();
        }

        // resolveSources gives null as soon as any one record fails to format, and nothing is
        // inserted in that case.
        if (records == null) {
            return new ErrorResult(field, "Invalid source specified.");
        }

        ListScope recordsScope = new ListScope<ByteWriter>(records);
        try {
            // The formatted records stay alive through the insert loop; the context scope is
            // disposed first and the records scope after it, in reverse order of opening.
            ScopeGuard scope = field.getContext().beginScope();
            try {
                field.appendSeparator();
                for (ByteWriter record : records) {
                    field.insertEntry(record);
                }

            } finally {
                scope.dispose();
            }
        } finally {
            recordsScope.dispose();
        }

        return new SuccessResult(field);
    }

    /**
     * The first entry comes from the first argument, and each \m switch appends another; modifier
     * switches act on the most recent entry because citation is reassigned at each \m. For
     * example, arguments "A \n \m B \t" give two entries, A with NoAuthor set and B with NoTitle
     * set.
     */
    private ArrayList<TableOfAuthoritiesField.CitationEntry> collectCitations(Collection<BibliographySource> sources, String fieldSource, CountingSet<FunctionBase> firstAuthors, CountingSet<String> lastAuthors) {
        TableOfAuthoritiesField field = this;
        ArrayList<TableOfAuthoritiesField.CitationEntry> array;
        TableOfAuthoritiesField.CitationEntry citation;
        if ((citation = TableOfAuthoritiesField.buildCitationEntry(sources, fieldSource, firstAuthors, lastAuthors)) == null) {
            array = null;
        }

        else {
            array = new ArrayList<TableOfAuthoritiesField.CitationEntry>();
            ListUtil.addItem(array, citation);

            int i;
            i = 0;
            for (FieldSwitch part : field.getArguments().getSwitches()) {
                // Names are normalized before lookup, so the switch table and classifyKind below
                // both see the same normalized form.
                String name = StringFormatter.normalize(part.getName());
                switch (switchKinds.indexOf(name)) {
                case 0:	// m
                    // An \m tag that matches no source aborts the whole collection with null,
                    // discarding entries already built.
                    if ((citation = TableOfAuthoritiesField.buildCitationEntry(sources, part.getValue(), firstAuthors, lastAuthors)) == null) {
                        return null;
                    }
                    ListUtil.addItem(array, citation);
                    break;

                case 1:	// n
                    citation.setNoAuthor(true);
                    break;

                case 2:	// t
                    citation.setNoTitle(true);
                    break;

                case 3:	// y
                    citation.setNoYear(true);
                    break;

                case 4:	// f
                    // \f, \s, \v and \p store the switch's value; repeating one of them for the
                    // same entry keeps only the last value.
                    citation.setPagePrefix(part.getValue());
                    break;

                case 5:	// s
                    citation.setPageSuffix(part.getValue());
                    break;

                case 6:	// v
                    citation.setVolume(part.getValue());
                    break;

                case 7:	// p
                    citation.setPages(part.getValue());
                    break;

                // \l lands here with no effect on the entry, since it is read separately as the
                // citation level, yet classifyKind gives it 2, so it still counts toward the limit
                // below.
                default:
                    break;
                }

                // Only recognised switches count towards the limit of ten.
                if (classifyKind(name) != 0) {
                    // The counter is checked after the switch is applied, so the tenth recognised
                    // switch is still processed and the loop stops before the eleventh; with
                    // twelve \m switches, ten extra entries are added to the one from the first
                    // argument.
                    if (++i == 10) {
                        break;
                    }
                }

            }

        }


        return array;
    }

    /**
     * Returns null when no source carries the tag; otherwise the entry is marked repeated when any
     * of the source's persons is in firstAuthors, and non-unique when any person's name is in
     * lastAuthors.
     */
    private static TableOfAuthoritiesField.CitationEntry buildCitationEntry(Collection<BibliographySource> sources, String fieldSource, CountingSet<FunctionBase> firstAuthors, CountingSet<String> lastAuthors) {
        BibliographySource source;
        TableOfAuthoritiesField.CitationEntry result;
        if ((source = TableOfAuthoritiesField.findSource(sources, fieldSource)) == null) {
            result = null;
        } else {
            // These two values become the entry's firstAuthor and lastAuthor fields, which
            // buildCitationRecord writes as RepeatedAuthor and NonUniqueLastName.
            final boolean repeated = TableOfAuthoritiesField.matchesAuthors(source, firstAuthors);
            final boolean nonUnique = TableOfAuthoritiesField.matchesNames(source, lastAuthors);
            result = new TableOfAuthoritiesField.CitationEntry(source, repeated, nonUnique);
        }

        return result;
    }

    private static BibliographySource findSource(Iterable<BibliographySource> sources, String fieldSource) {
        for (BibliographySource source : sources) {
            // Tags compare ignoring case and the earliest source with a matching tag wins.
            if (StringFormatter.equalsIgnoreCase(source.getSourceTag(), fieldSource)) {
                return source;
            }
        }

        return null;
    }

    private void appendSeparator() {
        TableOfAuthoritiesField field = this;
        if (!field.needsSeparator()) {
            return;
        }

        CompositeNode paragraph = field.getTarget().getParent();
        // The single-space run goes into the target's parent directly before the target.
        paragraph.insert(new TextRun3(field.getNode().getBuilderContext(), " "), field.getTarget());
    }

    private boolean needsSeparator() {
        TableOfAuthoritiesField field = this;
        byte flag;
        // Earlier siblings are searched first with boundaryValue true; when that search finds an
        // outline paragraph or text, the answer is whether the flag is 1, and the previous block
        // is not consulted.
        if ((flag = TableOfAuthoritiesField.findBoundaryFlag(field.getNode().getPrevious(), true)) != -1) {
            return flag == 1;
        }

        BlockNode block;
        // Reached only when nothing before the node decided; if the paragraph format's previous
        // item is not a BlockNode, no separator is added.
        if ((block = TypeCast.cast(field.getNode().getParagraphFormat2().getPrevious(), BlockNode.class)) == null) {
            return false;
        }

        // The previous block is scanned backwards from its last child with boundaryValue false,
        // and TypeCast.toBoolean turns the flag into the answer, with false passed as its
        // fallback.
        return TypeCast.toBoolean(flag = TableOfAuthoritiesField.findBoundaryFlag(block.getLastChild(), false), false);
    }

    /** Walks back from the node: 1 at a field character, otherwise derived from the last character of the first node with text; -1 when none is found. */
    private static byte findBoundaryFlag(DocNode value, boolean boundaryValue) {
        DocNode node = value;
        byte result;
        // Nodes without text are skipped; the walk stops at the first node that is either an
        // OutlineParagraph or has text.
        for (result = -1; node != null; node = node.getPrevious()) {
            if (node instanceof OutlineParagraph) {
                result = 1;
                break;
            }

            if (node.getTextLength() != 0) {
                String text;
                // The flag records whether the separator test on the last character agrees with
                // boundaryValue, converted to a byte by TypeCast.toByte.
                final boolean sep = StringChecks.isSeparator((text = node.getText()).charAt(text.length() - 1));
                result = TypeCast.toByte(sep == boundaryValue);
                break;
            }
        }

        return result;
    }

    private void insertEntry(ByteWriter entry) throws Exception {
        Section section;
        Document2 entryDocument;
        Paragraph paragraph;
        BlockNode block;
        // The formatted bytes are loaded into a separate Document2; a missing section, first
        // paragraph or first block ends the method without inserting anything.
        if ((section = (entryDocument = new Document2(entry, new ContentWrapper())).getParagraphs()) == null) {
            return;
        }

        if ((paragraph = section.getFirstParagraph()) == null) {
            return;
        }

        if ((block = paragraph.getFirstBlock()) == null) {
            return;
        }

        final TableOfAuthoritiesField field = this;
        // Only the first block of the first paragraph is used; NodeCopier copies it from the
        // separate document into this field's builder context, and the copy's content is then
        // inserted at the target.
        final BlockNode copy = (BlockNode) new NodeCopier(entryDocument, field.getNode().getBuilderContext(), 0).copy(block, true);
        field.getTarget().insertNode(copy.getContent(), null);
    }

    private static ArrayList<ByteWriter> resolveSources(Iterable<ByteWriter> entries, FieldHelper helper) throws Exception {
        ArrayList<ByteWriter> result = new ArrayList<ByteWriter>();
        ByteWriter ms;
        for (ByteWriter entry : entries) {
            // Records are formatted in order, and the first null from the helper abandons the
            // whole list and returns null.
            if ((ms = helper.format(entry)) == null) {
                return null;
            }
            ListUtil.addItem(result, ms);
        }

        return result;
    }

    private ArrayList<ByteWriter> buildCitations(Collection<BibliographySource> sources, String fieldSource) throws Exception {
        ArrayList<TableOfAuthoritiesField.CitationEntry> citationEntries;
        ArrayList<ByteWriter> result = new ArrayList<ByteWriter>();
        CountingSet<FunctionBase> firstAuthors;
        CountingSet<String> lastAuthors;
        int level;
        // Both sets are computed over all sources passed in, not only the cited ones, so a source
        // cited once here can still be flagged when another source in the document lists the same
        // person.
        firstAuthors = TableOfAuthoritiesField.findDuplicateAuthors(sources);
        lastAuthors = TableOfAuthoritiesField.findNonUniqueLastNames(sources);
        if ((citationEntries = this.collectCitations(sources, fieldSource, firstAuthors, lastAuthors)) == null) {
            return null;
        }

        // The \l value gives the fallback level for any entry whose source has no known LCID.
        level = NodeComparerHelper.parseInt(this.getCitationLevel());

        for (int i = 0; i < citationEntries.size(); i++) {
            // Position flags: with three entries, entry 0 gets FirstAuthor, entry 2 gets
            // LastAuthor and entry 1 neither; a single entry gets both.
            boolean firstAuthor = i == 0;
            boolean lastAuthor = i == (citationEntries.size() - 1);
            ListUtil.addItem(result, TableOfAuthoritiesField.buildCitationRecord(citationEntries.get(i), level, firstAuthor, lastAuthor));
        }

        return result;
    }

    /** Collects persons that occur in more than one source. */
    private static CountingSet<FunctionBase> findDuplicateAuthors(Iterable<BibliographySource> sources) {
        BibliographySource source;
        CountingSet<FunctionBase> result;
        CountingSet<FunctionBase> processed;
        result = new CountingSet<FunctionBase>();
        processed = new CountingSet<FunctionBase>();

        // Each source's persons are checked against those seen in earlier sources before they are
        // added, so a person listed twice within one source is not marked by that alone; with
        // sources {P} and {P, Q}, P is marked and Q is not.
        for (Iterator indexedSource = sources.iterator(); indexedSource.hasNext();) {
            source = (BibliographySource) indexedSource.next();
            ArrayList<FunctionBase> persons = source.getPersons();
            for (FunctionBase person : persons) {
                if (processed.contains(person)) {
                    result.add(person);
                }
            }
            for (FunctionBase person : persons) {
                processed.add(person);
            }
        }

        return result;
    }

    /** Collects names shared by more than one person. */
    private static CountingSet<String> findNonUniqueLastNames(Iterable<BibliographySource> sources) {
        BibliographySource source;
        CountingSet matches;
        boolean isNew;
        CountingSet list;
        LinkedHashMap processed;
        processed = new LinkedHashMap();

        for (Iterator indexedSource = sources.iterator(); indexedSource.hasNext();) {
            source = (BibliographySource) indexedSource.next();
            for (FunctionBase person : source.getPersons()) {
                // Groups persons by getName in a LinkedHashMap, creating a group's set the first
                // time its name is seen.
                final ValueHolder holder = new ValueHolder<>(null);
                isNew = !TypeCast.tryGetValue(processed, person.getName(), holder);
                list = (CountingSet) holder.get();
                if (isNew) {
                    TypeCast.put(processed, person.getName(), (list = new CountingSet<FunctionBase>()));
                }
                list.add(person);
            }
        }

        Map.Entry group;
        matches = new CountingSet<FunctionBase>();
        for (Iterator indexedGroup = processed.entrySet().iterator(); indexedGroup.hasNext();) {
            group = (Map.Entry) indexedGroup.next();
            // Only names whose group count exceeds one are kept; groups are visited in the order
            // their names were first seen.
            if (((CountingSet) group.getValue()).getCount() > 1) {
                matches.add(group.getKey());
            }
        }

        return (CountingSet<String>) matches;
    }

    private static boolean matchesAuthors(BibliographySource source, CountingSet<FunctionBase> firstAuthors) {
        for (FunctionBase person : source.getPersons()) {
            if (firstAuthors.contains(person)) {
                return true;
            }
        }

        return false;
    }

    private static boolean matchesNames(BibliographySource source, CountingSet<String> lastAuthors) {
        for (FunctionBase person : source.getPersons()) {
            if (lastAuthors.contains(person.getName())) {
                return true;
            }
        }

        return false;
    }

    private static ByteWriter buildCitationRecord(TableOfAuthoritiesField.CitationEntry entry, int lastLevel, boolean isFirstAuthor, boolean isLastAuthor) throws Exception {
        // Uses the source's own LCID when it is known, otherwise the \l level; the text parts stay
        // null for any of \f, \s, \v or \p not given for this entry.
        return new RecordBuilder("Citation", entry.getSource().isLcidKnown() ? entry.getSource().getLcidValue() : lastLevel).withFlag("FirstAuthor", isFirstAuthor).withFlag("LastAuthor", isLastAuthor).withFlag("RepeatedAuthor", entry.getFirstAuthor()).withFlag("NonUniqueLastName", entry.getLastAuthor()).withFlag("NoAuthor", entry.getNoAuthor()).withFlag("NoTitle", entry.getNoTitle()).withFlag("NoYear", entry.getNoYear()).withText("PagePrefix", entry.getPagePrefix()).withText("PageSuffix", entry.getPageSuffix()).withText("Volume", entry.getVolume()).withText("Pages", entry.getPages()).withSource(entry.getSource()).build();
    }

    public String getSource() {
        TableOfAuthoritiesField field = this;
        return field.getArguments().getArgument(0);
    }

    public String getCitationLevel() {
        TableOfAuthoritiesField field = this;
        return field.getArguments().getSwitchValue("\\l", false);
    }

    private static final KeywordTable switchKinds = new KeywordTable("\\m", "\\n", "\\t", "\\y", "\\f", "\\s", "\\v", "\\p", "\\l");

    /**
     * @deprecated
     */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public int classifySwitch(String key) {
        // classifyKind also drives the ten-switch limit in collectCitations, so changing a
        // classification changes both.
        return TableOfAuthoritiesField.classifyKind(key);
    }

    private static int classifyKind(String key) {
        // \m, \f, \s, \v, \p and \l classify as 2 and \n, \t and \y as 1; any other key gives 0
        // and is not counted toward the ten-switch limit.
        switch (switchKinds.indexOf(key)) {
        case 0: // m
        case 4: // f
        case 5: // s
        case 6: // v
        case 7: // p
        case 8: // l
            return 2;
        case 1: // n
        case 2: // t
        case 3: // y
            return 1;
        default:
            return 0;
        }
    }

    /**
     * Holds one cited source with its two author flags and the options set by the switches that
     * follow it; collectCitations fills it and buildCitationRecord reads it.
     */
    static final class CitationEntry {

        CitationEntry(BibliographySource source, boolean isFirstAuthor, boolean isLastAuthor) {
            TableOfAuthoritiesField.CitationEntry entry = this;
            entry.source = source;
            // firstAuthor receives the repeated-author flag and lastAuthor the non-unique-name
            // flag; the positional FirstAuthor and LastAuthor flags are computed separately in
            // buildCitations.
            entry.firstAuthor = isFirstAuthor;
            entry.lastAuthor = isLastAuthor;
        }

        private BibliographySource source;
        final BibliographySource getSource() {
            return source;
        }

        private boolean firstAuthor;
        final boolean getFirstAuthor() {
            return firstAuthor;
        }

        private boolean lastAuthor;
        final boolean getLastAuthor() {
            return lastAuthor;
        }

        private boolean noAuthor;
        final boolean getNoAuthor() {
            return noAuthor;
        }
        /** The argument is ignored; the flag is always set. */
        final void setNoAuthor(boolean value) {
            CitationEntry entry = this;
            entry.noAuthor = true;
        }

        private boolean noTitle;
        final boolean getNoTitle() {
            return noTitle;
        }
        /** The argument is ignored; the flag is always set. */
        final void setNoTitle(boolean value) {
            CitationEntry entry = this;
            entry.noTitle = true;
        }

        private boolean noYear;
        final boolean getNoYear() {
            return noYear;
        }
        /** The argument is ignored; the flag is always set. */
        final void setNoYear(boolean value) {
            CitationEntry entry = this;
            entry.noYear = true;
        }

        private String pagePrefix;
        final String getPagePrefix() {
            return pagePrefix;
        }
        final void setPagePrefix(String value) {
            CitationEntry entry = this;
            entry.pagePrefix = value;
        }

        private String pageSuffix;
        final String getPageSuffix() {
            return pageSuffix;
        }
        final void setPageSuffix(String value) {
            CitationEntry entry = this;
            entry.pageSuffix = value;
        }

        private String volume;
        final String getVolume() {
            return volume;
        }
        final void setVolume(String value) {
            CitationEntry entry = this;
            entry.volume = value;
        }

        private String pages;
        final String getPages() {
            return pages;
        }
        final void setPages(String value) {
            CitationEntry entry = this;
            entry.pages = value;
        }
    }
}
