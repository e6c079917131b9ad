/*
 * Holds nine private static IdSet constants, each built from three int arrays.
 */
package com.belvovio.comparison.internal.layout5;

class TokenSets {
    private static final IdSet emptySets = new IdSet(new int[]{},
            new int[]{},
            new int[]{}
    );

    private static final IdSet firstSet = new IdSet(new int[]{641728574},
            new int[0],
            new int[]{641728514, 641733572}
    );

    private static final IdSet secondSet = new IdSet(new int[]{541065226},
            new int[0],
            new int[]{541065218, 541070276}
    );

    private static final IdSet thirdSet = new IdSet(new int[]{759169034},
            new int[0],
            new int[]{759169026, 759174084}
    );

    /**
     * This set, like sixthSet, takes its middle array from Toolbox.newIntArray() rather than new
     * int[0].
     */
    private static final IdSet fourthSet = new IdSet(new int[]{1, 4, 5, 6},
            Toolbox.newIntArray(),
            new int[]{7}
    );

    private static final IdSet fifthSet = new IdSet(new int[]{1},
            new int[]{2, 9, 10},
            new int[]{3, 8}
    );

    private static final IdSet sixthSet = new IdSet(new int[]{373293075, 373293081},
            Toolbox.newIntArray(),
            new int[]{}
    );

    /**
     * This set holds the same three arrays as secondSet.
     */
    private static final IdSet seventhSet = new IdSet(new int[]{541065226},
            new int[0],
            new int[]{541065218, 541070276}
    );

    private static final IdSet eighthSet = new IdSet(new int[]{574619691},
            new int[0],
            new int[]{574619650, 574624708, 574619695}
    );
}
