package com.belvovio.comparison.internal.document;

/**
 * Plain holder. Nothing ties the action type to which of fileName or webUrl is filled. Both
 * strings start null and both ints start at 0.
 */
public class LinkAction {
    /**
     * Link action type
     */
    private int linkActionType;

    /**
     * Menu item type
     */
    private int menuItemType;

    /**
     * File name
     */
    private String fileName;

    /**
     * Web URL
     */
    private String webUrl;

    /**
     * @return  Link action type
     */
    public int getLinkActionType() {
        return linkActionType;
    }

    /**
     * @param linkActionType The link action type to set.
     */
    public void setLinkActionType(int linkActionType) {
        // Stored as given, with no check against the other fields.
        this.linkActionType = linkActionType;
    }

    /**
     * @return Menu item type
     */
    public int getMenuItemType() {
        return menuItemType;
    }

    /**
     * @param menuItemType The menu item type to set.
     */
    public void setMenuItemType(int menuItemType) {
        this.menuItemType = menuItemType;
    }

    /**
     * @return File name
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName The file name to set.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return Web URL
     */
    public String getWebUrl() {
        return webUrl;
    }

    /**
     * @param webUrl The web url to set.
     */
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

}
