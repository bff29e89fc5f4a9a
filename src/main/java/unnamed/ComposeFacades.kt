/*
 * Turns the raw values the Java facades pass into real Material and foundation calls: packed
 * colours, packed text units, small int codes and nullable arguments. When a value is 0, out of
 * range or null, the API's default is used instead. colorOf and textUnitOf decode the packed longs
 * for the composables here, and the plain functions at the end build Dp-based modifiers, strokes
 * and arrangements from floats.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// The real composables behind the Java facades (MaterialText, MaterialButton, MaterialButtonDefaults,
// MaterialProgressIndicator, MaterialIcon, ComposeImage, MaterialScaffold, ComposeSpacer, ComposeLazyColumn): each
// takes the facade's raw values (packed colours and text units; 0 for "use the default") and calls the real API.

internal fun colorOf(packed: Long): Color = if (packed == 0L) Color.Unspecified else Color(packed.toULong())

// A packed TextUnit (intToSp): type in bits 32..39 (1 = sp, 2 = em), the float in the low 32 bits.
internal fun textUnitOf(packed: Long): TextUnit {
    // Example: for 16 sp, the low 32 bits hold 0x41800000 (the bits of 16f) and bits 32..39 hold
    // 1, so the packed value 0x141800000 yields 16.sp. The mask drops the type bits before the
    // float is read.
    val value = java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt())
    // Any type other than 1 or 2, including 0 for an unset value, gives Unspecified, and Text then
    // uses its style's value.
    return when ((packed ushr 32) and 0xffL) {
        1L -> value.sp
        2L -> value.em
        else -> TextUnit.Unspecified
    }
}

@Composable
fun TextFacade(
    text: String, modifier: Modifier, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
    letterSpacing: Long, textAlign: Int, lineHeight: Long, overflow: Int, maxLines: Int, minLines: Int, style: TextStyle?,
) {
    // Overflow code 2 ellipsizes, 3 shows the overflow and anything else clips. A maxLines of 0 or
    // less means unlimited, a minLines of 0 or less means 1, and a null style takes the ambient
    // LocalTextStyle.
    Text(
        text = text,
        modifier = modifier,
        color = colorOf(color),
        fontSize = textUnitOf(fontSize),
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = textUnitOf(letterSpacing),
        textAlign = when (textAlign) {
            // Codes 1 to 6 select an alignment; 0 or any other code gives null, which leaves the
            // style's alignment in place.
            1 -> TextAlign.Left
            2 -> TextAlign.Right
            3 -> TextAlign.Center
            4 -> TextAlign.Justify
            5 -> TextAlign.Start
            6 -> TextAlign.End
            else -> null
        },
        lineHeight = textUnitOf(lineHeight),
        overflow = if (overflow == 2) TextOverflow.Ellipsis else if (overflow == 3) TextOverflow.Visible else TextOverflow.Clip,
        maxLines = if (maxLines <= 0) Int.MAX_VALUE else maxLines,
        minLines = if (minLines <= 0) 1 else minLines,
        style = style ?: androidx.compose.material3.LocalTextStyle.current,
    )
}

@Composable
fun ButtonFacade(
    onClick: () -> Unit, modifier: Modifier, enabled: Boolean, shape: Shape?, colors: ButtonColors?, border: BorderStroke?,
    contentPadding: PaddingValues?, content: @Composable RowScope.() -> Unit,
) {
    // Each null styling argument takes Material's ButtonDefaults value, except border, where null
    // means no border.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape ?: ButtonDefaults.shape,
        colors = colors ?: ButtonDefaults.buttonColors(),
        border = border,
        contentPadding = contentPadding ?: ButtonDefaults.ContentPadding,
        content = content,
    )
}

/**
 * The packed colours go to buttonColors in the order container, content, disabled container,
 * disabled content; a 0 becomes Color.Unspecified.
 */
@Composable
fun ButtonColorsFacade(container: Long, content: Long, disabledContainer: Long, disabledContent: Long): ButtonColors =
    ButtonDefaults.buttonColors(colorOf(container), colorOf(content), colorOf(disabledContainer), colorOf(disabledContent))

@Composable
fun ProgressFacade(modifier: Modifier, color: Long, strokeWidth: Float) {
    CircularProgressIndicator(modifier = modifier, color = colorOf(color), strokeWidth = strokeWidth.dp)
}

@Composable
fun IconFacade(icon: ImageVector, contentDescription: String?, modifier: Modifier, tint: Long) {
    // A 0 tint falls back to LocalContentColor, the same tint Icon uses by default, rather than to
    // Unspecified.
    Icon(icon, contentDescription, modifier, if (tint == 0L) LocalContentColor.current else colorOf(tint))
}

@Composable
fun ImageFacade(painter: Painter, contentDescription: String?, modifier: Modifier) {
    Image(painter, contentDescription, modifier)
}

@Composable
fun SpacerFacade(modifier: Modifier) {
    Spacer(modifier)
}

@Composable
fun ScaffoldFacade(
    snackbarHost: @Composable () -> Unit, containerColor: Long, contentColor: Long, insets: WindowInsets,
    content: @Composable (PaddingValues) -> Unit,
) {
    // Both packed colours go through colorOf, so a 0 hands Scaffold Color.Unspecified, not its
    // theme default.
    Scaffold(
        snackbarHost = snackbarHost, containerColor = colorOf(containerColor), contentColor = colorOf(contentColor),
        contentWindowInsets = insets, content = content,
    )
}

@Composable
fun LazyColumnFacade(
    modifier: Modifier, contentPadding: PaddingValues?, arrangement: Arrangement.Vertical?, content: LazyListScope.() -> Unit,
) {
    // A null padding means none and a null arrangement means Top, the same as LazyColumn's own
    // defaults.
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding ?: PaddingValues(0.dp),
        verticalArrangement = arrangement ?: Arrangement.Top,
        content = content,
    )
}

// Non-composable helpers where the real API takes Dp or Color: for Java, which cannot call the mangled names, and
// for packed colours.

fun borderStrokeOf(width: Float, color: Long): BorderStroke = BorderStroke(width.dp, colorOf(color))

/**
 * The sides come in start, top, end, bottom order, so start and end follow the layout direction.
 */
fun paddingOf(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

/**
 * The shape bounds only the background fill; the content is not clipped.
 */
fun backgroundOf(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(colorOf(color), shape)

/**
 * The same gap goes between each pair of adjacent children, with none before the first child or
 * after the last.
 */
fun spacedByOf(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

/**
 * With its default fraction of 1, fillMaxWidth takes the full incoming maximum width.
 */
fun fillMaxWidthOf(modifier: Modifier): Modifier = modifier.fillMaxWidth()
