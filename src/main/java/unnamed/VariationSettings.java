package unnamed;

import java.util.ArrayList;

// compose ui-text FontVariation.Settings (library copy, shape only).
public final class VariationSettings {
    public ArrayList axes;
}
