package io.galvafen.library.util;

import java.util.Random;

public class Randoms {
    private static final Random RANDOM = new Random();

    /**
     * A number from 0 to max - 1; max must be positive.
     */
    public static int getRandom(int max) {
        return RANDOM.nextInt(max);
    }
}
