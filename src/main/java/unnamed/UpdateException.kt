package unnamed

import java.io.IOException

// The update download's protocol mismatch (wrong status, range, encoding, length or contents). An IOException, so
// the update worker retries and resumes.
class UpdateException : IOException("Update response rejected")
