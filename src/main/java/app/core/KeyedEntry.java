/*
 * Store state that pairs a value with an index, passing the version up to StoreState.
 */
package app.core;

public final class KeyedEntry extends StoreState {
   public final int index;
   public final Object value;

   public KeyedEntry(Object value, int index, int version) {
      super(version);
      this.value = value;
      this.index = index;
   }
}
