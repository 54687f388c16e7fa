/*
 * Starts the TV app by initializing the remote and data-store managers before any UI is composed,
 * then shows a themed full-screen rectangular surface. The surface hosts HomeNavHost, which is
 * given a remembered navigation controller and a HomeViewModel.
 */
package com.pelnetra.gold_price_tv.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.Surface
import com.pelnetra.gold_price_tv.data.DataStoreManager
import com.pelnetra.gold_price_tv.data.RemoteManager
import com.pelnetra.gold_price_tv.presentation.ui.home.HomeViewModel
import com.pelnetra.gold_price_tv.presentation.ui.theme.GoldpricetvTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both managers are initialized before setContent, so anything composed under HomeNavHost
        // can use them; DataStoreManager receives the activity as its context.
        RemoteManager.init()
        DataStoreManager.init(this)
        setContent {
            val navController = rememberNavController()
            // viewModels() scopes the HomeViewModel to the activity, so recomposition and
            // configuration changes get back the same instance.
            val homeViewModel: HomeViewModel by viewModels()

            GoldpricetvTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    shape = RectangleShape
                ) {
                    HomeNavHost(navController, homeViewModel)
                }
            }
        }
    }
}
