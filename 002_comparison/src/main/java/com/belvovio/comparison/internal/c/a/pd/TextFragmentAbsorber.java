/*
 * Finds a phrase, or a regular expression, in pages and form objects and records each hit as a
 * fragment made of segments over the text spans it covers. With an empty phrase it instead keeps
 * every span of every match, and getText can then rebuild the text of the visited content. Each
 * visit builds a TextSearcher, runs the search, and sends the matches to processMatches or
 * addFragments, which append to one shared fragment collection. formFragments keeps form hits from
 * being recorded twice. Span-change handlers added by attachCallbacks call updateSegments so that
 * fragments follow later edits to their spans.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.conversion.TypeCast;
import com.belvovio.comparison.internal.c.a.pd.internal.diagnostics.MemoryStatistics;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.markup.ScriptParser;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.pd.internal.normalization.CharNormalizer;
import com.belvovio.comparison.internal.c.a.pd.internal.normalization.NormalizationCheck;
import com.belvovio.comparison.internal.c.a.pd.internal.regex.Regex;
import com.belvovio.comparison.internal.c.a.pd.internal.strings.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.textsearch.TextMatch;
import com.belvovio.comparison.internal.c.a.pd.internal.textsearch.TextSearcher;
import com.belvovio.comparison.internal.c.a.pd.internal.textsearch.TextSpan;

/**
 * The visit methods never clear fragments or the form bookkeeping; only initialize creates them.
 * Visiting several pages with one instance therefore gathers the hits of all of them in one
 * collection.
 */
public final class TextFragmentAbsorber extends TextAbsorber {
    private String phrase;
    private TextFragmentCollection fragments;
    private TextEditOptions editOptions = new TextEditOptions(1);
    private TextSearchOptions searchOptions = new TextSearchOptions(false);
    private TextReplaceOptions replaceOptions = new TextReplaceOptions(4, 0);
    /**
     * Maps a form's object number to a map from parent element id to the match start indexes
     * already seen in that element. isAlreadyProcessed and filterDuplicateRuns both read and fill
     * it, so a form element reached more than once yields a given hit only once.
     */
    private Dictionary<Integer, Dictionary<Integer, List<Integer>>> formFragments;
    /**
     * Set whenever fragments are added. getText rebuilds its cached text only while this is true
     * or the cache is empty.
     */
    private boolean textDirty = true;
    private boolean formsPresent;
    private List<TextExtractionError> extractionErrors2 = new List<>();
    /**
     * Number of fragments, counted from the start of the collection, that attachCallbacks has
     * already subscribed to. It relies on new fragments always being appended after those.
     */
    private int attachedCount = 0;

    /**
     * All constructors use this. A null options argument keeps the field's default object rather
     * than storing null, and the fragment collection and form bookkeeping start out empty.
     */
    private void initialize(String phrase, TextSearchOptions textSearchOptions, TextEditOptions textEditOptions) {
        this.phrase = phrase;
        if (textSearchOptions != null) {
            this.searchOptions = textSearchOptions;
        }

        if (textEditOptions != null) {
            this.editOptions = textEditOptions;
        }

        super.setExtractionOptions(new TextExtractionOptions(1));
        this.fragments = new TextFragmentCollection();
        this.formFragments = new Dictionary<>();
        this.textDirty = true;
    }

