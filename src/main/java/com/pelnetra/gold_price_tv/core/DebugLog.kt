/*
 * Writes debug, warning and error messages to Android's log under one fixed tag, prefixing each
 * with the source file and line of the calling code.
 */
package com.pelnetra.gold_price_tv.core

import android.util.Log

object DebugLog {
    private const val TAG = "DebugLog"
    
    fun d(message: String) {
        // Frame 0 is this method, so frame 1 is its direct caller; if the trace has no such frame,
        // the prefix becomes "(Unknown Source)".
        val stackTrace = Throwable().stackTrace.getOrNull(1)
        val lineInfo = if (stackTrace != null) {
            "(${stackTrace.fileName}:${stackTrace.lineNumber})"
        } else {
            "(Unknown Source)"
        }

        Log.d(TAG, "$lineInfo ➡ $message")
    }

    fun w(message: String) {
        val stackTrace = Throwable().stackTrace.getOrNull(1)
        val lineInfo = if (stackTrace != null) {
            "(${stackTrace.fileName}:${stackTrace.lineNumber})"
        } else {
            "(Unknown Source)"
        }

        Log.w(TAG, "$lineInfo ➡ $message")
    }

    fun e(message: String) {
        val stackTrace = Throwable().stackTrace.getOrNull(1)
        val lineInfo = if (stackTrace != null) {
            "(${stackTrace.fileName}:${stackTrace.lineNumber})"
        } else {
            "(Unknown Source)"
        }

        Log.e(TAG, "$lineInfo ➡ $message")
    }
}
