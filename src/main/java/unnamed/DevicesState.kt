package unnamed

// The devices card's view of CommerceManager's state (DevicesScreenContent): /devices answers the whole list, so its
// size is the total and no page is left; busy while an account request runs; the last failure of a device refresh and
// of an account action (the deletion's).
class DevicesState(state: AccountUiState) {
    @JvmField val devices: List<DeviceInfo>? = state.devices
    @JvmField val totalCount: Int? = devices?.size
    @JvmField val hasMore: Boolean = false
    @JvmField val loading: Boolean = state.devicesLoading
    @JvmField val busy: Boolean = state.loading
    @JvmField val devicesError: ErrorState? = state.devicesError
    @JvmField val deleteError: ErrorState? = state.error
}
