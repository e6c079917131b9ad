/*
 * A PropertyMap whose constructor fills a fixed set of secondary int entries, each pairing its
 * first argument with its second. The larger first arguments are cast to int explicitly. Key 95 is
 * passed twice, first with 267 and later with 297; which value remains depends on how
 * setSecondaryInt handles a repeated key.
 */
package com.belvovio.comparison.internal.layout5;

class OffsetTable2
        extends PropertyMap {
    public OffsetTable2() {
        setSecondaryInt(54, 0);
        setSecondaryInt(55, 4);
        setSecondaryInt(56, 8);
        setSecondaryInt(57, 12);
        setSecondaryInt(58, 16);
        setSecondaryInt(59, 20);
        setSecondaryInt(63, 34);
        setSecondaryInt(66, 36);
        setSecondaryInt(195, 40);
        setSecondaryInt(67, 46);
        setSecondaryInt(68, 54);
        setSecondaryInt(69, 62);
        setSecondaryInt(70, 70);
        setSecondaryInt(71, 78);
        setSecondaryInt(73, 86);
        setSecondaryInt(74, 94);
        setSecondaryInt(75, 102);
        setSecondaryInt(78, 6);
        setSecondaryInt(79, 7);
        setSecondaryInt(80, 8);
        setSecondaryInt(81, 9);
        setSecondaryInt(82, 10);
        setSecondaryInt(95, 267);
        setSecondaryInt((int)255852839, 295);
        setSecondaryInt((int)255852840, 296);
        setSecondaryInt((int)255852833, 289);
        setSecondaryInt((int)255852834, 290);
        setSecondaryInt((int)255852835, 291);
        setSecondaryInt((int)255852836, 292);
        // This is the second call for key 95, after the call with 267 further up.
        setSecondaryInt(95, 297);
        setSecondaryInt(96, 630);
        setSecondaryInt(97, 631);
        setSecondaryInt(98, 634);
        setSecondaryInt((int)255853213, 669);
        setSecondaryInt((int)255853214, 670);
    }
}
