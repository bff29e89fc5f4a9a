package unnamed;

/**
 * areCompatible decides whether a slot kept for reuse can take another slot id.
 */
public interface ItemComparison {
    void getSlotsToRetain(SlotIdsSet slotIds);

    boolean areCompatible(Object slotId, Object reusableSlotId);
}
