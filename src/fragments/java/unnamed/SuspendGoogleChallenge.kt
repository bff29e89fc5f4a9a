package unnamed

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope

class SuspendGoogleChallenge(private val semanticState: ListScreenModel, private val index: Int) {
    suspend fun invoke(scope: CoroutineScope) {
        val controller = semanticState.listController
        val listState = controller.state
        // Reads the list state once and scrolls it to index with default priority.
        listState.scroll(MutatePriority.Default, ScrollToItemBlock(listState, index, null))
    }
}
