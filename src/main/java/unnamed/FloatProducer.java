package unnamed;

/**
 * Library copy of Compose's FloatProducer, the type of material3's text field label progress: declared only as the type.
 */
public final class FloatProducer {
}
