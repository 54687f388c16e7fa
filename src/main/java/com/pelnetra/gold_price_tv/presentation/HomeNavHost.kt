/*
 * Builds a two-route navigation graph that opens on the home route; only the home screen gets the
 * passed-in HomeViewModel, and both screens get the controller.
 */
package com.pelnetra.gold_price_tv.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.pelnetra.gold_price_tv.presentation.ui.home.HomeScreen
import com.pelnetra.gold_price_tv.presentation.ui.home.HomeViewModel
import com.pelnetra.gold_price_tv.presentation.ui.setting.SettingScreen

@Composable
fun HomeNavHost(navController: NavHostController, homeViewModel: HomeViewModel) {
    // Routes are plain string literals, so any navigate call must use exactly these same strings.
    NavHost(navController = navController, startDestination = "HOME_ROUTE") {
        composable("HOME_ROUTE") {
            HomeScreen(navController, homeViewModel)
        }
        composable("SETTING_ROUTE") {
            SettingScreen(navController)
        }
    }
}
