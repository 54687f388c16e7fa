/*
 * Checks that DebugLog writes debug, warning and error entries under the "DebugLog" tag, each
 * prefixed with the calling file and line.
 */
package com.pelnetra.gold_price_tv.core

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DebugLogTest {
    @Test
    fun logsUnderDebugLogWithTheCallersFileAndLine() {
        // This is the line number of this statement, and the three log calls sit on the next three
        // lines, so inserting a line between them breaks the expected line + 1, + 2 and + 3.
        val line = Throwable().stackTrace[0].lineNumber
        DebugLog.d("one")
        DebugLog.w("two")
        DebugLog.e("three")

        val logs = ShadowLog.getLogsForTag("DebugLog")
        assertEquals(listOf(Log.DEBUG, Log.WARN, Log.ERROR), logs.map { it.type })
        assertEquals(
            listOf(
                "(DebugLogTest.kt:${line + 1}) ➡ one",
                "(DebugLogTest.kt:${line + 2}) ➡ two",
                "(DebugLogTest.kt:${line + 3}) ➡ three"
            ),
            logs.map { it.msg }
        )
    }
}
