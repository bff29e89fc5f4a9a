package unnamed

// EntryFactory's spelling of the Composer facade.
typealias yu = ComposerState