    /**
     * Used when no phrase is searched. Each span left in each match becomes its own one-segment
     * fragment covering the span's whole raw text. Form spans already recorded are removed first.
     * No span-change handlers are attached on this path.
     */
    private void addFragments(TextSearcher searcher, TextMatch[] matches) {
        if (matches != null && matches.length > 0) {

            for (TextMatch match : matches) {
                filterDuplicateRuns(match);
                for (TextSpan matchedSpan : match.spans) {
                    // The end index is the last character of the raw text, so "abc" gives segment
                    // 0..2. An empty span gives 0..0 rather than an end of -1.
                    TextSegment segment = new TextSegment(matchedSpan, 0,
                            matchedSpan.getContent().getRawText().length() > 0
                                    ? matchedSpan.getContent().getRawText().length() - 1 : 0,
                            getTextEditOptions());

                    TextSegmentCollection segments = new TextSegmentCollection();
                    segments.add(segment);
                    // The collection is read at index 1 to get the one segment just added, and the
                    // fragment takes that segment's text as its own.
                    TextFragment fragment = new TextFragment(searcher, segments.get_Item(1).getText(), segments);
                    this.fragments.add(fragment);
                }
            }
            this.textDirty = true;
        }
    }

    /**
     * Turns each new phrase match into one fragment. Its first segment starts at startCharIndex in
     * the first span, its last segment ends at endCharIndex in the last span, and any spans
     * between are covered whole. A match whose start stays -1 produces no fragment. Handlers are
     * attached once, after the whole batch.
     */
    private void processMatches(TextSearcher searcher, TextMatch[] matches) {
        if (matches != null && matches.length > 0) {
            for (TextMatch match : matches) {
                // skip matches already recorded for the same form element
                if (!isAlreadyProcessed(match)) {
                    int startCharIndex = 0;
                    int endCharIndex = 0;
                    // A one-element array serves as a by-reference holder, so normalizeNewlines
                    // can replace the string in place.
                    String[] phraseRef = {match.text.getText()};
                    normalizeNewlines(phraseRef);
                    String searchPhrase = phraseRef[0];

                    // With several spans the start comes from the longest phrase prefix that ends
                    // the first span, because a later and longer hit overwrites an earlier one.
                    // The end comes the same way from the longest suffix that starts the last
                    // span. Example: spans "say Hel" and "lo there" with phrase "Hello": only
                    // "Hel" ends the first span, so start = 7 - 3 = 4; only "lo" starts the last,
                    // so end = 1.
                    if (match.spans.length == 1) {
                        // The search starts at the match's start index. If the phrase "world" is
                        // found at 6 in "Hello world", the end is 6 + 5 - 1 = 10, an inclusive
                        // index.
                        startCharIndex = CultureInfo.getCurrentCulture().getCompareInfo().indexOf(
                                match.spans[0].getContent().getText(), searchPhrase, match.startIndex, 1073741824L);
                        // The end is computed even when the start is -1, but it is only used after
                        // the start is checked against -1.
                        endCharIndex = startCharIndex + searchPhrase.length() - 1;
                        // if phrase not found within a span
                        if (startCharIndex == -1) {
                            // Only a phrase that begins or ends with a space gets a second try.
                            // For " world " the trimmed "world" is searched again. Any other
                            // phrase that was not found keeps -1.
                            String totalPhrase = searchPhrase;
                            int phraseLength = totalPhrase.length();
                            // retry without leading and trailing spaces
                            if (phraseLength > 0 && (totalPhrase.charAt(phraseLength - 1) == ' '
                                    || totalPhrase.charAt(0) == ' ')) {
                                // Delete last and leading spaces
                                totalPhrase = StringHelper.trim(totalPhrase);
                                // Find the phrase one more time
                                phraseLength = totalPhrase.length();
                                // A phrase made only of spaces trims to empty, so the start stays
                                // -1 and no fragment is made.
                                if (phraseLength > 0) {
                                    // get the start and end char indexes
                                    startCharIndex = CultureInfo.getCurrentCulture().getCompareInfo().indexOf(
                                            match.spans[0].getContent().getText(), totalPhrase,
                                            match.startIndex, 1073741824L);
                                    endCharIndex = startCharIndex + phraseLength - 1;
                                }
                            }

                        }
                    } else {
                        // find phrase start chars
                        for (int realIndex = 1; realIndex <= searchPhrase.length(); realIndex++) {
                            // get part of phrase
                            String phrPart = StringHelper.substring(searchPhrase, 0, realIndex);
                            // check whether the first span ends with this part
                            if (StringHelper.endsWith(
                                    match.spans[0].getContent().getText(),
                                    phrPart, (short) 4))
                                startCharIndex = (match.spans[0].getContent().getText().length()) - realIndex;
                        }
                        // find phrase end chars
                        for (int realIndex = 1; realIndex <= searchPhrase.length(); realIndex++) {
                            // Takes the last realIndex characters of the phrase. endCharIndex is
                            // inclusive, so a matching suffix of length 2 ends at index 1 of the
                            // last span.
                            String phrPart =
                                    StringHelper.substring(searchPhrase, searchPhrase.length() - realIndex, realIndex);
                            if (StringHelper.startsWith(
                                    match.spans[match.spans.length - 1].getContent().getText(),
                                    phrPart, (short) 4))
                                endCharIndex = realIndex - 1;
                        }
                    }
                    TextSegmentCollection segments = new TextSegmentCollection();
                    // In the multi-span branch the start is never -1. If no prefix matched, both
                    // indexes stay 0, so the first span is taken from its beginning and the last
                    // ends at its first character.
                    if (startCharIndex != -1) {
                        for (TextSpan matchedSpan : match.spans) {
                            int segmentStartIndex = 0;
                            // By default a segment covers its span's whole raw text; only the
                            // first and last spans are cut.
                            int segmentEndIndex = matchedSpan.getContent().getRawText().length() - 1;
                            // Spans are compared by reference. With a single span both checks
                            // apply, giving one segment from startCharIndex to endCharIndex.
                            if (matchedSpan == match.spans[0])
                                segmentStartIndex = startCharIndex;
                            if (matchedSpan == match.spans[match.spans.length - 1])
                                segmentEndIndex = endCharIndex;

                            TextSegment newSegment = new TextSegment(matchedSpan,
                                    segmentStartIndex, segmentEndIndex, editOptions);
                            segments.add(newSegment);
                        }

                        // The fragment's text is the match's display text, not its search text,
                        // with line breaks removed as well.
                        phraseRef[0] = match.text.getDisplayText();
                        normalizeNewlines(phraseRef);
                        searchPhrase = phraseRef[0];
                        TextFragment fragment = new TextFragment(searcher, searchPhrase, segments);
                        fragments.add(fragment);
                    }


                }
            }
            // attachCallbacks subscribes only to fragments added since its last run, so repeated
            // visits do not subscribe the same fragment twice.
            this.attachCallbacks();
            this.textDirty = true;
        }
    }


