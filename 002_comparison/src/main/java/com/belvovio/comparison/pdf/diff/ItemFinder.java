/*
 * Linear-scan lookups that the diff code runs over GenericList collections of page matches, PDF
 * elements, text items, text parts, containers, tokens, page frames, words and integers. Each
 * method walks a list from the front, from the back, or from a given index, and returns at the
 * first hit, giving that element or its index. A miss gives null or -1. Name and text tests go
 * through am.equals, frame and bounds tests go through F.a, and no method changes the list it
 * searches.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.c.a.ms.a.F;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.changes.Container2;
import com.belvovio.comparison.pdf.changes.MergedBlock;
import com.belvovio.comparison.pdf.changes.Section;
import com.belvovio.comparison.pdf.contracts.IPdfElement;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;
import com.belvovio.comparison.pdf.pagechanges.PageMatch;

/**
 * Various finding methods
 *
 */
public class ItemFinder {

    public static PageMatch findMatchByNewPage(GenericList<PageMatch> matches, String text, int newPage)
    {
        // Both the name and the new page number must match, and when there are duplicates the
        // earliest entry wins.
        for (int i = 0; i < matches.size(); i++)
            if (am.equals(matches.get_Item(i).getNewName(), text) && matches.get_Item(i).getNewPage() == newPage)
                return matches.get_Item(i);

        return null;
    }

    public static PageMatch findMatchByOldPage(GenericList<PageMatch> matches, String text, int oldPage)
    {
        // Tests getNewName, the same name field as findMatchByNewPage, but checks it against the
        // old page number instead of the new one.
        for (int i = 0; i < matches.size(); i++)
            if (am.equals(matches.get_Item(i).getNewName(), text) && matches.get_Item(i).getOldPage() == oldPage)
                return matches.get_Item(i);

        return null;
    }

    public static IPdfElement findElement(GenericList<IPdfElement> tokens, String text, int pageNumberToIncludeToken)
    {
        // Name and page must match together, so an element with the same name on another page is
        // passed over.
        for (int i = 0; i < tokens.size(); i++)
            if (am.equals(tokens.get_Item(i).getName(), text) && tokens.get_Item(i).getNumberPage() == pageNumberToIncludeToken)
                return tokens.get_Item(i);

        return null;
    }

    public static TextItem findItemByText(GenericList<TextItem> items, String text)
    {
        for (int i = 0; i < items.size(); i++)
            if (am.equals(items.get_Item(i).getText(),text))
                return items.get_Item(i);

        return null;
    }

    public static int indexOfItemByFrame(GenericList<TextItem> items, F frame)
    {
        // Null slots are skipped rather than tested, so a list with gaps still yields the index of
        // the first real item whose frame passes F.a.
        for (int i = 0; i < items.size(); i++)
            if (items.get_Item(i) == null)
                continue;
            else if (F.a(items.get_Item(i).getFrame(), frame))
                return i;

        return -1;
    }

    public static int firstItemIndexOnPage(GenericList<TextItem> items, int pageNumberToIncludeToken)
    {
        for (int i = 0; i < items.size(); i++)
            if (items.get_Item(i) == null)
                continue;
            else if (items.get_Item(i).getNumberPage() == pageNumberToIncludeToken)
                return i;

        return -1;
    }

    /**
     * Matches on bounds rather than frame and also needs the same offset, so two items that share
     * bounds but sit at different offsets are kept apart.
     */
    public static int indexOfItemByBounds(GenericList<TextItem> items, F bounds, int offset)
    {
        for (int i = 0; i < items.size(); i++)
        {
            if (F.a(items.get_Item(i).getBounds(), bounds) && items.get_Item(i).getOffset() == offset)
                return i;
        }

        return -1;
    }

    public static int lastItemIndexOnPage(GenericList<TextItem> items, int pageNumberToIncludeToken)
    {
        // Scans backwards so the highest index on the page comes back. When the items are stored
        // grouped by page, this method and firstItemIndexOnPage together give the inclusive range
        // of that page's items.
        for (int i = items.size() - 1; i >= 0; i--)
            if (items.get_Item(i) == null)
                continue;
            else if (items.get_Item(i).getNumberPage() == pageNumberToIncludeToken)
                return i;

        return -1;
    }

    public static int indexOfPart(GenericList<TextPart> parts, int startIndex, String Key)
    {
        // Starts at startIndex, so a caller can resume after an earlier hit. For example, with
        // parts A, B, A and startIndex 1, key A gives 2, not 0.
        for (int i = startIndex; i < parts.size(); i++)
            if (am.equals(parts.get_Item(i).getText(),Key))
                return i;

        return -1;
    }

