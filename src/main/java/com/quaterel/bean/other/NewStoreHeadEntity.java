/*
 * Holds a result with an int status, a message and a list of RowsBean rows. Each row pairs a color
 * ID and name with a size ID and name and an int quantity. All accessors simply read or overwrite
 * one field.
 */
package com.quaterel.bean.other;

import java.util.List;

public class NewStoreHeadEntity {

    private int Status;
    private String Msg;
    private List<RowsBean> Rows;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Returns the stored list reference directly; it is null until setRows is called.
     */
    public List<RowsBean> getRows() {
        return Rows;
    }

    public void setRows(List<RowsBean> Rows) {
        this.Rows = Rows;
    }

    public static class RowsBean {

        private int ColorID;
        private String ColorName;
        private int SizeID;
        private String SizeName;
        /**
         * Quantity is an int here, so it holds whole counts only and a fractional value cannot be
         * stored.
         */
        private int Quantity;

        public int getColorID() {
            return ColorID;
        }

        public void setColorID(int ColorID) {
            this.ColorID = ColorID;
        }

        public String getColorName() {
            return ColorName;
        }

        public void setColorName(String ColorName) {
            this.ColorName = ColorName;
        }

        public int getSizeID() {
            return SizeID;
        }

        public void setSizeID(int SizeID) {
            this.SizeID = SizeID;
        }

        public String getSizeName() {
            return SizeName;
        }

        public void setSizeName(String SizeName) {
            this.SizeName = SizeName;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }
    }
}
