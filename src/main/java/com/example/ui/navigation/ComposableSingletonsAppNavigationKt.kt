/*
 * Holds one composable content lambda per app screen, each shaped for a navigation graph
 * destination: it runs inside an AnimatedContentScope and receives the back stack entry as its
 * argument.
 */
package com.example.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.example.ui.screens.CheckoutScreen
import com.example.ui.screens.HealthScreen
import com.example.ui.screens.HomeScreen
import com.example.ui.screens.ProfileScreen

// Destination contents for the navigation graph, one per screen.
internal object ComposableSingletonsAppNavigationKt {

    /**
     * The entry and the scope go unused, so no route arguments reach the screen, and each lambda
     * calls its screen with the default modifier.
     */
    val homeScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        HomeScreen()
    }

    val checkoutScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        CheckoutScreen()
    }

    val healthScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        HealthScreen()
    }

    val profileScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ProfileScreen()
    }
}
