/*
 * Builds the app's root screen: a Material theme around a scaffold whose bottom bar holds four
 * tabs and whose body is the navigation host. A link arriving on MainActivity.deepLinkFlow is
 * copied into local state, handed down through LocalShopLink, and sends the app to Home; picking
 * any bar item clears it again. Every tab switch made here goes through openTab, so the back stack
 * it builds is Home plus at most one other tab.
 */
package com.example

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.ui.components.LocalShopLink
import com.example.ui.navigation.AppNavHost
import com.example.ui.navigation.Routes

/**
 * Route, label and icon for each tab; list order is the order shown in the bar.
 */
private val bottomItems = listOf(
    Triple(Routes.HOME, "Home", Icons.Filled.Home),
    Triple(Routes.CHECKOUT, "Checkout", Icons.Filled.ShoppingCart),
    Triple(Routes.HEALTH, "Health", Icons.Filled.Favorite),
    Triple(Routes.PROFILE, "Profile", Icons.Filled.Person)
)

// Back from any tab leads to Home, and a tab is never stacked on itself.
private fun NavHostController.openTab(route: String) = navigate(route) {
    // Home itself is kept, so opening Home just lands on the entry already there.
    popUpTo(Routes.HOME)
    launchSingleTop = true
}

@Composable
fun App() {
    MaterialTheme {
        val navController = rememberNavController()
        // Null until the graph is set, so no item is selected then.
        val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
        val deepLink by MainActivity.deepLinkFlow.collectAsState()
        // The latest link from outside, shown on Home until a bar item is picked.
        var shownLink by remember { mutableStateOf<String?>(null) }
        // Keyed on the value, so an equal link arriving again does not rerun this block.
        LaunchedEffect(deepLink) {
            // A null value is ignored, so clearing the flow leaves the shown link in place.
            deepLink?.let {
                shownLink = it
                // A link at launch arrives before the NavHost sets its graph, on Home already.
                if (navController.currentDestination != null) navController.openTab(Routes.HOME)
            }
        }
        Scaffold(bottomBar = {
            NavigationBar {
                // Each item's click clears the shown link before switching, so the chosen screen
                // falls back to its own address.
                bottomItems.forEach { (route, label, icon) ->
                    NavigationBarItem(
                        selected = currentRoute == route,
                        onClick = {
                            shownLink = null
                            navController.openTab(route)
                        },
                        icon = { Icon(icon, contentDescription = null) },
                        label = { Text(label) }
                    )
                }
            }
        }) { padding ->
            CompositionLocalProvider(LocalShopLink provides shownLink) {
                AppNavHost(navController, Modifier.padding(padding))
            }
        }
    }
}
