/*
 * Wraps content in MaterialTheme with the default dark color scheme, applied unconditionally
 * whatever the system setting.
 */
package com.pelnetra.gold_price_tv.presentation.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

@Composable
fun GoldpricetvTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(),
        content = content
    )
}