    // removes carriage returns and line feeds from the referenced string
    private static void normalizeNewlines(String[] phraseRef) {
        // Strings without CR or LF are left as they are. "a\r\nb" becomes "ab".
        if (StringHelper.contains(phraseRef[0], "\r") || StringHelper.contains(phraseRef[0], "\n")) {
            phraseRef[0] = StringHelper.replace(phraseRef[0], "\r",
                    StringHelper.EMPTY);
            phraseRef[0] = StringHelper.replace(phraseRef[0], "\n",
                    StringHelper.EMPTY);
        }
    }

    /**
     * Returns the live collection itself, which later visits keep appending to.
     */
    public TextFragmentCollection getTextFragments() {
        return this.fragments;
    }

    public String getPhrase() {
        return this.phrase;
    }

    @Override
    public TextSearchOptions getTextSearchOptions() {
        return this.searchOptions;
    }

    public TextEditOptions getTextEditOptions() {
        return this.editOptions;
    }

    public TextReplaceOptions getTextReplaceOptions() {
        return this.replaceOptions;
    }

    @Override
    public String getText() {
        // Returns the cached text unless the cache is empty or fragments were added since it was
        // built.
        if (this.text == null || this.text.length() <= 0 || this.textDirty) {
            if (this.fragments != null && this.fragments.size() != 0) {
                // Text is rebuilt only in collect-everything mode: no phrase, and no rectangle or
                // an all-zero one. Otherwise an empty string is returned and textDirty stays set.
                if ((this.phrase == null || this.phrase.length() <= 0)
                        && (this.searchOptions == null || this.searchOptions.getRectangle() == null
                        || this.searchOptions.getRectangle().equals(new Rectangle(0.0D, 0.0D, 0.0D, 0.0D)))) {
                    this.text = new StringBuilder();

                    // The graphics search and the font-name flag both come from the extraction
                    // formatting mode.
                    this.getTextSearchOptions().setSearchGraphics(this.getExtractionOptions()
                            .getFormattingMode() == 2);
                    boolean extractFontName = this.getExtractionOptions()
                            .getFormattingMode() == 0;
                    TextSearcher last = null;

                    // Text is extracted once per run of consecutive fragments that share a
                    // searcher, with runs separated by CRLF. Searchers A, A, B give text(A) +
                    // "\r\n" + text(B).
                    for (TextFragment frag : this.fragments) {
                        if (frag.getTextSearcher() != last) {
                            last = frag.getTextSearcher();
                            if (this.text.length() > 0) {
                                this.text.append("\r\n");
                            }

                            this.text.append(this.extractText(last, extractFontName));
                        }
                    }

                    // The cache stays valid until a later visit adds fragments and sets textDirty
                    // again.
                    this.textDirty = false;
                    return this.text.toString();
                } else {
                    return StringHelper.EMPTY;
                }
            } else {
                return StringHelper.EMPTY;
            }
        } else {
            return this.text.toString();
        }
    }

