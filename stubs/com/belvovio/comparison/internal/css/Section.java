// Stand-in for the engine's section node (type 2; also named ll): a body and its headers and
// footers, with the page setup.
package com.belvovio.comparison.internal.css;

public class Section extends bh<Node> {
    jB pageSetup = new jB();

    public Section(Document3<?> doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        return 2;
    }

    @Override
    protected void copyFields(DocNode source) {
        pageSetup.copyFrom(((Section) source).pageSetup);
    }

    /** The main text of the section, or null. */
    public Paragraph getBody() {
        return firstOfType(3);
    }

    public Paragraph vXF() {
        return getBody();
    }

    public jB getPageSetup() {
        return pageSetup;
    }

    public jB vXH() {
        return pageSetup;
    }

    public jB getParagraphFormatting() {
        return pageSetup;
    }

    /** The headers and footers of the section. */
    public HeadersFooters getHeadersFooters() {
        HeadersFooters result = new HeadersFooters(this);
        for (DocNode child : children) {
            if (child.getNodeType() == 4) {
                result.put((FieldEntry) child);
            }
        }
        return result;
    }

    /** Headers and footers of a section, found by their kind. */
    public static class HeadersFooters extends NodeCollection<FieldEntry> {
        final Section section;

        HeadersFooters(Section section) {
            this.section = section;
        }

        /** Adds entry to the section. */
        public void add(FieldEntry entry) {
            section.appendChild(entry);
            put(entry);
        }

        public FieldEntry getByType(int kind) {
            for (FieldEntry entry : items) {
                if (entry.kind == kind) {
                    return entry;
                }
            }
            return null;
        }
    }
}
