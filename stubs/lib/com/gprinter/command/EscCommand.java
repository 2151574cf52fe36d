// Replacement written for this project: stands in for the Gprinter SDK's EscCommand. The app
// builds no receipt (ESC/POS) commands itself; it only takes the ENABLE switch from here for
// LabelCommand.addTear, so that is all this class holds.
package com.gprinter.command;

public class EscCommand {

    public enum ENABLE {
        ON(1);

        private final int value;

        ENABLE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
