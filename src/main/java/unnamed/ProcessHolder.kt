package unnamed

/** The native probe process of one runProbe call, kept so the cleanup can stop it (kind: the variant, 0 here). */
class ProcessHolder(val kind: Int) {
    @Volatile var process: Process? = null
}
