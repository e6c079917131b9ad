package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.bundled.vendor.note.core.util.StringHelper;

public class EvaluationPageTemplate {
    
    private String copyright;

    public String getCopyright() {
        return copyright;

    }
    public void setCopyright(String value) {
        copyright = value;
    }

    private String contentNotice;

    public String getContentNotice() {
        return contentNotice;

    }

    private void setContentNotice(String value) {
        contentNotice = value;
    }

    private String pageRestriction;

    public final String getPageRestriction() {
        return pageRestriction;
    }

    private void setPageRestriction(String value) {
        pageRestriction = value;
    }

    private String textLimit;

    public final String getTextLimit() {
        return textLimit;
    }

    private void setTextLimit(String value) {
        textLimit = value;
    }

    private String eraseNotice;

    public String getEraseNotice() {
        return eraseNotice;
    }

    private void setEraseNotice(String value) {
        eraseNotice = value;
    }

    private String tableLimit;

    public String getTableLimit() {
        return tableLimit;
    }

    private void setTableLimit(String value) {
        tableLimit = value;
    }

    private String title;

    public final String getTitle() {
        return title;
    }

    private void setTitle(String value) {
        title = value;
    }

    private String imageLimit;

    public final String getImageLimit() {
        return imageLimit;
    }

    private void setImageLimit(String value) {
        imageLimit = value;
    }

    private int notebookDepth;

    public int getNotebookDepth() {
        return notebookDepth;
    }

    private void setNotebookDepth(int value) {
        notebookDepth = value;
    }

    private int pageDepth;

    public int getPageDepth() {
        return pageDepth;
    }

    private void setPageDepth(int value) {
        pageDepth = value;
    }

    private int blockDepth;

    public int getBlockDepth() {
        return blockDepth;
    }

    private void setBlockDepth(int value) {
        blockDepth = value;
    }

    private int textMaxLength;

    public final int getTextMaxLength() {
        return textMaxLength;
    }

    private void setTextMaxLength(int value) {
        textMaxLength = value;
    }

    private int tableMaxRows;

    public final int getTableMaxRows() {
        return tableMaxRows;
    }

    private void setTableMaxRows(int value) {
        tableMaxRows = value;
    }

    private int tableMaxColumns;

    public final int getTableMaxColumns() {
        return tableMaxColumns;
    }

    private void setTableMaxColumns(int value) {
        tableMaxColumns = value;
    }

    private int maxTableDimension;

    public final int getMaxTableDimension() {
        return maxTableDimension;
    }

    private void setMaxTableDimension(int value) {
        maxTableDimension = value;
    }

    /**
     * Private so that the fixed values from createEvaluationPage are the only way an instance gets
     * populated.
     */
    private EvaluationPageTemplate() {

    }

    public static EvaluationPageTemplate createEvaluationPage() {
        EvaluationPageTemplate info = new EvaluationPageTemplate();

        // Every text except the one stored in tableLimit includes its surrounding double-quote
        // characters, so isEvaluationText compares against the quoted form.
        info.setCopyright("\"Evaluation Only. Created with Aspose.Note. Copyright 2002-2023 Example Corp.\"");
        info.setContentNotice("\"Evaluation use prohibits the content of this page.\"");
        info.setPageRestriction("\"Evaluation use limits this to 140 characters of text, please purchase a license to remove this limitation.\"");
        info.setTextLimit("\"Evaluation use erased this text, please purchase a license to remove this limitation.\"");
        // Go by the values rather than the setter names: eraseNotice receives the 3x3 table
        // notice, tableLimit the short mode caption, title the image notice and imageLimit the
        // notebook child-document notice.
        info.setEraseNotice("\"Evaluation use limits this table to maximally 3x3 size, please purchase a license to remove this limitation.\"");
        info.setTableLimit("Aspose.Note Evaluation Mode");
        info.setTitle("\"Evaluation use limits this image, please purchase a license to remove this limitation.\"");
        info.setImageLimit("\"Evaluation use limits the number of notebook's child documents, therefore the content from this page was removed, please purchase a license to remove this limitation.\"");
        // The numbers mirror the texts: the text cap of 140 matches the 140-character notice, and
        // the row, column and dimension caps of 3 match the 3x3 table notice; each depth is 1.
        info.setNotebookDepth(1);
        info.setPageDepth(1);
        info.setBlockDepth(1);
        info.setTextMaxLength(140);
        info.setTableMaxRows(3);
        info.setTableMaxColumns(3);
        info.setMaxTableDimension(3);
        return info;
    }

    /**
     * Tests six stored texts and stops at the first match. The caption in tableLimit and the image
     * notice in title are not among the six, so those strings give false unless they also match
     * another entry.
     */
    public final boolean isEvaluationText(String source) {
        return StringHelper.matches(source, getPageRestriction()) || StringHelper.matches(source, getTextLimit()) || StringHelper.matches(source, getEraseNotice()) || StringHelper.matches(source, getCopyright()) || StringHelper.matches(source, getContentNotice()) || StringHelper.matches(source, getImageLimit());
    }
}
