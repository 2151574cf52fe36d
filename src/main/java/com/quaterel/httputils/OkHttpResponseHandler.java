/*
 * Callback base holding a Context, whose subclasses receive a result string through Success or a
 * message string through Failure.
 */
package com.quaterel.httputils;

import android.content.Context;

public abstract class OkHttpResponseHandler {
    private Context context;

    public OkHttpResponseHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void Success(String value);

    public abstract void Failure(String msg);
 
}
