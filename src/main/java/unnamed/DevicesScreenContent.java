/*
 * Builds two pieces of the devices and account screens as composable content. For kind 0 it emits
 * a padded column with a header row holding a title and a refresh action. Below that come one
 * small column per device with name, status and optional traffic lines, then optional summary,
 * loading and error lines, all read from a DevicesState held in a State. For kind 1 it emits a
 * column with the account's display name when present, a fixed explanation and, once deletion is
 * confirmed, any deletion error. Every node and replace group opened here is closed by a matching
 * end call in reverse order, so each branch opens a group even when it shows nothing.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

import com.velvolio.vpn.tv.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * One composable lambda type serves several screen parts. kind picks the body in invoke and
 * decides how the four Object fields are cast: 0 is the device list, 1 the account deletion text.
 */
public final class DevicesScreenContent implements Function2 {
    public final int kind;
    public final Object resources;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 0 stores the device state in first, the scope in second and the manager in third; the
     * kind 0 branch of invoke casts them back from exactly those fields.
     */
    public DevicesScreenContent(TextResolver localizedStrings, CoroutineScope coroutineScope, CommerceManager commerceManager, State devicesState) {
        this.kind = 0;
        this.resources = localizedStrings;
        this.second = coroutineScope;
        this.third = commerceManager;
        this.first = devicesState;
    }

