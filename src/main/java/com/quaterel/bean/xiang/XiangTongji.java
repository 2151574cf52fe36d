/*
 * Holds eight independent int counters, Box1Count to Box7Count plus BoxCk6Count, each read and
 * written only through its own accessor pair. Every counter starts at 0, no method sums them, and
 * unlike its sibling classes it is not Serializable.
 */
package com.quaterel.bean.xiang;

public class XiangTongji {

    private int Box1Count;
    private int Box2Count;
    private int Box3Count;
    private int Box4Count;
    private int Box5Count;
    private int Box6Count;
    private int Box7Count;
    /**
     * BoxCk6Count and Box6Count are distinct fields; setting one leaves the other unchanged.
     */
    private int BoxCk6Count;

    public int getBoxCk6Count() {
        return BoxCk6Count;
    }

    public void setBoxCk6Count(int boxCk6Count) {
        BoxCk6Count = boxCk6Count;
    }

    public int getBox1Count() {
        return Box1Count;
    }

    /**
     * Takes any int, including negatives; nothing checks the range.
     */
    public void setBox1Count(int box1Count) {
        Box1Count = box1Count;
    }

    public int getBox2Count() {
        return Box2Count;
    }

    public void setBox2Count(int box2Count) {
        Box2Count = box2Count;
    }

    public int getBox3Count() {
        return Box3Count;
    }

    public void setBox3Count(int box3Count) {
        Box3Count = box3Count;
    }

    public int getBox4Count() {
        return Box4Count;
    }

    public void setBox4Count(int box4Count) {
        Box4Count = box4Count;
    }

    public int getBox5Count() {
        return Box5Count;
    }

    public void setBox5Count(int box5Count) {
        Box5Count = box5Count;
    }

    public int getBox6Count() {
        return Box6Count;
    }

    public void setBox6Count(int box6Count) {
        Box6Count = box6Count;
    }

    public int getBox7Count() {
        return Box7Count;
    }

    public void setBox7Count(int box7Count) {
        Box7Count = box7Count;
    }
}
