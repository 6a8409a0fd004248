/*
 * Shared empty arrays, plus binary search over the first size entries of an ascending int or long
 * array.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

public abstract class ArrayUtils {

    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    /**
     * Returns the index of value, or ~insertion point when it is absent. For {1,3,5} and value 4,
     * low becomes 2 and high falls to 1, giving ~2 = -3. A size of 0 returns -1.
     */
    public static final int binarySearchInt(int size, int value, int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Same search for long values; with duplicates, either method returns whichever matching index
     * it reaches first, which need not be the lowest.
     */
    public static final int binarySearchLong(long[] array, int size, long value) {
        Intrinsics.checkNotNullParameter(array, "array");
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }
}
