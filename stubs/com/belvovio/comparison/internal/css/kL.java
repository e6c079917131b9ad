// Stand-in for one revision of the engine: a run that belongs to a tracked change.
package com.belvovio.comparison.internal.css;

public class kL {
    final TextRun3 run;

    kL(TextRun3 run) {
        this.run = run;
    }

    public kO vVH() {
        return run.revision;
    }

    public int vVE() {
        return run.revision.type;
    }

    public String getAuthor() {
        return run.revision.author;
    }

    /** Accepts the revision: an insertion stays, a deletion goes, a formatting change stays. */
    public void vVC() {
        if (run.revision.type == 1) {
            run.remove();
        }
        run.revision = null;
    }

    /** Rejects the revision: an insertion goes, a deletion stays, formatting goes back. */
    public void htU() {
        kO group = run.revision;
        if (group.type == 0 || group.type == 4) {
            run.remove();
        } else if (group.type == 2 && group.oldFont != null) {
            run.font.copyFrom(group.oldFont);
        }
        run.revision = null;
    }
}
