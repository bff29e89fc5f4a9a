package unnamed;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import com.velvolio.vpn.MainActivity;
import com.velvolio.vpn.tv.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * One composable lambda type serves several screen parts. kind picks the body in invoke and
 * decides how the four Object fields are cast: 0 is the device list, 1 the account deletion text,
 * 2 a close button, 3 an action item and 4 a later button.
 */
public final class DevicesScreenContent implements Function2 {
    public final int kind;
    public final Object resources;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * For kind 0, first holds the devices state, and second and third hold the scope and manager
     * used by the refresh action.
     */
    public DevicesScreenContent(LocalizedStrings localizedStrings, CoroutineScope coroutineScope, CommerceManager commerceManager, State state) {
        this.kind = 0;
        this.resources = localizedStrings;
        this.second = coroutineScope;
        this.third = commerceManager;
        this.first = state;
    }

    public DevicesScreenContent(State state, Updater updater, State state2, LocalizedStrings localizedStrings) {
        this.kind = 4;
        this.first = state;
        this.second = updater;
        this.third = state2;
        this.resources = localizedStrings;
    }

    public DevicesScreenContent(LocalizedStrings localizedStrings, State state, CommerceManager commerceManager, DismissHolder dismissHolder) {
        this.kind = 2;
        this.resources = localizedStrings;
        this.first = state;
        this.third = commerceManager;
        this.second = dismissHolder;
    }

    public DevicesScreenContent(Function0 onClick, Modifier modifier, ContentSpec contentSpec, ContentOptions contentOptions, int i) {
        this.kind = 3;
        this.resources = onClick;
        this.second = modifier;
        this.third = contentSpec;
        this.first = contentOptions;
    }