    public static Container2 findContainerByFrame(GenericList<Container2> containers, F frame)
    {
        for (int i = 0; i < containers.size(); i++)
            if (F.a(containers.get_Item(i).getFrame(), frame))
                return containers.get_Item(i);

        return null;
    }

    public static int indexOfContainerByFrame(GenericList<Container2> containers, F frame)
    {
        for (int i = 0; i < containers.size(); i++)
            if (F.a(containers.get_Item(i).getFrame(), frame))
                return i;

        return -1;
    }

    // Walks back on the same page to the nearest section or block with an image
    public static int findPreviousSectionOrImage(GenericList<Container2> containers, int index)
    {
        // The start index must be valid, because its page number is read before the loop and then
        // bounds the walk.
        int number = containers.get_Item(index).getNumberPage();
        // The start index itself is checked first, and the walk stops at index 0 or at the first
        // container on another page. For pages 1, 2, 2, 2 and index 3, indices 3, 2 and 1 are
        // tried and 0 is never reached.
        for (int i = index; i >= 0 && containers.get_Item(i).getNumberPage() == number; i--)
            if (b.j(containers.get_Item(i), Section.class))
                return i;
            else if (b.j(containers.get_Item(i), MergedBlock.class) 
                && (b.g(containers.get_Item(i), MergedBlock.class)).hasImage())
                return i;

        return -1;
    }

    // Walks forward on the same page to the nearest section or block with an image
    public static int findNextSectionOrImage(GenericList<Container2> containers, int index)
    {
        int number = containers.get_Item(index).getNumberPage();
        // Mirrors the backward walk: it also includes index itself, and it ends at the list end or
        // at the first container on a different page.
        for (int i = index; i < containers.size() && containers.get_Item(i).getNumberPage() == number; i++)
            if (b.j(containers.get_Item(i), Section.class))
                return i;
            else if (b.j(containers.get_Item(i), MergedBlock.class) 
                && (b.g(containers.get_Item(i), MergedBlock.class)).hasImage())
                return i;

        return -1;
    }

    public static int firstContainerIndexOnPage(GenericList<Container2> containers, int pageNumber)
    {
        for (int i = 0; i < containers.size(); i++)
            if (containers.get_Item(i).getNumberPage() == pageNumber)
                return i;

        return -1;
    }

    public static int lastIndexOfContainerByFrame(GenericList<Container2> containers, F frame)
    {
        // Scanning from the end returns the highest matching index. This differs from
        // indexOfContainerByFrame only when several containers pass F.a with the same frame.
        for (int i = containers.size() - 1; i >= 0; i--)
            if (F.a(containers.get_Item(i).getFrame(), frame))
                return i;

        return -1;
    }

    public static int lastContainerIndexOnPage(GenericList<Container2> containers, int pageNumber)
    {
        for (int i = containers.size() - 1; i >= 0; i--)
            if (containers.get_Item(i).getNumberPage() == pageNumber)
                return i;

        return -1;
    }

    public static TextToken firstToken(GenericList<TextToken> tokens)
    {
        // Null entries are passed over, so the result is the first non-null token, or null when
        // the list is empty or holds only nulls.
        for (int i = 0; i < tokens.size(); i++)
            if (tokens.get_Item(i) != null)
                return tokens.get_Item(i);

        return null;
    }

    public static TextToken lastToken(GenericList<TextToken> tokens)
    {
        for (int i = tokens.size() - 1; i >= 0; i--)
            if (tokens.get_Item(i) != null)
                return tokens.get_Item(i);

        return null;
    }

    public static PageFrame findFrameByName(GenericList<PageFrame> frames, String labelIndex)
    {
        for (int i = 0; i < frames.size(); i++)
            if (am.equals(frames.get_Item(i).getName(),labelIndex))
                return frames.get_Item(i);

        return null;
    }

    public static int indexOfWord(GenericList<PositionedText> words, int index, String text)
    {
        for (int i = index; i < words.size(); i++)
            if (am.equals(words.get_Item(i).getText(),text))
                return i;

        return -1;
    }

    public static int indexOfValue(GenericList<Integer> containers, int index)
    {
        // Each Integer entry is unboxed before the == test, so values compare numerically rather
        // than by object identity.
        for (int i = 0; i < containers.size(); i++)
            if (containers.get_Item(i) == index)
                return i;

        return -1;
    }
}
