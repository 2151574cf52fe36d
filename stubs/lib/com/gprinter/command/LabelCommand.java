// Replacement written for this project: stands in for the Gprinter SDK's LabelCommand. It builds
// the TSPL text commands a label printer takes (SIZE, GAP, DIRECTION, DENSITY, SPEED, REFERENCE,
// SET TEAR, SET RESPONSE, CLS, TEXT, QRCODE, BARCODE, BOX, BITMAP, PRINT, CASHDRAWER), encoded
// in GBK, and returns them from getCommand() as the bytes to send.
package com.gprinter.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class LabelCommand {

    private static final String CHARSET = "GBK";

    private final Vector<Byte> command = new Vector<>();

    public enum DIRECTION {
        FORWARD(0);

        private final int value;

        DIRECTION(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MIRROR {
        NORMAL(0);

        private final int value;

        MIRROR(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DENSITY {
        DNESITY0(0), DNESITY1(1), DNESITY2(2), DNESITY3(3), DNESITY4(4), DNESITY5(5), DNESITY6(6), DNESITY7(7),
        DNESITY8(8), DNESITY9(9), DNESITY10(10), DNESITY11(11), DNESITY12(12), DNESITY13(13), DNESITY14(14),
        DNESITY15(15);

        private final int value;

        DENSITY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Print speed in inches per second. */
    public enum SPEED {
        SPEED1DIV5("1.5"), SPEED2("2"), SPEED3("3"), SPEED4("4");

        private final String value;

        SPEED(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum RESPONSE_MODE {
        ON("ON");

        private final String value;

        RESPONSE_MODE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum FONTTYPE {
        /** The printer's 24-dot simplified Chinese font. */
        SIMPLIFIED_CHINESE("TSS24.BF2");

        private final String value;

        FONTTYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum ROTATION {
        ROTATION_0(0);

        private final int value;

        ROTATION(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum FONTMUL {
        MUL_1(1), MUL_2(2), MUL_4(4);

        private final int value;

        FONTMUL(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** QR code error correction level. */
    public enum EEC {
        LEVEL_L("L");

        private final String value;

        EEC(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Whether the barcode's text is printed under it. */
    public enum READABEL {
        DISABLE(0);

        private final int value;

        READABEL(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum BARCODETYPE {
        CODE128("128");

        private final String value;

        BARCODETYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Cash drawer pin. */
    public enum FOOT {
        F5(1);

        private final int value;

        FOOT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public LabelCommand() {
    }

    private void addBytes(byte[] bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    private void addStrToCommand(String str) {
        try {
            addBytes(str.getBytes(CHARSET));
        } catch (UnsupportedEncodingException e) {
            addBytes(str.getBytes());
        }
    }

    /** Text inside a TSPL string: a double quote is written as \["]. */
    private static String quote(String text) {
        return "\"" + (text == null ? "" : text.replace("\"", "\\[\"]")) + "\"";
    }

    /** Label width and height in millimetres. */
    public void addSize(int width, int height) {
        addStrToCommand("SIZE " + width + " mm," + height + " mm\r\n");
    }

    /** Gap between labels in millimetres; 0 for paper without gaps. */
    public void addGap(int gap) {
        addStrToCommand("GAP " + gap + " mm,0 mm\r\n");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        addStrToCommand("DIRECTION " + direction.getValue() + "," + mirror.getValue() + "\r\n");
    }

    /** Makes the printer report its state after each print job. */
    public void addQueryPrinterStatus(RESPONSE_MODE mode) {
        addStrToCommand("SET RESPONSE " + mode.getValue() + "\r\n");
    }

    public void addDensity(DENSITY density) {
        addStrToCommand("DENSITY " + density.getValue() + "\r\n");
    }

    public void addSpeed(SPEED speed) {
        addStrToCommand("SPEED " + speed.getValue() + "\r\n");
    }

    /** Origin of the label's coordinates, in dots. */
    public void addReference(int x, int y) {
        addStrToCommand("REFERENCE " + x + "," + y + "\r\n");
    }

    /** Feeds each printed label to the tear bar. */
    public void addTear(EscCommand.ENABLE enable) {
        addStrToCommand("SET TEAR " + (enable.getValue() == 1 ? "ON" : "OFF") + "\r\n");
    }

    /** Clears the printer's image buffer. */
    public void addCls() {
        addStrToCommand("CLS\r\n");
    }

    /** A raw TSPL command, sent as given. */
    public void addUserCommand(String command) {
        addStrToCommand(command);
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xScal, FONTMUL yScal, String text) {
        addStrToCommand("TEXT " + x + "," + y + "," + quote(font.getValue()) + "," + rotation.getValue() + ","
                + xScal.getValue() + "," + yScal.getValue() + "," + quote(text) + "\r\n");
    }

    /**
     * @param cellWidth width of one QR module in dots
     */
    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String data) {
        addStrToCommand("QRCODE " + x + "," + y + "," + level.getValue() + "," + cellWidth + ",A,"
                + rotation.getValue() + "," + quote(data) + "\r\n");
    }

    /**
     * @param height bar height in dots
     */
    public void add1DBarcode(int x, int y, BARCODETYPE type, int height, READABEL readable, ROTATION rotation,
                             String content) {
        addStrToCommand("BARCODE " + x + "," + y + "," + quote(type.getValue()) + "," + height + ","
                + readable.getValue() + "," + rotation.getValue() + ",2,2," + quote(content) + "\r\n");
    }

    /** A rectangle from (x, y) to (xEnd, yEnd) with lines {@code thickness} dots wide. */
    public void addBox(int x, int y, int xEnd, int yEnd, int thickness) {
        addStrToCommand("BOX " + x + "," + y + "," + xEnd + "," + yEnd + "," + thickness + "\r\n");
    }

    /**
     * The bitmap scaled to {@code width} dots (keeping its proportions) and printed in black and
     * white at (x, y). In TSPL bitmap data a 0 bit prints a dot.
     */
    public void addBitmap(int x, int y, int width, Bitmap bitmap) {
        if (bitmap == null || width <= 0) {
            return;
        }
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int widthBytes = (width + 7) / 8;
        byte[] data = new byte[widthBytes * height];
        int[] row = new int[width];
        for (int j = 0; j < height; j++) {
            scaled.getPixels(row, 0, width, 0, j, width, 1);
            for (int byteIndex = 0; byteIndex < widthBytes; byteIndex++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int i = byteIndex * 8 + bit;
                    boolean black = false;
                    if (i < width) {
                        int p = row[i];
                        int gray = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                        black = Color.alpha(p) >= 128 && gray < 128;
                    }
                    if (!black) {
                        b |= 0x80 >> bit;
                    }
                }
                data[j * widthBytes + byteIndex] = (byte) b;
            }
        }
        addStrToCommand("BITMAP " + x + "," + y + "," + widthBytes + "," + height + ",0,");
        addBytes(data);
        addStrToCommand("\r\n");
    }

    /**
     * @param sets number of label sets to print
     * @param copies copies of each label
     */
    public void addPrint(int sets, int copies) {
        addStrToCommand("PRINT " + sets + "," + copies + "\r\n");
    }

    /** Opens the cash drawer on the given pin with pulse times t1 and t2. */
    public void addCashdrwer(FOOT foot, int t1, int t2) {
        addStrToCommand("CASHDRAWER " + foot.getValue() + "," + t1 + "," + t2 + "\r\n");
    }

    /** The commands added so far, as the bytes to send to the printer. */
    public Vector<Byte> getCommand() {
        return new Vector<>(command);
    }
}
