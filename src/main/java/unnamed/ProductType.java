package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's empty list (EmptyList): hands on to CollectionsKt.emptyList. */
public final class ProductType {
    public static final List EMPTY = CollectionsKt.emptyList();

    private ProductType() {
    }
}
