// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), which no registry here serves: only what the app calls.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

/** Base of the app's view models. */
open class BaseViewModel : ViewModel()
