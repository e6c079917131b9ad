package com.belvovio.comparison.internal.mail;

/**
 Property holder with children.
 */
class PropertyHolder3 {
    /**
     The subject of the entry.
     */
    private String subject;
    /**
     The title of the entry.
     */
    private String title;
    /**
     The array of child groups.
     */
    private EntryGroup[] children;

    final void setSubject(String value) {
        subject = value;
    }

    final void setTitle(String value) {
        title = value;
    }

    final EntryGroup[] getChildren() {
        return children;
    }

    final void setChildren(EntryGroup[] value) {
        children = value;
    }
}
