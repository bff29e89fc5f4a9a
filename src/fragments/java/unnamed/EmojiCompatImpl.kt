/*
 * Which role an instance plays depends on its constructor: four untyped fields take different
 * meanings, and each group of methods casts them to its own types, so a method works only on an
 * instance built for it. The Typeface constructor parses a flat buffer of emoji metadata into a
 * char table in items and a trie in cache. With a SpringConfig in owner, the animation methods
 * compute per-dimension results and keep them in vectors that are created lazily in items, cache
 * and state. Mode 8 tracks candidate IPv4 hosts through state cells, and the default mode moves
 * calls from a waiting deque to a running one and runs them on an executor created when first
 * needed. Other methods resolve view models under a lock, wrap action modes and menus, and post or
 * cancel delayed runnables.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class EmojiCompatImpl : Metadata, Coroutine {
    @JvmField
    var items: Any? = null
    @JvmField
    var cache: Any? = null
    @JvmField
    var state: Any? = null
    @JvmField
    var owner: Any? = null

    /**
     * Reads the metadata as a flat buffer. fieldOffset returns 0 for an absent field; otherwise
     * the int stored at the field's position, added to that position, locates a vector whose first
     * int is its length. The length of field 6 sizes both the char table and the loop.
     */
    constructor(typeface: Typeface, metadataList: EmojiMetadataTable) {
        state = typeface
        owner = metadataList
        cache = TrieNode(1024)
        // the number of entries is the length of the vector stored in field 6
        val listOffset = metadataList.fieldOffset(6)
        val entryCount = if (listOffset != 0) {
            val vectorPos = listOffset + metadataList.position
            val lengthPos = (metadataList.buffer as ByteBuffer).getInt(vectorPos) + vectorPos
            (metadataList.buffer as ByteBuffer).getInt(lengthPos)
        } else {
            0
        }
        // Each entry gets two chars because Character.toChars writes one char for a code point up
        // to 0xFFFF and a surrogate pair above it. Entry i starts at index 2i, so a one-char id
        // leaves its second slot as the zero char. For example, 3 entries give a 6-char array.
        items = CharArray(entryCount * 2)
        val indexListOffset = metadataList.fieldOffset(6)
        val indexEntryCount = if (indexListOffset != 0) {
            val vectorPos = indexListOffset + metadataList.position
            val lengthPos = (metadataList.buffer as ByteBuffer).getInt(vectorPos) + vectorPos
            (metadataList.buffer as ByteBuffer).getInt(lengthPos)
        } else {
            0
        }
        for (index in 0 until indexEntryCount) {
            val entry = EmojiEntry(this, index)
            val item = entry.metadata()
            val idOffset = item.fieldOffset(4)
            // When field 4 is absent, code point 0 is written into the entry's first slot.
            Character.toChars(
                if (idOffset != 0) (item.buffer as ByteBuffer).getInt(idOffset + item.position) else 0,
                items as CharArray,
                index * 2
            )
            // the codepoints are the vector stored in field 16
            val codepointsItem = entry.metadata()
            val codepointsOffset = codepointsItem.fieldOffset(16)
            val codepointCount = if (codepointsOffset != 0) {
                val vectorPos = codepointsOffset + codepointsItem.position
                val lengthPos = (codepointsItem.buffer as ByteBuffer).getInt(vectorPos) + vectorPos
                (codepointsItem.buffer as ByteBuffer).getInt(lengthPos)
            } else {
                0
            }
            // An entry whose codepoint vector is absent or empty ends construction with an
            // exception, so no such entry reaches the trie.
            if (codepointCount <= 0) {
                Failures.invalidArgument("invalid metadata codepoint length")
                throw NullPointerException()
            }
            val root = cache as TrieNode
            val putItem = entry.metadata()
            val putCodepointsOffset = putItem.fieldOffset(16)
            val putCodepointCount = if (putCodepointsOffset != 0) {
                val vectorPos = putCodepointsOffset + putItem.position
                val lengthPos = (putItem.buffer as ByteBuffer).getInt(vectorPos) + vectorPos
                (putItem.buffer as ByteBuffer).getInt(lengthPos)
            } else {
                0
            }
            // Inserts the entry under its codepoints, from index 0 through count - 1; a vector of
            // 2 code points passes 0 and 1.
            root.put(entry, 0, putCodepointCount - 1)
        }
    }

    /**
     * The SyncToken in state is the monitor that resolveCached locks, so lookups and creations on
     * this instance happen one at a time.
     */
    constructor(store: ServiceCache, factory: ServiceFactory?, extras: CreationExtras) {
        owner = store
        items = factory
        cache = extras
        state = SyncToken(21)
    }

    /**
     * The mode picks the field layout. Mode 3 gives a list in owner and maps in items and cache,
     * which copyList and releaseAll use. Mode 8 gives a state cell, with one empty host set in
     * both cache and state, for the host methods. Any mode other than 3, 5 and 8 gives the three
     * deques that finished uses.
     */
    constructor(mode: Int) {
        when (mode) {
            3 -> {
                owner = ArrayList<Any?>()
                items = HashMap<Any?, Any?>()
                cache = HashMap<Any?, Any?>()
            }
            5 -> cache = TaggedAction(8, this)
            8 -> {
                val cell = StateCells.of(StateValue2(0L, null))
                owner = cell
                items = ReadOnlyStateCell(cell)
                cache = EmptyHostSet.INSTANCE
                state = cache
            }
            else -> {
                items = ArrayDeque<Any?>()
                cache = ArrayDeque<Any?>()
                state = ArrayDeque<Any?>()
            }
        }
    }

    constructor(value: Any?) {
        owner = value
    }

    constructor() {}
    /**
     * The decay spec is wrapped in a SpringConfig that becomes owner, which is what the animation
     * methods below cast owner to.
     */
    constructor(spec: DecaySource) : this(SpringConfig(27, spec)) {}

    override fun durationNanos(
        initialValue: VectorValue,
        targetValue: VectorValue,
        initialVelocity: VectorValue
    ): Long {
        // The total duration is the longest per-dimension duration, so every component settles;
        // durations of 300 and 450 ms give 450 ms. An empty vector returns 0.
        val size = initialValue.size()
        var max = 0L
        for (i in 0 until size) {
            max = Math.max(
                max,
                (owner as SpringConfig).animationAt(i)
                    .durationOf(initialValue.get(i), targetValue.get(i), initialVelocity.get(i))
            )
        }
        return max
    }


    fun cancelDelayed(key: RunnableKey) {
        // The removal holds cache's monitor, matching scheduleDelayed. The handler callback is
        // removed only if a runnable was still recorded, and an unknown key does nothing.
        val runnable = synchronized(cache!!) {
            (state as LinkedHashMap<Any?, Any?>).remove(key) as Runnable?
        }
        if (runnable != null) {
            ((owner as HandlerHolder).handler as Handler).removeCallbacks(runnable)
        }
    }

    suspend fun dispatchPostFling(
        consumed: Long,
        available: Long
    ): FlingVelocity {
        // Looks for the nearest attached ScrollNode ancestor; a detached or null owner counts as
        // having no parent.
        val node = owner as ScrollNode?
        val parent = if (node != null && node.isAttached) NodeTree.findParent(node) as ScrollNode? else null
        var result = 0L
        // With no parent, the node in items, if there is one, receives the post-fling. With
        // neither, the returned velocity packs 0.
        if (parent == null) {
            val fallback = items as ScrollNode?
            if (fallback != null) {
                result = fallback.onPostFling(consumed, available).packedValue
            }
        } else {
            val currentNode = owner as ScrollNode?
            val target = if (currentNode != null && currentNode.isAttached) NodeTree.findParent(currentNode) as ScrollNode? else null
            if (target != null) {
                result = target.onPostFling(consumed, available).packedValue
            }
        }
        return FlingVelocity(result)
    }

    suspend fun dispatchPreFling(available: Long): FlingVelocity {
        val node = owner as ScrollNode?
        var parent: ScrollNode? = null
        if (node != null && node.isAttached) {
            parent = NodeTree.findParent(node) as ScrollNode?
        }
        // With no attached parent, nothing is consumed before the fling, and this is reported as a
        // packed 0.
        val result = if (parent == null) 0L else parent.onPreFling(available).packedValue
        return FlingVelocity(result)
    }

    override fun valueFromNanos(
        playTimeNanos: Long,
        initialValue: VectorValue,
        targetValue: VectorValue,
        initialVelocity: VectorValue
    ): VectorValue {
        // The result vector is created once from the first initialValue and then reused, so each
        // call overwrites and returns the same instance. A caller that keeps a result must copy it
        // before the next call.
        if (items == null) {
            items = initialValue.newInstance()
        }
        val valueVector = items as VectorValue
        val size = valueVector.size()
        for (i in 0 until size) {
            val startValue = initialValue.get(i)
            val endValue = targetValue.get(i)
            val startVelocity = initialVelocity.get(i)
            val anim = (owner as SpringConfig).animationAt(i)
            val value = anim.valueAt(playTimeNanos, startValue, endValue, startVelocity)
            valueVector.set(i, value)
        }
        return items as VectorValue
    }

    override fun velocityFromNanos(
        playTimeNanos: Long,
        initialValue: VectorValue,
        targetValue: VectorValue,
        initialVelocity: VectorValue
    ): VectorValue {
        // Velocities are written into cache, the same vector that computeVelocity writes, so the
        // two methods overwrite each other's results.
        if (cache == null) {
            cache = initialVelocity.newInstance()
        }
        val velocityVector = cache as VectorValue
        val size = velocityVector.size()
        for (i in 0 until size) {
            val anim = (owner as SpringConfig).animationAt(i)
            val playTime = playTimeNanos
            val start = initialValue.get(i)
            val end = targetValue.get(i)
            val startVelocity = initialVelocity.get(i)
            val velocity = anim.velocityAt(playTime, start, end, startVelocity)
            velocityVector.set(i, velocity)
        }
        return cache as VectorValue
    }

    override fun endVelocity(
        initialValue: VectorValue,
        targetValue: VectorValue,
        initialVelocity: VectorValue
    ): VectorValue {
        // End velocities get their own vector in state, sized like initialVelocity on first use.
        if (state == null) {
            state = initialVelocity.newInstance()
        }
        val endVelocityVector = state as VectorValue

        val size = endVelocityVector.size()
        for (i in 0 until size) {
            val anim = (owner as SpringConfig).animationAt(i)
            val start = initialValue.get(i)
            val end = targetValue.get(i)
            val startVelocity = initialVelocity.get(i)
            val endVelocity = anim.endVelocityOf(start, end, startVelocity)
            endVelocityVector.set(i, endVelocity)
        }
        return state as VectorValue
    }

    fun computeVelocity(
        playTimeNanos: Long,
        initialValue: VectorValue,
        initialVelocity: VectorValue
    ): VectorValue {
        if (cache == null) {
            cache = initialValue.newInstance()
        }
        val size = (cache as VectorValue).size()
        for (i in 0 until size) {
            val velocityVector = cache as VectorValue
            val spec = owner as SpringConfig
            val startVelocity = initialVelocity.get(i)
            // Note, velocity is in unit/sec, so here we normalize times by 1000000
            val playTimeMillis = playTimeNanos / 1000000L
            // The decay provider's fling info gives the total duration, the distance and the
            // signed initial velocity for this component's start velocity.
            val info = (spec.decay as FlingProvider).flingInfo(startVelocity)
            val duration = info.duration
            // The spline is sampled at the elapsed fraction of the fling; a non-positive duration
            // samples at 1.0.
            val coefficient = FlingSpline.sample(
                if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
            ).velocityCoefficient
            // The coefficient times distance over duration is a rate per millisecond; multiplying
            // by 1000 makes it per second, signed like the initial velocity. Example: coefficient
            // 0.5, distance 500 and duration 250 ms give 0.5 * 500 / 250 * 1000 = 1000 units per
            // second.
            velocityVector.set(
                i,
                Math.signum(info.initialVelocity) * coefficient * info.distance / duration * 1000.0f
            )
        }
        return cache as VectorValue
    }

    /**
     * Passes every value in the items map to ObjectChecks.check, in the map's iteration order.
     */
    fun releaseAll() {
        for (v in (items as HashMap<*, *>).values) {
            ObjectChecks.check(v)
        }
    }

    fun finished(call: QueuedCall) {
        // state holds the in-flight calls. A call that is not there raises AssertionError, and
        // nothing is promoted.
        val running = state as ArrayDeque<Any?>
        synchronized(this) {
            if (!running.remove(call)) throw AssertionError("Call wasn't in-flight!")
        }
        val executable = ArrayList<Any?>()
        synchronized(this) {
            // Calls leave items in FIFO order and are added to cache until cache holds 64. All
            // promotion happens under one lock, so concurrent calls to finished see a consistent
            // count.
            val iterator = (items as ArrayDeque<Any?>).iterator()
            // Waiting calls move to the running deque while fewer than 64 run.
            while (iterator.hasNext() && (cache as ArrayDeque<Any?>).size < 64) {
                val ready = iterator.next()
                iterator.remove()
                executable.add(ready)
                (cache as ArrayDeque<Any?>).add(ready)
            }
            synchronized(this) {
                (cache as ArrayDeque<Any?>).size
                (state as ArrayDeque<Any?>).size
            }
        }
        // Execution happens outside the deque lock, and only elements that are Runnable are
        // submitted.
        for (ready in executable) {
            if (ready is Runnable) {
                synchronized(this) {
                    if ((owner as ThreadPoolExecutor?) == null) {
                        // The executor is created on first need, with no core threads and no
                        // thread limit; idle threads end after 60 seconds. The SynchronousQueue
                        // hands each task straight to a thread and starts a new one when none is
                        // idle.
                        owner = ThreadPoolExecutor(
                            0,
                            Int.MAX_VALUE,
                            60L,
                            TimeUnit.SECONDS,
                            SynchronousQueue<Runnable>(),
                            NamedThreadFactory(HttpUtil.clientName + " Dispatcher", false)
                        )
                    }
                }
                (owner as ThreadPoolExecutor).execute(ready)
            }
        }
    }

    fun getOrCreateWrapper(mode: ActionModeKey): ActionModeWrapper {
        val wrappers = this.cache as ArrayList<ActionModeWrapper?>

        val size = wrappers.size
        for (i in 0 until size) {
            val wrapper = wrappers[i]
            // Matching is by identity, so there is one wrapper for each distinct mode object. Null
            // slots are skipped, and a new wrapper is appended at the end.
            if (wrapper != null && wrapper.wrappedMode === mode) {
                return wrapper
            }
        }

        val wrapper =
            ActionModeWrapper(items as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    fun snapshotValues(): ArrayList<Any?> {
        val intercepted = ArrayList<Any?>()
        for (v in (items as HashMap<*, *>).values) {
            ObjectChecks.check(v)
        }
        return intercepted
    }

    fun copyList(): List<Any?> {
        // The empty check runs without the lock and returns a shared immutable empty list.
        // Otherwise the copy is taken while holding the list's monitor, so the caller gets a
        // snapshot that later changes do not affect.
        if ((owner as ArrayList<Any?>).isEmpty()) {
            return Collections.emptyList<Any>()
        }
        synchronized(owner as ArrayList<Any?>) {
            return ArrayList<Any?>(owner as ArrayList<Any?>)
        }
    }

    fun getHolder(): ReadOnlyStateCell {
        return items as ReadOnlyStateCell
    }

    fun resolveCached(modelClass: TypeKey, key: String): ViewModel {
        // Everything runs under the SyncToken, so looking up a key and putting a new instance for
        // it cannot interleave with another resolveCached on this object.
        return synchronized(state as SyncToken) {
            val serviceCache = owner as ServiceCache
            var viewModel = serviceCache.store.get(key) as ViewModel?
            if (modelClass.isInstance(viewModel)) {
                val factory = items as ServiceFactory?
                if (factory is CachedService) {
                    val registry = factory.registry
                    if (registry != null) {
                        val lifecycle = factory.lifecycle
                        JobHelper.attachHandle(viewModel!!, lifecycle!!, registry)
                    }
                }
                viewModel!!
            } else {
                // The key goes into a MutableCreationExtras built from cache, under
                // VIEW_MODEL_KEY, so the factory can see which key it is building for.
                val extras = MutableCreationExtras(cache as CreationExtras)
                extras.map.put(ViewModelProvider.VIEW_MODEL_KEY, key)
                val factory = items as ServiceFactory
                // An AbstractMethodError means the factory lacks that entry point, so creation
                // falls back from the key-based method to the class-and-extras one, and then to
                // the class-only one. Any instance that the put then replaces under the same key
                // is cleared.
                viewModel = try {
                    factory.createForKey(modelClass, extras)
                } catch (e1: AbstractMethodError) {
                    try {
                        factory.createWithExtras(JobHelper.javaClassOf(modelClass), extras)
                    } catch (e2: AbstractMethodError) {
                        factory.create(JobHelper.javaClassOf(modelClass))
                    }
                }
                (serviceCache.store.put(key, viewModel!!) as ViewModel?)?.clear()
                viewModel!!
            }
        }
    }

    fun checkTimestamp(expected: Long): Boolean {
        // Only a non-null timestamp equal to expected goes on. Then updateCandidateHosts(null,
        // empty) finds the stored timestamp is not null, so it empties both host sets, bumps the
        // version, stores a null timestamp and returns true.
        val timestamp = ((items as ReadOnlyStateCell).cell.value as StateValue2).timestamp
        if (timestamp == null || expected != timestamp) {
            return false
        }
        return updateCandidateHosts(null, emptyList())
    }

    fun onMenuItemClicked(mode: ActionModeKey, item: MenuItem): Boolean {
        // The callback receives wrappers: the shared wrapper for mode, and a new item wrapper
        // built with the Context in items.
        return (owner as ActionMode.Callback).onActionItemClicked(
            getOrCreateWrapper(mode),
            MenuItemWrapperICS(items as Context, item as InternalMenuItem)
        )
    }

    fun onCreateActionMode(mode: ActionModeKey, menu: Menu): Boolean {
        val callback = (owner as ActionMode.Callback)
        val wrapper = getOrCreateWrapper(mode)

        // Menu wrappers are cached in state, keyed by the original menu, so repeated calls with
        // the same Menu pass the callback the same wrapper.
        val menus = this.state as SmallMap<Menu, Menu>

        var wrappedMenu = menus.get(menu)
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapperICS(items as Context, menu as InternalMenu)
            menus.put(menu, wrappedMenu)
        }

        return callback.onCreateActionMode(wrapper, wrappedMenu)
    }


    fun updateCandidateHosts(timestamp: Long?, hosts: Collection<String?>): Boolean {
        // A non-null timestamp with no hosts changes nothing and returns false.
        if (timestamp != null && hosts.isEmpty()) {
            return false
        }
        val addresses = ArrayList<String?>()
        for (candidate in hosts) {
            val host = candidate as String
            val pattern = Pattern.compile("(?:[0-9]{1,3}\\.){3}[0-9]{1,3}")
            if (pattern.matcher(host).matches()) {
                addresses.add(candidate)
            }
        }
        val set = IterableUtils.toSet(addresses)

        val value = (items as ReadOnlyStateCell).cell.value as StateValue2
        if (value.timestamp == timestamp) {
            val previous = cache as Set<String?>
            if (!previous.isEmpty()) {
                if (set.containsAll(previous)) {
                    cache = set
                    state = IterableUtils.toSet(hosts)
                    return false
                }
            } else if ((state as Set<String?>).isEmpty()) {
                cache = set
                state = IterableUtils.toSet(hosts)
                return false
            } else {
                for (hostname in (state as Set<*>)) {
                    if (hosts.contains(hostname as String?)) {
                        cache = set
                        state = IterableUtils.toSet(hosts)
                        return false
                    }
                }
            }
        }

        cache = set
        state = IterableUtils.toSet(hosts)
        (owner as StateCell).update(null, StateValue2(value.version + 1L, timestamp))
        return true
    }

    fun scheduleDelayed(key: RunnableKey) {
        // The runnable is recorded under key in the state map, guarded by cache's monitor as in
        // cancelDelayed, and posted to run after 90 minutes. Scheduling the same key again
        // replaces the entry, so only the latest runnable can then be cancelled.
        val realTarget = TaskRunnable(8, this, key)
        synchronized(cache!!) {
            (state as LinkedHashMap<Any?, Any?>).put(key, realTarget)
        }
        ((owner as HandlerHolder).handler as Handler)
            .postDelayed(realTarget, TimeUnit.MINUTES.toMillis(90))
    }


}
