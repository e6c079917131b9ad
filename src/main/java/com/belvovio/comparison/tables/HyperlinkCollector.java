/*
 * Collects the text lines covered by each dB item of a page and sets a WebHyperlink on them. For
 * each dB, a new ht gets the item's rect through lAe() when one is set, and is then run on the
 * page with g. assignHyperlinks tags the lines from lAY(), and they are appended to a list that
 * grows across calls.
 */
package com.belvovio.comparison.tables;

import com.belvovio.comparison.internal.pdf.ch;
import com.belvovio.comparison.internal.pdf.cj;
import com.belvovio.comparison.internal.pdf.dB;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.g_2;
import com.belvovio.comparison.internal.pdf.hH;
import com.belvovio.comparison.internal.pdf.TextFragment;
import com.belvovio.comparison.internal.pdf.ht;
import com.belvovio.comparison.internal.pdf.hu;
import com.belvovio.comparison.internal.pdf.WebHyperlink;

import java.util.ArrayList;
import java.util.List;

public class HyperlinkCollector {
    private List<TextFragment> paragraphs;

    public HyperlinkCollector() {
        setParagraphs(new ArrayList<TextFragment>());
    }

    public final List<TextFragment> getHyperlinks() {
        return paragraphs;
    }

    private void setParagraphs(List<TextFragment> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public final void collectHyperlinks(Page2 page2) {
        for (Object item : page2.luD()) {
            g_2 link = (g_2) item;
            // Items that are not dB are skipped.
            if (!(link instanceof dB)) {
                continue;
            }
            dB extras = (dB) link;
            ht portion2 = new ht();

            if (extras.getRect() != null) {
                portion2.lAe().Eb(true);
                portion2.lAe().q(extras.getRect());
            }
            portion2.g(page2);
            hu lines = portion2.lAY();
            getHyperlinks().addAll(assignHyperlinks(lines, extras));
        }
    }

    private static WebHyperlink buildHyperlinkTarget(dB autolink) {
        // The target depends on lsd(). When it is null, the item's own contents become the
        // address; a cj gives lpv(), and a ch gives lpu() as a string. Any other kind yields null,
        // so the line gets a null hyperlink.
        if (autolink.lsd() == null) {
            return new WebHyperlink(autolink.getContents());

        } else if (autolink.lsd() instanceof cj) {
            return new WebHyperlink(((cj) autolink.lsd()).lpv());
        } else if (autolink.lsd() instanceof ch) {
            return new WebHyperlink(((ch) autolink.lsd()).lpu().toString());
        }

        return null;
    }

    private static List<TextFragment> assignHyperlinks(hu lines, dB extras) {
        List<TextFragment> wLinks = new ArrayList<TextFragment>();
        for (Object item : lines) {
            TextFragment line = (TextFragment) item;
            // Each call builds a new WebHyperlink, so the line and each fragment get separate
            // objects.
            line.setHyperlink(buildHyperlinkTarget(extras));
            for (hH frag : line.lAM()) {
                // Fragments whose text is empty or a single space get no link. The line itself
                // always gets one, even when all its fragments are blank.
                if (!"".equals(frag.getText()) && !" ".equals(frag.getText())) {
                    frag.setHyperlink(buildHyperlinkTarget(extras));
                }
            }

            wLinks.add(line);
        }
        return wLinks;
    }
}
