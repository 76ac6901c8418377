package com.quaralio.food_recipe.tools;

import android.util.Log;

public class Debug {

    /**
     * Logs msg tagged with the class, method and line where e was made, so callers pass
     * new Exception() to mark their own place.
     */
    public static void log(Exception e, String msg) {
        StackTraceElement[] trace = e.getStackTrace();
        String tag = trace.length > 0
                ? trace[0].getClassName() + "." + trace[0].getMethodName() + ":" + trace[0].getLineNumber()
                : "Debug";
        Log.d(tag, msg);
    }
}
