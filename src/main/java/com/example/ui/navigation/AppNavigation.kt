/*
 * Names the four screens by route string and builds the graph that maps each route to its content,
 * starting at Home. App's bottom bar and tab switching use the same constants, so a route renamed
 * here changes both.
 */
package com.example.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

object Routes {
    const val HOME = "home"
    const val CHECKOUT = "checkout"
    const val HEALTH = "health"
    const val PROFILE = "profile"
}

/**
 * One route per screen; Home is the start.
 */
@Composable
fun AppNavHost(navController: NavHostController, modifier: Modifier = Modifier) {
    // startDestination must be one of the routes registered below.
    NavHost(navController, startDestination = Routes.HOME, modifier = modifier) {
        composable(Routes.HOME, content = ComposableSingletonsAppNavigationKt.homeScreen)
        composable(Routes.CHECKOUT, content = ComposableSingletonsAppNavigationKt.checkoutScreen)
        composable(Routes.HEALTH, content = ComposableSingletonsAppNavigationKt.healthScreen)
        composable(Routes.PROFILE, content = ComposableSingletonsAppNavigationKt.profileScreen)
    }
}
