package com.garrilix.lxqs.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** View model of the zodiac H5 game page, which keeps no state of its own. */
class ToolZodiacsViewModel : BaseViewModel()
