/*
 * Bounded random ints from one shared Random.
 */
package app.util;

import java.util.Random;

/** Random whole numbers. */
public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** A number from {@code min} to {@code max}, both included. */
    public static int randomInt(int min, int max) {
        // For example, (1, 6) calls nextInt(6), which gives 0..5, shifted to 1..6. A max below min
        // throws IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int nextInt(int min, int max) {
        return randomInt(min, max);
    }
}
