package unnamed

import kotlinx.coroutines.CoroutineScope

class SuspendGoogleChallenge(private val viewModel: ListScreenModel, private val mode: Int) {
    suspend fun invoke(scope: CoroutineScope) {
        val svc = viewModel.listController
        val listState = svc.state
        // Reads the controller's state once and passes it, with mode, to ty.
        listState.d(j51.Default, ty(listState, mode, null))
    }
}
