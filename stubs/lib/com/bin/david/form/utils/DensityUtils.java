// Replacement written for this project: stands in for the SmartTable table library's
// DensityUtils (dp to pixel conversion), with only the member the app calls.
package com.bin.david.form.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
