/*
 * Publishes itself as App.app on create and starts the utility library.
 */
package com.tellerel.core

import android.app.Application
import com.blankj.utilcode.util.Utils

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
        Utils.init(this)
    }

    companion object {
        lateinit var app: App
    }
}
