/*
 * Renders a settings form whose values all live in SettingViewModel. The screen collects ten state
 * flows, shows them, and sends each edit straight back through a matching setter, so it keeps no
 * edit state of its own. A switch chooses between network data and manually entered prices, and
 * the four buy/sell pairs of price fields are composed only while that switch is off. Two icon
 * buttons change the text size through decreaseSize and increaseSize. The save button passes the
 * latest collected values to setAll in one call and only then navigates to the home route.
 */
package com.pelnetra.gold_price_tv.presentation.ui.setting

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelnetra.gold_price_tv.R
import com.pelnetra.gold_price_tv.presentation.ui.theme.Red

/**
 * Shows the settings form for the given view model and uses navController only after saving. With
 * the default argument, viewModel() returns the instance scoped to the nearest
 * ViewModelStoreOwner. That means the same SettingViewModel, and any edits it holds, survives
 * recomposition and configuration changes. A new instance is not created on every call.
 */
@Composable
fun SettingScreen(navController: NavController, settingViewModel: SettingViewModel = viewModel()) {
    // Each collectAsState subscribes to a flow and triggers recomposition whenever that flow
    // emits. Every widget below therefore reads these delegated locals, not the flows directly.
    // The save lambda also captures the values from the most recent recomposition.
    val isUseRemote by settingViewModel.isUseRemote.collectAsState()
    val textSize by settingViewModel.textSize.collectAsState()
    val pureGoldBuyPrice by settingViewModel.pureGoldBuyPrice.collectAsState()
    val pureGoldSellPrice by settingViewModel.pureGoldSellPrice.collectAsState()
    val jewelryGoldBuyPrice by settingViewModel.jewelryGoldBuyPrice.collectAsState()
    val jewelryGoldSellPrice by settingViewModel.jewelryGoldSellPrice.collectAsState()
    val goldAlloyBuyPrice by settingViewModel.goldAlloyBuyPrice.collectAsState()
    val goldAlloySellPrice by settingViewModel.goldAlloySellPrice.collectAsState()
    val silverBuyPrice by settingViewModel.silverBuyPrice.collectAsState()
    val silverSellPrice by settingViewModel.silverSellPrice.collectAsState()
    // The content receives innerPadding and applies it first, so scrolling and the black
    // background stay inside the area the Scaffold reserves.
    Scaffold(
        containerColor = Color.Black,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = "CÀI ĐẶT GIÁ",
                color = Color.Yellow,
                fontSize = 48.sp,
                fontWeight = FontWeight.Bold,
            )
            // The same 24dp vertical gap separates the header, the switch row, the text-size row
            // and the first price section.
            Spacer(modifier = Modifier.height(24.dp))
            // SpaceAround spreads the two labels and the switch across the full width, with one
            // label on each side of the toggle.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Chỉ dùng dữ liệu cục bộ",
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
                // checked comes straight from the flow, so the switch moves only when
                // setIsUseRemote causes isUseRemote to emit a new value. Flipping it to true also
                // removes the price section below on the next recomposition.
                Switch(
                    checked = isUseRemote,
                    onCheckedChange = { settingViewModel.setIsUseRemote(it) },
                )
                Text(
                    text = "Dùng dữ liệu từ mạng",
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // The row lays out the text-size label, the decrease button, the current value and the
            // increase button from the start edge.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Cỡ chữ",
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The click delegates entirely to the view model. Any lower bound on the size is
                // enforced there, not here.
                IconButton(
                    onClick = { settingViewModel.decreaseSize() },
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_remove_24),
                        contentDescription = "Decrease text size",
                        tint = Color.Yellow,
                    )
                }
                // Shows the raw textSize value as a string. The labels on this screen keep their
                // fixed 24.sp size whatever this value is.
                Text(
                    text = "$textSize",
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
                // This is the counterpart of the decrease button. Any upper limit is likewise left
                // to increaseSize in the view model.
                IconButton(
                    onClick = { settingViewModel.increaseSize() },
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_add_24),
                        contentDescription = "Increase text size",
                        tint = Color.Yellow,
                    )
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            // The manual price inputs exist only while network data is off. When the switch is on
            // they leave composition, but their flow values stay in the view model and are still
            // passed to setAll on save.
            if (!isUseRemote) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Giá nhẫn tròn",
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Each price row holds a buy field, an 8dp spacer and a sell field. Because both
                // fields use weight(1f), they split the width left after the spacer equally.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // This field is fully controlled: it always displays pureGoldBuyPrice from the
                    // flow. Typed text appears only if setPureGoldBuyPrice makes that flow emit
                    // the new string. KeyboardType.Number is only a hint to the keyboard, so any
                    // String, such as pasted letters or an empty one, can still reach the setter.
                    OutlinedTextField(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .focusable()
                            .weight(1f),
                        value = pureGoldBuyPrice,
                        label = { Text("Mua") },
                        onValueChange = { newText: String ->
                            settingViewModel.setPureGoldBuyPrice(newText)
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.Yellow,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color.Yellow,
                            unfocusedBorderColor = Color.White,
                            focusedLabelColor = Color.Yellow,
                            unfocusedLabelColor = Color.White,
                            focusedPlaceholderColor = Color.Yellow,
                            unfocusedPlaceholderColor = Color.White,
                            cursorColor = Color.Yellow,
                        )
                    )
                    // A fixed 8dp gap keeps the buy and sell borders apart. With two weighted
                    // fields, each gets half of the row width minus 8dp.
                    Spacer(modifier = Modifier.width(8.dp))
                    // Mirrors the buy field but writes through setPureGoldSellPrice. It shares the
                    // same controlled-value rule and the same colour set: yellow when focused,
                    // white otherwise.
                    OutlinedTextField(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .focusable()
                            .weight(1f),
                        value = pureGoldSellPrice,
                        label = { Text("Bán") },
                        onValueChange = { newText: String ->
                            settingViewModel.setPureGoldSellPrice(newText)
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.Yellow,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color.Yellow,
                            unfocusedBorderColor = Color.White,
                            focusedLabelColor = Color.Yellow,
                            unfocusedLabelColor = Color.White,
                            focusedPlaceholderColor = Color.Yellow,
                            unfocusedPlaceholderColor = Color.White,
                            cursorColor = Color.Yellow,
                        )
                    )
                }
                // Starts the second price section. The buy and sell fields follow the same
                // pattern, each bound to its own flow and setter.
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Giá trang sức",
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Bound to jewelryGoldBuyPrice. Edits reach the screen only by way of
                    // setJewelryGoldBuyPrice and the flow it updates.
                    OutlinedTextField(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .focusable()
                            .weight(1f),
                        value = jewelryGoldBuyPrice,
                        label = { Text("Mua") },
                        onValueChange = { newText: String ->
                            settingViewModel.setJewelryGoldBuyPrice(newText)
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.Yellow,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color.Yellow,
                            unfocusedBorderColor = Color.White,
                            focusedLabelColor = Color.Yellow,
                            unfocusedLabelColor = Color.White,
                            focusedPlaceholderColor = Color.Yellow,
                            unfocusedPlaceholderColor = Color.White,
                            cursorColor = Color.Yellow,
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Bound to jewelryGoldSellPrice through setJewelryGoldSellPrice, with the same
                    // sizing and colours as its buy partner.
                    OutlinedTextField(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .focusable()
                            .weight(1f),
                        value = jewelryGoldSellPrice,
                        label = { Text("Bán") },
                        onValueChange = { newText: String ->
                            settingViewModel.setJewelryGoldSellPrice(newText)
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.Yellow,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color.Yellow,
                            unfocusedBorderColor = Color.White,
                            focusedLabelColor = Color.Yellow,
                            unfocusedLabelColor = Color.White,
                            focusedPlaceholderColor = Color.Yellow,
                            unfocusedPlaceholderColor = Color.White,
                            cursorColor = Color.Yellow,
                        )
                    )
                }
                // Starts the third price section, which is backed by the goldAlloy pair of flows.
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Giá vàng tây",
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Bound to goldAlloyBuyPrice. The text shown is whatever that flow last
                    // emitted, not the raw keystrokes.
                    OutlinedTextField(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .focusable()
                            .weight(1f),
                        value = goldAlloyBuyPrice,
                        label = { Text("Mua") },
                        onValueChange = { newText: String ->
                            settingViewModel.setGoldAlloyBuyPrice(newText)
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.Yellow,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color.Yellow,
                            unfocusedBorderColor = Color.White,
                            focusedLabelColor = Color.Yellow,
                            unfocusedLabelColor = Color.White,
                            focusedPlaceholderColor = Color.Yellow,
                            unfocusedPlaceholderColor = Color.White,
                            cursorColor = Color.Yellow,
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Bound to goldAlloySellPrice through setGoldAlloySellPrice.
                    OutlinedTextField(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .focusable()
                            .weight(1f),
                        value = goldAlloySellPrice,
                        label = { Text("Bán") },
                        onValueChange = { newText: String ->
                            settingViewModel.setGoldAlloySellPrice(newText)
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.Yellow,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color.Yellow,
                            unfocusedBorderColor = Color.White,
                            focusedLabelColor = Color.Yellow,
                            unfocusedLabelColor = Color.White,
                            focusedPlaceholderColor = Color.Yellow,
                            unfocusedPlaceholderColor = Color.White,
                            cursorColor = Color.Yellow,
                        )
                    )
                }
                // A 16dp gap, instead of 24dp, comes before the last section.
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Giá bạc",
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The last price row is laid out the same way, backed by the silver flows.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Bound to silverBuyPrice. Input is stored as a String; whether it parses as a
                    // number is not checked on this screen.
                    OutlinedTextField(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .focusable()
                            .weight(1f),
                        value = silverBuyPrice,
                        label = { Text("Mua") },
                        onValueChange = { newText: String ->
                            settingViewModel.setSilverBuyPrice(newText)
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.Yellow,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color.Yellow,
                            unfocusedBorderColor = Color.White,
                            focusedLabelColor = Color.Yellow,
                            unfocusedLabelColor = Color.White,
                            focusedPlaceholderColor = Color.Yellow,
                            unfocusedPlaceholderColor = Color.White,
                            cursorColor = Color.Yellow,
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Bound to silverSellPrice. The label here uses the named text argument, but
                    // the result is the same as the other sell labels.
                    OutlinedTextField(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .focusable()
                            .weight(1f),
                        value = silverSellPrice,
                        label = { Text(text = "Bán") },
                        onValueChange = { newText: String ->
                            settingViewModel.setSilverSellPrice(newText)
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.Yellow,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color.Yellow,
                            unfocusedBorderColor = Color.White,
                            focusedLabelColor = Color.Yellow,
                            unfocusedLabelColor = Color.White,
                            focusedPlaceholderColor = Color.Yellow,
                            unfocusedPlaceholderColor = Color.White,
                            cursorColor = Color.Yellow,
                        )
                    )
                }
                // A 16dp gap keeps the last price row away from the save button. It is composed
                // only with the price section, so when network data is on, the button follows the
                // text-size row's 24dp spacer directly.
                Spacer(modifier = Modifier.height(16.dp))
            }
            // The click calls setAll before navigate, so the view model receives the full set of
            // values before the screen leaves. All nine fields plus textSize are sent even when
            // the price section is hidden. navigate pushes the "HOME_ROUTE" destination onto the
            // back stack, and that string must match a route registered in the navigation graph.
            Button(
                modifier = Modifier
                    .focusable()
                    .fillMaxWidth(0.5f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Red
                ),
                onClick = {
                    settingViewModel.setAll(
                        isUseRemote = isUseRemote,
                        pureGoldBuyPrice = pureGoldBuyPrice,
                        pureGoldSellPrice = pureGoldSellPrice,
                        jewelryGoldBuyPrice = jewelryGoldBuyPrice,
                        jewelryGoldSellPrice = jewelryGoldSellPrice,
                        goldAlloyBuyPrice = goldAlloyBuyPrice,
                        goldAlloySellPrice = goldAlloySellPrice,
                        silverBuyPrice = silverBuyPrice,
                        silverSellPrice = silverSellPrice,
                        textSize = textSize,
                    )
                    navController.navigate("HOME_ROUTE")
                }) {
                // Label of the save button, drawn at 16.sp in bold on the Red container colour
                // from the theme.
                Text(text = "LƯU CÀI ĐẶT", fontWeight = FontWeight.Bold, fontSize = 16.sp)
            }
        }
    }
}
