/*
 * Fills a bibliography field with formatted text built from the document's bibliography sources.
 * buildResult gets the sources from the document's field helper. It narrows them either by the
 * tags of the \m switch or by a level filter taken from \f. It packs the chosen sources into a
 * "Bibliography" record keyed by a style id, has the helper format that record, reads the
 * formatted bytes back as text and writes that text at the field's target. Each empty or failed
 * step yields an ErrorResult with the same message, while an invalid helper yields null instead of
 * any result.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.OptionalValue;
import com.belvovio.comparison.internal.crypto.internal.ScopeGuard;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.ByteArrays;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.TextReader;

import java.util.ArrayList;
import java.util.Collection;

public class BibliographyField extends FieldBase implements FieldClassifier {

    /**
     * Shared filter built with -1; getLevelFilter hands it out when \f is present with an empty
     * value.
     */
    private static OptionalValue levelFilter = new OptionalValue(-1);

    @Override
    final FieldResult buildResult() throws Exception {
        BibliographyField field = this;
        Document2 source = field.getNode().getDocument();
        FieldHelper helper;
        // An invalid helper returns null rather than an ErrorResult, so the caller gets no result
        // object at all for this field.
        if (!(helper = source.getFieldHelper()).isValid()) {
            return null;
        }

        if (helper.getSources().size() == 0) {
            return new ErrorResult(field, "There are no sources in the current document.");
        }

        ArrayList<BibliographySource> sources;
        // Selection can empty a non-empty list, for example when no \m tag matches any source tag
        // or no source has the filtered level, which is why the emptiness check is repeated here.
        if ((sources = field.selectSources(helper.getSources())).size() == 0) {
            return new ErrorResult(field, "There are no sources in the current document.");
        }

        String text;
        // The record stream is opened here and closed in the finally block on every exit from the
        // try, including the early error return; a null stream is skipped by the close guard.
        ByteWriter ms = field.buildBibliography(sources);
        try {
            if (ms == null) {
                return new ErrorResult(field, "There are no sources in the current document.");
            }

            // readText returns null when the helper cannot format the record; that null reaches
            // the error check below only after the stream has been closed.
            text = BibliographyField.readText(ms, helper);
        } finally {
            if (ms != null) {
                ms.close();
            }
        }

        if (text == null) {
            return new ErrorResult(field, "There are no sources in the current document.");
        }

        field.writeText(text, source);
        return new SuccessResult(field);
    }

    private void writeText(String str, Document2 source) throws Exception {
        BibliographyField field = this;
        // The context scope is disposed in finally, so an exception from writeString still ends
        // the scope.
        ScopeGuard scope = field.getContext().beginScope();
        try {
            ContentWriter writer;
            (writer = new ContentWriter(source)).setTarget(field.getTarget());
            writer.writeString(str, true);
        } finally {
            scope.dispose();
        }
    }

    private static String readText(ByteWriter ms, FieldHelper helper) throws Exception {
        ByteWriter newMs;
        // A null from the helper means formatting failed, and the caller turns it into an
        // ErrorResult.
        if ((newMs = helper.format(ms)) == null) {
            return null;
        }

        String result;
        try {
            TextReader reader = new TextReader(newMs);
            try {
                result = reader.readAll();
            } finally {
                reader.close();
            }
        } finally {
            if (newMs != null) {
                newMs.close();
            }
        }

        return result;
    }

    private ByteWriter buildBibliography(Iterable<BibliographySource> sources) throws Exception {
        BibliographyField field = this;
        // All selected sources go into one record named "Bibliography"; the style id is parsed
        // from the \f value or, failing that, the \l value.
        return new RecordBuilder("Bibliography", field.getStyleId()).withSources(sources).build();
    }

    private ArrayList<BibliographySource> selectSources(Collection<BibliographySource> suppliers) {
        BibliographyField field = this;
        ArrayList<BibliographySource> result;
        Iterable<String> sourceTags;
        // \m takes priority: when it is present the level filter is never consulted, even if \f is
        // also given.
        if ((sourceTags = field.getSourceTags()) != null) {
            result = BibliographyField.selectByTags(suppliers, sourceTags);
        } else {
            result = field.filterSources(suppliers);
        }

        return result;
    }

    private ArrayList<BibliographySource> filterSources(Collection<BibliographySource> suppliers) {
        BibliographyField field = this;
        ArrayList<BibliographySource> result = new ArrayList<BibliographySource>();
        // The filter is computed once before the loop; with no \f switch it is empty and every
        // source passes matchesLevel.
        OptionalValue filter = field.getLevelFilter();
        for (BibliographySource source : suppliers) {
            if (BibliographyField.matchesLevel(source, filter)) {
                ListUtil.addItem(result, source);
            }
        }

        return result;
    }

    private static ArrayList<BibliographySource> selectByTags(Collection<BibliographySource> suppliers, Iterable<String> tags) {
        ArrayList<BibliographySource> result = new ArrayList<BibliographySource>();
        // The result follows the order of the \m values rather than the document's source order; a
        // tag matching no source is skipped silently, and a tag given twice adds the same source
        // twice.
        for (String tag : tags) {
            BibliographySource source;
            if ((source = BibliographyField.findSource(suppliers, tag)) != null) {
                ListUtil.addItem(result, source);
            }
        }

        return result;
    }

    private static BibliographySource findSource(Iterable<BibliographySource> suppliers, String tag) {
        for (BibliographySource source : suppliers) {
            // Tags compare ignoring case and the first match wins, so with sources tagged "Ab" and
            // then "AB" only the earlier one can be chosen.
            if (StringFormatter.equalsIgnoreCase(source.getSourceTag(), tag)) {
                return source;
            }
        }

        return null;
    }

    /** A source matches when no filter is set or its value equals the filter's. */
    private static boolean matchesLevel(BibliographySource source, OptionalValue levelFilter) {
        if (!levelFilter.hasValue()) {
            return true;
        }
        return source.getLcidValue() == levelFilter.getValue();
    }

    private int getStyleId() {
        BibliographyField field = this;
        String name;
        // When neither \f nor \l has a value, getSourceName returns null and that null is what
        // gets parsed.
        return NodeComparerHelper.parseInt(name = field.getSourceName());
    }

    private String getSourceName() {
        BibliographyField field = this;
        String name;
        if (!StringFormatter.isNullOrEmpty(name = field.getStyleName())) {
            return name;
        }

        String levelSwitch;
        if (!StringFormatter.isNullOrEmpty(levelSwitch = field.getLevelSwitch())) {
            return levelSwitch;
        }

        return null;
    }

    private OptionalValue getLevelFilter() {
        BibliographyField field = this;
        String name;
        OptionalValue result;
        // Cases in order: no \f switch gives the empty filter that passes every source, an empty
        // \f value gives the shared -1 filter, a null value gives the default level, and any other
        // value is parsed as an integer.
        if (!field.getArguments().hasSwitch("\\f")) {
            result = OptionalValue.EMPTY;
        } else if (StringFormatter.equalsIgnoreCase(name = field.getStyleName(), "")) {
            result = BibliographyField.levelFilter;
        } else if (StringFormatter.isNullOrEmpty(name)) {
            result = TypeCast.ofValue(NodeComparerHelper.defaultLevel());
        } else {
            result = TypeCast.ofValue(NodeComparerHelper.parseInt(name));
        }

        return result;
    }

    /** Returns the tags given with the \m switch, at most the first ten. */
    private Iterable<String> getSourceTags() {
        BibliographyField field = this;
        ArrayList<String> tags;
        int i;
        String[] tagsArray;
        Iterable<String> array;
        if (!field.getArguments().hasSwitch("\\m")) {
            array = null;
        } else if ((tags = field.getArguments().getSwitchValues("\\m")).size() <= 10) {
            array = tags;
        } else {
            tagsArray = new String[10];
            for (i = 0; i < 10; i++) {
                tagsArray[i] = tags.get(i);
            }

            array = ByteArrays.asList(tagsArray);
        }

        return array;
    }

    public String getLevelSwitch() {
        BibliographyField field = this;
        return field.getArguments().getSwitchValue("\\l", false);
    }

    public String getStyleName() {
        BibliographyField field = this;
        return field.getArguments().getSwitchValue("\\f", false);
    }

    private static final KeywordTable switchKinds = new KeywordTable("\\l", "\\f", "\\m");

    /**
     * @deprecated
     */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public int classifySwitch(String key) {
        // All three switches of this field classify as 2 and any other key as 0.
        switch (switchKinds.indexOf(key)) {
        case 0: // l
        case 1: // f
        case 2: // m
            return 2;
        default:
            return 0;
        }
    }
}
