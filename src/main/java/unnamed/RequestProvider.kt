package unnamed

import androidx.lifecycle.ViewModel
import com.garrilix.common.network.mvvm.RequestRepository

/** Hands a view model the song quiz's requests. */
object RequestProvider {
    private val repository = RequestRepository()

    @Suppress("UNUSED_PARAMETER")
    fun of(viewModel: ViewModel): RequestRepository = repository
}
