package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * The cached "Outlined.VerifiedUser" icon (verifiedUser), built on first use by the status card.
 */
public final class StatusIcons {
    public static ImageVector verifiedUser;
}
