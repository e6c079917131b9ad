package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.core.items.TitleChange;
import com.belvovio.comparison.cells.style.FontFormat;
import com.belvovio.comparison.internal.runtime.Predicate;
import com.belvovio.comparison.internal.sheet.layout.CharacterRun;
import com.belvovio.comparison.internal.sheet.layout.nU;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The title of a chart taking part in the comparison.
 */

public class ChartTitle extends TitleChange {
    /**
     * The {@link nU} of the chart title
     */
    private final nU source;
    /**
     * The runs of the title, one per word or space.
     */
    private ColumnChange[] content;

    /**
     * Instantiates an instance of ChartTitle with source
     * {@link nU}
     *
     * @param src {@link nU}
     */
    public ChartTitle(nU src)
    {
        this.setStyleChanges(new ArrayList<>());
        source = src;
        // Runs are built before setText. buildRuns reads the text from source, not from this item.
        setContent(buildRuns());
        setText(source.getText());
    }

    /**
     * Gets the type name of the current title.
     */
    @Override
    public String getTypeName()
    {
        return "ChartTitle";
    }

    /**
     * Builds a run for every word and space of the chart title.
     *
     * @return array of runs.
     */
    private ColumnChange[] buildRuns()
    {
        List<ColumnChange> runs = new ArrayList<>();
        CharacterRun text;
        int cursor = 0;
        // A null title text yields an empty run array.
        if(source.getText() != null)
        {
            String[] words = splitWords();
            for(String word : words)
            {
                // get text run information
                text = source.r(cursor, word.length());
                // save information to the run
                runs.add(new Run(new FontFormat(text.ks()), word, ChangeType.NONE));
                // Spaces are entries too, so cursor tracks character offsets. "Q1 total" gives
                // "Q1", " " and "total" at 0, 2 and 3.
                cursor += word.length();
            }
        }
        return runs.toArray(new ColumnChange[0]);
    }

    /**
     * Split title into words and single spaces.
     *
     * @return Words and spaces from title
     */
    private String[] splitWords()
    {
        List<String> values = new ArrayList<>();
        StringBuilder curr = new StringBuilder();
        String text = source.getText();
        for(int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Only the space character splits. Tabs and other whitespace stay inside words.
            if(c == ' ')
            {
                // Two spaces in a row leave an empty word between them: "a  b" gives "a", " ", "",
                // " ", "b" before the empty entries are dropped.
                values.add(curr.toString());
                values.add(Character.toString(c));
                curr = new StringBuilder();
            }
            else
            {
                curr.append(c);
            }
        }
        // The last word is added even when empty, as after a trailing space. Empty entries are
        // removed below.
        values.add(curr.toString());
        // drop empty entries
        CollectionUtils.removeMatching(values, new Predicate() {

            public boolean matchesEmpty(String item)
            {
                return isSpaceWord(item);
            }

            @Override
            public boolean invoke(Object obj)
            {
                return matchesEmpty((String) obj);
            }
        });
        return values.toArray(new String[0]);
    }

    /**
     * Checks whether the word is empty.
     *
     * @param item the word to check
     * @return true for an empty word.
     */
    private boolean isSpaceWord(String item)
    {
        // Only the empty string matches, so a single space is kept as its own run.
        if("".equals(item))
        {
            return true;
        }
        return false;
    }

    /**
     * Gets the runs of the current title.
     *
     * @return runs of the current title
     */
    public final ColumnChange[] getContent()
    {
        return content;
    }

    /**
     * Sets the runs of the current title.
     *
     * @param value new runs of the current title
     */
    public final void setContent(ColumnChange[] value)
    {
        content = value;
    }

    /**
     * Gets the source of the current item.
     */
    @Override
    public Object getSource()
    {
        return source;
    }

    /**
     * Gets the runs of the title as a new list.
     *
     * @return new list with the runs of the current title
     */
    @Override
    public List<ComparisonChange> getChildren()
    {
        ArrayList<ComparisonChange> children = new ArrayList<>();
        // A new list is built on each call. content is never null here because the constructor
        // always sets an array.
        Collections.addAll(children, getContent());
        return children;
    }

}
