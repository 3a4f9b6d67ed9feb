package com.garrilix.splash.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** View model of the main screens. */
class MainViewModel : BaseViewModel()
