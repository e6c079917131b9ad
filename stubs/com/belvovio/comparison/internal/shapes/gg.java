// Stand-in for the presentation engine's comment author (stands nowhere in the tree): a name,
// initials and the comments written under them.
package com.belvovio.comparison.internal.shapes;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Date;

public class gg implements Serializable {
    private final String name;
    private final String initials;
    private final Comments comments = new Comments();

    gg(String name, String initials) {
        this.name = name == null ? "" : name;
        this.initials = initials == null ? "" : initials;
    }

    public String getName() {
        return name;
    }

    public String getInitials() {
        return initials;
    }

    public Comments mbc() {
        return comments;
    }

    /** The comments of an author. */
    public class Comments extends EngineList<gf> {
        /** Adds a comment on the slide, at the position, dated as given. */
        public gf a(String text, mk slide, Point2D.Float position, Date date) {
            return add(new gf(gg.this, slide, text, date, position));
        }
    }

    /** The comment authors of a presentation. */
    public static class Authors extends EngineList<gg> {
        public gg fW(String name, String initials) {
            return add(new gg(name, initials));
        }
    }
}
