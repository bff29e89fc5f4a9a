package unnamed

import androidx.compose.ui.Modifier

// foundation's LayoutWeightElement (internal there) as EntryFactory builds it: Modifier.weight(weight, fill).
fun LayoutWeightElement(weight: Float, fill: Boolean): Modifier = RowScopeInstance.INSTANCE.weight(weight, fill)

// Library copy of material3's MinimumInteractiveModifier (internal there), used by the text field layout: no
// behaviour.
val MinimumInteractiveModifier: Modifier = Modifier
