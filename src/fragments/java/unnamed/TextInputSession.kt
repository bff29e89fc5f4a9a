package unnamed

val defaultScope = SessionScope(EMPTY_VALUE_HOLDER)

suspend fun establishTextInput(inputNode: TextInputNode, context: InputContext): Nothing {
    require(inputNode.node.isAttached) { "establishTextInputSession called from an unattached node" }
    val handler = CoroutineHelper.requireSessionHandler(inputNode)
    val locals = CoroutineHelper.requireHost(inputNode).locals as LocalValues
    // A session is only started when nothing is provided for the default scope
    if (LocalLookup.find(locals, defaultScope) == null) {
        startSession(handler, context)
    }
    // Reached only when the default scope already has a provided value, because startSession never
    // returns normally.
    Logger.fail()
}

suspend fun startSession(
    handler: SessionHandler,
    block: SessionBlock
): Nothing {
    return (handler as PlatformSessionHandler).runSession(block)
}
