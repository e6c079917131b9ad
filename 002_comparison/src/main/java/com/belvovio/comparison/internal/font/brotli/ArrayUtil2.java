/*
 * Helpers for sorted, partly filled arrays whose live prefix is given by count: binarySearch finds
 * a string or its insertion point, insertAt places a value and grows the storage when full, and
 * removeAt closes a gap. Callers keep count themselves, raising it after insertAt and lowering it
 * after removeAt, and must keep the reference that insertAt returns.
 */
package com.belvovio.comparison.internal.font.brotli;

class ArrayUtil2 extends DynamicBase {
    public ArrayUtil2(EmptyConstants empty) {
    }

    public ArrayUtil2() {
        ArrayUtil2.init(this);
    }

    public static void init(ArrayUtil2 self) {
    }

    /**
     * Delegates to String.hashCode, so a null value throws NullPointerException.
     */
    public static int stringHash(String value) {
        return value.hashCode();
    }

    // Returns the index of the item, or the bitwise complement of its insertion point.
    public static int binarySearch(String item, String[] array, int count) {
        // Searches only indexes 0 to count-1, which must be ascending by compareTo. For ["b","d"]
        // and "c", right drops to 1, left rises to 1, and ~1 = -2 is returned.
        int left = 0;
        int right = count;
        while (left < right) {
            int mid = (right + left) / 2;
            int cmp = item.compareTo(array[mid]);
            if (cmp < 0) {
                right = mid;
                continue;
            } else if (cmp <= 0) {
                return mid;
            } else {
                left = mid + 1;
                continue;
            }
        }
        return ~left;
    }

    /**
     * Needs 0 <= index < count. The tail shifts left one slot, and the old last live slot is set
     * to null so it no longer holds a reference.
     */
    public static void removeAt(String[] array, int count, int index) {
        System.arraycopy(array, index + 1, array, index, count - index - 1);
        array[count - 1] = null;
    }

    /**
     * Same shift as the String version, with the freed slot cleared to 0.0.
     */
    public static void removeAt(double[] array, int count, int index) {
        System.arraycopy(array, index + 1, array, index, count - index - 1);
        array[count - 1] = 0.0;
    }

    public static void removeAt(Object[] array, int count, int index) {
        System.arraycopy(array, index + 1, array, index, count - index - 1);
        array[count - 1] = null;
    }

    /**
     * Needs 0 <= index <= count. When array.length equals count, a new array of length 2*count+1
     * is made, so count 3 gives length 7 and count 0 gives 1; otherwise elements shift right in
     * place.
     */
    public static String[] insertAt(String[] array, int count, int index, String value) {
        String[] result = array;
        if (index == count) {
            if (array.length == count) {
                result = new String[(count << 1) + 1];
                System.arraycopy(array, 0, result, 0, array.length);
            }
        } else if (index == 0) {
            if (array.length == count) {
                result = new String[(count << 1) + 1];
                System.arraycopy(array, 0, result, 1, count);
            } else {
                System.arraycopy(array, 0, array, 1, count);
            }
        } else if (array.length == count) {
            result = new String[(count << 1) + 1];
            System.arraycopy(array, 0, result, 0, index);
            System.arraycopy(array, index, result, index + 1, count - index);
        } else {
            System.arraycopy(array, index, array, index + 1, count - index);
            System.arraycopy(array, 0, array, 0, index);
        }
        result[index] = value;
        return result;
    }

    /**
     * Same growth and shifting as the String overload, applied to doubles.
     */
    public static double[] insertAt(double[] array, int count, int index, double value) {
        double[] result = array;
        if (index == count) {
            if (array.length == count) {
                result = new double[(count << 1) + 1];
                System.arraycopy(array, 0, result, 0, array.length);
            }
        } else if (index == 0) {
            if (array.length == count) {
                result = new double[(count << 1) + 1];
                System.arraycopy(array, 0, result, 1, count);
            } else {
                System.arraycopy(array, 0, array, 1, count);
            }
        } else if (array.length == count) {
            result = new double[(count << 1) + 1];
            System.arraycopy(array, 0, result, 0, index);
            System.arraycopy(array, index, result, index + 1, count - index);
        } else {
            System.arraycopy(array, index, array, index + 1, count - index);
            System.arraycopy(array, 0, array, 0, index);
        }
        result[index] = value;
        return result;
    }

    /**
     * Same rules as the String overload; the returned array may differ from the argument.
     */
    public static Object[] insertAt(Object[] array, int count, int index, Object value) {
        Object[] result = array;
        if (index == count) {
            if (array.length == count) {
                result = new Object[(count << 1) + 1];
                System.arraycopy(array, 0, result, 0, array.length);
            }
        } else if (index == 0) {
            if (array.length == count) {
                result = new Object[(count << 1) + 1];
                System.arraycopy(array, 0, result, 1, count);
            } else {
                System.arraycopy(array, 0, array, 1, count);
            }
        } else if (array.length == count) {
            result = new Object[(count << 1) + 1];
            System.arraycopy(array, 0, result, 0, index);
            System.arraycopy(array, index, result, index + 1, count - index);
        } else {
            System.arraycopy(array, index, array, index + 1, count - index);
            System.arraycopy(array, 0, array, 0, index);
        }
        result[index] = value;
        return result;
    }
}
