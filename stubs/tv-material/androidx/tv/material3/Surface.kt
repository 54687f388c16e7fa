// Stand-in for androidx.tv:tv-material's Surface, which no registry here serves: a Surface with only the parameters
// that MainActivity passes, drawn by Compose material3's Surface.
package androidx.tv.material3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape,
    content: @Composable BoxScope.() -> Unit
) {
    androidx.compose.material3.Surface(modifier = modifier, shape = shape) {
        Box(content = content)
    }
}