    /**
     * An empty phrase puts the absorber in collect-everything mode, in which visits go through
     * addFragments.
     */
    public TextFragmentAbsorber() {
        this.initialize(StringHelper.EMPTY, (TextSearchOptions)null, (TextEditOptions)null);
    }

    public TextFragmentAbsorber(TextEditOptions textEditOptions) {
        this.initialize(StringHelper.EMPTY, (TextSearchOptions)null, textEditOptions);
    }

    public TextFragmentAbsorber(String phrase, TextSearchOptions textSearchOptions) {
        this.initialize(phrase, textSearchOptions, (TextEditOptions)null);
    }

    @Override
    public void visit(Page page) {
        // Counts one unit per visited page; the text sizes of the fragments are added at the end
        // of the visit.
        MemoryStatistics.getInstance().add(1L);
        if (this.editOptions != null) {
            page.document.setPageSize(this.editOptions.getFontReplaceBehavior());
        }

        // Keeps the related-graphics search flag and the underline flag in step: turning either
        // one on turns the other on. If the options object to be updated is null, a default object
        // is stored instead.
        if (this.searchOptions != null && this.searchOptions.getSearchForTextRelatedGraphics()) {
            if (this.editOptions != null) {
                this.editOptions.setToAttemptGetUnderlineFromSource(true);
            } else {
                this.editOptions = new TextEditOptions(1);
            }
        } else if (this.editOptions != null && this.editOptions.getToAttemptGetUnderlineFromSource()) {
            if (this.searchOptions != null) {
                this.searchOptions.setSearchForTextRelatedGraphics(true);
            } else {
                this.searchOptions = new TextSearchOptions(false);
            }
        }

        // A new searcher is built for each page. formsPresent and the extraction errors are
        // overwritten, so they describe only the last content visited.
        TextSearcher searcher = new TextSearcher(page, this.searchOptions);
        this.formsPresent = searcher.isFormsPresent();
        this.extractionErrors2 = searcher.getExtractionErrors();
        boolean isRegularExpression = this.searchOptions == null ? false : this.searchOptions.isRegularExpressionUsed();
        TextMatch[] matches = searcher.search(this.getPhrase(), isRegularExpression);
        // Reordered two-span matches are repaired before the matches are used.
        adjustMatches(matches);


        // The normalized retry runs only for a plain-text search that found nothing and whose
        // phrase needs normalization. Its matches are used as returned, without adjustMatches.
        if (!isRegularExpression && matches.length == 0 && NormalizationCheck.needsNormalization(this.getPhrase())) {
            String modifiedPhrase = normalizeText(this.getPhrase());
            if (modifiedPhrase.length() > 0) {
                matches = searcher.search(modifiedPhrase, false);
            }
        }

        // By operator precedence this reads: the phrase is non-empty, or a rectangle is set,
        // differs from the page rectangle, and is not all zero. Only when neither holds does every
        // span become a fragment.
        if (!(this.phrase == null || this.phrase.length() <= 0) || this.searchOptions != null
                && this.searchOptions.getRectangle() != null && !page.getPageRect().equals(this.searchOptions.getRectangle())
                && !this.searchOptions.getRectangle().equals(new Rectangle(0.0D, 0.0D, 0.0D, 0.0D))) {
            this.processMatches(searcher, matches);
        } else {
            this.addFragments(searcher, matches);
        }

        // Runs over every fragment gathered so far, including those from earlier pages. Each
        // fragment's text length is recorded in mebibytes, so 2048 characters add 2048 / 1024 /
        // 1024 ≈ 0.00195.
        for (TextFragment frag : this.fragments) {
            int textLength = frag.getText().length();
            MemoryStatistics.getInstance().add((double) textLength / 1024.0D / 1024.0D);
            frag.setReplaceOptions(getTextReplaceOptions());
            frag.setFragmentCollection(fragments);
        }

    }

