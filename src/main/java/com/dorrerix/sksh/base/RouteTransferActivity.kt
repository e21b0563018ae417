/*
 * Routes an incoming launch to one of three places and finishes itself on every branch: to splash
 * while services are not initialized, to home when the splash flagged the launch, and otherwise to
 * deeplink parsing of the intent.
 */
package com.dorrerix.sksh.base

import android.content.Intent
import android.os.Bundle

import timber.log.Timber

class RouteTransferActivity: BaseNavigateActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("厂商推送").d("intent $intent ${AppInitializer.isServiceInitializer}")
        if (!AppInitializer.isServiceInitializer) {
            NavigateController.navigateToSplash(this, true, intent.data)
            finish()
        } else if (intent.getBooleanExtra(Page.RouteTransfer.IsFromSplash, false)) {
            NavigateController.navigateToHome(this, intent.data)
            finish()
        } else {
            parseDeeplink(intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag("厂商推送").d("onResume ${AppInitializer.isServiceInitializer}")
    }

    /**
     * Only logs; the routing in onCreate is not repeated for the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.tag("厂商推送").d("onNewIntent $intent ${AppInitializer.isServiceInitializer}")
    }
}
