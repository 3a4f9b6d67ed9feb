/*
 * onCreate sets up the content view and binding, makes the binding lifecycle-aware, and obtains
 * the view model. It then calls initView and createObserver in that order, so both can use
 * mDatabind and mViewModel. The view model's class comes from getVmClazz for this activity.
 * inflateBinding finds the binding class through the subclass's declared type arguments.
 */
package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import java.lang.reflect.ParameterizedType

/**
 * Base activity with a data-binding layout and a view model. The layout is layoutId(), or, when
 * that is 0, the one the binding class DB inflates.
 */
abstract class BaseDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {
    lateinit var mDatabind: DB
    lateinit var mViewModel: VM

    open fun layoutId(): Int = 0

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDatabind = if (layoutId() != 0) DataBindingUtil.setContentView(this, layoutId()) else inflateBinding()
        // Binding expressions that read LiveData update while this activity is active.
        mDatabind.lifecycleOwner = this
        // ViewModelProvider(this) returns the same model after a configuration change, so state in
        // it survives recreation.
        mViewModel = ViewModelProvider(this).get(getVmClazz<Class<VM>>(this))
        initView(savedInstanceState)
        createObserver()
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(): DB {
        // This walks up from the runtime class to the first superclass declared with type
        // arguments, e.g. a class extending BaseDbActivity<MyVm, MyBinding>; if there is none,
        // first() throws.
        val type = generateSequence<Class<*>>(javaClass) { it.superclass }
            .map { it.genericSuperclass }.filterIsInstance<ParameterizedType>().first()
        // Index 1 is the second type argument, DB.
        val dbClass = type.actualTypeArguments[1] as Class<DB>
        // The binding's static inflate(LayoutInflater) is invoked with a null receiver; a binding
        // class without that method makes getMethod throw.
        val binding = dbClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as DB
        setContentView(binding.root)
        return binding
    }

    /**
     * Use this to skip UI work that arrives once the activity is finishing or destroyed.
     */
    fun isActivityInactive(): Boolean = isFinishing || isDestroyed
}
