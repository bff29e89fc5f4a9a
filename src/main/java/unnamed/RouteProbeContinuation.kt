package unnamed

/** The probe block of one route in the probe run of epoch: its native probe (StreamFetch) in the run's time, the process starts counted in attempt. */
@Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
fun RouteProbeContinuation(prober: RouteProber, owner: BetaSessionManager, route: OutboundConfig, epoch: Long, attempt: ProbeAttempt): suspend () -> Any? =
    StreamFetch(prober, owner, route, CacheRefill.PROBE_TIMEOUT_MS, attempt, null) as suspend () -> Any?
