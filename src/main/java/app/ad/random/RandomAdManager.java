/*
 * A single static switch, true at process start, that other classes read and write directly.
 */
package app.ad.random;

/**
 * Whether a random (unasked) ad may open now: the splash and the lock screen close it while they are in
 * front and open it again when they finish.
 */
public class RandomAdManager {
    public static boolean canBeOpen = true;
}
