package unnamed;

// compose ui-text ResourceFont (library copy, shape only).
public class FontRequest {
    public VariationSettings variationSettings;
}
