/*
 * Fills a RecordTable at construction with fixed identifier-to-position entries: 23 through
 * addMapping and 3 small identifiers through addShortMapping.
 */
package com.belvovio.comparison.internal.layout5;

class TagMap extends RecordTable
{
    public TagMap()
    {
        // Each entry maps an identifier to a position
        addMapping(205520923, 0);

        addMapping(205520896, 4);

        // Small identifiers go through addShortMapping and take positions 16, 8 and 10, while the
        // long ones take 0, 4, 12, 20, 24 and steps of 8 from 28 to 164.
        addShortMapping(155, 16);

        addMapping(205520900, 44);

        addMapping(205520902, 28);

        addMapping(205520903, 36);

        addMapping(205520918, 84);

        addMapping(205520934, 92);
        addMapping(205520935, 100);
        addMapping(205520936, 108);

        addMapping(205520944, 156);
        addMapping(205520945, 164);

        addMapping(205520907, 124);
        addMapping(205520917, 140);
        addMapping(205520908, 132);

        addMapping(205520909, 52);
        addMapping(205520910, 60);
        addMapping(205520912, 68);
        addMapping(205520914, 76);

       addMapping(205520915, 12);
        addMapping(205520922, 116);

        addMapping(205520943, 148);

        addMapping(205520953, 20);
        addMapping(205520954, 24);

        addShortMapping(153, 8);
        addShortMapping(154, 10);
    }
}
