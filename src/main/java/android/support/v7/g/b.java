/*
 * Holds an attribute id array for RecyclerView and, as separate constants, the position of each
 * named attribute within that array.
 */
package android.support.v7.g;

public final class b {
	/**
	 * Each index constant below points into this array, so reordering its entries means updating
	 * those indices.
	 */
	public static final int[] RecyclerView = new int[] { 16842948, 16842993,
			2130772236, 2130772237, 2130772238, 2130772239 };
	public static final int RecyclerView_android_descendantFocusability = 1;
	public static final int RecyclerView_android_orientation = 0;
	public static final int RecyclerView_layoutManager = 2;
	public static final int RecyclerView_reverseLayout = 4;
	public static final int RecyclerView_spanCount = 3;
	public static final int RecyclerView_stackFromEnd = 5;
}
