/*
 * Holds one mutable up flag, which starts true until setUp changes it.
 */
package com.quaterel.event;

public class BlueAddressEvent {
    private boolean isUp = true;

    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }
}
