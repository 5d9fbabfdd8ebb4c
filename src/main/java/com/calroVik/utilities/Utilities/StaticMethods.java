package com.calroVik.utilities.Utilities;

/**
 * Checks shared by the utilities.
 */
public class StaticMethods {
    /**
     * Only the game's billing could set this, and this code does not hold it, so it reads unpaid.
     */
    private static boolean noMoreAdsPurchased;

    public static boolean isNoMoreAdsPurchased() {
        return noMoreAdsPurchased;
    }
}
