/*
 * Reads and writes a reviewer's attributes. readElements walks entries inside a Reviewer element
 * and sends each of the five known names to its load method by position in attributeKeys;
 * writeAttributes emits the same five in the same order through the save methods. IX and Del are
 * handled separately as index attributes, and every load and save passes the model's current value
 * to an inherited helper.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.diagram.records.common.lang.strings.NameIndexMap;

class ReviewerReader extends AttributeParser {
    private ReviewerModel reviewer;
    /**
     * Position in this map is the case number in readElements, Name at 0 through CurrentIndex at
     * 4, so reordering these names means renumbering the cases.
     */
    private static final NameIndexMap attributeKeys = new NameIndexMap("Name", "Initials", "Color", "ReviewerID", "CurrentIndex");

    public ReviewerReader(ReviewerModel reviewer, ContextHolder context) throws Exception {
        super(reviewer.getManager(), context);
        this.reviewer = reviewer;
    }

    @Override
    protected void registerLoaders() throws Exception {
        // Each attribute gets a pair of loaders named by string, load first and save second,
        // matching the method pairs below.
        loaders().add("Name", new AttributeLoader[]{new AttributeLoader(this, "LoadName"), new AttributeLoader(this, "SaveName")});
        loaders().add("Initials", new AttributeLoader[]{new AttributeLoader(this, "LoadInitials"), new AttributeLoader(this, "SaveInitials")});
        loaders().add("Color", new AttributeLoader[]{new AttributeLoader(this, "LoadColor"), new AttributeLoader(this, "SaveColor")});
        loaders().add("ReviewerID", new AttributeLoader[]{new AttributeLoader(this, "LoadReviewerID"), new AttributeLoader(this, "SaveReviewerID")});
        loaders().add("CurrentIndex", new AttributeLoader[]{new AttributeLoader(this, "LoadCurrentIndex"), new AttributeLoader(this, "SaveCurrentIndex")});
    }

    @Override
    protected void readElements() throws Exception {
        AttributeReader entry = new AttributeReader();

        // Names whose index matches no case fall through the switch and are skipped; the loop
        // stops when the reader reports the end of Reviewer.
        while (reader().readEntry(entry, "Reviewer")) {
            switch (attributeKeys.indexOf(entry.getName())) {
                case 0:
                    loadName();
                    break;
                case 1:
                    loadInitials();
                    break;
                case 2:
                    loadColor();
                    break;
                case 3:
                    loadReviewerId();
                    break;
                case 4:
                    loadCurrentIndex();
                    break;
            }
        }
    }

    @Override
    protected void writeAttributes() throws Exception {
        saveName("Name");
        saveInitials("Initials");
        saveColor("Color");
        saveReviewerId("ReviewerID");
        saveCurrentIndex("CurrentIndex");
    }

    @Override
    protected void readIndexAttributes() {
        // Current values act as defaults, so an absent IX or Del leaves the model unchanged.
        reviewer.setIX(reader().readInt("IX", reviewer.getIX()));
        reviewer.setDel(reader().readBoolean("Del", reviewer.getDel()));
    }

    @Override
    protected void writeIndexAttributes() throws Exception {
        writer().writeInt("IX", reviewer.getIX());
        writer().writeBoolean("Del", reviewer.getDel());
    }

    public void loadName() throws Exception {
        loadStringValue(reviewer.getName());
    }

    public void loadInitials() throws Exception {
        loadStringValue(reviewer.getInitials());
    }

    public void loadColor() throws Exception {
        loadColorValue(reviewer.getColor());
    }

    public void loadReviewerId() throws Exception {
        loadIntValue(reviewer.getReviewerId());
    }

    public void loadCurrentIndex() throws Exception {
        loadIntValue(reviewer.getCurrentIndex());
    }

    /**
     * Save methods receive the attribute name from writeAttributes, which passes the same strings
     * used as keys above.
     */
    public void saveName(String s) throws Exception {
        setAttribute(s, reviewer.getName());
    }

    public void saveInitials(String s) throws Exception {
        setAttribute(s, reviewer.getInitials());
    }

    public void saveColor(String s) throws Exception {
        setAttribute(s, reviewer.getColor());
    }

    public void saveReviewerId(String s) throws Exception {
        setAttribute(s, reviewer.getReviewerId());
    }

    public void saveCurrentIndex(String s) throws Exception {
        setAttribute(s, reviewer.getCurrentIndex());
    }
}