    @Override
    public void visit(XForm xForm) {
        // The form's document is cast to ADocument, and the page size is set only when the form
        // has a document.
        if (this.editOptions != null && xForm.document != null) {
            ((ADocument)xForm.document).setPageSize(this.editOptions.getFontReplaceBehavior());
        }

        // Unlike the page path, this path does not sync the underline and graphics flags, repair
        // reversed matches, retry with a normalized phrase, or look at the search rectangle.
        TextSearcher searcher = new TextSearcher(xForm, this.searchOptions);
        this.formsPresent = searcher.isFormsPresent();
        this.extractionErrors2 = searcher.getExtractionErrors();
        TextMatch[] matches = searcher.search(this.getPhrase(),
                this.searchOptions == null ? false : this.searchOptions.isRegularExpressionUsed());
        if (this.phrase != null && this.phrase.length() > 0) {
            this.processMatches(searcher, matches);
        } else {
            this.addFragments(searcher, matches);
        }

    }

    @Override
    public TextExtractionOptions getExtractionOptions() {
        return super.getExtractionOptions();
    }

    @Override
    public void setExtractionOptions(TextExtractionOptions value) {
        super.setExtractionOptions(value);
    }

    /**
     * Handler run when a segment's span is changed or split. origSpan was replaced by newSpan, and
     * phraseEndChar marks the end of the phrase in the old span's coordinates. It moves the
     * affected segments onto newSpan, or adds new segments there, and subscribes to the new
     * segment when a further hit may occur in it.
     */
    private void updateSegments(Object sender, SpanChangedEventArgs args) {
        TextSegment origSeg = TypeCast.as(sender, TextSegment.class);
        TextSpan origSpan = args.getOriginalSpan();
        TextSpan newSpan = args.getNewSpan();
        int phraseEndChar = args.getPhraseEndChar();
        if (newSpan == null)
            return;
        boolean isEndFragment = false;
        for (TextFragment fragment : fragments)
        {
            // Works on a snapshot of the segments because the loop adds, deletes and inserts
            // segments in the live collection.
            TextSegment[] segData = new TextSegment[fragment.getSegments().size()];
            fragment.getSegments().copyTo(segData, 0);
            for (TextSegment oldSegment : segData)
            {
                // When the sender is a segment, that exact segment is matched. Otherwise any
                // segment on the original span is matched.
                if ((origSeg != null && oldSegment == origSeg) || (origSeg == null && oldSegment.getSpan() == origSpan) )
                {
                    // Declared outside both loops, this flag stays set for every later segment of
                    // this fragment and for all following fragments in this call.
                    isEndFragment = true;

                    // The sending segment itself is skipped when its span's whole text equals the
                    // phrase, or matches it as a regular expression.
                    if (StringHelper.areEqual(origSpan.getContent().getText(), this.phrase) ||
                            this.searchOptions.isRegularExpressionUsed()
                                    && new Regex(this.phrase).isMatch(origSpan.getContent().getText()) )
                        continue;
                }
                if (isEndFragment)
                {
                    if (oldSegment.getSpan() == null || oldSegment.getSpan() != origSpan)
                        continue;

                    // The new span holds the text just before phraseEndChar. With phraseEndChar 20
                    // and a new span of 8 characters, startChar is 12.
                    int startChar = phraseEndChar - newSpan.getContent().getText().length();
                    int oldStart = oldSegment.getStartCharIndex();
                    int oldEnd = oldSegment.getEndCharIndex();
                    // Segments lying wholly before startChar, or reaching phraseEndChar or beyond,
                    // are left alone.
                    if ((oldStart < startChar && oldEnd < startChar) || (oldStart >= phraseEndChar || oldEnd >= phraseEndChar))
                        continue;

                    // A segment that crosses startChar, such as 10..15 with startChar 12, keeps
                    // the old span's raw text. A new segment 0..3 is added on the new span.
                    if ((oldStart < startChar && oldEnd >= startChar))
                    {
                        oldSegment.updateText(origSpan.getContent().getRawText());
                        TextSegment newSegment = new TextSegment(newSpan, 0, oldEnd - startChar,
                                getTextEditOptions());
                        fragment.getSegments().add(newSegment);
                    } else if (oldEnd < startChar && oldStart >= startChar || oldStart < startChar) {
                        continue;
                    } else {
                        // A segment wholly inside the new span is moved onto it with shifted
                        // indexes: 14..17 becomes 2..5 when startChar is 12.
                        if (oldStart >= startChar && oldEnd >= startChar) {
                            int startIndex = oldStart - startChar;
                            int endIndex = oldEnd - startChar;
                            // The segment at index 1 of the fragment has detach called on it, is
                            // deleted, and is replaced at the same position by the new segment.
                            fragment.getSegments().get_Item(1).detach();
                            fragment.getSegments().delete(1);
                            TextSegment newSegment = new TextSegment(newSpan, startIndex, endIndex,
                                    getTextEditOptions());
                            fragment.getSegments().insert(1, newSegment);
                            // In a plain search the new segment is subscribed only if the same
                            // text appears again later in the new span, after endIndex.
                            if (searchOptions.isRegularExpressionUsed() == false) {
                                String matchPhrase = StringHelper.substring(newSpan.getContent().getText(), startIndex,
                                        endIndex - startIndex + 1);
                                int substringPos = StringHelper.indexOf(newSpan.getContent().getText(), matchPhrase,
                                        endIndex + 1, (short) 4);
                                if (substringPos >= 0) {
                                    fragment.getSegments()
                                            .get_Item(1)
                                            .spanChanged
                                            .add(new EventHandler<SpanChangedEventArgs>() {
                                                @Override
                                                public void invoke(Object sender, SpanChangedEventArgs args) {
                                                    updateSegments(sender, args);
                                                }
                                            });
                                }
                            } else {
                                // In a regex search the new segment is subscribed whenever the new
                                // span's text matches the phrase.
                                Regex regex = new Regex(phrase);
                                if (regex.isMatch(newSpan.getContent().getText())) {
                                    fragment.getSegments()
                                            .get_Item(1)
                                            .spanChanged
                                            .add(new EventHandler<SpanChangedEventArgs>() {
                                                @Override
                                                public void invoke(Object sender, SpanChangedEventArgs args) {
                                                    updateSegments(sender, args);
                                                }
                                            });
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing in collect-everything mode. Otherwise it subscribes updateSegments to every
     * segment that has a span, in fragments not yet counted.
     */
    private void attachCallbacks() {
        if (StringHelper.isNullOrEmpty(this.getPhrase()))
            return;

        // listen for span changes on every segment that has a span
        int index = 0;
        for (TextFragment fragment : fragments) {
            // The post-increment counts every fragment, skipped or not, so index ends equal to the
            // collection's size.
            if (index++ < this.attachedCount)
                continue;
            for (TextSegment segment : fragment.getSegments()) {
                if (segment.getSpan() == null)
                    continue;

                segment.spanChanged
                        .add(new EventHandler<SpanChangedEventArgs>() {
                            @Override
                            public void invoke(Object sender, SpanChangedEventArgs args) {
                                updateSegments(sender, args);

                            }
                        });
            }
        }
        this.attachedCount = index;
    }

    /**
     * Returns true only when the same form, parent element and match start index have been seen
     * before; otherwise it records the triple and returns false.
     */
    private boolean isAlreadyProcessed(TextMatch match) {
        XForm parentForm = TypeCast.as(match.spans[0].getState().getOwner(), XForm.class);
        // Spans not owned by a form are never treated as duplicates.
        if (parentForm == null)
            return false;
        int id = parentForm.objectInfo.getNumber();
        int parentElementId = InternalHelper.getId(match.spans[0].parentElement);
        Dictionary<Integer, List<Integer>> spans = new Dictionary<>();
        if (!formFragments.containsKey(id))
        {
            List<Integer> chunks = new List<>();
            chunks.addItem(match.startIndex);
            spans.addItem(parentElementId, chunks);
            formFragments.addItem(id, spans);
            return false;
        } else {
            spans = formFragments.get_Item(id);
            if (!spans.containsKey(parentElementId))
            {
                List<Integer> chunks = new List<>();
                chunks.addItem(match.startIndex);
                spans.addItem(parentElementId, chunks);
                return false;
            } else {
                List<Integer> list = spans.get_Item(parentElementId);
                if (!list.containsItem(match.startIndex)) {
                    list.addItem(match.startIndex);
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Removes from the match the form spans whose form, element and start index are already
     * recorded, and records the new ones. Because the key uses the match's start index, a second
     * span of one match in the same element is dropped too.
     */
    private void filterDuplicateRuns(TextMatch match)
    {
        List filterdRuns = new List<>();
        for (TextSpan span : match.spans)
        {
            XForm parentForm = TypeCast.as(span.getState().getOwner(), XForm.class);
            if (parentForm == null) {
                filterdRuns.addItem(span);
                continue;
            }
            int id = parentForm.objectInfo.getNumber();
            int parentElementId = InternalHelper.getId(span.parentElement);
            Dictionary<Integer, List<Integer>> spans = new Dictionary<>();
            if (!formFragments.containsKey(id))
            {
                List<Integer> chunks = new List<>();
                chunks.addItem(match.startIndex);
                spans.addItem(parentElementId, chunks);
                formFragments.addItem(id, spans);
                filterdRuns.addItem(span);
            } else {
                spans = formFragments.get_Item(id);
                if (!spans.containsKey(parentElementId))
                {
                    List<Integer> chunks = new List<>();
                    chunks.addItem(match.startIndex);
                    spans.addItem(parentElementId, chunks);
                    filterdRuns.addItem(span);
                    continue;
                }
                List<Integer> list = spans.get_Item(parentElementId);
                if (!list.containsItem(match.startIndex)) {
                    list.addItem(match.startIndex);
                    filterdRuns.addItem(span);
                }
            }
        }

        // If the first span was dropped, or every span was, the start index no longer refers to
        // the first remaining span, so it is reset to 0.
        if (filterdRuns.size() == 0 || match.spans[0] != filterdRuns.get_Item(0))
        {
            match.startIndex = 0;
        }

        // The match keeps only the kept spans, which may leave it with none.
        match.spans = (TextSpan[]) filterdRuns.toArray(new TextSpan[0]);
    }


    /**
     * Normalizes into a buffer of the input's length and copies exactly that many characters, so
     * the result always has the same length as the phrase.
     */
    private String normalizeText(String text)
    {
        int length = text.length();
        char[] helpBuffer = StringHelper.toCharArray(text, 0, length);
        char[] dest = new char[length];
        CharNormalizer.normalize(
                helpBuffer,
                0, length, dest, 0, 0, 0);

        TextBuilder sb = new TextBuilder();

        for (int i = 0; i <= length - 1; i++) {
            sb.append(dest[i]);
        }

        return sb.toString();
    }

    /**
     * Changes the matches in place; the array itself is not replaced.
     */
    private void adjustMatches(TextMatch[] matches)
    {
        for (TextMatch match : matches)
        {
            mergeAdjacentMatches(match);
        }
    }

    // merges a two-span match whose spans lie on one line in reversed order
    private void mergeAdjacentMatches(TextMatch match)
    {
        // Only a two-span match starting at index 0 is a candidate, and only when both spans sit
        // on one line with the first lying to the right of the second.
        if (match.spans.length != 2)
            return;

        if (match.startIndex != 0)
            return;
        final double threshold = 0.8;
        // Spans count as one line when their first characters differ vertically by at most 0.8 of
        // the taller span's height. Heights 10 and 12 allow 9.6.
        double tolerance = threshold * MathUtils.max(match.spans[0].getHeight(), match.spans[1].getHeight());

        if (MathUtils.abs(match.spans[0].getCharY(0) - match.spans[1].getCharY(0)) > tolerance)
            return;

        if (match.spans[0].getCharX(0) <= match.spans[1].getCharX(0))
            return;

        // The swap is skipped when ScriptParser returns a result for either span's text.
        if (ScriptParser.parse(match.spans[0].getContent().getText()) != null
                || ScriptParser.parse(match.spans[1].getContent().getText()) != null)
            return;

        // Swap spans
        TextSpan span = match.spans[1];
        // After the swap the spans are in left-to-right order, and the match text is rebuilt from
        // them.
        match.spans[1] = match.spans[0];
        match.spans[0] = span;

        TextBuilder sb = new TextBuilder(match.spans[0].getContent().getText());
        // A space is considered only when neither of the touching ends is already a space.
        if (match.spans[0].getContent().getText().length() > 0
                && (match.spans[0].getContent().getText().charAt(match.spans[0].getContent().getText().length() - 1) != ' ')
                && match.spans[1].getContent().getText().length() > 0 && match.spans[1].getContent().getText()
                        .charAt(0) != ' ')
        {
            // A space is estimated as 150/1000 of the font size, scaled by each span, and the
            // larger of the two is used. At font size 10 that is 1.5 before scaling.
            double spaceWidth =
                    MathUtils.max(MathUtils.abs(match.spans[0].scaleWidth(
                                    150.0 * match.spans[0].getState().getFontSize() / 1000.0)),
                            MathUtils.abs(match.spans[1].scaleWidth(
                                    150.0 * match.spans[1].getState().getFontSize() / 1000.0)));
            // The gap is measured from the right edge of the left span to the first character of
            // the right span.
            double pos = match.spans[0].getCharX(0) + match.spans[0].getWidth(true);

            // insert a space when the gap between the spans is wider than a space
            if (match.spans[1].getCharX(0) - pos > spaceWidth) {
                sb.append(' ');
            }
        }

        sb.append(match.spans[1].getContent().getText());
        // Only the match's text changes; its start index stays 0.
        match.text.setText(sb.toString());
    }
}
