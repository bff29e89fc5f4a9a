/*
 * Saved view state for a horizontal scroll view that adds one int, scrollPosition, to the
 * superclass state. The Parcel constructor reads in the same order that writeToParcel writes: the
 * superclass state first, then the int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ScrollSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ScrollSavedState> CREATOR = new SavedStateCreator(9);
    public int scrollPosition;

    @Override
    public final String toString() {
        return "HorizontalScrollView.SavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " scrollPosition=" + scrollPosition + "}";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(scrollPosition);
    }

    public ScrollSavedState(Parcel source) {
        super(source);
        scrollPosition = source.readInt();
    }

    /**
     * Used when saving from a superclass state; scrollPosition stays 0 until it is assigned.
     */
    public ScrollSavedState(Parcelable superState) {
        super(superState);
    }
}
