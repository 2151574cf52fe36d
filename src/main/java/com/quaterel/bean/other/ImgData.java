package com.quaterel.bean.other;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * {
 * "state":"SUCCESS",
 * "original":"csvn.png",
 * "size":"9686",
 * "title":"csvn.png",
 * "type":".png"
 * }
 */
public class ImgData implements Serializable {

    private String original;

    public String getOriginal2() {
        String resultStr = original;
        if (resultStr.startsWith("file://")) {
            resultStr = resultStr.replace("file://", "");
        }
        return resultStr;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    /**
     * Returns true for null, empty or the literal "null"; it reads only its argument.
     */
    public boolean isNull(String repStr) {
        return TextUtils.isEmpty(repStr) || repStr.equals("null");
    }
}
