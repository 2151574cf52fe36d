// Replacement written for this project: stands in for the SmartTable table library's
// MatrixHelper, here only the two scroll calls the app makes (no zoom, no animation).
package com.bin.david.form.matrix;

public class MatrixHelper {

    /** What the helper moves: the table's scroll position. */
    public interface Target {
        void scrollTableTo(int x, int y);

        int getTableScrollX();

        int getTableScrollY();
    }

    private final Target target;

    public MatrixHelper(Target target) {
        this.target = target;
    }

    /** Moves the content right until its left edge shows. */
    public void flingRight(int duration) {
        target.scrollTableTo(0, target.getTableScrollY());
    }

    /** Moves the content down until its top edge shows. */
    public void flingTop(int duration) {
        target.scrollTableTo(target.getTableScrollX(), 0);
    }
}