    public DevicesScreenContent(Account account, LocalizedStrings localizedStrings, State state, State state2) {
        this.kind = 1;
        this.second = account;
        this.resources = localizedStrings;
        this.first = state;
        this.third = state2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        DebugTag empty = ComposerDefaults.EMPTY;
        Unit unit = Unit.INSTANCE;
        Object resources = this.resources;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Any kind other than 0 to 3 runs the default branch, which expects the fields set by the
        // kind 4 constructor.
        switch (kind) {
            case 0:
                {
                    LocalizedStrings strings = (LocalizedStrings) resources;
                    CoroutineScope scope = (CoroutineScope) second;
                    CommerceManager manager = (CommerceManager) third;
                    ReadableState state = (State) first;
                    ComposerState composer = (ComposerState) obj;
                    int changed = (Integer) obj2;
                    HorizontalAlignment start = Alignments.start;
                    // The body runs only when shouldExecute allows it. Otherwise skipToGroupEnd
                    // leaves the content already emitted in place.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        Modifier padded = androidx.compose.foundation.layout.a.f(modifier, 16.0F);
                        ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(new SpacedArrangement(12.0F, new AlignmentFunction(1, (byte) 0)), start, composer, 6);
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalMap locals = composer.currentCompositionLocalMap();
                        Modifier materialized = ModifierMaterializer.materialize(composer, padded);
                        ComposeUiNode.Companion.getClass();
                        NodeFactory factory = ComposeUiNodeCompanion.constructor;
                        // Each startReusableNode either creates a node on first composition or
                        // reuses the existing one. It must be matched by an end(true) after the
                        // node's children.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = ComposeUiNodeCompanion.setMeasurePolicy;
                        NodeUpdater.set(composer, setMeasurePolicy, columnPolicy);
                        NodeSetter setLocals = ComposeUiNodeCompanion.setLocals;
                        NodeUpdater.set(composer, setLocals, locals);
                        NodeSetter setKeyHash = ComposeUiNodeCompanion.setKeyHash;
                        // The key hash is written only when inserting or when it differs from the
                        // remembered value.
                        if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), hashCode)) {
                            KeyHashes.apply(hashCode, composer, hashCode, setKeyHash);
                        }
                        NodeSetter setModifier = ComposeUiNodeCompanion.setModifier;
                        NodeUpdater.set(composer, setModifier, materialized);
                        // Header row: title with device count and refresh action
                        FillElement fillWidth = androidx.compose.foundation.layout.b.a;
                        VerticalAlignment centerVertically = Alignments.centerVertically;
                        RowMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48);
                        int rowHashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalMap rowLocals = composer.currentCompositionLocalMap();
                        Modifier rowModifier = ModifierMaterializer.materialize(composer, fillWidth);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(composer, setMeasurePolicy, rowPolicy);
                        NodeUpdater.set(composer, setLocals, rowLocals);
                        if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), rowHashCode)) {
                            KeyHashes.apply(rowHashCode, composer, rowHashCode, setKeyHash);
                        }
                        NodeUpdater.set(composer, setModifier, rowModifier);
                        Number totalCount = ((DevicesState) state.getValue()).totalCount;
                        // The title shows the count when totalCount is known and the plain label
                        // otherwise. Its weight of 1 takes the spare width and pushes the refresh
                        // action to the row's end.
                        Texts.text(totalCount != null ? strings.getString(R.string.devices_count, Integer.valueOf(totalCount.intValue()))
                                : strings.getString(R.string.devices), new LayoutWeightElement(1.0F, true), 0L, 0L, null, null, 0L,
                                null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyLocals.localTypography)).titleStyle, composer, 0, 0, 131068);
                        String refreshLabel = strings.getString(R.string.refresh_devices);
                        // The refresh callback is remembered and rebuilt only when the scope or
                        // manager instance changes, so other recompositions pass the same lambda.
                        boolean changedAction = composer.changedInstance(scope) | composer.changedInstance(manager);
                        Object refresh = composer.rememberedValue();
                        if (changedAction || refresh == empty) {
                            refresh = new ScopeAction(scope, manager, 3);
                            composer.updateRememberedValue(refresh);
                        }
                        // Refresh is disabled while a request is busy or a load is running.
                        UiElements.headerAction(refreshLabel, (Function0) refresh, !((DevicesState) state.getValue()).busy && !((DevicesState) state.getValue()).loading, composer, 0);
                        // Closes the header row node.
                        composer.end(true);
                        Iterable devices = ((DevicesState) state.getValue()).devices;
                        // A null list adds nothing. Each branch opens a replace group with its own
                        // key.
                        if (devices == null) {
                            composer.startReplaceGroup(461281527);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(461281528);
                            composer.startReplaceGroup(846165539);
                            int index = 0;
                            for (Object item : devices) {
                                // number is the 1-based position used in the fallback name, so the
                                // third unnamed device gets device_number with 3.
                                int number = index + 1;
                                // index only turns negative after passing Integer.MAX_VALUE, and
                                // this stops the loop with an overflow error.
                                if (index < 0) {
                                    CollectionsHelper.throwIndexOverflow();
                                    throw null;
                                }
                                DeviceInfo device = (DeviceInfo) item;
                                ColumnMeasurePolicy itemPolicy = ColumnLayout.columnMeasurePolicy(new SpacedArrangement(4.0F, new AlignmentFunction(1, (byte) 0)), start, composer, 6);
                                int itemHashCode = Long.hashCode(composer.compoundKeyHash);
                                LocalMap itemLocals = composer.currentCompositionLocalMap();
                                Modifier itemModifier = ModifierMaterializer.materialize(composer, modifier);
                                ComposeUiNode.Companion.getClass();
                                NodeFactory itemFactory = ComposeUiNodeCompanion.constructor;
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(itemFactory);
                                } else {
                                    composer.useNode();
                                }
                                NodeUpdater.set(composer, ComposeUiNodeCompanion.setMeasurePolicy, itemPolicy);
                                NodeUpdater.set(composer, ComposeUiNodeCompanion.setLocals, itemLocals);
                                NodeSetter itemSetKeyHash = ComposeUiNodeCompanion.setKeyHash;
                                if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), itemHashCode)) {
                                    KeyHashes.apply(itemHashCode, composer, itemHashCode, itemSetKeyHash);
                                }
                                NodeUpdater.set(composer, ComposeUiNodeCompanion.setModifier, itemModifier);
                                String name = device.name;
                                Number activityIn = device.activityIn;
                                Number activityOut = device.activityOut;
                                Long lastSeen = device.lastSeen;
                                // Unnamed devices fall back to their position in the list
                                if (Strings.isBlank(name)) {
                                    name = strings.getString(R.string.device_number, number);
                                }
                                // This runs after the fallback, so an unnamed current device gets
                                // both labels.
                                if (device.current) {
                                    name = strings.getString(R.string.current_device, name);
                                }
                                CompositionLocalKey typographyKey = TypographyLocals.localTypography;
                                Texts.text(name, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyKey)).bodyStyle,
                                        composer, 0, 0, 131070);
                                // Uses lastSeen when known and addedAt otherwise, formatted with
                                // DateFormat.SHORT for both date and time in the strings' locale.
                                long time = lastSeen != null ? lastSeen.longValue() : device.addedAt;
                                String formatted = DateFormat.getDateTimeInstance(3, 3, strings.getLocale()).format(new Date(time));
                                Boolean vpnOn = device.vpnOn;
                                String status;
                                // When vpnOn is null, the status reads last seen if lastSeen
                                // exists and device added otherwise.
                                if (Equality.areEqual(vpnOn, Boolean.TRUE)) {
                                    status = strings.getString(R.string.vpn_on);
                                } else if (Equality.areEqual(vpnOn, Boolean.FALSE)) {
                                    status = strings.getString(R.string.vpn_off);
                                } else {
                                    if (vpnOn != null) {
                                        Errors.noWhenBranchMatched();
                                        return null;
                                    }
                                    status = lastSeen == null ? strings.getString(R.string.device_added) : strings.getString(R.string.last_seen);
                                }
                                // The status and the formatted time are joined with a middle dot.
                                String statusLine = status + " \u00b7 " + formatted;
                                TextStyle caption = ((Typography) composer.consume(typographyKey)).captionStyle;
                                long muted = Palette.muted;
                                Texts.text(statusLine, null, muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, caption, composer, 384, 0,
                                        131066);
                                // The activity line appears when at least one counter is known. A
                                // missing side shows as an em dash.
                                if (activityOut == null && activityIn == null) {
                                    composer.startReplaceGroup(-1034386343);
                                } else {
                                    composer.startReplaceGroup(-1023037398);
                                    String outText = "\u2014";
                                    String inText = activityIn != null ? strings.resolve(UiElements.formatUsage(activityIn.longValue())) : "\u2014";
                                    if (activityOut != null) {
                                        outText = strings.resolve(UiElements.formatUsage(activityOut.longValue()));
                                    }
                                    Texts.text(strings.getString(R.string.device_activity, inText, outText), null, muted, 0L, null, null, 0L, null,
                                            0L, 0, false, 0, 0, ((Typography) composer.consume(typographyKey)).captionStyle, composer, 384, 0, 131066);
                                }
                                // Closes the activity replace group, then the item's column node.
                                composer.end(false);
                                composer.end(true);
                                index = number;
                            }
                            // Closes the two replace groups opened before the loop.
                            composer.end(false);
                            composer.end(false);
                        }
                        // When more pages exist, this shows how many are loaded against the total:
                        // 20 loaded of 35 passes 20 and 35. A null list counts as 0 and an unknown
                        // total as 0.
                        if (((DevicesState) state.getValue()).hasMore) {
                            composer.startReplaceGroup(462962999);
                            List shown = ((DevicesState) state.getValue()).devices;
                            Integer shownCount = shown != null ? shown.size() : 0;
                            Integer total = ((DevicesState) state.getValue()).totalCount;
                            String summary = strings.getString(R.string.shown_of_total, shownCount, total != null ? total.intValue() : 0);
                            TextStyle caption = ((Typography) composer.consume(TypographyLocals.localTypography)).captionStyle;
                            Texts.text(summary, null, Palette.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, caption, composer, 384, 0,
                                    131066);
                        } else {
                            composer.startReplaceGroup(451098648);
                        }
                        composer.end(false);
                        // The loading text appears only while no list exists yet. Reloads keep the
                        // current list on screen.
                        if (((DevicesState) state.getValue()).loading && ((DevicesState) state.getValue()).devices == null) {
                            composer.startReplaceGroup(463192337);
                            String loadingText = strings.getString(R.string.loading);
                            TextStyle caption = ((Typography) composer.consume(TypographyLocals.localTypography)).captionStyle;
                            Texts.text(loadingText, null, Palette.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, caption, composer, 384, 0,
                                    131066);
                        } else {
                            composer.startReplaceGroup(451098648);
                        }
                        composer.end(false);
                        UiText error = ((DevicesState) state.getValue()).devicesError;
                        if (error == null) {
                            composer.startReplaceGroup(463335401);
                        } else {
                            composer.startReplaceGroup(463335402);
                            String errorText = strings.resolve(error);
                            TextStyle caption = ((Typography) composer.consume(TypographyLocals.localTypography)).captionStyle;
                            // The error is drawn in the color scheme's error color.
                            Texts.text(errorText, null, ((ColorScheme) composer.consume(ColorSchemeLocals.localColorScheme)).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, caption, composer,
                                    0, 0, 131066);
                        }
                        composer.end(false);
                        // Closes the outer column node.
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    // kind 1 shows the account name, the deletion explanation and, while
                    // confirming, any delete error.
                    Account account = (Account) second;
                    LocalizedStrings strings = (LocalizedStrings) resources;
                    ReadableState confirmState = (State) first;
                    ReadableState devicesState = (State) third;
                    ComposerState composer = (ComposerState) obj;
                    int changed = (Integer) obj2;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(new SpacedArrangement(12.0F, new AlignmentFunction(1, (byte) 0)), Alignments.start, composer, 6);
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalMap locals = composer.currentCompositionLocalMap();
                        Modifier materialized = ModifierMaterializer.materialize(composer, modifier);
                        ComposeUiNode.Companion.getClass();
                        NodeFactory factory = ComposeUiNodeCompanion.constructor;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(composer, ComposeUiNodeCompanion.setMeasurePolicy, columnPolicy);
                        NodeUpdater.set(composer, ComposeUiNodeCompanion.setLocals, locals);
                        NodeSetter setKeyHash = ComposeUiNodeCompanion.setKeyHash;
                        if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), hashCode)) {
                            KeyHashes.apply(hashCode, composer, hashCode, setKeyHash);
                        }
                        NodeUpdater.set(composer, ComposeUiNodeCompanion.setModifier, materialized);
                        String str;
                        // A null account, a null name or a blank name all hide the name line.
                        if (account == null || (str = account.displayName) == null || Strings.isBlank(str)) {
                            str = null;
                        }
                        if (str == null) {
                            composer.startReplaceGroup(-1711881384);
                        } else {
                            composer.startReplaceGroup(-1711881383);
                            Texts.text(str, null, Palette.highlight, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0,
                                    262138);
                        }
                        composer.end(false);
                        Texts.text(strings.getString(R.string.delete_account_explanation), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                                false, 0, 0, null, composer, 0, 0, 262142);
                        // The delete error shows only while confirmState is true, even if
                        // deleteError is set.
                        if ((Boolean) confirmState.getValue()) {
                            composer.startReplaceGroup(1191708949);
                            UiText deleteError = ((DevicesState) devicesState.getValue()).deleteError;
                            if (deleteError == null) {
                                composer.startReplaceGroup(-1711728244);
                            } else {
                                composer.startReplaceGroup(-1711728243);
                                Texts.text(strings.resolve(deleteError), null, Palette.danger, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                                        384, 0, 262138);
                            }
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-1727221981);
                        }
                        composer.end(false);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    LocalizedStrings strings = (LocalizedStrings) resources;
                    State state = (State) first;
                    CommerceManager manager = (CommerceManager) third;
                    DismissHolder dismissHolder = (DismissHolder) second;
                    ComposerState composer = (ComposerState) obj;
                    int changed = (Integer) obj2;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // kind 2 renders a close button.
                        String closeLabel = strings.getString(R.string.close);
                        // The close callback is rebuilt when state changes or the manager instance
                        // changes. dismissHolder is not checked, so a new holder alone keeps the
                        // old callback.
                        boolean changedAction = composer.changed(state) | composer.changedInstance(manager);
                        Object onClose = composer.rememberedValue();
                        if (changedAction || onClose == empty) {
                            onClose = new CloseAction(manager, dismissHolder, state, 1);
                            composer.updateRememberedValue(onClose);
                        }
                        Buttons.button(closeLabel, (Function0) onClose, null, true, false, false, false, true, composer, 12585984, 116);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    Function0 onClick = (Function0) resources;
                    Modifier itemModifier = (Modifier) second;
                    ContentSpec contentSpec = (ContentSpec) third;
                    ContentOptions contentOptions = (ContentOptions) first;
                    ComposerState composer = (ComposerState) obj;
                    ((Integer) obj2).getClass();
                    ActionItems.actionItem(onClick, itemModifier, contentSpec, contentOptions, composer, ChangedFlags.update(1));
                    return unit;
                }
            default:
                {
                    State state = (State) first;
                    Updater updater = (Updater) second;
                    State state2 = (State) third;
                    LocalizedStrings strings = (LocalizedStrings) resources;
                    ComposerState composer = (ComposerState) obj;
                    int changed = (Integer) obj2;
                    int flags = MainActivity.stableFlags;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The later callback is remembered and rebuilt when either state or the
                        // updater instance changes.
                        boolean changedAction = composer.changed(state) | composer.changedInstance(updater) | composer.changed(state2);
                        Object onLater = composer.rememberedValue();
                        if (changedAction || onLater == empty) {
                            onLater = new LaterAction(state, updater, state2, 1);
                            composer.updateRememberedValue(onLater);
                        }
                        Function0 laterAction = (Function0) onLater;
                        Buttons.button(strings.getString(R.string.later), laterAction, null, true, false, false, false, false, composer, 3072, 244);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
