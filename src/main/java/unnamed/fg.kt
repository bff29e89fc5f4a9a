package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

// Compose's Arrangement.spacedBy(space.dp) under its obfuscated name (gf is its alignment marker).
class fg(space: Float, alignment: gf) : Arrangement.HorizontalOrVertical by Arrangement.spacedBy(space.dp)
