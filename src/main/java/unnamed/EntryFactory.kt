package unnamed

import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import com.velvolio.vpn.tv.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref.BooleanRef
import okhttp3.Call

object EntryFactory {

    // Cached "Outlined.Shield" icon, built on first use.
    @JvmField
    var shieldIcon: ImageVector? = null

    /**
     * Corner radii are longs that hold the x radius's float bits in the high 32 bits and the y
     * radius's bits in the low 32. The check needs the top-left corner to be circular (x bits
     * equal y bits) and every other corner to hold the same packed value. Because raw bits are
     * compared, 0.0f and -0.0f count as different. A RoundRect from createCornerRadii with 8 in
     * both halves passes; one with x 8 and y 4 fails.
     */
    @JvmStatic
    fun hasUniformCornerRadii(radii: RoundRect): Boolean {
        val radius = radii.topLeftCornerRadius
        return radius ushr 32 == (0xffffffffL and radius) && radius == radii.topRightCornerRadius && radius == radii.bottomRightCornerRadius && radius == radii.bottomLeftCornerRadius
    }

    /**
     * Puts the float's raw bits in the low 32 bits and ORs type over the result, so any low bits
     * in type would mix with the float bits. intToSp and doubleToSp pass a type with only bit 32
     * set, which is the bit range that checkSpecified tests.
     */
    @JvmStatic
    fun packFloatToLong(value: Float, type: Long): Long {
        // The mask stops a negative int, such as the bits of a negative float, from sign-extending
        // into the high half before type is ORed in.
        return type or (java.lang.Float.floatToRawIntBits(value).toLong() and 0xffffffffL)
    }

    /**
     * Collects the nearest focus-target children (FocusTargetNode) of target and sorts them with
     * FocusableChildrenComparator. They are then offered from last to first to searchFocusBackward.
     * Returns true as soon as one accepts, and false when none does or there are none.
     */
    @JvmStatic
    fun searchChildrenReversed(target: FocusTargetNode, onFound: (FocusTargetNode) -> Boolean): Boolean {
        // Collected targets go into this array. It starts with 16 slots and grows to max(needed,
        // twice the length) when a 17th, 33rd and so on target arrives, so growth is amortized.
        var children: Array<Any?> = arrayOfNulls<FocusTargetNode>(16) as Array<Any?>
        // The walk follows child links of the modifier chain. A detached target throws
        // IllegalStateException here instead of returning false, so callers must only search
        // attached nodes.
        if (!target.node.isAttached) {
            error("visitChildren called on an unattached node")
        }
        // Explicit stack of pending entries. It starts with root.child, or with whatever
        // addLayoutNodeChildren pushes for root when root.child is null.
        val stack = MutableVector<ModifierChainNode>(16)
        val root = target.node
        val child = root.child
        if (child == null) {
            DelegatableNodeHelpers.addLayoutNodeChildren(stack, root)
        } else {
            stack.add(child)
        }
        // count is the number of filled slots in children. Only the prefix [0, count) is sorted
        // and searched later; the rest stays null.
        var count = 0
        while (true) {
            var top = stack.size
            if (top == 0) {
                break
            }
            // Removing from the end makes the stack last-in first-out, so the walk is depth-first.
            // The order of discovery depends on how addLayoutNodeChildren pushes entries, and the
            // sort below sets the final order whatever that was.
            top--
            val popped = stack.removeAt(top)
            // An entry whose aggregateChildKindSet lacks 0x400 is not scanned itself;
            // addLayoutNodeChildren expands it onto the stack instead.
            if ((popped.aggregateChildKindSet and 0x400) == 0) {
                DelegatableNodeHelpers.addLayoutNodeChildren(stack, popped)
                continue
            }
            // Scans the chain through child and stops at the first entry whose own kindSet has
            // 0x400. Everything after it in that chain is left unvisited.
            var node: ModifierChainNode? = popped
            while (node != null) {
                if ((node.kindSet and 0x400) != 0) {
                    // branches is created lazily, only when a DelegatingNode has two or more
                    // delegates carrying 0x400, so the common single-delegate case allocates
                    // nothing.
                    var branches: MutableVector<ModifierChainNode>? = null
                    while (node != null) {
                        // A FocusTargetNode is recorded and not descended into, so only the
                        // nearest targets are gathered. Targets nested below it are left to the
                        // recursive search calls made on it later.
                        if (node is FocusTargetNode) {
                            val next = count + 1
                            if (children.size < next) {
                                val length = children.size
                                val grown = arrayOfNulls<Any>(Math.max(next, length * 2))
                                System.arraycopy(children, 0, grown, 0, length)
                                children = grown
                            }
                            children[count] = node
                            count = next
                        } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                            var delegate = node.delegate
                            var matches = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    if (++matches == 1) {
                                        node = delegate
                                    } else {
                                        if (branches == null) {
                                            branches = MutableVector<ModifierChainNode>(16)
                                        }
                                        if (node != null) {
                                            branches.add(node)
                                            node = null
                                        }
                                        branches.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            // Only the single-match case loops back directly. Zero matches or
                            // several matches fall through to pop, which supplies the next pending
                            // branch or null to end this chain.
                            if (matches == 1) {
                                continue
                            }
                        }
                        // Takes the next pending delegate from branches; pop gets null when no
                        // delegate ever needed one.
                        node = DelegatableNodeHelpers.pop(branches)
                    }
                    break
                }
                node = node.child
            }
        }
        // Arrays.sort on objects is stable and touches only the filled prefix, so entries the
        // comparator treats as equal keep their discovery order and the trailing null slots are
        // never compared.
        Arrays.sort(children, 0, count, FocusableChildrenComparator.INSTANCE)
        var index = count - 1
        if (index < children.size) {
            // Walking down from the last sorted entry reverses the comparator order: with sorted
            // [A, B, C], C is tried first, then B, then A.
            while (index >= 0) {
                val candidate = children[index] as FocusTargetNode
                // A candidate is tried only when FocusTraversal.isEligibleForFocusSearch accepts it, and
                // the search stops at the first one that finds something.
                if (FocusTraversal.isEligibleForFocusSearch(candidate) && searchFocusBackward(candidate, onFound)) {
                    return true
                }
                index--
            }
        }
        return false
    }

