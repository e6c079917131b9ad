package com.belvovio.comparison.internal.c.a.s;

/**
 * An enumeration of the ways paragraphs are built: as one object, all at once or by paragraph level.
 */
public final class BuildType extends com.belvovio.comparison.internal.c.a.s.ms.System.throws_ {
    /**
     * AsOneObject is 0 and AllParagraphsAtOnce is 1. ByLevelParagraphs1 to 5 take 2 to 6, so each
     * level's value is the level plus one.
     */
    private final static class __Conf extends com.belvovio.comparison.internal.c.a.s.ms.System.throws_.new_ {
        public __Conf() {
            super(BuildType.class, Integer.class);
            addConstant("AsOneObject", (long)0);
            addConstant("AllParagraphsAtOnce", 1L);
            addConstant("ByLevelParagraphs1", 2L);
            addConstant("ByLevelParagraphs2", 3L);
            addConstant("ByLevelParagraphs3", 4L);
            addConstant("ByLevelParagraphs4", 5L);
            addConstant("ByLevelParagraphs5", 6L);
        }
    }
    static { com.belvovio.comparison.internal.c.a.s.ms.System.throws_.register(new __Conf()); }

    private BuildType() { }
}
