package com.belvovio.comparison.internal.c.a.t;

/**
 * Provides options that control how a Microsoft Project (.MPP) file is saved to a SpreadsheetML 2003 (.XML) file.
 */
public class Spreadsheet2003SaveOptions extends SaveOptions {

    private ProjectView assignmentView;
    private ProjectView resourceView;

    /**
     * Initializes a new instance of the Spreadsheet2003SaveOptions class.
     */
    public Spreadsheet2003SaveOptions() {
        setSaveFormat(13);
        setAssignmentView(ProjectView.getDefaultAssignmentView());
        setResourceView(ProjectView.getDefaultResourceSheetView());
        setView(ProjectView.getDefaultGanttChartView());
    }

    /**
     * The view of the assignment section to be selected for saving.
     */
    public final void setAssignmentView(ProjectView value) {
        assignmentView = value;
    }

    /**
     * The view of the resource section to be selected for saving.
     */
    public final void setResourceView(ProjectView value) {
        resourceView = value;
    }
}
