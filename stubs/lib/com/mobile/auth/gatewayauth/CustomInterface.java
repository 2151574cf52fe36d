// Replacement written for this project: stands in for the one-tap sign-in SDK's
// CustomInterface, called when a view the app added to the sign-in page is tapped.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {

    void onClick(Context context);
}
