package com.garrilix.common.app

import android.app.Application

/** The application: keeps itself at hand for the helpers that take no Context. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
