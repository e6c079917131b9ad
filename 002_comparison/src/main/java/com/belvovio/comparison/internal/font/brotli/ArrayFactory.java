/*
 * Builds arrays and an ObjectList of a requested size and fills them ahead of time, so callers can
 * use every slot at once. Object arrays get a separate new instance in each slot, and primitive
 * arrays hold zero, 0.0 or false. All the builders are static, and both constructors do no work
 * because init has an empty body.
 */
package com.belvovio.comparison.internal.font.brotli;

/**
 * Static factory for creating typed arrays and object lists.
 */
class ArrayFactory extends DynamicBase {
    /**
     * Takes the EmptyConstants path, which skips init and sets nothing.
     */
    public ArrayFactory(EmptyConstants empty) {
    }

    public ArrayFactory() {
        ArrayFactory.init(this);
    }

    public static void init(ArrayFactory self) {
    }

    /**
     * Fills positions 0 to size-1 through set with fresh Item objects; a size of zero or less
     * leaves the list as constructed.
     */
    public static ObjectList<Item> createObjectList(Class type, int size) {
        ObjectList<Item> list = new ObjectList<>();
        int index = 0;
        while (index < size) {
            list.set(index++, new Item());
        }
        return list;
    }

    /**
     * Each slot gets its own Node2, so changing one element never affects another; a negative size
     * makes the allocation throw NegativeArraySizeException.
     */
    public static Node2[] createNodeArray(Class type, int size) {
        Node2[] array = new Node2[size];
        int index = 0;
        while (index < size) {
            array[index++] = new Node2();
        }
        return array;
    }

    /**
     * Every pair starts as (0, 0.0); a size of 3 yields three distinct ScoredPair objects.
     */
    public static ScoredPair[] createScoredPairArray(Class type, int size) {
        ScoredPair[] array = new ScoredPair[size];
        int index = 0;
        while (index < size) {
            array[index++] = new ScoredPair(0, 0.0);
        }
        return array;
    }

    public static IndexPair[] createIndexPairArray(Class type, int size) {
        IndexPair[] array = new IndexPair[size];
        int index = 0;
        while (index < size) {
            array[index++] = new IndexPair(0, 0);
        }
        return array;
    }

    public static Slot[] createSlotArray(Class type, int size) {
        Slot[] array = new Slot[size];
        int index = 0;
        while (index < size) {
            array[index++] = new Slot();
        }
        return array;
    }

    /**
     * Returns size zeros; newZeroIntArray below builds the same result.
     */
    public static int[] newIntArray(int size) {
        int[] array = new int[size];
        int index = 0;
        while (index < size) {
            array[index++] = 0;
        }
        return array;
    }

    public static int[] newZeroIntArray(int size) {
        int[] array = new int[size];
        int index = 0;
        while (index < size) {
            array[index++] = 0;
        }
        return array;
    }

    public static double[] newDoubleArray(int size) {
        double[] array = new double[size];
        int index = 0;
        while (index < size) {
            array[index++] = 0.0;
        }
        return array;
    }

    public static boolean[] newBooleanArray(int size) {
        boolean[] array = new boolean[size];
        int index = 0;
        while (index < size) {
            array[index++] = false;
        }
        return array;
    }
}