    /**
     * Kind 1 keeps the account in second, the confirmation flag state in first and the device
     * state, read only for its deletion error, in third.
     */
    public DevicesScreenContent(Account account, TextResolver localizedStrings, State confirmState, State devicesState) {
        this.kind = 1;
        this.second = account;
        this.resources = localizedStrings;
        this.first = confirmState;
        this.third = devicesState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Modifier.Companion modifier = Modifier.Companion;
        Object empty = Composer.Companion.getEmpty();
        switch (kind) {
            case 0:
                {
                    TextResolver strings = (TextResolver) resources;
                    CoroutineScope scope = (CoroutineScope) second;
                    CommerceManager manager = (CommerceManager) third;
                    State state = (State) first;
                    ComposerState composer = (ComposerState) composerArg;
                    int changed = (Integer) changedArg;
                    Alignment.Horizontal start = Alignment.Companion.getStart();
                    // The body is skipped as a whole when changed reports unchanged inputs (low
                    // two bits equal to 2) and the composer allows it; skipToGroupEnd then keeps
                    // the earlier output.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // 16 dp of padding on every side and 12 dp between children give the panel
                        // its spacing; children line up at the start edge.
                        Modifier padded = ComposeFacadesKt.paddingOf(modifier, 16.0F, 16.0F, 16.0F, 16.0F);
                        MeasurePolicy columnPolicy = Columns.columnMeasurePolicy(ComposeFacadesKt.spacedByOf(12.0F), start, composer, 6);
                        int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap locals = composer.currentCompositionLocalMap();
                        Modifier materialized = ComposedModifiers.materializeModifier(composer, padded);
                        Function0 factory = ComposeUiNodes.Constructor;
                        // Emits the outer column's layout node. A new node is created only while
                        // inserting, otherwise the existing one is reused; then the measure
                        // policy, composition locals, key hash and modifier are applied to it, and
                        // end(true) further down closes it.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeUiNodes.SetMeasurePolicy;
                        Updater.set(composer, setMeasurePolicy, columnPolicy);
                        Function2 setLocals = ComposeUiNodes.SetResolvedCompositionLocals;
                        Updater.set(composer, setLocals, locals);
                        Function2 setKeyHash = ComposeUiNodes.SetCompositeKeyHash;
                        // The key hash is written only when inserting or when the remembered value
                        // differs, so an unchanged position does not update the node again.
                        if (composer.getInserting() || !Equality.areEqual(composer.rememberedValue(), hashCode)) {
                            CompositeKeyHash.rememberAndApply(hashCode, composer, hashCode, setKeyHash);
                        }
                        Function2 setModifier = ComposeUiNodes.SetModifier;
                        Updater.set(composer, setModifier, materialized);
                        // Header row: title with device count and refresh action
                        Modifier fillWidth = ComposeFacadesKt.fillMaxWidthOf(Modifier.Companion);
                        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                        // Row content is vertically centered and packed at the start; the title's
                        // weight element below takes the leftover width, which pushes the refresh
                        // action to the far end.
                        MeasurePolicy rowPolicy = Rows.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                        int rowHashCode = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap rowLocals = composer.currentCompositionLocalMap();
                        Modifier rowModifier = ComposedModifiers.materializeModifier(composer, fillWidth);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(composer, setMeasurePolicy, rowPolicy);
                        Updater.set(composer, setLocals, rowLocals);
                        if (composer.getInserting() || !Equality.areEqual(composer.rememberedValue(), rowHashCode)) {
                            CompositeKeyHash.rememberAndApply(rowHashCode, composer, rowHashCode, setKeyHash);
                        }
                        Updater.set(composer, setModifier, rowModifier);
                        // The title includes the count only when totalCount is known; a null count
                        // shows the plain devices label.
                        Number totalCount = ((DevicesState) state.getValue()).totalCount;
                        MaterialText.text(totalCount != null ? strings.getString(R.string.devices_count, Integer.valueOf(totalCount.intValue()))
                                : strings.getString(R.string.devices), new LayoutWeightElement(1.0F, true), 0L, 0L, null, null, 0L,
                                null, 0L, 0, false, 0, 0, new ComposeTextStyle(((Typography) composer.consume(MaterialTypography.LocalTypography)).getTitleMedium()), composer, 0, 0, 131068);
                        String refreshLabel = strings.getString(R.string.refresh_devices);
                        // The refresh action is cached and rebuilt only when the scope or manager
                        // instance changes, or on first composition.
                        boolean changedAction = composer.changedInstance(scope) | composer.changedInstance(manager);
                        Object refresh = composer.rememberedValue();
                        if (changedAction || refresh == empty) {
                            refresh = new ScopeAction(scope, manager, 3);
                            composer.updateRememberedValue(refresh);
                        }
                        // Refresh is enabled only when the state is neither busy nor loading.
                        UiElements.headerAction(refreshLabel, (Function0) refresh, !((DevicesState) state.getValue()).busy && !((DevicesState) state.getValue()).loading, composer.composer, 0);
                        // Closes the header row node before the device entries start.
                        composer.end(true);
                        Iterable devices = ((DevicesState) state.getValue()).devices;
                        // A null list emits just an empty group, while an empty list emits the
                        // wrapper groups with no items, so the two cases keep different group
                        // keys.
                        if (devices == null) {
                            composer.startReplaceGroup(461281527);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(461281528);
                            composer.startReplaceGroup(846165539);
                            int index = 0;
                            // number is the 1-based position used for unnamed devices; index
                            // becomes negative only after int overflow, which throws instead of
                            // producing a bad position.
                            for (Object item : devices) {
                                int number = index + 1;
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                DeviceInfo device = (DeviceInfo) item;
                                // Each device gets its own start-aligned column with 4 dp between
                                // its lines, emitted with the same node pattern as the outer
                                // column.
                                MeasurePolicy itemPolicy = Columns.columnMeasurePolicy(ComposeFacadesKt.spacedByOf(4.0F), start, composer, 6);
                                int itemHashCode = Long.hashCode(composer.getCompoundKeyHash());
                                CompositionLocalMap itemLocals = composer.currentCompositionLocalMap();
                                Modifier itemModifier = ComposedModifiers.materializeModifier(composer, modifier);
                                Function0 itemFactory = ComposeUiNodes.Constructor;
                                composer.startReusableNode();
                                if (composer.getInserting()) {
                                    composer.createNode(itemFactory);
                                } else {
                                    composer.useNode();
                                }
                                Updater.set(composer, ComposeUiNodes.SetMeasurePolicy, itemPolicy);
                                Updater.set(composer, ComposeUiNodes.SetResolvedCompositionLocals, itemLocals);
                                Function2 itemSetKeyHash = ComposeUiNodes.SetCompositeKeyHash;
                                if (composer.getInserting() || !Equality.areEqual(composer.rememberedValue(), itemHashCode)) {
                                    CompositeKeyHash.rememberAndApply(itemHashCode, composer, itemHashCode, itemSetKeyHash);
                                }
                                Updater.set(composer, ComposeUiNodes.SetModifier, itemModifier);
                                String name = device.name;
                                Number activityIn = device.activityIn;
                                Number activityOut = device.activityOut;
                                Long lastSeen = device.lastSeen;
                                // Unnamed devices fall back to their position in the list
                                if (StringsKt.isBlank(name)) {
                                    name = strings.getString(R.string.device_number, number);
                                }
                                // The current-device label wraps the already resolved name, so an
                                // unnamed first device that is current shows the device_number
                                // text for 1 inside the current_device text.
                                if (device.current) {
                                    name = strings.getString(R.string.current_device, name);
                                }
                                CompositionLocal typographyKey = MaterialTypography.LocalTypography;
                                MaterialText.text(name, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, new ComposeTextStyle(((Typography) composer.consume(typographyKey)).getBodyMedium()),
                                        composer, 0, 0, 131070);
                                // Shows the last-seen time when known, otherwise the time the
                                // device was added, formatted with short date and time styles in
                                // the resolver's locale.
                                long time = lastSeen != null ? lastSeen.longValue() : device.addedAt;
                                String formatted = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, strings.getLocale()).format(new Date(time));
                                Boolean vpnOn = device.vpnOn;
                                String status;
                                // A known VPN flag decides the status; with no flag the status
                                // says whether the device was only added or has been seen, which
                                // matches the time picked above.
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
                                // Status and time are joined by a middle dot between spaces, for
                                // example the vpn_on text followed by the short date and time.
                                String statusLine = status + " \u00b7 " + formatted;
                                ComposeTextStyle caption = new ComposeTextStyle(((Typography) composer.consume(typographyKey)).getBodySmall());
                                long muted = Palette.muted;
                                MaterialText.text(statusLine, null, muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, caption, composer, 384, 0,
                                        131066);
                                // The traffic line appears when either counter is present; a
                                // missing side shows an em dash, so incoming 1024 with no outgoing
                                // value renders the formatted 1024 and a dash.
                                if (activityOut == null && activityIn == null) {
                                    composer.startReplaceGroup(-1034386343);
                                } else {
                                    composer.startReplaceGroup(-1023037398);
                                    String outText = "\u2014";
                                    String inText = activityIn != null ? strings.resolve(TrafficText.formatTraffic(activityIn.longValue())) : "\u2014";
                                    if (activityOut != null) {
                                        outText = strings.resolve(TrafficText.formatTraffic(activityOut.longValue()));
                                    }
                                    MaterialText.text(strings.getString(R.string.device_activity, inText, outText), null, muted, 0L, null, null, 0L, null,
                                            0L, 0, false, 0, 0, new ComposeTextStyle(((Typography) composer.consume(typographyKey)).getBodySmall()), composer, 384, 0, 131066);
                                }
                                // Closes the traffic group, then the device's column node, before
                                // moving to the next item.
                                composer.end(false);
                                composer.end(true);
                                index = number;
                            }
                            // Closes the list group and the branch group opened before the loop.
                            composer.end(false);
                            composer.end(false);
                        }
                        // When more devices exist than are shown, a summary line reports shown
                        // against total, counting a null list and a null total as 0.
                        if (((DevicesState) state.getValue()).hasMore) {
                            composer.startReplaceGroup(462962999);
                            List shown = ((DevicesState) state.getValue()).devices;
                            Integer shownCount = shown != null ? shown.size() : 0;
                            Integer total = ((DevicesState) state.getValue()).totalCount;
                            String summary = strings.getString(R.string.shown_of_total, shownCount, total != null ? total.intValue() : 0);
                            ComposeTextStyle caption = new ComposeTextStyle(((Typography) composer.consume(MaterialTypography.LocalTypography)).getBodySmall());
                            MaterialText.text(summary, null, Palette.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, caption, composer, 384, 0,
                                    131066);
                        } else {
                            composer.startReplaceGroup(451098648);
                        }
                        composer.end(false);
                        // The loading line appears only before any list has arrived; a reload over
                        // an existing list keeps showing that list without it.
                        if (((DevicesState) state.getValue()).loading && ((DevicesState) state.getValue()).devices == null) {
                            composer.startReplaceGroup(463192337);
                            String loadingText = strings.getString(R.string.loading);
                            ComposeTextStyle caption = new ComposeTextStyle(((Typography) composer.consume(MaterialTypography.LocalTypography)).getBodySmall());
                            MaterialText.text(loadingText, null, Palette.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, caption, composer, 384, 0,
                                    131066);
                        } else {
                            composer.startReplaceGroup(451098648);
                        }
                        composer.end(false);
                        // A device-list error is resolved to text and drawn in the error color of
                        // the current color scheme.
                        ErrorState error = ((DevicesState) state.getValue()).devicesError;
                        if (error == null) {
                            composer.startReplaceGroup(463335401);
                        } else {
                            composer.startReplaceGroup(463335402);
                            String errorText = strings.resolve(error);
                            ComposeTextStyle caption = new ComposeTextStyle(((Typography) composer.consume(MaterialTypography.LocalTypography)).getBodySmall());
                            MaterialText.text(errorText, null, EntryAliasesKt.getErrorColor((ColorScheme) composer.consume(MaterialColorScheme.LocalColorScheme)), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, caption, composer,
                                    0, 0, 131066);
                        }
                        composer.end(false);
                        // Closes the outer column node opened at the start of the branch.
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Account account = (Account) second;
                    TextResolver strings = (TextResolver) resources;
                    State confirmState = (State) first;
                    State devicesState = (State) third;
                    ComposerState composer = (ComposerState) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Children are start-aligned with 12 dp spacing and carry no padding or
                        // other modifier.
                        MeasurePolicy columnPolicy = Columns.columnMeasurePolicy(ComposeFacadesKt.spacedByOf(12.0F), Alignment.Companion.getStart(), composer, 6);
                        int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap locals = composer.currentCompositionLocalMap();
                        Modifier materialized = ComposedModifiers.materializeModifier(composer, modifier);
                        Function0 factory = ComposeUiNodes.Constructor;
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(composer, ComposeUiNodes.SetMeasurePolicy, columnPolicy);
                        Updater.set(composer, ComposeUiNodes.SetResolvedCompositionLocals, locals);
                        Function2 setKeyHash = ComposeUiNodes.SetCompositeKeyHash;
                        if (composer.getInserting() || !Equality.areEqual(composer.rememberedValue(), hashCode)) {
                            CompositeKeyHash.rememberAndApply(hashCode, composer, hashCode, setKeyHash);
                        }
                        Updater.set(composer, ComposeUiNodes.SetModifier, materialized);
                        String displayName;
                        // A missing account, a null name or a blank name all leave displayName
                        // null, so no name line is emitted.
                        if (account == null || (displayName = account.displayName) == null || StringsKt.isBlank(displayName)) {
                            displayName = null;
                        }
                        if (displayName == null) {
                            composer.startReplaceGroup(-1711881384);
                        } else {
                            composer.startReplaceGroup(-1711881383);
                            // The display name is drawn in the highlight color above the
                            // explanation.
                            MaterialText.text(displayName, null, Palette.highlight, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0,
                                    262138);
                        }
                        composer.end(false);
                        // The explanation is shown whether or not deletion has been confirmed.
                        MaterialText.text(strings.getString(R.string.delete_account_explanation), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                                false, 0, 0, null, composer, 0, 0, 262142);
                        // Deletion errors are shown only after confirmation; the error itself
                        // comes from the device state and is drawn in the danger color.
                        if ((Boolean) confirmState.getValue()) {
                            composer.startReplaceGroup(1191708949);
                            ErrorState deleteError = ((DevicesState) devicesState.getValue()).deleteError;
                            if (deleteError == null) {
                                composer.startReplaceGroup(-1711728244);
                            } else {
                                composer.startReplaceGroup(-1711728243);
                                MaterialText.text(strings.resolve(deleteError), null, Palette.danger, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                                        384, 0, 262138);
                            }
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-1727221981);
                        }
                        composer.end(false);
                        // Closes the column node after the optional name, the explanation and the
                        // optional error.
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
