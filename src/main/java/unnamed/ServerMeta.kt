package unnamed

// The details line shown under a server's title: country, protocol, load and whether it goes via Russia.
data class ServerMeta(val country: String?, val protocol: String?, val loadPercent: Int?, val viaRussia: Boolean) {
    fun text(): String = listOfNotNull(country, protocol?.uppercase(), loadPercent?.let { "$it%" }, if (viaRussia) "RU" else null)
        .joinToString(" \u00b7 ")
}
