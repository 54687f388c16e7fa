/*
 * Renders a full-screen black price board that collects the clock, text size, prices, loading flag
 * and error message from HomeViewModel's state flows and redraws when any of them emits.
 * HomeScreen gathers that state and passes it, still unformatted, to HomeScreenContent, which
 * builds a header row and four product rows of three cells through TableRow and TableCell. Prices
 * stay strings until formatPrice formats them for display. Errors go one way: the ViewModel sets a
 * message, the screen shows it in a snackbar, then asks the ViewModel to clear it.
 */
package com.pelnetra.gold_price_tv.presentation.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelnetra.gold_price_tv.presentation.components.SimpleLoadingOverlay
import kotlinx.coroutines.delay
import java.text.DecimalFormat

@Composable
fun HomeScreen(navController: NavController, homeViewModel: HomeViewModel) {
    // Remembered so the same host state survives recompositions; a fresh instance on each pass
    // would drop a snackbar being shown.
    val snackBarHostState = remember { SnackbarHostState() }
    Scaffold(
        snackbarHost = { SnackbarHost(snackBarHostState) },
        content = { innerPadding ->
            val isUseRemote: Boolean by homeViewModel.isUseRemote.collectAsState()
            val textSize: Int by homeViewModel.textSize.collectAsState()
            val currentTime: String by homeViewModel.currentTime.collectAsState()

            val pureGoldSellPrice: String by homeViewModel.pureGoldSellPrice.collectAsState()
            val pureGoldBuyPrice: String by homeViewModel.pureGoldBuyPrice.collectAsState()

            val jewelryGoldSellPrice: String by homeViewModel.jewelryGoldSellPrice.collectAsState()
            val jewelryGoldBuyPrice: String by homeViewModel.jewelryGoldBuyPrice.collectAsState()

            val goldAlloySellPrice: String by homeViewModel.goldAlloySellPrice.collectAsState()
            val goldAlloyBuyPrice: String by homeViewModel.goldAlloyBuyPrice.collectAsState()

            val silverSellPrice: String by homeViewModel.silverSellPrice.collectAsState()
            val silverBuyPrice: String by homeViewModel.silverBuyPrice.collectAsState()

            val isLoading by homeViewModel.isLoading.collectAsState()
            val error by homeViewModel.errorMessage.collectAsState()

            LaunchedEffect(error) {
                // The effect restarts whenever the error text changes, cancelling any snackbar
                // still running. Clearing to empty also restarts it, and this check makes that
                // pass do nothing. Because the key must change, the same message set twice without
                // a clear in between shows only once.
                if (error.isNotEmpty()) {
                    snackBarHostState.showSnackbar(
                        message = error,
                        duration = SnackbarDuration.Short
                    )
                    // showSnackbar suspends until the snackbar is dismissed, so this pause starts
                    // only afterwards and keeps the message in the ViewModel for four more
                    // seconds.
                    delay(4000)
                    homeViewModel.clearErrorMessage()
                }
            }

            SimpleLoadingOverlay(visible = isLoading) {
                // Takes plain values already collected above rather than the flows themselves.
                HomeScreenContent(
                    innerPadding,
                    currentTime,
                    pureGoldBuyPrice,
                    textSize,
                    pureGoldSellPrice,
                    jewelryGoldBuyPrice,
                    jewelryGoldSellPrice,
                    goldAlloyBuyPrice,
                    goldAlloySellPrice,
                    silverBuyPrice,
                    silverSellPrice,
                    isUseRemote,
                    navController,
                    homeViewModel
                )
            }
        },
        containerColor = Color.Black // Nền đen cho toàn bộ Scaffold
    )
}

@Composable
fun HomeScreenContent(
    innerPadding: PaddingValues,
    currentTime: String,
    pureGoldBuyPrice: String,
    textSize: Int,
    pureGoldSellPrice: String,
    jewelryGoldBuyPrice: String,
    jewelryGoldSellPrice: String,
    goldAlloyBuyPrice: String,
    goldAlloySellPrice: String,
    silverBuyPrice: String,
    silverSellPrice: String,
    isUseRemote: Boolean,
    navController: NavController,
    homeViewModel: HomeViewModel
) {
    // Nút OK của remote mở màn hình cài đặt
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
            .clickable { navController.navigate("SETTING_ROUTE") },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceEvenly
    ) {
        // The clock string is shown exactly as the ViewModel formats it.
        Text(text = currentTime, color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold)
        // Header row; the empty first cell keeps the two labels over the price columns.
        TableRow("", "Mua", "Bán", textSize)
        // A price that does not parse as a number shows as a blank cell rather than raw text.
        TableRow("Nhẫn tròn", formatPrice(pureGoldBuyPrice), formatPrice(pureGoldSellPrice), textSize)
        TableRow("Trang sức", formatPrice(jewelryGoldBuyPrice), formatPrice(jewelryGoldSellPrice), textSize)
        TableRow("Vàng tây", formatPrice(goldAlloyBuyPrice), formatPrice(goldAlloySellPrice), textSize)
        TableRow("Bạc", formatPrice(silverBuyPrice), formatPrice(silverSellPrice), textSize)
        // The refresh button exists only in remote mode; otherwise the column holds just the clock
        // and the table.
        if (isUseRemote) {
            Button(onClick = { homeViewModel.refreshData() }) {
                Text(text = "Làm mới", fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
private fun TableRow(name: String, buyText: String, sellText: String, textSize: Int) {
    // fillMaxWidth gives the weighted cells the whole row width to share.
    Row(modifier = Modifier.fillMaxWidth()) {
        TableCell(name, textSize)
        TableCell(buyText, textSize)
        TableCell(sellText, textSize)
    }
}

/**
 * Declared on RowScope so it can use weight and vertical align, which exist only inside a Row.
 */
@Composable
fun RowScope.TableCell(
    text: String,
    textSize: Int
) {
    // weight(1f) on every cell gives each of the three one third of the row, so columns line up
    // across all rows whatever the text length.
    Text(
        text = text,
        modifier = Modifier
            .weight(1f)
            .align(Alignment.CenterVertically),
        textAlign = TextAlign.Center,
        fontSize = textSize.sp,
        fontWeight = FontWeight.Bold,
        color = Color.Yellow
    )
}

private fun formatPrice(value: String?): String {
    // Định dạng số với dấu phân cách hàng nghìn; chuỗi rỗng hoặc không phải số trả về ""
    return value?.takeIf { it.isNotEmpty() }
        ?.let {
            // DecimalFormat uses the default locale's grouping symbol, so "1234567" becomes
            // 1,234,567 in an English locale; the pattern has no fraction digits, so "72500.6"
            // rounds to 72,501.
            it.toDoubleOrNull()?.let { number -> DecimalFormat("#,###").format(number) }
        } ?: ""
}
