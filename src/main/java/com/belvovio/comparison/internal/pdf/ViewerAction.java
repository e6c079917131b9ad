/*
 * Lists viewer actions as an enum in which each of the 71 constants carries an integer code from 0
 * to 70. Each code equals the constant's declaration position, so inserting or reordering
 * constants would shift the codes unless the numbers are edited too.
 */
package com.belvovio.comparison.internal.pdf;

public enum ViewerAction {
    /**
     * The first six constants have no group prefix.
     */
    FirstPage(0),
    LastPage(1),
    NextPage(2),
    PrevPage(3),
    PrintDialog(4),
    Print(5),
    /**
     * From here on, the names take the Group_Action form, and some have further
     * underscore-separated parts such as View_GoTo_Page. These parts are not parsed anywhere in
     * this enum.
     */
    Bookmarks_ExpanCurrentBookmark(6),
    Bookmarks_HightlightCurrentBookmark(7),
    Document_AttachFile(8),
    Document_CropPages(9),
    Document_DeletePages(10),
    Document_ExtractPages(11),
    Document_InsertPages(12),
    Document_ReplacePages(13),
    Document_RotatePages(14),
    Edit_CheckSpelling_InComFieldEdit(15),
    Edit_Find(16),
    Edit_Preferences(17),
    Edit_Search(18),
    File_AttachToEmail(19),
    File_Close(20),
    File_CreatePDF_FromScanner(21),
    File_CreatePDF_FromWebPage(22),
    File_Exit(23),
    File_Organizer_OpenOrganizer(24),
    File_Print(25),
    File_Properties(26),
    File_SaveAs(27),
    Miscellaneous_ZoomIn(28),
    Miscellaneous_ZoomOut(29),
    PageImages_PrintPages(30),
    View_GoTo_NextView(31),
    View_GoTo_Page(32),
    View_GoTo_PreDocument(33),
    View_GoTo_PreView(34),
    View_NavigationPanels_Articles(35),
    View_NavigationPanels_Attachments(36),
    View_NavigationPanels_Boomarks(37),
    View_NavigationPanels_Comments(38),
    View_NavigationPanels_Fields(39),
    View_NavigationPanels_Layers(40),
    View_NavigationPanels_ModelTree(41),
    View_NavigationPanels_Pages(42),
    View_NavigationPanels_Signatures(43),
    View_PageDisplay_SinglePage(44),
    View_PageDisplay_SinglePageContinuous(45),
    View_PageDisplay_TwoUp(46),
    View_PageDisplay_TwoUpContinuous(47),
    View_Toolbars_AdvanceEditing(48),
    View_Toolbars_CommentMarkup(49),
    View_Toolbars_Edit(50),
    View_Toolbars_File(51),
    View_Toolbars_Find(52),
    View_Toolbars_Forms(53),
    View_Toolbars_Measuring(54),
    View_Toolbars_ObjectData(55),
    View_Toolbars_PageDisplay(56),
    View_Toolbars_PageNavigation(57),
    View_Toolbars_PrintProduction(58),
    View_Toolbars_PropertiesBar(59),
    View_Toolbars_Redaction(60),
    View_Toolbars_SelectZoom(61),
    View_Toolbars_Tasks(62),
    View_Toolbars_Typewriter(63),
    View_Zoom_ActualSize(64),
    View_Zoom_FitHeight(65),
    View_Zoom_FitPage(66),
    View_Zoom_FitVisible(67),
    View_Zoom_FitWidth(68),
    View_Zoom_ZoomTo(69),
    Window_FullScreenMode(70);

    /**
     * The code is set once in the constructor and holds the number written next to each constant,
     * for example 44 for View_PageDisplay_SinglePage.
     */
    private final int code;

    ViewerAction(int code) {
        this.code = code;
    }
}
