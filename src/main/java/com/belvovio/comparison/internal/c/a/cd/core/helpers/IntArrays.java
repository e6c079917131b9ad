package com.belvovio.comparison.internal.c.a.cd.core.helpers;

public final class IntArrays {

  // Returns the index of the value, or -(insertion point + 1) when it is absent.
  public static int binarySearch(int[] array, int index, int length, int value) {
    int low = index;
    int high = index + length - 1;
    while (low <= high) {
      // The slice from index to index + length - 1 must be sorted ascending. The shift halves the
      // sum.
      int mid = (low + high) >> 1;
      int midVal = array[mid];
      if (midVal == value) {
        return mid;
      } else if (midVal < value) {
        low = mid + 1;
      } else {
        high = mid - 1;
      }
    }
    // Searching 5 in {1, 3, 7} ends with low at 2, giving -3.
    return -(low + 1);
  }

  private IntArrays() { }
}
