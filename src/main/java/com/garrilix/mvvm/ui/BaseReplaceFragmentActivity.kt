package com.garrilix.mvvm.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Hosts one fragment page, given by its class and arguments. */
class BaseReplaceFragmentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val name = intent.getStringExtra(KEY_FRAGMENT) ?: return finish()
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            fragment.arguments = intent.getBundleExtra(KEY_ARGS)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        private const val KEY_FRAGMENT = "fragment_class"
        private const val KEY_ARGS = "fragment_args"

        /** Opens [fragment] (a new instance of its class, with [args] or its own arguments) in a page of its own. */
        fun start(fragment: Fragment, activity: FragmentActivity?, args: Bundle? = null) {
            activity ?: return
            activity.startActivity(
                Intent(activity, BaseReplaceFragmentActivity::class.java)
                    .putExtra(KEY_FRAGMENT, fragment.javaClass.name)
                    .putExtra(KEY_ARGS, args ?: fragment.arguments)
            )
        }
    }
}
