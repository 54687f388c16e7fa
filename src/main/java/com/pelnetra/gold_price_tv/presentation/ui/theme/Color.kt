/*
 * Defines one fully opaque red color, written as an ARGB hex value.
 */
package com.pelnetra.gold_price_tv.presentation.ui.theme

import androidx.compose.ui.graphics.Color

val Red = Color(0xFFD32F2F)
