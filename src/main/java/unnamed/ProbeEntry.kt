package unnamed

import java.io.File

/** A probe whose cleanup could not finish: its process holder and its scratch directory. */
class ProbeEntry(val holder: ProcessHolder, val directory: File)
