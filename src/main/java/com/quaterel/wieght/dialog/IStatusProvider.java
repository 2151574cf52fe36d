/*
 * Callback contract with one method, setCurrentBadNum, that receives an int.
 */
package com.quaterel.wieght.dialog;

public interface IStatusProvider {
    void setCurrentBadNum(int mCurrentBadNum);
}
