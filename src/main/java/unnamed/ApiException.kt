package unnamed

/** An error answer of the beta backend: HTTP status, Retry-After seconds, error code, and whether a retry may succeed. */
class ApiException(val status: Int, val retryAfterSeconds: Int, val code: String, val retryable: Boolean) :
    Exception("HTTP $status $code")