    /**
     * Collects the nearest focus targets under target in the same way as searchChildrenReversed
     * and sorts them with FocusableChildrenComparator. It then offers them from first to last to
     * searchFocusForward and returns true at the first candidate that is eligible and whose search
     * succeeds. It returns false when none does or the list is empty, and an unattached target
     * throws.
     */
    @JvmStatic
    fun searchChildrenInOrder(target: FocusTargetNode, onFound: (FocusTargetNode) -> Boolean): Boolean {
        var children: Array<Any?> = arrayOfNulls<FocusTargetNode>(16) as Array<Any?>
        if (!target.node.isAttached) {
            error("visitChildren called on an unattached node")
        }
        val stack = MutableVector<ModifierChainNode>(16)
        val root = target.node
        val child = root.child
        if (child == null) {
            DelegatableNodeHelpers.addLayoutNodeChildren(stack, root)
        } else {
            stack.add(child)
        }
        var count = 0
        while (true) {
            var top = stack.size
            if (top == 0) {
                break
            }
            top--
            val popped = stack.removeAt(top)
            if ((popped.aggregateChildKindSet and 0x400) == 0) {
                DelegatableNodeHelpers.addLayoutNodeChildren(stack, popped)
                continue
            }
            var node: ModifierChainNode? = popped
            while (node != null) {
                if ((node.kindSet and 0x400) != 0) {
                    var branches: MutableVector<ModifierChainNode>? = null
                    while (node != null) {
                        if (node is FocusTargetNode) {
                            val next = count + 1
                            if (children.size < next) {
                                val length = children.size
                                val grown = arrayOfNulls<Any>(Math.max(next, length * 2))
                                System.arraycopy(children, 0, grown, 0, length)
                                children = grown
                            }
                            children[count] = node
                            count = next
                        } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                            var delegate = node.delegate
                            var matches = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    if (++matches == 1) {
                                        node = delegate
                                    } else {
                                        if (branches == null) {
                                            branches = MutableVector<ModifierChainNode>(16)
                                        }
                                        if (node != null) {
                                            branches.add(node)
                                            node = null
                                        }
                                        branches.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (matches == 1) {
                                continue
                            }
                        }
                        node = DelegatableNodeHelpers.pop(branches)
                    }
                    break
                }
                node = node.child
            }
        }
        Arrays.sort(children, 0, count, FocusableChildrenComparator.INSTANCE)
        // Ascending order here mirrors the reversed loop, so forward and backward traversal visit
        // the same sorted siblings in opposite sequences.
        for (index in 0 until count) {
            val candidate = children[index] as FocusTargetNode
            if (FocusTraversal.isEligibleForFocusSearch(candidate) && searchFocusForward(candidate, onFound)) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the country text, the Russia-route flag and the title for a server entry. A
     * recognised trial transport returns early with a transport title; otherwise the title comes
     * from a trailing route number in the name. Example: id "de-sg-2", no country and name "Fast
     * #3" give country SG, a route_number title with "3", and no Russia route when viaRussia is
     * null.
     */
    @JvmStatic
    fun serverLabel(config: OutboundConfig): RouteLabel {
        val ruFlag = config.viaRussia
        val id = config.id
        val lowerId = id.lowercase(Locale.ROOT)
        var country = config.country
        if (country != null) {
            // The pattern must match the whole string and accepts exactly two uppercase ASCII
            // letters. "nl", "NLD" or "N1" are therefore dropped, and the id fallback below is
            // used instead.
            val pattern = Pattern.compile("[A-Z]{2}")
            if (!pattern.matcher(country).matches()) {
                country = null
            }
        }
        // Without a valid country code, guess it from the server id.
        if (country == null) {
            // The id is lowercased first, and only the first match in the order SG, NL, US counts.
            // "SG-1" and "x-sg-y" both give SG, while "us-1" matches nothing because the US check
            // needs "usa".
            if (!lowerId.startsWith("sg") && !lowerId.contains("-sg-")) {
                if (!lowerId.startsWith("nl") && !lowerId.contains("-nl-")) {
                    if (!lowerId.startsWith("usa") && !lowerId.contains("-usa-")) {
                        country = null
                    } else {
                        country = "US"
                    }
                } else {
                    country = "NL"
                }
            } else {
                country = "SG"
            }
        }
        val countryText: LocalizedStrings
        if (country != null) {
            // A known code is shown as raw text. With none, the server string resource is shown
            // instead.
            countryText = RawString(country)
        } else {
            val args = listOf<Any>()
            countryText = ResourceString(R.string.server, args)
        }
        val network = config.trialTransport
        val transport: String?
        if (network != null) {
            // Only these six network names get a display name. Any other value, like a null
            // network, leaves transport null, and the regular route title is built below.
            transport = when (network) {
                "httpupgrade" -> "HTTPUpgrade"
                "ws" -> "WebSocket"
                "kcp" -> "mKCP"
                "raw" -> "RAW"
                "grpc" -> "gRPC"
                "xhttp" -> "XHTTP"
                else -> null
            }
        } else {
            transport = null
        }
        if (transport != null) {
            // In the trial branch viaRussia must be exactly true, and null counts as false. The
            // branch below instead falls back to the id when viaRussia is null.
            val ruRoute = ruFlag == true
            val args = listOf<Any>(transport)
            val title = ResourceString(R.string.transport_trial, args)
            return RouteLabel(countryText, ruRoute, title)
        }
        val trimmed = config.name.trim()
        // The digits must end the trimmed name and follow '#' or whitespace. "Route 12" and
        // "Route#12" give "12"; "Route12" and "12 Route" give no number and the plain route title.
        val routeNumber = Regex("(?:#|\\s)(\\d+)$").find(trimmed)?.groupValues?.get(1)
        // An explicit viaRussia always wins. When it is null the id decides: "ru-msk-1" or
        // "x-ru-2" count as Russia routes, and every other id does not.
        var ruRoute = true
        if (ruFlag != null) {
            ruRoute = ruFlag
        } else if (!lowerId.startsWith("ru-") && !lowerId.contains("-ru-")) {
            ruRoute = false
        }
        val title: ResourceString
        if (routeNumber != null) {
            val args = listOf<Any>(routeNumber)
            title = ResourceString(R.string.route_number, args)
        } else {
            val args = listOf<Any>()
            title = ResourceString(R.string.route, args)
        }
        return RouteLabel(countryText, ruRoute, title)
    }

    /**
     * Tries the siblings of focusedItem under target in one direction and, going backward, may end
     * on target itself. direction 1 walks the sorted children forward, 2 walks them backward, and
     * any other value throws; a target that is not ActiveParent also throws. With sorted children
     * [A, B, C] and focusedItem B, direction 1 tries only C and direction 2 tries only A. If
     * focusedItem is not among them, no sibling is tried.
     */
    @JvmStatic
    fun searchFocusAlongDirection(target: FocusTargetNode, focusedItem: FocusTargetNode, direction: Int, onFound: (FocusTargetNode) -> Boolean): Boolean {
        if (target.focusState == FocusStateImpl.ActiveParent) {
            var children: Array<Any?> = arrayOfNulls<FocusTargetNode>(16) as Array<Any?>
            if (!target.node.isAttached) {
                error("visitChildren called on an unattached node")
            }
            val stack = MutableVector<ModifierChainNode>(16)
            val root = target.node
            val child = root.child
            if (child == null) {
                DelegatableNodeHelpers.addLayoutNodeChildren(stack, root)
            } else {
                stack.add(child)
            }
            var count = 0
            // found records whether a focus target exists above target. Only whether it is null
            // matters; it gates the backward landing on target.
            var found: ModifierChainNode? = null
            while (true) {
                var top = stack.size
                if (top == 0) {
                    break
                }
                top--
                val popped = stack.removeAt(top)
                if ((popped.aggregateChildKindSet and 0x400) == 0) {
                    DelegatableNodeHelpers.addLayoutNodeChildren(stack, popped)
                    continue
                }
                var node: ModifierChainNode? = popped
                while (node != null) {
                    if ((node.kindSet and 0x400) != 0) {
                        var branches: MutableVector<ModifierChainNode>? = null
                        while (node != null) {
                            if (node is FocusTargetNode) {
                                val next = count + 1
                                if (children.size < next) {
                                    val length = children.size
                                    val grown = arrayOfNulls<Any>(Math.max(next, length * 2))
                                    System.arraycopy(children, 0, grown, 0, length)
                                    children = grown
                                }
                                children[count] = node
                                count = next
                            } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                                var delegate = node.delegate
                                var matches = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        if (++matches == 1) {
                                            node = delegate
                                        } else {
                                            if (branches == null) {
                                                branches = MutableVector<ModifierChainNode>(16)
                                            }
                                            if (node != null) {
                                                branches.add(node)
                                                node = null
                                            }
                                            branches.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (matches == 1) {
                                    continue
                                }
                            }
                            node = DelegatableNodeHelpers.pop(branches)
                        }
                        break
                    }
                    node = node.child
                }
            }
            Arrays.sort(children, 0, count, FocusableChildrenComparator.INSTANCE)
            // The direction is checked only after collection, so an unsupported value still walks
            // the subtree before it throws.
            if (direction != 1) {
                if (direction != 2) {
                    error("This function should only be used for 1-D focus search")
                }
                // The loop is guarded by first <= last, so an empty range, where no children were
                // collected, skips straight to the ancestor step.
                val range = IntRangeBounds.until(0, count)
                val first = range.first
                var index = range.last
                if (first <= index) {
                    // passedFocused flips only after the comparison on the same index, so the
                    // focused item itself is never offered; only entries reached after it in walk
                    // order are.
                    var passedFocused = 0
                    while (true) {
                        if (passedFocused != 0) {
                            val candidate = children[index] as FocusTargetNode
                            if (FocusTraversal.isEligibleForFocusSearch(candidate) && searchFocusBackward(candidate, onFound)) {
                                return true
                            }
                        }
                        if (children[index] == focusedItem) {
                            passedFocused = 1
                        }
                        if (index == first) {
                            break
                        }
                        index--
                    }
                }
            } else {
                val range = IntRangeBounds.until(0, count)
                var index = range.first
                val last = range.last
                if (index <= last) {
                    var passedFocused = 0
                    while (true) {
                        if (passedFocused != 0) {
                            val candidate = children[index] as FocusTargetNode
                            if (FocusTraversal.isEligibleForFocusSearch(candidate) && searchFocusForward(candidate, onFound)) {
                                return true
                            }
                        }
                        if (children[index] == focusedItem) {
                            passedFocused = 1
                        }
                        if (index == last) {
                            break
                        }
                        index++
                    }
                }
            }
            // When no earlier sibling accepts, a backward move may land on target itself. That
            // happens only if target can take focus (fetchFocusProperties().canFocus) and some
            // focus target exists above it.
            if (direction != 1 && target.fetchFocusProperties().canFocus) {
                if (!target.node.isAttached) {
                    error("visitAncestors called on an unattached node")
                }
                // Looks upward for the nearest FocusTargetNode, first along target's own chain
                // through parent, then through each parent layout node.
                var ancestor = target.node.parent
                // The upward walk starts at the modifier node above target in its own chain and at
                // target's layout node, so target itself is never counted as its own ancestor.
                var layoutNode = DelegatableNodeHelpers.requireLayoutNode(target)
                ancestors@ while (layoutNode != null) {
                    // When a layout node's chain head has no 0x400 in aggregateChildKindSet, no
                    // node in that chain has it, so the node is skipped without scanning its
                    // modifiers.
                    if ((layoutNode.nodes.head.aggregateChildKindSet and 0x400) != 0) {
                        while (ancestor != null) {
                            if ((ancestor.kindSet and 0x400) != 0) {
                                var node: ModifierChainNode? = ancestor
                                var branches: MutableVector<ModifierChainNode>? = null
                                while (node != null) {
                                    if (node is FocusTargetNode) {
                                        // The first FocusTargetNode found ends both loops through
                                        // the labeled break, so only the nearest ancestor is
                                        // looked at.
                                        found = node
                                        break@ancestors
                                    }
                                    if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                                        var delegate = node.delegate
                                        var matches = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x400) != 0) {
                                                if (++matches == 1) {
                                                    node = delegate
                                                } else {
                                                    if (branches == null) {
                                                        branches = MutableVector<ModifierChainNode>(16)
                                                    }
                                                    if (node != null) {
                                                        branches.add(node)
                                                        node = null
                                                    }
                                                    branches.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (matches == 1) {
                                            continue
                                        }
                                    }
                                    node = DelegatableNodeHelpers.pop(branches)
                                }
                            }
                            ancestor = ancestor.parent
                        }
                    }
                    // After a layout node's chain is used up, the scan moves to the parent layout
                    // node and starts from the tail of its chain, moving toward the head through
                    // parent links. A missing parent or chain ends the walk with found still null.
                    layoutNode = layoutNode.parent
                    if (layoutNode != null) {
                        val nodes = layoutNode.nodes
                        if (nodes != null) {
                            ancestor = nodes.tail
                            continue
                        }
                    }
                    ancestor = null
                }
                if (found == null) {
                    return false
                }
                // Landing on target is left to onFound, so whatever it returns becomes the result
                // of the whole search.
                return onFound(target)
            }
            // Forward moves, and backward moves where target cannot take focus, report false once
            // no sibling accepted.
            return false
        }
        error("This function should only be used within a parent that has focus.")
    }

    @JvmStatic
    fun toRect(bounds: IntRect): Rect {
        // Copies the int edges unchanged into a platform Rect.
        return Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    @JvmStatic
    fun toRoundedRect(bounds: androidx.compose.ui.geometry.Rect): Rect {
        // Each float edge is converted with toInt, which truncates toward zero: 10.9 becomes 10
        // and -3.7 becomes -3.
        return Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
    }

    @JvmStatic
    fun toRectF(bounds: androidx.compose.ui.geometry.Rect): RectF {
        return RectF(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    @JvmStatic
    fun fromRect(rect: Rect): androidx.compose.ui.geometry.Rect {
        // Int edges widen to Float, which is exact for magnitudes up to 2^24.
        return androidx.compose.ui.geometry.Rect(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
    }

    @JvmStatic
    fun fromRectF(rect: RectF): androidx.compose.ui.geometry.Rect {
        return androidx.compose.ui.geometry.Rect(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Downloads an update into file, resuming from its current length, checks it with
     * ApkCheck.matchesRelease and renames it to targetFile. callFactory receives the byte offset
     * to resume from and must return an OkHttp Call. sink is invoked between steps, and onProgress
     * receives 0 to 99 while bytes arrive and 100 only once the verified file is in place. Throws
     * IOException for 429 and 5xx responses, a body that ends early or a failed rename, and
     * UpdateException when headers, lengths or the check do not match the release.
     */
    @JvmStatic
    fun downloadUpdateFile(
        release: ReleaseInfo,
        file: File,
        targetFile: File,
        callFactory: Callback,
        sink: ProgressSink,
        onProgress: Callback,
    ) {
        val complete = 100
        val size = release.size
        // An existing target of exactly release.size bytes is checked first. A match reports 100
        // and skips the network entirely; a mismatch falls through and is deleted below.
        if (targetFile.isFile && targetFile.length() == size) {
            val verified = FileInputStream(targetFile).use { stream -> ApkCheck.matchesRelease(stream, release) }
            if (verified) {
                onProgress(complete)
                return
            }
        }
        // Whatever is at targetFile is removed before downloading, including a right-sized file
        // that failed the check, so only a verified file ever stays there.
        targetFile.delete()
        // A partial file longer than the release cannot be a prefix of it, so it is discarded and
        // the download starts again at offset 0.
        if (file.length() > size) {
            file.delete()
        }
        var length = file.length()
        // When the partial file already holds size bytes, no request is made and control goes
        // straight to the check below.
        if (length < size) {
            // execute runs the request synchronously on the calling thread, and response.use
            // closes the response however the block ends.
            val response = (callFactory(length) as Call).execute()
            response.use {
                val code = response.code
                // Rate limiting (429) and any 5xx status raise IOException("Update unavailable").
                // Every other unexpected status ends in UpdateException below.
                if (code == 429 || 500 <= code && code < 600) {
                    throw IOException("Update unavailable")
                }
                val encoding = response.header("Content-Encoding")
                // Byte offsets and lengths are compared against release.size, so any content
                // encoding other than identity is refused. A missing header is accepted.
                if (encoding != null && !encoding.equals("identity", ignoreCase = true)) {
                    throw UpdateException()
                }
                // A 206 must carry exactly "bytes L-(size-1)/size". With size 1000 and a 400-byte
                // partial file that is "bytes 400-999/1000". Any other range, or any status
                // besides 200 and 206, throws UpdateException.
                if (code != 200) {
                    if (code != 206) {
                        throw UpdateException()
                    }
                    if (response.header("Content-Range") != "bytes " + length + "-" + (size - 1L) + "/" + size) {
                        throw UpdateException()
                    }
                } else {
                    // A 200 carries the whole file, so the offset resets to 0. The file is then
                    // opened without append below, which overwrites the partial bytes.
                    length = 0L
                }
                val body = response.body ?: throw UpdateException()
                // A known Content-Length must equal the bytes still missing, 600 in the example
                // above. -1 means unknown and is allowed, and the running total guards the size
                // instead.
                if (body.contentLength() >= 0L && body.contentLength() != size - length) {
                    throw UpdateException()
                }
                val source = body.source().inputStream()
                // Append mode only when resuming keeps the earlier bytes. A full 200 response
                // truncates the file first.
                val append = length > 0L
                source.use {
                    FileOutputStream(file, append).use { output ->
                        val buffer = ByteArray(65536)
                        // progress starts at -1, so the first chunk always reports, even when it
                        // rounds to 0 percent.
                        var progress = -1
                        while (true) {
                            // sink() runs before every read, so whatever it checks happens at
                            // least once per 64 KiB buffer.
                            sink()
                            val read = source.read(buffer)
                            if (read >= 0) {
                                val lastProgress = progress
                                length += read.toLong()
                                // Going past release.size throws before the offending chunk is
                                // written, so the file on disk never grows beyond the release
                                // length.
                                if (length > size) {
                                    throw UpdateException()
                                }
                                output.write(buffer, 0, read)
                                // The 64-bit multiply avoids overflow for large files, and the cap
                                // keeps 100 for the end. With size 200000, reaching 150000 bytes
                                // reports 75, and the final chunk reports 99.
                                progress = (100L * length / size).toInt()
                                if (progress > 99) {
                                    progress = 99
                                }
                                // onProgress fires only when the integer percent changes, so many
                                // small reads inside one percent produce a single call.
                                if (progress != lastProgress) {
                                    onProgress(progress)
                                    continue
                                }
                                progress = lastProgress
                                continue
                            }
                            // fd.sync forces the written bytes to the storage device before the
                            // stream closes, so the check and rename below work on data that has
                            // reached disk.
                            output.fd.sync()
                            break
                        }
                    }
                }
            }
        }
        // This runs whether or not a request was made, giving sink a chance to act before the slow
        // check.
        sink()
        if (length == size) {
            // The check reads the whole file again. On mismatch the partial file is deleted, so
            // the next call restarts from offset 0 instead of resuming bad bytes.
            val verified = FileInputStream(file).use { stream -> ApkCheck.matchesRelease(stream, release) }
            if (!verified) {
                file.delete()
                throw UpdateException()
            }
            sink()
            // renameTo reports failure by returning false rather than throwing. That becomes
            // IOException here, while success reports 100.
            if (file.renameTo(targetFile)) {
                onProgress(complete)
                return
            }
            throw IOException("Update storage unavailable")
        }
        // A body that ended before size bytes leaves file in place, so a later call resumes from
        // its length with a range request.
        throw IOException("Update interrupted")
    }

    /**
     * Outlined text field that settles its defaults and hands everything to
     * DecoratedTextFieldContent inside a provider for text selection colors. Bits 0x4000 and
     * 0x10000 of defaults mark visualTransformation and keyboardActions as not passed; they become
     * VisualTransformation.None and KeyboardActions.Default. When defaults are applied, style
     * comes from LocalTextStyle, shape and colors from the outlined tokens and defaults, and
     * maxLines and minLines from singleLine and 1. The text color falls back to a state color only
     * when the style leaves it unspecified.
     */
    @JvmStatic
    fun DecoratedTextField(
        value: String,
        onValueChange: (Any?) -> Any?,
        modifier: Modifier,
        enabled: Boolean,
        textStyle: ComposeTextStyle,
        label: (Any?, Any?) -> Any?,
        trailingIcon: (Any?, Any?) -> Any?,
        isError: Boolean,
        visualTransformation: VisualTransformation,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        shape: Shape,
        colors: TextFieldColors,
        composer: ComposerState,
        changed: Int,
        defaults: Int,
    ) {
        // lines and minimumLines hold the passed limits until the defaults branch overwrites them.
        // The restart object receives these settled values.
        var lines = maxLines
        var minimumLines = minLines
        composer.startRestartGroup(1901501544)
        // Each argument adds a changed or unchanged bit to the dirty masks. shouldExecute uses them to decide
        // whether the body can be skipped.
        val dirty0 = (if (composer.changed(value)) 4 else 2) or changed
        val dirty = (if ((changed and 0x180) == 0) dirty0 or (if (composer.changed(modifier)) 256 else 128) else dirty0) or
            (if (composer.changed(enabled)) 2048 else 1024) or 0x36c16000
        val dirty1 = (if (composer.changedInstance(trailingIcon)) 256 else 128) or 0xc00036 or (if (composer.changed(isError)) 2048 else 1024)
        val transformDefault = defaults and 0x4000
        val dirty2: Int
        var transform: VisualTransformation
        if (transformDefault != 0) {
            dirty2 = dirty1 or 0x6000
            transform = visualTransformation
        } else {
            transform = visualTransformation
            dirty2 = dirty1 or (if (composer.changed(visualTransformation)) 16384 else 8192)
        }
        val dirty3 = dirty2 or (if (composer.changed(keyboardOptions)) 131072 else 65536)
        val actionsDefault = defaults and 0x10000
        val dirty4: Int
        var actions: KeyboardActions
        if (actionsDefault != 0) {
            dirty4 = dirty3 or 0x180000
            actions = keyboardActions
        } else {
            actions = keyboardActions
            dirty4 = dirty3 or (if (composer.changed(keyboardActions)) 1048576 else 524288)
        }
        val resolvedColors: TextFieldColors
        val resolvedShape: Shape
        val style: ComposeTextStyle
        // shouldExecute gets the low bit of dirty and whether either mask differs from its
        // all-unchanged pattern. When it declines, the else branch skips the group and keeps the
        // passed style, shape and colors.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || ((dirty4 or 0x32000000) and 0x12492493) != 306783378)) {
            composer.startDefaults()
            // This keeps the passed style, shape and colors. The other branch takes style from
            // LocalTextStyle, and shape and colors from defaults.
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                style = textStyle
                resolvedShape = shape
                resolvedColors = colors
            } else {
                style = composer.consume(LocalTextStyle) as ComposeTextStyle
                transform = if (transformDefault != 0) VisualTransformation.None else transform
                actions = if (actionsDefault != 0) KeyboardActions.Default else actions
                // In this branch the passed maxLines is not consulted: singleLine true gives 1,
                // and false gives Int.MAX_VALUE.
                lines = if (singleLine) 1 else Int.MAX_VALUE
                resolvedShape = ShapeTokenHelpers.value(OutlinedTextFieldTokens.ContainerShape, composer)
                resolvedColors = OutlinedTextFieldDefaults.colors(composer)
                minimumLines = 1
            }
            composer.endDefaults()
            composer.startReplaceGroup(1310051731)
            // The MutableInteractionSource is created once for this call site and kept across
            // recompositions, so the focus state collected from it follows the same source each
            // time.
            var remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = MutableInteractionSource()
                composer.updateRememberedValue(remembered)
            }
            val interactionSource = remembered as MutableInteractionSource
            composer.end(false)
            composer.startReplaceGroup(1981927842)
            var textColor = style.color
            // An unspecified text color falls back to the state color.
            if (textColor == Color.Unspecified.value.toLong()) {
                // Priority is disabled, then error, then focused, then unfocused. An enabled field
                // with isError shows the error color even while focused.
                val focused = FocusInteractions.collectIsFocusedAsState(interactionSource, composer, 0).value as Boolean
                if (!enabled) {
                    textColor = resolvedColors.disabledTextColor
                } else if (isError) {
                    textColor = resolvedColors.errorTextColor
                } else if (focused) {
                    textColor = resolvedColors.focusedTextColor
                } else {
                    textColor = resolvedColors.unfocusedTextColor
                }
            }
            composer.end(false)
            // merge keeps the style's other attributes and only replaces its color with textColor.
            val mergedStyle = style.merge(ComposeTextStyle(textColor, 0L, null, null, 0L, 0, 0L, 16777214))
            // Selection colors from resolvedColors are provided to the content. The content lambda
            // is remembered under its own key and carries the settled transform, actions, line
            // limits, shape and interaction source.
            CompositionLocalProviders.CompositionLocalProvider(
                LocalTextSelectionColors.INSTANCE.provides(resolvedColors.textSelectionColors),
                ComposableLambdas.rememberComposableLambda(
                    1874034984,
                    DecoratedTextFieldContent(
                        modifier, label, isError, resolvedColors, value, onValueChange, enabled, mergedStyle,
                        keyboardOptions, actions, singleLine, lines, minimumLines, transform, interactionSource,
                        trailingIcon, resolvedShape,
                    ),
                    composer,
                ),
                composer,
                56,
            )
        } else {
            composer.skipToGroupEnd()
            style = textStyle
            resolvedShape = shape
            resolvedColors = colors
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // The restart object gets the settled style, shape, colors, transform, actions and
            // line limits rather than the raw arguments.
            scope.updateScope(DecoratedTextFieldRestart(
                value, onValueChange, modifier, enabled, style, label, trailingIcon, isError, transform,
                keyboardOptions, actions, singleLine, lines, minimumLines, resolvedShape, resolvedColors, changed,
                defaults,
            ))
        }
    }

    /**
     * Builds the layout node for an outlined text field. The container comes first, then optional
     * boxes tagged Leading, Trailing, Prefix and Suffix, the Hint placeholder, the TextField box,
     * a Label driven by labelProgress, and Supporting text. A remembered
     * OutlinedTextFieldMeasurePolicy measures them and finds each child by its layoutId. Each
     * absent slot still opens and closes an empty replace group under its own key. Horizontal
     * padding goes to the prefix, suffix or text so each side is padded once, less the icon inset
     * when an icon sits on that side.
     */
    @JvmStatic
    fun TextFieldLayout(
        textField: (Any?, Any?) -> Any?,
        placeholder: ((Any?, Any?, Any?) -> Any?)?,
        label: ((Any?, Any?) -> Any?)?,
        leading: ((Any?, Any?) -> Any?)?,
        trailing: ((Any?, Any?) -> Any?)?,
        prefix: ((Any?, Any?) -> Any?)?,
        suffix: ((Any?, Any?) -> Any?)?,
        singleLine: Boolean,
        labelPlacement: TextFieldLabelPosition,
        labelProgress: FloatProducer,
        onLabelMeasured: (Any?) -> Any?,
        container: (Any?, Any?) -> Any?,
        supporting: ((Any?, Any?) -> Any?)?,
        padding: PaddingValues,
        composer: ComposerState,
        changed: Int,
        changed1: Int,
    ) {
        val center = Alignment.Center
        val topStart = Alignment.TopStart
        composer.startRestartGroup(753699262)
        val empty = Modifier
        var dirty: Int
        // The first value tracked here is the Modifier companion itself rather than an argument,
        // so its bit is compared against a constant.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(empty)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(textField)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(placeholder)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedInstance(label)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changedInstance(leading)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composer.changedInstance(trailing)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.changedInstance(prefix)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composer.changedInstance(suffix)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composer.changed(singleLine)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composer.changed(labelPlacement)) 536870912 else 268435456)
        }
        var dirty1: Int
        if ((changed1 and 6) == 0) {
            dirty1 = changed1 or
                (if (if ((changed1 and 8) == 0) composer.changed(labelProgress) else composer.changedInstance(labelProgress)) 4 else 2)
        } else {
            dirty1 = changed1
        }
        if ((changed1 and 0x30) == 0) {
            dirty1 = dirty1 or (if (composer.changedInstance(onLabelMeasured)) 32 else 16)
        }
        if ((changed1 and 0x180) == 0) {
            dirty1 = dirty1 or (if (composer.changedInstance(container)) 256 else 128)
        }
        if ((changed1 and 0xc00) == 0) {
            dirty1 = dirty1 or (if (composer.changedInstance(supporting)) 2048 else 1024)
        }
        val dirty2 = if ((changed1 and 0x6000) == 0) dirty1 or (if (composer.changed(padding)) 16384 else 8192) else dirty1
        if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty2 and 0x2493) != 9362)) {
            val minimumSize = (composer.consume(LocalMinimumInteractiveComponentSize) as Dp).value
            // Icons sit in a box of the minimum interactive size, and half of the extra size
            // counts as inset. A NaN minimum counts as 0 and a negative result is clamped, e.g. a
            // 48 minimum with a 24 icon size gives 12.
            var iconInset = ((if (java.lang.Float.isNaN(minimumSize)) 0.0f else minimumSize) - TextFieldIcons.ICON_SIZE) / 2.0f
            if (iconInset < 0.0f) {
                iconInset = 0.0f
            }
            val progressBits = dirty2 and 0xe
            // The measure policy is rebuilt when singleLine, onLabelMeasured, labelPlacement or
            // padding are marked changed, or when labelProgress changed. labelProgress is compared
            // by equality or by instance depending on bit 8 of changed1. It is also rebuilt when
            // iconInset differs from the last composition.
            val invalid = ((dirty and 0xe000000) == 67108864) or ((dirty2 and 0x70) == 32) or
                ((dirty and 0x70000000) == 536870912) or
                (progressBits == 4 || (dirty2 and 8) != 0 && composer.changed(labelProgress)) or
                ((dirty2 and 0xe000) == 16384) or composer.changed(iconInset)
            var remembered = composer.rememberedValue()
            val emptyValue = Composer.Empty
            val inset: Float
            if (!invalid && remembered != emptyValue) {
                inset = iconInset
            } else {
                inset = iconInset
                val created = OutlinedTextFieldMeasurePolicy(onLabelMeasured, singleLine, labelPlacement, labelProgress, padding, inset)
                composer.updateRememberedValue(created)
                remembered = created
            }
            val measurePolicy = remembered as OutlinedTextFieldMeasurePolicy
            val layoutDirection = composer.consume(LocalLayoutDirection) as LayoutDirection
            val keyHash = composer.compoundKeyHash.toInt()
            val locals = composer.currentCompositionLocalMap()
            val materialized = ComposedModifiers.materializeModifier(composer, empty)
            val factory = ComposeUiNodes.Constructor
            composer.startReusableNode()
            // Every node below follows the same sequence: create or reuse the node, then set its
            // measure policy, composition locals, compound key hash (only when inserting or when
            // it changed) and modifier, and then emit its content.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = ComposeUiNodes.SetMeasurePolicy
            Updater.set(composer, setPolicy, measurePolicy)
            val setLocals = ComposeUiNodes.SetResolvedCompositionLocals
            Updater.set(composer, setLocals, locals)
            val setHash = ComposeUiNodes.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                CompositeKeyHash.rememberAndApply(keyHash, composer, keyHash, setHash)
            }
            val setModifier = ComposeUiNodes.SetModifier
            Updater.set(composer, setModifier, materialized)
            // container is emitted first, so it is the first child of the layout. Its changed
            // flags come from bits of dirty2.
            container(composer, dirty2 shr 6 and 0xe)
            val minimumInteractive = MinimumInteractiveModifier
            if (leading != null) {
                composer.startReplaceGroup(2145628269)
                // Leading and trailing boxes center their content and carry
                // MinimumInteractiveModifier after the layoutId.
                val leadingModifier = empty.layoutId("Leading").then(minimumInteractive)
                val boxPolicy = Boxes.maybeCachedBoxMeasurePolicy(center, false)
                val boxHash = composer.compoundKeyHash.toInt()
                val boxLocals = composer.currentCompositionLocalMap()
                val boxModifier = ComposedModifiers.materializeModifier(composer, leadingModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setPolicy, boxPolicy)
                Updater.set(composer, setLocals, boxLocals)
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    CompositeKeyHash.rememberAndApply(boxHash, composer, boxHash, setHash)
                }
                Updater.set(composer, setModifier, boxModifier)
                leading(composer, dirty shr 12 and 0xe)
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(2145874285)
                composer.end(false)
            }
            if (trailing != null) {
                composer.startReplaceGroup(2145917003)
                val trailingModifier = empty.layoutId("Trailing").then(minimumInteractive)
                val boxPolicy = Boxes.maybeCachedBoxMeasurePolicy(center, false)
                val boxHash = composer.compoundKeyHash.toInt()
                val boxLocals = composer.currentCompositionLocalMap()
                val boxModifier = ComposedModifiers.materializeModifier(composer, trailingModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setPolicy, boxPolicy)
                Updater.set(composer, setLocals, boxLocals)
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    CompositeKeyHash.rememberAndApply(boxHash, composer, boxHash, setHash)
                }
                Updater.set(composer, setModifier, boxModifier)
                trailing(composer, dirty shr 15 and 0xe)
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(2146164941)
                composer.end(false)
            }
            var startPadding = padding.calculateStartPadding(layoutDirection).value
            var endPadding = padding.calculateEndPadding(layoutDirection).value
            // Example: a start padding of 16 with a leading icon and an inset of 12 leaves 4. With
            // an inset of 20 it clamps to 0 instead of going negative.
            if (leading != null) {
                startPadding -= inset
                if (startPadding < 0.0f) {
                    startPadding = 0.0f
                }
            }
            if (trailing != null) {
                endPadding -= inset
                if (endPadding < 0.0f) {
                    endPadding = 0.0f
                }
            }
            if (prefix != null) {
                composer.startReplaceGroup(2146868920)
                // The prefix box carries the start padding itself, plus a 2dp gap toward the text,
                // and is at least 24dp high.
                val prefixModifier = empty.layoutId("Prefix").heightIn(min = 24.dp).wrapContentHeight()
                    .padding(start = startPadding.dp, end = 2.dp)
                val boxPolicy = Boxes.maybeCachedBoxMeasurePolicy(topStart, false)
                val boxHash = composer.compoundKeyHash.toInt()
                val boxLocals = composer.currentCompositionLocalMap()
                val boxModifier = ComposedModifiers.materializeModifier(composer, prefixModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setPolicy, boxPolicy)
                Updater.set(composer, setLocals, boxLocals)
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    CompositeKeyHash.rememberAndApply(boxHash, composer, boxHash, setHash)
                }
                Updater.set(composer, setModifier, boxModifier)
                prefix(composer, dirty shr 18 and 0xe)
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(2147196621)
                composer.end(false)
            }
            if (suffix != null) {
                composer.startReplaceGroup(2147239866)
                val suffixModifier = empty.layoutId("Suffix").heightIn(min = 24.dp).wrapContentHeight()
                    .padding(start = 2.dp, end = endPadding.dp)
                val boxPolicy = Boxes.maybeCachedBoxMeasurePolicy(topStart, false)
                val boxHash = composer.compoundKeyHash.toInt()
                val boxLocals = composer.currentCompositionLocalMap()
                val boxModifier = ComposedModifiers.materializeModifier(composer, suffixModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setPolicy, boxPolicy)
                Updater.set(composer, setLocals, boxLocals)
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    CompositeKeyHash.rememberAndApply(boxHash, composer, boxHash, setHash)
                }
                Updater.set(composer, setModifier, boxModifier)
                suffix(composer, dirty shr 21 and 0xe)
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-2147401651)
                composer.end(false)
            }
            // The text and hint get the start padding only when no prefix took it, and the end
            // padding only when no suffix took it.
            val textPadding = empty.heightIn(min = 24.dp).wrapContentHeight().padding(
                start = if (prefix == null) startPadding.dp else 0.dp,
                end = if (suffix == null) endPadding.dp else 0.dp,
            )
            if (placeholder != null) {
                composer.startReplaceGroup(-2147031666)
                // placeholder builds its own node from the modifier it is handed, while the other
                // slots are wrapped in a Box created here.
                placeholder(empty.layoutId("Hint").then(textPadding), composer, dirty shr 3 and 0x70)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-2146940371)
                composer.end(false)
            }
            val fieldModifier = empty.layoutId("TextField").then(textPadding)
            // This box is the only one created with true as the second argument of
            // maybeCachedBoxMeasurePolicy. The other boxes pass false.
            val fieldPolicy = Boxes.maybeCachedBoxMeasurePolicy(topStart, true)
            val fieldHash = composer.compoundKeyHash.toInt()
            val fieldLocals = composer.currentCompositionLocalMap()
            val fieldMaterialized = ComposedModifiers.materializeModifier(composer, fieldModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setPolicy, fieldPolicy)
            Updater.set(composer, setLocals, fieldLocals)
            if (composer.inserting || composer.rememberedValue() != fieldHash) {
                CompositeKeyHash.rememberAndApply(fieldHash, composer, fieldHash, setHash)
            }
            Updater.set(composer, setModifier, fieldMaterialized)
            textField(composer, dirty shr 3 and 0xe)
            composer.end(true)
            if (label != null) {
                composer.startReplaceGroup(-2146287790)
                // The progress provider is rebuilt when labelProgress is marked changed, or when
                // bit 8 says it is passed as an instance and changedInstance reports a new one.
                val progressChanged =
                    if (progressBits != 4 && ((dirty2 and 8) == 0 || !composer.changedInstance(labelProgress))) 0 else 1
                var progressValue = composer.rememberedValue()
                if (progressChanged != 0 || progressValue == emptyValue) {
                    progressValue = ProgressSink(20, labelProgress)
                    composer.updateRememberedValue(progressValue)
                }
                // The label's layout reads progress inside LabelLayoutLambda rather than here in
                // composition, wraps its height and is tagged Label for the measure policy.
                val progress = progressValue as () -> Any?
                val labelModifier = LayoutModifiers.layout(empty, LabelLayoutLambda(6, progress)).wrapContentHeight().layoutId("Label").then(empty)
                val labelPolicy = Boxes.maybeCachedBoxMeasurePolicy(topStart, false)
                val labelHash = composer.compoundKeyHash.toInt()
                val labelLocals = composer.currentCompositionLocalMap()
                val labelMaterialized = ComposedModifiers.materializeModifier(composer, labelModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setPolicy, labelPolicy)
                Updater.set(composer, setLocals, labelLocals)
                if (composer.inserting || composer.rememberedValue() != labelHash) {
                    CompositeKeyHash.rememberAndApply(labelHash, composer, labelHash, setHash)
                }
                Updater.set(composer, setModifier, labelMaterialized)
                label(composer, dirty shr 9 and 0xe)
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-2145892819)
                composer.end(false)
            }
            if (supporting != null) {
                composer.startReplaceGroup(-2145844304)
                // Supporting text is indented 16dp on both sides, with 4dp above it, and has a
                // 16dp minimum height.
                val supportingModifier = empty.layoutId("Supporting").heightIn(min = 16.dp).wrapContentHeight()
                    .padding(PaddingValues(16.dp, 4.dp, 16.dp, 0.dp))
                val supportingPolicy = Boxes.maybeCachedBoxMeasurePolicy(topStart, false)
                val supportingHash = composer.compoundKeyHash.toInt()
                val supportingLocals = composer.currentCompositionLocalMap()
                val supportingMaterialized = ComposedModifiers.materializeModifier(composer, supportingModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setPolicy, supportingPolicy)
                Updater.set(composer, setLocals, supportingLocals)
                if (composer.inserting || composer.rememberedValue() != supportingHash) {
                    CompositeKeyHash.rememberAndApply(supportingHash, composer, supportingHash, setHash)
                }
                Updater.set(composer, setModifier, supportingMaterialized)
                supporting(composer, dirty2 shr 9 and 0xe)
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-2145508915)
                composer.end(false)
            }
            // Closes the outer layout node opened for the whole field, after all slots have been
            // emitted.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(TextFieldLayoutRestart(
                textField, placeholder, label, leading, trailing, prefix, suffix, singleLine, labelPlacement,
                labelProgress, onLabelMeasured, container, supporting, padding, changed, changed1,
            ))
        }
    }

    /**
     * Splits radius into its x and y floats and repacks them in the same layout, then uses the
     * packed value for all four corners. With x equal to y the result passes
     * hasUniformCornerRadii. With different halves it fails, because the top-left corner is not
     * circular.
     */
    @JvmStatic
    fun createCornerRadii(left: Float, top: Float, right: Float, bottom: Float, radius: Long): RoundRect {
        val radiusX = java.lang.Float.intBitsToFloat((radius shr 32).toInt())
        val radiusY = java.lang.Float.intBitsToFloat((radius and 0xffffffffL).toInt())
        val packed = (java.lang.Float.floatToRawIntBits(radiusX).toLong() shl 32) or
            (0xffffffffL and java.lang.Float.floatToRawIntBits(radiusY).toLong())
        return RoundRect(left, top, right, bottom, packed, packed, packed, packed)
    }

    /**
     * Focusable button used across these screens. Arguments flagged in changed1 default to the empty Modifier,
     * enabled, not accented, not primary and no icon.
     */
    @JvmStatic
    fun ToggleButton(
        text: String,
        onClick: () -> Any?,
        modifier: Modifier,
        enabled: Boolean,
        isAccent: Boolean,
        isPrimary: Boolean,
        icon: ImageVector?,
        composer: ComposerState,
        changed: Int,
        changed1: Int,
    ) {
        composer.startRestartGroup(561192082)
        var dirty: Int
        // Only arguments whose bit field in changed is zero are compared here. A non-zero field
        // from the caller is used as given.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(text)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
        }
        // Bits 4, 8, 0x10, 0x20 and 0x40 of changed1 mark modifier, enabled, isAccent,
        // isPrimary and icon as not passed.
        val modifierDefault = changed1 and 4
        var resolvedModifier: Modifier
        if (modifierDefault != 0) {
            // A defaulted modifier counts as unchanged. It is replaced by the empty Modifier only
            // inside the executing branch.
            dirty = dirty or 0x180
            resolvedModifier = modifier
        } else if ((changed and 0x180) == 0) {
            resolvedModifier = modifier
            dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
        } else {
            resolvedModifier = modifier
        }
        val enabledDefault = changed1 and 8
        if (enabledDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(enabled)) 2048 else 1024)
        }
        val accentDefault = changed1 and 0x10
        if (accentDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changed(isAccent)) 16384 else 8192)
        }
        val primaryDefault = changed1 and 0x20
        if (primaryDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(isPrimary)) 131072 else 65536)
        }
        val iconDefault = changed1 and 0x40
        var resolvedIcon: ImageVector?
        if (iconDefault != 0) {
            dirty = dirty or 0x180000
            resolvedIcon = icon
        } else if ((0x180000 and changed) == 0) {
            resolvedIcon = icon
            dirty = dirty or (if (composer.changed(icon)) 1048576 else 524288)
        } else {
            resolvedIcon = icon
        }
        // accent keeps the passed value. primary starts false and enabled starts true, and the
        // branch below replaces each with the argument unless that argument's default bit is set.
        var accent = isAccent
        var primary = false
        var resolvedEnabled = true
        if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
            if (modifierDefault != 0) {
                resolvedModifier = Modifier
            }
            if (enabledDefault == 0) {
                resolvedEnabled = enabled
            }
            if (accentDefault != 0) {
                accent = false
            }
            if (primaryDefault == 0) {
                primary = isPrimary
            }
            if (iconDefault != 0) {
                resolvedIcon = null
            }
            var focusedValue = composer.rememberedValue()
            val emptyValue = Composer.Empty
            if (focusedValue == emptyValue) {
                // focused starts false and is updated by FocusStateLambda through onFocusChanged.
                // Because it is state, reading it below makes the button recompose when focus
                // moves.
                focusedValue = mutableStateOf<Any?>(false)
                composer.updateRememberedValue(focusedValue)
            }
            val focused = focusedValue as MutableState<Any?>
            // A 52dp minimum height is applied after the caller's modifier and before the focus
            // listener.
            val sized = resolvedModifier.heightIn(min = 52.dp)
            var focusListener = composer.rememberedValue()
            if (focusListener == emptyValue) {
                // The listener is remembered once, so it keeps writing to the same focused state
                // object for the life of this call site.
                focusListener = FocusStateLambda(focused, 14)
                composer.updateRememberedValue(focusListener)
            }
            val focusModifier = FocusModifiers.onFocusChanged(sized, focusListener as (Any?) -> Any?)
            val shape = RoundedCornerShape(14.dp)
            // Focus shows as a 2dp accent border. Unfocused buttons draw a transparent border of
            // the same width.
            val border = borderStrokeOf(2.0f, if (focused.value as Boolean) Palette.accent else Color.Transparent.value.toLong())
            // Fill priority is focused, then accent, then primary, then plain surface. Text
            // uses white when focused or accent, and Palette.content otherwise.
            val colors = MaterialButtonDefaults.buttonColors(
                if (focused.value as Boolean) Palette.content else if (accent) Palette.accent else if (primary) Palette.raised else Palette.surface,
                if (!(focused.value as Boolean) && !accent) Palette.content else Color.White.value.toLong(),
                0L,
                0L,
                composer,
                12,
            )
            val contentPadding = PaddingValues(16.dp, 12.dp, 16.dp, 12.dp)
            // ButtonContentLambda draws the icon and text. The icon is null when its default bit
            // is set.
            val content = ComposableLambdas.rememberComposableLambda(1737791618, ButtonContentLambda(5, resolvedIcon, text), composer)
            val shifted = dirty shr 3
            MaterialButton.button(
                onClick, focusModifier, resolvedEnabled, shape, colors, null, border, contentPadding, content,
                composer, (shifted and 0x380) or ((shifted and 0xe) or 0x30c00000), 288,
            )
        } else {
            // When skipped, enabled and isPrimary are forwarded as passed. accent, modifier and
            // icon keep the values worked out above, which for defaulted arguments are still the
            // raw ones.
            composer.skipToGroupEnd()
            resolvedEnabled = enabled
            primary = isPrimary
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(ToggleButtonRestart(
                text, onClick, resolvedModifier, resolvedEnabled, accent, primary, resolvedIcon, changed, changed1,
            ))
        }
    }

    /**
     * Top-level home screen: a Scaffold with Palette.background, zero window insets, a snackbar
     * slot for messageHost, and PanelContent as its body, which receives every state value and
     * callback. Two FocusRequesters are remembered. The first is recreated whenever tab is marked
     * changed; the second lasts for the call site. FocusEffectLambda is built from the focus
     * manager and both requesters and launched keyed on tab.
     */
    @JvmStatic
    fun ConnectionPanel(
        tab: HomeTab,
        onTab: (Any?) -> Any?,
        connInfo: ConnectionInfo,
        uiState: ServiceSnapshot,
        configs: ArrayList<Any?>,
        selectedOutbound: OutboundConfig?,
        connectedOutbound: OutboundConfig?,
        automatic: Boolean,
        connectAllowed: Boolean,
        availabilities: LinkedHashMap<String, Any?>,
        latencyResults: Map<String, Any?>,
        trafficStats: TrafficStats,
        checking: Boolean,
        progressText: LocalizedStrings?,
        now: Long,
        messageHost: SnackbarHostState,
        onSelectServer: (Any?) -> Any?,
        onConnectWith: (Any?) -> Any?,
        onSmartConnect: () -> Any?,
        onStop: () -> Any?,
        onCheckAll: () -> Any?,
        onCheckServer: (Any?) -> Any?,
        actionOverride: ActionOverride?,
        onAccountAction: () -> Any?,
        topUpCount: Int,
        updateState: UpdateState,
        onInstallUpdate: () -> Any?,
        onLater: () -> Any?,
        composer: ComposerState,
        changedFlags: Int,
    ) {
        composer.startRestartGroup(1501751817)
        // tab is tracked by its ordinal here, and actionOverride below by its ordinal or -1 for
        // null, so only which enum constant is passed decides a change.
        val dirty = changedFlags or (if (composer.changed(tab.ordinal)) 4 else 2) or
            (if (composer.changedInstance(onTab)) 32 else 16) or (if (composer.changed(connInfo)) 256 else 128) or
            (if (composer.changedInstance(uiState)) 2048 else 1024) or (if (composer.changedInstance(configs)) 16384 else 8192) or
            (if (composer.changedInstance(selectedOutbound)) 131072 else 65536)
        val dirty1 = dirty or (if (composer.changedInstance(connectedOutbound)) 1048576 else 524288)
        val dirty2 = dirty1 or (if (composer.changed(automatic)) 8388608 else 4194304)
        val dirty3 = dirty2 or (if (composer.changed(connectAllowed)) 67108864 else 33554432)
        val dirty4 = dirty3 or (if (composer.changedInstance(availabilities)) 536870912 else 268435456)
        val dirty5 = 0x30000 or (if (composer.changedInstance(latencyResults)) 4 else 2) or
            (if (composer.changed(trafficStats)) 32 else 16) or (if (composer.changed(checking)) 256 else 128) or
            (if (composer.changed(progressText)) 2048 else 1024) or (if (composer.changed(now)) 16384 else 8192) or
            (if (composer.changedInstance(onSelectServer)) 1048576 else 524288) or
            (if (composer.changedInstance(onConnectWith)) 8388608 else 4194304) or
            (if (composer.changedInstance(onSmartConnect)) 67108864 else 33554432) or
            (if (composer.changedInstance(onStop)) 536870912 else 268435456)
        val dirty6 = (if (composer.changedInstance(onCheckAll)) 4 else 2) or (if (composer.changedInstance(onCheckServer)) 32 else 16) or
            (if (composer.changed(if (actionOverride == null) -1 else actionOverride.ordinal)) 256 else 128) or
            (if (composer.changedInstance(onAccountAction)) 2048 else 1024) or (if (composer.changed(topUpCount)) 16384 else 8192) or
            (if (composer.changed(updateState)) 131072 else 65536) or (if (composer.changedInstance(onInstallUpdate)) 1048576 else 524288) or
            (if (composer.changedInstance(onLater)) 8388608 else 4194304)
        if (composer.shouldExecute(
                dirty4 and 1,
                (dirty4 and 0x12492493) != 306783378 || (dirty5 and 0x12492493) != 306783378 ||
                    (dirty6 and 0x492493) != 4793490,
            )
        ) {
            val resolver = LocalizedTexts.textResolver(composer)
            val tabChanged = if ((dirty4 and 0xe) != 4) 0 else 1
            var remembered = composer.rememberedValue()
            val emptyValue = Composer.Empty
            if (tabChanged != 0 || remembered == emptyValue) {
                remembered = FocusRequester()
                composer.updateRememberedValue(remembered)
            }
            val firstFocus = remembered as FocusRequester
            var secondRemembered = composer.rememberedValue()
            if (secondRemembered == emptyValue) {
                secondRemembered = FocusRequester()
                composer.updateRememberedValue(secondRemembered)
            }
            val secondFocus = secondRemembered as FocusRequester
            val focusManager = composer.consume(LocalFocusManager) as FocusManager
            // The focus effect is rebuilt when the focus manager or the panel requester changes,
            // and the LaunchedEffect runs it again for each tab.
            val invalid = composer.changedInstance(focusManager) or composer.changed(firstFocus)
            var effect = composer.rememberedValue()
            val panelFocus: FocusRequester
            val listFocus: FocusRequester
            if (!invalid && effect != emptyValue) {
                listFocus = secondFocus
                panelFocus = firstFocus
            } else {
                panelFocus = firstFocus
                listFocus = secondFocus
                effect = FocusEffectLambda(focusManager, panelFocus, listFocus, null, 27)
                composer.updateRememberedValue(effect)
            }
            Effects.launchWithKey(composer, effect as (Any?, Any?) -> Any?, tab)
            val background = Palette.background
            // Zero insets mean the scaffold adds no system bar padding around its content.
            val insets = WindowInsets(0, 0, 0, 0)
            MaterialScaffold.scaffold(
                null, null, null, ComposableLambdas.rememberComposableLambda(613491919, SnackbarSlot(17, messageHost), composer), null, 0, background,
                0L, insets,
                ComposableLambdas.rememberComposableLambda(
                    919287448,
                    PanelContent(
                        panelFocus, resolver, onTab, tab, listFocus, connInfo, uiState, selectedOutbound,
                        connectedOutbound, automatic, connectAllowed, availabilities, trafficStats,
                        onConnectWith, onSmartConnect, onStop, actionOverride, onAccountAction,
                        configs, latencyResults, now, checking, progressText,
                        onSelectServer, onCheckAll, onCheckServer, updateState, onInstallUpdate, onLater, topUpCount,
                    ),
                    composer,
                ),
                composer,
                806882304,
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(PanelRestart(
                tab, onTab, connInfo, uiState, configs, selectedOutbound, connectedOutbound, automatic,
                connectAllowed, availabilities, latencyResults, trafficStats, checking, progressText,
                now, messageHost, onSelectServer, onConnectWith, onSmartConnect,
                onStop, onCheckAll, onCheckServer, actionOverride, onAccountAction, topUpCount, updateState,
                onInstallUpdate, onLater, changedFlags,
            ))
        }
    }

    /**
     * Shows a column with the connection heading and a row. On the left (weight 0.9) are a
     * circular badge, the status line and traffic counters. On the right (weight 1.1) are the
     * server title, server meta, hints, the main action button, the select-server button and,
     * outside automatic mode, the smart connection button. The status line follows a fixed
     * priority, and the main action comes from ConnectionStatus.actionStateFor.
     */
    @JvmStatic
    fun ConnectionStatusCard(
        connInfo: ConnectionInfo,
        uiState: ServiceSnapshot,
        selectedOutbound: OutboundConfig?,
        connectedOutbound: OutboundConfig?,
        automatic: Boolean,
        connectAllowed: Boolean,
        serverAvailability: Availability,
        trafficStats: TrafficStats,
        onSelectServer: () -> Any?,
        onConnectWith: (Any?) -> Any?,
        onSmartConnect: () -> Any?,
        onStop: () -> Any?,
        actionOverride: ActionOverride?,
        onAccountAction: () -> Any?,
        composer: ComposerState,
        changed: Int,
    ) {
        composer.startRestartGroup(-1919279502)
        val dirty = changed or (if (composer.changed(connInfo)) 4 else 2) or (if (composer.changedInstance(uiState)) 32 else 16) or
            (if (composer.changedInstance(selectedOutbound)) 256 else 128) or (if (composer.changedInstance(connectedOutbound)) 2048 else 1024) or
            (if (composer.changed(automatic)) 16384 else 8192) or (if (composer.changed(connectAllowed)) 131072 else 65536) or
            (if (composer.changed(serverAvailability.ordinal)) 1048576 else 524288) or
            (if (composer.changed(trafficStats)) 8388608 else 4194304) or (if (composer.changedInstance(onSelectServer)) 67108864 else 33554432) or
            (if (composer.changedInstance(onConnectWith)) 536870912 else 268435456)
        val dirty2 = (if (composer.changedInstance(onSmartConnect)) 4 else 2) or (if (composer.changedInstance(onStop)) 32 else 16) or
            (if (composer.changed(if (actionOverride == null) -1 else actionOverride.ordinal)) 256 else 128) or
            (if (composer.changedInstance(onAccountAction)) 2048 else 1024)
        if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty2 and 0x493) != 1170)) {
            val resolver = LocalizedTexts.textResolver(composer)
            val state = connInfo.state
            val serverId = connInfo.profileId
            val message = connInfo.message
            val currentState = connInfo.state
            val connectedState = TunnelState.CONNECTED
            val connected: Int
            if (state == connectedState) {
                connected = 1
            } else {
                connected = 0
            }
            val starting = TunnelState.STARTING
            val reconnecting = TunnelState.RECONNECTING
            val degraded = TunnelState.DEGRADED
            // Starting, reconnecting and degraded all count as in progress. That shows the spinner
            // and picks the connecting or checking text.
            val inProgress = listOf(starting, reconnecting, degraded).contains(currentState)
            // The selected id, or null, goes to actionStateFor with connInfo and automatic. The
            // action drives the main button, and pendingTarget drives the current-route line.
            val actionState = ConnectionStatus.actionStateFor(if (selectedOutbound != null) selectedOutbound.id else null, connInfo, automatic)
            val connectionAction = actionState.action
            // isOneOf matches the message against either of the two waiting resources.
            val waiting = LocalizedTexts.isOneOf(message, R.string.waiting_for_internet_connection, R.string.waiting_for_internet_ellipsis)
            val failed = TunnelState.FAILED
            val status: String
            // The waiting text needs both the message match and isWaitingForNetwork, so a waiting
            // message alone falls through to the later cases.
            if (waiting && ConnectionStatus.isWaitingForNetwork(connInfo)) {
                status = resolver.getString(R.string.waiting_for_internet)
            } else if (connected != 0) {
                status = resolver.getString(R.string.connected)
            } else if (inProgress) {
                val args = arrayOf<Any>()
                // While in progress, the message is compared by value with a fresh
                // checking_servers resource without arguments. Any other message shows connecting.
                status = if (message == ResourceString(R.string.checking_servers, args.asList())) {
                    resolver.getString(R.string.checking_servers)
                } else {
                    resolver.getString(R.string.connecting)
                }
            } else if (ConnectionMessages.override(connInfo) != null) {
                val override = ConnectionMessages.override(connInfo)
                status = resolver.resolve(override!!)
            } else if (currentState == failed) {
                // FailureTexts.fallback is shown unless one of the cases below replaces it.
                var failureText = FailureTexts.fallback
                val loadState = uiState.state
                // The specific failure texts apply only when serverId is null or empty and access is
                // not revoked. Otherwise the fallback text stays.
                if (currentState == failed &&
                    !listOf(connectedState, degraded, starting, reconnecting).contains(currentState) &&
                    (currentState != failed || serverId.isNullOrEmpty()) && !uiState.isTerminal()
                ) {
                    // When the outer condition holds: data_exhausted_top_up becomes
                    // data_exhausted, and google_sign_in_account becomes the short sign-in text. A
                    // FULL load state, or a message equal to a FULL snapshot's status text,
                    // becomes service_busy. A READY state with no available routes, or a message
                    // in FailureTexts.known, becomes no_available_servers.
                    if (message == ResourceString(R.string.data_exhausted_top_up, listOf())) {
                        failureText = ResourceString(R.string.data_exhausted, listOf())
                    } else {
                        if (message == ResourceString(R.string.google_sign_in_account, listOf())) {
                            failureText = ResourceString(R.string.sign_in_with_google_short, listOf())
                        } else {
                            val full = ConnectionState.FULL
                            // The status text of a fresh FULL snapshot serves as the reference for
                            // a busy message, so the match works even when the current load state
                            // is not FULL.
                            if (loadState != full && message != ServiceSnapshot(full, null, 0L, 14).statusText()) {
                                val catalog = uiState.profile
                                if (loadState == ConnectionState.READY && catalog != null && catalog.available.isEmpty() ||
                                    FailureTexts.known.contains(message)
                                ) {
                                    failureText = ResourceString(R.string.no_available_servers, listOf())
                                }
                            } else {
                                failureText = ResourceString(R.string.service_busy, listOf())
                            }
                        }
                    }
                }
                status = resolver.resolve(failureText)
            } else {
                // Without a failure or any activity: a missing profile while LOADING shows
                // loading, a terminal snapshot shows access revoked, and anything else shows the
                // off text.
                status = if (uiState.profile == null && uiState.state == ConnectionState.LOADING) {
                    resolver.getString(R.string.loading_servers)
                } else if (uiState.isTerminal()) {
                    resolver.getString(R.string.access_revoked)
                } else {
                    resolver.getString(R.string.vpn_off)
                }
            }
            val fill = Modifier.fillMaxSize()
            val columnSpacing = Arrangement.spacedBy(20.dp)
            val start = Alignment.Start
            val columnPolicy = Columns.columnMeasurePolicy(columnSpacing, start, composer, 6)
            // compoundKeyHash is a Long here and is folded to an Int with Long.hashCode for the
            // node's key.
            val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
            val locals = composer.currentCompositionLocalMap()
            val columnModifier = ComposedModifiers.materializeModifier(composer, fill)
            val factory = ComposeUiNodes.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = ComposeUiNodes.SetMeasurePolicy
            Updater.set(composer, setPolicy, columnPolicy)
            val setLocals = ComposeUiNodes.SetResolvedCompositionLocals
            Updater.set(composer, setLocals, locals)
            val setHash = ComposeUiNodes.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                CompositeKeyHash.rememberAndApply(keyHash, composer, keyHash, setHash)
            }
            val setModifier = ComposeUiNodes.SetModifier
            Updater.set(composer, setModifier, columnModifier)
            val heading = resolver.getString(R.string.connection)
            val typography = MaterialTypography.LocalTypography
            MaterialText.text(heading, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ComposeTextStyle((composer.consume(typography) as Typography).headlineSmall), composer, 0, 0, 131070)
            // The row fills the column's remaining height through a weight of 1 and spans the full
            // width.
            val rowModifier = LayoutWeightElement(1.0f, true).then(Modifier.fillMaxWidth())
            val rowPolicy = Rows.rowMeasurePolicy(Arrangement.spacedBy(28.dp), Alignment.CenterVertically, composer, 54)
            val rowHash = java.lang.Long.hashCode(composer.compoundKeyHash)
            val rowLocals = composer.currentCompositionLocalMap()
            val rowMaterialized = ComposedModifiers.materializeModifier(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setPolicy, rowPolicy)
            Updater.set(composer, setLocals, rowLocals)
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                CompositeKeyHash.rememberAndApply(rowHash, composer, rowHash, setHash)
            }
            Updater.set(composer, setModifier, rowMaterialized)
            val statusWeight = 0.9f
            // The weight must be positive. The constant 0.9 always passes, and a value above
            // Float.MAX_VALUE would be clamped.
            if (!(0.9f > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            val statusElement = LayoutWeightElement(if (0.9f > Float.MAX_VALUE) Float.MAX_VALUE else statusWeight, true)
            val statusPolicy = Columns.columnMeasurePolicy(Arrangement.spacedBy(16.dp), Alignment.CenterHorizontally, composer, 54)
            val statusHash = java.lang.Long.hashCode(composer.compoundKeyHash)
            val statusLocals = composer.currentCompositionLocalMap()
            val statusMaterialized = ComposedModifiers.materializeModifier(composer, statusElement)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setPolicy, statusPolicy)
            Updater.set(composer, setLocals, statusLocals)
            if (composer.inserting || composer.rememberedValue() != statusHash) {
                CompositeKeyHash.rememberAndApply(statusHash, composer, statusHash, setHash)
            }
            Updater.set(composer, setModifier, statusMaterialized)
            val empty = Modifier
            // The 128dp circle is filled with the accent color when connected and the raised color
            // otherwise.
            val badgeModifier = backgroundOf(
                empty.size(128.dp),
                if (connected != 0) Palette.accent else Palette.raised,
                CircleShape,
            )
            val badgePolicy = Boxes.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val badgeHash = java.lang.Long.hashCode(composer.compoundKeyHash)
            val badgeLocals = composer.currentCompositionLocalMap()
            val badgeMaterialized = ComposedModifiers.materializeModifier(composer, badgeModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setPolicy, badgePolicy)
            Updater.set(composer, setLocals, badgeLocals)
            if (composer.inserting || composer.rememberedValue() != badgeHash) {
                CompositeKeyHash.rememberAndApply(badgeHash, composer, badgeHash, setHash)
            }
            Updater.set(composer, setModifier, badgeMaterialized)
            // The spinner fills the badge and draws over it while a connection is in progress.
            // Otherwise an empty group with a different key is opened.
            if (inProgress) {
                composer.startReplaceGroup(-402872900)
                MaterialProgressIndicator.circularProgressIndicator(fill, Palette.accent, 3.0f, 0L, 0, 0.0f, composer, 438, 56)
            } else {
                composer.startReplaceGroup(386860422)
            }
            composer.end(false)
            var statusIcon: ImageVector?
            if (connected != 0) {
                // Both icons are built once from path data and then reused: VerifiedUser is kept
                // in StatusIcons.verifiedUser while connected, and Shield in shieldIcon otherwise.
                statusIcon = StatusIcons.verifiedUser
                if (statusIcon == null) {
                    val builder = ImageVector.Builder("Outlined.VerifiedUser", 24.dp, 24.dp, 24.0f, 24.0f)
                    val path = PathBuilder()
                    path.moveTo(12.0f, 1.0f)
                    path.lineTo(3.0f, 5.0f)
                    path.verticalLineToRelative(6.0f)
                    path.curveToRelative(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f)
                    path.curveToRelative(5.16f, -1.26f, 9.0f, -6.45f, 9.0f, -12.0f)
                    path.lineTo(21.0f, 5.0f)
                    path.lineToRelative(-9.0f, -4.0f)
                    path.close()
                    path.moveTo(19.0f, 11.0f)
                    path.curveToRelative(0.0f, 4.52f, -2.98f, 8.69f, -7.0f, 9.93f)
                    path.curveToRelative(-4.02f, -1.24f, -7.0f, -5.41f, -7.0f, -9.93f)
                    path.lineTo(5.0f, 6.3f)
                    path.lineToRelative(7.0f, -3.11f)
                    path.lineToRelative(7.0f, 3.11f)
                    path.lineTo(19.0f, 11.0f)
                    path.close()
                    path.moveTo(7.41f, 11.59f)
                    path.lineTo(6.0f, 13.0f)
                    path.lineToRelative(4.0f, 4.0f)
                    path.lineToRelative(8.0f, -8.0f)
                    path.lineToRelative(-1.41f, -1.42f)
                    path.lineTo(10.0f, 14.17f)
                    path.close()
                    builder.addPath(path.nodes, fill = SolidColor(Color.Black))
                    statusIcon = builder.build()
                    StatusIcons.verifiedUser = statusIcon
                }
            } else {
                statusIcon = shieldIcon
                if (statusIcon == null) {
                    val builder = ImageVector.Builder("Outlined.Shield", 24.dp, 24.dp, 24.0f, 24.0f)
                    val path = PathBuilder()
                    path.moveTo(12.0f, 2.0f)
                    path.lineTo(4.0f, 5.0f)
                    path.verticalLineToRelative(6.09f)
                    path.curveToRelative(0.0f, 5.05f, 3.41f, 9.76f, 8.0f, 10.91f)
                    path.curveToRelative(4.59f, -1.15f, 8.0f, -5.86f, 8.0f, -10.91f)
                    path.verticalLineTo(5.0f)
                    path.lineTo(12.0f, 2.0f)
                    path.close()
                    path.moveTo(18.0f, 11.09f)
                    path.curveToRelative(0.0f, 4.0f, -2.55f, 7.7f, -6.0f, 8.83f)
                    path.curveToRelative(-3.45f, -1.13f, -6.0f, -4.82f, -6.0f, -8.83f)
                    path.verticalLineToRelative(-4.7f)
                    path.lineToRelative(6.0f, -2.25f)
                    path.lineToRelative(6.0f, 2.25f)
                    path.verticalLineTo(11.09f)
                    path.close()
                    builder.addPath(path.nodes, fill = SolidColor(Color.Black))
                    shieldIcon = builder.build()
                    statusIcon = shieldIcon
                }
            }
            // The 60dp icon is white on the accent badge when connected, and accent-colored on the
            // raised badge otherwise.
            MaterialIcon.icon(statusIcon, null, empty.size(60.dp), if (connected != 0) Color.White.value.toLong() else Palette.accent, composer, 432, 0)
            composer.end(true)
            val statusSize = intToSp(22)
            val statusLineHeight = intToSp(28)
            val statusColor: Long
            // Only the failed state uses the theme's error color. Each branch opens its own
            // replace group, and only the failed one reads the color scheme.
            if (currentState == failed) {
                composer.startReplaceGroup(-1572941049)
                statusColor = (composer.consume(MaterialColorScheme.LocalColorScheme) as ColorScheme).error.value.toLong()
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1572940283)
                composer.end(false)
                statusColor = Palette.content
            }
            MaterialText.text(status, null, statusColor, statusSize, null, null, 0L, TextAlign(3), statusLineHeight, 0, false, 0, 0, null, composer, 24576, 48, 259050)
            val trafficForServer: Int
            // Counters show real values only when connected and the stats belong to the connected
            // profile. Otherwise formatTraffic receives null for both directions.
            if (connected != 0 && trafficStats.serverId == serverId) {
                trafficForServer = 1
            } else {
                trafficForServer = 0
            }
            // The line shows the download total first and the upload total second, separated by
            // four spaces.
            val traffic = "\u2193 " + resolver.resolve(TrafficText.formatTraffic(if (trafficForServer != 0) trafficStats.download else null)) +
                "    \u2191 " + resolver.resolve(TrafficText.formatTraffic(if (trafficForServer != 0) trafficStats.upload else null))
            val trafficSize = intToSp(17)
            MaterialText.text(
                traffic, null, Palette.muted, trafficSize, null, null, 0L, null, 0L, 0, false, 0, 0,
                ComposeTextStyle.copy(ComposeTextStyle((composer.consume(typography) as Typography).bodyMedium), 0L, 0L, null, null, 0L, 0L, null, 16777151),
                composer, 24960, 0, 131050,
            )
            composer.end(true)
            val detailsWeight = 1.1f
            if (!(1.1f > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            val detailsElement = LayoutWeightElement(if (1.1f > Float.MAX_VALUE) Float.MAX_VALUE else detailsWeight, true)
            val detailsPolicy = Columns.columnMeasurePolicy(Arrangement.spacedBy(12.dp), start, composer, 6)
            val detailsHash = java.lang.Long.hashCode(composer.compoundKeyHash)
            val detailsLocals = composer.currentCompositionLocalMap()
            val detailsMaterialized = ComposedModifiers.materializeModifier(composer, detailsElement)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setPolicy, detailsPolicy)
            Updater.set(composer, setLocals, detailsLocals)
            if (composer.inserting || composer.rememberedValue() != detailsHash) {
                CompositeKeyHash.rememberAndApply(detailsHash, composer, detailsHash, setHash)
            }
            Updater.set(composer, setModifier, detailsMaterialized)
            // Title priority: the selected server's label title, then the automatic selection
            // text, then the choose-server prompt.
            val serverTitle = if (selectedOutbound != null) {
                resolver.resolve(serverLabel(selectedOutbound).title)
            } else if (automatic) {
                resolver.getString(R.string.automatic_selection)
            } else {
                resolver.getString(R.string.choose_server)
            }
            val titleSize = intToSp(24)
            MaterialText.text(serverTitle, null, 0L, titleSize, FontWeight.SemiBold, FontFamily.SansSerif, 0L, null, 0L, 2, false, 2, 0, null, composer, 14180352, 24960, 241454)
            val catalog = uiState.profile
            val meta: ServerMeta?
            if (catalog != null) {
                // Linear search over catalog.routes for the route whose id equals the selected
                // one. With no selection no id equals null, so meta stays null.
                val servers = catalog.routes
                val size = servers.size
                var index = 0
                var found: Any?
                do {
                    if (index >= size) {
                        found = null
                        break
                    }
                    found = servers.get(index)
                    index++
                } while (!(found as NodeStats).id.equals(if (selectedOutbound != null) selectedOutbound.id else null))
                val server = found as NodeStats?
                if (server != null) {
                    meta = server.meta
                } else {
                    meta = null
                }
            } else {
                meta = null
            }
            ServerMetaRow.serverMetaRow(meta, null, 0L, intToSp(16), composer, 3072, 6)
            // The hint shows only when nothing is selected. The empty else group reuses the key of
            // the other empty groups in this function.
            if (selectedOutbound == null) {
                composer.startReplaceGroup(2106447842)
                val hint = resolver.getString(R.string.steenet_servers)
                val hintSize = intToSp(18)
                MaterialText.text(hint, null, Palette.muted, hintSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122)
            } else {
                composer.startReplaceGroup(2095949847)
            }
            composer.end(false)
            // The current-route line shows when actionStateFor reports a pending target. It names
            // the connected server's title, or a generic other-server text when none is connected.
            if (actionState.pendingTarget != null) {
                composer.startReplaceGroup(2106586536)
                val routeTitle: ResourceString
                if (connectedOutbound != null) {
                    routeTitle = serverLabel(connectedOutbound).title
                } else {
                    routeTitle = ResourceString(R.string.another_server, listOf())
                }
                val routeText = resolver.formatString(R.string.current_route_colon, routeTitle)
                val routeSize = intToSp(16)
                MaterialText.text(routeText, null, Palette.muted, routeSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122)
            } else {
                composer.startReplaceGroup(2095949847)
            }
            composer.end(false)
            ComposeSpacer.spacer(composer, empty.height(6.dp))
            val connect = ConnectionAction.CONNECT
            // actionOverride's label replaces the text only for CONNECT. Disconnect and cancel
            // keep the labels from connectionActionLabel.
            val actionText = resolver.resolve(
                if (connectionAction == connect && actionOverride != null) actionOverride.label else connectionActionLabel(connectionAction, automatic),
            )
            val actionModifier = empty.fillMaxWidth()
            val actionEnabled: Boolean
            if (actionOverride == null) {
                // In automatic mode, availability counts as UNCHECKED.
                val availability = if (automatic) Availability.UNCHECKED else serverAvailability
                // Without an override, connect is enabled only when connectAllowed is true and the
                // server is not UNAVAILABLE or BUSY. Other actions are always enabled.
                if (connectionAction == connect &&
                    (!connectAllowed || listOf(Availability.UNAVAILABLE, Availability.BUSY).contains(availability))
                ) {
                    actionEnabled = false
                } else {
                    actionEnabled = true
                }
            } else {
                actionEnabled = true
            }
            // The click handler is rebuilt when the action state, its callbacks or
            // selectedOutbound change.
            val invalidClick = ((dirty2 and 0x380) == 256) or (composer.changed(actionState) or ((dirty2 and 0x70) == 32)) or
                ((dirty2 and 0x1c00) == 2048) or ((dirty and 0xe000) == 16384) or ((dirty2 and 0xe) == 4) or
                composer.changedInstance(selectedOutbound) or ((dirty and 0x70000000) == 536870912) or
                ((dirty and 0xe000000) == 67108864)
            // ActionClick captures the action state, the override and every callback it may call,
            // and is remembered until one of the triggers above fires.
            var onAction = composer.rememberedValue()
            if (invalidClick || onAction == Composer.Empty) {
                val created = ActionClick(
                    actionState, onStop, actionOverride, onAccountAction, automatic, onSmartConnect,
                    selectedOutbound, onConnectWith, onSelectServer,
                )
                composer.updateRememberedValue(created)
                onAction = created
            }
            // changed1 96 sets the primary and icon default bits, so the main button is accented
            // (isAccent passed true), not primary and without an icon. It is enabled as computed
            // above.
            ToggleButton(actionText, onAction as () -> Any?, actionModifier, actionEnabled, true, false, null, composer, 24960, 96)
            // changed1 56 sets the enabled, accent and primary default bits. The false enabled
            // argument is therefore ignored, and this button is enabled, plain, and shows the list
            // icon.
            ToggleButton(
                resolver.getString(R.string.select_server), onSelectServer, empty.fillMaxWidth(),
                false, false, false, Icons.Filled.List, composer, (dirty shr 21 and 0x70) or 0x180, 56,
            )
            // The smart connection button is left out entirely in automatic mode.
            if (!automatic) {
                composer.startReplaceGroup(1869104458)
                // The smart connection button is built from the resolver, onSmartConnect and
                // connectAllowed and composed in the column scope.
                SmartConnectionButton(resolver, onSmartConnect, connectAllowed, false).invoke(Columns.scope, composer, 0)
            } else {
                composer.startReplaceGroup(2095949847)
            }
            composer.endReplaceGroup()
            // The three endNode calls close the details column, the row and the outer column, in
            // that order.
            composer.endNode()
            composer.endNode()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(
                StatusCardRestart(
                    connInfo, uiState, selectedOutbound, connectedOutbound, automatic, connectAllowed,
                    serverAvailability, trafficStats, onSelectServer, onConnectWith, onSmartConnect, onStop,
                    actionOverride, onAccountAction, changed,
                ),
            )
        }
    }

    /**
     * Server tab. A header row holds the heading and a check-all button, followed by a one-line
     * progress text. Below, a row holds a lazy list of servers (weight 1.2) and a details column
     * (weight 1.0) for the selected outbound. The details show a flag, title, meta, availability,
     * latency when cached, an action button and a per-server check button. Three FocusRequesters
     * link those buttons, and focusedId is state shared by the list content and SelectionEffect.
     */
    @JvmStatic
    fun ServerListSection(
        configs: ArrayList<Any?>,
        servers: List<Any?>,
        selectedOutbound: OutboundConfig?,
        connInfo: ConnectionInfo,
        automatic: Boolean,
        availabilities: LinkedHashMap<String, Any?>,
        latencyResults: Map<String, Any?>,
        now: Long,
        connectAllowed: Boolean,
        checking: Boolean,
        progressText: LocalizedStrings?,
        onSelectOutbound: (Any?) -> Any?,
        onConnectWith: (Any?) -> Any?,
        onStop: () -> Any?,
        onSmartConnect: () -> Any?,
        onCheckAll: () -> Any?,
        onCheckServer: (Any?) -> Any?,
        composer: ComposerState,
        changed: Int,
    ) {
        composer.startRestartGroup(-300420431)
        val dirty0 = changed or (if (composer.changedInstance(configs)) 4 else 2) or (if (composer.changedInstance(servers)) 32 else 16) or
            (if (composer.changedInstance(selectedOutbound)) 256 else 128)
        val dirty1 = dirty0 or (if (composer.changed(connInfo)) 2048 else 1024)
        val dirty2 = dirty1 or (if (composer.changed(automatic)) 16384 else 8192)
        val dirty3 = dirty2 or (if (composer.changedInstance(availabilities)) 131072 else 65536)
        val dirty = dirty3 or (if (composer.changedInstance(latencyResults)) 1048576 else 524288) or
            (if (composer.changed(now)) 8388608 else 4194304) or (if (composer.changed(connectAllowed)) 67108864 else 33554432) or
            (if (composer.changed(checking)) 536870912 else 268435456)
        val dirtyCallbacks = (if (composer.changed(progressText)) 4 else 2) or (if (composer.changedInstance(onSelectOutbound)) 32 else 16) or
            (if (composer.changedInstance(onConnectWith)) 256 else 128) or (if (composer.changedInstance(onStop)) 2048 else 1024) or
            (if (composer.changedInstance(onSmartConnect)) 16384 else 8192) or (if (composer.changedInstance(onCheckAll)) 131072 else 65536) or
            (if (composer.changedInstance(onCheckServer)) 1048576 else 524288)
        if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirtyCallbacks and 0x92493) != 599186)) {
            val resolver = LocalizedTexts.textResolver(composer)
            var remembered = composer.rememberedValue()
            val emptyValue = Composer.Empty
            if (remembered == emptyValue) {
                remembered = FocusRequester()
                composer.updateRememberedValue(remembered)
            }
            val connectFocus = remembered as FocusRequester
            var secondRemembered = composer.rememberedValue()
            if (secondRemembered == emptyValue) {
                secondRemembered = FocusRequester()
                composer.updateRememberedValue(secondRemembered)
            }
            val checkFocus = secondRemembered as FocusRequester
            var thirdRemembered = composer.rememberedValue()
            if (thirdRemembered == emptyValue) {
                thirdRemembered = FocusRequester()
                composer.updateRememberedValue(thirdRemembered)
            }
            val refreshFocus = thirdRemembered as FocusRequester
            var stateRemembered = composer.rememberedValue()
            // latency stays null unless a cached sample exists for the selected server.
            var latency: Double? = null
            if (stateRemembered == emptyValue) {
                stateRemembered = mutableStateOf<Any?>(null)
                composer.updateRememberedValue(stateRemembered)
            }
            val focusedId = stateRemembered as MutableState<Any?>
            val selectedId: String?
            if (selectedOutbound != null) {
                selectedId = selectedOutbound.id
            } else {
                selectedId = null
            }
            val focusedValue = focusedId.value as String?
            val selectionChanged = composer.changedInstance(selectedOutbound)
            var effect = composer.rememberedValue()
            val focusState: MutableState<Any?>
            val secondaryFocus: FocusRequester
            val primaryFocus: FocusRequester
            // The selection effect is rebuilt when selectedOutbound changes by instance. It is
            // launched keyed on the selected id and the focused id.
            if (!selectionChanged && effect != emptyValue) {
                secondaryFocus = checkFocus
                focusState = focusedId
                primaryFocus = connectFocus
            } else {
                primaryFocus = connectFocus
                secondaryFocus = checkFocus
                focusState = focusedId
                effect = SelectionEffect(selectedOutbound, primaryFocus, secondaryFocus, focusState, null, 18)
                composer.updateRememberedValue(effect)
            }
            Effects.launchWithKeys(selectedId, focusedValue, effect as (Any?, Any?) -> Any?, composer)
            val fill = Modifier.fillMaxSize()
            val columnSpacing = Arrangement.spacedBy(10.dp)
            val start = Alignment.Start
            val columnPolicy = Columns.columnMeasurePolicy(columnSpacing, start, composer, 6)
            val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
            val locals = composer.currentCompositionLocalMap()
            val columnModifier = ComposedModifiers.materializeModifier(composer, fill)
            val factory = ComposeUiNodes.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = ComposeUiNodes.SetMeasurePolicy
            Updater.set(composer, setPolicy, columnPolicy)
            val setLocals = ComposeUiNodes.SetResolvedCompositionLocals
            Updater.set(composer, setLocals, locals)
            val setHash = ComposeUiNodes.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                CompositeKeyHash.rememberAndApply(keyHash, composer, keyHash, setHash)
            }
            val setModifier = ComposeUiNodes.SetModifier
            Updater.set(composer, setModifier, columnModifier)
            val fillWidth = Modifier.fillMaxWidth()
            val headerPolicy = Rows.rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 48)
            val headerHash = java.lang.Long.hashCode(composer.compoundKeyHash)
            val headerLocals = composer.currentCompositionLocalMap()
            val headerModifier = ComposedModifiers.materializeModifier(composer, fillWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setPolicy, headerPolicy)
            Updater.set(composer, setLocals, headerLocals)
            if (composer.inserting || composer.rememberedValue() != headerHash) {
                CompositeKeyHash.rememberAndApply(headerHash, composer, headerHash, setHash)
            }
            Updater.set(composer, setModifier, headerModifier)
            val heading = resolver.getString(R.string.servers)
            val rowScope = RowScopeInstance.INSTANCE
            MaterialText.text(heading, rowScope.weight(1.0f, true), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ComposeTextStyle((composer.consume(MaterialTypography.LocalTypography) as Typography).headlineSmall), composer, 0, 0, 131068)
            val checkLabel = if (checking) resolver.getString(R.string.checking) else resolver.getString(R.string.check_servers)
            val empty = Modifier
            val checkModifier = empty.focusRequester(refreshFocus)
            val degraded = TunnelState.DEGRADED
            val reconnecting = TunnelState.RECONNECTING
            val starting = TunnelState.STARTING
            val checkEnabled: Boolean
            // The check is disabled while a check runs and while the connection is starting,
            // reconnecting or degraded.
            if (!checking) {
                if (!listOf(starting, reconnecting, degraded).contains(connInfo.state)) {
                    checkEnabled = true
                } else {
                    checkEnabled = false
                }
            } else {
                checkEnabled = false
            }
            // changed1 48 sets the accent and primary default bits, so check-all is a plain button
            // with the refresh icon, enabled as computed and reachable through refreshFocus.
            ToggleButton(checkLabel, onCheckAll, checkModifier, checkEnabled, false, false, Icons.Filled.Refresh, composer, dirtyCallbacks shr 12 and 0x70, 48)
            composer.end(true)
            val countText: String?
            if (progressText != null) {
                countText = resolver.resolve(progressText)
            } else {
                countText = null
            }
            // A missing progress text becomes an empty string. The fixed 24dp height reserves the
            // line either way, so the body below keeps its position when progress appears or
            // clears.
            val countLine = if (countText == null) "" else countText
            val countModifier = empty.height(24.dp)
            val countSize = intToSp(15)
            val muted = Palette.muted
            MaterialText.text(countLine, countModifier, muted, countSize, null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 25008, 24576, 245736)
            val bodyModifier = LayoutWeightElement(1.0f, true).then(fillWidth)
            val bodyPolicy = Rows.rowMeasurePolicy(Arrangement.spacedBy(20.dp), Alignment.Top, composer, 6)
            val bodyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
            val bodyLocals = composer.currentCompositionLocalMap()
            val bodyMaterialized = ComposedModifiers.materializeModifier(composer, bodyModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setPolicy, bodyPolicy)
            Updater.set(composer, setLocals, bodyLocals)
            if (composer.inserting || composer.rememberedValue() != bodyHash) {
                CompositeKeyHash.rememberAndApply(bodyHash, composer, bodyHash, setHash)
            }
            Updater.set(composer, setModifier, bodyMaterialized)
            val listWeight = rowScope.weight(1.2f, true)
            val fillHeight = Modifier.fillMaxHeight()
            val listModifier = listWeight.then(fillHeight)
            val listPadding = PaddingValues(4.dp, 4.dp, 4.dp, 4.dp)
            val listSpacing = Arrangement.spacedBy(8.dp)
            // The list content is rebuilt when onSmartConnect, the resolver, connectAllowed,
            // automatic, configs, connInfo, availabilities, onSelectOutbound, selectedOutbound or
            // servers change.
            val listChanged = ((dirtyCallbacks and 0xe000) == 16384) or composer.changedInstance(resolver) or
                ((dirty and 0xe000000) == 67108864) or ((dirty and 0xe000) == 16384) or composer.changedInstance(configs) or
                ((dirty and 0x1c00) == 2048) or composer.changedInstance(availabilities) or ((dirtyCallbacks and 0x70) == 32) or
                composer.changedInstance(selectedOutbound) or composer.changedInstance(servers)
            var listContent = composer.rememberedValue()
            if (listChanged || listContent == emptyValue) {
                listContent = ServerListContent(
                    configs, resolver, onSmartConnect, connectAllowed, automatic, connInfo, availabilities,
                    onSelectOutbound, selectedOutbound, focusState, servers,
                )
                composer.updateRememberedValue(listContent)
            }
            ComposeLazyColumn.lazyColumn(listModifier, null, listPadding, listSpacing, null, null, false, null, listContent as (Any?) -> Any?, composer, 24960)
            val detailsModifier = rowScope.weight(1.0f, true).then(fillHeight).padding(top = 12.dp)
            val detailsPolicy = Columns.columnMeasurePolicy(Arrangement.spacedBy(12.dp), start, composer, 6)
            val detailsHash = java.lang.Long.hashCode(composer.compoundKeyHash)
            val detailsLocals = composer.currentCompositionLocalMap()
            val detailsMaterialized = ComposedModifiers.materializeModifier(composer, detailsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setPolicy, detailsPolicy)
            Updater.set(composer, setLocals, detailsLocals)
            if (composer.inserting || composer.rememberedValue() != detailsHash) {
                CompositeKeyHash.rememberAndApply(detailsHash, composer, detailsHash, setHash)
            }
            Updater.set(composer, setModifier, detailsMaterialized)
            if (selectedOutbound != null) {
                val serverId = selectedOutbound.id
                composer.startReplaceGroup(1756483832)
                val actionState = ConnectionStatus.actionStateFor(serverId, connInfo, false)
                val connectionState = connInfo.state
                val connectionAction = actionState.action
                // A server with no recorded availability counts as UNCHECKED for both the text and
                // the enabled state of its action.
                val storedAvailability = availabilities.get(serverId) as Availability?
                val availability = if (storedAvailability == null) Availability.UNCHECKED else storedAvailability
                // The flag follows the server's country (given or guessed from its id, as its label shows it).
                val label = serverLabel(selectedOutbound)
                // Any country other than SG or US gives the NL flag. That includes the resource
                // text used when no country is known.
                val flag = when ((label.country as? RawString)?.value) {
                    "SG" -> R.drawable.flag_sg
                    "US" -> R.drawable.flag_us
                    else -> R.drawable.flag_nl
                }
                ComposeImage.image(PainterResources.painterResource(flag, composer), null, empty.size(40.dp), null, null, 0.0f, composer, 432, 120)
                val title = resolver.resolve(label.title)
                val titleSize = intToSp(26)
                val titleLineHeight = intToSp(32)
                MaterialText.text(title, null, 0L, titleSize, FontWeight.SemiBold, FontFamily.SansSerif, 0L, null, titleLineHeight, 0, false, 2, 0, null, composer, 14180352, 24624, 243502)
                // Same linear search as in the status card, this time over servers. It gives null
                // meta when no entry has the selected id.
                val iterator = servers.iterator()
                var found: Any?
                do {
                    if (!iterator.hasNext()) {
                        found = null
                        break
                    }
                    found = iterator.next()
                } while (!(found as NodeStats).id.equals(serverId))
                val server = found as NodeStats?
                ServerMetaRow.serverMetaRow(if (server != null) server.meta else null, null, 0L, intToSp(16), composer, 3072, 6)
                val sample = latencyResults.get(serverId) as CachedRoute?
                if (sample != null) {
                    latency = Latency.latencyMillis(sample, now)
                }
                val isCurrent: Int
                // The server counts as current only when it is connInfo's profile and the tunnel
                // is CONNECTED. The connected text then replaces any availability.
                if (serverId.equals(connInfo.profileId) && connectionState == TunnelState.CONNECTED) {
                    isCurrent = 1
                } else {
                    isCurrent = 0
                }
                val availabilityText: String
                if (isCurrent != 0) {
                    availabilityText = resolver.getString(R.string.server_connected)
                } else {
                    val ordinal = availability.ordinal
                    val text: ResourceString
                    // Ordinals 0 to 4 map to not checked, checking, available, unavailable and
                    // busy. Any other ordinal throws NoWhenBranchMatchedException.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw NoWhenBranchMatchedException()
                                    }
                                    text = ResourceString(R.string.server_busy, listOf())
                                } else {
                                    text = ResourceString(R.string.unavailable, listOf())
                                }
                            } else {
                                text = ResourceString(R.string.available, listOf())
                            }
                        } else {
                            text = ResourceString(R.string.checking, listOf())
                        }
                    } else {
                        text = ResourceString(R.string.not_checked, listOf())
                    }
                    availabilityText = resolver.resolve(text)
                }
                val availabilitySize = intToSp(17)
                val unavailable = Availability.UNAVAILABLE
                val availabilityColor: Long
                // Only an unavailable server that is not the current one uses the error color.
                // Every other case uses the accent color.
                if (availability == unavailable && isCurrent == 0) {
                    composer.startReplaceGroup(1442167023)
                    availabilityColor = (composer.consume(MaterialColorScheme.LocalColorScheme) as ColorScheme).error.value.toLong()
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1442167790)
                    composer.end(false)
                    availabilityColor = Palette.accent
                }
                MaterialText.text(availabilityText, null, availabilityColor, availabilitySize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122)
                if (latency != null) {
                    composer.startReplaceGroup(1757578380)
                    val latencyText: ResourceString
                    // Below 1 ms the less-than-one text is shown, so 0.4 uses it, while 12.6 goes
                    // through Latency.formatLatency into the milliseconds resource.
                    if (latency < 1.0) {
                        latencyText = ResourceString(R.string.latency_less_one, listOf())
                    } else {
                        latencyText = ResourceString(R.string.latency_ms, listOf(Latency.formatLatency(latency)))
                    }
                    val latencyLine = resolver.formatString(R.string.latency_value, latencyText)
                    val latencySize = intToSp(16)
                    MaterialText.text(latencyLine, null, Palette.muted, latencySize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122)
                } else {
                    composer.startReplaceGroup(1739843032)
                }
                composer.end(false)
                val actionText = resolver.resolve(connectionActionLabel(connectionAction, false))
                val fullWidth = Modifier.fillMaxWidth()
                val focusedAction = fullWidth.focusRequester(primaryFocus)
                var enterListener = composer.rememberedValue()
                val checkRequester: FocusRequester
                // The enter listener is remembered once and holds refreshFocus and the check
                // requester. It is attached to the action button through focusProperties.
                if (enterListener == emptyValue) {
                    checkRequester = secondaryFocus
                    enterListener = FocusEnterLambda(27, refreshFocus, checkRequester)
                    composer.updateRememberedValue(enterListener)
                } else {
                    checkRequester = secondaryFocus
                }
                val actionModifier = FocusModifiers.focusProperties(focusedAction, enterListener as (Any?) -> Any?)
                // Non-connect actions are always enabled. Connect needs connectAllowed and a
                // server that is not UNAVAILABLE or BUSY.
                val actionEnabled = connectionAction != ConnectionAction.CONNECT ||
                    connectAllowed && !listOf(unavailable, Availability.BUSY).contains(availability)
                // The action click is rebuilt when the action kind, onConnectWith, onStop or the
                // selected outbound changes.
                val actionChanged = composer.changed(connectionAction.ordinal) or ((dirtyCallbacks and 0x380) == 256) or
                    composer.changedInstance(selectedOutbound) or ((dirtyCallbacks and 0x1c00) == 2048)
                var onAction = composer.rememberedValue()
                if (actionChanged || onAction == emptyValue) {
                    val created = ServerActionLambda(connectionAction, onConnectWith, selectedOutbound, onStop, 5)
                    composer.updateRememberedValue(created)
                    onAction = created
                }
                // changed1 96 gives the action button no icon and makes it not primary. It is
                // accented because isAccent is passed true.
                ToggleButton(actionText, onAction as () -> Any?, actionModifier, actionEnabled, true, false, null, composer, 24576, 96)
                val checkText = resolver.getString(R.string.check)
                // A changed onCheckServer shows as 1048576 in its bit field of dirtyCallbacks.
                val checkServerChanged = (dirtyCallbacks and 0x380000) == 1048576
                val checkChanged = composer.changedInstance(selectedOutbound) or checkServerChanged
                var onCheck = composer.rememberedValue()
                if (checkChanged || onCheck == emptyValue) {
                    onCheck = CheckLambda(23, onCheckServer, selectedOutbound)
                    composer.updateRememberedValue(onCheck)
                }
                val checkClick = onCheck as () -> Any?
                val focusedCheck = fullWidth.focusRequester(checkRequester)
                var exitListener = composer.rememberedValue()
                // The exit listener is remembered once, holds primaryFocus and is attached to the
                // check button.
                if (exitListener == emptyValue) {
                    exitListener = FocusExitLambda(10, primaryFocus)
                    composer.updateRememberedValue(exitListener)
                }
                // changed1 112 defaults accent, primary and icon, so the check button is plain and
                // has no icon. It is disabled while a check runs or while the tunnel is starting,
                // reconnecting or degraded.
                ToggleButton(
                    checkText, checkClick, FocusModifiers.focusProperties(focusedCheck, exitListener as (Any?) -> Any?),
                    !checking && !listOf(starting, reconnecting, degraded).contains(connectionState),
                    false, false, null, composer, 0, 112,
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(1758403910)
                MaterialText.text(resolver.getString(R.string.choose_route), null, 0L, intToSp(24), null, FontFamily.SansSerif, 0L, null, 0L, 0, false, 0, 0, null, composer, 12607488, 0, 261998)
                MaterialText.text(resolver.getString(R.string.servers_appear_automatically), null, muted, intToSp(18), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122)
                composer.end(false)
            }
            // These three end calls close the details column, the body row and the outer column.
            composer.end(true)
            composer.end(true)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(ServerListRestart(
                configs, servers, selectedOutbound, connInfo, automatic, availabilities, latencyResults,
                now, connectAllowed, checking, progressText, onSelectOutbound, onConnectWith,
                onStop, onSmartConnect, onCheckAll, onCheckServer, changed,
            ))
        }
    }

    /**
     * Settings page shown as one lazy column built by SettingsContent. The current page and a
     * per-page detail value live in rememberSaveable state. The detail uses the page as its input,
     * so it is created again each time the page changes. Back is intercepted only away from the
     * root page. PageEffect runs with listFocus once per page, and the content sits in a movable
     * group keyed by the page.
     */
    @JvmStatic
    fun SettingsScreen(
        uiState: ServiceSnapshot,
        updateState: UpdateState,
        listFocus: FocusRequester,
        onInstallUpdate: () -> Any?,
        onLater: () -> Any?,
        topUpCount: Int,
        composer: ComposerState,
        changed: Int,
    ) {
        composer.startRestartGroup(1158187274)
        val dirty = changed or (if (composer.changed(updateState)) 32 else 16) or (if (composer.changed(listFocus)) 256 else 128) or
            (if (composer.changedInstance(onInstallUpdate)) 2048 else 1024) or (if (composer.changedInstance(onLater)) 16384 else 8192) or
            (if (composer.changed(topUpCount)) 131072 else 65536)
        if (composer.shouldExecute(dirty and 1, (0x12491 and dirty) != 74896)) {
            val resolver = LocalizedTexts.textResolver(composer)
            val noInputs = arrayOf<Any?>()
            var pageInit = composer.rememberedValue()
            val emptyValue = Composer.Empty
            if (pageInit == emptyValue) {
                pageInit = PageSaverLambda(20)
                composer.updateRememberedValue(pageInit)
            }
            // The page's initial value comes from PageSaverLambda(20), remembered once.
            // rememberSaveable with no inputs keeps the chosen page through saved instance state.
            val page = RememberHelpers.rememberSaveable(noInputs, pageInit as () -> Any?, composer) as MutableState<Any?>
            val pageInputs = arrayOf<Any?>(page.value as SettingsPage)
            var detailInit = composer.rememberedValue()
            if (detailInit == emptyValue) {
                detailInit = PageSaverLambda(21)
                composer.updateRememberedValue(detailInit)
            }
            val detail = RememberHelpers.rememberSaveable(pageInputs, detailInit as () -> Any?, composer) as MutableState<Any?>
            // Any page except ROOT counts as nested, which enables the back handler.
            val nested = page.value as SettingsPage != SettingsPage.ROOT
            val pageChanged = composer.changed(page)
            var onBack = composer.rememberedValue()
            if (pageChanged || onBack == emptyValue) {
                // BackLambda holds the page state and is rebuilt whenever that state object
                // changes.
                onBack = BackLambda(page, 19)
                composer.updateRememberedValue(onBack)
            }
            ScreenBackHandler.BackHandler(nested, onBack as () -> Any?, composer, 0)
            val currentPage = page.value as SettingsPage
            val requesterChanged = if ((dirty and 0x380) == 256) 1 else 0
            var pageEffect = composer.rememberedValue()
            if (requesterChanged != 0 || pageEffect == emptyValue) {
                // The page effect is recreated when listFocus changes and runs again for each
                // page.
                pageEffect = PageEffect(listFocus, null, 18)
                composer.updateRememberedValue(pageEffect)
            }
            Effects.launchWithKey(composer, pageEffect as (Any?, Any?) -> Any?, currentPage)
            // Keying the group by page gives each page its own group, so content and list state
            // are not carried from one page to the next.
            composer.startMovableGroup(621462995, page.value as SettingsPage)
            val fill = Modifier.fillMaxSize()
            val spacing = Arrangement.spacedBy(16.dp)
            val padding = PaddingValues(4.dp, 4.dp, 4.dp, 4.dp)
            // The content lambda is rebuilt when topUpCount, the page, the resolver, updateState,
            // onInstallUpdate, onLater or the detail state changes.
            val contentChanged = ((dirty and 0x70000) == 131072) or (composer.changed(page) or composer.changedInstance(resolver)) or
                ((dirty and 0x70) == 32) or ((dirty and 0x1c00) == 2048) or ((dirty and 0xe000) == 16384) or
                composer.changed(detail)
            var content = composer.rememberedValue()
            if (contentChanged || content == emptyValue) {
                val created = SettingsContent(resolver, page, topUpCount, updateState, onInstallUpdate, onLater, detail)
                composer.updateRememberedValue(created)
                content = created
            }
            ComposeLazyColumn.lazyColumn(fill, null, padding, spacing, null, null, false, null, content as (Any?) -> Any?, composer, 24966)
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(SettingsScreenRestart(uiState, updateState, listFocus, onInstallUpdate, onLater, topUpCount, changed))
        }
    }

    // Waits for an event in which every change is a new press (changedToDownIgnoreConsumed).
    @JvmStatic
    suspend fun awaitDown(scope: AwaitPointerEventScope): PointerEvent {
        // The first event is awaited before anything is checked, so a pointer that is already down
        // is only reported through a later event.
        var event = scope.awaitPointerEvent(PointerEventPass.Main) as PointerEvent
        events@ while (true) {
            // An event with no changes counts as all pressed and is returned at once.
            val changes = event.changes
            val size = changes.size
            var index = 0
            while (true) {
                if (index >= size) {
                    return event
                }
                // One change failing changedToDownIgnoreConsumed is enough to wait for the next
                // event and check the whole list again.
                if (!PointerEventHelpers.changedToDownIgnoreConsumed(changes.get(index) as PointerInputChange)) {
                    event = scope.awaitPointerEvent(PointerEventPass.Main) as PointerEvent
                    continue@events
                }
                index++
            }
        }
    }

    /**
     * Handles one press for mouse text selection. It counts the press as a single, double or
     * triple click, starts selection at the press position with the matching adjustment, and then
     * follows the drag until release. Example: a press 200 ms after the previous one, within
     * doubleTapTimeoutMillis, and 3 px away with a touch slop of 8 becomes click 2 and selects by
     * word. A press 20 px away resets the count to 1.
     */
    @JvmStatic
    suspend fun handleSelectionTap(scope: AwaitPointerEventScope, handler: MouseSelectionObserver, clicks: ClicksCounter, event: PointerEvent) {
        val characterMode = SelectionAdjustment.None
        val settings = clicks.viewConfiguration as ViewConfiguration
        val previous = clicks.prevClick as PointerInputChange?
        val change = event.changes.get(0) as PointerInputChange
        // Count consecutive taps that land close together in time and space.
        if (previous != null && change.uptimeMillis - previous.uptimeMillis < settings.doubleTapTimeoutMillis) {
            val type = previous.type
            // Type 2 pointers get the slop scaled by DragGestureDetector.mouseToTouchSlopRatio.
            val slop = if (type == 2) settings.touchSlop * DragGestureDetector.mouseToTouchSlopRatio else settings.touchSlop
            if (OffsetHelpers.getDistance(OffsetHelpers.minus(previous.position, change.position)) < slop) {
                clicks.clicks++
            } else {
                clicks.clicks = 1
            }
        } else {
            clicks.clicks = 1
        }
        // prevClick is updated even when selection does not start below, so the next press is
        // still measured against this one.
        clicks.prevClick = change
        val first = event.changes.get(0) as PointerInputChange
        val count = clicks.clicks
        val mode: SelectionAdjustment
        // One tap selects by SelectionAdjustment.None, two by Word, three or more by Paragraph.
        if (count != 1) {
            mode = if (count != 2) SelectionAdjustment.Paragraph else SelectionAdjustment.Word
        } else {
            mode = characterMode
        }
        val position = first.position
        val state = handler.manager as TextFieldSelectionManager
        val layoutHolder = state.state
        val started: Int
        // Selection starts only when state.enabled holds, the text is not empty and a layout is
        // available. Otherwise the tap is counted and nothing else happens.
        if (state.enabled && state.value.annotatedString.text.length != 0 && layoutHolder != null && layoutHolder.layoutResult != null) {
            val focus = state.focusRequester
            if (focus != null) {
                focus.requestFocus()
            }
            state.dragBeginPosition = position
            state.previousRawDragOffset = -1
            state.enterSelectionMode(true)
            // The offset returned for the press becomes initialSelection in word and paragraph
            // modes.
            val offset = handler.updateMouseSelection(state.value, state.dragBeginPosition, true, mode)
            // For double and triple taps the range is kept in handler.initialSelection, so dragging
            // extends whole units from it.
            if (count >= 2) {
                handler.hasInitialSelection = true
                handler.initialSelection = TextRange(offset)
            }
            started = 1
        } else {
            started = 0
        }
        if (started == 0) {
            return
        }
        // consume is true only for Word and Paragraph. After a finished drag in those modes the
        // release changes are consumed, while character mode leaves them for other handlers.
        val consume = BooleanRef()
        consume.element = mode != characterMode
        val pointerId = first.id
        val onDrag = MouseSelectionDragLambda(handler, mode, consume, 9)
        val dragged = DragGestureDetector.drag(scope, pointerId, onDrag)
        if (dragged as Boolean && consume.element) {
            val changes = scope.pointerInputScope.currentEvent.changes
            val size = changes.size
            for (index in 0 until size) {
                val item = changes.get(index) as PointerInputChange
                if (PointerEventHelpers.changedToUp(item)) {
                    item.consume()
                }
            }
        }
        // onDragDone runs once selection has started, whether the drag returned true or false.
        handler.onDragDone()
    }

    /**
     * Touch selection: waits for a long press on the first pointer, then drives observer through
     * onStart and the drag, ending in onStop or onCancel. The long-press position must stay within
     * touch slop of the press, scaled for type 2 pointers. Otherwise the method returns without
     * calling the observer at all. Coroutine cancellation calls onCancel and rethrows, so
     * cancellation still propagates to the caller.
     */
    @JvmStatic
    suspend fun handleDragGesture(scope: AwaitPointerEventScope, observer: TextDragObserver, event: PointerEvent) {
        try {
            val down = event.changes.first() as PointerInputChange
            val slopChange = DragGestureDetector.awaitLongPressOrCancellation(scope, down.id) as PointerInputChange?
            if (slopChange == null) {
                // A null result means no long press happened, and nothing is reported to the
                // observer.
                return
            }
            val position = slopChange.position
            val settings = scope.viewConfiguration()
            val type = down.type
            val slop = if (type == 2) settings.touchSlop * DragGestureDetector.mouseToTouchSlopRatio else settings.touchSlop
            if (!(OffsetHelpers.getDistance(OffsetHelpers.minus(down.position, position)) < slop)) {
                return
            }
            observer.onStart(position)
            val pointerId = slopChange.id
            val onDrag = TouchSelectionDragLambda(observer, 1)
            val dragged = DragGestureDetector.drag(scope, pointerId, onDrag)
            if (dragged as Boolean) {
                val changes = scope.pointerInputScope.currentEvent.changes
                val size = changes.size
                for (index in 0 until size) {
                    val item = changes.get(index) as PointerInputChange
                    if (PointerEventHelpers.changedToUp(item)) {
                        item.consume()
                    }
                }
                // A finished drag consumes the changes still pressed and ends through
                // observer.onStop(); otherwise it ends through onCancel.
                observer.onStop()
                return
            }
            observer.onCancel()
        } catch (e: CancellationException) {
            // Cancellation can arrive before onStart, so onCancel may run without a matching
            // onStart.
            observer.onCancel()
            throw e
        }
    }

    /**
     * Ordinal 0 is connect, labeled smart connection when automatic is set. 1 disconnects, 2
     * cancels, and any other ordinal throws.
     */
    @JvmStatic
    fun connectionActionLabel(mode: ConnectionAction, automatic: Boolean): ResourceString {
        val ordinal = mode.ordinal
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return ResourceString(R.string.cancel_connection, listOf())
                }
                throw NoWhenBranchMatchedException()
            }
            return ResourceString(R.string.disconnect, listOf())
        }
        val args = arrayOf<Any>()
        if (automatic) {
            return ResourceString(R.string.smart_connection, args.asList())
        }
        return ResourceString(R.string.connect, args.asList())
    }

    /**
     * Appends value to builder. A transform's result is appended as a CharSequence; a CharSequence
     * or null is appended as is; a Char as one character; anything else through toString. A null
     * value or null result appends "null". A transform that returns something other than a
     * CharSequence or null throws ClassCastException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun appendTo(builder: StringBuilder, value: Any?, transform: ((Any?) -> Any?)?) {
        if (transform != null) {
            builder.append(transform(value) as CharSequence?)
            return
        }
        if (value == null || value is CharSequence) {
            builder.append(value as CharSequence?)
            return
        }
        if (value is Char) {
            builder.append(value)
            return
        }
        builder.append(value.toString() as CharSequence)
    }

    /**
     * Backward one-dimensional search from target. Ordinal 1, which its error text calls
     * ActiveParent, follows the focused child. Ordinal 3 searches the children in reverse and then
     * offers target itself if it can take focus. Ordinals 0 and 2 search only the children in
     * reverse. A focusable node therefore comes after its children here, so moving backward into a
     * parent reaches its last descendant before the parent.
     */
    @JvmStatic
    fun searchFocusBackward(target: FocusTargetNode, onFound: (FocusTargetNode) -> Boolean): Boolean {
        val ordinal = target.focusState.ordinal
        if (ordinal != 0) {
            if (ordinal == 1) {
                val focusedChild = FocusTraversal.activeChild(target)
                if (focusedChild != null) {
                    val childOrdinal = focusedChild.focusState.ordinal
                    if (childOrdinal != 0) {
                        // A child that is itself a parent is entered first, and earlier siblings
                        // come next. The child itself comes last, and only if its
                        // fetchFocusProperties().canFocus allows it.
                        if (childOrdinal == 1) {
                            return searchFocusBackward(focusedChild, onFound) ||
                                searchFocusAcross(target, focusedChild, 2, onFound) ||
                                focusedChild.fetchFocusProperties().canFocus && onFound(focusedChild)
                        }
                        if (childOrdinal != 2) {
                            if (childOrdinal != 3) {
                                throw NoWhenBranchMatchedException()
                            }
                            error("ActiveParent must have a focusedChild")
                        }
                    }
                    // A focused child in state 0 or 2 is not entered, and the search moves
                    // straight to its earlier siblings.
                    return searchFocusAcross(target, focusedChild, 2, onFound)
                }
                error("ActiveParent must have a focusedChild")
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    throw NoWhenBranchMatchedException()
                }
                return searchChildrenReversed(target, onFound) || (if (target.fetchFocusProperties().canFocus) onFound(target) else false)
            }
        }
        return searchChildrenReversed(target, onFound)
    }

    /**
     * Returns a capacity problem for a server, or null. Nothing is reported unless the server is
     * available with a fresh status and, with checkPeers and peerStatsEnabled, has recent,
     * consistent peer counts (capacity above 0 and 0 <= activePeers <= capacity). Then a load of
     * 90 percent or more, or a full peer count, gives PEER_CAPACITY, and otherwise zero free slots
     * give STREAM_CAPACITY. Example: 50 of 50 peers gives PEER_CAPACITY, as does 30 peers at 95
     * percent; 30 peers at 40 percent with 0 free slots gives STREAM_CAPACITY.
     */
    @JvmStatic
    fun capacityIssue(server: NodeStats, checkPeers: Boolean, now: Long): CapacityIssue? {
        val loadPercent = server.loadPercent
        if (server.available && server.statusFresh) {
            val load: PeerLoad?
            if (checkPeers && server.peerStatsEnabled) {
                val reportedAt = server.observedAt
                if (reportedAt != null) {
                    // The window accepts an observedAt up to 5000 later than now and up to 60000
                    // earlier; anything outside it drops the peer data.
                    val age = now - reportedAt
                    // Peer counts are only trusted when reported within the last minute.
                    if (-5000L <= age && age < 60001L) {
                        val maxPeers = server.capacity
                        if (maxPeers != null) {
                            val maxPeersValue: Int = maxPeers
                            val peers = server.activePeers
                            if (peers != null) {
                                val peersValue: Int = peers
                                if (maxPeersValue > 0 && peersValue >= 0 && peersValue <= maxPeersValue) {
                                    load = PeerLoad(peersValue, maxPeersValue, loadPercent)
                                } else {
                                    load = null
                                }
                            } else {
                                load = null
                            }
                        } else {
                            load = null
                        }
                    } else {
                        load = null
                    }
                } else {
                    load = null
                }
            } else {
                load = null
            }
            if (load != null) {
                // A missing loadPercent counts as 0, so then only a full peer count or zero free
                // slots can flag the server.
                val percent = if (loadPercent != null) loadPercent else 0
                val peerCapacity = CapacityIssue.PEER_CAPACITY
                if (percent >= 90) {
                    return peerCapacity
                }
                // Given the range check above, this holds only when peers equal capacity.
                if (load.peers >= load.maxPeers) {
                    return peerCapacity
                }
                val freeStreams = server.freeSlots
                if (freeStreams != null && freeStreams == 0) {
                    return CapacityIssue.STREAM_CAPACITY
                }
            }
        }
        return null
    }

    /**
     * Rounds up to an Int: 2.1 gives 3 and -2.9 gives -2. Math.round on the float clamps values
     * beyond the Int range and maps NaN to 0.
     */
    @JvmStatic
    fun ceilToInt(value: Float): Int {
        return Math.round(Math.ceil(value.toDouble()).toFloat())
    }

    /**
     * Reads bits 32 to 39 of a packed text unit and throws when all of them are zero. intToSp and
     * doubleToSp set bit 32, so their results always pass.
     */
    @JvmStatic
    fun checkSpecified(textUnit: Long) {
        if ((textUnit and 0xff00000000L) == 0L) {
            throw IllegalArgumentException("Cannot perform operation for Unspecified type.")
        }
    }

    /**
     * restoredState wins over defaultState; with neither, the handle starts empty.
     */
    @JvmStatic
    fun restoreStateHandle(restoredState: Bundle?, defaultState: Bundle?): SavedStateHandle {
        var state = restoredState
        if (state == null) {
            state = defaultState
        }
        if (state == null) {
            return SavedStateHandle()
        }
        // Setting the class loader lets Parcelable and Serializable values in the bundle be read
        // back with the loader of SavedStateHandle's class.
        val classLoader = SavedStateHandle::class.java.classLoader
        state.classLoader = classLoader
        val size = state.size()
        // Values are copied key by key into a new map sized to the bundle, and only that map is
        // handed to SavedStateHandle.
        val values = buildMap(size) {
            for (key in state.keySet()) {
                put(key, state.get(key))
            }
        }
        return SavedStateHandle(values)
    }

    /**
     * Plain value comparison of two longs, which also works for packed values such as the corner
     * radii above.
     */
    @JvmStatic
    fun areLongsEqual(first: Long, second: Long): Boolean {
        return first == second
    }

    /**
     * Forward one-dimensional search. Ordinal 1, ActiveParent by its error text, searches inside
     * the focused child first, then the siblings after it. Ordinal 3 offers target itself if it
     * can take focus, and otherwise searches its children in order; a focusable target whose
     * onFound returns false does not fall back to its children. Ordinals 0 and 2 search the
     * children in order. A focusable parent is thus visited before its children, the opposite of
     * searchFocusBackward.
     */
    @JvmStatic
    fun searchFocusForward(target: FocusTargetNode, onFound: (FocusTargetNode) -> Boolean): Boolean {
        val ordinal = target.focusState.ordinal
        if (ordinal != 0) {
            if (ordinal == 1) {
                val focusedChild = FocusTraversal.activeChild(target)
                if (focusedChild != null) {
                    return searchFocusForward(focusedChild, onFound) || searchFocusAcross(target, focusedChild, 1, onFound)
                }
                error("ActiveParent must have a focusedChild")
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    if (target.fetchFocusProperties().canFocus) {
                        return onFound(target)
                    }
                    return searchChildrenInOrder(target, onFound)
                }
                throw NoWhenBranchMatchedException()
            }
        }
        return searchChildrenInOrder(target, onFound)
    }

    /**
     * Tries siblings within target first. If none accepts, FocusTraversal.searchBeyondBounds gets
     * the search along with the focus owner's current target, and a null result counts as not found.
     */
    @JvmStatic
    fun searchFocusAcross(target: FocusTargetNode, focusedItem: FocusTargetNode, direction: Int, onFound: (FocusTargetNode) -> Boolean): Boolean {
        if (searchFocusAlongDirection(target, focusedItem, direction, onFound)) {
            return true
        }
        // The owner must be an AndroidComposeView with a FocusOwnerImpl. Its activeFocusTargetNode
        // is captured for the search lambda passed below.
        val activeTarget = ((DelegatableNodeHelpers.requireOwner(target) as AndroidComposeView).getFocusOwner() as FocusOwnerImpl).activeFocusTargetNode
        val result = FocusTraversal.searchBeyondBounds(target, direction, SearchLambda(activeTarget, target, focusedItem, direction, onFound, 0)) as Boolean?
        if (result != null) {
            return result
        }
        return false
    }

    /**
     * The work spec's id and generation, which together name one generation of the work.
     */
    @JvmStatic
    fun toGenerationalId(spec: WorkSpec): WorkGenerationalId {
        return WorkGenerationalId(spec.id, spec.generation)
    }

    /**
     * Walks from view up through parent views and returns the first LifecycleOwner stored under
     * the view_tree_lifecycle_owner tag. A tag of another type is ignored. The walk stops at the
     * first parent that is not a View, such as the view root, and then returns null.
     */
    @JvmStatic
    fun findLifecycleOwner(view: View): LifecycleOwner? {
        var current: View? = view
        while (current != null) {
            val tag = current.getTag(R.id.view_tree_lifecycle_owner)
            val owner: LifecycleOwner?
            if (tag is LifecycleOwner) {
                owner = tag
            } else {
                owner = null
            }
            if (owner != null) {
                return owner
            }
            val parent = current.parent
            if (parent is View) {
                current = parent
                continue
            }
            current = null
        }
        return null
    }

    /**
     * Narrows to Float before packing, so precision beyond float is lost: 14.000000001 packs as
     * 14.0f.
     */
    @JvmStatic
    fun doubleToSp(value: Double): Long {
        return packFloatToLong(value.toFloat(), 4294967296L)
    }

    /**
     * Example: intToSp(16) packs 16.0f with bit 32 set, the form that the composables here pass as
     * font sizes and line heights.
     */
    @JvmStatic
    fun intToSp(value: Int): Long {
        return packFloatToLong(value.toFloat(), 4294967296L)
    }

    /**
     * True when every change has type 2. An event with no changes also gives true.
     */
    @JvmStatic
    fun isAllMouse(event: PointerEvent): Boolean {
        val changes = event.changes
        val size = changes.size
        for (index in 0 until size) {
            if ((changes.get(index) as PointerInputChange).type != 2) {
                return false
            }
        }
        return true
    }
}
