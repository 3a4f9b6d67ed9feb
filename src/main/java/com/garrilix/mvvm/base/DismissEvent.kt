package com.garrilix.mvvm.base

/** Posted on EventBus when a BaseVmDbDialogFragment closes: the tag it was shown with and its result. */
class DismissEvent(val tag: String?, val result: Any?)

/** A pending piece of work a dialog drops when it closes. */
interface CancellableTask {
    fun cancel()
}
