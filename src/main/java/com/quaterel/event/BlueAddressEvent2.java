/*
 * Holds a single up flag, initialised to true and changed only through setUp.
 */
package com.quaterel.event;

public class BlueAddressEvent2 {
    private boolean isUp = true;

    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }
}
