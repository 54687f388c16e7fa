/*
 * Wraps screen content with a dimmed overlay and a spinner that fade and scale in or out as
 * visible changes. The content is always composed underneath, and the overlay is stacked above it
 * in the same centered Box. While the overlay is shown it can also swallow Back presses, which is
 * on by default.
 */
package com.pelnetra.gold_price_tv.presentation.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.dp

@Composable
fun SimpleLoadingOverlay(
    visible: Boolean,
    blockBackPress: Boolean = true,
    content: @Composable () -> Unit
) {
    // Box draws its children in order, so content() is drawn first and the overlay later, on top
    // of it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Luôn hiển thị nội dung phía sau
        content()

        // Overlay loading tự ẩn
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(animationSpec = tween(200)) +
                    scaleIn(
                        initialScale = 1.05f, // phóng to nhẹ
                        animationSpec = tween(200),
                        transformOrigin = TransformOrigin.Center
                    ),
            exit = fadeOut(animationSpec = tween(220)) +
                    scaleOut(
                        targetScale = 0.75f,
                        animationSpec = tween(220),
                        transformOrigin = TransformOrigin.Center
                    )
        ) {
            // Khi overlay xuất hiện thì mới chặn phím Back
            if (blockBackPress) {
                // BackHandler sits inside AnimatedVisibility, so it stays registered while the 220
                // ms exit animation runs. Back therefore remains blocked briefly after visible
                // turns false.
                BackHandler(enabled = true) {
                    // Không làm gì -> chặn hành vi Back mặc định
                }
            }

            // The alpha check means the dim drops to zero as soon as visible is false. During the
            // exit only the spinner fades and shrinks toward 0.75 scale, while on entry the dim
            // and spinner fade in together from 1.05 scale over 200 ms.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = if (visible) 0.35f else 0f)),
                contentAlignment = Alignment.Center
            ) {
                // No progress value is passed, so the indicator spins indeterminately at a fixed
                // 40 dp with a 4 dp stroke.
                CircularProgressIndicator(
                    modifier = Modifier.size(40.dp),
                    strokeWidth = 4.dp
                )
            }
        }
    }
}
