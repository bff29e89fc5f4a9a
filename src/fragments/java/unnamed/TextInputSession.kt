package unnamed

val LocalChainedPlatformTextInputInterceptor = SessionScope(EMPTY_VALUE_HOLDER)

suspend fun establishTextInputSession(inputNode: TextInputNode, block: InputContext): Nothing {
    require(inputNode.node.isAttached) { "establishTextInputSession called from an unattached node" }
    val owner = CoroutineHelper.requireSessionHandler(inputNode)
    val locals = CoroutineHelper.requireHost(inputNode).locals as LocalValues
    // A session is only started when no interceptor is provided
    if (LocalLookup.find(locals, LocalChainedPlatformTextInputInterceptor) == null) {
        textInputSession(owner, block)
    }
    // Reached only when an interceptor is provided, because textInputSession never returns
    // normally.
    Logger.fail()
}

suspend fun textInputSession(
    owner: SessionHandler,
    block: SessionBlock
): Nothing {
    return (owner as PlatformSessionHandler).runSession(block)
}
