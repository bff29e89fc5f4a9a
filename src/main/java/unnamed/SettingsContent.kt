package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.velvolio.vpn.tv.R

// The settings screen's list (LazyColumn content): on ROOT one row per page; on the update page the install and
// later actions; the account, top-up and devices pages (AccountPages). Built for a rise of the top-up count that
// settings has not opened yet (PanelContent hands that rise), it opens the top-up page.
class SettingsContent(
    private val resolver: TextResolver,
    private val page: MutableState<Any?>,
    private val topUpCount: Int,
    private val updateState: UpdateState,
    private val onInstallUpdate: () -> Any?,
    private val onLater: () -> Any?,
    private val detail: MutableState<Any?>,
) : (Any?) -> Any? {
    init {
        if (topUpCount > 0) page.value = SettingsPage.TOP_UP
    }

    override fun invoke(value: Any?): Any? {
        val scope = value as LazyListScope
        when (page.value as SettingsPage) {
            SettingsPage.ROOT -> {
                scope.item { Row(R.string.app_update) { page.value = SettingsPage.UPDATE } }
                scope.item { Row(R.string.devices) { page.value = SettingsPage.DEVICES } }
                scope.item { Row(R.string.account) { page.value = SettingsPage.ACCOUNT } }
                scope.item { Row(R.string.top_up_data) { page.value = SettingsPage.TOP_UP } }
            }
            SettingsPage.UPDATE -> {
                scope.item { Row(R.string.install_update) { onInstallUpdate() } }
                scope.item { Row(R.string.later) { onLater() } }
            }
            SettingsPage.DEVICES, SettingsPage.ACCOUNT, SettingsPage.TOP_UP -> {
                scope.item {
                    when (page.value) {
                        SettingsPage.DEVICES -> AccountPages.Devices(resolver)
                        SettingsPage.ACCOUNT -> AccountPages.Account(resolver)
                        else -> AccountPages.TopUp(resolver)
                    }
                }
                scope.item { Row(R.string.close) { page.value = SettingsPage.ROOT } }
            }
        }
        return Unit
    }

    @Composable
    private fun Row(label: Int, onClick: () -> Unit) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(resolver.getString(label)) }
    }
}
